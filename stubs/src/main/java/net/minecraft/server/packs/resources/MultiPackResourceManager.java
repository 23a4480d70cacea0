// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.MultiPackResourceManager): a resource
// manager over a list of packs, lowest first.
package net.minecraft.server.packs.resources;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<PathPackResources> packs;

    public MultiPackResourceManager(PackType type, List<PathPackResources> packs) {
        this.type = type;
        this.packs = packs;
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation id) {
        List<Resource> stack = getResourceStack(id);
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack.get(stack.size() - 1));
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (PathPackResources pack : packs) {
            for (String namespace : pack.getNamespaces(type)) {
                pack.listResources(type, namespace, folder, (id, resource) -> {
                    // Files ending in .mcmeta are listed here like any other file, whereas
                    // Minecraft leaves them out and attaches each one as metadata of its file.
                    if (filter.test(id)) found.put(id, resource);
                });
            }
        }
        return found;
    }

    @Override
    public List<Resource> getResourceStack(ResourceLocation id) {
        List<Resource> stack = new ArrayList<>();
        for (PathPackResources pack : packs) {
            Resource resource = pack.getResource(type, id);
            if (resource != null) stack.add(resource);
        }
        return stack;
    }

    @Override
    public Set<String> getNamespaces() {
        Set<String> namespaces = new LinkedHashSet<>();
        packs.forEach(pack -> namespaces.addAll(pack.getNamespaces(type)));
        return namespaces;
    }
}
