/*
 * Builds, on the server, a snapshot of one villager's family graph and carries it to the other
 * side as a network message. create first copies player records, child records and villager
 * marriages into the saved tree. It then merges tree entries under canonical refs, so that a
 * villager grown from a child record shares a single node with that child. Next it adds
 * placeholder endpoints and reverse links, fills each node with gender, stage and profession
 * details, and walks breadth-first from the root to collect at most MAX_NODES copies. toBytes and
 * fromBytes use the same field order, and Handler passes a received message to the proxy on the
 * world thread.
 */
package net.norrario.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.norrario.NorraRio;
import net.norrario.data.ChildRecord;
import net.norrario.data.FamilyData;
import net.norrario.data.FamilyMemberType;
import net.norrario.data.FamilyTreeData;
import net.norrario.data.FamilyTreeNode;
import net.norrario.data.ParentRef;
import net.norrario.data.PlayerFamilyRecord;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerProfile;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketVillagerFamilyTree implements IMessage {

    /**
     * Caps the number of nodes the walk collects, and also caps the former-spouse and child counts
     * each node writes or reads. Counts received from the wire are clamped into 0..MAX_NODES
     * before any loop uses them.
     */
    public static final int MAX_NODES = 1024;

    /**
     * Set from the villager in create and written first on the wire, so the receiver can pair the
     * tree with an entity.
     */
    private int entityId;
    /**
     * After create, holds the canonical ref the walk starts from. For a villager grown from a
     * child record, this is the child's ref.
     */
    private String rootRef = "";
    /**
     * Set only when a further reachable, known node turned up after MAX_NODES nodes had already
     * been collected.
     */
    private boolean truncated;
    /**
     * Holds nodes in breadth-first order from the root, so the root comes first whenever it exists
     * in the merged map.
     */
    private final List<Node> nodes = new ArrayList<Node>();

    /**
     * The network layer builds the message through this constructor before calling fromBytes, so
     * it must stay public and take no arguments.
     */
    public PacketVillagerFamilyTree() {
    }

    /**
     * Must run on the server with the player's world. It writes into the saved FamilyTreeData
     * through synchronizeTree, linkChild and ensureNode before reading from it, so the snapshot
     * reflects the current family and villager records.
     */
    public static PacketVillagerFamilyTree create(EntityPlayerMP player, EntityVillager villager) {
        PacketVillagerFamilyTree packet = new PacketVillagerFamilyTree();
        packet.entityId = villager.func_145782_y();

        VillagerData villagerData = VillagerData.get(player.field_70170_p);
        FamilyData familyData = FamilyData.get(player.field_70170_p);
        FamilyTreeData treeData = FamilyTreeData.get(player.field_70170_p);
        VillagerProfile profile = villagerData.getOrCreateProfile(villager);

        // Must run before the node copy below. Otherwise records added since the last sync would
        // be missing from the snapshot.
        synchronizeTree(treeData, familyData, villagerData);

        // aliases maps a grown villager's ref to the ref of the child record it came from, and
        // grownRefs maps that child ref back to the profile. For a profile with villager id V and
        // origin child C, the villager ref of V maps to the child ref of C, so both identities
        // collapse into one node keyed by the child ref.
        Map<String, String> aliases = new HashMap<String, String>();
        Map<String, VillagerProfile> grownRefs = new HashMap<String, VillagerProfile>();
        for (VillagerProfile candidate : villagerData.getProfiles()) {
            UUID originChildId = candidate.getOriginChildId();
            if (originChildId == null) {
                continue;
            }
            String villagerRef = FamilyTreeNode.ref(FamilyMemberType.VILLAGER, candidate.getVillagerId());
            String childRef = FamilyTreeNode.ref(FamilyMemberType.CHILD, originChildId);
            aliases.put(villagerRef, childRef);
            grownRefs.put(childRef, candidate);
        }

        // The root starts as the villager's own ref. If the villager grew from a child record, the
        // root becomes that child's ref, and the child's tree node is linked to both parents or
        // just ensured, under the profile's current name.
        String rootRef = FamilyTreeNode.ref(FamilyMemberType.VILLAGER, profile.getVillagerId());
        if (profile.getOriginChildId() != null) {
            rootRef = FamilyTreeNode.ref(FamilyMemberType.CHILD, profile.getOriginChildId());
            ChildRecord child = familyData.getChild(profile.getOriginChildId());
            if (child != null) {
                ParentRef parentA = child.getParentARef();
                ParentRef parentB = child.getParentBRef();
                if (parentA != null && parentB != null) {
                    treeData.linkChild(FamilyMemberType.CHILD, child.getId(), profile.getDisplayName(),
                            parentA.getType(), parentA.getId(), parentA.getDisplayName(),
                            parentB.getType(), parentB.getId(), parentB.getDisplayName());
                } else {
                    treeData.ensureNode(FamilyMemberType.CHILD, child.getId(), profile.getDisplayName());
                }
            }
        } else {
            treeData.ensureNode(FamilyMemberType.VILLAGER, profile.getVillagerId(), profile.getDisplayName());
        }
        // Passed through aliases like every other ref. A child ref is not an alias key, so it
        // comes back unchanged.
        packet.rootRef = canonical(rootRef, aliases);

        // The LinkedHashMap keeps the tree's node order for the later passes. When two source
        // nodes map to the same canonical ref, the first one creates the target and later ones
        // merge their links into it.
        Map<String, Node> nodes = new LinkedHashMap<String, Node>();
        for (FamilyTreeNode sourceNode : treeData.getNodes()) {
            String sourceRef = sourceNode.getRef();
            String ref = canonical(sourceRef, aliases);
            Node target = nodes.get(ref);
            if (target == null) {
                target = new Node();
                target.ref = ref;
                target.type = typeFromRef(ref);
                target.displayName = sourceNode.getDisplayName();
                nodes.put(ref, target);
            }

            // A grown villager always wins: the node keyed by its child ref shows the profile's
            // current name and the villager type. Otherwise a later source's name replaces a
            // placeholder name, meaning null, empty or "Unknown".
            VillagerProfile canonicalProfile = grownRefs.get(ref);
            if (canonicalProfile != null) {
                target.displayName = canonicalProfile.getDisplayName();
                target.type = FamilyMemberType.VILLAGER.getKey();
            } else if (target.displayName == null || target.displayName.isEmpty()
                    || "Unknown".equals(target.displayName)) {
                target.displayName = sourceNode.getDisplayName();
            }

            // Every linked ref is made canonical too, and refs that point back at this node are
            // dropped. A later source's spouse replaces an earlier one only when it is non-null.
            String spouseRef = canonical(sourceNode.getSpouseRef(), aliases);
            if (spouseRef != null && !spouseRef.equals(ref)) {
                target.spouseRef = spouseRef;
            }

            // Former spouses and children are kept in a single list per node, with duplicates
            // skipped after canonicalisation.
            for (String formerSpouseRef : sourceNode.getFormerSpouseRefs()) {
                String canonicalFormerSpouse = canonical(formerSpouseRef, aliases);
                if (canonicalFormerSpouse != null && !canonicalFormerSpouse.equals(ref)
                        && !target.formerSpouseRefs.contains(canonicalFormerSpouse)) {
                    target.formerSpouseRefs.add(canonicalFormerSpouse);
                }
            }

            // Parents follow the same rule as the spouse: a later merged source overwrites a
            // parent only with a non-null ref to some other node.
            String parentA = canonical(sourceNode.getParentARef(), aliases);
            String parentB = canonical(sourceNode.getParentBRef(), aliases);
            if (parentA != null && !parentA.equals(ref)) {
                target.parentARef = parentA;
            }
            if (parentB != null && !parentB.equals(ref)) {
                target.parentBRef = parentB;
            }

            for (String rawChildRef : sourceNode.getChildren()) {
                String childRef = canonical(rawChildRef, aliases);
                if (childRef != null && !childRef.equals(ref) && !target.children.contains(childRef)) {
                    target.children.add(childRef);
                }
            }
        }

        // Iterates over a copy because ensureNode adds entries to the map, and changing a
        // LinkedHashMap while walking its values would throw ConcurrentModificationException. Refs
        // with no node of their own get a placeholder, so the next pass can attach reverse links
        // to them.
        for (Node node : new ArrayList<Node>(nodes.values())) {
            ensureNode(nodes, node.spouseRef);
            for (String formerSpouseRef : node.formerSpouseRefs) {
                ensureNode(nodes, formerSpouseRef);
            }
            ensureNode(nodes, node.parentARef);
            ensureNode(nodes, node.parentBRef);
            for (String childRef : node.children) {
                ensureNode(nodes, childRef);
            }
        }

        // Makes links symmetric. Each parent lists the child, and a spouse with no spouse of its
        // own points back; an existing, different spouse is left as is. Two former spouses record
        // each other, unless this node is the other one's current spouse.
        for (Node node : new ArrayList<Node>(nodes.values())) {
            addReverseChild(nodes, node.parentARef, node.ref);
            addReverseChild(nodes, node.parentBRef, node.ref);
            if (node.spouseRef != null) {
                Node spouse = nodes.get(node.spouseRef);
                if (spouse != null && spouse.spouseRef == null) {
                    spouse.spouseRef = node.ref;
                }
            }
            for (String formerSpouseRef : new ArrayList<String>(node.formerSpouseRefs)) {
                Node formerSpouse = nodes.get(formerSpouseRef);
                if (formerSpouse != null && !formerSpouse.formerSpouseRefs.contains(node.ref)
                        && !node.ref.equals(formerSpouse.spouseRef)) {
                    formerSpouse.formerSpouseRefs.add(node.ref);
                }
            }
        }

        // Runs only after all links are final. Decoration changes display fields, type and
        // villagerId, never refs or links.
        for (Node node : nodes.values()) {
            decorateNode(node, player, familyData, villagerData, grownRefs);
        }

        // Only nodes reachable from the root through spouse, former-spouse, parent or child links
        // are sent. Each is sent once thanks to the visited set, and refs missing from the map are
        // skipped. For example, a root with spouse S and child K is followed by S, then K, then
        // whatever those two link to.
        Set<String> visited = new HashSet<String>();
        Queue<String> queue = new ArrayDeque<String>();
        if (packet.rootRef != null && !packet.rootRef.isEmpty()) {
            queue.add(packet.rootRef);
        }
        while (!queue.isEmpty()) {
            String ref = queue.remove();
            if (ref == null || !visited.add(ref)) {
                continue;
            }
            Node node = nodes.get(ref);
            if (node == null) {
                continue;
            }
            // The check happens only when a node is about to be added. So truncated is set only if
            // a distinct, known node beyond MAX_NODES was actually reached.
            if (packet.nodes.size() >= MAX_NODES) {
                packet.truncated = true;
                break;
            }
            // A copy is added so the packet does not share mutable link lists with the working
            // map.
            packet.nodes.add(node.copy());
            enqueue(queue, node.spouseRef);
            for (String formerSpouseRef : node.formerSpouseRefs) {
                enqueue(queue, formerSpouseRef);
            }
            enqueue(queue, node.parentARef);
            enqueue(queue, node.parentBRef);
            for (String childRef : node.children) {
                enqueue(queue, childRef);
            }
        }
        return packet;
    }

    /**
     * Brings the saved tree up to date. Each player record becomes a player node whose name falls
     * back to the UUID string, and player marriages are linked. Each child record with both parent
     * refs is linked to them, and each villager profile gets a node plus, when married, a spouse
     * link. A child record missing a parent ref is not added here.
     */
    private static void synchronizeTree(FamilyTreeData tree, FamilyData familyData, VillagerData villagerData) {
        for (PlayerFamilyRecord record : familyData.getPlayerRecords()) {
            String name = record.getLastKnownName();
            if (name == null || name.isEmpty()) {
                name = record.getPlayerId().toString();
            }
            tree.ensureNode(FamilyMemberType.PLAYER, record.getPlayerId(), name);
            if (record.getSpouseId() != null) {
                PlayerFamilyRecord spouse = familyData.getPlayer(record.getSpouseId());
                String spouseName = spouse == null ? null : spouse.getLastKnownName();
                if (spouseName == null || spouseName.isEmpty()) {
                    spouseName = record.getSpouseId().toString();
                }
                tree.linkSpouses(FamilyMemberType.PLAYER, record.getPlayerId(), name,
                        FamilyMemberType.PLAYER, record.getSpouseId(), spouseName);
            }
        }

        for (ChildRecord child : familyData.getChildren()) {
            ParentRef parentA = child.getParentARef();
            ParentRef parentB = child.getParentBRef();
            if (parentA != null && parentB != null) {
                tree.linkChild(FamilyMemberType.CHILD, child.getId(), child.getName(),
                        parentA.getType(), parentA.getId(), parentA.getDisplayName(),
                        parentB.getType(), parentB.getId(), parentB.getDisplayName());
            }
        }

        for (VillagerProfile profile : villagerData.getProfiles()) {
            tree.ensureNode(FamilyMemberType.VILLAGER, profile.getVillagerId(), profile.getDisplayName());
            if (!profile.isMarried()) {
                continue;
            }
            // A villager spouse with no profile is named by its UUID string. A player spouse is
            // named that way when its record is missing or its name is empty. Any other spouse
            // type adds no link.
            if (profile.getSpouseType() == FamilyMemberType.VILLAGER) {
                VillagerProfile spouse = villagerData.getProfile(profile.getSpouseId());
                String spouseName = spouse == null ? profile.getSpouseId().toString() : spouse.getDisplayName();
                tree.linkSpouses(FamilyMemberType.VILLAGER, profile.getVillagerId(), profile.getDisplayName(),
                        FamilyMemberType.VILLAGER, profile.getSpouseId(), spouseName);
            } else if (profile.getSpouseType() == FamilyMemberType.PLAYER) {
                PlayerFamilyRecord spouse = familyData.getPlayer(profile.getSpouseId());
                String spouseName = spouse == null ? null : spouse.getLastKnownName();
                if (spouseName == null || spouseName.isEmpty()) {
                    spouseName = profile.getSpouseId().toString();
                }
                tree.linkSpouses(FamilyMemberType.VILLAGER, profile.getVillagerId(), profile.getDisplayName(),
                        FamilyMemberType.PLAYER, profile.getSpouseId(), spouseName);
            }
        }
    }

    /**
     * Picks the source of details case by case. A grown villager's node uses its profile, with the
     * stage taken from its origin child record, or "Adult" if that record is gone. Otherwise the
     * UUID in the ref selects a player record, child record or villager profile, according to the
     * node's type key compared without regard to case. A ref whose text after the colon is not a
     * UUID gets no details.
     */
    private static void decorateNode(Node node, EntityPlayerMP player, FamilyData familyData, VillagerData villagerData,
            Map<String, VillagerProfile> grownRefs) {
        if (node == null || node.ref == null || node.ref.isEmpty()) {
            return;
        }
        VillagerProfile grownVillager = grownRefs.get(node.ref);
        if (grownVillager != null) {
            applyVillagerDetails(node, player, grownVillager);
            ChildRecord originChild = familyData.getChild(grownVillager.getOriginChildId());
            // Overwrites the stage that applyVillagerDetails just set, so here the origin child
            // record's stage always wins over the live-entity check.
            node.lifeStage = originChild == null ? "Adult" : prettyStage(originChild.getStage().name());
            return;
        }

        UUID id = idFromRef(node.ref);
        if (id == null) {
            return;
        }
        if (FamilyMemberType.PLAYER.getKey().equalsIgnoreCase(node.type)) {
            PlayerFamilyRecord record = familyData.getPlayer(id);
            // Players always show "Adult". Gender, pronouns and name come only from an existing
            // record, and the name only when it is non-empty.
            node.lifeStage = "Adult";
            if (record != null) {
                node.gender = record.getGender().getKey();
                node.pronouns = record.getPronouns().getKey();
                if (record.getLastKnownName() != null && !record.getLastKnownName().isEmpty()) {
                    node.displayName = record.getLastKnownName();
                }
            }
        } else if (FamilyMemberType.CHILD.getKey().equalsIgnoreCase(node.type)) {
            ChildRecord child = familyData.getChild(id);
            if (child == null) {
                return;
            }
            node.gender = child.getGender().getKey();
            node.pronouns = child.getPronouns().getKey();
            node.lifeStage = prettyStage(child.getStage().name());
            if (child.getName() != null && !child.getName().isEmpty()) {
                node.displayName = child.getName();
            }
            // A child with a physical villager id always gets villagerId. If a profile also exists
            // for that id, the node shows as a villager with that profile's name, personality and
            // profession, while keeping the child's gender, pronouns and stage.
            if (child.getPhysicalVillagerId() != null) {
                node.villagerId = child.getPhysicalVillagerId().toString();
                VillagerProfile physicalVillager = villagerData.getProfile(child.getPhysicalVillagerId());
                if (physicalVillager != null) {
                    node.type = FamilyMemberType.VILLAGER.getKey();
                    node.displayName = physicalVillager.getDisplayName();
                    node.personality = physicalVillager.getPersonality().getKey();
                    node.profession = professionName(physicalVillager.getProfessionId());
                }
            }
        } else if (FamilyMemberType.VILLAGER.getKey().equalsIgnoreCase(node.type)) {
            VillagerProfile profile = villagerData.getProfile(id);
            if (profile != null) {
                applyVillagerDetails(node, player, profile);
            }
        }
    }

    /**
     * Overwrites every villager-derived field, including any earlier name. lifeStage is "Adult"
     * unless the player's world, queried with the villager's UUID, returns an EntityVillager for
     * which the second call returns true; in that case it becomes "Child".
     */
    private static void applyVillagerDetails(Node node, EntityPlayerMP player, VillagerProfile profile) {
        node.type = FamilyMemberType.VILLAGER.getKey();
        node.displayName = profile.getDisplayName();
        node.gender = profile.getGender().getKey();
        node.pronouns = profile.getPronouns().getKey();
        node.personality = profile.getPersonality().getKey();
        node.profession = professionName(profile.getProfessionId());
        node.villagerId = profile.getVillagerId().toString();
        node.lifeStage = "Adult";
        node.deceased = profile.isDeceased();
        node.diedAt = profile.getDiedAt();
        Entity liveEntity = player.func_71121_q().func_175733_a(profile.getVillagerId());
        if (liveEntity instanceof EntityVillager && ((EntityVillager) liveEntity).func_70631_g_()) {
            node.lifeStage = "Child";
        }
    }

    /**
     * Parses the text after the first colon, or the whole string if there is no colon, as a UUID.
     * A null ref or a malformed value yields null instead of an exception.
     */
    private static UUID idFromRef(String ref) {
        if (ref == null) {
            return null;
        }
        int split = ref.indexOf(':');
        String value = split < 0 ? ref : ref.substring(split + 1);
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Ids 0 to 5 map to fixed names. Any other id keeps its number, so 7 becomes "Villager (7)".
     */
    private static String professionName(int professionId) {
        switch (professionId) {
            case 0: return "Farmer";
            case 1: return "Librarian";
            case 2: return "Cleric";
            case 3: return "Blacksmith";
            case 4: return "Butcher";
            case 5: return "Nitwit";
            default: return "Villager (" + professionId + ")";
        }
    }

    /**
     * Turns an enum name such as ADULT into "Adult". Locale.ROOT keeps the lower-casing
     * independent of the server's locale. Null or empty input gives "Unknown".
     */
    private static String prettyStage(String stage) {
        if (stage == null || stage.isEmpty()) {
            return "Unknown";
        }
        String lower = stage.toLowerCase(Locale.ROOT);
        return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
    }

    /**
     * Does nothing when either ref is null, when the parent has no node in the map, or when the
     * parent already lists this child.
     */
    private static void addReverseChild(Map<String, Node> nodes, String parentRef, String childRef) {
        if (parentRef == null || childRef == null) {
            return;
        }
        Node parent = nodes.get(parentRef);
        if (parent != null && !parent.children.contains(childRef)) {
            parent.children.add(childRef);
        }
    }

    /**
     * Creates a placeholder whose type comes from the ref's prefix and whose name is "Unknown".
     * Null, empty and existing refs are ignored, so the first node stored for a ref is never
     * replaced.
     */
    private static void ensureNode(Map<String, Node> nodes, String ref) {
        if (ref != null && !ref.isEmpty() && !nodes.containsKey(ref)) {
            Node node = new Node();
            node.ref = ref;
            node.type = typeFromRef(ref);
            node.displayName = "Unknown";
            nodes.put(ref, node);
        }
    }

    private static void enqueue(Queue<String> queue, String ref) {
        if (ref != null && !ref.isEmpty()) {
            queue.add(ref);
        }
    }

    /**
     * Null and empty refs both become null, so callers can treat them alike as absent links. Refs
     * without an alias pass through unchanged.
     */
    private static String canonical(String ref, Map<String, String> aliases) {
        if (ref == null || ref.isEmpty()) {
            return null;
        }
        String canonical = aliases.get(ref);
        return canonical == null ? ref : canonical;
    }

    /**
     * Returns the text before the first colon. With no colon, a leading colon, or a null or empty
     * ref, it returns the player key, so ":x" counts as a player.
     */
    private static String typeFromRef(String ref) {
        if (ref == null || ref.isEmpty()) {
            return FamilyMemberType.PLAYER.getKey();
        }
        int separator = ref.indexOf(':');
        return separator <= 0 ? FamilyMemberType.PLAYER.getKey() : ref.substring(0, separator);
    }

    /**
     * Reads fields in exactly the order toBytes writes them. The list is cleared first so the
     * nodes read are not added to existing ones, and the count is clamped so a negative value
     * reads nothing.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        this.entityId = buf.readInt();
        this.rootRef = ByteBufUtils.readUTF8String(buf);
        this.truncated = buf.readBoolean();
        this.nodes.clear();
        int count = Math.max(0, Math.min(MAX_NODES, buf.readInt()));
        for (int i = 0; i < count; i++) {
            this.nodes.add(Node.read(buf));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.entityId);
        ByteBufUtils.writeUTF8String(buf, safe(this.rootRef));
        buf.writeBoolean(this.truncated);
        int count = Math.min(MAX_NODES, this.nodes.size());
        buf.writeInt(count);
        for (int i = 0; i < count; i++) {
            this.nodes.get(i).write(buf);
        }
    }

    public int getEntityId() {
        return this.entityId;
    }

    public String getRootRef() {
        return this.rootRef;
    }

    public boolean isTruncated() {
        return this.truncated;
    }

    /**
     * Callers get a read-only view, so only create and fromBytes fill the list.
     */
    public List<Node> getNodes() {
        return Collections.unmodifiableList(this.nodes);
    }

    /**
     * The string writes above need non-null values. Node.read turns the empty string back into
     * null for the spouse and parent refs only.
     */
    private static String safe(String value) {
        return value == null ? "" : value;
    }

    /**
     * One person in the snapshot. The string fields default to placeholder values that stay when
     * no record decorates the node. spouseRef and the two parent refs are null when absent, and
     * every link holds the canonical ref of another node.
     */
    public static class Node {
        private String ref = "";
        private String displayName = "Unknown";
        private String type = "player";
        private String gender = "unspecified";
        private String pronouns = "unspecified";
        private String lifeStage = "Unknown";
        private String profession = "";
        private String personality = "";
        private String villagerId = "";
        private String spouseRef;
        private final List<String> formerSpouseRefs = new ArrayList<String>();
        private boolean deceased;
        private long diedAt;
        private String parentARef;
        private String parentBRef;
        private final List<String> children = new ArrayList<String>();

        public String getRef() { return this.ref; }
        public String getDisplayName() { return this.displayName; }
        public String getType() { return this.type; }
        public String getGender() { return this.gender; }
        public String getPronouns() { return this.pronouns; }
        public String getLifeStage() { return this.lifeStage; }
        public String getProfession() { return this.profession; }
        public String getPersonality() { return this.personality; }
        public String getVillagerId() { return this.villagerId; }
        public String getSpouseRef() { return this.spouseRef; }
        public List<String> getFormerSpouseRefs() { return Collections.unmodifiableList(this.formerSpouseRefs); }
        public boolean isDeceased() { return this.deceased; }
        public long getDiedAt() { return this.diedAt; }
        public String getParentARef() { return this.parentARef; }
        public String getParentBRef() { return this.parentBRef; }
        public List<String> getChildren() { return Collections.unmodifiableList(this.children); }

        /**
         * Builds new lists instead of sharing them, so changes to the working node's lists do not
         * reach the packet.
         */
        private Node copy() {
            Node copy = new Node();
            copy.ref = this.ref;
            copy.displayName = this.displayName;
            copy.type = this.type;
            copy.gender = this.gender;
            copy.pronouns = this.pronouns;
            copy.lifeStage = this.lifeStage;
            copy.profession = this.profession;
            copy.personality = this.personality;
            copy.villagerId = this.villagerId;
            copy.spouseRef = this.spouseRef;
            copy.formerSpouseRefs.addAll(this.formerSpouseRefs);
            copy.deceased = this.deceased;
            copy.diedAt = this.diedAt;
            copy.parentARef = this.parentARef;
            copy.parentBRef = this.parentBRef;
            copy.children.addAll(this.children);
            return copy;
        }

        /**
         * The write order must match read field for field. Each list writes its capped count
         * first, then that many entries, with nulls written as empty strings.
         */
        private void write(ByteBuf buf) {
            ByteBufUtils.writeUTF8String(buf, safe(this.ref));
            ByteBufUtils.writeUTF8String(buf, safe(this.displayName));
            ByteBufUtils.writeUTF8String(buf, safe(this.type));
            ByteBufUtils.writeUTF8String(buf, safe(this.gender));
            ByteBufUtils.writeUTF8String(buf, safe(this.pronouns));
            ByteBufUtils.writeUTF8String(buf, safe(this.lifeStage));
            ByteBufUtils.writeUTF8String(buf, safe(this.profession));
            ByteBufUtils.writeUTF8String(buf, safe(this.personality));
            ByteBufUtils.writeUTF8String(buf, safe(this.villagerId));
            ByteBufUtils.writeUTF8String(buf, safe(this.spouseRef));
            int formerSize = Math.min(MAX_NODES, this.formerSpouseRefs.size());
            buf.writeInt(formerSize);
            for (int i = 0; i < formerSize; i++) {
                ByteBufUtils.writeUTF8String(buf, safe(this.formerSpouseRefs.get(i)));
            }
            buf.writeBoolean(this.deceased);
            buf.writeLong(this.diedAt);
            ByteBufUtils.writeUTF8String(buf, safe(this.parentARef));
            ByteBufUtils.writeUTF8String(buf, safe(this.parentBRef));
            int size = Math.min(MAX_NODES, this.children.size());
            buf.writeInt(size);
            for (int i = 0; i < size; i++) {
                ByteBufUtils.writeUTF8String(buf, safe(this.children.get(i)));
            }
        }

        /**
         * Empty spouse and parent strings come back as null, empty list entries are dropped, and
         * duplicates are skipped. So a round trip brings back absent links as null, not as empty
         * strings.
         */
        private static Node read(ByteBuf buf) {
            Node node = new Node();
            node.ref = ByteBufUtils.readUTF8String(buf);
            node.displayName = ByteBufUtils.readUTF8String(buf);
            node.type = ByteBufUtils.readUTF8String(buf);
            node.gender = ByteBufUtils.readUTF8String(buf);
            node.pronouns = ByteBufUtils.readUTF8String(buf);
            node.lifeStage = ByteBufUtils.readUTF8String(buf);
            node.profession = ByteBufUtils.readUTF8String(buf);
            node.personality = ByteBufUtils.readUTF8String(buf);
            node.villagerId = ByteBufUtils.readUTF8String(buf);
            node.spouseRef = emptyToNull(ByteBufUtils.readUTF8String(buf));
            int formerSize = Math.max(0, Math.min(MAX_NODES, buf.readInt()));
            for (int i = 0; i < formerSize; i++) {
                String formerSpouseRef = ByteBufUtils.readUTF8String(buf);
                if (!formerSpouseRef.isEmpty() && !node.formerSpouseRefs.contains(formerSpouseRef)) {
                    node.formerSpouseRefs.add(formerSpouseRef);
                }
            }
            node.deceased = buf.readBoolean();
            node.diedAt = buf.readLong();
            node.parentARef = emptyToNull(ByteBufUtils.readUTF8String(buf));
            node.parentBRef = emptyToNull(ByteBufUtils.readUTF8String(buf));
            int size = Math.max(0, Math.min(MAX_NODES, buf.readInt()));
            for (int i = 0; i < size; i++) {
                String child = ByteBufUtils.readUTF8String(buf);
                if (!child.isEmpty() && !node.children.contains(child)) {
                    node.children.add(child);
                }
            }
            return node;
        }

        private static String emptyToNull(String value) {
            return value == null || value.isEmpty() ? null : value;
        }
    }

    /**
     * The work is scheduled on the receiving side's world thread rather than run on the network
     * thread that delivers the message. Returning null sends no reply.
     */
    public static class Handler implements IMessageHandler<PacketVillagerFamilyTree, IMessage> {
        @Override
        public IMessage onMessage(final PacketVillagerFamilyTree message, MessageContext ctx) {
            IThreadListener thread = FMLCommonHandler.instance().getWorldThread(ctx.netHandler);
            thread.func_152344_a(new Runnable() {
                @Override
                public void run() {
                    NorraRio.PROXY.handleVillagerFamilyTree(message);
                }
            });
            return null;
        }
    }
}
