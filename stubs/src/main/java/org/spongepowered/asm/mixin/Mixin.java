// Stand-in for SpongePowered Mixin's @Mixin annotation, read by the Mixin stand-in agent.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Mixin {
    Class<?>[] value();
}
