// Stand-in for the game's text, not rebuilt.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    String getString();

    /** The colour of each character as " #rrggbb", or " -" where none is set. */
    String colors(Integer inherited);
}
