// Stand-in for the game's advancement display, not rebuilt: its title.
package net.minecraft;

public record class_185(class_2561 method_811) {
}
