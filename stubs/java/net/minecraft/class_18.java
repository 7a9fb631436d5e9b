// Stand-in for the game's saved state, not rebuilt: saved when marked dirty.
package net.minecraft;

public abstract class class_18 {
    boolean dirty;

    public void method_80() {
        dirty = true;
    }
}
