// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.Resource): one file of one pack.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final String packId;
    private final IoSupplier opener;

    public Resource(String packId, IoSupplier opener) {
        this.packId = packId;
        this.opener = opener;
    }

    public InputStream m_215507_() throws IOException {
        return opener.get();
    }

    public String sourcePackId() {
        return packId;
    }

    public interface IoSupplier {
        InputStream get() throws IOException;
    }
}
