/*
 * Builds, for one server player and one villager, a snapshot of the villager's profile, the
 * player's relationship with it, family links, work settings, appearance and the actions open to
 * the player, and carries it across the network. create reads VillagerData, FamilyData and config
 * values and copies them into a new packet. toBytes writes the fields in a fixed order and
 * fromBytes reads them back in that same order. The nested Handler moves the decoded packet onto
 * the world thread and passes it to the proxy, which reads it through the getters. A new field
 * must be written and read at the same position in both methods, or every later field is misread.
 */
package net.norrario.network;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.norrario.NorraRio;
import net.norrario.data.AppearanceTraits;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerProfile;
import net.norrario.data.VillagerRelationshipRecord;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketVillagerInteractionState implements IMessage {
    /**
     * Set from create's argument and exposed only through shouldOpenScreen; the packet itself
     * never acts on it.
     */
    private boolean openScreen;
    private int entityId;
    /**
     * The villager UUID travels as its two 64-bit halves, and getVillagerId rebuilds it from them.
     */
    private long villagerMost;
    private long villagerLeast;

    /**
     * These defaults are what create leaves in place when it skips a branch; for example giftLikes
     * stays "Unknown" below the familiarity threshold. fromBytes overwrites every one of them.
     */
    private String displayName = "Villager";
    private String gender = "unspecified";
    private String pronouns = "unspecified";
    private String personality = "friendly";
    private String mood = "neutral";
    private int moodIntensity;
    private String professionName = "Villager";
    private boolean child;

    private int affection;
    private int familiarity;
    private int romance;
    private int interactionCount;
    private String relationshipTier = "stranger";

    private int giftCount;
    private String giftLikes = "Unknown";
    private String giftDislikes = "Unknown";

    private boolean inventoryAccess;
    private boolean familyInventoryAccess;
    private boolean openInventoryAccess;
    private boolean trustedInventoryAccess;
    private boolean canRequestInventoryAccess;
    /**
     * Config thresholds copied as they are, so the receiver can show what inventory access
     * requires beside the current stats.
     */
    private int inventoryAccessFamiliarityRequirement;
    private int inventoryAccessAffectionRequirement;
    private boolean currentPlayerSpouse;
    private boolean canMarry;
    private boolean canDivorce;
    private boolean canTrade;
    private int inventoryOccupied;
    private int inventorySize;

    private String spouseLabel = "None";
    private int childrenCount;
    private String parentALabel = "Unknown";
    private String parentBLabel = "Unknown";

    /**
     * Home and workplace coordinates stay 0 when the matching Set flag is false, yet they are
     * still serialized, so check the flag before using them.
     */
    private String commandMode = "roam";
    private boolean homeSet;
    private int homeDimension;
    private int homeX;
    private int homeY;
    private int homeZ;
    private boolean workplaceSet;
    private int workplaceDimension;
    private int workplaceX;
    private int workplaceY;
    private int workplaceZ;
    private boolean workScheduleEnabled;
    private String workRole = "auto";
    private String effectiveWorkRole = "none";
    private String workActivity = "off_duty";
    private int workActionCount;

    private String bodyVariant = "neutral";
    private int skinTone;
    private int faceVariant;
    private int hairColor;
    private int hairStyle;
    /**
     * Appearance float; its 0.5 default holds only until create copies the profile value.
     */
    private float breastSize = 0.5F;

    /**
     * Marriage minimums from config, sent beside the player's current affection, familiarity and
     * romance so the receiver can compare them.
     */
    private int marriageAffection;
    private int marriageFamiliarity;
    private int marriageRomance;

    /**
     * Never null after create, because a null argument becomes the empty string.
     */
    private String responseMessage = "";

    /**
     * Looks up the villager's profile and this player's relationship record, then copies display,
     * relationship, permission, family, work and appearance values into a new packet. It calls
     * decayMood on the profile before reading the mood, so create also changes state.
     */
    public static PacketVillagerInteractionState create(EntityPlayerMP player, EntityVillager villager, String responseMessage, boolean openScreen) {
        PacketVillagerInteractionState packet = new PacketVillagerInteractionState();
        packet.openScreen = openScreen;
        packet.entityId = villager.func_145782_y();
        UUID villagerId = villager.func_110124_au();
        packet.villagerMost = villagerId.getMostSignificantBits();
        packet.villagerLeast = villagerId.getLeastSignificantBits();

        // Both records come from the VillagerData of the player's world. The relationship record
        // is looked up by player UUID first, then villager UUID.
        VillagerData data = VillagerData.get(player.field_70170_p);
        VillagerProfile profile = data.getOrCreateProfile(villager);
        VillagerRelationshipRecord relationship = data.getOrCreateRelationship(player.func_110124_au(), villagerId);

        packet.displayName = profile.getDisplayName();
        packet.gender = profile.getGender().getKey();
        packet.pronouns = profile.getPronouns().getKey();
        // decayMood runs with the world time before mood and moodIntensity are read, so the packet
        // carries the values after any change it makes. Moving it below those reads would send the
        // values from before the decay.
        data.decayMood(profile, player.field_70170_p.func_82737_E());
        packet.personality = profile.getPersonality().getKey();
        packet.mood = profile.getMood().getKey();
        packet.moodIntensity = profile.getMoodIntensity();
        // The numeric profession id is turned into a readable label by professionName.
        packet.professionName = professionName(profile.getProfessionId());
        packet.child = villager.func_70631_g_();

        // The raw stats and the tier string are copied unchanged from the record for this player
        // and villager.
        packet.affection = relationship.getAffection();
        packet.familiarity = relationship.getFamiliarity();
        packet.romance = relationship.getRomance();
        packet.interactionCount = relationship.getInteractionCount();
        packet.relationshipTier = relationship.getTier();

        packet.giftCount = relationship.getGiftCount();
        // Familiarity unlocks gift preferences: at 35 the favourite category is shown, and at 60
        // the disliked one as well. Example: familiarity 40 sends the favourite's display name and
        // leaves giftDislikes as "Unknown".
        if (relationship.getFamiliarity() >= 35) {
            packet.giftLikes = profile.getFavoriteGiftCategory().getDisplayName();
        }
        if (relationship.getFamiliarity() >= 60) {
            packet.giftDislikes = profile.getDislikedGiftCategory().getDisplayName();
        }

        // The family, open-by-default and overall access flags come from VillagerData and config
        // separately; trustedInventoryAccess is derived from them next.
        packet.familyInventoryAccess = data.isFamilyMember(player.field_70170_p, player.func_110124_au(), profile);
        packet.openInventoryAccess = net.norrario.config.LegacyConfig.villagerInventoryAccessOpenByDefault;
        packet.inventoryAccess = data.hasInventoryAccess(player.field_70170_p, player.func_110124_au(), profile);
        // Trusted access is reported only when access is not open by default, the player is not
        // family, the relationship has access granted and hasInventoryAccess also returned true.
        // Example: open=false, family=false, granted=true, access=true gives true, but changing
        // open to true gives false while access stays true.
        packet.trustedInventoryAccess = !packet.openInventoryAccess && !packet.familyInventoryAccess
                && relationship.isInventoryAccessGranted()
                && packet.inventoryAccess;
        packet.canRequestInventoryAccess = data.canRequestInventoryAccess(player.field_70170_p, player.func_110124_au(), profile);
        packet.inventoryAccessFamiliarityRequirement = net.norrario.config.LegacyConfig.villagerInventoryAccessFamiliarity;
        packet.inventoryAccessAffectionRequirement = net.norrario.config.LegacyConfig.villagerInventoryAccessAffection;
        // The player counts as the current spouse only when the spouse type is PLAYER and the
        // stored spouse id equals this player's UUID. Divorce is offered in exactly that case.
        packet.currentPlayerSpouse = profile.getSpouseType() == net.norrario.data.FamilyMemberType.PLAYER
                && player.func_110124_au().equals(profile.getSpouseId());
        packet.canDivorce = packet.currentPlayerSpouse;
        // canTrade is the negation of the same villager call that fills child, so a villager
        // flagged as a child never offers trading.
        packet.canTrade = !villager.func_70631_g_();

        // Marriages between two players are kept in FamilyData, not VillagerData, so this player's
        // family record is checked as well.
        net.norrario.data.FamilyData familyData = net.norrario.data.FamilyData.get(player.field_70170_p);
        net.norrario.data.PlayerFamilyRecord playerRecord = familyData.getOrCreatePlayer(player.func_110124_au());
        boolean playerMarriedToPlayer = playerRecord.getSpouseId() != null;
        VillagerProfile otherVillagerSpouse = data.getVillagerSpouseForPlayer(player.func_110124_au());
        // Being married to this same villager does not count as married to another villager; that
        // case is still blocked by profile.isMarried below.
        boolean playerMarriedToOtherVillager = otherVillagerSpouse != null && !villagerId.equals(otherVillagerSpouse.getVillagerId());
        // Marriage needs every condition: the villager is not flagged as a child, neither side is
        // already married, and all three stats are at or above their config minimums. Example:
        // with a romance minimum of 50, romance 49 makes canMarry false even if everything else
        // passes.
        packet.canMarry = !villager.func_70631_g_()
                && !profile.isMarried()
                && !playerMarriedToPlayer
                && !playerMarriedToOtherVillager
                && relationship.getAffection() >= net.norrario.config.LegacyConfig.villagerMarriageAffection
                && relationship.getFamiliarity() >= net.norrario.config.LegacyConfig.villagerMarriageFamiliarity
                && relationship.getRomance() >= net.norrario.config.LegacyConfig.villagerMarriageRomance;
        // The occupied slot count and the value of func_70302_i_ on the profile's inventory are
        // sent as two plain numbers.
        packet.inventoryOccupied = profile.getInventory().countOccupiedSlots();
        packet.inventorySize = profile.getInventory().func_70302_i_();

        packet.childrenCount = profile.getChildren().size();
        packet.spouseLabel = spouseLabel(data, profile, player);
        // Parent labels are filled only when the profile records an origin child id and FamilyData
        // still holds that child record; otherwise both stay "Unknown".
        if (profile.getOriginChildId() != null) {
            net.norrario.data.ChildRecord childRecord = familyData.getChild(profile.getOriginChildId());
            if (childRecord != null) {
                packet.parentALabel = parentLabel(childRecord.getParentARef());
                packet.parentBLabel = parentLabel(childRecord.getParentBRef());
            }
        }

        // The command mode, chosen role and activity go as their string keys. effectiveWorkRole is
        // resolved separately by VillagerWorkService, so the receiver gets both the chosen role
        // and the resolved one.
        packet.commandMode = profile.getCommandMode().getKey();
        packet.homeSet = profile.hasHome();
        if (packet.homeSet) {
            packet.homeDimension = profile.getHomeDimension();
            packet.homeX = profile.getHomeX();
            packet.homeY = profile.getHomeY();
            packet.homeZ = profile.getHomeZ();
        }
        packet.workplaceSet = profile.hasWorkplace();
        if (packet.workplaceSet) {
            packet.workplaceDimension = profile.getWorkplaceDimension();
            packet.workplaceX = profile.getWorkplaceX();
            packet.workplaceY = profile.getWorkplaceY();
            packet.workplaceZ = profile.getWorkplaceZ();
        }
        packet.workScheduleEnabled = profile.isWorkScheduleEnabled();
        packet.workRole = profile.getWorkRole().getKey();
        packet.effectiveWorkRole = net.norrario.service.VillagerWorkService.getEffectiveRole(profile).getKey();
        packet.workActivity = profile.getWorkActivity().getKey();
        packet.workActionCount = profile.getWorkActionCount();

        // Body variant is sent as its key string; the other appearance traits are copied as
        // numbers.
        AppearanceTraits appearance = profile.getAppearance();
        packet.bodyVariant = appearance.getBodyVariant().getKey();
        packet.skinTone = appearance.getSkinTone();
        packet.faceVariant = appearance.getFaceVariant();
        packet.hairColor = appearance.getHairColor();
        packet.hairStyle = appearance.getHairStyle();
        packet.breastSize = appearance.getBreastSize();

        packet.marriageAffection = net.norrario.config.LegacyConfig.villagerMarriageAffection;
        packet.marriageFamiliarity = net.norrario.config.LegacyConfig.villagerMarriageFamiliarity;
        packet.marriageRomance = net.norrario.config.LegacyConfig.villagerMarriageRomance;
        packet.responseMessage = responseMessage == null ? "" : responseMessage;

        return packet;
    }

    /**
     * A missing parent reference becomes "Unknown"; otherwise the reference's display name is
     * used.
     */
    private static String parentLabel(net.norrario.data.ParentRef ref) {
        return ref == null ? "Unknown" : ref.getDisplayName();
    }

    /**
     * Picks the spouse text for this viewer: "None" when the villager is unmarried; for a PLAYER
     * spouse, the viewer's own func_70005_c_ result when the viewer is that spouse, otherwise
     * "Another player". Any other spouse type is looked up as a villager profile, and "Another
     * villager" is shown when none is found.
     */
    private static String spouseLabel(VillagerData data, VillagerProfile profile, EntityPlayerMP viewer) {
        if (!profile.isMarried()) {
            return "None";
        }
        if (profile.getSpouseType() == net.norrario.data.FamilyMemberType.PLAYER) {
            if (viewer.func_110124_au().equals(profile.getSpouseId())) {
                return viewer.func_70005_c_();
            }
            return "Another player";
        }
        VillagerProfile spouse = data.getProfile(profile.getSpouseId());
        return spouse == null ? "Another villager" : spouse.getDisplayName();
    }

    /**
     * A fixed table for ids 0 to 5. Any other id, negative ones included, gives a generic label
     * carrying the number; for example 7 gives "Villager (7)".
     */
    private static String professionName(int profession) {
        switch (profession) {
            case 0: return "Farmer";
            case 1: return "Librarian";
            case 2: return "Cleric";
            case 3: return "Blacksmith";
            case 4: return "Butcher";
            case 5: return "Nitwit";
            default: return "Villager (" + profession + ")";
        }
    }

    /**
     * Reads the fields in exactly the order toBytes writes them. The buffer carries no field names
     * or tags, so one mismatch in order or type shifts every later value.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        openScreen = buf.readBoolean();
        entityId = buf.readInt();
        villagerMost = buf.readLong();
        villagerLeast = buf.readLong();
        displayName = ByteBufUtils.readUTF8String(buf);
        gender = ByteBufUtils.readUTF8String(buf);
        pronouns = ByteBufUtils.readUTF8String(buf);
        personality = ByteBufUtils.readUTF8String(buf);
        mood = ByteBufUtils.readUTF8String(buf);
        moodIntensity = buf.readInt();
        professionName = ByteBufUtils.readUTF8String(buf);
        child = buf.readBoolean();
        affection = buf.readInt();
        familiarity = buf.readInt();
        romance = buf.readInt();
        interactionCount = buf.readInt();
        relationshipTier = ByteBufUtils.readUTF8String(buf);
        giftCount = buf.readInt();
        giftLikes = ByteBufUtils.readUTF8String(buf);
        giftDislikes = ByteBufUtils.readUTF8String(buf);
        inventoryAccess = buf.readBoolean();
        familyInventoryAccess = buf.readBoolean();
        openInventoryAccess = buf.readBoolean();
        trustedInventoryAccess = buf.readBoolean();
        canRequestInventoryAccess = buf.readBoolean();
        inventoryAccessFamiliarityRequirement = buf.readInt();
        inventoryAccessAffectionRequirement = buf.readInt();
        currentPlayerSpouse = buf.readBoolean();
        canMarry = buf.readBoolean();
        canDivorce = buf.readBoolean();
        canTrade = buf.readBoolean();
        inventoryOccupied = buf.readInt();
        inventorySize = buf.readInt();
        spouseLabel = ByteBufUtils.readUTF8String(buf);
        childrenCount = buf.readInt();
        parentALabel = ByteBufUtils.readUTF8String(buf);
        parentBLabel = ByteBufUtils.readUTF8String(buf);
        commandMode = ByteBufUtils.readUTF8String(buf);
        homeSet = buf.readBoolean();
        // Coordinates are read even when homeSet or workplaceSet is false, to match toBytes, which
        // always writes them.
        homeDimension = buf.readInt();
        homeX = buf.readInt();
        homeY = buf.readInt();
        homeZ = buf.readInt();
        workplaceSet = buf.readBoolean();
        workplaceDimension = buf.readInt();
        workplaceX = buf.readInt();
        workplaceY = buf.readInt();
        workplaceZ = buf.readInt();
        workScheduleEnabled = buf.readBoolean();
        workRole = ByteBufUtils.readUTF8String(buf);
        effectiveWorkRole = ByteBufUtils.readUTF8String(buf);
        workActivity = ByteBufUtils.readUTF8String(buf);
        workActionCount = buf.readInt();
        bodyVariant = ByteBufUtils.readUTF8String(buf);
        skinTone = buf.readInt();
        faceVariant = buf.readInt();
        hairColor = buf.readInt();
        hairStyle = buf.readInt();
        // The only float in the layout, so writeFloat and readFloat must stay at matching
        // positions.
        breastSize = buf.readFloat();
        marriageAffection = buf.readInt();
        marriageFamiliarity = buf.readInt();
        marriageRomance = buf.readInt();
        responseMessage = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(openScreen);
        buf.writeInt(entityId);
        buf.writeLong(villagerMost);
        buf.writeLong(villagerLeast);
        ByteBufUtils.writeUTF8String(buf, safe(displayName));
        ByteBufUtils.writeUTF8String(buf, safe(gender));
        ByteBufUtils.writeUTF8String(buf, safe(pronouns));
        ByteBufUtils.writeUTF8String(buf, safe(personality));
        ByteBufUtils.writeUTF8String(buf, safe(mood));
        buf.writeInt(moodIntensity);
        ByteBufUtils.writeUTF8String(buf, safe(professionName));
        buf.writeBoolean(child);
        buf.writeInt(affection);
        buf.writeInt(familiarity);
        buf.writeInt(romance);
        buf.writeInt(interactionCount);
        ByteBufUtils.writeUTF8String(buf, safe(relationshipTier));
        buf.writeInt(giftCount);
        ByteBufUtils.writeUTF8String(buf, safe(giftLikes));
        ByteBufUtils.writeUTF8String(buf, safe(giftDislikes));
        buf.writeBoolean(inventoryAccess);
        buf.writeBoolean(familyInventoryAccess);
        buf.writeBoolean(openInventoryAccess);
        buf.writeBoolean(trustedInventoryAccess);
        buf.writeBoolean(canRequestInventoryAccess);
        buf.writeInt(inventoryAccessFamiliarityRequirement);
        buf.writeInt(inventoryAccessAffectionRequirement);
        buf.writeBoolean(currentPlayerSpouse);
        buf.writeBoolean(canMarry);
        buf.writeBoolean(canDivorce);
        buf.writeBoolean(canTrade);
        buf.writeInt(inventoryOccupied);
        buf.writeInt(inventorySize);
        ByteBufUtils.writeUTF8String(buf, safe(spouseLabel));
        buf.writeInt(childrenCount);
        ByteBufUtils.writeUTF8String(buf, safe(parentALabel));
        ByteBufUtils.writeUTF8String(buf, safe(parentBLabel));
        ByteBufUtils.writeUTF8String(buf, safe(commandMode));
        buf.writeBoolean(homeSet);
        // Written even when no home is set, keeping the layout the same size and order on every
        // send.
        buf.writeInt(homeDimension);
        buf.writeInt(homeX);
        buf.writeInt(homeY);
        buf.writeInt(homeZ);
        buf.writeBoolean(workplaceSet);
        buf.writeInt(workplaceDimension);
        buf.writeInt(workplaceX);
        buf.writeInt(workplaceY);
        buf.writeInt(workplaceZ);
        buf.writeBoolean(workScheduleEnabled);
        ByteBufUtils.writeUTF8String(buf, safe(workRole));
        ByteBufUtils.writeUTF8String(buf, safe(effectiveWorkRole));
        ByteBufUtils.writeUTF8String(buf, safe(workActivity));
        buf.writeInt(workActionCount);
        ByteBufUtils.writeUTF8String(buf, safe(bodyVariant));
        buf.writeInt(skinTone);
        buf.writeInt(faceVariant);
        buf.writeInt(hairColor);
        buf.writeInt(hairStyle);
        // Must stay between hairStyle and marriageAffection to match fromBytes.
        buf.writeFloat(breastSize);
        buf.writeInt(marriageAffection);
        buf.writeInt(marriageFamiliarity);
        buf.writeInt(marriageRomance);
        ByteBufUtils.writeUTF8String(buf, safe(responseMessage));
    }

    /**
     * Null-to-empty guard, used only by toBytes.
     */
    private static String safe(String value) {
        return value == null ? "" : value;
    }

    public boolean shouldOpenScreen() { return openScreen; }
    public int getEntityId() { return entityId; }
    /**
     * Builds a new UUID from the two halves on each call.
     */
    public UUID getVillagerId() { return new UUID(villagerMost, villagerLeast); }
    public String getDisplayName() { return displayName; }
    public String getGender() { return gender; }
    public String getPronouns() { return pronouns; }
    public String getPersonality() { return personality; }
    public String getMood() { return mood; }
    public int getMoodIntensity() { return moodIntensity; }
    public String getProfessionName() { return professionName; }
    public boolean isChild() { return child; }
    public int getAffection() { return affection; }
    public int getFamiliarity() { return familiarity; }
    public int getRomance() { return romance; }
    public int getInteractionCount() { return interactionCount; }
    public String getRelationshipTier() { return relationshipTier; }
    public int getGiftCount() { return giftCount; }
    public String getGiftLikes() { return giftLikes; }
    public String getGiftDislikes() { return giftDislikes; }
    public boolean hasInventoryAccess() { return inventoryAccess; }
    public boolean hasFamilyAccess() { return familyInventoryAccess; }
    public boolean hasOpenInventoryAccess() { return openInventoryAccess; }
    public boolean hasTrustedInventoryAccess() { return trustedInventoryAccess; }
    public boolean canRequestInventoryAccess() { return canRequestInventoryAccess; }
    public int getInventoryAccessFamiliarityRequirement() { return inventoryAccessFamiliarityRequirement; }
    public int getInventoryAccessAffectionRequirement() { return inventoryAccessAffectionRequirement; }
    public boolean isCurrentPlayerSpouse() { return currentPlayerSpouse; }
    public boolean canMarry() { return canMarry; }
    public boolean canDivorce() { return canDivorce; }
    public boolean canTrade() { return canTrade; }
    public int getInventoryOccupied() { return inventoryOccupied; }
    public int getInventorySize() { return inventorySize; }
    public String getSpouseLabel() { return spouseLabel; }
    public int getChildrenCount() { return childrenCount; }
    public String getParentALabel() { return parentALabel; }
    public String getParentBLabel() { return parentBLabel; }
    public String getCommandMode() { return commandMode; }
    public boolean hasHome() { return homeSet; }
    public int getHomeDimension() { return homeDimension; }
    public int getHomeX() { return homeX; }
    public int getHomeY() { return homeY; }
    public int getHomeZ() { return homeZ; }
    public boolean hasWorkplace() { return workplaceSet; }
    public int getWorkplaceDimension() { return workplaceDimension; }
    public int getWorkplaceX() { return workplaceX; }
    public int getWorkplaceY() { return workplaceY; }
    public int getWorkplaceZ() { return workplaceZ; }
    public boolean isWorkScheduleEnabled() { return workScheduleEnabled; }
    public String getWorkRole() { return workRole; }
    public String getEffectiveWorkRole() { return effectiveWorkRole; }
    public String getWorkActivity() { return workActivity; }
    public int getWorkActionCount() { return workActionCount; }
    public String getBodyVariant() { return bodyVariant; }
    public int getSkinTone() { return skinTone; }
    public int getFaceVariant() { return faceVariant; }
    public int getHairColor() { return hairColor; }
    public int getHairStyle() { return hairStyle; }
    public float getBreastSize() { return breastSize; }
    public int getMarriageAffection() { return marriageAffection; }
    public int getMarriageFamiliarity() { return marriageFamiliarity; }
    public int getMarriageRomance() { return marriageRomance; }
    public String getResponseMessage() { return responseMessage; }

    /**
     * Runs where the packet is received and passes it to the proxy; the message itself carries
     * only data.
     */
    public static class Handler implements IMessageHandler<PacketVillagerInteractionState, IMessage> {
        @Override
        public IMessage onMessage(final PacketVillagerInteractionState message, MessageContext ctx) {
            // getWorldThread picks the thread for the side of ctx.netHandler. The Runnable is
            // handed to it through func_152344_a, so the proxy handler runs there and not in the
            // middle of decoding.
            IThreadListener thread = FMLCommonHandler.instance().getWorldThread(ctx.netHandler);
            thread.func_152344_a(new Runnable() {
                @Override
                public void run() {
                    // The side-specific proxy decides what to do with the snapshot; the message is
                    // final so the anonymous Runnable can capture it.
                    NorraRio.PROXY.handleVillagerInteractionState(message);
                }
            });
            // Returning null sends no reply message.
            return null;
        }
    }
}
