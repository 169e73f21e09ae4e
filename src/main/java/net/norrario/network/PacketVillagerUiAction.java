/*
 * Carries a villager entity id and a UI action index from a client to the server as two ints, and
 * carries out that action for the sending player. The handler does not act inside onMessage; it
 * passes a Runnable to func_152344_a, and that Runnable calls handle. handle checks the target
 * villager, loads the shared VillagerData and the villager's profile, and then dispatches on the
 * action. Most branches build a response string and finish with one sendInteractionState call.
 * Opening the inventory, trading, the family tree and the interaction screen return early and send
 * no state.
 */
package net.norrario.network;

import io.netty.buffer.ByteBuf;

import net.norrario.NorraRio;
import net.norrario.data.FamilyData;
import net.norrario.data.FamilyMemberType;
import net.norrario.data.FamilyTreeData;
import net.norrario.data.PlayerFamilyRecord;
import net.norrario.data.VillagerCommandMode;
import net.norrario.data.VillagerData;
import net.norrario.data.VillagerProfile;
import net.norrario.data.VillagerWorkRole;
import net.norrario.event.VillagerCompatibilityHandler;
import net.norrario.gui.VillagerGuiHandler;
import net.norrario.interaction.GiftEvaluator;
import net.norrario.interaction.InteractionAction;
import net.norrario.interaction.VillagerDialogueService;
import net.norrario.interaction.VillagerUiAction;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketVillagerUiAction implements IMessage
{
    /**
     * Looked up in the sending player's world when handled, so an id for an entity that is gone or
     * is not a villager is simply ignored.
     */
    private int entityId;
    /**
     * Ordinal of a VillagerUiAction, sent as a raw int and turned back into an action only on the
     * server through VillagerUiAction.byId.
     */
    private int actionId;

    /**
     * The no-argument constructor lets the network framework create an empty instance before
     * fromBytes fills it in.
     */
    public PacketVillagerUiAction() {}

    public PacketVillagerUiAction(int entityId, VillagerUiAction action)
    {
        this.entityId = entityId;
        // A null action is sent as REFRESH, which makes the handler just resend the villager's
        // current state with an empty response.
        this.actionId = action == null ? VillagerUiAction.REFRESH.ordinal() : action.ordinal();
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // The read order must match toBytes (entity id, then action id, 8 bytes in all), or the
        // two values would swap.
        entityId = buf.readInt();
        actionId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(entityId);
        buf.writeInt(actionId);
    }

    public static class Handler implements IMessageHandler<PacketVillagerUiAction, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketVillagerUiAction message, MessageContext ctx)
        {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // handle reads the world and changes villager and family data, so it is wrapped in a
            // Runnable and handed to func_152344_a instead of running inside onMessage.
            player.func_71121_q().func_152344_a(new Runnable()
            {
                @Override
                public void run()
                {
                    handle(player, message);
                }
            });
            // No reply message is returned here; any answer goes back through NetworkHandler from
            // inside handle.
            return null;
        }

        private static void handle(EntityPlayerMP player, PacketVillagerUiAction message)
        {
            // An unknown id or a non-villager entity ends handling silently, and the client gets
            // no response at all.
            Entity entity = player.field_70170_p.func_73045_a(message.entityId);
            if (!(entity instanceof EntityVillager))
            {
                return;
            }

            EntityVillager villager = (EntityVillager) entity;
            // Squared distance: the player must be within 8 blocks of the villager
            if (!villager.func_70089_S() || player.func_70068_e(villager) > 64.0D)
            {
                return;
            }

            // The action is decoded only after the villager and distance checks, so rejected
            // packets never reach any VillagerData state.
            VillagerUiAction action = VillagerUiAction.byId(message.actionId);
            VillagerData data = VillagerData.get(player.field_70170_p);
            VillagerProfile profile = data.getOrCreateProfile(villager);
            // Access is computed once before the switch; only the OPEN_INVENTORY branch may
            // recompute it after an automatic grant.
            boolean inventoryAccess = data.hasInventoryAccess(player.field_70170_p, player.func_110124_au(), profile);
            // Stays empty for REFRESH and any action without its own branch, so the final state
            // packet then carries no message.
            String response = "";

            switch (action)
            {
                // The four social buttons share one path; toInteractionAction picks which
                // interaction is recorded.
                case CHAT:
                case JOKE:
                case COMPLIMENT:
                case FLIRT:
                    response = performSocialAction(player, villager, data, action);
                    break;
                case GIFT:
                    response = performGift(player, villager, data, profile);
                    break;
                case OPEN_INVENTORY:
                    // A player without access who may request it gets one toggle attempt, and only
                    // GRANTED or FAMILY_AUTOMATIC count as success; any other result falls through
                    // to the refusal message.
                    if (!inventoryAccess && data.canRequestInventoryAccess(player.field_70170_p, player.func_110124_au(), profile))
                    {
                        VillagerData.InventoryAccessResult autoGrant = data.toggleTrustedInventoryAccess(player.field_70170_p, player.func_110124_au(), profile);
                        inventoryAccess = autoGrant == VillagerData.InventoryAccessResult.GRANTED
                            || autoGrant == VillagerData.InventoryAccessResult.FAMILY_AUTOMATIC;
                    }
                    if (inventoryAccess)
                    {
                        // The villager's entity id is passed as the first coordinate argument of
                        // openGui and the other two are 0; the method then returns, so no
                        // interaction state is sent.
                        player.openGui(NorraRio.INSTANCE, VillagerGuiHandler.VILLAGER_INVENTORY, player.field_70170_p, villager.func_145782_y(), 0, 0);
                        return;
                    }
                    response = "You do not have permission to manage this villager's inventory.";
                    break;
                case TOGGLE_INVENTORY_ACCESS:
                    // The same toggle call is made on each press, so a player who was granted
                    // access gives it up on the next press; results not listed below get the
                    // generic message.
                    VillagerData.InventoryAccessResult accessResult = data.toggleTrustedInventoryAccess(player.field_70170_p, player.func_110124_au(), profile);
                    switch (accessResult)
                    {
                        case GRANTED:
                            response = profile.getDisplayName() + " trusts you with their inventory now.";
                            break;
                        case REVOKED:
                            response = "You gave up inventory access to " + profile.getDisplayName() + ".";
                            break;
                        case FAMILY_AUTOMATIC:
                            response = "Family members already have automatic inventory access.";
                            break;
                        case OPEN_BY_CONFIG:
                            response = "Villager inventories are open to everyone by server configuration.";
                            break;
                        case NOT_TRUSTED_ENOUGH:
                            response = profile.getDisplayName() + " does not trust you with their belongings yet.";
                            break;
                        default:
                            response = "Inventory access could not be changed.";
                            break;
                    }
                    break;
                case TRADE:
                    // Children are refused before the busy check, so a child never starts a trade
                    // session.
                    if (villager.func_70631_g_())
                    {
                        response = "Children cannot trade yet.";
                        break;
                    }
                    if (villager.func_70940_q())
                    {
                        // The Trade button closed the screen: open it again with the answer.
                        NetworkHandler.sendInteractionState(player, villager, profile.getDisplayName() + " is already trading with someone.", true);
                        return;
                    }
                    // A trade session is begun, then func_70932_a_ and func_180472_a run in this
                    // order, and the handler returns without a response string.
                    VillagerCompatibilityHandler.beginVanillaTradeSession(villager);
                    villager.func_70932_a_(player);
                    player.func_180472_a(villager);
                    return;
                case FOLLOW:
                    // FOLLOW, GO_HOME and GO_WORK pass false to func_94061_f and STAY passes true.
                    // Every branch that changes the profile calls data.func_76185_a afterwards.
                    villager.func_94061_f(false);
                    // FOLLOW, STAY, GO_HOME and GO_WORK record the commanding player's UUID with
                    // the mode.
                    profile.setCommandMode(VillagerCommandMode.FOLLOW, player.func_110124_au());
                    data.func_76185_a();
                    response = profile.getDisplayName() + " will follow you.";
                    break;
                case STAY:
                    profile.setCommandMode(VillagerCommandMode.STAY, player.func_110124_au());
                    villager.func_70661_as().func_75499_g();
                    villager.func_94061_f(true);
                    data.func_76185_a();
                    response = profile.getDisplayName() + " will stay here.";
                    break;
                case ROAM:
                    // ROAM records no commanding player, passing null instead of a UUID.
                    profile.setCommandMode(VillagerCommandMode.ROAM, null);
                    villager.func_94061_f(false);
                    villager.func_70661_as().func_75499_g();
                    data.func_76185_a();
                    response = profile.getDisplayName() + " is free to move around again.";
                    break;
                case SET_HOME:
                    // Home and workplace take the villager's own current block position and
                    // dimension, not the player's.
                    BlockPos pos = villager.func_180425_c();
                    profile.setHome(villager.field_70170_p.field_73011_w.getDimension(), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
                    data.func_76185_a();
                    response = profile.getDisplayName() + " now considers this location home.";
                    break;
                case GO_HOME:
                    // The missing-home check comes first, then the dimension check, and the mode
                    // changes only when both pass. For example, a home set in dimension -1 while
                    // the villager stands in dimension 0 gives the other-dimension message and
                    // leaves the command mode as it was.
                    if (!profile.hasHome())
                    {
                        response = "Set a home for " + profile.getDisplayName() + " first.";
                    }
                    else if (profile.getHomeDimension() != villager.field_70170_p.field_73011_w.getDimension())
                    {
                        response = profile.getDisplayName() + "'s home is in another dimension.";
                    }
                    else
                    {
                        villager.func_94061_f(false);
                        profile.setCommandMode(VillagerCommandMode.GO_HOME, player.func_110124_au());
                        data.func_76185_a();
                        response = profile.getDisplayName() + " is heading home.";
                    }
                    break;
                case SET_WORKPLACE:
                    BlockPos workPos = villager.func_180425_c();
                    profile.setWorkplace(villager.field_70170_p.field_73011_w.getDimension(), workPos.func_177958_n(), workPos.func_177956_o(), workPos.func_177952_p());
                    data.func_76185_a();
                    response = profile.getDisplayName() + " now considers this location their workplace.";
                    break;
                case GO_WORK:
                    // Mirrors GO_HOME: no workplace, then a different dimension, and only
                    // otherwise is the GO_WORK mode set.
                    if (!profile.hasWorkplace())
                    {
                        response = "Set a workplace for " + profile.getDisplayName() + " first.";
                    }
                    else if (profile.getWorkplaceDimension() != villager.field_70170_p.field_73011_w.getDimension())
                    {
                        response = profile.getDisplayName() + "'s workplace is in another dimension.";
                    }
                    else
                    {
                        villager.func_94061_f(false);
                        profile.setCommandMode(VillagerCommandMode.GO_WORK, player.func_110124_au());
                        data.func_76185_a();
                        response = profile.getDisplayName() + " is heading to work.";
                    }
                    break;
                case TOGGLE_WORK_SCHEDULE:
                    if (!profile.hasWorkplace())
                    {
                        response = "Set a workplace for " + profile.getDisplayName() + " first.";
                    }
                    else
                    {
                        // The message reads the flag after it is flipped, so a schedule that was
                        // enabled reports "disabled.".
                        profile.setWorkScheduleEnabled(!profile.isWorkScheduleEnabled());
                        data.func_76185_a();
                        response = profile.getDisplayName() + "'s daily work schedule is now " + (profile.isWorkScheduleEnabled() ? "enabled." : "disabled.");
                    }
                    break;
                case CYCLE_WORK_ROLE:
                    // The role is always advanced to getWorkRole().next(), with no checks on the
                    // villager.
                    VillagerWorkRole nextRole = profile.getWorkRole().next();
                    profile.setWorkRole(nextRole);
                    data.func_76185_a();
                    response = profile.getDisplayName() + "'s work role is now " + nextRole.getDisplayName() + ".";
                    break;
                case MARRY:
                    response = performMarriage(player, villager, data, profile);
                    break;
                case DIVORCE:
                    response = performDivorce(player, profile, data);
                    break;
                case REQUEST_FAMILY_TREE:
                    // Both this branch and OPEN_INTERACTION hand off to NetworkHandler and return,
                    // skipping the common state packet.
                    NetworkHandler.sendFamilyTree(player, villager);
                    return;
                case OPEN_INTERACTION:
                    NetworkHandler.openInteraction(player, villager);
                    return;
                case REFRESH:
                default:
                    break;
            }

            // The common exit sends the response with false; the busy-trading path is the only one
            // that passes true.
            NetworkHandler.sendInteractionState(player, villager, response, false);
        }

        private static String performSocialAction(EntityPlayerMP player, EntityVillager villager, VillagerData data, VillagerUiAction uiAction)
        {
            // World total time is passed so the interaction can measure cooldowns against it.
            InteractionAction interaction = toInteractionAction(uiAction);
            VillagerData.InteractionOutcome outcome = data.interact(player.func_110124_au(), villager, interaction, player.field_70170_p.func_82737_E());
            if (outcome.cooldown)
            {
                // Ticks rounded up to whole seconds
                long seconds = (outcome.remainingCooldownTicks + 19L) / 20L;
                // With 25 ticks left this gives (25 + 19) / 20 = 2 seconds, with 20 ticks it gives
                // 1, and with 0 ticks it gives 0.
                return outcome.profile.getDisplayName() + " needs a little space. Try again in about " + seconds + "s.";
            }

            // On success the reply text is built from the outcome's affection and romance deltas
            // for this interaction.
            return VillagerDialogueService.interactionResponse(outcome.profile, outcome.relationship, interaction, outcome.affectionDelta, outcome.romanceDelta, player.field_70170_p.func_82737_E());
        }

        private static String performGift(EntityPlayerMP player, EntityVillager villager, VillagerData data, VillagerProfile profile)
        {
            // The first stack is used if it is not empty; otherwise the second stack is tried, and
            // if both are empty nothing is evaluated or taken.
            ItemStack stack = player.func_184614_ca();
            if (stack.func_190926_b())
            {
                stack = player.func_184592_cb();
            }
            if (stack.func_190926_b())
            {
                return "Hold the item you want to give " + profile.getDisplayName() + ".";
            }

            // The item is evaluated against the profile before data.gift, and data.gift decides on
            // any cooldown, so the item is only taken after that check.
            GiftEvaluator.Evaluation evaluation = GiftEvaluator.evaluate(profile, stack);
            VillagerData.GiftOutcome outcome = data.gift(player.func_110124_au(), villager, evaluation, player.field_70170_p.func_82737_E());
            if (outcome.cooldown)
            {
                // Ticks rounded up to whole seconds
                long seconds = (outcome.remainingCooldownTicks + 19L) / 20L;
                return profile.getDisplayName() + " needs a moment before accepting another gift. Try again in about " + seconds + "s.";
            }
            // One item is removed only when the gift was not on cooldown and field_75098_d is
            // false; otherwise the stack is left as it was.
            if (!player.field_71075_bZ.field_75098_d)
            {
                stack.func_190918_g(1);
            }

            // The reply uses the outcome's own evaluation and repeat percentage, not the local
            // evaluation variable.
            return VillagerDialogueService.giftResponse(outcome.profile, outcome.relationship, outcome.evaluation, outcome.affectionDelta, outcome.repeatPercent, player.field_70170_p.func_82737_E());
        }

        private static InteractionAction toInteractionAction(VillagerUiAction action)
        {
            // Any action other than JOKE, COMPLIMENT or FLIRT maps to CHAT; only the four social
            // actions reach this method.
            switch (action)
            {
                case JOKE:
                    return InteractionAction.JOKE;
                case COMPLIMENT:
                    return InteractionAction.COMPLIMENT;
                case FLIRT:
                    return InteractionAction.FLIRT;
                case CHAT:
                default:
                    return InteractionAction.CHAT;
            }
        }

        private static String performMarriage(EntityPlayerMP player, EntityVillager villager, VillagerData data, VillagerProfile profile)
        {
            FamilyData familyData = FamilyData.get(player.field_70170_p);
            PlayerFamilyRecord playerRecord = familyData.getOrCreatePlayer(player.func_110124_au());
            // The player-level family record is checked first, which gives a different message
            // from the PLAYER_ALREADY_MARRIED result of marryPlayer.
            if (playerRecord.getSpouseId() != null)
            {
                return "You are already married to another player.";
            }

            // The family tree is linked only when the result is OK; any other result leaves the
            // tree unchanged and is turned into text by marriageError.
            VillagerData.MarriageResult result = data.marryPlayer(player.func_110124_au(), villager, player.field_70170_p.func_82737_E());
            if (result == VillagerData.MarriageResult.OK)
            {
                FamilyTreeData.get(player.field_70170_p).linkSpouses(
                    FamilyMemberType.PLAYER, player.func_110124_au(), player.func_70005_c_(),
                    FamilyMemberType.VILLAGER, profile.getVillagerId(), profile.getDisplayName()
                );
                return "You married " + profile.getDisplayName() + ".";
            }

            return marriageError(result);
        }

        private static String performDivorce(EntityPlayerMP player, VillagerProfile profile, VillagerData data)
        {
            // Both the spouse type and the UUID must match this player; a villager married to
            // another player or to a villager gives the not-married message.
            if (profile.getSpouseType() != FamilyMemberType.PLAYER || !player.func_110124_au().equals(profile.getSpouseId()))
            {
                return "You are not married to " + profile.getDisplayName() + ".";
            }

            // The divorce is looked up by the player's UUID; if it fails the family tree is left
            // unchanged.
            if (!data.divorcePlayer(player.func_110124_au(), player.field_70170_p.func_82737_E()))
            {
                return "The marriage could not be found.";
            }

            // The tree link is removed only after the villager data has dropped the marriage, so
            // the two stay in step.
            FamilyTreeData.get(player.field_70170_p).unlinkSpouse(FamilyMemberType.PLAYER, player.func_110124_au());
            return "You and " + profile.getDisplayName() + " are no longer married.";
        }

        private static String marriageError(VillagerData.MarriageResult result)
        {
            // Callers pass only non-OK results, so the OK and default text is reached only for
            // results not listed here.
            switch (result)
            {
                case PLAYER_ALREADY_MARRIED:
                    return "You are already married.";
                case VILLAGER_ALREADY_MARRIED:
                    return "That villager is already married.";
                case TOO_YOUNG:
                    return "That villager is not an adult.";
                case NOT_ENOUGH_AFFECTION:
                    return "Your affection is not high enough yet.";
                case NOT_ENOUGH_FAMILIARITY:
                    return "You do not know this villager well enough yet.";
                case NOT_ENOUGH_ROMANCE:
                    return "Your romantic relationship is not strong enough yet.";
                case INVALID:
                    return "That marriage is invalid.";
                case OK:
                default:
                    return "Marriage completed.";
            }
        }
    }
}
