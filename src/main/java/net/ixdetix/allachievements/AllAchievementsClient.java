/*
 * Fabric client entrypoint whose initializer does nothing, so the mod adds no client-only setup.
 */
package net.ixdetix.allachievements;

import net.fabricmc.api.ClientModInitializer;

public class AllAchievementsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // No client-side behavior required.
    }
}
