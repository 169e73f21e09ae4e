// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// The game client of this process: a window of 854x480 pixels, the open screen, the client's player and
// world (views on the integrated server's), and the tasks queued for the client thread; the host runs those
// on its next step and calls runTick once per tick.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.IThreadListener;

public class Minecraft implements IThreadListener {
    private static Minecraft instance;

    /** player */
    public EntityPlayerSP field_71439_g;
    /** world */
    public WorldClient field_71441_e;
    /** currentScreen */
    public GuiScreen field_71462_r;
    /** displayWidth */
    public int field_71443_c;
    /** displayHeight */
    public int field_71440_d;
    /** fontRenderer */
    public FontRenderer field_71466_p = new FontRenderer();
    private NetHandlerPlayClient connection;
    private final Queue<ListenableFutureTask<Object>> scheduledTasks = new ArrayDeque<ListenableFutureTask<Object>>();

    /** The game client of this process (the last one made). */
    public Minecraft(int displayWidth, int displayHeight) {
        this.field_71443_c = displayWidth;
        this.field_71440_d = displayHeight;
        instance = this;
    }

    /** getMinecraft: null in a dedicated server process */
    public static Minecraft func_71410_x() { return instance; }

    /** Joins the integrated server as that player: a client world on the player's world, the client player. */
    public void joinAs(EntityPlayerMP player) {
        func_147108_a(null);
        synchronized (scheduledTasks) {
            scheduledTasks.clear();
        }
        connection = new NetHandlerPlayClient(player.field_71135_a);
        field_71441_e = new WorldClient(player.field_70170_p);
        field_71439_g = new EntityPlayerSP(this, field_71441_e, connection);
    }

    /** renderEngine, renderManager: made the first time they are needed, which is after the mods' preInit (as the
     *  game makes them during its start-up), so the render manager holds the renderers mods registered. */
    private TextureManager textureManager;
    private RenderManager renderManager;

    /** getTextureManager */
    public TextureManager func_110434_K() {
        if (textureManager == null) textureManager = new TextureManager();
        return textureManager;
    }

    /** getRenderManager */
    public RenderManager func_175598_ae() {
        if (renderManager == null) renderManager = new RenderManager(func_110434_K());
        return renderManager;
    }

    /** getConnection */
    public NetHandlerPlayClient func_147114_u() { return connection; }

    /** displayGuiScreen: the open screen is told it closes; a new one gets the game and the GUI size */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution scaled = new ScaledResolution(this);
            screen.func_146280_a(this, scaled.func_78326_a(), scaled.func_78328_b());
        }
    }

    /** addScheduledTask: queued for the client thread (the host's next step) */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        ListenableFutureTask<Object> future = ListenableFutureTask.create(task, null);
        synchronized (scheduledTasks) {
            scheduledTasks.add(future);
        }
        return future;
    }

    /** Runs the queued tasks (after the views took the server's state); the number run. */
    public int runScheduledTasks() {
        refreshViews();
        int count = 0;
        while (true) {
            ListenableFutureTask<Object> task;
            synchronized (scheduledTasks) {
                task = scheduledTasks.poll();
            }
            if (task == null) return count;
            task.run();
            count++;
        }
    }

    public boolean hasScheduledTasks() {
        synchronized (scheduledTasks) {
            return !scheduledTasks.isEmpty();
        }
    }

    /** runTick: the queued tasks, then the open screen's update */
    public void func_71407_l() {
        runScheduledTasks();
        if (field_71462_r != null) {
            field_71462_r.func_73876_c();
        }
    }

    /** The client world and player take the server's state. */
    public void refreshViews() {
        if (field_71441_e != null) field_71441_e.refresh();
        if (field_71439_g != null && connection != null) field_71439_g.receiveState(connection.getServerPlayer());
    }

    /** Draws the open screen once with the pointer at (mouseX, mouseY); the strings it drew. */
    public List<FontRenderer.DrawnString> drawScreen(int mouseX, int mouseY) {
        field_71466_p.clearDrawn();
        GlStateManager.clearDraws();
        func_110434_K().clearBound();
        if (field_71462_r != null) {
            field_71462_r.func_73863_a(mouseX, mouseY, 1.0F);
        }
        return field_71466_p.drawn();
    }
}
