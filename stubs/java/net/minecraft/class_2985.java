// Stand-in for the game's advancement tracker of one player, not rebuilt: the criteria granted to it.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_2985 {
    private final class_3222 field_13391;
    private final Map<class_2960, Set<String>> granted = new HashMap<>();

    public class_2985(class_3222 player) {
        field_13391 = player;
    }

    /** True when the criterion exists and was not granted before; a single return at the end. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        boolean newlyGranted = advancement.comp_1920().comp_1915().containsKey(criterion) && granted(advancement).add(criterion);
        return newlyGranted;
    }

    public boolean method_12883(class_8779 advancement, String criterion) {
        return granted(advancement).remove(criterion);
    }

    public class_167 method_12882(class_8779 advancement) {
        return new class_167(advancement.comp_1920().comp_1915().keySet(), granted(advancement));
    }

    private Set<String> granted(class_8779 advancement) {
        return granted.computeIfAbsent(advancement.comp_1919(), id -> new HashSet<>());
    }
}
