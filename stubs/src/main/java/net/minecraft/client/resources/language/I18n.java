// Stand-in for Minecraft 1.20.1 (net.minecraft.client.resources.language.I18n): the loaded language (en_us).
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.Map;

public class I18n {
    /** Filled by the client from every selected pack's assets/<ns>/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    public static boolean m_118936_(String key) {
        return LANGUAGE.containsKey(key);
    }

    public static String get(String key) {
        return LANGUAGE.getOrDefault(key, key);
    }
}
