/*
 * Wraps method_12878, which takes an advancement and a criterion name and returns a boolean, with
 * two hooks that share the shadowed field_13391. At the head, RandomAdvancementsMod.mayGrant can
 * veto the call. At the end, a true result is passed on to RandomAdvancementsMod.afterGrant.
 */
package net.ixdetix.allachievements.mixin;

import net.ixdetix.allachievements.RandomAdvancementsMod;
import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2985.class)
public class PlayerAdvancementTrackerMixin {
    @Shadow @Final private class_3222 field_13391;

    @Inject(method = "method_12878", at = @At("HEAD"), cancellable = true)
    private void allachievements$blockWrongAdvancement(class_8779 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
        if (!RandomAdvancementsMod.mayGrant(this.field_13391, advancement)) {
            // Setting a return value on a cancellable callback makes method_12878 return false at
            // once, so its own body and the tail hook are both skipped.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_12878", at = @At("TAIL"))
    private void allachievements$afterCriterionGranted(class_8779 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
        // Only calls whose result was true reach afterGrant.
        if (cir.getReturnValue()) {
            RandomAdvancementsMod.afterGrant(this.field_13391, advancement);
        }
    }
}
