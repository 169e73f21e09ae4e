/*
 * Wires the mod into Forge's lifecycle in three phases. Pre-initialisation loads the configuration
 * from Forge's suggested file first, then sets up networking, then runs the side-specific proxy
 * setup. Initialisation registers the GUI handler and two event-bus handlers. Each server start
 * registers the command and then runs the migration inspection on one world of the running server.
 */
package net.norrario;

import net.norrario.command.CommandMcaLegacy;
import net.norrario.config.LegacyConfig;
import net.norrario.event.PlayerLifecycleHandler;
import net.norrario.event.VillagerCompatibilityHandler;
import net.norrario.gui.VillagerGuiHandler;
import net.norrario.migration.LegacyMcaMigration;
import net.norrario.network.NetworkHandler;
import net.norrario.proxy.CommonProxy;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/**
 * MCA Reborn: Legacy mod entry point for 1.12.2.
 */
@Mod(
    modid             = NorraRio.MODID,
    name              = NorraRio.NAME,
    version           = NorraRio.VERSION,
    acceptableRemoteVersions = "*",
    dependencies      = "required-after:forge@[14.23.5.2847,)",
    acceptedMinecraftVersions = "[1.12.2]"
)
public class NorraRio {

    public static final String MODID   = "norrario";
    public static final String NAME    = "MCA Reborn: Legacy";
    public static final String VERSION = "0.11.15-dev";

    /**
     * Forge fills this field with the loaded mod object, the same object that init passes to
     * registerGuiHandler.
     */
    @Mod.Instance(MODID)
    public static NorraRio INSTANCE;

    /**
     * Forge assigns an instance of the class named for the running side, so PROXY.preInit can do
     * client-only work on the client. The names are plain strings, so renaming either proxy class
     * means updating them here.
     */
    @SidedProxy(
        clientSide = "net.norrario.proxy.ClientProxy",
        serverSide = "net.norrario.proxy.CommonProxy"
    )
    public static CommonProxy PROXY;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        LegacyConfig.load(event.getSuggestedConfigurationFile());
        NetworkHandler.init();
        PROXY.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // This instance is registered as the mod that owns the GUI handler.
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new VillagerGuiHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerLifecycleHandler());
        MinecraftForge.EVENT_BUS.register(new VillagerCompatibilityHandler());
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandMcaLegacy());
        // The migration runs after command registration on every server start, against the world
        // that func_71218_a(0) returns.
        LegacyMcaMigration.inspect(FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0));
    }
}
