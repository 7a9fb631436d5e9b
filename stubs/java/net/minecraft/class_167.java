// Stand-in for the game's advancement progress, not rebuilt: done when every criterion is granted.
package net.minecraft;

import java.util.Set;

public record class_167(Set<String> criteria, Set<String> granted) {
    public boolean method_740() {
        return granted.containsAll(criteria);
    }
}
