/*
 * Hooks into resource reloading through Forge: each reload logs on the background executor, waits
 * at the preparation barrier, then clears the resource manager cache and refreshes the weapon
 * mapping on the game executor. Nothing happens until register is called.
 */
package com.bd0518.clangor;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;

import org.jetbrains.annotations.NotNull;

public class ExternalResourceLoader implements PreparableReloadListener {
    public static final ResourceLocation ID = new ResourceLocation("clangor", "external_loader");

    /**
     * The returned future completes only after the game-executor step finishes, so the reload does
     * not move on until the cache clear and mapping refresh are done.
     */
    @Override
    public @NotNull CompletableFuture<Void> m_5540_(
            PreparableReloadListener.PreparationBarrier preparationBarrier, 
            ResourceManager resourceManager, 
            ProfilerFiller preparationsProfiler, 
            ProfilerFiller reloadProfiler,
            Executor backgroundExecutor, 
            Executor gameExecutor) 
    {
        
        // 1. 在后台线程记录重载开始
        return CompletableFuture.runAsync(() -> {
            Clangor.LOGGER.info("Reload signal detected, performing pre-scan...");
        }, backgroundExecutor)
        
        // 2. 等待 Barrier 完成
        .thenCompose(preparationBarrier::m_6769_)
        
        // 3. 在游戏线程清除缓存并刷新武器映射
        .thenRunAsync(() -> {
            
            // 清除资源缓存
            ClangorUtils.clearResourceManagerCache(); 
            
            // Runs after the cache clear inside the same task, so the two steps always happen in
            // this order.
            WeaponMappingManager.refresh();
            Clangor.LOGGER.info("Pre-scan completed.");
        }, gameExecutor);
    }

    public static void register() {
        // Each AddReloadListenerEvent leads to a fresh listener instance being added.
        MinecraftForge.EVENT_BUS.addListener(ExternalResourceLoader::onAddReloadListener);
    }

    private static void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(new ExternalResourceLoader());
    }
}
