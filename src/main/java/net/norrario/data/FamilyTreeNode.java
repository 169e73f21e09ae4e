/*
 * Holds one person of the family tree: a display name, the refs of a current spouse, former
 * spouses, two parents and children, and their NBT form. The setters are package-private, so only
 * classes of this package, such as FamilyTreeData, can change links. Each list gains entries only
 * through addRef, readFromNBT included, so a list never holds a duplicate or this node's own ref.
 */
package net.norrario.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/**
 * One person in the family tree. Nodes point at each other by ref, {@code "<type key>:<uuid>"}.
 */
public class FamilyTreeNode {
    /**
     * Key of this node in FamilyTreeData's map and the value other nodes store to point here; it
     * never changes.
     */
    private final String ref;
    private String displayName;
    /**
     * Null while unmarried; FamilyTreeData's endMarriage clears it and moves the ref into
     * formerSpouseRefs.
     */
    private String spouseRef;
    private final List<String> formerSpouseRefs = new ArrayList<>();
    /**
     * Each parent slot holds one ref. A later linkChild replaces it, while the earlier parent
     * keeps the child in its own list.
     */
    private String parentARef;
    private String parentBRef;
    private final List<String> children = new ArrayList<>();

    FamilyTreeNode(String ref, String displayName) {
        this.ref = ref;
        // A name FamilyTreeData treats as a placeholder, "Unknown", stands in for null or blank,
        // and a real name may later replace it; "  Mira " is stored as "Mira".
        this.displayName = displayName == null || displayName.trim().isEmpty() ? "Unknown" : displayName.trim();
    }

    public static String ref(FamilyMemberType type, UUID id) {
        // The ref is the type key, a colon, then the UUID. readFromNBT drops a stored ref with no
        // colon or with one at the start.
        return type.getKey() + ":" + id;
    }

    public String getRef() {
        return ref;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSpouseRef() {
        return spouseRef;
    }

    public List<String> getFormerSpouseRefs() {
        return Collections.unmodifiableList(formerSpouseRefs);
    }

    public String getParentARef() {
        return parentARef;
    }

    public String getParentBRef() {
        return parentBRef;
    }

    public List<String> getChildren() {
        return Collections.unmodifiableList(children);
    }

    void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    void setSpouseRef(String spouseRef) {
        this.spouseRef = spouseRef;
    }

    boolean addFormerSpouse(String formerRef) {
        return addRef(formerSpouseRefs, formerRef);
    }

    /**
     * True only when the ref was listed; linkSpouses uses this so remarrying partners stop showing
     * as former spouses.
     */
    boolean removeFormerSpouse(String formerRef) {
        return formerSpouseRefs.remove(formerRef);
    }

    void setParentARef(String parentARef) {
        this.parentARef = parentARef;
    }

    void setParentBRef(String parentBRef) {
        this.parentBRef = parentBRef;
    }

    boolean addChild(String childRef) {
        return addRef(children, childRef);
    }

    /** Adds another node's ref to the list once; never this node's own. */
    private boolean addRef(List<String> refs, String value) {
        // The false result lets FamilyTreeData tell whether anything changed before it marks its
        // data dirty.
        if (value == null || value.isEmpty() || value.equals(ref) || refs.contains(value)) {
            return false;
        }
        return refs.add(value);
    }

    public NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("ref", ref);
        tag.func_74778_a("displayName", displayName);
        // Missing links are left out rather than written empty, so readFromNBT's key checks give
        // null back.
        if (spouseRef != null) {
            tag.func_74778_a("spouseRef", spouseRef);
        }
        tag.func_74782_a("formerSpouseRefs", writeRefs(formerSpouseRefs));
        if (parentARef != null) {
            tag.func_74778_a("parentARef", parentARef);
        }
        if (parentBRef != null) {
            tag.func_74778_a("parentBRef", parentBRef);
        }
        tag.func_74782_a("children", writeRefs(children));
        return tag;
    }

    public static FamilyTreeNode readFromNBT(NBTTagCompound tag) {
        // getString gives "" for a missing key, so indexOf is -1 and the node is skipped, just
        // like a ref that starts with a colon.
        String ref = tag.func_74779_i("ref");
        if (ref.indexOf(':') <= 0) {
            return null;
        }
        FamilyTreeNode node = new FamilyTreeNode(ref, tag.func_74779_i("displayName"));
        node.spouseRef = tag.func_74764_b("spouseRef") ? tag.func_74779_i("spouseRef") : null;
        node.parentARef = tag.func_74764_b("parentARef") ? tag.func_74779_i("parentARef") : null;
        node.parentBRef = tag.func_74764_b("parentBRef") ? tag.func_74779_i("parentBRef") : null;
        // Type 8 asks for string entries; in Minecraft a list stored with another element type
        // reads as empty.
        NBTTagList formerList = tag.func_150295_c("formerSpouseRefs", 8);
        for (int i = 0; i < formerList.func_74745_c(); i++) {
            node.addFormerSpouse(formerList.func_150307_f(i));
        }
        NBTTagList childList = tag.func_150295_c("children", 8);
        for (int i = 0; i < childList.func_74745_c(); i++) {
            node.addChild(childList.func_150307_f(i));
        }
        return node;
    }

    private static NBTTagList writeRefs(List<String> refs) {
        NBTTagList list = new NBTTagList();
        for (String value : refs) {
            list.func_74742_a(new NBTTagString(value));
        }
        return list;
    }
}
