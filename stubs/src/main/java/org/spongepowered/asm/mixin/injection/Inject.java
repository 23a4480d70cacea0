// Stand-in for SpongePowered Mixin's @Inject annotation, read by the Mixin stand-in agent.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Inject {
    String[] method();

    At at();

    boolean cancellable() default false;
}
