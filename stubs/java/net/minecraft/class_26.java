// Stand-in for the game's saved-state manager, not rebuilt: each state is read from and saved to <dir>/<id>.json.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path dir;
    private final Map<class_10741<?>, class_18> states = new LinkedHashMap<>();

    public class_26(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) states.computeIfAbsent(type, key -> {
            // States are JSON files here; the game stores them as compressed NBT .dat files.
            Path file = dir.resolve(type.id() + ".json");
            try {
                return Files.exists(file) ? type.codec().decode(new JsonParser().parse(Files.readString(file))) : type.constructor().get();
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        });
    }

    public void save() throws IOException {
        Files.createDirectories(dir);
        for (Map.Entry<class_10741<?>, class_18> entry : states.entrySet()) {
            if (entry.getValue().dirty) Files.writeString(dir.resolve(entry.getKey().id() + ".json"), encode(entry.getKey(), entry.getValue()));
            entry.getValue().dirty = false;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_18> String encode(class_10741<T> type, class_18 state) {
        return type.codec().encode((T) state).toString();
    }
}
