/*
 * Two injections work on PackRepository: the constructor hook swaps the f_10497_ source set for a
 * copy carrying one extra RepositorySource, and that source, whenever it is queried, builds a pack
 * named clangor_external from the config folder. The reload hook runs SoundFolderManager.scan
 * ahead of the repository's own reload. Both the source and the hook compare this repository with
 * the one returned by Minecraft.m_91087_().m_91099_(), so any other repository gets neither the
 * pack nor the scan.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.Clangor;
import com.bd0518.clangor.ClangorConfig;
import com.bd0518.clangor.SoundFolderManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.fml.loading.FMLPaths;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the config "clangor" folder as an always-on client resource pack and rescans sound folders
 * before each reload of the client's packs.
 */
@Mixin(PackRepository.class)
public class FolderPackSourceMixin {

    /**
     * Mutable lets the constructor hook below reassign this final field.
     */
    @Shadow
    @Mutable
    @Final
    private Set<RepositorySource> f_10497_;

    @Inject(method = "reload", at = @At("HEAD"))
    private void clangor$onReload(CallbackInfo ci) {
        // Only reloads of the client's resource packs rescan; data-pack reloads leave the folders alone.
        if ((Object) this != Minecraft.m_91087_().m_91099_()) return;
        SoundFolderManager.scan();
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void clangor$injectCustomSource(CallbackInfo ci) {
        RepositorySource clangorSource = (consumer) -> {
            // The flag is read on each query rather than once at construction, so changing it
            // takes effect the next time the source is queried.
            if (!ClangorConfig.INSTANCE.builtinPackEnabled) return;
            // The pack is a client resource pack; a data-pack repository gets none.
            if ((Object) this != Minecraft.m_91087_().m_91099_()) return;

            // Resolved on each query under the loader's config directory; with a config directory
            // named config, the pack root is config/clangor, holding config/clangor/pack.mcmeta.
            Path configPath = FMLPaths.CONFIGDIR.get().resolve("clangor");
            Path mcmetaPath = configPath.resolve("pack.mcmeta");

            // The file is written only when missing, so an edited pack.mcmeta is kept; if the
            // write fails it is logged, and the exists check below then offers no pack.
            if (!Files.exists(mcmetaPath)) {
                try {
                    Files.createDirectories(configPath);
                    String json = """
                        {
                          "pack": {
                            "description": "Clangor Addon",
                            "pack_format": 15,
                            "min_format": 15,
                            "max_format": 84,
                            "supported_formats": [15, 64]
                          }
                        }""";
                    Files.writeString(mcmetaPath, json);
                } catch (Exception e) {
                    Clangor.LOGGER.error("Failed to create initial pack.mcmeta", e);
                }
            }

            if (Files.exists(mcmetaPath)) {
                Pack.ResourcesSupplier supplier = (id) -> new PathPackResources(id, configPath, true);

                Pack pack = Pack.m_245429_(
                        "clangor_external",
                        Component.m_237113_("Clangor Default"),
                        true,
                        supplier,
                        PackType.CLIENT_RESOURCES,
                        Pack.Position.TOP,
                        PackSource.f_10528_
                );

                if (pack != null) {
                    consumer.accept(pack);
                }
            }
        };

        // The original set may be immutable, so replace it with a copy that includes the extra source
        Set<RepositorySource> newSources = new HashSet<>(this.f_10497_);
        // A HashSet keeps no fixed order, so when this source is queried relative to the others is
        // not defined.
        newSources.add(clangorSource);
        this.f_10497_ = newSources;

        Clangor.LOGGER.info("Successfully injected external resource path via Mixin.");
    }
}
