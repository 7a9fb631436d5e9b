// Stand-in for the Fabric loader's ClientModInitializer: a `client` entrypoint, not started by the server host.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
