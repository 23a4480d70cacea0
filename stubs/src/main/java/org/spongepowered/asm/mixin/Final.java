// Stand-in for SpongePowered Mixin's @Final annotation, read by the Mixin stand-in agent.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Final {
}
