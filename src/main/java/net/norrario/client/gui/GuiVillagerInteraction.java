/*
 * Draws a client-side villager interaction screen with a main menu plus talk, commands,
 * relationship, appearance and family-tree pages, and turns button presses into
 * PacketVillagerUiAction messages sent through NetworkHandler.CHANNEL. Villager data arrives as a
 * PacketVillagerInteractionState passed to the constructor and replaced by updateState. The family
 * page instead asks the server for a tree with REQUEST_FAMILY_TREE and shows it once
 * updateFamilyTree delivers a PacketVillagerFamilyTree for the same entity id. Handlers change the
 * page or tree state and set rebuildButtons, and func_73863_a rebuilds the button list before
 * drawing. The tree is laid out lazily by ensureTreeLayout in world coordinates, moved and scaled
 * by treePanX, treePanY and treeZoom, and that transform is inverted to hit-test clicks and the
 * cursor.
 */
package net.norrario.client.gui;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.norrario.interaction.VillagerUiAction;
import net.norrario.network.NetworkHandler;
import net.norrario.network.PacketVillagerFamilyTree;
import net.norrario.network.PacketVillagerInteractionState;
import net.norrario.network.PacketVillagerUiAction;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiVillagerInteraction extends GuiScreen {
    /**
     * The non-family pages share one fixed 390 by 226 panel centred on the screen; every button
     * and text offset on those pages is measured from its top-left corner.
     */
    private static final int PANEL_WIDTH = 390;
    private static final int PANEL_HEIGHT = 226;

    /**
     * Button ids dispatched by func_146284_a: 1 to 8 are main-menu entries, the 20s talk actions,
     * the 30s commands, the 40s relationship actions, the 60s family-tree controls and 90 the
     * shared Back button. One switch handles every page and Java rejects duplicate case labels, so
     * each id has to stay distinct.
     */
    private static final int ID_TALK = 1;
    private static final int ID_RELATIONSHIP = 2;
    private static final int ID_TRADE = 3;
    private static final int ID_INVENTORY = 4;
    private static final int ID_COMMANDS = 5;
    private static final int ID_FAMILY = 6;
    private static final int ID_APPEARANCE = 7;
    private static final int ID_CLOSE = 8;
    private static final int ID_CHAT = 20;
    private static final int ID_JOKE = 21;
    private static final int ID_COMPLIMENT = 22;
    private static final int ID_FLIRT = 23;
    private static final int ID_GIFT = 24;
    private static final int ID_FOLLOW = 30;
    private static final int ID_STAY = 31;
    private static final int ID_ROAM = 32;
    private static final int ID_SET_HOME = 33;
    private static final int ID_GO_HOME = 34;
    private static final int ID_SET_WORKPLACE = 35;
    private static final int ID_GO_WORK = 36;
    private static final int ID_TOGGLE_SCHEDULE = 37;
    private static final int ID_CYCLE_WORK_ROLE = 38;
    private static final int ID_MARRY = 40;
    private static final int ID_DIVORCE = 41;
    private static final int ID_TOGGLE_INVENTORY_ACCESS = 42;
    private static final int ID_TREE_ZOOM_OUT = 60;
    private static final int ID_TREE_ZOOM_IN = 61;
    private static final int ID_TREE_CENTER = 62;
    private static final int ID_TREE_VIEW = 63;
    private static final int ID_TREE_INTERACT = 64;
    private static final int ID_BACK = 90;

    /**
     * Zoom limits applied by zoomTreeAt; fitTreeToViewport uses TREE_MIN_ZOOM as its floor but
     * caps at 1.0 instead of TREE_MAX_ZOOM.
     */
    private static final float TREE_MIN_ZOOM = 0.55F;
    private static final float TREE_MAX_ZOOM = 1.8F;
    /**
     * Node boxes and spacing are in tree world units before treeZoom scaling; each generation's
     * row sits at y = generation times TREE_GENERATION_GAP, so generation -1 sits at y -86.
     */
    private static final int TREE_NODE_WIDTH = 110;
    private static final int TREE_NODE_HEIGHT = 38;
    private static final int TREE_HORIZONTAL_GAP = 42;
    private static final int TREE_GENERATION_GAP = 86;
    private static final int TREE_DETAILS_MAX_WIDTH = 178;
    /**
     * Height kept clear at the bottom of the details panel for the View Tree and Interact buttons;
     * the scrollable text body ends above it.
     */
    private static final int TREE_DETAILS_ACTION_HEIGHT = 56;
    private static final int TREE_DETAILS_LINE_HEIGHT = 13;
    /**
     * Two clicks on the same node within this many milliseconds open that person's tree.
     */
    private static final long TREE_DOUBLE_CLICK_MS = 350L;

    /**
     * Latest villager snapshot; while it is null func_73866_w_ adds no buttons and func_73863_a
     * shows only an unavailable message.
     */
    private PacketVillagerInteractionState state;
    /**
     * Null while a family tree request is outstanding; navigateTo clears it each time the family
     * page is entered.
     */
    private PacketVillagerFamilyTree familyTreeState;
    private Page page = Page.MAIN;
    /**
     * World-space node centres keyed by node ref and rebuilt by ensureTreeLayout. Insertion order
     * decides drawing order and which of two overlapping nodes familyNodeAt reports.
     */
    private final Map<String, TreeNodeLayout> treeLayout = new LinkedHashMap<String, TreeNodeLayout>();
    /**
     * Set whenever the tree data or the viewed root changes, so the next draw or centerOnRef
     * recomputes treeLayout.
     */
    private boolean treeLayoutDirty = true;
    /**
     * World point w is drawn at viewport centre + pan + w times zoom; screenToWorldX and
     * screenToWorldY undo exactly this.
     */
    private float treeZoom = 1.0F;
    private float treePanX = 0.0F;
    private float treePanY = 0.0F;
    private int treeDetailsScroll = 0;
    private String treeSelectedRef;
    /**
     * The person the tree is built around; treeSelectedRef is only the highlighted node shown in
     * the details panel, and the two can differ.
     */
    private String treeViewRootRef;
    /**
     * Stack of earlier roots, pushed by viewTreeFrom and popped by navigateBack, so Back or Escape
     * steps back through viewed trees before leaving the page.
     */
    private final ArrayDeque<String> treeRootHistory = new ArrayDeque<String>();
    private String lastTreeClickRef;
    private long lastTreeClickAt;
    private boolean treeDragging;
    /**
     * Deferred rebuild request: handlers set it rather than calling func_73866_w_ directly, and
     * func_73863_a acts on it before the next frame is drawn.
     */
    private boolean rebuildButtons;
    private int lastDragX;
    private int lastDragY;

    public GuiVillagerInteraction(PacketVillagerInteractionState state) {
        this.state = state;
    }

    /**
     * False whenever no state is held, so no packet can attach to a screen that never received
     * data.
     */
    public boolean isForEntity(int entityId) {
        return state != null && state.getEntityId() == entityId;
    }

    /**
     * Accepts only a snapshot for the same entity id as the current state; because isForEntity is
     * false for a null state, a screen built with null never picks up data here.
     */
    public void updateState(PacketVillagerInteractionState newState) {
        if (newState == null || !isForEntity(newState.getEntityId())) {
            return;
        }
        this.state = newState;
        // Button enablement depends on state flags such as canTrade, so buttons are rebuilt at
        // once when field_146297_k is set; otherwise no rebuild happens here.
        if (this.field_146297_k != null) {
            this.func_73866_w_();
        }
    }

    /**
     * Installs a tree for this villager and resets the root, selection, history, double-click
     * tracking, zoom, pan and details scroll, so a late reply replaces wherever the user had
     * navigated. Layout itself waits for the next draw, where fitTreeToViewport overrides the zoom
     * and pan set here.
     */
    public void updateFamilyTree(PacketVillagerFamilyTree tree) {
        if (tree == null || !isForEntity(tree.getEntityId())) {
            return;
        }
        this.familyTreeState = tree;
        this.treeLayoutDirty = true;
        this.treeSelectedRef = tree.getRootRef();
        this.treeViewRootRef = tree.getRootRef();
        this.treeRootHistory.clear();
        this.lastTreeClickRef = null;
        this.lastTreeClickAt = 0L;
        this.treeZoom = 1.0F;
        this.treePanX = 0.0F;
        this.treePanY = 0.0F;
        this.treeDetailsScroll = 0;
        this.rebuildButtons = true;
    }

    @Override
    public void func_73866_w_() {
        // Clears the pending-rebuild flag and the old buttons; every branch below then adds the
        // complete set for the current page.
        this.rebuildButtons = false;
        this.field_146292_n.clear();
        if (state == null) {
            return;
        }
        // The family page sizes itself from the screen rather than the fixed panel, so its buttons
        // come from initFamilyButtons.
        if (page == Page.FAMILY) {
            initFamilyButtons();
            return;
        }

        int left = (this.field_146294_l - PANEL_WIDTH) / 2;
        int top = (this.field_146295_m - PANEL_HEIGHT) / 2;
        // Right-hand button column at x 258 from the panel's left edge with rows 23 px apart, e.g.
        // the sixth row (gap times 5) sits 115 px below by.
        int bx = left + 258;
        int by = top + 38;
        int bw = 112;
        int bh = 20;
        int gap = 23;

        switch (page) {
            case TALK:
                this.field_146292_n.add(new GuiButton(ID_CHAT, bx, by, bw, bh, "Chat"));
                this.field_146292_n.add(new GuiButton(ID_JOKE, bx, by + gap, bw, bh, "Tell Joke"));
                this.field_146292_n.add(new GuiButton(ID_COMPLIMENT, bx, by + gap * 2, bw, bh, "Compliment"));
                this.field_146292_n.add(new GuiButton(ID_FLIRT, bx, by + gap * 3, bw, bh, "Flirt"));
                this.field_146292_n.add(new GuiButton(ID_GIFT, bx, by + gap * 4, bw, bh, "Gift Held Item"));
                this.field_146292_n.add(new GuiButton(ID_BACK, bx, by + gap * 5, bw, bh, "Back"));
                break;
            case COMMANDS:
                // The commands page uses two columns, the left one where other pages draw stats,
                // which is why func_73863_a skips drawStats on this page.
                int commandLeftX = left + 126;
                int commandRightX = left + 258;
                int commandY = top + 48;
                GuiButton follow = this.func_189646_b(new GuiButton(ID_FOLLOW, commandLeftX, commandY, bw, bh, "Follow Me"));
                GuiButton stay = this.func_189646_b(new GuiButton(ID_STAY, commandLeftX, commandY + gap, bw, bh, "Stay Here"));
                GuiButton roam = this.func_189646_b(new GuiButton(ID_ROAM, commandLeftX, commandY + gap * 2, bw, bh, "Move Freely"));
                this.func_189646_b(new GuiButton(ID_SET_HOME, commandLeftX, commandY + gap * 3, bw, bh, "Set Home"));
                GuiButton schedule = this.func_189646_b(new GuiButton(ID_TOGGLE_SCHEDULE, commandLeftX, commandY + gap * 4, bw, bh,
                        state.isWorkScheduleEnabled() ? "Schedule: On" : "Schedule: Off"));
                GuiButton goHome = this.func_189646_b(new GuiButton(ID_GO_HOME, commandRightX, commandY, bw, bh, "Go Home"));
                this.func_189646_b(new GuiButton(ID_SET_WORKPLACE, commandRightX, commandY + gap, bw, bh, "Set Workplace"));
                GuiButton goWork = this.func_189646_b(new GuiButton(ID_GO_WORK, commandRightX, commandY + gap * 2, bw, bh, "Go to Work"));
                this.func_189646_b(new GuiButton(ID_CYCLE_WORK_ROLE, commandRightX, commandY + gap * 3, bw, bh,
                        "Role: " + pretty(state.getWorkRole())));
                this.func_189646_b(new GuiButton(ID_BACK, commandRightX, commandY + gap * 4, bw, bh, "Back"));
                // Each mode button is disabled while its mode is already active; Go Home and Go to
                // Work also need a home or workplace, and the schedule toggle needs a workplace.
                // func_146284_a checks field_146124_l first, so a disabled button sends nothing.
                follow.field_146124_l = !"follow".equals(state.getCommandMode());
                stay.field_146124_l = !"stay".equals(state.getCommandMode());
                roam.field_146124_l = !"roam".equals(state.getCommandMode());
                goHome.field_146124_l = state.hasHome() && !"go_home".equals(state.getCommandMode());
                goWork.field_146124_l = state.hasWorkplace() && !"go_work".equals(state.getCommandMode());
                schedule.field_146124_l = state.hasWorkplace();
                break;
            case RELATIONSHIP:
                // Family and open access are shown as disabled labels, trusted access offers
                // Revoke, and otherwise Request is enabled only when canRequestInventoryAccess is
                // true. Every variant sends the same TOGGLE_INVENTORY_ACCESS action.
                if (state.hasFamilyAccess()) {
                    GuiButton accessButton = this.func_189646_b(new GuiButton(ID_TOGGLE_INVENTORY_ACCESS, bx, by + gap * 5, bw, bh,
                            "Inventory: Family"));
                    accessButton.field_146124_l = false;
                } else if (state.hasOpenInventoryAccess()) {
                    GuiButton accessButton = this.func_189646_b(new GuiButton(ID_TOGGLE_INVENTORY_ACCESS, bx, by + gap * 5, bw, bh,
                            "Inventory: Open"));
                    accessButton.field_146124_l = false;
                } else if (state.hasTrustedInventoryAccess()) {
                    this.func_189646_b(new GuiButton(ID_TOGGLE_INVENTORY_ACCESS, bx, by + gap * 5, bw, bh, "Revoke Inventory"));
                } else {
                    GuiButton accessButton = this.func_189646_b(new GuiButton(ID_TOGGLE_INVENTORY_ACCESS, bx, by + gap * 5, bw, bh,
                            "Request Inventory"));
                    accessButton.field_146124_l = state.canRequestInventoryAccess();
                }
                // Divorce replaces Marry when canDivorce is true, so the two never appear
                // together; Marry stays visible but disabled until canMarry.
                if (state.canDivorce()) {
                    this.func_189646_b(new GuiButton(ID_DIVORCE, bx, by + gap * 6, bw, bh, "Divorce"));
                } else {
                    GuiButton marry = this.func_189646_b(new GuiButton(ID_MARRY, bx, by + gap * 6, bw, bh, "Marry"));
                    marry.field_146124_l = state.canMarry();
                }
                this.func_189646_b(new GuiButton(ID_BACK, bx, by + gap * 7, bw, bh, "Back"));
                break;
            case APPEARANCE:
                // Back takes the seventh row, the same row the main menu uses for Close.
                this.func_189646_b(new GuiButton(ID_BACK, bx, by + gap * 6, bw, bh, "Back"));
                break;
            case MAIN:
            default:
                this.field_146292_n.add(new GuiButton(ID_TALK, bx, by, bw, bh, "Talk"));
                this.field_146292_n.add(new GuiButton(ID_RELATIONSHIP, bx, by + gap, bw, bh, "Relationship"));
                GuiButton trade = this.func_189646_b(new GuiButton(ID_TRADE, bx, by + gap * 2, bw, bh, "Trade"));
                trade.field_146124_l = state.canTrade();
                GuiButton inventory = this.func_189646_b(new GuiButton(ID_INVENTORY, bx, by + gap * 3, bw, bh, "Inventory"));
                // Inventory is reachable either with existing access or when access can be
                // requested.
                inventory.field_146124_l = state.hasInventoryAccess() || state.canRequestInventoryAccess();
                this.func_189646_b(new GuiButton(ID_COMMANDS, bx, by + gap * 4, bw, bh, "Commands"));
                // Family and Looks share one row as two 54 px buttons with a 4 px gap, together
                // filling the 112 px column.
                this.func_189646_b(new GuiButton(ID_FAMILY, bx, by + gap * 5, 54, bh, "Family"));
                this.func_189646_b(new GuiButton(ID_APPEARANCE, bx + 58, by + gap * 5, 54, bh, "Looks"));
                this.func_189646_b(new GuiButton(ID_CLOSE, bx, by + gap * 6, bw, bh, "Close"));
                break;
        }
    }

    private void initFamilyButtons() {
        int left = familyLeft();
        int top = familyTop();
        int panelWidth = familyPanelWidth();
        int panelHeight = familyPanelHeight();
        int vx = familyViewportX();
        int vy = familyViewportY();
        int vw = familyViewportWidth();
        int vh = familyViewportHeight();
        int detailsWidth = familyDetailsWidth();
        // The details panel starts 8 px right of the tree viewport; drawFamilyTreePage and
        // isInsideFamilyDetails compute the same x.
        int detailsX = vx + vw + 8;

        // Zoom and Center sit in the strip below the viewport, 27 px above the panel's bottom
        // edge; Back sits top right inside the title area.
        this.field_146292_n.add(new GuiButton(ID_BACK, left + panelWidth - 70, top + 8, 60, 20, "Back"));
        this.field_146292_n.add(new GuiButton(ID_TREE_ZOOM_OUT, vx, top + panelHeight - 27, 24, 20, "-"));
        this.field_146292_n.add(new GuiButton(ID_TREE_ZOOM_IN, vx + 28, top + panelHeight - 27, 24, 20, "+"));
        this.field_146292_n.add(new GuiButton(ID_TREE_CENTER, vx + 56, top + panelHeight - 27, 62, 20, "Center"));
        GuiButton viewTree = this.func_189646_b(new GuiButton(ID_TREE_VIEW, detailsX + 8, vy + vh - 49, detailsWidth - 16, 20, "View Tree"));
        // View Tree is enabled only when the selected node is in the loaded tree and is not
        // already the viewed root.
        viewTree.field_146124_l = treeSelectedRef != null && treeViewRootRef != null
                && !treeSelectedRef.equals(treeViewRootRef)
                && findFamilyNode(treeSelectedRef) != null;
        GuiButton interact = this.func_189646_b(new GuiButton(ID_TREE_INTERACT, detailsX + 8, vy + vh - 25, detailsWidth - 16, 20, "Interact"));
        // Interact needs selectedFamilyVillager to find the selected person as a villager loaded
        // near the player.
        interact.field_146124_l = selectedFamilyVillager() != null;
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Disabled buttons and a missing state stop here, which also keeps send from reading a
        // null state.
        if (!button.field_146124_l || state == null) {
            return;
        }
        switch (button.field_146127_k) {
            case ID_TALK:
                navigateTo(Page.TALK);
                break;
            case ID_RELATIONSHIP:
                navigateTo(Page.RELATIONSHIP);
                break;
            case ID_TRADE:
                // Trade and inventory requests close this screen straight after sending.
                send(VillagerUiAction.TRADE);
                field_146297_k.func_147108_a(null);
                break;
            case ID_INVENTORY:
                send(VillagerUiAction.OPEN_INVENTORY);
                field_146297_k.func_147108_a(null);
                break;
            case ID_COMMANDS:
                navigateTo(Page.COMMANDS);
                break;
            case ID_FAMILY:
                navigateTo(Page.FAMILY);
                break;
            case ID_APPEARANCE:
                navigateTo(Page.APPEARANCE);
                break;
            case ID_BACK:
                navigateBack();
                break;
            case ID_CLOSE:
                field_146297_k.func_147108_a(null);
                break;
            case ID_CHAT:
                send(VillagerUiAction.CHAT);
                break;
            case ID_JOKE:
                send(VillagerUiAction.JOKE);
                break;
            case ID_COMPLIMENT:
                send(VillagerUiAction.COMPLIMENT);
                break;
            case ID_FLIRT:
                send(VillagerUiAction.FLIRT);
                break;
            case ID_GIFT:
                send(VillagerUiAction.GIFT);
                break;
            case ID_MARRY:
                send(VillagerUiAction.MARRY);
                break;
            case ID_DIVORCE:
                send(VillagerUiAction.DIVORCE);
                break;
            case ID_TOGGLE_INVENTORY_ACCESS:
                send(VillagerUiAction.TOGGLE_INVENTORY_ACCESS);
                break;
            case ID_FOLLOW:
                send(VillagerUiAction.FOLLOW);
                break;
            case ID_STAY:
                send(VillagerUiAction.STAY);
                break;
            case ID_ROAM:
                send(VillagerUiAction.ROAM);
                break;
            case ID_SET_HOME:
                send(VillagerUiAction.SET_HOME);
                break;
            case ID_GO_HOME:
                send(VillagerUiAction.GO_HOME);
                break;
            case ID_SET_WORKPLACE:
                send(VillagerUiAction.SET_WORKPLACE);
                break;
            case ID_GO_WORK:
                send(VillagerUiAction.GO_WORK);
                break;
            case ID_TOGGLE_SCHEDULE:
                send(VillagerUiAction.TOGGLE_WORK_SCHEDULE);
                break;
            case ID_CYCLE_WORK_ROLE:
                send(VillagerUiAction.CYCLE_WORK_ROLE);
                break;
            case ID_TREE_ZOOM_OUT:
                // Toolbar zoom uses the screen centre as its fixed point, with the same limits as
                // wheel zoom.
                zoomTreeAt(this.field_146294_l / 2, this.field_146295_m / 2, 0.85F);
                break;
            case ID_TREE_ZOOM_IN:
                zoomTreeAt(this.field_146294_l / 2, this.field_146295_m / 2, 1.15F);
                break;
            case ID_TREE_CENTER:
                centerTree();
                break;
            case ID_TREE_VIEW:
                viewSelectedFamilyTree();
                break;
            case ID_TREE_INTERACT:
                interactWithSelectedFamilyMember();
                break;
            default:
                break;
        }
    }

    /**
     * A null target falls back to MAIN. Entering the family page discards any earlier tree and
     * view and requests a fresh tree; until updateFamilyTree answers, familyTreeState stays null
     * and the page shows a loading message.
     */
    private void navigateTo(Page target) {
        this.page = target == null ? Page.MAIN : target;
        if (this.page == Page.FAMILY) {
            this.familyTreeState = null;
            this.treeSelectedRef = null;
            this.treeViewRootRef = null;
            this.treeRootHistory.clear();
            this.lastTreeClickRef = null;
            this.lastTreeClickAt = 0L;
            this.treeLayout.clear();
            this.treeLayoutDirty = true;
            this.treeZoom = 1.0F;
            this.treePanX = 0.0F;
            this.treePanY = 0.0F;
            this.treeDetailsScroll = 0;
            send(VillagerUiAction.REQUEST_FAMILY_TREE);
        }
        this.rebuildButtons = true;
    }

    /**
     * Back and Escape both come here: on MAIN the screen is dismissed with func_147108_a(null), on
     * the family page with a non-empty history the previous root is restored, and any other page
     * returns to MAIN. Leaving the family page keeps its tree data, but re-entering clears it.
     */
    private void navigateBack() {
        if (this.page == Page.MAIN) {
            this.field_146297_k.func_147108_a(null);
            return;
        }
        if (this.page == Page.FAMILY && !this.treeRootHistory.isEmpty()) {
            this.treeViewRootRef = this.treeRootHistory.removeLast();
            this.treeSelectedRef = this.treeViewRootRef;
            this.treeLayoutDirty = true;
            this.treeDragging = false;
            this.treeDetailsScroll = 0;
            this.rebuildButtons = true;
            return;
        }
        this.page = Page.MAIN;
        this.treeDragging = false;
        this.rebuildButtons = true;
    }

    /**
     * Targets the villager this screen was opened for, so callers need a non-null state.
     */
    private void send(VillagerUiAction action) {
        this.sendToEntity(state.getEntityId(), action);
    }

    /**
     * Takes an explicit id so the family page can address a villager other than the one this
     * screen shows.
     */
    private void sendToEntity(int entityId, VillagerUiAction action) {
        NetworkHandler.CHANNEL.sendToServer(new PacketVillagerUiAction(entityId, action));
    }

    /**
     * Escape steps back one level rather than closing. On the family page the arrow keys pan 24 px
     * per press, e.g. KEY_LEFT adds 24 to treePanX and shifts the drawn tree right; Home or R
     * re-centres, and other keys go to the superclass handler.
     */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            navigateBack();
        } else if (this.page == Page.FAMILY) {
            if (keyCode == Keyboard.KEY_LEFT) {
                treePanX += 24.0F;
            } else if (keyCode == Keyboard.KEY_RIGHT) {
                treePanX -= 24.0F;
            } else if (keyCode == Keyboard.KEY_UP) {
                treePanY += 24.0F;
            } else if (keyCode == Keyboard.KEY_DOWN) {
                treePanY -= 24.0F;
            } else if (keyCode == Keyboard.KEY_HOME || keyCode == Keyboard.KEY_R) {
                centerTree();
            } else {
                super.func_73869_a(typedChar, keyCode);
            }
        } else {
            super.func_73869_a(typedChar, keyCode);
        }
    }

    /**
     * Each tick the screen is dismissed when the villager's id no longer resolves to an
     * EntityLivingBase, the entity fails func_70089_S, or func_70068_e from the player exceeds 81.
     */
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // Without a world or player there is nothing to check against, so the screen stays open.
        if (state == null || this.field_146297_k.field_71441_e == null || this.field_146297_k.field_71439_g == null) {
            return;
        }
        Entity entity = this.field_146297_k.field_71441_e.func_73045_a(state.getEntityId());
        if (!(entity instanceof EntityLivingBase) || !entity.func_70089_S()
                || this.field_146297_k.field_71439_g.func_70068_e(entity) > 81.0D) {
            this.field_146297_k.func_147108_a(null);
        }
    }

    /**
     * Buttons are rebuilt before drawing when a handler asked for it, so no frame draws a stale
     * set. The family page draws its own layout; other pages draw the panel, model and text, then
     * buttons through the superclass, and the response strip last so it overlays them.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        if (this.rebuildButtons) {
            this.func_73866_w_();
        }
        this.func_146276_q_();
        if (state == null) {
            this.func_73732_a(this.field_146289_q, "Villager data unavailable",
                    this.field_146294_l / 2, this.field_146295_m / 2, 0xFFFFFF);
            super.func_73863_a(mouseX, mouseY, partialTicks);
            return;
        }

        if (page == Page.FAMILY) {
            this.drawFamilyTreePage(mouseX, mouseY);
            super.func_73863_a(mouseX, mouseY, partialTicks);
            return;
        }
        int left = (this.field_146294_l - PANEL_WIDTH) / 2;
        int top = (this.field_146295_m - PANEL_HEIGHT) / 2;
        int right = left + PANEL_WIDTH;
        int bottom = top + PANEL_HEIGHT;
        drawPanel(left, top, right, bottom);
        drawHeader(left, top);
        drawVillager(left, top, mouseX, mouseY);
        // Commands and relationship pages place their own text in the column drawStats would use.
        if (page != Page.COMMANDS && page != Page.RELATIONSHIP) {
            drawStats(left, top);
        }
        drawPageText(left, top);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        if (!state.getResponseMessage().isEmpty()) {
            drawResponse(left, bottom);
        }
    }

    /**
     * Dark fill with a two-pixel frame: the lighter colour on the top and left edges, the darker
     * one on the bottom and right.
     */
    private void drawPanel(int left, int top, int right, int bottom) {
        func_73734_a(left, top, right, bottom, 0xE8191715);
        func_73734_a(left, top, right, top + 2, 0xFFB89458);
        func_73734_a(left, bottom - 2, right, bottom, 0xFF6C4B29);
        func_73734_a(left, top, left + 2, bottom, 0xFFB89458);
        func_73734_a(right - 2, top, right, bottom, 0xFF6C4B29);
    }

    private void drawHeader(int left, int top) {
        this.func_73731_b(this.field_146289_q, TextFormatting.GOLD + state.getDisplayName(),
                left + 12, top + 10, 0xFFFFFF);
        this.func_73731_b(this.field_146289_q, "Profession: " + state.getProfessionName(),
                left + 12, top + 23, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Personality: " + pretty(state.getPersonality()),
                left + 12, top + 34, 0xD8D2CA);
        // Intensity is appended only when positive and the mood is not neutral, e.g. mood sad with
        // intensity 3 reads Mood: Sad (3).
        String moodLabel = "Mood: " + pretty(state.getMood());
        if (state.getMoodIntensity() > 0 && !"neutral".equalsIgnoreCase(state.getMood())) {
            moodLabel += " (" + state.getMoodIntensity() + ")";
        }
        this.func_73731_b(this.field_146289_q, moodLabel,
                left + 12, top + 45, moodColor(state.getMood()));
        // A child shows a Child label; an adult shows a role line unless the effective role is
        // none.
        if (state.isChild()) {
            this.func_73731_b(this.field_146289_q, "Child", left + 12, top + 56, 0xE8C98C);
        } else if (!"none".equalsIgnoreCase(state.getEffectiveWorkRole())) {
            this.func_73731_b(this.field_146289_q, "Role: " + pretty(state.getEffectiveWorkRole()),
                    left + 12, top + 56, 0xCFC6B8);
        }
    }

    /**
     * Nothing is drawn when the entity id no longer resolves to an EntityLivingBase in the client
     * world.
     */
    private void drawVillager(int left, int top, int mouseX, int mouseY) {
        Entity entity = this.field_146297_k.field_71441_e == null ? null
                : this.field_146297_k.field_71441_e.func_73045_a(state.getEntityId());
        if (!(entity instanceof EntityLivingBase)) {
            return;
        }
        int modelX = left + 68;
        int modelY = top + 184;
        // Children are drawn smaller, at scale 48 against 58.
        int scale = state.isChild() ? 48 : 58;
        // lookX and lookY are the cursor's offsets from the model's base x and from a point 82 px
        // above its base.
        float lookX = modelX - mouseX;
        float lookY = modelY - 82 - mouseY;
        GuiInventory.func_147046_a(modelX, modelY, scale, lookX, lookY,
                (EntityLivingBase) entity);
    }

    /**
     * Stats column at x 126; bar ranges are -100 to 100 for affection and 0 to 100 for familiarity
     * and romance.
     */
    private void drawStats(int left, int top) {
        int x = left + 126;
        int y = top + 52;
        this.func_73731_b(this.field_146289_q, "Relationship", x, y, 0xE8D6B8);
        this.func_73731_b(this.field_146289_q, pretty(state.getRelationshipTier()),
                x, y + 12, 0xFFFFFF);
        drawBar(x, y + 31, 112, "Affection", state.getAffection(), -100, 100, 0xFFD85A6A);
        drawBar(x, y + 54, 112, "Familiarity", state.getFamiliarity(), 0, 100, 0xFF63A9D8);
        drawBar(x, y + 77, 112, "Romance", state.getRomance(), 0, 100, 0xFFE17CA8);
        this.func_73731_b(this.field_146289_q, "Inventory: " + state.getInventoryOccupied()
                + "/" + state.getInventorySize(), x, y + 105, 0xCFC6B8);
        this.func_73731_b(this.field_146289_q, "Inventory access: " + inventoryAccessLabel(),
                x, y + 117, state.hasInventoryAccess() || state.canRequestInventoryAccess()
                ? 0xB9D99A : 0xC9A19A);
        this.func_73731_b(this.field_146289_q, "Mode: " + pretty(state.getCommandMode()),
                x, y + 129, 0xCFC6B8);
    }

    /**
     * Progress is the value's position within min..max, clamped to 0..1. E.g. affection 20 in
     * -100..100 gives 120 / 200 = 0.6, and round(112 times 0.6) = 67 filled pixels; values outside
     * the range fill nothing or the whole bar.
     */
    private void drawBar(int x, int y, int width, String label, int value, int min,
                         int max, int fillColor) {
        this.func_73731_b(this.field_146289_q, label + " " + value, x, y, 0xD8D2CA);
        int barY = y + 10;
        func_73734_a(x, barY, x + width, barY + 5, 0xFF302A26);
        float progress = (float) (value - min) / (max - min);
        progress = Math.max(0.0F, Math.min(1.0F, progress));
        int filled = Math.round(width * progress);
        // Skips the fill rectangle when rounding leaves zero pixels.
        if (filled > 0) {
            func_73734_a(x, barY, x + filled, barY + 5, fillColor);
        }
    }

    /**
     * The commands page puts its heading over its left button column; every other page heads the
     * right column.
     */
    private void drawPageText(int left, int top) {
        int x = page == Page.COMMANDS ? left + 126 : left + 258;
        int y = top + 20;
        String heading;
        switch (page) {
            case TALK:
                heading = "Talk";
                break;
            case COMMANDS:
                heading = "Commands";
                break;
            case RELATIONSHIP:
                heading = "Relationship";
                break;
            case APPEARANCE:
                heading = "Appearance";
                break;
            case MAIN:
            default:
                heading = "Interact";
                break;
        }
        this.func_73731_b(this.field_146289_q, TextFormatting.GOLD + heading, x, y, 0xFFFFFF);
        if (page == Page.RELATIONSHIP) {
            // Relationship details always use the left text column, because the right column holds
            // that page's buttons.
            this.drawRelationshipDetails(left + 126, top + 48);
        } else if (page == Page.APPEARANCE) {
            this.drawAppearanceDetails(x, top + 48);
        } else if (page == Page.COMMANDS) {
            this.drawCommandDetails(left, top);
        }
    }

    /**
     * Two lines below the command buttons: the effective role tagged auto when getWorkRole is auto
     * and manual otherwise, then the work activity and job count.
     */
    private void drawCommandDetails(int left, int top) {
        int x = left + 126;
        int y = top + 171;
        String role = pretty(state.getEffectiveWorkRole());
        if (!"auto".equalsIgnoreCase(state.getWorkRole())) {
            role += " (manual)";
        } else {
            role += " (auto)";
        }
        this.func_73731_b(this.field_146289_q, "Work: " + role, x, y, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Status: " + pretty(state.getWorkActivity())
                + " | Jobs: " + state.getWorkActionCount(), x, y + 12, 0xCFC6B8);
    }
    /**
     * Rows are 13 px apart and row++ advances after each line; trimToWidth caps the variable parts
     * so each line stays left of the button column.
     */
    private void drawRelationshipDetails(int x, int y) {
        int line = 13;
        int row = 0;
        this.func_73731_b(this.field_146289_q, "Tier: " + trimToWidth(pretty(state.getRelationshipTier()), 82),
                x, y + line * row++, 0xFFFFFF);
        this.func_73731_b(this.field_146289_q, "Spouse: " + trimToWidth(state.getSpouseLabel(), 76),
                x, y + line * row++, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Affection " + state.getAffection()
                + "/" + state.getMarriageAffection(), x, y + line * row++, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Familiarity " + state.getFamiliarity()
                + "/" + state.getMarriageFamiliarity(), x, y + line * row++, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Romance " + state.getRomance()
                + "/" + state.getMarriageRomance(), x, y + line * row++, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Interactions: " + state.getInteractionCount(),
                x, y + line * row++, 0xD8D2CA);
        // Takes the first matching case: married to the player, ready to marry, married to someone
        // else when the spouse label is anything but None, otherwise still building.
        String status = state.canDivorce() ? "Married to you"
                : state.canMarry() ? "Ready for marriage"
                : !"None".equals(state.getSpouseLabel()) ? "Already married"
                : "Build relationship first";
        this.func_73731_b(this.field_146289_q, trimToWidth(status, 112), x, y + line * row++, 0xE8C98C);
        this.func_73731_b(this.field_146289_q, "Gifts: " + state.getGiftCount(),
                x, y + line * row++, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Likes: " + trimToWidth(state.getGiftLikes(), 76),
                x, y + line * row++, 0xB9D99A);
        this.func_73731_b(this.field_146289_q, "Dislikes: " + trimToWidth(state.getGiftDislikes(), 66),
                x, y + line * row++, 0xC9A19A);
        this.func_73731_b(this.field_146289_q, "Inventory: " + inventoryAccessLabel(),
                x, y + line * row++, state.hasInventoryAccess() || state.canRequestInventoryAccess()
                ? 0xB9D99A : 0xC9A19A);
        // Trust thresholds are shown only while access is not yet held; A is the affection
        // requirement and F the familiarity requirement.
        if (!state.hasInventoryAccess()) {
            this.func_73731_b(this.field_146289_q, "Trust: A" + state.getInventoryAccessAffectionRequirement()
                    + " F" + state.getInventoryAccessFamiliarityRequirement(),
                    x, y + line * row, 0xCFC6B8);
        }
    }

    /**
     * Checked in priority order family, open, trusted, then requestable, else Locked, matching the
     * inventory button choices on the relationship page.
     */
    private String inventoryAccessLabel() {
        if (state == null) {
            return "Locked";
        }
        if (state.hasFamilyAccess()) {
            return "Family";
        }
        if (state.hasOpenInventoryAccess()) {
            return "Open";
        }
        if (state.hasTrustedInventoryAccess()) {
            return "Trusted";
        }
        if (state.canRequestInventoryAccess()) {
            return "Available";
        }
        return "Locked";
    }

    private void drawAppearanceDetails(int x, int y) {
        this.func_73731_b(this.field_146289_q, "Gender: " + pretty(state.getGender()), x, y, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Pronouns: " + pretty(state.getPronouns()), x, y + 14, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Body: " + pretty(state.getBodyVariant()), x, y + 28, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Skin: " + state.getSkinTone(), x, y + 42, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Face: " + state.getFaceVariant(), x, y + 56, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Hair style: " + state.getHairStyle(), x, y + 70, 0xD8D2CA);
        this.func_73731_b(this.field_146289_q, "Hair color: " + state.getHairColor(), x, y + 84, 0xD8D2CA);
        // getBreastSize is formatted with two decimals under Locale.ROOT so the decimal separator
        // does not follow the user's locale.
        this.func_73731_b(this.field_146289_q, "Body gene: "
                + String.format(Locale.ROOT, "%.2f", state.getBreastSize()), x, y + 98, 0xD8D2CA);
    }

    /**
     * Wraps the yellow message to the strip width and shows at most the first two lines, centred
     * at left + 195, the panel's middle.
     */
    private void drawResponse(int left, int bottom) {
        int x = left + 6;
        int responseWidth = PANEL_WIDTH - 12;
        int y = bottom - 25;
        func_73734_a(x, y - 3, x + responseWidth, bottom - 4, 0xD02A211A);
        List<String> lines = this.field_146289_q.func_78271_c(
                TextFormatting.YELLOW + state.getResponseMessage(), responseWidth - 10);
        for (int i = 0; i < lines.size() && i < 2; i++) {
            this.func_73732_a(this.field_146289_q, lines.get(i), left + 195, y + i * 10, 0xFFFFFF);
        }
    }

    private void drawWrapped(String text, int x, int y, int textWidth, int color) {
        List<String> lines = this.field_146289_q.func_78271_c(text, textWidth);
        for (int i = 0; i < lines.size(); i++) {
            this.func_73731_b(this.field_146289_q, lines.get(i), x, y + i * 10, color);
        }
    }

    /**
     * Draws the resizable family panel: a title naming the viewed root, or the villager itself
     * before data arrives, then the tree viewport, the details panel and a footer. The viewport
     * shows a loading or empty message until nodes exist.
     */
    private void drawFamilyTreePage(int mouseX, int mouseY) {
        int left = familyLeft();
        int top = familyTop();
        int panelWidth = familyPanelWidth();
        int panelHeight = familyPanelHeight();
        int right = left + panelWidth;
        int bottom = top + panelHeight;
        drawPanel(left, top, right, bottom);
        PacketVillagerFamilyTree.Node viewRoot = findFamilyNode(treeViewRootRef);
        String titleName = viewRoot == null ? state.getDisplayName() : viewRoot.getDisplayName();
        this.func_73731_b(this.field_146289_q, TextFormatting.GOLD + titleName + " - Family Tree",
                left + 12, top + 11, 0xFFFFFF);
        this.func_73731_b(this.field_146289_q, "Click: select | Double-click: view | Drag empty space: pan | Ctrl+wheel: zoom",
                left + 12, top + 25, 0xB9AA98);

        int vx = familyViewportX();
        int vy = familyViewportY();
        int vw = familyViewportWidth();
        int vh = familyViewportHeight();
        int detailsWidth = familyDetailsWidth();
        int detailsX = vx + vw + 8;
        func_73734_a(vx, vy, vx + vw, vy + vh, 0xB0100F0E);
        func_73734_a(vx, vy, vx + vw, vy + 1, 0xFF4F4334);
        func_73734_a(vx, vy + vh - 1, vx + vw, vy + vh, 0xFF4F4334);
        func_73734_a(detailsX, vy, detailsX + detailsWidth, vy + vh, 0xB0181512);
        func_73734_a(detailsX, vy, detailsX + detailsWidth, vy + 1, 0xFF4F4334);
        func_73734_a(detailsX, vy + vh - 1, detailsX + detailsWidth, vy + vh, 0xFF4F4334);

        if (familyTreeState == null) {
            this.func_73732_a(this.field_146289_q, "Loading family tree...",
                    vx + vw / 2, vy + vh / 2 - 4, 0xD8D2CA);
            drawFamilyDetailsPanel(detailsX, vy, detailsWidth, vh);
            return;
        }
        if (familyTreeState.getNodes().isEmpty()) {
            this.func_73732_a(this.field_146289_q, "No family records found.",
                    vx + vw / 2, vy + vh / 2 - 4, 0xD8D2CA);
            drawFamilyDetailsPanel(detailsX, vy, detailsWidth, vh);
            return;
        }

        // Layout runs before the transform is pushed because it may change treeViewRootRef and
        // sets the zoom and pan used on the next lines.
        ensureTreeLayout();
        // The scissor clips nodes and lines to the viewport, and translate-then-scale puts the
        // world origin at the viewport centre plus pan, matching screenToWorldX and
        // screenToWorldY.
        enableScissor(vx, vy, vw, vh);
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(vx + vw / 2.0F + treePanX, vy + vh / 2.0F + treePanY, 0.0F);
        GlStateManager.func_179152_a(treeZoom, treeZoom, 1.0F);
        drawTreeConnections();
        drawTreeNodes(mouseX, mouseY, vx, vy, vw, vh);
        GlStateManager.func_179121_F();
        // The scissor is turned off after the matrix is popped so the details panel and footer
        // draw unclipped.
        GL11.glDisable(GL11.GL_SCISSOR_TEST);

        drawFamilyDetailsPanel(detailsX, vy, detailsWidth, vh);

        // Zoom is shown as a whole percentage, e.g. 0.85 reads 85%.
        String footer = "Zoom: " + Math.round(treeZoom * 100.0F) + "%  |  " + familyTreeState.getNodes().size() + " people";
        if (familyTreeState.isTruncated()) {
            footer += "  |  Tree truncated";
        }
        this.func_73731_b(this.field_146289_q, footer, vx + 128, bottom - 21,
                familyTreeState.isTruncated() ? 0xE8C98C : 0xCFC6B8);
    }

    /**
     * Shows the selected name and its relation to the viewed root, then a scrollable list of
     * detail lines clipped between bodyTop and the reserved action area. treeDetailsScroll is
     * clamped on every draw, so a shorter selection cannot keep an old offset.
     */
    private void drawFamilyDetailsPanel(int x, int y, int panelWidth, int panelHeight) {
        PacketVillagerFamilyTree.Node selected = findFamilyNode(treeSelectedRef);
        if (selected == null) {
            this.func_73732_a(this.field_146289_q, "Select a family member", x + panelWidth / 2, y + 14, 0xCFC6B8);
            drawWrapped("Click a person in the tree to see details.", x + 10, y + 34, panelWidth - 20, 0x9E9488);
            return;
        }
        this.func_73732_a(this.field_146289_q,
                TextFormatting.GOLD + trimToWidth(selected.getDisplayName(), panelWidth - 18),
                x + panelWidth / 2, y + 10, 0xFFFFFF);
        this.func_73732_a(this.field_146289_q, relationshipToViewRoot(selected.getRef()),
                x + panelWidth / 2, y + 23, 0xE8C98C);

        int bodyTop = y + 39;
        int bodyBottom = y + panelHeight - TREE_DETAILS_ACTION_HEIGHT;
        // Same height formula as maxFamilyDetailsScroll: viewport height minus 39 minus 56, e.g.
        // 201 - 95 = 106.
        int bodyHeight = Math.max(16, bodyBottom - bodyTop);
        List<String> lines = familyDetailLines(selected, panelWidth);
        // Includes 4 px of bottom padding, e.g. 10 lines times 13 = 130 against a 106 px body
        // gives a maximum scroll of 28.
        int maxScroll = Math.max(0, lines.size() * TREE_DETAILS_LINE_HEIGHT - bodyHeight + 4);
        treeDetailsScroll = Math.max(0, Math.min(maxScroll, treeDetailsScroll));
        enableScissor(x + 1, bodyTop, panelWidth - 2, bodyHeight);
        int textX = x + 10;
        int lineY = bodyTop + 3 - treeDetailsScroll;
        // Only nodes with a villager id are looked up in the world; the lookup reads
        // treeSelectedRef, which is the node shown here.
        EntityVillager loaded = selected.getVillagerId().isEmpty() ? null : selectedFamilyVillager();
        for (String line : lines) {
            // Lines wholly outside the body are skipped; the scissor trims those partly inside.
            if (lineY >= bodyTop - TREE_DETAILS_LINE_HEIGHT && lineY < bodyBottom) {
                int color = 0xD8D2CA;
                if (line.startsWith("Status: Deceased")) {
                    color = 0xC98F87;
                } else if (line.startsWith("Nearby NPC:")) {
                    color = loaded == null ? 0x9E9488 : 0xB9D99A;
                }
                this.func_73731_b(this.field_146289_q, line, textX, lineY, color);
            }
            lineY += TREE_DETAILS_LINE_HEIGHT;
        }
        GL11.glDisable(GL11.GL_SCISSOR_TEST);

        // The thumb is sized by body over content height, at least 10 px, and scroll 0..maxScroll
        // maps onto the track's free travel. E.g. body 106, content 130, track 102: thumb 106
        // times 102 / 130 = 83, travel 19, and scroll 14 of 28 puts it 10 px down.
        if (maxScroll > 0) {
            int trackTop = bodyTop + 2;
            int trackBottom = bodyBottom - 2;
            int trackHeight = Math.max(8, trackBottom - trackTop);
            int contentHeight = Math.max(bodyHeight, lines.size() * TREE_DETAILS_LINE_HEIGHT);
            int thumbHeight = Math.max(10, bodyHeight * trackHeight / contentHeight);
            int travel = Math.max(1, trackHeight - thumbHeight);
            int thumbY = trackTop + Math.round((float) treeDetailsScroll / maxScroll * travel);
            func_73734_a(x + panelWidth - 4, trackTop, x + panelWidth - 2, trackBottom, 0xFF332D27);
            func_73734_a(x + panelWidth - 4, thumbY, x + panelWidth - 2, thumbY + thumbHeight, 0xFF9A8266);
        }
    }

    /**
     * Builds the detail text; lines beginning Status: Deceased and Nearby NPC: are recoloured by
     * drawFamilyDetailsPanel, so those prefixes must stay in step with it.
     */
    private List<String> familyDetailLines(PacketVillagerFamilyTree.Node selected, int panelWidth) {
        List<String> lines = new ArrayList<String>();
        lines.add("Status: " + (selected.isDeceased() ? "Deceased" : "Alive"));
        if (selected.isDeceased() && selected.getDiedAt() > 0L) {
            // getDiedAt is divided by 24000 and counted from day 1, e.g. 48000 gives Day 3.
            lines.add("Died: Day " + (selected.getDiedAt() / 24000L + 1L));
        }
        lines.add("Type: " + pretty(selected.getType()));
        lines.add("Stage: " + safeDetail(selected.getLifeStage()));
        lines.add("Gender: " + pretty(selected.getGender()));
        lines.add("Pronouns: " + pretty(selected.getPronouns()));
        if (!selected.getProfession().isEmpty()) {
            lines.add("Profession: " + trimToWidth(selected.getProfession(), panelWidth - 78));
        }
        if (!selected.getPersonality().isEmpty()) {
            lines.add("Personality: " + trimToWidth(pretty(selected.getPersonality()), panelWidth - 82));
        }
        // Spouses are named only if their refs resolve in the loaded tree; former spouses that do
        // not resolve are left out entirely.
        PacketVillagerFamilyTree.Node spouse = findFamilyNode(selected.getSpouseRef());
        lines.add("Spouse: " + (spouse == null ? "None" : trimToWidth(spouse.getDisplayName(), panelWidth - 62)));
        if (!selected.getFormerSpouseRefs().isEmpty()) {
            for (String formerRef : selected.getFormerSpouseRefs()) {
                PacketVillagerFamilyTree.Node former = findFamilyNode(formerRef);
                if (former != null) {
                    String label = former.isDeceased() ? "Late spouse: " : "Former spouse: ";
                    lines.add(label + trimToWidth(former.getDisplayName(), panelWidth - 92));
                }
            }
        }
        lines.add("Children: " + selected.getChildren().size());
        // Nearby NPC appears only for nodes with a villager id and reports whether
        // selectedFamilyVillager finds that villager.
        if (!selected.getVillagerId().isEmpty()) {
            lines.add("Nearby NPC: " + (selectedFamilyVillager() == null ? "No" : "Yes"));
        }
        return lines;
    }

    /**
     * Recomputes treeLayout when dirty: picks a root, assigns generations by a breadth-first walk,
     * lays out rows from the oldest generation down, then fits the view. Only nodes reachable from
     * the root through spouse, former-spouse, parent or child refs get a position.
     */
    private void ensureTreeLayout() {
        if (familyTreeState == null || !treeLayoutDirty) {
            return;
        }
        // Cleared before the work so the early returns below do not retry on every frame.
        treeLayoutDirty = false;
        treeLayout.clear();
        Map<String, PacketVillagerFamilyTree.Node> nodes = new HashMap<String, PacketVillagerFamilyTree.Node>();
        for (PacketVillagerFamilyTree.Node node : familyTreeState.getNodes()) {
            nodes.put(node.getRef(), node);
        }

        // The root falls back from the viewed ref to the packet's root ref and then to any node;
        // the chosen ref is written back to treeViewRootRef.
        String root = treeViewRootRef;
        if (root == null || root.isEmpty() || !nodes.containsKey(root)) {
            root = familyTreeState.getRootRef();
        }
        if (root == null || root.isEmpty() || !nodes.containsKey(root)) {
            if (nodes.isEmpty()) {
                return;
            }
            // nodes is a HashMap, so which node this picks follows hashing rather than packet
            // order.
            root = nodes.keySet().iterator().next();
        }
        treeViewRootRef = root;

        Map<String, Integer> generations = new HashMap<String, Integer>();
        Queue<String> queue = new ArrayDeque<String>();
        // Breadth-first order gives each person the generation from the first path that reaches
        // them; later paths that would assign a different value, such as a spouse also reachable
        // through parents, are ignored by assignGeneration.
        generations.put(root, 0);
        queue.add(root);
        while (!queue.isEmpty()) {
            String ref = queue.remove();
            PacketVillagerFamilyTree.Node node = nodes.get(ref);
            if (node == null) {
                continue;
            }
            int generation = generations.get(ref);
            assignGeneration(generations, queue, node.getSpouseRef(), generation);
            for (String formerRef : node.getFormerSpouseRefs()) {
                assignGeneration(generations, queue, formerRef, generation);
            }
            assignGeneration(generations, queue, node.getParentARef(), generation - 1);
            assignGeneration(generations, queue, node.getParentBRef(), generation - 1);
            for (String childRef : node.getChildren()) {
                assignGeneration(generations, queue, childRef, generation + 1);
            }
        }

        // Generations are processed in ascending order so parents are already in treeLayout when
        // their children's row is sorted and anchored.
        Map<Integer, List<PacketVillagerFamilyTree.Node>> byGeneration =
                new HashMap<Integer, List<PacketVillagerFamilyTree.Node>>();
        for (Map.Entry<String, Integer> entry : generations.entrySet()) {
            PacketVillagerFamilyTree.Node node = nodes.get(entry.getKey());
            if (node == null) {
                continue;
            }
            List<PacketVillagerFamilyTree.Node> row = byGeneration.get(entry.getValue());
            if (row == null) {
                row = new ArrayList<PacketVillagerFamilyTree.Node>();
                byGeneration.put(entry.getValue(), row);
            }
            row.add(node);
        }
        List<Integer> generationKeys = new ArrayList<Integer>(byGeneration.keySet());
        Collections.sort(generationKeys);
        for (Integer generation : generationKeys) {
            List<PacketVillagerFamilyTree.Node> row = byGeneration.get(generation);
            layoutGeneration(row, generation, generations, nodes);
        }

        // Selection falls back to the root when it is missing or not in this tree.
        if (treeSelectedRef == null || !nodes.containsKey(treeSelectedRef)) {
            treeSelectedRef = root;
        }
        // Fitting resets zoom and pan, so every rebuild, whether from new data, a new root or
        // Back, frames the whole tree again.
        fitTreeToViewport();
    }

    /**
     * First assignment wins; null, empty and already-seen refs are skipped, so cycles among the
     * refs cannot loop the walk.
     */
    private static void assignGeneration(Map<String, Integer> generations, Queue<String> queue,
                                         String ref, int generation) {
        if (ref == null || ref.isEmpty() || generations.containsKey(ref)) {
            return;
        }
        generations.put(ref, generation);
        queue.add(ref);
    }

    /**
     * Places one generation's row: nodes are sorted by where their parents sit, partners in this
     * row are bundled into groups, groups are placed left to right without overlap, and the row is
     * shifted so its span centres on the mean of the groups' anchors.
     */
    private void layoutGeneration(List<PacketVillagerFamilyTree.Node> row, int generation,
                                  Map<String, Integer> generations,
                                  Map<String, PacketVillagerFamilyTree.Node> allNodes) {
        if (row == null || row.isEmpty()) {
            return;
        }
        // Sort order: nodes with a parent anchor before those without, then anchor x, parent-pair
        // key, case-insensitive name, and ref. This order decides which node starts each group.
        Collections.sort(row, new Comparator<PacketVillagerFamilyTree.Node>() {
            @Override
            public int compare(PacketVillagerFamilyTree.Node a, PacketVillagerFamilyTree.Node b) {
                float anchorA = familyAnchorX(a, allNodes);
                float anchorB = familyAnchorX(b, allNodes);
                boolean anchoredA = !Float.isNaN(anchorA);
                boolean anchoredB = !Float.isNaN(anchorB);
                if (anchoredA && anchoredB) {
                    int anchorCompare = Float.compare(anchorA, anchorB);
                    if (anchorCompare != 0) {
                        return anchorCompare;
                    }
                } else if (anchoredA != anchoredB) {
                    return anchoredA ? -1 : 1;
                }
                String familyA = parentFamilyKey(a);
                String familyB = parentFamilyKey(b);
                int familyCompare = familyA.compareTo(familyB);
                if (familyCompare != 0) {
                    return familyCompare;
                }
                int name = a.getDisplayName().compareToIgnoreCase(b.getDisplayName());
                return name != 0 ? name : a.getRef().compareTo(b.getRef());
            }
        });

        Map<String, PacketVillagerFamilyTree.Node> rowMap = new HashMap<String, PacketVillagerFamilyTree.Node>();
        for (PacketVillagerFamilyTree.Node node : row) {
            rowMap.put(node.getRef(), node);
        }

        List<FamilyLayoutGroup> groups = new ArrayList<FamilyLayoutGroup>();
        Set<String> used = new HashSet<String>();
        for (PacketVillagerFamilyTree.Node node : row) {
            // A node already taken as someone's partner is skipped, so each person lands in
            // exactly one group, led by its first node in sorted order.
            if (!used.add(node.getRef())) {
                continue;
            }
            List<PacketVillagerFamilyTree.Node> members = new ArrayList<PacketVillagerFamilyTree.Node>();
            members.add(node);
            for (String partnerRef : partnerRefs(node)) {
                PacketVillagerFamilyTree.Node partner = rowMap.get(partnerRef);
                // Only partners in this same row join; a spouse placed in another generation stays
                // in its own row.
                if (partner != null && generations.containsKey(partnerRef)
                        && generations.get(partnerRef) == generation && used.add(partnerRef)) {
                    members.add(partner);
                }
            }
            // The group's target x is the mean of its members' anchors, or NaN when none has one.
            float desiredX = groupFamilyAnchorX(members, allNodes);
            groups.add(new FamilyLayoutGroup(members, desiredX));
        }

        // Groups sort like nodes: anchored before unanchored, then anchor x, parent key and first
        // member's name.
        Collections.sort(groups, new Comparator<FamilyLayoutGroup>() {
            @Override
            public int compare(FamilyLayoutGroup a, FamilyLayoutGroup b) {
                boolean anchoredA = !Float.isNaN(a.desiredX);
                boolean anchoredB = !Float.isNaN(b.desiredX);
                if (anchoredA && anchoredB) {
                    int anchorCompare = Float.compare(a.desiredX, b.desiredX);
                    if (anchorCompare != 0) {
                        return anchorCompare;
                    }
                } else if (anchoredA != anchoredB) {
                    return anchoredA ? -1 : 1;
                }
                String familyA = a.members.isEmpty() ? "" : parentFamilyKey(a.members.get(0));
                String familyB = b.members.isEmpty() ? "" : parentFamilyKey(b.members.get(0));
                int familyCompare = familyA.compareTo(familyB);
                if (familyCompare != 0) {
                    return familyCompare;
                }
                String nameA = a.members.isEmpty() ? "" : a.members.get(0).getDisplayName();
                String nameB = b.members.isEmpty() ? "" : b.members.get(0).getDisplayName();
                return nameA.compareToIgnoreCase(nameB);
            }
        });

        boolean hasAnchoredGroups = false;
        for (FamilyLayoutGroup group : groups) {
            if (!Float.isNaN(group.desiredX)) {
                hasAnchoredGroups = true;
                break;
            }
        }

        // With no anchors at all, groups are packed with 42 px gaps and centred on x 0. E.g. two
        // single nodes: total 110 + 110 + 42 = 262, the cursor starts at -131, and the centres
        // land at -76 and 76.
        if (!hasAnchoredGroups) {
            float totalWidth = 0.0F;
            for (FamilyLayoutGroup group : groups) {
                totalWidth += group.width();
            }
            if (groups.size() > 1) {
                totalWidth += (groups.size() - 1) * TREE_HORIZONTAL_GAP;
            }
            float cursor = -totalWidth / 2.0F;
            for (FamilyLayoutGroup group : groups) {
                placeFamilyGroup(group, cursor + group.width() / 2.0F, generation);
                cursor += group.width() + TREE_HORIZONTAL_GAP;
            }
            return;
        }

        // Sweep from the left: each group wants its anchor, or the spot just after the previous
        // group when it has none, and is pushed right if it would come closer than 42 px to the
        // previous group's right edge. Unanchored groups sort last, so they line up after the
        // anchored ones.
        float rightEdge = Float.NEGATIVE_INFINITY;
        for (FamilyLayoutGroup group : groups) {
            float halfWidth = group.width() / 2.0F;
            float desiredCenter = Float.isNaN(group.desiredX)
                    ? (rightEdge == Float.NEGATIVE_INFINITY ? 0.0F : rightEdge + TREE_HORIZONTAL_GAP + halfWidth)
                    : group.desiredX;
            float center = desiredCenter;
            if (rightEdge != Float.NEGATIVE_INFINITY) {
                center = Math.max(center, rightEdge + TREE_HORIZONTAL_GAP + halfWidth);
            }
            placeFamilyGroup(group, center, generation);
            rightEdge = center + halfWidth;
        }

        // Pushing right drifts the row rightwards, so the placed span is measured and the whole
        // row shifted so its centre equals the mean desired x; shifts of half a unit or less are
        // ignored.
        float placedMin = Float.POSITIVE_INFINITY;
        float placedMax = Float.NEGATIVE_INFINITY;
        float desiredTotal = 0.0F;
        int desiredCount = 0;
        for (FamilyLayoutGroup group : groups) {
            for (PacketVillagerFamilyTree.Node member : group.members) {
                TreeNodeLayout layout = treeLayout.get(member.getRef());
                if (layout != null) {
                    placedMin = Math.min(placedMin, layout.x - TREE_NODE_WIDTH / 2.0F);
                    placedMax = Math.max(placedMax, layout.x + TREE_NODE_WIDTH / 2.0F);
                }
            }
            if (!Float.isNaN(group.desiredX)) {
                desiredTotal += group.desiredX;
                desiredCount++;
            }
        }
        if (desiredCount > 0 && placedMin != Float.POSITIVE_INFINITY && placedMax != Float.NEGATIVE_INFINITY) {
            float placedCenter = (placedMin + placedMax) / 2.0F;
            float desiredCenter = desiredTotal / desiredCount;
            float shift = desiredCenter - placedCenter;
            if (Math.abs(shift) > 0.5F) {
                for (PacketVillagerFamilyTree.Node node : row) {
                    TreeNodeLayout layout = treeLayout.get(node.getRef());
                    if (layout != null) {
                        // TreeNodeLayout is immutable, so shifted positions are stored as new
                        // entries under the same key.
                        treeLayout.put(node.getRef(), new TreeNodeLayout(layout.node, layout.x + shift, layout.y));
                    }
                }
            }
        }
    }

    /**
     * Anchor x for a node: the midpoint of both parents when both are placed, else the one placed
     * parent, else the same rule for the first partner with a placed parent. NaN means no anchor;
     * only positions already in treeLayout count, which is why generations are laid out top-down.
     */
    private float familyAnchorX(PacketVillagerFamilyTree.Node node,
                                Map<String, PacketVillagerFamilyTree.Node> allNodes) {
        if (node == null) {
            return Float.NaN;
        }
        TreeNodeLayout parentA = treeLayout.get(node.getParentARef());
        TreeNodeLayout parentB = treeLayout.get(node.getParentBRef());
        if (parentA != null && parentB != null) {
            return (parentA.x + parentB.x) / 2.0F;
        }
        if (parentA != null) {
            return parentA.x;
        }
        if (parentB != null) {
            return parentB.x;
        }

        for (String partnerRef : partnerRefs(node)) {
            PacketVillagerFamilyTree.Node partner = allNodes.get(partnerRef);
            if (partner == null) {
                continue;
            }
            TreeNodeLayout partnerParentA = treeLayout.get(partner.getParentARef());
            TreeNodeLayout partnerParentB = treeLayout.get(partner.getParentBRef());
            if (partnerParentA != null && partnerParentB != null) {
                return (partnerParentA.x + partnerParentB.x) / 2.0F;
            }
            if (partnerParentA != null) {
                return partnerParentA.x;
            }
            if (partnerParentB != null) {
                return partnerParentB.x;
            }
        }
        return Float.NaN;
    }

    private float groupFamilyAnchorX(List<PacketVillagerFamilyTree.Node> members,
                                     Map<String, PacketVillagerFamilyTree.Node> allNodes) {
        float total = 0.0F;
        int count = 0;
        for (PacketVillagerFamilyTree.Node member : members) {
            float anchor = familyAnchorX(member, allNodes);
            if (!Float.isNaN(anchor)) {
                total += anchor;
                count++;
            }
        }
        return count == 0 ? Float.NaN : total / count;
    }

    /**
     * Order-independent key for a parent pair, e.g. parents b and a both give a|b; parentless
     * nodes get the empty key and so sort before keyed ones.
     */
    private String parentFamilyKey(PacketVillagerFamilyTree.Node node) {
        if (node == null) {
            return "";
        }
        String a = node.getParentARef() == null ? "" : node.getParentARef();
        String b = node.getParentBRef() == null ? "" : node.getParentBRef();
        if (a.isEmpty() && b.isEmpty()) {
            return "";
        }
        if (a.compareTo(b) <= 0) {
            return a + "|" + b;
        }
        return b + "|" + a;
    }

    /**
     * Lays members side by side 24 px apart within the group's width. E.g. two members around
     * centre 0: width 244, the first at -67 and the second at 67; y depends only on the
     * generation.
     */
    private void placeFamilyGroup(FamilyLayoutGroup group, float centerX, int generation) {
        float width = group.width();
        float cursor = centerX - width / 2.0F;
        for (PacketVillagerFamilyTree.Node node : group.members) {
            float x = cursor + TREE_NODE_WIDTH / 2.0F;
            float y = generation * TREE_GENERATION_GAP;
            treeLayout.put(node.getRef(), new TreeNodeLayout(node, x, y));
            cursor += TREE_NODE_WIDTH + 24;
        }
    }
    /**
     * Draws spouse lines (2 px, warm colour) and former-spouse lines (1 px, grey), then one bus
     * per parent pair per child row: a drop from the parents' anchor, a horizontal bar across
     * anchor and children, and a drop to each child's top edge.
     */
    private void drawTreeConnections() {
        for (TreeNodeLayout node : treeLayout.values()) {
            String spouseRef = node.node.getSpouseRef();
            TreeNodeLayout spouse = treeLayout.get(spouseRef);
            // The ref comparison draws each pair once; the partner with the greater ref skips it.
            if (spouse != null && node.node.getRef().compareTo(spouseRef) < 0) {
                drawWorldLine(node.x, node.y, spouse.x, spouse.y, 0xFFD39B66, 2);
            }
            for (String formerRef : node.node.getFormerSpouseRefs()) {
                TreeNodeLayout former = treeLayout.get(formerRef);
                if (former != null && node.node.getRef().compareTo(formerRef) < 0) {
                    drawWorldLine(node.x, node.y, former.x, former.y, 0xFF776B61, 1);
                }
            }
        }

        // Children are grouped by their placed parents plus their row, so half-siblings with a
        // different second parent get separate buses. Math.round(child.y / 86) recovers the
        // generation number, e.g. y -86 gives -1.
        Map<String, FamilyConnection> families = new LinkedHashMap<String, FamilyConnection>();
        for (TreeNodeLayout child : treeLayout.values()) {
            TreeNodeLayout parentA = treeLayout.get(child.node.getParentARef());
            TreeNodeLayout parentB = treeLayout.get(child.node.getParentBRef());
            if (parentA == null && parentB == null) {
                continue;
            }
            String parentKey = visibleParentKey(child.node, parentA, parentB);
            String familyKey = parentKey + "@g" + Math.round(child.y / TREE_GENERATION_GAP);
            FamilyConnection connection = families.get(familyKey);
            if (connection == null) {
                connection = new FamilyConnection(parentA, parentB);
                families.put(familyKey, connection);
            }
            connection.children.add(child);
        }

        List<FamilyConnection> connections = new ArrayList<FamilyConnection>(families.values());
        // Sorting by row and then left edge lets the lane pass below fill lanes from left to
        // right.
        Collections.sort(connections, new Comparator<FamilyConnection>() {
            @Override
            public int compare(FamilyConnection a, FamilyConnection b) {
                int generation = Float.compare(a.childTopY(), b.childTopY());
                if (generation != 0) {
                    return generation;
                }
                return Float.compare(a.horizontalMinX(), b.horizontalMinX());
            }
        });

        // Stagger overlapping parent-to-children buses of the same generation into separate lanes
        Map<Integer, List<List<FamilyConnection>>> lanesByGeneration =
                new HashMap<Integer, List<List<FamilyConnection>>>();
        // Each bus takes the lowest lane in its row whose buses do not come within 5 px of it
        // horizontally; a new lane opens when every existing one clashes.
        for (FamilyConnection connection : connections) {
            int generationKey = Math.round(connection.childTopY());
            List<List<FamilyConnection>> lanes = lanesByGeneration.get(generationKey);
            if (lanes == null) {
                lanes = new ArrayList<List<FamilyConnection>>();
                lanesByGeneration.put(generationKey, lanes);
            }
            int lane = 0;
            while (lane < lanes.size()) {
                boolean overlaps = false;
                for (FamilyConnection other : lanes.get(lane)) {
                    if (rangesOverlap(connection.horizontalMinX(), connection.horizontalMaxX(),
                            other.horizontalMinX(), other.horizontalMaxX(), 5.0F)) {
                        overlaps = true;
                        break;
                    }
                }
                if (!overlaps) {
                    break;
                }
                lane++;
            }
            if (lane == lanes.size()) {
                lanes.add(new ArrayList<FamilyConnection>());
            }
            lanes.get(lane).add(connection);
            connection.lane = lane;
        }

        for (FamilyConnection connection : connections) {
            float startX = connection.parentAnchorX();
            float startY = connection.parentBottomY();
            float endY = connection.childTopY();
            float baseMidY = (startY + endY) / 2.0F;
            // The bus sits at the midpoint between the parents' bottom and the children's top plus
            // the lane offset, clamped to stay 4 px inside that gap. E.g. parents at y 0 and
            // children at 86 give 19 and 67, midpoint 43, and lane 1 moves the bus to 37.
            float busY = baseMidY + laneOffset(connection.lane);
            float minAllowed = Math.min(startY, endY) + 4.0F;
            float maxAllowed = Math.max(startY, endY) - 4.0F;
            busY = Math.max(minAllowed, Math.min(maxAllowed, busY));
            float busMinX = connection.horizontalMinX();
            float busMaxX = connection.horizontalMaxX();
            drawWorldLine(startX, startY, startX, busY, 0xFF8D806E, 1);
            drawWorldLine(busMinX, busY, busMaxX, busY, 0xFF8D806E, 1);
            for (TreeNodeLayout child : connection.children) {
                drawWorldLine(child.x, busY, child.x, child.y - TREE_NODE_HEIGHT / 2.0F, 0xFF8D806E, 1);
            }
        }
    }

    /**
     * Like parentFamilyKey but built from placed parents only; with neither placed it falls back
     * to the child's own ref, though the caller skips that case.
     */
    private String visibleParentKey(PacketVillagerFamilyTree.Node child,
                                    TreeNodeLayout parentA, TreeNodeLayout parentB) {
        String a = parentA == null ? "" : parentA.node.getRef();
        String b = parentB == null ? "" : parentB.node.getRef();
        if (a.isEmpty() && b.isEmpty()) {
            return child.getRef();
        }
        if (a.compareTo(b) <= 0) {
            return a + "|" + b;
        }
        return b + "|" + a;
    }

    /**
     * Closed-interval overlap test widened by padding, so ranges up to 5 apart still count as
     * overlapping with padding 5.
     */
    private boolean rangesOverlap(float minA, float maxA, float minB, float maxB, float padding) {
        return maxA + padding >= minB && maxB + padding >= minA;
    }

    /**
     * Alternates above and below the midpoint in 6 px steps: lane 0 gives 0, lane 1 -6, lane 2 +6,
     * lane 3 -12, lane 4 +12.
     */
    private float laneOffset(int lane) {
        if (lane <= 0) {
            return 0.0F;
        }
        int step = (lane + 1) / 2;
        return (lane % 2 == 1 ? -1.0F : 1.0F) * step * 6.0F;
    }

    /**
     * Hover is tested in world coordinates against each node's rounded box. Border priority is
     * viewed root, then selection, then deceased, then type colour; deceased nodes also get darker
     * fills and a Deceased subtitle instead of the type.
     */
    private void drawTreeNodes(int mouseX, int mouseY, int vx, int vy, int vw, int vh) {
        float worldMouseX = screenToWorldX(mouseX, vx, vw);
        float worldMouseY = screenToWorldY(mouseY, vy, vh);
        for (TreeNodeLayout layout : treeLayout.values()) {
            int left = Math.round(layout.x - TREE_NODE_WIDTH / 2.0F);
            int top = Math.round(layout.y - TREE_NODE_HEIGHT / 2.0F);
            int right = left + TREE_NODE_WIDTH;
            int bottom = top + TREE_NODE_HEIGHT;
            boolean root = layout.node.getRef().equals(treeViewRootRef);
            boolean selected = layout.node.getRef().equals(treeSelectedRef);
            boolean hovered = worldMouseX >= left && worldMouseX <= right
                    && worldMouseY >= top && worldMouseY <= bottom;
            int fill = layout.node.isDeceased()
                    ? (hovered ? 0xFF302D2C : 0xFF211F1F)
                    : (hovered ? 0xFF3A332B : 0xFF28231F);
            int border = root ? 0xFFE1B35F : selected ? 0xFF89B6D8
                    : layout.node.isDeceased() ? 0xFF8A7770 : typeBorder(layout.node.getType());
            func_73734_a(left, top, right, bottom, fill);
            func_73734_a(left, top, right, top + 2, border);
            func_73734_a(left, bottom - 2, right, bottom, border);
            func_73734_a(left, top, left + 2, bottom, border);
            func_73734_a(right - 2, top, right, bottom, border);
            String name = trimToWidth(layout.node.getDisplayName(), TREE_NODE_WIDTH - 10);
            this.func_73732_a(this.field_146289_q, name, Math.round(layout.x), top + 8,
                    layout.node.isDeceased() ? 0xB8AAA0 : 0xFFFFFF);
            this.func_73732_a(this.field_146289_q,
                    layout.node.isDeceased() ? "Deceased" : pretty(layout.node.getType()),
                    Math.round(layout.x), top + 22, layout.node.isDeceased() ? 0xC98F87 : 0xB9AA98);
        }
    }

    /**
     * Current spouse first, then former spouses without duplicates; null and empty refs are
     * dropped.
     */
    private List<String> partnerRefs(PacketVillagerFamilyTree.Node node) {
        List<String> refs = new ArrayList<String>();
        if (node == null) {
            return refs;
        }
        if (node.getSpouseRef() != null && !node.getSpouseRef().isEmpty()) {
            refs.add(node.getSpouseRef());
        }
        for (String former : node.getFormerSpouseRefs()) {
            if (former != null && !former.isEmpty() && !refs.contains(former)) {
                refs.add(former);
            }
        }
        return refs;
    }

    /**
     * Border colour by type: player, child, or a default for any other value including null.
     */
    private int typeBorder(String type) {
        if ("player".equalsIgnoreCase(type)) {
            return 0xFF78A9D1;
        }
        if ("child".equalsIgnoreCase(type)) {
            return 0xFF9CCB83;
        }
        return 0xFFC49372;
    }

    /**
     * Returns the text unchanged when it fits; otherwise keeps the longest prefix that still fits
     * together with the ... suffix. Null becomes Unknown, and when even ... is too wide the result
     * is just ....
     */
    private String trimToWidth(String text, int maxWidth) {
        if (text == null) {
            return "Unknown";
        }
        if (this.field_146289_q.func_78256_a(text) <= maxWidth) {
            return text;
        }
        String suffix = "...";
        int suffixWidth = this.field_146289_q.func_78256_a(suffix);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String next = result.toString() + text.charAt(i);
            if (this.field_146289_q.func_78256_a(next) + suffixWidth > maxWidth) {
                break;
            }
            result.append(text.charAt(i));
        }
        return result.append(suffix).toString();
    }

    /**
     * Draws only axis-aligned rectangles: when the horizontal extent is at least the vertical one
     * it spans ax..bx at y1's row, otherwise ay..by at x1's column, thickness pixels across (at
     * least 1) starting thickness / 2 before the line. Points differing on both axes are drawn
     * along the longer axis only.
     */
    private void drawWorldLine(float x1, float y1, float x2, float y2, int color, int thickness) {
        int ax = Math.round(Math.min(x1, x2));
        int ay = Math.round(Math.min(y1, y2));
        int bx = Math.round(Math.max(x1, x2));
        int by = Math.round(Math.max(y1, y2));
        if (Math.abs(x2 - x1) >= Math.abs(y2 - y1)) {
            func_73734_a(ax, Math.round(y1) - thickness / 2, bx + 1,
                    Math.round(y1) + Math.max(1, thickness), color);
        } else {
            func_73734_a(Math.round(x1) - thickness / 2, ay,
                    Math.round(x1) + Math.max(1, thickness), by + 1, color);
        }
    }
    /**
     * Left clicks inside the tree viewport select the node under the cursor, or start a pan drag
     * on empty space; the superclass still receives every click so the buttons keep working.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (page == Page.FAMILY && mouseButton == 0 && isInsideTreeViewport(mouseX, mouseY)) {
            String hit = familyNodeAt(mouseX, mouseY);
            if (hit != null) {
                long now = System.currentTimeMillis();
                // A double click needs the same node hit twice within 350 ms; the second click
                // also opens that node's tree through viewTreeFrom.
                boolean doubleClick = hit.equals(lastTreeClickRef)
                        && now - lastTreeClickAt <= TREE_DOUBLE_CLICK_MS;
                treeSelectedRef = hit;
                treeDetailsScroll = 0;
                lastTreeClickRef = hit;
                lastTreeClickAt = now;
                treeDragging = false;
                this.rebuildButtons = true;
                if (doubleClick) {
                    viewTreeFrom(hit);
                }
            } else {
                treeDragging = true;
                lastDragX = mouseX;
                lastDragY = mouseY;
                // Clicking empty space resets double-click tracking, so node, empty space, node
                // does not count as a double click.
                lastTreeClickRef = null;
                lastTreeClickAt = 0L;
            }
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    /**
     * While dragging, pan follows the mouse delta since the last event, e.g. moving 10 px right
     * adds 10 to treePanX; the superclass is skipped during a tree drag.
     */
    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        if (page == Page.FAMILY && treeDragging && clickedMouseButton == 0) {
            treePanX += mouseX - lastDragX;
            treePanY += mouseY - lastDragY;
            lastDragX = mouseX;
            lastDragY = mouseY;
            return;
        }
        super.func_146273_a(mouseX, mouseY, clickedMouseButton, timeSinceLastClick);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int mouseButton) {
        // Releasing the left button ends any drag, on any page.
        if (mouseButton == 0) {
            treeDragging = false;
        }
        super.func_146286_b(mouseX, mouseY, mouseButton);
    }

    /**
     * Wheel input on the family page: over the details panel it scrolls two lines (26 px) per
     * notch; over the viewport it zooms when func_146271_m is true, pans horizontally when
     * func_146272_n is true, and pans vertically otherwise.
     */
    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        if (page != Page.FAMILY) {
            return;
        }
        int wheel = Mouse.getEventDWheel();
        if (wheel == 0) {
            return;
        }
        // Mouse.getEventX and getEventY are scaled by this screen's width and height over
        // field_71443_c and field_71440_d, and y is flipped because LWJGL measures it from the
        // bottom.
        int mouseX = Mouse.getEventX() * this.field_146294_l / this.field_146297_k.field_71443_c;
        int mouseY = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / this.field_146297_k.field_71440_d - 1;
        int direction = wheel > 0 ? 1 : -1;
        if (isInsideFamilyDetails(mouseX, mouseY)) {
            int maxScroll = maxFamilyDetailsScroll();
            if (maxScroll > 0) {
                // A positive wheel delta lowers the scroll offset; the result is clamped to
                // 0..maxScroll.
                treeDetailsScroll = Math.max(0, Math.min(maxScroll,
                        treeDetailsScroll - direction * (TREE_DETAILS_LINE_HEIGHT * 2)));
            }
        } else if (isInsideTreeViewport(mouseX, mouseY)) {
            if (func_146271_m()) {
                zoomTreeAt(mouseX, mouseY, direction > 0 ? 1.12F : 0.89F);
            } else if (func_146272_n()) {
                treePanX += direction * 32.0F;
            } else {
                treePanY += direction * 32.0F;
            }
        }
    }

    /**
     * Zoom is the largest that fits the node bounds into the viewport less a 24 px margin, clamped
     * to 0.55..1.0 so it never enlarges; pan centres the bounds. E.g. bounds 600 wide against 252
     * available gives 0.42, raised to 0.55.
     */
    private void fitTreeToViewport() {
        if (treeLayout.isEmpty()) {
            treeZoom = 1.0F;
            treePanX = 0.0F;
            treePanY = 0.0F;
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (TreeNodeLayout layout : treeLayout.values()) {
            minX = Math.min(minX, layout.x - TREE_NODE_WIDTH / 2.0F);
            maxX = Math.max(maxX, layout.x + TREE_NODE_WIDTH / 2.0F);
            minY = Math.min(minY, layout.y - TREE_NODE_HEIGHT / 2.0F);
            maxY = Math.max(maxY, layout.y + TREE_NODE_HEIGHT / 2.0F);
        }
        float boundsWidth = Math.max(1.0F, maxX - minX);
        float boundsHeight = Math.max(1.0F, maxY - minY);
        float availableWidth = Math.max(40.0F, familyViewportWidth() - 24.0F);
        float availableHeight = Math.max(40.0F, familyViewportHeight() - 24.0F);
        float fit = Math.min(availableWidth / boundsWidth, availableHeight / boundsHeight);
        treeZoom = Math.max(TREE_MIN_ZOOM, Math.min(1.0F, fit));
        float centerX = (minX + maxX) / 2.0F;
        float centerY = (minY + maxY) / 2.0F;
        treePanX = -centerX * treeZoom;
        treePanY = -centerY * treeZoom;
    }

    /**
     * Same rectangle drawFamilyTreePage uses for the details panel, inclusive on the left and top,
     * exclusive on the right and bottom.
     */
    private boolean isInsideFamilyDetails(int mouseX, int mouseY) {
        int x = familyViewportX() + familyViewportWidth() + 8;
        int y = familyViewportY();
        int w = familyDetailsWidth();
        int h = familyViewportHeight();
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    /**
     * Mirrors the body height and line count used in drawFamilyDetailsPanel, so wheel scrolling
     * stops at the same limit that drawing enforces.
     */
    private int maxFamilyDetailsScroll() {
        PacketVillagerFamilyTree.Node selected = findFamilyNode(treeSelectedRef);
        if (selected == null) {
            return 0;
        }
        int bodyHeight = Math.max(16, familyViewportHeight() - 39 - TREE_DETAILS_ACTION_HEIGHT);
        int contentHeight = familyDetailLines(selected, familyDetailsWidth()).size() * TREE_DETAILS_LINE_HEIGHT;
        return Math.max(0, contentHeight - bodyHeight + 4);
    }

    /**
     * Acts only on the family page. E.g. a cursor 100 px right of centre with no pan at zoom 1 is
     * world x 100; zooming by 1.15 gives pan 100 - 115 = -15, which draws that point at 100 again.
     */
    private void zoomTreeAt(int mouseX, int mouseY, float factor) {
        if (page != Page.FAMILY) {
            return;
        }
        int vx = familyViewportX();
        int vy = familyViewportY();
        int vw = familyViewportWidth();
        int vh = familyViewportHeight();
        float centerX = vx + vw / 2.0F;
        float centerY = vy + vh / 2.0F;
        // Keep the world point under the cursor fixed while zooming
        float worldX = (mouseX - centerX - treePanX) / treeZoom;
        float worldY = (mouseY - centerY - treePanY) / treeZoom;
        float next = Math.max(TREE_MIN_ZOOM, Math.min(TREE_MAX_ZOOM, treeZoom * factor));
        // A change under 0.001, as when already at a limit, leaves zoom and pan untouched.
        if (Math.abs(next - treeZoom) < 0.001F) {
            return;
        }
        treeZoom = next;
        treePanX = mouseX - centerX - worldX * treeZoom;
        treePanY = mouseY - centerY - worldY * treeZoom;
    }

    /**
     * Centres on the selection or, without one, on the viewed root; zoom is unchanged.
     */
    private void centerTree() {
        if (familyTreeState == null) {
            return;
        }
        String targetRef = treeSelectedRef != null && !treeSelectedRef.isEmpty()
                ? treeSelectedRef : treeViewRootRef;
        centerOnRef(targetRef);
    }

    /**
     * Falls back to the root, then to the first laid-out node, then to zero pan. Pan is the
     * negated target position times zoom, which puts the target at the viewport centre.
     */
    private void centerOnRef(String targetRef) {
        if (familyTreeState == null) {
            return;
        }
        if (treeLayoutDirty) {
            ensureTreeLayout();
        }
        TreeNodeLayout target = treeLayout.get(targetRef);
        if (target == null) {
            target = treeLayout.get(treeViewRootRef);
        }
        if (target == null && !treeLayout.isEmpty()) {
            target = treeLayout.values().iterator().next();
        }
        if (target == null) {
            treePanX = 0.0F;
            treePanY = 0.0F;
            return;
        }
        treePanX = -target.x * treeZoom;
        treePanY = -target.y * treeZoom;
    }

    private void viewSelectedFamilyTree() {
        viewTreeFrom(treeSelectedRef);
    }

    /**
     * Choosing the current root only re-centres on it; any other node found in the tree becomes
     * the new root, the old root is pushed for Back, and layout and buttons are rebuilt.
     */
    private void viewTreeFrom(String ref) {
        if (ref == null || ref.isEmpty() || findFamilyNode(ref) == null) {
            return;
        }
        if (ref.equals(treeViewRootRef)) {
            treeSelectedRef = ref;
            treeDetailsScroll = 0;
            centerOnRef(ref);
            this.rebuildButtons = true;
            return;
        }
        // A null or empty old root is not pushed, so the history holds only real refs.
        if (treeViewRootRef != null && !treeViewRootRef.isEmpty()) {
            treeRootHistory.addLast(treeViewRootRef);
        }
        treeViewRootRef = ref;
        treeSelectedRef = ref;
        treeDetailsScroll = 0;
        treeLayoutDirty = true;
        treeDragging = false;
        this.rebuildButtons = true;
    }

    /**
     * Asks the server to open the interaction for the selected villager by its entity id, then
     * dismisses this screen; does nothing when that villager is not found nearby.
     */
    private void interactWithSelectedFamilyMember() {
        EntityVillager villager = selectedFamilyVillager();
        if (villager == null) {
            return;
        }
        this.sendToEntity(villager.func_145782_y(), VillagerUiAction.OPEN_INTERACTION);
        this.field_146297_k.func_147108_a(null);
    }

    /**
     * Returns the first node in treeLayout order whose closed box contains the cursor in world
     * coordinates, or null.
     */
    private String familyNodeAt(int mouseX, int mouseY) {
        int vx = familyViewportX();
        int vy = familyViewportY();
        int vw = familyViewportWidth();
        int vh = familyViewportHeight();
        float wx = screenToWorldX(mouseX, vx, vw);
        float wy = screenToWorldY(mouseY, vy, vh);
        for (TreeNodeLayout layout : treeLayout.values()) {
            if (wx >= layout.x - TREE_NODE_WIDTH / 2.0F && wx <= layout.x + TREE_NODE_WIDTH / 2.0F
                    && wy >= layout.y - TREE_NODE_HEIGHT / 2.0F && wy <= layout.y + TREE_NODE_HEIGHT / 2.0F) {
                return layout.node.getRef();
            }
        }
        return null;
    }

    /**
     * Inverse of the draw transform: subtract the viewport centre and pan, then divide by zoom.
     */
    private float screenToWorldX(int screenX, int vx, int vw) {
        return (screenX - (vx + vw / 2.0F) - treePanX) / treeZoom;
    }

    private float screenToWorldY(int screenY, int vy, int vh) {
        return (screenY - (vy + vh / 2.0F) - treePanY) / treeZoom;
    }

    private boolean isInsideTreeViewport(int mouseX, int mouseY) {
        int vx = familyViewportX();
        int vy = familyViewportY();
        int vw = familyViewportWidth();
        int vh = familyViewportHeight();
        return mouseX >= vx && mouseX < vx + vw && mouseY >= vy && mouseY < vy + vh;
    }

    /**
     * E.g. factor 2 with a region at y 40, height 200, on a 300-high screen gives a scissor y of
     * (300 - 40 - 200) times 2 = 120.
     */
    private void enableScissor(int x, int y, int scissorWidth, int scissorHeight) {
        ScaledResolution scaled = new ScaledResolution(this.field_146297_k);
        int factor = scaled.func_78325_e();
        // scissor coordinates are in framebuffer pixels from the bottom-left
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor(x * factor, (this.field_146295_m - y - scissorHeight) * factor,
                scissorWidth * factor, scissorHeight * factor);
    }

    /**
     * The family panel grows with the screen, leaving 12 px a side, within 280..860 wide and
     * 220..460 high; e.g. a 480 by 300 screen gives 456 by 276.
     */
    private int familyPanelWidth() {
        return Math.max(280, Math.min(860, this.field_146294_l - 24));
    }

    private int familyPanelHeight() {
        return Math.max(220, Math.min(460, this.field_146295_m - 24));
    }

    private int familyViewportX() {
        return familyLeft() + 10;
    }

    private int familyViewportY() {
        return familyTop() + 40;
    }

    /**
     * Details take a third of the panel width clamped to 116..178, and the viewport gets the rest
     * after 20 px of margins and the 8 px gap, at least 120. E.g. panel 456 gives details 152 and
     * viewport 276.
     */
    private int familyDetailsWidth() {
        return Math.min(TREE_DETAILS_MAX_WIDTH, Math.max(116, familyPanelWidth() / 3));
    }

    private int familyViewportWidth() {
        return Math.max(120, familyPanelWidth() - 20 - familyDetailsWidth() - 8);
    }

    /**
     * Leaves 40 px of title above and 35 px below for the toolbar and footer, e.g. panel 276 gives
     * a 201 px viewport.
     */
    private int familyViewportHeight() {
        return familyPanelHeight() - 75;
    }

    private int familyLeft() {
        return (this.field_146294_l - familyPanelWidth()) / 2;
    }

    private int familyTop() {
        return (this.field_146295_m - familyPanelHeight()) / 2;
    }

    /**
     * Linear search over the packet's nodes; a null or empty ref or a missing tree returns null.
     */
    private PacketVillagerFamilyTree.Node findFamilyNode(String ref) {
        if (ref == null || ref.isEmpty() || familyTreeState == null) {
            return null;
        }
        for (PacketVillagerFamilyTree.Node node : familyTreeState.getNodes()) {
            if (ref.equals(node.getRef())) {
                return node;
            }
        }
        return null;
    }

    /**
     * Parses the selected node's villager id as a UUID and scans field_72996_f for a matching
     * EntityVillager that passes func_70089_S. A malformed id, a missing world or player, or
     * func_70068_e above 64 gives null; the first match decides, so an out-of-range match ends the
     * scan.
     */
    private EntityVillager selectedFamilyVillager() {
        PacketVillagerFamilyTree.Node selected = findFamilyNode(treeSelectedRef);
        if (selected == null || selected.getVillagerId() == null || selected.getVillagerId().isEmpty()) {
            return null;
        }
        if (this.field_146297_k == null || this.field_146297_k.field_71441_e == null || this.field_146297_k.field_71439_g == null) {
            return null;
        }
        UUID targetId;
        try {
            targetId = UUID.fromString(selected.getVillagerId());
        } catch (IllegalArgumentException ex) {
            return null;
        }
        for (Entity entity : this.field_146297_k.field_71441_e.field_72996_f) {
            if (entity instanceof EntityVillager && targetId.equals(entity.func_110124_au())
                    && entity.func_70089_S()) {
                if (this.field_146297_k.field_71439_g.func_70068_e(entity) > 64.0D) {
                    return null;
                }
                return (EntityVillager) entity;
            }
        }
        return null;
    }

    /**
     * Names the selected person's relation to the viewed root by testing, in order, self, spouse,
     * former spouse, parent, child, sibling, grandparent, aunt or uncle, grandchild, niece or
     * nephew, and cousin; the first hit wins. Anything else reports the shortest link count, e.g.
     * Relative (4 links), or plain Relative when unreachable.
     */
    private String relationshipToViewRoot(String selectedRef) {
        PacketVillagerFamilyTree.Node root = findFamilyNode(treeViewRootRef);
        PacketVillagerFamilyTree.Node selected = findFamilyNode(selectedRef);
        if (root == null || selected == null) {
            return "Relative";
        }
        if (root.getRef().equals(selected.getRef())) {
            return "Viewed person";
        }
        if (selected.getRef().equals(root.getSpouseRef())) {
            return "Spouse";
        }
        if (root.getFormerSpouseRefs().contains(selected.getRef())) {
            return selected.isDeceased() ? "Late spouse" : "Former spouse";
        }
        if (isParent(selected, root)) {
            return parentTerm(selected);
        }
        if (isParent(root, selected)) {
            return childTerm(selected);
        }
        if (shareParent(root, selected)) {
            return siblingTerm(selected);
        }
        // For each known parent of the root, the selected person being that parent's parent means
        // grandparent, and sharing a parent with it means aunt or uncle.
        for (PacketVillagerFamilyTree.Node parent : parentsOf(root)) {
            if (isParent(selected, parent)) {
                return grandparentTerm(selected);
            }
            if (shareParent(parent, selected)) {
                return auntUncleTerm(selected);
            }
        }
        // A child of the root who is the selected person's parent makes the selected person a
        // grandchild.
        for (String childRef : root.getChildren()) {
            PacketVillagerFamilyTree.Node child = findFamilyNode(childRef);
            if (child != null && isParent(child, selected)) {
                return grandchildTerm(selected);
            }
        }
        // A sibling of the root who is the selected person's parent makes them a niece or nephew.
        for (PacketVillagerFamilyTree.Node sibling : siblingsOf(root)) {
            if (isParent(sibling, selected)) {
                return nieceNephewTerm(selected);
            }
        }
        if (shareGrandparent(root, selected)) {
            return "Cousin";
        }
        int distance = familyDistance(root.getRef(), selected.getRef());
        return distance > 0 ? "Relative (" + distance + " links)" : "Relative";
    }

    /**
     * True when parent's ref matches either of child's parent refs.
     */
    private boolean isParent(PacketVillagerFamilyTree.Node parent, PacketVillagerFamilyTree.Node child) {
        if (parent == null || child == null) {
            return false;
        }
        return parent.getRef().equals(child.getParentARef())
                || parent.getRef().equals(child.getParentBRef());
    }

    /**
     * Siblings share at least one non-empty parent ref, so half-siblings count; a node is never
     * its own sibling.
     */
    private boolean shareParent(PacketVillagerFamilyTree.Node a, PacketVillagerFamilyTree.Node b) {
        if (a == null || b == null || a.getRef().equals(b.getRef())) {
            return false;
        }
        String a1 = a.getParentARef();
        String a2 = a.getParentBRef();
        String b1 = b.getParentARef();
        String b2 = b.getParentBRef();
        return sameNonEmpty(a1, b1) || sameNonEmpty(a1, b2) || sameNonEmpty(a2, b1) || sameNonEmpty(a2, b2);
    }

    private static boolean sameNonEmpty(String a, String b) {
        return a != null && !a.isEmpty() && a.equals(b);
    }

    /**
     * Resolved parents only, added once even when both refs point at the same node.
     */
    private List<PacketVillagerFamilyTree.Node> parentsOf(PacketVillagerFamilyTree.Node node) {
        List<PacketVillagerFamilyTree.Node> result = new ArrayList<PacketVillagerFamilyTree.Node>();
        if (node == null) {
            return result;
        }
        PacketVillagerFamilyTree.Node a = findFamilyNode(node.getParentARef());
        PacketVillagerFamilyTree.Node b = findFamilyNode(node.getParentBRef());
        if (a != null) {
            result.add(a);
        }
        if (b != null && (a == null || !a.getRef().equals(b.getRef()))) {
            result.add(b);
        }
        return result;
    }

    private List<PacketVillagerFamilyTree.Node> siblingsOf(PacketVillagerFamilyTree.Node node) {
        List<PacketVillagerFamilyTree.Node> result = new ArrayList<PacketVillagerFamilyTree.Node>();
        if (familyTreeState == null || node == null) {
            return result;
        }
        for (PacketVillagerFamilyTree.Node candidate : familyTreeState.getNodes()) {
            if (shareParent(node, candidate)) {
                result.add(candidate);
            }
        }
        return result;
    }

    /**
     * True when any parent of b has a parent ref that is also a parent ref of some parent of a.
     */
    private boolean shareGrandparent(PacketVillagerFamilyTree.Node a, PacketVillagerFamilyTree.Node b) {
        Set<String> aGrandparents = new HashSet<String>();
        for (PacketVillagerFamilyTree.Node parent : parentsOf(a)) {
            if (parent.getParentARef() != null) {
                aGrandparents.add(parent.getParentARef());
            }
            if (parent.getParentBRef() != null) {
                aGrandparents.add(parent.getParentBRef());
            }
        }
        if (aGrandparents.isEmpty()) {
            return false;
        }
        for (PacketVillagerFamilyTree.Node parent : parentsOf(b)) {
            if (aGrandparents.contains(parent.getParentARef())
                    || aGrandparents.contains(parent.getParentBRef())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Breadth-first search over spouse, former-spouse, parent and child refs that resolve in the
     * tree; returns the number of links, 0 for the same ref, or -1 when unreachable.
     */
    private int familyDistance(String fromRef, String toRef) {
        if (familyTreeState == null || fromRef == null || toRef == null) {
            return -1;
        }
        Queue<String> queue = new ArrayDeque<String>();
        Map<String, Integer> distance = new HashMap<String, Integer>();
        queue.add(fromRef);
        distance.put(fromRef, 0);
        while (!queue.isEmpty()) {
            String ref = queue.remove();
            int current = distance.get(ref);
            if (toRef.equals(ref)) {
                return current;
            }
            PacketVillagerFamilyTree.Node node = findFamilyNode(ref);
            if (node == null) {
                continue;
            }
            enqueueFamilyNeighbor(queue, distance, node.getSpouseRef(), current + 1);
            for (String former : node.getFormerSpouseRefs()) {
                enqueueFamilyNeighbor(queue, distance, former, current + 1);
            }
            enqueueFamilyNeighbor(queue, distance, node.getParentARef(), current + 1);
            enqueueFamilyNeighbor(queue, distance, node.getParentBRef(), current + 1);
            for (String child : node.getChildren()) {
                enqueueFamilyNeighbor(queue, distance, child, current + 1);
            }
        }
        return -1;
    }

    private void enqueueFamilyNeighbor(Queue<String> queue, Map<String, Integer> distance,
                                       String ref, int nextDistance) {
        if (ref == null || ref.isEmpty() || distance.containsKey(ref)
                || findFamilyNode(ref) == null) {
            return;
        }
        distance.put(ref, nextDistance);
        queue.add(ref);
    }

    /**
     * Each kinship helper picks a female, male or neutral word from the node's gender, compared
     * without case.
     */
    private static String parentTerm(PacketVillagerFamilyTree.Node node) {
        if (isFemale(node)) {
            return "Mother";
        }
        if (isMale(node)) {
            return "Father";
        }
        return "Parent";
    }

    private static String childTerm(PacketVillagerFamilyTree.Node node) {
        if (isFemale(node)) {
            return "Daughter";
        }
        if (isMale(node)) {
            return "Son";
        }
        return "Child";
    }

    private static String siblingTerm(PacketVillagerFamilyTree.Node node) {
        if (isFemale(node)) {
            return "Sister";
        }
        if (isMale(node)) {
            return "Brother";
        }
        return "Sibling";
    }

    private static String grandparentTerm(PacketVillagerFamilyTree.Node node) {
        if (isFemale(node)) {
            return "Grandmother";
        }
        if (isMale(node)) {
            return "Grandfather";
        }
        return "Grandparent";
    }

    private static String grandchildTerm(PacketVillagerFamilyTree.Node node) {
        if (isFemale(node)) {
            return "Granddaughter";
        }
        if (isMale(node)) {
            return "Grandson";
        }
        return "Grandchild";
    }

    private static String auntUncleTerm(PacketVillagerFamilyTree.Node node) {
        if (isFemale(node)) {
            return "Aunt";
        }
        if (isMale(node)) {
            return "Uncle";
        }
        return "Parent's sibling";
    }

    private static String nieceNephewTerm(PacketVillagerFamilyTree.Node node) {
        if (isFemale(node)) {
            return "Niece";
        }
        if (isMale(node)) {
            return "Nephew";
        }
        return "Sibling's child";
    }

    private static boolean isFemale(PacketVillagerFamilyTree.Node node) {
        return node != null && "female".equalsIgnoreCase(node.getGender());
    }

    private static boolean isMale(PacketVillagerFamilyTree.Node node) {
        return node != null && "male".equalsIgnoreCase(node.getGender());
    }

    /**
     * Null and empty both read Unknown.
     */
    private static String safeDetail(String value) {
        return value == null || value.isEmpty() ? "Unknown" : value;
    }

    /**
     * Known moods, compared without case, get their own text colour; unknown or null moods use the
     * default grey.
     */
    private static int moodColor(String mood) {
        if (mood == null) {
            return 0xD8D2CA;
        }
        if ("happy".equalsIgnoreCase(mood)) {
            return 0xFFF1D36B;
        }
        if ("content".equalsIgnoreCase(mood)) {
            return 0xFFB9D99A;
        }
        if ("tired".equalsIgnoreCase(mood)) {
            return 0xFFB7A992;
        }
        if ("sad".equalsIgnoreCase(mood)) {
            return 0xFF86A4C3;
        }
        if ("anxious".equalsIgnoreCase(mood)) {
            return 0xFFC9B27A;
        }
        if ("angry".equalsIgnoreCase(mood)) {
            return 0xFFD47A6A;
        }
        if ("grieving".equalsIgnoreCase(mood)) {
            return 0xFFAE93B8;
        }
        return 0xD8D2CA;
    }

    /**
     * Turns keys like go_home or work-role into title-case words, Go Home and Work Role; empty
     * segments from repeated separators are dropped, and null or empty input gives Unknown.
     */
    private static String pretty(String key) {
        if (key == null || key.isEmpty()) {
            return "Unknown";
        }
        String[] parts = key.replace('-', '_').split("_");
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) {
                result.append(part.substring(1).toLowerCase(Locale.ROOT));
            }
        }
        return result.toString();
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * FAMILY is drawn and laid out separately from the fixed-panel pages.
     */
    private enum Page {
        MAIN,
        TALK,
        COMMANDS,
        RELATIONSHIP,
        FAMILY,
        APPEARANCE
    }

    /**
     * Immutable world position of a node's centre; layoutGeneration replaces entries rather than
     * moving them.
     */
    private static class TreeNodeLayout {
        private final PacketVillagerFamilyTree.Node node;
        private final float x;
        private final float y;

        private TreeNodeLayout(PacketVillagerFamilyTree.Node node, float x, float y) {
            this.node = node;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Partners placed side by side as one unit; desiredX is NaN when no member has a placed
     * parent.
     */
    private static class FamilyLayoutGroup {
        private final List<PacketVillagerFamilyTree.Node> members;
        private final float desiredX;

        private FamilyLayoutGroup(List<PacketVillagerFamilyTree.Node> members, float desiredX) {
            this.members = members;
            this.desiredX = desiredX;
        }

        /**
         * n members take n times 110 plus 24 between neighbours, e.g. two take 244; an empty group
         * counts as one node wide.
         */
        private float width() {
            if (members == null || members.isEmpty()) {
                return TREE_NODE_WIDTH;
            }
            return TREE_NODE_WIDTH * members.size() + Math.max(0, members.size() - 1) * 24.0F;
        }
    }

    /**
     * One parent pair's link to its children in one row. At least one parent is non-null because
     * drawTreeConnections skips children with no placed parent, which parentAnchorX and
     * parentBottomY rely on; lane is set during lane assignment.
     */
    private static class FamilyConnection {
        private final TreeNodeLayout parentA;
        private final TreeNodeLayout parentB;
        private final List<TreeNodeLayout> children = new ArrayList<TreeNodeLayout>();
        private int lane;

        private FamilyConnection(TreeNodeLayout parentA, TreeNodeLayout parentB) {
            this.parentA = parentA;
            this.parentB = parentB;
        }

        private float parentAnchorX() {
            if (parentA != null && parentB != null) {
                return (parentA.x + parentB.x) / 2.0F;
            }
            return parentA != null ? parentA.x : parentB.x;
        }

        /**
         * With two parents the lower box's bottom edge is used, so the drop starts below both.
         */
        private float parentBottomY() {
            if (parentA != null && parentB != null) {
                return Math.max(parentA.y, parentB.y) + TREE_NODE_HEIGHT / 2.0F;
            }
            TreeNodeLayout parent = parentA != null ? parentA : parentB;
            return parent.y + TREE_NODE_HEIGHT / 2.0F;
        }

        /**
         * Top edge of the highest child; 0 only when the list is empty.
         */
        private float childTopY() {
            float y = Float.POSITIVE_INFINITY;
            for (TreeNodeLayout child : children) {
                y = Math.min(y, child.y - TREE_NODE_HEIGHT / 2.0F);
            }
            return y == Float.POSITIVE_INFINITY ? 0.0F : y;
        }

        /**
         * The bus extent covers the parents' anchor and every child x, so the bar reaches every
         * drop.
         */
        private float horizontalMinX() {
            float min = parentAnchorX();
            for (TreeNodeLayout child : children) {
                min = Math.min(min, child.x);
            }
            return min;
        }

        private float horizontalMaxX() {
            float max = parentAnchorX();
            for (TreeNodeLayout child : children) {
                max = Math.max(max, child.x);
            }
            return max;
        }
    }
}
