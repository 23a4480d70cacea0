// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.repository.RepositorySource): offers packs.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {
    void loadPacks(Consumer<Pack> output);
}
