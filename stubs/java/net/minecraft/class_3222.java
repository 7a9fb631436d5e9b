// Stand-in for the game's server player, not rebuilt: its tracker and what it was shown.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 {
    public final String name;
    public final List<class_3213> bossBars = new ArrayList<>();
    public class_2561 actionBar;
    private final class_2985 tracker = new class_2985(this);

    public class_3222(String name) {
        this.name = name;
    }

    public class_2985 method_14236() {
        return tracker;
    }

    /** Only the action bar (true) is kept; the mod sends nothing to the chat. */
    public void method_7353(class_2561 message, boolean actionBar) {
        if (actionBar) this.actionBar = message;
    }
}
