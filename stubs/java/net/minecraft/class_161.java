// Stand-in for the game's advancement, not rebuilt: an optional display and its criteria by name.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public record class_161(Optional<class_185> comp_1913, Map<String, Object> comp_1915) {
}
