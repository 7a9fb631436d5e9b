// Stand-in for Fabric API's DataGeneratorEntrypoint: a `fabric-datagen` entrypoint, not started by the server host.
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator generator);
}
