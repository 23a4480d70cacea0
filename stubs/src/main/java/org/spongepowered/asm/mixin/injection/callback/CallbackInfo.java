// Stand-in for SpongePowered Mixin's CallbackInfo, handed to each injected handler.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        // This stub throws IllegalStateException, while real Mixin throws its own
        // CancellationException.
        if (!cancellable) throw new IllegalStateException(name + " is not cancellable");
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
