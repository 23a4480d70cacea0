// Stand-in for Minecraft 1.20.1 (net.minecraft.util.profiling.ProfilerFiller): the profiler handed to reload
// listeners; nothing here reads it.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
