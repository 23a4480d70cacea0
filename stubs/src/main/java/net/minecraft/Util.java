// Stand-in for Minecraft 1.20.1 (net.minecraft.Util): opening files and links on the desktop. There is no
// desktop here, so the stand-in client prints what a player would see open.
package net.minecraft;

import java.io.File;

public class Util {
    /**
     * Always UNKNOWN; Minecraft detects the host system.
     */
    public static OS m_137581_() {
        return OS.UNKNOWN;
    }

    public enum OS {
        UNKNOWN;

        public void m_137644_(File file) {
            System.out.println("[open] " + file.getAbsolutePath());
        }

        public void m_137646_(String uri) {
            System.out.println("[open link] " + uri);
        }
    }
}
