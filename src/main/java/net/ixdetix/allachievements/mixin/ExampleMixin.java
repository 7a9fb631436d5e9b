/*
 * Attaches a handler to the start of the server method method_3735, but the handler body is empty,
 * so the injection leaves server behaviour unchanged.
 */
package net.ixdetix.allachievements.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class ExampleMixin {

    @Inject(
        at = @At("HEAD"),
        method = "method_3735"
    )
    private void init(CallbackInfo info) {
        // This code is injected into the start of MinecraftServer.method_3735
    }
}
