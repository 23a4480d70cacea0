// Stand-in for SpongePowered Mixin's @Mutable annotation, read by the Mixin stand-in agent.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Mutable {
}
