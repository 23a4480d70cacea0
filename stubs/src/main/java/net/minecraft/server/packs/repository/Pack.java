// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.repository.Pack): a pack that may be selected.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.resources.Resource;

public record Pack(String id, Component title, boolean required, ResourcesSupplier resources, Position position, PackSource source) {
    /** Reads the pack's pack.mcmeta; null when it has none or it names no pack_format. */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type,
            Position position, PackSource source) {
        Resource meta = resources.open(id).getRootResource("pack.mcmeta");
        if (meta == null) return null;
        try (var reader = new InputStreamReader(meta.m_215507_(), StandardCharsets.UTF_8)) {
            JsonObject pack = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("pack");
            // Here the format only has to be present, while Minecraft also compares it with the
            // game's own format to mark the pack compatible or not.
            pack.get("pack_format").getAsInt();
        } catch (Exception e) {
            System.out.println("[resources] invalid pack.mcmeta in " + id + ": " + e);
            return null;
        }
        return new Pack(id, title, required, resources, position, source);
    }

    public interface ResourcesSupplier {
        PathPackResources open(String id);
    }

    public enum Position {
        BOTTOM, TOP
    }
}
