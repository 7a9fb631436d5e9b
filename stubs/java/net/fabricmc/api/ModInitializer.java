// Stand-in for the Fabric loader's ModInitializer: a `main` entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
