// Stand-in for the game's boss bar, not rebuilt: name, progress, colour and style.
package net.minecraft;

public class class_1259 {
    public class_2561 name;
    public float percent;
    public class_1260 color;

    /**
     * Style is dropped and progress starts at 0 here; the game keeps style and starts at 1.
     */
    public class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public void method_5416(class_1260 color) {
        this.color = color;
    }

    public enum class_1260 {
        field_5788, field_5780, field_5784, field_5785, field_5782, field_5783, field_5786;

        @Override
        public String toString() {
            return new String[] {"pink", "blue", "red", "green", "yellow", "purple", "white"}[ordinal()];
        }
    }

    public enum class_1261 {
        field_5795
    }
}
