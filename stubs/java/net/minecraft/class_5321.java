// Stand-in for the game's registry key, not rebuilt.
package net.minecraft;

public record class_5321<T>(String id) {
}
