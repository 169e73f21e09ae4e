package net.norrario.data;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Family tree persisted with Minecraft's WorldSavedData, stored once in the overworld's per-world storage.
 *
 * Former and late spouses are only kept here, so the tree cannot be rebuilt from FamilyData and VillagerData alone.
 */
public class FamilyTreeData extends WorldSavedData {
    public static final String DATA_NAME = "norrario_family_tree";

    private final Map<String, FamilyTreeNode> nodes = new LinkedHashMap<String, FamilyTreeNode>();

    public FamilyTreeData() {
        super(DATA_NAME);
    }

    public FamilyTreeData(String name) {
        super(name);
    }

    public static FamilyTreeData get(World world) {
        World overworld = world.func_73046_m().func_71218_a(0);
        MapStorage storage = overworld.getPerWorldStorage();
        FamilyTreeData data = (FamilyTreeData) storage.func_75742_a(FamilyTreeData.class, DATA_NAME);
        if (data == null) {
            data = new FamilyTreeData();
            storage.func_75745_a(DATA_NAME, data);
        }
        return data;
    }

    public FamilyTreeNode getNode(FamilyMemberType type, UUID id) {
        return type == null || id == null ? null : nodes.get(FamilyTreeNode.ref(type, id));
    }

    public Collection<FamilyTreeNode> getNodes() {
        return Collections.unmodifiableCollection(nodes.values());
    }

    /** Creates the node if missing, otherwise takes the given name unless it is only a placeholder. */
    public FamilyTreeNode ensureNode(FamilyMemberType type, UUID id, String displayName) {
        return ensureNode(type, id, displayName, true);
    }

    public void linkSpouses(FamilyMemberType aType, UUID aId, String aName, FamilyMemberType bType, UUID bId, String bName) {
        if (aType == null || bType == null || aId == null || bId == null || aId.equals(bId)) return;
        FamilyTreeNode a = ensureNode(aType, aId, aName);
        FamilyTreeNode b = ensureNode(bType, bId, bName);
        boolean changed = marry(a, b);
        changed |= marry(b, a);
        changed |= a.removeFormerSpouse(b.getRef());
        changed |= b.removeFormerSpouse(a.getRef());
        if (changed) func_76185_a();
    }

    /** After a divorce: both sides lose the spouse link and keep each other as former spouse. */
    public void unlinkSpouse(FamilyMemberType type, UUID id) {
        FamilyTreeNode node = getNode(type, id);
        if (node != null && endMarriage(node)) func_76185_a();
    }

    /** Before a death is recorded: the survivor is free to remarry, both sides keep the late spouse. */
    public void archiveSpouse(FamilyMemberType type, UUID id) {
        unlinkSpouse(type, id);
    }

    public void linkChild(FamilyMemberType childType, UUID childId, String childName,
                          FamilyMemberType aType, UUID aId, String aName,
                          FamilyMemberType bType, UUID bId, String bName) {
        if (childType == null || childId == null) return;
        FamilyTreeNode child = ensureNode(childType, childId, childName);
        boolean changed = false;
        FamilyTreeNode a = ensureNode(aType, aId, aName, false);
        if (a != null) {
            changed |= !a.getRef().equals(child.getParentARef());
            child.setParentARef(a.getRef());
            changed |= a.addChild(child.getRef());
        }
        FamilyTreeNode b = ensureNode(bType, bId, bName, false);
        if (b != null) {
            changed |= !b.getRef().equals(child.getParentBRef());
            child.setParentBRef(b.getRef());
            changed |= b.addChild(child.getRef());
        }
        if (changed) func_76185_a();
    }

    public String nameForRef(String ref) {
        if (ref == null) return "none";
        FamilyTreeNode node = nodes.get(ref);
        return node == null ? ref : node.getDisplayName();
    }

    private FamilyTreeNode ensureNode(FamilyMemberType type, UUID id, String displayName, boolean renameKnown) {
        if (type == null || id == null) return null;
        String ref = FamilyTreeNode.ref(type, id);
        FamilyTreeNode node = nodes.get(ref);
        if (node == null) {
            node = new FamilyTreeNode(ref, displayName);
            nodes.put(ref, node);
            func_76185_a();
            return node;
        }
        String name = displayName == null ? "" : displayName.trim();
        if (name.isEmpty() || name.equals(node.getDisplayName()) || isPlaceholder(name, id)) return node;
        if (renameKnown || isPlaceholder(node.getDisplayName(), id)) {
            node.setDisplayName(name);
            func_76185_a();
        }
        return node;
    }

    /** Makes partner the node's spouse, first ending any other marriage of the node; false if it already was. */
    private boolean marry(FamilyTreeNode node, FamilyTreeNode partner) {
        if (partner.getRef().equals(node.getSpouseRef())) return false;
        endMarriage(node);
        node.setSpouseRef(partner.getRef());
        return true;
    }

    /** Moves the node's current spouse into the former-spouse lists of both sides. */
    private boolean endMarriage(FamilyTreeNode node) {
        String partnerRef = node.getSpouseRef();
        if (partnerRef == null) return false;
        node.setSpouseRef(null);
        node.addFormerSpouse(partnerRef);
        FamilyTreeNode partner = nodes.get(partnerRef);
        if (partner != null) {
            if (node.getRef().equals(partner.getSpouseRef())) partner.setSpouseRef(null);
            partner.addFormerSpouse(node.getRef());
        }
        return true;
    }

    /** Names used when the real one was not known: "Unknown", the legacy "Player", or the bare UUID; name is never empty. */
    private static boolean isPlaceholder(String name, UUID id) {
        return "Unknown".equalsIgnoreCase(name)
            || "Player".equals(name)
            || name.equals(id.toString());
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        nodes.clear();
        NBTTagList nodeList = nbt.func_150295_c("nodes", 10);
        for (int i = 0; i < nodeList.func_74745_c(); i++) {
            try {
                FamilyTreeNode node = FamilyTreeNode.readFromNBT(nodeList.func_150305_b(i));
                if (node != null) nodes.put(node.getRef(), node);
            } catch (RuntimeException ignored) {
                // Skip corrupt nodes rather than losing the rest of the tree.
            }
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        NBTTagList nodeList = new NBTTagList();
        for (FamilyTreeNode node : nodes.values()) nodeList.func_74742_a(node.writeToNBT());
        compound.func_74782_a("nodes", nodeList);
        return compound;
    }
}
