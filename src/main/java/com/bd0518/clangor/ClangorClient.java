/*
 * Handles client input and resource reloads. Two key mappings are registered on the mod bus, and
 * init, run at client setup, adds a per-tick listener that opens the config screen or the mapping
 * editor when those keys fire. A reload listener clears the ClangorUtils resource cache on the
 * game thread after each resource reload, and init also starts BetterCombatCompat.
 */
package com.bd0518.clangor;

import com.bd0518.clangor.compat.BetterCombatCompat;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Client-side initialization: key bindings and config screen.
 */
public class ClangorClient {
    /**
     * Both mappings share one category key, so they are grouped together; registerKeyBindings
     * registers them before they are polled in onClientTick.
     */
    public static final KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
            "key.clangor.open_config",
            InputConstants.Type.KEYSYM,
            301, // F12
            "key.category.clangor.keys"
    );

    public static final KeyMapping MAPPING_EDIT_KEY = new KeyMapping(
            "key.clangor.mapping_edit",
            InputConstants.Type.KEYSYM,
            86, // V
            "key.category.clangor.keys"
    );

    public static void init() {
        MinecraftForge.EVENT_BUS.addListener(ClangorClient::onClientTick);
        BetterCombatCompat.init();
    }

    static void registerKeyBindings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CONFIG_KEY);
        event.register(MAPPING_EDIT_KEY);
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases; handling only END keeps each press from
        // being processed twice.
        if (event.phase != TickEvent.Phase.END) return;
        net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.m_91087_();
        if (client == null) return;

        // The loop runs the action once for each time m_90859_ returns true. It passes the
        // currently shown screen f_91080_ to ClangorConfigScreen.create, which is the same
        // argument the mods-list factory gives it.
        while (OPEN_CONFIG_KEY.m_90859_()) {
            client.m_91152_(ClangorConfigScreen.create(client.f_91080_));
        }

        while (MAPPING_EDIT_KEY.m_90859_()) {
            handleMappingEditKey(client);
        }
    }

    static void onAddReloadListener(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(new PreparableReloadListener() {
            @NotNull
            @Override
            public CompletableFuture<Void> m_5540_(PreparationBarrier preparationBarrier, ResourceManager resourceManager, ProfilerFiller preparationsProfiler, ProfilerFiller reloadProfiler, Executor backgroundExecutor, Executor gameExecutor) {
                // The preparation step does nothing; it exists so the barrier wait sits between
                // prepare and apply, after which the cache clear runs on gameExecutor.
                return CompletableFuture.runAsync(() -> {
                }, backgroundExecutor).thenCompose(preparationBarrier::m_6769_).thenRunAsync(() -> {
                    ClangorUtils.clearResourceManagerCache();
                }, gameExecutor);
            }
        });
    }

    private static void handleMappingEditKey(net.minecraft.client.Minecraft client) {
        // Without a player there is no held item to read, so the key does nothing.
        if (client.f_91074_ == null) return;
        
        net.minecraft.world.item.ItemStack stack = client.f_91074_.m_21205_();
        String itemId = "";
        // For a non-empty stack, itemId becomes the item's registry id string, e.g.
        // minecraft:iron_sword; otherwise it keeps its initial value and the screen still opens.
        if (!stack.m_41619_()) {
            itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
            if (client.f_91068_ != null) {
                client.f_91068_.m_90911_(itemId);
            }
        }
        client.m_91152_(new MappingEditScreen(itemId));
    }
}
