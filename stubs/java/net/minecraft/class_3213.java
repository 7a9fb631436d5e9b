// Stand-in for the game's server boss bar, not rebuilt: the players it is shown to.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_3213 extends class_1259 {
    private final List<class_3222> players = new ArrayList<>();

    public class_3213(class_2561 name, class_1260 color, class_1261 style) {
        super(name, color, style);
    }

    public Collection<class_3222> method_14092() {
        return players;
    }

    public void method_14088(class_3222 player) {
        players.add(player);
        player.bossBars.add(this);
    }

    public void method_14089(class_3222 player) {
        players.remove(player);
        player.bossBars.remove(this);
    }
}
