// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.PathPackResources): a pack whose files lie below a
// folder (or the root of a zip or jar file system).
package net.minecraft.server.packs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

public class PathPackResources {
    private final String name;
    private final Path root;

    /**
     * The isBuiltin argument is ignored in this stub, unlike Minecraft, where the pack keeps it
     * and reports it through isBuiltin().
     */
    public PathPackResources(String name, Path root, boolean isBuiltin) {
        this.name = name;
        this.root = root;
    }

    public Resource getRootResource(String file) {
        return open(root.resolve(file));
    }

    public Resource getResource(PackType type, ResourceLocation id) {
        return open(root.resolve(type.directory).resolve(id.getNamespace()).resolve(id.m_135815_()));
    }

    public void listResources(PackType type, String namespace, String folder, BiConsumer<ResourceLocation, Resource> output) {
        Path base = root.resolve(type.directory).resolve(namespace);
        if (!Files.isDirectory(base.resolve(folder))) return;
        try (Stream<Path> files = Files.walk(base.resolve(folder))) {
            files.filter(Files::isRegularFile).forEach(file -> {
                ResourceLocation id = ResourceLocation.m_135820_(namespace + ":" + base.relativize(file).toString().replace('\\', '/'));
                if (id != null) output.accept(id, open(file));
            });
        } catch (IOException e) {
            System.out.println("[resources] cannot list " + base + ": " + e);
        }
    }

    public Set<String> getNamespaces(PackType type) {
        Set<String> namespaces = new TreeSet<>();
        try (Stream<Path> dirs = Files.list(root.resolve(type.directory))) {
            dirs.filter(Files::isDirectory).forEach(d -> namespaces.add(d.getFileName().toString().replace("/", "")));
        } catch (IOException ignored) {
            // a pack without this type's folder has no namespaces
        }
        return namespaces;
    }

    private Resource open(Path file) {
        return Files.isRegularFile(file) ? new Resource(name, () -> Files.newInputStream(file)) : null;
    }
}
