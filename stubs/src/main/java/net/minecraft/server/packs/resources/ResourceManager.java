// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.ResourceManager): the files of the selected
// packs, upper packs over lower ones.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** The file from the top-most pack that has it. */
    Optional<Resource> m_213713_(ResourceLocation id);

    /** Every file below assets/<ns>/<folder> whose id passes the filter, from the top-most pack having it. */
    Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter);

    /** The file from every pack that has it, lowest first. */
    List<Resource> getResourceStack(ResourceLocation id);

    Set<String> getNamespaces();
}
