package net.ixdetix.allachievements;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * The mod has no generated data, so this entrypoint stays empty.
 */
public class AllAchievementsDataGenerator implements DataGeneratorEntrypoint {
    // No datagen content is required for this mod.
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
    }
}
