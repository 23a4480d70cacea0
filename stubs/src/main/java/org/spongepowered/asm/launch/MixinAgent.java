// Stand-in for SpongePowered Mixin (its launch and config loading): a Java agent that reads the mixin configs and weaves their mixins in.
package org.spongepowered.asm.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Manifest;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.MixinTransformer;

public final class MixinAgent {
    private MixinAgent() {
    }

    /** Configs come from the MixinConfigs entry of every manifest on the class path and from the agent argument (comma-separated). */
    public static void premain(String args, Instrumentation inst) throws IOException {
        Set<String> configs = new LinkedHashSet<>();
        addNames(configs, args);
        Enumeration<URL> manifests = ClassLoader.getSystemResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                addNames(configs, new Manifest(in).getMainAttributes().getValue("MixinConfigs"));
            }
        }
        MixinTransformer transformer = new MixinTransformer();
        for (String config : configs) {
            JsonObject json;
            try (InputStream in = resource(config)) {
                json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String pkg = json.get("package").getAsString();
            // Only the client and mixins lists are read here, and client entries are woven
            // whatever the side. Real Mixin also reads a server list and applies each side's list
            // only on that side.
            for (String list : new String[] {"client", "mixins"}) {
                if (!json.has(list)) continue;
                for (JsonElement name : json.getAsJsonArray(list)) {
                    ClassNode mixin = new ClassNode();
                    try (InputStream in = resource((pkg + "." + name.getAsString()).replace('.', '/') + ".class")) {
                        new ClassReader(in).accept(mixin, ClassReader.SKIP_FRAMES);
                    }
                    transformer.add(mixin);
                }
            }
        }
        inst.addTransformer(transformer);
    }

    private static void addNames(Set<String> into, String names) {
        if (names == null) return;
        for (String name : names.split(",")) {
            if (!name.isBlank()) into.add(name.trim());
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = ClassLoader.getSystemResourceAsStream(name);
        if (in == null) throw new IOException("Mixin resource not found: " + name);
        return in;
    }
}
