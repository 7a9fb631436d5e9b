// Stand-in for the game's advancement loader, not rebuilt: reads lines `id|title|criterion,criterion`,
// where an empty title means no display.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_2989 {
    private final Map<class_2960, class_8779> entries = new LinkedHashMap<>();

    /**
     * Built from text lines here; the game loads advancements from JSON in data packs.
     */
    public class_2989(List<String> lines) {
        for (String line : lines) {
            if (line.isBlank()) continue;
            String[] fields = line.split("\\|", -1);
            Map<String, Object> criteria = new LinkedHashMap<>();
            for (String criterion : fields[2].split(",")) criteria.put(criterion.trim(), criterion.trim());
            class_2960 id = class_2960.method_12829(fields[0].trim());
            Optional<class_185> display = fields[1].isEmpty() ? Optional.empty() : Optional.of(new class_185(class_2561.method_43470(fields[1])));
            entries.put(id, new class_8779(id, new class_161(display, criteria)));
        }
    }

    public Collection<class_8779> method_12893() {
        return entries.values();
    }

    public class_8779 method_12896(class_2960 id) {
        return entries.get(id);
    }
}
