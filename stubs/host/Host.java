// The console host of this project: a stand-in for launching Minecraft 1.12.2 with Forge and playing.
// It loads the mod the way FML does, starts a world, logs a player in and turns typed lines into what a
// player does (commands, spawning, right-clicks, time passing), printing what the player would see.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLStateEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Host {
    /** The mod this host loads, found by name as FML finds the class annotated with @Mod. */
    public static final String MOD_CLASS = "net.norrario.NorraRio";
    public static final String DEFAULT_WORLD = "run/world";
    public static final String FIRST_PLAYER = "Player";

    private static final String HELP = String.join("\n",
            "help                                  this list",
            "/COMMAND ARGS                         run a command as the current player",
            "console /COMMAND ARGS                 run a command as the server console",
            "spawn villager [X Y Z] [PROFESSION] [child]   spawn a villager (profession 0-5)",
            "spawn zombie|creeper|skeleton|wolf [X Y Z]   spawn a mob (default: 2 blocks east of the player; ~ is relative)",
            "login NAME [op]                       log another player in",
            "as NAME                               act as that player from now on",
            "tp X Y Z                              move the current player",
            "give ITEM [COUNT]                     put an item into the hand slot (e.g. give wheat 3)",
            "hold SLOT                             select hotbar slot 0-8",
            "sneak on|off                          start or stop sneaking",
            "use ID                                right-click the entity with that id",
            "screen                                draw the open screen: its text (with positions), items and buttons",
            "click LABEL                           click the screen's button with that label (or the one starting so)",
            "clickat X Y [N]                       click that point of the screen (N times quickly; 2 is a double click)",
            "scroll N [X Y]                        turn the mouse wheel N notches (negative: towards you) at the pointer or X Y",
            "key ESC|ENTER|LEFT|RIGHT|UP|DOWN|HOME|END|BACKSPACE|DELETE [N]   press a key (N times)",
            "type TEXT                             type the text into the open screen",
            "close                                 close the open screen (or the trade screen)",
            "useitem X Y Z [FACE]                  right-click that block's face (up|down|north|south|east|west, default up) with the held item",
            "tooltip                               show the held item's tooltip",
            "tick [N]                              let N server ticks pass (default 1)",
            "setblock X Y Z BLOCK [PROP=VALUE...]  set a block (e.g. setblock 3 64 0 wheat age=7)",
            "fill X1 Y1 Z1 X2 Y2 Z2 BLOCK [PROP=VALUE...]   set every block of the box (air clears it)",
            "block X Y Z                           show the block there",
            "attack ID                             left-click the entity with the held item",
            "hurt AMOUNT                           the current player takes damage (as from a fall)",
            "put                                   shift-click the held stack into the open chest view",
            "action ID ACTION                      a villager-screen button's action for the entity (e.g. SET_WORKPLACE)",
            "look ID                               show an entity: where it is, child or adult, walking or not, held items and armour",
            "render ID                             the game client draws that entity once: renderer, scale, arm poses, textures bound (and any missing)",
            "kill ID [by ID]                       the player (or the mob with that id) kills the entity",
            "cure ID [TICKS]                       start curing a zombie villager (default: 3600-6000 ticks, as the game)",
            "difficulty [peaceful|easy|normal|hard]   show or set the difficulty",
            "gamerule NAME [VALUE]                 show or set a game rule (e.g. gamerule doMobLoot false)",
            "sounds                                the sounds heard (within 16 blocks) since the last look",
            "entities                              list entities near the player",
            "inv                                   show the current player's inventory",
            "stop                                  save the world and stop");

    // The mod is loaded once per process, as a game process loads its mods once; each start then
    // runs a (new) server on the given world folder.
    private static Object modInstance;
    private static Class<?> modClass;
    private static String modId;
    private static Side loadedSide;
    private static File configFile;

    private final Side side;
    private final File worldFolder;
    private final StringBuilder out = new StringBuilder();
    private final Map<EntityPlayerMP, Integer> chatSeen = new IdentityHashMap<EntityPlayerMP, Integer>();
    private final Map<List<IMessage>, Integer> packetsSeen = new IdentityHashMap<List<IMessage>, Integer>();
    private final ICommandSender console = new Console();
    private MinecraftServer server;
    private CommandHandler commands;
    private EntityPlayerMP player;
    private boolean stopped;
    private Minecraft client;
    private int mouseX;
    private int mouseY;
    private int soundsSeen;

    private Host(File worldFolder, Side side) {
        this.side = side;
        this.worldFolder = worldFolder.getAbsoluteFile();
    }

    /**
     * Starts the game client with its integrated server in one process (the mod loaded with its client side,
     * the first time): the server runs on the world folder, "Player" (operator) logs in and the client plays as it.
     */
    public static Host start(File worldFolder) {
        return start(worldFolder, Side.CLIENT);
    }

    /** Side.CLIENT: the game client and its integrated server; Side.SERVER: a dedicated server (no screens). */
    public static Host start(File worldFolder, Side side) {
        Host host = new Host(worldFolder, side);
        host.boot();
        return host;
    }

    private void boot() {
        if (side == Side.CLIENT) {
            client = new Minecraft(854, 480);
            FMLCommonHandler.instance().setClientThread(client);
        }
        loadMod(side, worldFolder.getParentFile());
        server = new MinecraftServer(worldFolder);
        FMLCommonHandler.instance().setServer(server);
        commands = new CommandHandler(server);
        FMLServerStartingEvent starting = new FMLServerStartingEvent();
        fire(starting);
        for (ICommand command : starting.getCommands()) {
            commands.registerCommand(command);
        }
        print("Started a server on " + worldFolder + " with " + modName());
        switchTo(login(FIRST_PLAYER, true));
        step();
    }

    // ---------------------------------------------------------------- loading the mod, FML style

    private static synchronized void loadMod(Side side, File runDir) {
        if (modInstance != null) {
            if (side != loadedSide) {
                throw new IllegalStateException("The mod was already loaded for the " + loadedSide + " side");
            }
            return;
        }
        FMLCommonHandler.instance().setSide(side);
        try {
            modClass = Class.forName(MOD_CLASS);
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException("Mod class " + MOD_CLASS + " not found", ex);
        }
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalStateException(MOD_CLASS + " is not annotated with @Mod");
        }
        modId = mod.modid();
        modInstance = newInstance(modClass);
        loadedSide = side;
        injectFields(side);
        for (Class<?> subscriber : findEventBusSubscribers(side)) {
            MinecraftForge.EVENT_BUS.register(subscriber);
        }

        FMLPreInitializationEvent preInit = new FMLPreInitializationEvent(new File(runDir, "config"), modId);
        configFile = preInit.getSuggestedConfigurationFile();
        fire(preInit);

        // Only the Item registry event is posted, once per process. Forge posts a
        // RegistryEvent.Register for every registry, blocks before items, so a mod's block or
        // other registrations do not run in this host.
        RegistryEvent.Register<Item> items = new RegistryEvent.Register<Item>(Item.class);
        MinecraftForge.EVENT_BUS.post(items);
        for (Item item : items.getRegistry().entries) {
            Item.register(item.getRegistryName(), item);
        }
        if (side == Side.CLIENT) {
            MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        }

        fire(new FMLInitializationEvent());
    }

    /** Fills the mod class's @Mod.Instance and @SidedProxy static fields. */
    private static void injectFields(Side side) {
        for (Field field : modClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            Mod.Instance instance = field.getAnnotation(Mod.Instance.class);
            if (instance != null && (instance.value().isEmpty() || instance.value().equals(modId))) {
                setStatic(field, modInstance);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                String proxyClass = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                try {
                    setStatic(field, newInstance(Class.forName(proxyClass)));
                } catch (ClassNotFoundException ex) {
                    throw new IllegalStateException("Proxy class " + proxyClass + " not found", ex);
                }
            }
        }
    }

    /** The classes of the mod (its package and below, in its directory or jar) with @Mod.EventBusSubscriber for this side. */
    private static List<Class<?>> findEventBusSubscribers(Side side) {
        // FML finds @Mod.EventBusSubscriber classes anywhere in the mod's files from its
        // annotation data and matches the annotation's modid. This scans only the mod class's
        // package and below, and ignores modid.
        List<Class<?>> found = new ArrayList<Class<?>>();
        ClassLoader loader = modClass.getClassLoader();
        for (String name : modClassNames()) {
            Class<?> type;
            try {
                type = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError ex) {
                continue;
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null) continue;
            if (subscriber.value().length > 0 && !Arrays.asList(subscriber.value()).contains(side)) continue;
            found.add(type);
        }
        return found;
    }

    private static List<String> modClassNames() {
        String packagePath = modClass.getPackage().getName().replace('.', '/') + "/";
        List<String> names = new ArrayList<String>();
        try {
            URI location = modClass.getProtectionDomain().getCodeSource().getLocation().toURI();
            File root = new File(location);
            if (root.isDirectory()) {
                collectClassNames(new File(root, packagePath), packagePath, names);
            } else {
                try (JarFile jar = new JarFile(root)) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(packagePath) && entry.endsWith(".class")) {
                            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot scan the mod's classes", ex);
        }
        Collections.sort(names);
        return names;
    }

    private static void collectClassNames(File dir, String path, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collectClassNames(file, path + file.getName() + "/", names);
            } else if (file.getName().endsWith(".class")) {
                String name = path + file.getName();
                names.add(name.substring(0, name.length() - 6).replace('/', '.'));
            }
        }
    }

    /** Calls the mod's @Mod.EventHandler methods that take this life-cycle event. */
    private static void fire(FMLStateEvent event) {
        for (Method method : modClass.getMethods()) {
            if (method.getAnnotation(Mod.EventHandler.class) == null) continue;
            if (method.getParameterTypes().length != 1 || !method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(modInstance, event);
            } catch (java.lang.reflect.InvocationTargetException ex) {
                Throwable cause = ex.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + type.getName(), ex);
        }
    }

    private static void setStatic(Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(null, value);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String modName() {
        Mod mod = modClass.getAnnotation(Mod.class);
        return mod.name() + " " + mod.version() + " (" + mod.modid() + ")";
    }

    // ---------------------------------------------------------------- what the host holds

    public WorldServer world() {
        return server.getOverworld();
    }

    /** The player the typed lines act as. */
    public EntityPlayerMP player() {
        return player;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** The configuration file the mod was given at preInit. */
    public static File configFile() {
        return configFile;
    }

    // ---------------------------------------------------------------- the console

    public static void main(String[] args) throws IOException {
        Host host = start(new File(args.length > 0 ? args[0] : DEFAULT_WORLD));
        System.out.print(host.output());
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.isStopped() && (line = in.readLine()) != null) {
            if (echo && !line.trim().isEmpty()) System.out.println("> " + line);
            System.out.print(host.run(line));
            System.out.flush();
        }
        if (!host.isStopped()) {
            host.stop();
            System.out.print(host.output());
        }
    }

    /** Does one typed line and returns what the player would see (each line ends with a newline). */
    public String run(String line) {
        String trimmed = line.trim();
        if (!trimmed.isEmpty()) {
            GuiScreen screenBefore = currentScreen();
            Object tradingBefore = player.tradingWith;
            try {
                dispatch(trimmed);
            } catch (UsageError ex) {
                print(ex.getMessage());
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                print("error: " + ex);
            }
            if (!stopped) {
                try {
                    step();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                    print("error: " + ex);
                }
                showScreenChange(screenBefore, tradingBefore);
            }
        }
        return output();
    }

    /** What is waiting to be shown: printed lines, then new chat lines and packets of the current player. */
    public String output() {
        showNewChat();
        String text = out.toString();
        out.setLength(0);
        return text;
    }

    private void showNewChat() {
        if (player == null) return;
        List<String> chat = player.receivedMessages;
        Integer seen = chatSeen.get(player);
        for (int i = seen == null ? 0 : seen; i < chat.size(); i++) {
            print("[chat] " + chat.get(i));
        }
        chatSeen.put(player, chat.size());
        for (SimpleNetworkWrapper channel : NetworkRegistry.INSTANCE.getChannels()) {
            List<IMessage> packets = channel.sentTo(player);
            Integer count = packetsSeen.get(packets);
            for (int i = count == null ? 0 : count; i < packets.size(); i++) {
                print("[packet] " + channel.getChannelName() + ": " + packets.get(i).getClass().getSimpleName());
            }
            packetsSeen.put(packets, packets.size());
        }
    }

    private void dispatch(String line) {
        if (line.startsWith("/")) {
            command(line);
            return;
        }
        String[] words = line.split("\\s+");
        String verb = words[0].toLowerCase(Locale.ROOT);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        String rest = line.substring(words[0].length()).trim();
        switch (verb) {
            case "help":
                print(HELP);
                break;
            case "console":
                if (rest.isEmpty()) throw new UsageError("Usage: console /COMMAND ARGS");
                consoleCommand(rest);
                break;
            case "spawn":
                spawnVerb(args);
                break;
            case "login": {
                if (args.length < 1 || args.length > 2 || (args.length == 2 && !"op".equalsIgnoreCase(args[1]))) {
                    throw new UsageError("Usage: login NAME [op]");
                }
                login(args[0], args.length == 2);
                break;
            }
            case "as":
                if (args.length != 1) throw new UsageError("Usage: as NAME");
                as(args[0]);
                break;
            case "tp":
                if (args.length != 3) throw new UsageError("Usage: tp X Y Z");
                tp(coordinate(args[0], player.field_70165_t), coordinate(args[1], player.field_70163_u),
                        coordinate(args[2], player.field_70161_v));
                break;
            case "give":
                if (args.length < 1 || args.length > 2) throw new UsageError("Usage: give ITEM [COUNT]");
                give(args[0], args.length == 2 ? integer(args[1]) : 1);
                break;
            case "hold":
                if (args.length != 1) throw new UsageError("Usage: hold SLOT");
                hold(integer(args[0]));
                break;
            case "sneak":
                if (args.length != 1 || !(args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("off"))) {
                    throw new UsageError("Usage: sneak on|off");
                }
                sneak(args[0].equalsIgnoreCase("on"));
                break;
            case "use":
                if (args.length != 1) throw new UsageError("Usage: use ID");
                use(integer(args[0]));
                break;
            case "useitem": {
                if (args.length < 3 || args.length > 4) throw new UsageError("Usage: useitem X Y Z [FACE]");
                EnumFacing face = args.length == 4 ? EnumFacing.func_176739_a(args[3]) : EnumFacing.UP;
                if (face == null) throw new UsageError("The face must be up, down, north, south, east or west");
                useItem(blockPos(args, 0), face);
                break;
            }
            case "tooltip":
                if (args.length != 0) throw new UsageError("Usage: tooltip");
                print(String.join("\n", tooltip()));
                break;
            case "tick":
                if (args.length > 1) throw new UsageError("Usage: tick [N]");
                tick(args.length == 1 ? integer(args[0]) : 1);
                break;
            case "setblock":
                if (args.length < 4) throw new UsageError("Usage: setblock X Y Z BLOCK [PROP=VALUE...]");
                setBlock(blockPos(args, 0), args[3], Arrays.copyOfRange(args, 4, args.length));
                break;
            case "fill":
                if (args.length < 7) throw new UsageError("Usage: fill X1 Y1 Z1 X2 Y2 Z2 BLOCK [PROP=VALUE...]");
                fill(blockPos(args, 0), blockPos(args, 3), args[6], Arrays.copyOfRange(args, 7, args.length));
                break;
            case "block":
                if (args.length != 3) throw new UsageError("Usage: block X Y Z");
                print(block(blockPos(args, 0)));
                break;
            case "attack":
                if (args.length != 1) throw new UsageError("Usage: attack ID");
                attack(integer(args[0]));
                break;
            case "hurt":
                if (args.length != 1 || !isNumber(args[0])) throw new UsageError("Usage: hurt AMOUNT");
                hurt(Float.parseFloat(args[0]));
                break;
            case "put":
                if (args.length != 0) throw new UsageError("Usage: put");
                put();
                break;
            case "action":
                if (args.length != 2) throw new UsageError("Usage: action ID ACTION");
                action(integer(args[0]), args[1]);
                break;
            case "look":
                if (args.length != 1) throw new UsageError("Usage: look ID");
                print(look(integer(args[0])));
                break;
            case "render":
                if (args.length != 1) throw new UsageError("Usage: render ID");
                print(render(integer(args[0])));
                break;
            case "kill":
                if (args.length != 1 && !(args.length == 3 && args[1].equalsIgnoreCase("by"))) {
                    throw new UsageError("Usage: kill ID [by ID]");
                }
                kill(integer(args[0]), args.length == 3 ? integer(args[2]) : -1);
                break;
            case "cure":
                if (args.length < 1 || args.length > 2) throw new UsageError("Usage: cure ID [TICKS]");
                cure(integer(args[0]), args.length == 2 ? integer(args[1]) : -1);
                break;
            case "difficulty":
                if (args.length > 1) throw new UsageError("Usage: difficulty [peaceful|easy|normal|hard]");
                difficulty(args.length == 1 ? args[0] : null);
                break;
            case "gamerule":
                if (args.length < 1 || args.length > 2) throw new UsageError("Usage: gamerule NAME [VALUE]");
                gamerule(args[0], args.length == 2 ? args[1] : null);
                break;
            case "sounds":
                print(sounds());
                break;
            case "screen":
                if (args.length != 0) throw new UsageError("Usage: screen");
                print(screen());
                break;
            case "click":
                if (rest.isEmpty()) throw new UsageError("Usage: click LABEL");
                click(rest);
                break;
            case "clickat":
                if (args.length < 2 || args.length > 3) throw new UsageError("Usage: clickat X Y [N]");
                clickAt(integer(args[0]), integer(args[1]), args.length == 3 ? integer(args[2]) : 1);
                break;
            case "scroll":
                if (args.length != 1 && args.length != 3) throw new UsageError("Usage: scroll N [X Y]");
                scroll(integer(args[0]), args.length == 3 ? integer(args[1]) : mouseX, args.length == 3 ? integer(args[2]) : mouseY);
                break;
            case "key":
                if (args.length < 1 || args.length > 2) throw new UsageError("Usage: key ESC|ENTER|LEFT|RIGHT|UP|DOWN|HOME|END|BACKSPACE|DELETE [N]");
                key(args[0], args.length == 2 ? integer(args[1]) : 1);
                break;
            case "type": {
                String typed = line.substring(words[0].length());
                if (typed.startsWith(" ")) typed = typed.substring(1);
                if (typed.isEmpty()) throw new UsageError("Usage: type TEXT");
                type(typed);
                break;
            }
            case "close":
                if (args.length != 0) throw new UsageError("Usage: close");
                close();
                break;
            case "entities":
                print(entities());
                break;
            case "inv":
                print(inventory());
                break;
            case "stop":
                stop();
                break;
            default:
                throw new UsageError("Unknown verb: " + verb + " (type help)");
        }
    }

    // ---------------------------------------------------------------- verbs

    /** Runs a command (with or without the slash) as the current player; 1 when it succeeded. */
    public int command(String line) {
        return commands.executeCommand(player, line);
    }

    /** Runs a command as the server console; its messages are printed with "[console] ". */
    public int consoleCommand(String line) {
        return commands.executeCommand(console, line);
    }

    /** Spawns a villager; profession -1 lets the villager pick one. Returns null when the spawn was canceled. */
    public EntityVillager spawnVillager(double x, double y, double z, int profession, boolean child) {
        EntityVillager villager = profession >= 0 ? new EntityVillager(world(), profession) : new EntityVillager(world());
        if (child) villager.func_70873_a(-24000);
        return spawnEntity(villager, x, y, z) ? villager : null;
    }

    /** Spawns an entity by type name (villager, zombie, creeper, skeleton, ...). Returns null when canceled. */
    public Entity spawn(String type, double x, double y, double z) {
        Entity entity = EntityList.create(type, world());
        if (entity == null) throw new UsageError("Unknown entity type: " + type);
        return spawnEntity(entity, x, y, z) ? entity : null;
    }

    private boolean spawnEntity(Entity entity, double x, double y, double z) {
        entity.func_70107_b(x, y, z);
        boolean spawned = world().func_72838_d(entity);
        if (spawned) {
            print("Spawned " + typeName(entity) + " id=" + entity.func_145782_y() + " uuid=" + entity.func_110124_au());
        } else {
            print("The " + typeName(entity) + " was not spawned (the spawn was canceled)");
        }
        return spawned;
    }

    private void spawnVerb(String[] args) {
        if (args.length < 1) throw new UsageError("Usage: spawn villager [X Y Z] [PROFESSION] [child] | spawn zombie|creeper|skeleton [X Y Z]");
        String type = args[0].toLowerCase(Locale.ROOT);
        double x = player.field_70165_t + 2;
        double y = player.field_70163_u;
        double z = player.field_70161_v;
        int next = 1;
        if (args.length >= 4 && isCoordinate(args[1]) && isCoordinate(args[2]) && isCoordinate(args[3])) {
            x = coordinate(args[1], player.field_70165_t);
            y = coordinate(args[2], player.field_70163_u);
            z = coordinate(args[3], player.field_70161_v);
            next = 4;
        }
        if (type.equals("villager")) {
            int profession = -1;
            boolean child = false;
            for (int i = next; i < args.length; i++) {
                if (args[i].equalsIgnoreCase("child") && !child) {
                    child = true;
                } else if (profession < 0 && !child) {
                    profession = integer(args[i]);
                    if (profession < 0) throw new UsageError("The profession must be 0 or more");
                } else {
                    throw new UsageError("Usage: spawn villager [X Y Z] [PROFESSION] [child]");
                }
            }
            spawnVillager(x, y, z, profession, child);
        } else {
            if (next < args.length) throw new UsageError("Usage: spawn " + type + " [X Y Z]");
            spawn(type, x, y, z);
        }
    }

    /** Logs a player in (permission level 4 when op). */
    public EntityPlayerMP login(String name, boolean op) {
        if (server.func_184103_al().getPlayerByName(name) != null) {
            throw new UsageError(name + " is already logged in");
        }
        EntityPlayerMP joined = server.func_184103_al().login(name, op);
        print(joined.func_70005_c_() + " joined the game" + (op ? " (operator)" : "") + " uuid=" + joined.func_110124_au());
        return joined;
    }

    /** Makes the named logged-in player the current one. */
    public EntityPlayerMP as(String name) {
        EntityPlayerMP other = server.func_184103_al().getPlayerByName(name);
        if (other == null) throw new UsageError("No player named " + name + " is logged in");
        showNewChat();
        switchTo(other);
        print("Now playing as " + other.func_70005_c_());
        return other;
    }

    private void switchTo(EntityPlayerMP next) {
        player = next;
        SimpleNetworkWrapper.setClientPlayer(next);
        if (client != null) {
            client.joinAs(next);
            for (SimpleNetworkWrapper channel : NetworkRegistry.INSTANCE.getChannels()) channel.deliverPending(next);
        }
    }

    public void tp(double x, double y, double z) {
        player.func_70107_b(x, y, z);
        print("Teleported " + player.func_70005_c_() + " to " + position(player));
    }

    /** Puts a new stack of the item into the current player's hand slot. */
    public ItemStack give(String itemName, int count) {
        Item item = Item.getByName(itemName);
        if (item == null) throw new UsageError("Unknown item: " + itemName);
        ItemStack stack = new ItemStack(item, count, 0);
        InventoryPlayer inventory = player.field_71071_by;
        inventory.func_70299_a(inventory.field_70461_c, stack);
        print("Gave " + stack + " into hand slot " + inventory.field_70461_c);
        return stack;
    }

    /** Selects a hotbar slot (0-8). */
    public void hold(int slot) {
        if (slot < 0 || slot > 8) throw new UsageError("The hotbar slot must be 0-8");
        player.field_71071_by.field_70461_c = slot;
        print("Holding slot " + slot + ": " + describe(player.field_71071_by.func_70448_g()));
    }

    public void sneak(boolean on) {
        player.setSneaking(on);
        print(player.func_70005_c_() + (on ? " is sneaking" : " stopped sneaking"));
    }

    /** Right-clicks an entity with the main hand; returns true when a handler took the click (canceled the event). */
    public boolean use(int entityId) {
        Entity target = world().func_73045_a(entityId);
        if (target == null) throw new UsageError("No entity with id " + entityId);
        // The game posts EntityInteractSpecific before this event. If neither is canceled, it
        // calls the entity's processInitialInteract (leads first, then processInteract) and then
        // the held item's itemInteractionForEntity. This host skips the specific event, the lead
        // handling and the item step, so name tags or shears do nothing here.
        boolean handled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, target));
        // not taken by a handler: the mob's own reaction (a wolf eats a bone)
        if (!handled && target instanceof net.minecraft.entity.EntityLiving) {
            handled = ((net.minecraft.entity.EntityLiving) target).func_184645_a(player, EnumHand.MAIN_HAND);
            if (handled && target instanceof net.minecraft.entity.passive.EntityTameable) {
                print(((net.minecraft.entity.passive.EntityTameable) target).func_70909_n() ? "Tamed!" : "Not tamed yet.");
            }
        }
        if (!handled) print("Nothing happened.");
        return handled;
    }

    /** Right-clicks the face of a block with the item in the main hand (Item.onItemUse); creative keeps the count. */
    public EnumActionResult useItem(BlockPos pos, EnumFacing face) {
        if (world().func_175623_d(pos)) throw new UsageError("There is no block at " + pos + " to click");
        ItemStack held = player.func_184586_b(EnumHand.MAIN_HAND);
        if (held.func_190926_b()) {
            print("Nothing happened.");
            return EnumActionResult.PASS;
        }
        int count = held.func_190916_E();
        // In the game a right-click on a block first posts PlayerInteractEvent.RightClickBlock and
        // lets the block's onBlockActivated act, unless the player sneaks while holding something.
        // This host calls Item.onItemUse directly, always at the centre of the clicked face rather
        // than where the cursor hit.
        EnumActionResult result = held.func_77973_b().func_180614_a(player, player.field_70170_p, pos, EnumHand.MAIN_HAND, face,
                0.5F + 0.5F * face.func_82601_c(), 0.5F + 0.5F * face.func_96559_d(), 0.5F + 0.5F * face.func_82599_e());
        if (player.field_71075_bZ.field_75098_d) held.func_190920_e(count);
        if (result == EnumActionResult.PASS) print("Nothing happened.");
        return result;
    }

    /** The held item's tooltip as the game shows it: its name, then the item's own lines. */
    public List<String> tooltip() {
        ItemStack held = player.func_184586_b(EnumHand.MAIN_HAND);
        if (held.func_190926_b()) throw new UsageError("Nothing in hand");
        List<String> lines = new ArrayList<String>();
        // ItemStack.getTooltip in the game also lists enchantments, lore and attribute lines such
        // as attack damage, and Forge posts ItemTooltipEvent. Here only the display name and the
        // item's addInformation lines appear.
        lines.add(held.func_82833_r());
        held.func_77973_b().func_77624_a(held, player.field_70170_p, lines, ITooltipFlag.TooltipFlags.NORMAL);
        return lines;
    }

    /** Lets n server ticks pass. */
    public void tick(int n) {
        int particlesBefore = world().particles.size();
        for (int i = 0; i < n; i++) {
            server.tick();
            if (client != null) client.func_71407_l();
        }
        print(n + " tick(s) passed; world time " + world().func_82737_E());
        showParticles(particlesBefore);
    }

    /** The particle effects the server sent since the given count, one line each (the latest 20). */
    private void showParticles(int from) {
        List<WorldServer.SpawnedParticle> particles = world().particles;
        if (particles.size() - from > 20) {
            print("[particles] " + (particles.size() - from - 20) + " earlier effect(s) not shown");
            from = particles.size() - 20;
        }
        for (int i = from; i < particles.size(); i++) {
            WorldServer.SpawnedParticle p = particles.get(i);
            print(String.format(Locale.ROOT, "[particles] %dx %s at (%.2f, %.2f, %.2f)", p.count, p.type.func_179346_b(), p.x, p.y, p.z));
        }
    }

    /** Sets a block to the state of the named block with the given property values ("age=7"). */
    public net.minecraft.block.state.IBlockState setBlock(BlockPos pos, String blockName, String... properties) {
        net.minecraft.block.state.IBlockState state = blockState(blockName, properties);
        if (!world().isValid(pos)) throw new UsageError("Outside the world: " + pos);
        world().func_175656_a(pos, state);
        print("Set the block at " + pos + " to " + state);
        return state;
    }

    /** Sets every block of the box between two corners; returns how many there are. */
    public int fill(BlockPos from, BlockPos to, String blockName, String... properties) {
        net.minecraft.block.state.IBlockState state = blockState(blockName, properties);
        int minX = Math.min(from.func_177958_n(), to.func_177958_n()), maxX = Math.max(from.func_177958_n(), to.func_177958_n());
        int minY = Math.max(0, Math.min(from.func_177956_o(), to.func_177956_o()));
        int maxY = Math.min(255, Math.max(from.func_177956_o(), to.func_177956_o()));
        int minZ = Math.min(from.func_177952_p(), to.func_177952_p()), maxZ = Math.max(from.func_177952_p(), to.func_177952_p());
        long volume = (long) (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
        // The /fill command also stops at 32768 blocks but refuses a box that reaches below height
        // 0 or above 255. This verb instead clamps the box to heights 0-255 and counts only what
        // remains.
        if (volume > 32768) throw new UsageError("Too many blocks (" + volume + " > 32768)");
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    world().func_175656_a(new BlockPos(x, y, z), state);
                }
            }
        }
        print("Filled " + volume + " block(s) with " + state);
        return (int) volume;
    }

    /** The block at a position, with its property values. */
    public String block(BlockPos pos) {
        return "Block at " + pos + ": " + world().func_180495_p(pos);
    }

    private static net.minecraft.block.state.IBlockState blockState(String blockName, String[] properties) {
        net.minecraft.block.Block block = net.minecraft.block.Block.getByName(blockName);
        if (block == null) throw new UsageError("Unknown block: " + blockName);
        net.minecraft.block.state.IBlockState state = block.func_176223_P();
        for (String assignment : properties) {
            int eq = assignment.indexOf('=');
            if (eq <= 0) throw new UsageError("Not PROPERTY=VALUE: " + assignment);
            state = withValue(state, assignment.substring(0, eq), assignment.substring(eq + 1));
        }
        return state;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static net.minecraft.block.state.IBlockState withValue(net.minecraft.block.state.IBlockState state,
            String name, String value) {
        for (net.minecraft.block.properties.IProperty property : state.func_177227_a()) {
            if (!property.func_177701_a().equals(name)) continue;
            List<String> names = new ArrayList<String>();
            for (Object allowed : property.func_177700_c()) {
                String allowedName = property.func_177702_a((Comparable) allowed);
                if (allowedName.equals(value)) return state.func_177226_a(property, (Comparable) allowed);
                names.add(allowedName);
            }
            throw new UsageError(name + " must be one of " + names);
        }
        throw new UsageError(state.func_177230_c().getRegistryName() + " has no property " + name);
    }

    /** Left-clicks an entity: hits it with the held item (1 + the item's attack damage); the item wears as it does. */
    public boolean attack(int entityId) {
        Entity target = world().func_73045_a(entityId);
        if (target == null) throw new UsageError("No entity with id " + entityId);
        ItemStack held = player.func_184586_b(EnumHand.MAIN_HAND);
        // The game's player attack also scales damage by the attack cooldown and adds critical
        // hits, enchantment damage, knockback and sweeps. Here damage is only the player's base 1
        // plus the held item's add-type (operation 0) modifiers; a diamond sword's 6 gives 1 + 6 =
        // 7.
        double damage = 1.0D;
        for (net.minecraft.entity.ai.attributes.AttributeModifier modifier : held.func_111283_C(
                net.minecraft.inventory.EntityEquipmentSlot.MAINHAND).get(
                net.minecraft.entity.SharedMonsterAttributes.field_111264_e.func_111108_a())) {
            if (modifier.func_111169_c() == 0) damage += modifier.func_111164_d();
        }
        boolean hit = target.func_70097_a(net.minecraft.util.DamageSource.causePlayerDamage(player), (float) damage);
        if (hit && target instanceof net.minecraft.entity.EntityLivingBase && !held.func_190926_b()) {
            held.func_77973_b().func_77644_a(held, (net.minecraft.entity.EntityLivingBase) target, player);
        }
        print(player.func_70005_c_() + (hit ? " hit " : " could not hurt ") + typeName(target) + " #" + entityId
                + String.format(Locale.ROOT, " for %.1f", damage) + health(target)
                + (held.func_77984_f() ? "; " + held + " worn " + held.func_77952_i() + "/" + held.func_77958_k() : ""));
        return hit;
    }

    /** The current player takes damage, as from a fall. */
    public boolean hurt(float amount) {
        // In Minecraft DamageSource.FALL also bypasses armour. A new source named "fall" lacks
        // that flag, so the game would let worn armour reduce this damage.
        boolean hurt = player.func_70097_a(new net.minecraft.util.DamageSource("fall"), amount);
        print(player.func_70005_c_() + (hurt ? " was hurt" : " was not hurt") + health(player));
        return hurt;
    }

    /** Shift-clicks the held stack into the open chest view (its chest part): merged into stacks, then empty slots. */
    public ItemStack put() {
        if (!(player.field_71070_bA instanceof net.minecraft.inventory.ContainerChest)) {
            throw new UsageError("No chest view is open");
        }
        net.minecraft.inventory.IInventory chest = ((net.minecraft.inventory.ContainerChest) player.field_71070_bA).func_85151_d();
        InventoryPlayer inventory = player.field_71071_by;
        ItemStack held = inventory.func_70448_g();
        if (held.func_190926_b()) throw new UsageError("Nothing in hand");
        String moving = held.toString();
        int before = held.func_190916_E();
        for (int pass = 0; pass < 2 && !held.func_190926_b(); pass++) {
            for (int slot = 0; slot < chest.func_70302_i_() && !held.func_190926_b(); slot++) {
                ItemStack there = chest.func_70301_a(slot);
                int limit = Math.min(chest.func_70297_j_(), held.func_77976_d());
                if (pass == 0 && !there.func_190926_b() && held.func_77985_e() && ItemStack.func_179545_c(there, held)
                        && ItemStack.func_77970_a(there, held) && there.func_190916_E() < limit) {
                    int move = Math.min(held.func_190916_E(), limit - there.func_190916_E());
                    there.func_190917_f(move);
                    held.func_190918_g(move);
                } else if (pass == 1 && there.func_190926_b()) {
                    chest.func_70299_a(slot, held.func_77979_a(Math.min(limit, held.func_190916_E())));
                }
            }
        }
        chest.func_70296_d();
        if (held.func_190926_b()) inventory.func_70299_a(inventory.field_70461_c, ItemStack.field_190927_a);
        print(held.func_190926_b() ? "Moved " + moving + " into " + chest.func_70005_c_()
                : held.func_190916_E() == before ? "Nothing moved: " + chest.func_70005_c_() + " is full"
                : "Moved part of " + moving + " into " + chest.func_70005_c_() + "; it is full (" + held + " left)");
        return held;
    }

    /**
     * Sends what a villager-screen button sends, as the current player's client: the mod's server-bound message
     * that is made from an entity id and an action constant of that name (the screen is not drawn here). The
     * server handles it at the end of the next tick.
     */
    public void action(int entityId, String actionName) {
        for (SimpleNetworkWrapper channel : NetworkRegistry.INSTANCE.getChannels()) {
            for (Class<? extends IMessage> type : channel.getMessageTypes(Side.SERVER)) {
                for (Constructor<?> constructor : type.getConstructors()) {
                    Class<?>[] parameters = constructor.getParameterTypes();
                    if (parameters.length != 2 || parameters[0] != int.class || !parameters[1].isEnum()) continue;
                    for (Object constant : parameters[1].getEnumConstants()) {
                        if (!((Enum<?>) constant).name().equalsIgnoreCase(actionName)) continue;
                        try {
                            channel.sendToServer((IMessage) constructor.newInstance(entityId, constant));
                        } catch (ReflectiveOperationException ex) {
                            throw new IllegalStateException(ex);
                        }
                        print("Sent " + constant + " for entity " + entityId);
                        return;
                    }
                }
            }
        }
        throw new UsageError("No screen action named " + actionName);
    }

    /** The player (killerId -1) or the living entity with that id deals the target its remaining health as damage. */
    public boolean kill(int entityId, int killerId) {
        Entity target = world().func_73045_a(entityId);
        if (target == null) throw new UsageError("No entity with id " + entityId);
        Entity killer = killerId < 0 ? player : world().func_73045_a(killerId);
        if (!(killer instanceof net.minecraft.entity.EntityLivingBase)) {
            throw new UsageError("No living entity with id " + killerId);
        }
        net.minecraft.util.DamageSource source = killer instanceof EntityPlayer
                ? net.minecraft.util.DamageSource.causePlayerDamage((EntityPlayer) killer)
                : net.minecraft.util.DamageSource.func_76358_a((net.minecraft.entity.EntityLivingBase) killer);
        float amount = target instanceof net.minecraft.entity.EntityLivingBase
                ? ((net.minecraft.entity.EntityLivingBase) target).func_110143_aJ() : Float.MAX_VALUE;
        // The /kill command uses out-of-world damage, which armour does not reduce. This deals
        // only the target's current health as damage from the killer, so armour, resistance or a
        // canceled attack can leave it alive, as the message then reports.
        target.func_70097_a(source, amount);
        boolean dead = !target.func_70089_S();
        print(killer.func_70005_c_() + (dead ? " killed " : " could not kill ") + typeName(target) + " #" + entityId
                + " \"" + target.func_70005_c_() + "\"" + health(target));
        return dead;
    }

    /** Starts curing a zombie villager (what a golden apple does to a weakened one); ticks -1: 3600-6000 as the game. */
    public void cure(int entityId, int ticks) {
        Entity target = world().func_73045_a(entityId);
        if (!(target instanceof net.minecraft.entity.monster.EntityZombieVillager)) {
            throw new UsageError("No zombie villager with id " + entityId);
        }
        int time = ticks > 0 ? ticks : 3600 + world().field_73012_v.nextInt(2401);
        ((net.minecraft.entity.monster.EntityZombieVillager) target).func_191991_a(player.func_110124_au(), time);
        print("Zombie villager #" + entityId + " is being cured; it turns back into a villager in " + time + " ticks");
    }

    /** Shows the difficulty, or sets it (name or 0-3). */
    public void difficulty(String level) {
        if (level != null) {
            net.minecraft.world.EnumDifficulty chosen = null;
            for (net.minecraft.world.EnumDifficulty d : net.minecraft.world.EnumDifficulty.values()) {
                if (d.name().equalsIgnoreCase(level) || String.valueOf(d.func_151525_a()).equals(level)) chosen = d;
            }
            if (chosen == null) throw new UsageError("Usage: difficulty [peaceful|easy|normal|hard]");
            world().setDifficulty(chosen);
        }
        print("Difficulty: " + world().func_175659_aa().name().toLowerCase(Locale.ROOT));
    }

    /** Shows a game rule, or sets it. */
    public void gamerule(String name, String value) {
        net.minecraft.world.GameRules rules = world().func_82736_K();
        if (value != null) {
            rules.func_82764_b(name, value);
        } else if (!rules.func_82765_e(name)) {
            throw new UsageError("No game rule named " + name);
        }
        print("Game rule " + name + " = " + rules.func_82767_a(name));
    }

    /** The sounds played within 16 blocks of the current player since the last call, with how often each. */
    public String sounds() {
        List<World.PlayedSound> played = world().playedSounds;
        Map<String, Integer> heard = new java.util.LinkedHashMap<String, Integer>();
        for (int i = Math.min(soundsSeen, played.size()); i < played.size(); i++) {
            World.PlayedSound sound = played.get(i);
            if (sound.entity.func_70068_e(player) > 16 * 16) continue;
            String key = sound.sound + " from " + typeName(sound.entity) + " #" + sound.entity.func_145782_y()
                    + " \"" + sound.entity.func_70005_c_() + "\"";
            Integer count = heard.get(key);
            heard.put(key, count == null ? 1 : count + 1);
        }
        soundsSeen = played.size();
        StringBuilder text = new StringBuilder(heard.isEmpty() ? "No sounds heard" : "Sounds heard:");
        for (Map.Entry<String, Integer> e : heard.entrySet()) {
            text.append("\n  ").append(e.getKey()).append(e.getValue() > 1 ? " x" + e.getValue() : "");
        }
        return text.toString();
    }

    private static String health(Entity entity) {
        if (!(entity instanceof net.minecraft.entity.EntityLivingBase)) return "";
        net.minecraft.entity.EntityLivingBase living = (net.minecraft.entity.EntityLivingBase) entity;
        return String.format(Locale.ROOT, ": health %.1f/%.1f", living.func_110143_aJ(), living.func_110138_aP())
                + (living.func_70089_S() ? "" : " (dead)");
    }

    private BlockPos blockPos(String[] args, int from) {
        return new BlockPos((int) Math.floor(coordinate(args[from], player.field_70165_t)),
                (int) Math.floor(coordinate(args[from + 1], player.field_70163_u)),
                (int) Math.floor(coordinate(args[from + 2], player.field_70161_v)));
    }

    /** The game client draws the entity (in its world) once; what was drawn (see RenderReport). */
    public String render(int entityId) {
        Minecraft game = requireClient();
        game.refreshViews();
        Entity target = game.field_71441_e == null ? null : game.field_71441_e.func_73045_a(entityId);
        if (target == null) throw new UsageError("No entity with id " + entityId + " in the client's world");
        return RenderReport.render(game.func_175598_ae(), target).replaceAll("\n$", "");
    }

    /** What the player sees of an entity: position, child or adult, whether and where it walks, held items and armour. */
    public String look(int entityId) {
        Entity target = world().func_73045_a(entityId);
        if (target == null) throw new UsageError("No entity with id " + entityId);
        StringBuilder text = new StringBuilder();
        text.append(entityLabel(target)).append(" at ").append(position(target));
        if (target instanceof net.minecraft.entity.EntityAgeable) {
            int age = ((net.minecraft.entity.EntityAgeable) target).func_70874_b();
            text.append(age < 0 ? ", child (adult in " + (-age) + " ticks)" : ", adult");
        }
        if (target instanceof net.minecraft.entity.EntityLiving) {
            net.minecraft.entity.EntityLiving living = (net.minecraft.entity.EntityLiving) target;
            net.minecraft.pathfinding.PathNavigate navigator = living.func_70661_as();
            if (living.func_175446_cd()) {
                text.append("\n  no AI: it does not move by itself");
            } else if (navigator.func_75500_f()) {
                text.append("\n  not walking anywhere");
            } else {
                Entity goal = navigator.getTargetEntity();
                text.append("\n  walking to ").append(goal != null ? "#" + goal.func_145782_y() + " " + goal.func_70005_c_()
                        : String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", navigator.getTargetX(), navigator.getTargetY(), navigator.getTargetZ()))
                        .append(String.format(Locale.ROOT, " at speed %.2f", navigator.getSpeed()));
            }
            net.minecraft.entity.ai.EntityLookHelper eyes = living.func_70671_ap();
            if (eyes.func_180424_b()) {
                Entity seen = eyes.getLookedAt();
                text.append("\n  looking at ").append(seen != null ? "#" + seen.func_145782_y() + " " + seen.func_70005_c_()
                        : String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", eyes.func_180423_e(), eyes.func_180422_f(), eyes.func_180421_g()));
            }
        }
        if (target instanceof net.minecraft.entity.EntityLivingBase) {
            net.minecraft.entity.EntityLivingBase living = (net.minecraft.entity.EntityLivingBase) target;
            text.append(String.format(Locale.ROOT, "\n  health %.1f/%.1f", living.func_110143_aJ(), living.func_110138_aP()));
            for (net.minecraft.inventory.EntityEquipmentSlot slot : new net.minecraft.inventory.EntityEquipmentSlot[] {
                    net.minecraft.inventory.EntityEquipmentSlot.MAINHAND, net.minecraft.inventory.EntityEquipmentSlot.OFFHAND,
                    net.minecraft.inventory.EntityEquipmentSlot.HEAD, net.minecraft.inventory.EntityEquipmentSlot.CHEST,
                    net.minecraft.inventory.EntityEquipmentSlot.LEGS, net.minecraft.inventory.EntityEquipmentSlot.FEET }) {
                text.append("\n  ").append(slot.func_188450_d()).append(": ").append(describe(living.func_184582_a(slot)));
            }
        }
        return text.toString();
    }

    /** The entities within 64 blocks of the current player, nearest first, one per line. */
    public String entities() {
        List<Entity> near = new ArrayList<Entity>();
        for (Entity entity : new ArrayList<Entity>(player.field_70170_p.field_72996_f)) {
            if (entity != player && player.func_70068_e(entity) <= 64 * 64) near.add(entity);
        }
        Collections.sort(near, new Comparator<Entity>() {
            @Override
            public int compare(Entity a, Entity b) {
                return Double.compare(player.func_70068_e(a), player.func_70068_e(b));
            }
        });
        StringBuilder text = new StringBuilder();
        text.append(near.size()).append(" entit").append(near.size() == 1 ? "y" : "ies").append(" near ")
                .append(player.func_70005_c_()).append(" at ").append(position(player));
        for (Entity entity : near) {
            text.append("\n  ").append(entityLabel(entity)).append(" uuid=").append(entity.func_110124_au())
                    .append(" at ").append(position(entity))
                    .append(String.format(Locale.ROOT, " (%.1f blocks)", Math.sqrt(player.func_70068_e(entity))));
        }
        return text.toString();
    }

    /** The current player's inventory: the non-empty slots, the selected one marked with *. */
    public String inventory() {
        InventoryPlayer inventory = player.field_71071_by;
        StringBuilder text = new StringBuilder();
        text.append("Inventory of ").append(player.func_70005_c_()).append(" (hand slot ")
                .append(inventory.field_70461_c).append(')');
        for (int i = 0; i < inventory.field_70462_a.size(); i++) {
            ItemStack stack = inventory.field_70462_a.get(i);
            if (stack.func_190926_b() && i != inventory.field_70461_c) continue;
            text.append('\n').append(String.format(Locale.ROOT, "  %2d%s %s", i, i == inventory.field_70461_c ? "*" : ":",
                    describe(stack)));
        }
        if (!inventory.offHand.func_190926_b()) {
            text.append('\n').append("  off hand: ").append(inventory.offHand);
        }
        return text.toString();
    }

    /** Saves the world (data and entities) and stops. */
    public void stop() {
        server.stopServer();
        stopped = true;
        print("Saved the world to " + worldFolder + "; stopped.");
    }

    // ---------------------------------------------------------------- the game client's screens

    /** The game client of this process (null when the host runs a dedicated server). */
    public Minecraft client() {
        return client;
    }

    /** The screen open in the game client, or null. */
    public GuiScreen currentScreen() {
        return client == null ? null : client.field_71462_r;
    }

    /**
     * One step of the host, after every typed line: the tasks queued for the server and for the client run
     * (and what they queue in turn), then the client draws a frame of the open screen.
     */
    public void step() {
        for (int round = 0; round < 100; round++) {
            boolean pending = server.getScheduledTaskCount() > 0 || (client != null && client.hasScheduledTasks());
            if (!pending) break;
            server.runScheduledTasks();
            if (client != null) client.runScheduledTasks();
        }
        // The game's detectAndSendChanges sends only the slots that changed, as packets. Here
        // every stack of the server container is copied into the open client window on each step.
        if (client != null && client.field_71462_r instanceof GuiContainer && player.field_71070_bA != player.field_71069_bz) {
            // detectAndSendChanges: the client's open window receives the server container's stacks
            NonNullList<ItemStack> stacks = NonNullList.func_191196_a();
            for (ItemStack stack : player.field_71070_bA.func_75138_a()) stacks.add(stack.func_77946_l());
            ((GuiContainer) client.field_71462_r).field_147002_h.func_190896_a(stacks);
        }
        if (client != null && client.field_71462_r != null) {
            client.refreshViews();
            client.drawScreen(mouseX, mouseY);
        }
    }

    /** Draws the open screen once: its text in drawing order (where it is, if the scissor let it through), items and buttons. */
    public String screen() {
        GuiScreen screen = requireClient().field_71462_r;
        if (screen == null) {
            if (player.tradingWith instanceof Entity) {
                return "The trade screen is open: trading with " + entityLabel((Entity) player.tradingWith) + ".";
            }
            return "No screen is open.";
        }
        client.refreshViews();
        List<FontRenderer.DrawnString> drawn = client.drawScreen(mouseX, mouseY);
        List<GuiButton> buttons = screen.buttons();
        List<FontRenderer.DrawnString> lines = new ArrayList<FontRenderer.DrawnString>();
        for (FontRenderer.DrawnString string : drawn) {
            if (string.visible && !string.plain().trim().isEmpty() && !isButtonLabel(string, buttons)) lines.add(string);
        }
        StringBuilder text = new StringBuilder();
        text.append("Screen ").append(screen.getClass().getSimpleName()).append(" (").append(screen.field_146294_l)
                .append('x').append(screen.field_146295_m).append("):");
        for (FontRenderer.DrawnString line : lines) {
            text.append(String.format(Locale.ROOT, "\n  (%3d, %3d) %s", line.x, line.y, line.plain()));
        }
        if (screen instanceof GuiContainer) {
            int chestSlots = screen instanceof GuiChest ? ((GuiChest) screen).getLowerChestInventory().func_70302_i_() : 0;
            for (GuiContainer.DrawnItem item : ((GuiContainer) screen).drawnItems()) {
                String slot = item.slot < chestSlots ? "chest slot " + item.slot : "slot " + item.slot;
                if (screen instanceof GuiChest && item.slot >= chestSlots) {
                    int own = item.slot - chestSlots;
                    slot = "your slot " + (own < 27 ? own + 9 : own - 27);
                }
                text.append(String.format(Locale.ROOT, "\n  %s (%d, %d): %s", slot, item.x, item.y, item.stack));
            }
        }
        String model = RenderReport.drawnModel(client.func_175598_ae());
        if (model != null) text.append("\n  ").append(model);
        text.append("\nButtons:");
        for (GuiButton button : buttons) {
            if (!button.field_146125_m) continue;
            text.append(String.format(Locale.ROOT, "\n  [%s] at (%d, %d)%s", button.field_146126_j,
                    button.field_146128_h + button.field_146120_f / 2, button.field_146129_i + button.field_146121_g / 2,
                    button.field_146124_l ? "" : " disabled"));
        }
        return text.toString();
    }

    private static boolean isButtonLabel(FontRenderer.DrawnString string, List<GuiButton> buttons) {
        for (GuiButton button : buttons) {
            if (button.field_146125_m && string.text.equals(button.field_146126_j)
                    && string.y >= button.field_146129_i && string.y < button.field_146129_i + button.field_146121_g
                    && string.x >= button.field_146128_h && string.x <= button.field_146128_h + button.field_146120_f) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the visible button with that label (case aside; or the one label starting with it) at its middle. */
    public GuiButton click(String label) {
        GuiScreen screen = requireScreen();
        client.drawScreen(mouseX, mouseY);
        GuiButton found = null;
        List<String> candidates = new ArrayList<String>();
        for (GuiButton button : screen.buttons()) {
            if (!button.field_146125_m) continue;
            if (button.field_146126_j.equalsIgnoreCase(label)) {
                found = button;
                candidates.clear();
                break;
            }
            if (button.field_146126_j.toLowerCase(Locale.ROOT).startsWith(label.toLowerCase(Locale.ROOT))) {
                found = button;
                candidates.add(button.field_146126_j);
            }
        }
        if (found == null) throw new UsageError("No button \"" + label + "\" on this screen");
        if (candidates.size() > 1) throw new UsageError("Which button: " + String.join(", ", candidates) + "?");
        print("Clicked [" + found.field_146126_j + "]" + (found.field_146124_l ? "" : " (it is disabled: nothing happens)"));
        mouseClick(found.field_146128_h + found.field_146120_f / 2, found.field_146129_i + found.field_146121_g / 2);
        return found;
    }

    /** Clicks a point of the screen (GUI units from the top-left) the given number of times in quick succession. */
    public void clickAt(int x, int y, int times) {
        requireScreen();
        client.drawScreen(mouseX, mouseY);
        for (int i = 0; i < times && client.field_71462_r != null; i++) {
            mouseClick(x, y);
        }
        print("Clicked at (" + x + ", " + y + ")" + (times == 2 ? " twice (a double click)" : times > 1 ? " " + times + " times" : ""));
    }

    /** Turns the mouse wheel by notches (positive: away from the player) with the pointer at (x, y). */
    public void scroll(int notches, int x, int y) {
        requireScreen();
        client.drawScreen(mouseX, mouseY);
        mouseX = x;
        mouseY = y;
        for (int i = 0; i < Math.abs(notches) && client.field_71462_r != null; i++) {
            Mouse.setEvent(-1, false, windowX(x), windowY(y), notches > 0 ? 120 : -120);
            handleMouse(client.field_71462_r);
        }
        Mouse.setEvent(-1, false, windowX(x), windowY(y), 0);
        print("Scrolled " + notches + " at (" + x + ", " + y + ")");
    }

    /** Presses a key (ESC, ENTER, LEFT, RIGHT, UP, DOWN, HOME, END, BACKSPACE, DELETE, TAB) the given number of times. */
    public void key(String name, int times) {
        requireScreen();
        int code;
        char character = 0;
        switch (name.toUpperCase(Locale.ROOT)) {
            case "ESC": case "ESCAPE": code = Keyboard.KEY_ESCAPE; character = 27; break;
            case "ENTER": case "RETURN": code = Keyboard.KEY_RETURN; character = '\r'; break;
            case "LEFT": code = Keyboard.KEY_LEFT; break;
            case "RIGHT": code = Keyboard.KEY_RIGHT; break;
            case "UP": code = Keyboard.KEY_UP; break;
            case "DOWN": code = Keyboard.KEY_DOWN; break;
            case "HOME": code = Keyboard.KEY_HOME; break;
            case "END": code = Keyboard.KEY_END; break;
            case "BACKSPACE": code = Keyboard.KEY_BACK; character = '\b'; break;
            case "DELETE": code = Keyboard.KEY_DELETE; character = 127; break;
            case "TAB": code = Keyboard.KEY_TAB; character = '\t'; break;
            default: throw new UsageError("Unknown key: " + name + " (ESC, ENTER, LEFT, RIGHT, UP, DOWN, HOME, END, BACKSPACE, DELETE, TAB)");
        }
        client.drawScreen(mouseX, mouseY);
        for (int i = 0; i < times && client.field_71462_r != null; i++) {
            pressKey(code, character);
        }
        print("Pressed " + name.toUpperCase(Locale.ROOT) + (times > 1 ? " " + times + " times" : ""));
    }

    /** Types the text into the open screen, one key at a time. */
    public void type(String text) {
        requireScreen();
        client.drawScreen(mouseX, mouseY);
        for (int i = 0; i < text.length() && client.field_71462_r != null; i++) {
            pressKey(Keyboard.KEY_NONE, text.charAt(i));
        }
        print("Typed \"" + text + "\"");
    }

    /** Closes the open screen as the player would (a container view also closes on the server), or the trade screen. */
    public void close() {
        GuiScreen screen = currentScreen();
        if (screen instanceof GuiContainer) {
            client.field_71439_g.func_71053_j();
        } else if (screen != null) {
            client.func_147108_a(null);
        } else if (player.tradingWith != null || player.field_71070_bA != player.field_71069_bz) {
            player.func_71053_j();
            print("Closed the trade screen");
        } else {
            throw new UsageError("No screen is open");
        }
    }

    private Minecraft requireClient() {
        if (client == null) throw new UsageError("This host runs a dedicated server: it has no screens");
        return client;
    }

    private GuiScreen requireScreen() {
        GuiScreen screen = requireClient().field_71462_r;
        if (screen == null) throw new UsageError("No screen is open");
        return screen;
    }

    /** A left click (press, then release) at a point of the screen, through the screen's own mouse handling. */
    private void mouseClick(int x, int y) {
        mouseX = x;
        mouseY = y;
        Mouse.setEvent(0, true, windowX(x), windowY(y), 0);
        handleMouse(client.field_71462_r);
        Mouse.setEvent(0, false, windowX(x), windowY(y), 0);
        if (client.field_71462_r != null) handleMouse(client.field_71462_r);
        Mouse.setEvent(-1, false, windowX(x), windowY(y), 0);
    }

    private void pressKey(int code, char character) {
        Keyboard.setEvent(code, character, true);
        try {
            client.field_71462_r.func_146282_l();
        } catch (IOException ex) {
            throw new java.io.UncheckedIOException(ex);
        } finally {
            Keyboard.setEvent(code, character, false);
        }
    }

    private static void handleMouse(GuiScreen screen) {
        try {
            screen.func_146274_d();
        } catch (IOException ex) {
            throw new java.io.UncheckedIOException(ex);
        }
    }

    /** GUI units to window pixels (LWJGL counts y from the bottom). */
    private int windowX(int x) {
        return x * new ScaledResolution(client).func_78325_e();
    }

    private int windowY(int y) {
        return client.field_71440_d - (y + 1) * new ScaledResolution(client).func_78325_e();
    }

    private static String entityLabel(Entity entity) {
        return "#" + entity.func_145782_y() + " " + typeName(entity) + " \"" + entity.func_70005_c_() + "\"";
    }

    /** What a step changed that the player sees: a screen opened or closed, a trade screen opened. */
    private void showScreenChange(GuiScreen before, Object tradingBefore) {
        GuiScreen now = currentScreen();
        if (now != before) {
            print(now == null ? "[screen] closed" : "[screen] " + now.getClass().getSimpleName() + " opened");
        }
        if (player.tradingWith != tradingBefore && player.tradingWith instanceof Entity) {
            print("[screen] the trade screen opened: trading with " + entityLabel((Entity) player.tradingWith));
        }
    }

    // ---------------------------------------------------------------- helpers

    private void print(String text) {
        out.append(text).append('\n');
    }

    private static String describe(ItemStack stack) {
        return stack.func_190926_b() ? "(empty)" : stack.toString();
    }

    /** The entity's type name as saved ("villager", "zombie", ...; "player" for players). */
    private static String typeName(Entity entity) {
        String name = EntityList.getName(entity);
        if (name != null) return name;
        return entity instanceof EntityPlayer ? "player" : entity.getClass().getSimpleName();
    }

    private static String position(Entity entity) {
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    private static boolean isCoordinate(String word) {
        if (word.startsWith("~")) return word.length() == 1 || isNumber(word.substring(1));
        return isNumber(word);
    }

    private static boolean isNumber(String word) {
        try {
            Double.parseDouble(word);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** A number, or ~ / ~N relative to the given base. */
    private static double coordinate(String word, double base) {
        if (!isCoordinate(word)) throw new UsageError("Not a coordinate: " + word);
        if (word.startsWith("~")) return base + (word.length() == 1 ? 0 : Double.parseDouble(word.substring(1)));
        return Double.parseDouble(word);
    }

    private static int integer(String word) {
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException ex) {
            throw new UsageError("Not a whole number: " + word);
        }
    }

    /** A mistyped verb: the message is shown, nothing else happens. */
    public static final class UsageError extends RuntimeException {
        UsageError(String message) {
            super(message);
        }
    }

    /** The server console: a command sender that is not an entity and may use every command. */
    private final class Console implements ICommandSender {
        @Override
        public String func_70005_c_() {
            return "Server";
        }

        @Override
        public void func_145747_a(ITextComponent component) {
            print("[console] " + component.func_150260_c());
        }

        @Override
        public boolean func_70003_b(int permissionLevel, String commandName) {
            return true;
        }

        @Override
        public World func_130014_f_() {
            return world();
        }

        @Override
        public Entity func_174793_f() {
            return null;
        }

        @Override
        public BlockPos func_180425_c() {
            return new BlockPos(0, 0, 0);
        }
    }
}
