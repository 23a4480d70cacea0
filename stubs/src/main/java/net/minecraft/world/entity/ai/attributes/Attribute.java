// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.attributes.Attribute).
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
