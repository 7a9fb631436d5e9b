// Stand-in for the game's identifier, not rebuilt: `namespace:path`.
package net.minecraft;

public record class_2960(String method_12836, String path) {
    /** Null when the text is no valid id; without a namespace it is "minecraft". */
    public static class_2960 method_12829(String text) {
        if (!text.matches("([a-z0-9_.-]+:)?[a-z0-9/._-]+")) return null;
        String[] parts = text.contains(":") ? text.split(":") : new String[] {"minecraft", text};
        return new class_2960(parts[0], parts[1]);
    }

    @Override
    public String toString() {
        return method_12836 + ":" + path;
    }
}
