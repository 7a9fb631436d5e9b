// Stand-in for the game's mutable text, not rebuilt: a literal, its style and what is appended.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal) {
        this.literal = literal;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public String getString() {
        StringBuilder text = new StringBuilder(literal);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    /**
     * colors exists only in this stub; the game's text has no such method.
     */
    public String colors(Integer inherited) {
        Integer color = style.color() != null ? style.color() : inherited;
        StringBuilder colors = new StringBuilder((color == null ? " -" : String.format(" #%06x", color)).repeat(literal.length()));
        siblings.forEach(sibling -> colors.append(sibling.colors(color)));
        return colors.toString();
    }
}
