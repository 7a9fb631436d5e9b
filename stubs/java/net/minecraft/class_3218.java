// Stand-in for the game's server world, not rebuilt: its saved-state manager.
package net.minecraft;

public class class_3218 extends class_1937 {
    private final class_26 states;

    public class_3218(class_26 states) {
        this.states = states;
    }

    public class_26 method_17983() {
        return states;
    }
}
