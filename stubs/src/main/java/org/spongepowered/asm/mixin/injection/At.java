// Stand-in for SpongePowered Mixin's @At annotation: "HEAD" or "RETURN".
package org.spongepowered.asm.mixin.injection;

public @interface At {
    String value();
}
