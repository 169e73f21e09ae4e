/*
 * Keeps the one "norrario" Forge channel and the send helpers that the rest of the code calls on
 * the server. init registers six message types with fixed discriminators 0 to 5, which must match
 * on both ends, and must run before any send. Four of these are client-bound and two are
 * server-bound. Most helpers return quietly on null input or when the villager's world has
 * field_72995_K set, so calls from the wrong place send nothing.
 */
package net.norrario.network;

import java.util.UUID;

import net.norrario.data.VillagerProfile;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public final class NetworkHandler {
    public static final SimpleNetworkWrapper CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel("norrario");

    private NetworkHandler() {}

    public static void init() {
        // Changing any discriminator or the order of these registrations breaks communication with
        // a peer that registered the old layout.
        CHANNEL.registerMessage(PacketVillagerAppearance.Handler.class, PacketVillagerAppearance.class, 0, Side.CLIENT);
        CHANNEL.registerMessage(PacketVillagerInteractionState.Handler.class, PacketVillagerInteractionState.class, 1, Side.CLIENT);
        CHANNEL.registerMessage(PacketVillagerUiAction.Handler.class, PacketVillagerUiAction.class, 2, Side.SERVER);
        CHANNEL.registerMessage(PacketVillagerFamilyTree.Handler.class, PacketVillagerFamilyTree.class, 3, Side.CLIENT);
        CHANNEL.registerMessage(PacketBabyNamingPrompt.Handler.class, PacketBabyNamingPrompt.class, 4, Side.CLIENT);
        CHANNEL.registerMessage(PacketBabyNameSubmit.Handler.class, PacketBabyNameSubmit.class, 5, Side.SERVER);
    }

    public static void sendInteractionState(EntityPlayerMP player, EntityVillager villager, String responseMessage, boolean openScreen) {
        if (player == null || villager == null || villager.field_70170_p.field_72995_K) return;
        CHANNEL.sendTo(PacketVillagerInteractionState.create(player, villager, responseMessage, openScreen), player);
    }

    public static void openInteraction(EntityPlayerMP player, EntityVillager villager) {
        // An empty response with openScreen set to true is used to open the interaction screen.
        sendInteractionState(player, villager, "", true);
    }

    public static void sendFamilyTree(EntityPlayerMP player, EntityVillager villager) {
        if (player == null || villager == null || villager.field_70170_p.field_72995_K) return;
        CHANNEL.sendTo(PacketVillagerFamilyTree.create(player, villager), player);
    }

    /**
     * Unlike the villager helpers, this one checks only for null, since there is no villager world
     * to inspect.
     */
    public static void sendBabyNamingPrompt(EntityPlayerMP player, UUID childId, String gender, String suggestedName) {
        if (player == null || childId == null) return;
        CHANNEL.sendTo(new PacketBabyNamingPrompt(childId, gender, suggestedName), player);
    }

    /**
     * Builds the appearance packet from five profile fields, used both for single-player sync and
     * for the area broadcast.
     */
    public static PacketVillagerAppearance packet(VillagerProfile profile) {
        return new PacketVillagerAppearance(profile.getVillagerId(), profile.getGender(), profile.getAppearance(),
                profile.getDisplayName(), profile.getProfessionId());
    }

    public static void syncTo(EntityPlayerMP player, VillagerProfile profile) {
        if (player == null || profile == null) return;
        CHANNEL.sendTo(packet(profile), player);
    }

    /**
     * Sends the profile to every server player that func_72872_a finds in the villager's box
     * widened with func_186662_g(96.0D), so players further away receive nothing from this call.
     */
    public static void syncVillagerToTracking(EntityVillager villager, VillagerProfile profile) {
        if (villager == null || profile == null || villager.field_70170_p.field_72995_K) return;
        for (EntityPlayerMP player : villager.field_70170_p.func_72872_a(EntityPlayerMP.class, villager.func_174813_aQ().func_186662_g(96.0D))) {
            syncTo(player, profile);
        }
    }
}
