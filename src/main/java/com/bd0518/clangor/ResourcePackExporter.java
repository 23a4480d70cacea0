/*
 * Packs the config/clangor folder into a timestamped zip in the game's resourcepacks folder. It
 * then adds a generated README and, when they are non-empty, JSON dumps of the weapon mappings and
 * blacklist from WeaponMappingManager. All file work runs as a background task, and the outcome is
 * handed back to the game's executor as a chat message. Files found in the folder take precedence
 * over generated entries with the same name, which is tracked through one set of written entry
 * names.
 */
package com.bd0518.clangor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Holds no state; exportAsync is the only public entry point.
 */
public class ResourcePackExporter {

    /**
     * Written as README.txt only when the source folder has no README.txt of its own, encoded as
     * UTF-8.
     */
    private static final String README_CONTENT = """
            Clangor Sound Pack
            ==================

            About:
            ------
            This pack is built for the "Clangor" mod.
            (Note: Clangor is the technical framework used to generate this pack;
            the audio content inside is curated by the pack creator.)

            Getting Started:
            ----------------
            1. Install the [Clangor] mod.
            2. Put this .zip file in your "resourcepacks" folder.
            3. Enable it in the game menu.
            4. Tip: Move this pack above other sound packs in the list to ensure it works!

            Sharing your pack:
            ------------------
            If you share your custom sound pack, please take a moment to credit the
            original sound designers or sources of your audio files. It shows respect
            for the creators and helps the community grow.

            Happy modding!""";

    /**
     * 将 config/clangor 目录打包为资源包，耗时操作会移交至后台线程执行，完成后在主线程推送反馈。
     *
     * @param onComplete 导出完成后在主线程回调的回调函数（可为 null）
     */
    public static void exportAsync(Runnable onComplete) {
        // Every Exception is caught inside the task and the future is discarded, so callers learn
        // of a failure only through the log and chat message; onComplete runs only on success.
        CompletableFuture.runAsync(() -> {
            try {
                // 1. 获取路径
                SoundFolderManager.scan();
                Path sourceDir = FMLPaths.CONFIGDIR.get().resolve("clangor");
                Path targetDir = FMLPaths.GAMEDIR.get().resolve("resourcepacks");
                // Names have one-second resolution, so two exports within the same second resolve
                // to the same path, and newOutputStream truncates the earlier file rather than
                // failing.
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                Path zipPath = targetDir.resolve("Clangor_Export_" + timestamp + ".zip");

                if (!Files.exists(targetDir)) {
                    Files.createDirectories(targetDir);
                }

                // 2. 写入 zip
                // Entry names written so far: a file of the folder keeps its place over a generated
                // entry of the same name (README.txt, mappings.json, blacklist.json).
                Set<String> written = new HashSet<>();
                try (ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(zipPath))) {
                    // 递归打包 (排除 .zip 文件)
                    Files.walkFileTree(sourceDir, new SimpleFileVisitor<>() {
                        @Override
                        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                            // Skips zips inside the folder so packs do not nest; the match is
                            // case-sensitive, so a ".ZIP" file is still included.
                            if (file.toString().endsWith(".zip")) return FileVisitResult.CONTINUE;

                            // Zip entries need forward slashes relative to the pack root, e.g. a
                            // Windows path "assets\clangor\sounds\hit.ogg" becomes
                            // "assets/clangor/sounds/hit.ogg".
                            String entryName = sourceDir.relativize(file).toString().replace(File.separator, "/");
                            // Recorded so the generated entries below can detect a clash with a
                            // file from the folder.
                            written.add(entryName);
                            zos.putNextEntry(new ZipEntry(entryName));
                            Files.copy(file, zos);
                            zos.closeEntry();
                            return FileVisitResult.CONTINUE;
                        }
                    });
                    // 写入README.txt
                    if (written.add("README.txt")) {
                        zos.putNextEntry(new ZipEntry("README.txt"));
                        zos.write(README_CONTENT.getBytes(StandardCharsets.UTF_8));
                        zos.closeEntry();
                    }
                    // 写入mappings.json
                    Map<String, WeaponMappingManager.MappingEntry> localMappings = WeaponMappingManager.getLocalMappings();
                    // isEmpty is tested first, so nothing is reserved or written when there are no
                    // local mappings; a mappings.json from the folder also suppresses this entry.
                    if (!localMappings.isEmpty() && written.add("assets/clangor/weapon_mappings/mappings.json")) {
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        String mappingsJson = gson.toJson(localMappings);
                        zos.putNextEntry(new ZipEntry("assets/clangor/weapon_mappings/mappings.json"));
                        zos.write(mappingsJson.getBytes(StandardCharsets.UTF_8));
                        zos.closeEntry();
                    }
                    // 写入blacklist
                    Set<String> blacklist = WeaponMappingManager.getLocalBlacklist();
                    // Gson writes the set as a JSON array of strings, in the set's iteration
                    // order.
                    if (!blacklist.isEmpty() && written.add("assets/clangor/weapon_mappings/blacklist.json")) {
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        String blJson = gson.toJson(blacklist);
                        zos.putNextEntry(new ZipEntry("assets/clangor/weapon_mappings/blacklist.json"));
                        zos.write(blJson.getBytes(StandardCharsets.UTF_8));
                        zos.closeEntry();
                    }
                } catch (Exception e) {
                    // A failed export leaves no partial zip behind.
                    zipPath.toFile().delete();
                    throw e;
                }

                // 3. 反馈
                Minecraft.m_91087_().execute(() -> {
                    // Runs on the game's executor instead of the background thread, so client
                    // state is touched there; onComplete follows the message.
                    sendFeedback(zipPath);
                    if (onComplete != null) onComplete.run();
                });

            } catch (Exception e) {
                Clangor.LOGGER.error("Export failed", e);
                Minecraft.m_91087_().execute(() -> {
                    // When f_91074_ is null the failure is only logged.
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237115_("clangor.export.failed"), false);
                    }
                });
            }
        });
    }

    /**
     * Appends the zip's file name to the success text, styled with a click action that opens the
     * folder containing the zip, not the zip itself.
     */
    private static void sendFeedback(Path zipPath) {
        // 创建可点击的组件
        Component message = Component.m_237115_("clangor.export.success")
                .m_7220_(Component.m_237113_(zipPath.getFileName().toString())
                        .m_6270_(Style.f_131099_.m_131162_(true)
                                .m_131142_(new ClickEvent(ClickEvent.Action.OPEN_FILE, zipPath.getParent().toString()))));

        // Without f_91074_ the chat message is dropped, but the log line below is still written.
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_5661_(message, false);
        }
        Clangor.LOGGER.info("Resource pack exported to: {}", zipPath.toAbsolutePath());
    }
}
