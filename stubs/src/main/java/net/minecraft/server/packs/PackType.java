// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.PackType): client resources (assets/) or data (data/).
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES("assets"), SERVER_DATA("data");

    public final String directory;

    PackType(String directory) {
        this.directory = directory;
    }
}
