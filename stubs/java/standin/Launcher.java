// Stand-in for the Fabric loader and the game's launcher: weaves the mod's mixins with the real Mixin
// library, starts the `main` entrypoints and a dedicated server, and runs console lines until `stop`.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    /** The game, Fabric, Brigadier, the codec and the mod: loaded through Mixin's transformer. */
    private static final String WOVEN = "(net\\.minecraft|net\\.fabricmc\\.api|net\\.fabricmc\\.fabric|com\\.mojang|net\\.ixdetix)\\..*";
    private static JsonObject mod;

    /** Usage: Launcher <world dir> [advancements file] */
    public static void main(String[] args) throws Exception {
        Function<String, String> console = start(Path.of(args[0]), args.length > 1 ? Path.of(args[1]) : null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("Server started; type a command, `stop` saves and ends.");
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.print(console.apply(line));
            if (line.trim().replaceFirst("^/", "").equals("stop")) break;
        }
    }

    /** Starts a server on the world; advancements null takes the sample. Returns its console. */
    @SuppressWarnings("unchecked")
    public static synchronized Function<String, String> start(Path world, Path advancements) throws Exception {
        if (mod == null) {
            mod = new JsonParser().parse(new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            MixinBootstrap.init();
            // Each mixins entry is read as a plain string; Fabric's loader also accepts an object
            // that names a config and an environment.
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        }
        ClassLoader loader = new ClassLoader(Launcher.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null || !name.matches(WOVEN)) return loaded != null ? loaded : super.loadClass(name, resolve);
                    try {
                        byte[] bytes = MixinService.transformer.transformClassBytes(name, name, MixinService.bytes(name));
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException exception) {
                        throw new ClassNotFoundException(name, exception);
                    }
                }
            }
        };
        List<String> entrypoints = new ArrayList<>();
        // Only main entrypoints written as plain class names are read; Fabric also accepts objects
        // with an adapter and a value, and runs server entrypoints on a dedicated server.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) entrypoints.add(entrypoint.getAsString());
        return (Function<String, String>) loader.loadClass("net.minecraft.server.MinecraftServer")
                .getConstructor(Path.class, Path.class, List.class).newInstance(world, advancements, entrypoints);
    }
}
