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
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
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
            "spawn zombie|creeper|skeleton [X Y Z] spawn a mob (default: 2 blocks east of the player; ~ is relative)",
            "login NAME [op]                       log another player in",
            "as NAME                               act as that player from now on",
            "tp X Y Z                              move the current player",
            "give ITEM [COUNT]                     put an item into the hand slot (e.g. give wheat 3)",
            "hold SLOT                             select hotbar slot 0-8",
            "sneak on|off                          start or stop sneaking",
            "use ID                                right-click the entity with that id",
            "tick [N]                              let N server ticks pass (default 1)",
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
    private final File runDir;
    private final StringBuilder out = new StringBuilder();
    private final Map<EntityPlayerMP, Integer> chatSeen = new IdentityHashMap<EntityPlayerMP, Integer>();
    private final Map<List<IMessage>, Integer> packetsSeen = new IdentityHashMap<List<IMessage>, Integer>();
    private final ICommandSender console = new Console();
    private MinecraftServer server;
    private CommandHandler commands;
    private EntityPlayerMP player;
    private boolean stopped;

    private Host(File worldFolder, Side side) {
        this.side = side;
        this.worldFolder = worldFolder.getAbsoluteFile();
        this.runDir = this.worldFolder.getParentFile();
    }

    /** Loads the mod (first time), starts a dedicated server on the world folder, logs "Player" in as operator. */
    public static Host start(File worldFolder) {
        return start(worldFolder, Side.SERVER);
    }

    public static Host start(File worldFolder, Side side) {
        if (side != Side.SERVER) {
            throw new UnsupportedOperationException("This host runs a dedicated server only, for now");
        }
        Host host = new Host(worldFolder, side);
        host.boot();
        return host;
    }

    private void boot() {
        loadMod(side, runDir);
        server = new MinecraftServer(worldFolder);
        FMLCommonHandler.instance().setServer(server);
        commands = new CommandHandler(server);
        FMLServerStartingEvent starting = new FMLServerStartingEvent(server);
        fire(starting);
        for (ICommand command : starting.getCommands()) {
            commands.registerCommand(command);
        }
        print("Started a server on " + worldFolder + " with " + modName());
        login(FIRST_PLAYER, true);
        switchTo(server.func_184103_al().getPlayerByName(FIRST_PLAYER));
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

        RegistryEvent.Register<Item> items = new RegistryEvent.Register<Item>(Item.class);
        MinecraftForge.EVENT_BUS.post(items);
        for (Item item : items.getRegistry().entries) {
            Item.register(item.getRegistryName(), item);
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

    public MinecraftServer server() {
        return server;
    }

    public WorldServer world() {
        return server.getOverworld();
    }

    /** The player the typed lines act as. */
    public EntityPlayerMP player() {
        return player;
    }

    /** The server console as a command sender (not an entity; its messages are printed). */
    public ICommandSender console() {
        return console;
    }

    public CommandHandler commands() {
        return commands;
    }

    public Side side() {
        return side;
    }

    public File worldFolder() {
        return worldFolder;
    }

    public File runDir() {
        return runDir;
    }

    public boolean isStopped() {
        return stopped;
    }

    public static Object mod() {
        return modInstance;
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
            try {
                dispatch(trimmed);
            } catch (UsageError ex) {
                print(ex.getMessage());
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                print("error: " + ex);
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
        switch (verb) {
            case "help":
                print(HELP);
                break;
            case "console":
                String rest = line.substring(words[0].length()).trim();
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
            case "tick":
                if (args.length > 1) throw new UsageError("Usage: tick [N]");
                tick(args.length == 1 ? integer(args[0]) : 1);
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

    public String help() {
        return HELP;
    }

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
        boolean handled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, EnumHand.MAIN_HAND, target));
        if (!handled) print("Nothing happened.");
        return handled;
    }

    /** Lets n server ticks pass. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
        }
        print(n + " tick(s) passed; world time " + world().func_82737_E());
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
            text.append('\n').append("  #").append(entity.func_145782_y()).append(' ').append(typeName(entity))
                    .append(" \"").append(entity.func_70005_c_()).append("\" uuid=").append(entity.func_110124_au())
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
