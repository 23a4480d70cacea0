/*
 * Registers a "/clangor export" command that starts ResourcePackExporter.exportAsync and reports
 * success immediately.
 */
package com.bd0518.clangor;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class CommandManager {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // 单指令：/clangor export
        LiteralArgumentBuilder<CommandSourceStack> clangorCommand = Commands.m_82127_("clangor")
                .then(Commands.m_82127_("export")
                        .executes(context -> {
                            // 异步导出
                            ResourcePackExporter.exportAsync(null);
                            // Returns before the asynchronous export finishes, so 1 only reports
                            // that the export was started.
                            return 1;
                        })
                );
        dispatcher.register(clangorCommand);
    }
}
