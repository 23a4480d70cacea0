// Stand-in for Minecraft 1.20.1 (net.minecraft.client.Minecraft): the client's state (player, open screen,
// crosshair target, resource packs, resources, sounds) and its game-thread task queue. The stand-in client in
// net.minecraft.client.main.Main creates and drives it.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;

public class Minecraft implements Executor {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public HitResult f_91077_;
    public final File f_91069_;
    public final Font font = new Font();
    /**
     * A fixed GUI size; Minecraft takes the window's scaled width and height, which change with
     * the window and the GUI scale setting.
     */
    public final int guiWidth = 640, guiHeight = 360;
    public ResourceManager resourceManager;
    public PackRepository packRepository;
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread gameThread = Thread.currentThread();

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.removed();
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
            System.out.println("[screen] " + screen.f_96539_.getString());
        } else {
            System.out.println("[screen] closed");
        }
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public PackRepository m_91099_() {
        return packRepository;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** Runs the task now on the game thread, else queues it for the next tick. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == gameThread) task.run();
        else tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
