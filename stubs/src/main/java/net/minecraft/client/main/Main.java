// Stand-in for the Minecraft 1.20.1 client (net.minecraft.client.main.Main) with Forge 47's mod loader: a plain
// host with no window, audio or server. It loads the mods on the class path as Forge does, builds the client
// packs, joins a world with one local player, runs the game loop (20 ticks a second) and takes one command a
// line from standard input, each something a player does. What the player sees or hears is printed.
package net.minecraft.client.main;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.api.client.BetterCombatClientEvents;
import net.bettercombat.logic.WeaponRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    public static Minecraft minecraft;
    public static LocalPlayer player;
    private static final List<EventBus> MOD_BUSES = new ArrayList<>();
    private static final List<Path> MOD_ROOTS = new ArrayList<>();
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static final RegisterClientReloadListenersEvent CLIENT_RELOAD_LISTENERS = new RegisterClientReloadListenersEvent();

    public static void main(String[] args) throws Exception {
        boot(args);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
                // standard input closed
            }
            lines.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long next = System.currentTimeMillis() + 50;
            tick();
            // one command a tick, so that each sees what the last one did
            String line = lines.poll(Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (line != null && line.trim().equals("quit")) {
                // a second more, for the tasks still running (an export) to report
                for (int i = 0; i < 20; i++, Thread.sleep(50)) tick();
                System.exit(0);
            }
            if (line != null) command(line.trim());
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    /** Starts the game: --gameDir DIR (default run), --bettercombat, --item id,class,stackSize,attackDamage[,tag...]. */
    public static void boot(String... args) throws Exception {
        Path gameDir = Paths.get("run");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Paths.get(args[++i]);
                case "--bettercombat" -> loadBetterCombat();
                case "--item" -> addItem(args[++i].split(","));
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Files.createDirectories(gameDir.resolve("resourcepacks"));
        FMLPaths.loadAbsolutePaths(gameDir);
        Objects.requireNonNull(Items.f_41852_); // bootstrap: the vanilla items are registered
        minecraft = new Minecraft(FMLPaths.GAMEDIR.get().toFile());
        loadMods();
        // Only the sound event registry gets a RegisterEvent; Forge posts one for each registry,
        // so mods that register items or blocks through it get no call here.
        postToMods(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        System.out.println("[loader] " + BuiltInRegistries.SOUND_EVENT.size() + " sound events registered");
        postToMods(CLIENT_RELOAD_LISTENERS);
        postToMods(new RegisterKeyMappingsEvent());
        postToMods(new FMLCommonSetupEvent());
        postToMods(new FMLClientSetupEvent());
        minecraft.packRepository = new PackRepository(Main::modPacks, Main::folderPacks);
        reloadResources();
        joinWorld();
    }

    /** Better Combat's stand-in: the mod is loaded, and swords, axes and the trident carry its weapon attributes. */
    private static void loadBetterCombat() {
        ModList.get().loaded.add("bettercombat");
        for (String id : List.of("wooden", "stone", "iron", "golden", "diamond", "netherite")) {
            WeaponRegistry.register(new ResourceLocation(id + "_sword"), new WeaponAttributes("sword"));
            WeaponRegistry.register(new ResourceLocation(id + "_axe"), new WeaponAttributes("axe"));
        }
        WeaponRegistry.register(new ResourceLocation("trident"), new WeaponAttributes("trident"));
    }

    /** A modded item, as another mod would register it. */
    private static void addItem(String[] spec) {
        int stack = Integer.parseInt(spec[2]);
        double damage = Double.parseDouble(spec[3]);
        var tags = Items.tags(List.of(spec).subList(4, spec.length).toArray(String[]::new));
        Item item = switch (spec[1]) {
            case "sword" -> new SwordItem(stack, damage, tags);
            case "digger" -> new DiggerItem(stack, damage, tags);
            case "trident" -> new TridentItem(stack, damage, tags);
            case "projectile" -> new ProjectileWeaponItem(stack, damage, tags);
            case "shield" -> new ShieldItem(stack, damage, tags);
            default -> new Item(stack, damage, tags);
        };
        // The item goes straight into the item registry, before any mod is constructed; in
        // Minecraft the built-in registries are frozen after bootstrap and mods add items while
        // Forge's RegisterEvent is posted.
        BuiltInRegistries.f_257033_.register(new ResourceLocation(spec[0]), item);
    }

    /** Finds each mod by its META-INF/mods.toml and constructs its @Mod class inside a mod loading context. */
    private static void loadMods() throws Exception {
        Pattern modIdPattern = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            Path toml = url.getProtocol().equals("jar")
                    ? FileSystems.newFileSystem(Paths.get(new java.net.URI(url.getPath().substring(0, url.getPath().indexOf("!/"))))).getPath("/META-INF/mods.toml")
                    : Paths.get(url.toURI());
            Path root = toml.getParent().getParent();
            // The mod ids are read by a pattern from the text before the first dependencies table;
            // Forge parses the whole file as TOML.
            Matcher m = modIdPattern.matcher(Files.readString(toml).split("\\[\\[dependencies")[0]);
            while (m.find()) {
                String modId = m.group(1);
                MOD_ROOTS.add(root);
                EventBus bus = new EventBus();
                MOD_BUSES.add(bus);
                new FMLJavaModLoadingContext(bus);
                ModLoadingContext.get().activeModId = modId;
                ModList.get().loaded.add(modId);
                findModClass(root, modId).getDeclaredConstructor().newInstance();
                System.out.println("[loader] loaded mod " + modId);
            }
        }
    }

    private static Class<?> findModClass(Path root, String modId) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            // The @Mod class is found by looking for the annotation's descriptor in the raw bytes
            // of each class file; Forge takes it from the annotation data of its scan of the mod
            // file.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // only classes that name the annotation are loaded (not initialised) to read it
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod;")) continue;
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "");
                try {
                    Class<?> c = Class.forName(name, false, ClassLoader.getSystemClassLoader());
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) return c;
                } catch (ClassNotFoundException | LinkageError ignored) {
                    // not a loadable class of this mod
                }
            }
        }
        throw new IllegalStateException("No @Mod class for " + modId);
    }

    private static void postToMods(Event event) {
        MOD_BUSES.forEach(bus -> bus.post(event));
    }

    /** The mods' own resources, always on. */
    private static void modPacks(java.util.function.Consumer<Pack> output) {
        for (Path root : MOD_ROOTS) {
            // Each mod root is a required pack of its own; Forge gathers every mod's resources
            // into one required mod resources pack.
            Pack pack = Pack.m_245429_("mod:" + MOD_ROOTS.indexOf(root), Component.m_237113_("Mod resources"), true, id -> new PathPackResources(id, root, true),
                    PackType.CLIENT_RESOURCES, Pack.Position.BOTTOM, PackSource.f_10528_);
            if (pack != null) output.accept(pack);
        }
    }

    /** Folder and zip packs in resourcepacks/, all enabled. */
    private static void folderPacks(java.util.function.Consumer<Pack> output) {
        try (Stream<Path> files = Files.list(FMLPaths.GAMEDIR.get().resolve("resourcepacks"))) {
            for (Path file : files.sorted().toList()) {
                String name = file.getFileName().toString();
                if (!Files.isDirectory(file) && !name.endsWith(".zip")) continue;
                // Minecraft lists these packs too, but enables only those named in the options
                // file.
                Pack pack = Pack.m_245429_("file/" + name, Component.m_237113_(name), false,
                        id -> new PathPackResources(id, Files.isDirectory(file) ? file : zipRoot(file), false),
                        PackType.CLIENT_RESOURCES, Pack.Position.TOP, PackSource.DEFAULT);
                if (pack != null) output.accept(pack);
            }
        } catch (IOException e) {
            System.out.println("[resources] cannot list resourcepacks: " + e);
        }
    }

    private static Path zipRoot(Path zip) {
        try {
            return FileSystems.newFileSystem(zip).getPath("/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Resource reload (start, F3+T): packs, language, sound definitions, then the mods' client reload listeners. */
    public static void reloadResources() {
        PackRepository packRepository = minecraft.m_91099_();
        packRepository.reload();
        ResourceManager resources = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, packRepository.openAllSelected());
        minecraft.resourceManager = resources;
        I18n.LANGUAGE.clear();
        for (String namespace : resources.getNamespaces()) {
            // Only en_us is read; Minecraft lays the selected language's files over it.
            for (Resource lang : resources.getResourceStack(new ResourceLocation(namespace, "lang/en_us.json"))) {
                try (var reader = new InputStreamReader(lang.m_215507_(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> I18n.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    System.out.println("[resources] invalid language file in " + lang.sourcePackId() + ": " + e);
                }
            }
        }
        minecraft.m_91106_().reload(resources);
        runReloadListeners(CLIENT_RELOAD_LISTENERS.listeners, resources);
        System.out.println("[resources] packs: " + String.join(", ", packRepository.getSelectedPacks().stream().map(Pack::id).toList()));
    }

    private static void joinWorld() {
        player = new LocalPlayer(new Level(true));
        minecraft.f_91074_ = player;
        minecraft.f_91077_ = new HitResult(HitResult.Type.MISS);
        // Commands are registered once, on joining; in Minecraft each data reload builds the
        // commands anew and posts this event again.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        reloadData();
        System.out.println("[world] joined");
    }

    /** Data reload (joining, /reload): the listeners of AddReloadListenerEvent, run to the end. */
    public static void reloadData() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        // The listeners get the client resources; in Minecraft the server's data reload hands them
        // the data pack resources.
        runReloadListeners(event.listeners, minecraft.m_91098_());
    }

    /** Runs reload listeners to the end: each prepares, all meet at the barrier, then each applies. */
    private static void runReloadListeners(List<PreparableReloadListener> listeners, ResourceManager resources) {
        CompletableFuture<Void> allPrepared = new CompletableFuture<>();
        AtomicInteger waiting = new AtomicInteger(listeners.size());
        PreparableReloadListener.PreparationBarrier barrier = new PreparableReloadListener.PreparationBarrier() {
            @Override
            public <T> CompletableFuture<T> m_6769_(T value) {
                if (waiting.decrementAndGet() == 0) allPrepared.complete(null);
                return allPrepared.thenApply(v -> value);
            }
        };
        ProfilerFiller profiler = new ProfilerFiller() {
        };
        // The call returns only when every listener is done, running game-thread tasks until then;
        // Minecraft's client resource reload goes on over several frames behind the loading
        // overlay.
        CompletableFuture<?> done = CompletableFuture.allOf(listeners.stream()
                .map(l -> l.m_5540_(barrier, resources, profiler, profiler, ForkJoinPool.commonPool(), minecraft))
                .toArray(CompletableFuture[]::new));
        while (!done.isDone()) minecraft.runTasks();
        done.join();
    }

    /** One game tick. */
    public static void tick() {
        minecraft.runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (player != null) {
            player.m_9236_().gameTime++;
            player.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One thing a player does. */
    public static void command(String line) throws Exception {
        String[] w = line.split(" +");
        switch (w[0]) {
            case "give" -> {
                Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(w[1]));
                player.m_150109_().setItem(player.m_150109_().f_35977_, new ItemStack(item));
                System.out.println("[hand] " + BuiltInRegistries.f_257033_.m_7981_(item));
            }
            case "slot" -> player.m_150109_().f_35977_ = Integer.parseInt(w[1]);
            case "swing" -> swing(w.length > 1 && w[1].equals("block") ? HitResult.Type.BLOCK : HitResult.Type.MISS);
            case "attack" -> {
                swing(HitResult.Type.ENTITY);
                player.m_9236_().m_6263_(player, player.x, player.y, player.z,
                        SoundEvent.m_262824_(new ResourceLocation("entity.player.attack." + w[1])), SoundSource.PLAYERS, 1.0f, 1.0f);
            }
            // a sound the server plays at a position, such as another player's attack
            case "sound" -> player.m_9236_().m_6263_(player, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                    SoundEvent.m_262824_(new ResourceLocation(w[1])), SoundSource.PLAYERS, 1.0f, 1.0f);
            case "use" -> {
                Item item = player.m_21205_().m_41720_();
                // Only projectile weapons, tridents and shields start being used; in Minecraft
                // each item's use decides, so food, potions and other items start being used too.
                if (item instanceof ProjectileWeaponItem || item instanceof TridentItem || item instanceof ShieldItem) {
                    player.startUsingItem(InteractionHand.MAIN_HAND);
                }
            }
            case "release" -> player.releaseUsingItem();
            case "key" -> press(w[1].equalsIgnoreCase("F12") ? 301 : w[1].equalsIgnoreCase("V") ? 86 : -1);
            case "esc" -> press(256);
            case "F3+T" -> {
                reloadResources();
                System.out.println("[chat] [Debug]: Reloaded resource packs");
            }
            case "mods" -> {
                var factory = ModLoadingContext.get().getExtensionPoint("clangor", ConfigScreenHandler.ConfigScreenFactory.class);
                minecraft.m_91152_(factory.screenFunction().apply(minecraft, minecraft.f_91080_));
            }
            case "screen" -> printScreen();
            case "click" -> {
                if (minecraft.f_91080_ != null) minecraft.f_91080_.m_6375_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
            }
            case "scroll" -> {
                if (minecraft.f_91080_ != null) minecraft.f_91080_.m_6050_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            }
            case "type" -> {
                for (char c : line.substring(line.indexOf(' ') + 1).toCharArray()) if (minecraft.f_91080_ != null) minecraft.f_91080_.charTyped(c);
            }
            default -> {
                if (line.equals("/reload")) {
                    player.m_5661_(Component.m_237113_("Reloading!"), false);
                    reloadData();
                } else if (line.startsWith("/")) {
                    try {
                        DISPATCHER.execute(line.substring(1), new CommandSourceStack());
                    } catch (CommandSyntaxException e) {
                        player.m_5661_(Component.m_237113_(e.getMessage()), false);
                    }
                } else if (!line.isEmpty()) {
                    System.out.println("Commands: give <item> | slot <0-8> | swing [block] | attack <crit|knockback|sweep|strong|weak|nodamage> | sound <id> <x> <y> <z> | use | release"
                            + " | key <F12|V> | /<command> | F3+T | mods | screen | click <x> <y> [button] | scroll <x> <y> <delta> | type <text> | esc | quit");
                }
            }
        }
    }

    /** A left click: Better Combat (when present) starts its attack with a weapon that carries its attributes; the arm swings. */
    private static void swing(HitResult.Type target) {
        minecraft.f_91077_ = new HitResult(target);
        ItemStack stack = player.m_21205_();
        if (ModList.get().isLoaded("bettercombat") && WeaponRegistry.getAttributes(stack) != null) {
            BetterCombatClientEvents.ATTACK_START.invoke(l -> l.onPlayerAttackStart(player, new AttackHand(stack)));
        }
        player.swing(InteractionHand.MAIN_HAND, false);
    }

    /** A key press goes to the open screen, else to the key bindings. */
    private static void press(int key) {
        if (minecraft.f_91080_ != null) minecraft.f_91080_.keyPressed(key);
        else KeyMapping.click(key);
    }

    /** What the open screen draws: its texts with their positions, top to bottom. */
    public static List<GuiGraphics.Text> printScreen() {
        if (minecraft.f_91080_ == null) {
            System.out.println("[screen] none");
            return List.of();
        }
        GuiGraphics graphics = new GuiGraphics();
        minecraft.f_91080_.m_88315_(graphics, 0, 0, 0);
        List<GuiGraphics.Text> texts = graphics.texts.stream().sorted(Comparator.comparingInt(GuiGraphics.Text::y).thenComparingInt(GuiGraphics.Text::x)).toList();
        System.out.println("[screen] " + minecraft.f_91080_.f_96539_.getString());
        texts.forEach(t -> System.out.println("  " + t.x() + "," + t.y() + " " + t.text() + (t.color() == 0xFFFFFF ? "" : String.format(" (#%06X)", t.color()))));
        return texts;
    }
}
