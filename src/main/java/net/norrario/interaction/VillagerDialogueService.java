/*
 * Builds the quoted lines a villager speaks after a player interaction or a gift, plus a
 * one-sentence summary of two villagers talking. interactionResponse first asks moodSpecificLine
 * for a mood-driven reply and falls back to personalityLine only when that returns null.
 * giftResponse chooses by repeat rate, by the favorite and disliked flags, and then by personality
 * and score band. Where several lines fit, pick chooses one from a seed of game time, villager ID
 * and a counter, so the same inputs in the same 20-unit time window give the same line. All
 * methods are static and share no state.
 */
package net.norrario.interaction;

import java.util.Random;

import net.norrario.data.VillagerMood;
import net.norrario.data.VillagerPersonality;
import net.norrario.data.VillagerProfile;
import net.norrario.data.VillagerRelationshipRecord;

public final class VillagerDialogueService
{
    private VillagerDialogueService()
    {
    }

    /**
     * The villager must be non-null, because its display name and mood are read first. A mood
     * line, when one exists, replaces the personality line entirely. Otherwise a missing
     * relationship counts as tier "stranger" with 0 interactions. moodSpecificLine uses the
     * relationship's interaction count as the pick variance, and the result is always formatted as
     * Name: "line".
     */
    public static String interactionResponse(
            VillagerProfile villager,
            VillagerRelationshipRecord relationship,
            InteractionAction action,
            int affectionDelta,
            int romanceDelta,
            long gameTime
    )
    {
        String name = villager.getDisplayName();

        String moodLine = moodSpecificLine(
                villager,
                relationship,
                action,
                affectionDelta,
                gameTime
        );

        if (moodLine != null)
        {
            return name + ": \"" + moodLine + "\"";
        }

        String tier = relationship == null ?
                "stranger" :
                relationship.getTier();

        int interactions = relationship == null ?
                0 :
                relationship.getInteractionCount();

        // isMarried is passed separately, so marriage counts as close even when the tier is
        // neither "close_friend" nor "romantic".
        String line = personalityLine(
                villager.getPersonality(),
                action,
                affectionDelta,
                romanceDelta,
                tier,
                villager.isMarried(),
                villager,
                gameTime,
                interactions
        );

        return name + ": \"" + line + "\"";
    }

    /**
     * effectiveScore and repeatedMultiplierPercent come from the caller, not from the Evaluation.
     * The checks below run in a set order and the first fitting reply wins. The relationship's
     * gift count, or 0 without a relationship, serves as the pick variance.
     */
    public static String giftResponse(
            VillagerProfile villager,
            VillagerRelationshipRecord relationship,
            GiftEvaluator.Evaluation gift,
            int effectiveScore,
            int repeatedMultiplierPercent,
            long gameTime
    )
    {
        String name = villager.getDisplayName();
        // Lowercased so the category name reads naturally mid-sentence in the favorite and
        // disliked replies.
        String category = gift.category.getDisplayName().toLowerCase();
        int giftCount = relationship == null ? 0 : relationship.getGiftCount();

        // Repeat fatigue outranks everything else: a favorite gift with effectiveScore 6 but a
        // multiplier of 20 still gets this line. A multiplier of 21 or more, or a score of 0 or
        // below, moves on to the next checks.
        if (repeatedMultiplierPercent <= 20 && effectiveScore > 0)
        {
            return name + ": \"I do appreciate it, but you've given me quite a few of these lately.\"";
        }

        // Both special replies need the flag and a matching sign of effectiveScore. A disliked
        // gift with a positive score, or a favorite with a score of 0 or less, falls through to
        // the personality pools.
        if (gift.favorite && effectiveScore > 0)
        {
            return name + ": \"You remembered! I really love " + category + ". Thank you!\"";
        }

        if (gift.disliked && effectiveScore <= 0)
        {
            return name + ": \"I know you meant well, but " + category + " really aren't my thing.\"";
        }

        // Every branch of the switch below assigns all three arrays, which the pick calls after it
        // rely on.
        String[] positive;
        String[] neutral;
        String[] negative;

        // Each personality supplies two lines for each of three score bands, and FRIENDLY shares
        // its pools with the default branch. The personality must be non-null, because switching
        // on a null enum throws NullPointerException.
        switch (villager.getPersonality())
        {
            case SHY:
                positive = new String[]
                        {
                                "Oh... thank you. That's really thoughtful.",
                                "You didn't have to do that. I like it."
                        };
                neutral = new String[]
                        {
                                "Oh, for me? Thank you.",
                                "Thank you. I'm not quite sure what I'll make of it yet."
                        };
                negative = new String[]
                        {
                                "Um... thank you, but this isn't really for me.",
                                "I appreciate the thought, at least."
                        };
                break;

            case BOLD:
                positive = new String[]
                        {
                                "Now that's a gift! You've got good instincts.",
                                "I like your style. Thanks!"
                        };
                neutral = new String[]
                        {
                                "Interesting choice. Thanks.",
                                "Not what I expected, but I'll take the gesture."
                        };
                negative = new String[]
                        {
                                "You've got confidence giving me that, I'll give you that.",
                                "No. Definitely not my kind of gift."
                        };
                break;

            case SERIOUS:
                positive = new String[]
                        {
                                "A considerate gift. Thank you.",
                                "You chose well. I appreciate it."
                        };
                neutral = new String[]
                        {
                                "Thank you for the gesture.",
                                "I appreciate the thought behind it."
                        };
                negative = new String[]
                        {
                                "I don't have much use for this, but thank you.",
                                "The gesture is appreciated. The gift itself, less so."
                        };
                break;

            case WITTY:
                positive = new String[]
                        {
                                "Well, look at you making excellent decisions.",
                                "A gift and good taste? Dangerous combination."
                        };
                neutral = new String[]
                        {
                                "A mysterious offering. I'll try not to overthink it.",
                                "Thanks. I promise to pretend I know why you chose it."
                        };
                negative = new String[]
                        {
                                "Is this a gift or the beginning of a very strange joke?",
                                "I admire the confidence. The choice, maybe not."
                        };
                break;

            case KIND:
                positive = new String[]
                        {
                                "That's so thoughtful of you. Thank you.",
                                "What a lovely surprise. I really appreciate it."
                        };
                neutral = new String[]
                        {
                                "Thank you for thinking of me.",
                                "That's kind of you."
                        };
                negative = new String[]
                        {
                                "Thank you for thinking of me, even if it isn't quite my taste.",
                                "The thought means more to me than the gift."
                        };
                break;

            case FRIENDLY:
            default:
                positive = new String[]
                        {
                                "Thank you! I really like this.",
                                "That's a wonderful gift. Thanks!"
                        };
                neutral = new String[]
                        {
                                "Thanks! That's thoughtful of you.",
                                "Oh, a gift? Thank you."
                        };
                negative = new String[]
                        {
                                "Thanks for thinking of me, though this isn't really my thing.",
                                "I appreciate the gesture more than the gift."
                        };
                break;
        }

        String line;

        // Bands: 5 or more uses positive, 0 to 4 uses neutral, and below 0 uses negative, so a
        // score of 4 is neutral and -1 is negative.
        if (effectiveScore >= 5)
        {
            line = pick(villager, gameTime, giftCount, positive);
        }
        else if (effectiveScore >= 0)
        {
            line = pick(villager, gameTime, giftCount, neutral);
        }
        else
        {
            line = pick(villager, gameTime, giftCount, negative);
        }

        return name + ": \"" + line + "\"";
    }

    /**
     * Reads only the two display names and the affinity change: 3 or more counts as enjoyed, -2 or
     * less as a disagreement, and -1 through 2 as a plain chat. Both profiles must be non-null.
     */
    public static String socialSummary(
            VillagerProfile first,
            VillagerProfile second,
            int affinityChange
    )
    {
        if (affinityChange >= 3)
        {
            return first.getDisplayName()
                    + " and "
                    + second.getDisplayName()
                    + " really enjoyed talking.";
        }

        if (affinityChange <= -2)
        {
            return first.getDisplayName()
                    + " and "
                    + second.getDisplayName()
                    + " did not see eye to eye.";
        }

        return first.getDisplayName()
                + " and "
                + second.getDisplayName()
                + " chatted for a while.";
    }

    /**
     * Returns null when the mood should not override the personality reply: HAPPY with
     * affectionDelta below 1, ANGRY with affectionDelta above 2, and any mood without a case. SAD,
     * TIRED, ANXIOUS and GRIEVING always return a line, so for them personalityLine is never
     * reached. The mood must be non-null, since the switch throws on null.
     */
    private static String moodSpecificLine(
            VillagerProfile villager,
            VillagerRelationshipRecord relationship,
            InteractionAction action,
            int affectionDelta,
            long gameTime
    )
    {
        VillagerMood mood = villager.getMood();
        int interactions = relationship == null ?
                0 :
                relationship.getInteractionCount();

        switch (mood)
        {
            case HAPPY:
                // A happy villager gives a mood line only when the interaction gained affection;
                // with a delta of 0 or less, the personality line answers instead.
                if (affectionDelta >= 1)
                {
                    return pick(
                            villager,
                            gameTime,
                            interactions,
                            "I'm in such a good mood today. It's good to see you!",
                            "You picked a good time to come by. I'm feeling great."
                    );
                }
                break;

            case SAD:
                // Only a JOKE with affectionDelta of 3 or more lifts a sad villager; any other
                // action, or a smaller gain, gets one of the low-mood lines below.
                if (action == InteractionAction.JOKE && affectionDelta > 2)
                {
                    return pick(
                            villager,
                            gameTime,
                            interactions,
                            "...Okay. I needed that laugh.",
                            "That actually helped. Thank you."
                    );
                }

                return pick(
                        villager,
                        gameTime,
                        interactions,
                        "I'm having a rough day, but I'm listening.",
                        "Sorry if I'm quiet. I'm just feeling a little low."
                );

            case TIRED:
                return pick(
                        villager,
                        gameTime,
                        interactions,
                        "I could use some rest, but we can talk for a minute.",
                        "Long day. Sorry if I'm a little slow today."
                );

            case ANXIOUS:
                // A FLIRT with an anxious villager always gets this single fixed line, without
                // calling pick.
                if (action == InteractionAction.FLIRT)
                {
                    return "Could we slow down a little?";
                }

                return pick(
                        villager,
                        gameTime,
                        interactions,
                        "Sorry, my mind is all over the place today.",
                        "I'm a little on edge, but it's good to see you."
                );

            case GRIEVING:
                if (action == InteractionAction.FLIRT)
                {
                    return pick(
                            villager,
                            gameTime,
                            interactions,
                            "I'm sorry... I can't think about romance right now.",
                            "Not now, please. I'm still grieving."
                    );
                }

                return pick(
                        villager,
                        gameTime,
                        interactions,
                        "I'm trying to keep going. It's just been difficult lately.",
                        "I'm not much company today, but I appreciate you checking on me."
                );

            case ANGRY:
                // An angry villager brushes off any interaction gaining 2 or less affection. With
                // 3 or more, the break leads to null, so the personality line speaks instead.
                if (affectionDelta <= 2)
                {
                    return pick(
                            villager,
                            gameTime,
                            interactions,
                            "I'm really not in the mood for this right now.",
                            "Can we talk later? I'm still irritated."
                    );
                }
                break;

            default:
                break;
        }

        return null;
    }

    /**
     * Chooses a fixed line by personality, then by action, then by three flags derived from the
     * deltas and the relationship. Every inner case returns, so no personality case falls into the
     * next one. A null personality or action throws at its switch.
     */
    private static String personalityLine(
            VillagerPersonality personality,
            InteractionAction action,
            int affectionDelta,
            int romanceDelta,
            String tier,
            boolean married,
            VillagerProfile villager,
            long gameTime,
            int interactions
    )
    {
        // Marriage counts as close whatever the tier; otherwise only the exact tier strings
        // "close_friend" and "romantic" count.
        boolean close =
                married
                        || "close_friend".equals(tier)
                        || "romantic".equals(tier);

        // successful and poor are not exclusive: affectionDelta 3 with romanceDelta -1 sets both.
        // The order of the checks in each branch then decides, so a SHY or SERIOUS joke gets its
        // poor line, while a WITTY or FRIENDLY joke gets its successful line.
        boolean successful =
                affectionDelta >= 3
                        || romanceDelta >= 4;

        // With affectionDelta 1 and romanceDelta 0, neither flag is set, and each branch falls to
        // its middle or final line.
        boolean poor =
                affectionDelta <= 0
                        || romanceDelta < 0;

        switch (personality)
        {
            case SHY:
                switch (action)
                {
                    case JOKE:
                        if (poor)
                        {
                            return "I... don't think I understood that one.";
                        }

                        if (successful)
                        {
                            return "Heh... okay, that was actually funny.";
                        }

                        return "That got a smile out of me.";

                    // No compliment branch, for any personality, checks poor, so a compliment
                    // reply is always either the successful line or the ordinary one.
                    case COMPLIMENT:
                        if (successful)
                        {
                            return "Oh... thank you. That's really nice of you.";
                        }

                        return "That's kind of you to say.";

                    // Every FLIRT branch tests poor before close, so even a married villager
                    // rejects a flirt with affectionDelta 0 or below.
                    case FLIRT:
                        if (poor)
                        {
                            return "You're moving a little fast for me.";
                        }

                        if (close)
                        {
                            return "You always know how to make me blush.";
                        }

                        return "Oh... I wasn't expecting you to say that.";

                    // CHAT, and any action without a case, depends only on close, so the deltas
                    // never change a chat reply.
                    case CHAT:
                    default:
                        if (close)
                        {
                            return "I'm glad it's you. Talking feels easy with you.";
                        }

                        return "It's nice talking somewhere quiet like this.";
                }

            case BOLD:
                switch (action)
                {
                    // BOLD jokes, like KIND ones, have no poor line, so a flopped joke and an
                    // ordinary one get the same reply.
                    case JOKE:
                        if (successful)
                        {
                            return "Ha! Okay, you've got my attention.";
                        }

                        return "You'll have to do better than that one.";

                    case COMPLIMENT:
                        if (successful)
                        {
                            return "I know, but I still like hearing you say it.";
                        }

                        return "Confidence recognizes confidence.";

                    case FLIRT:
                        if (poor)
                        {
                            return "Careful. Confidence only works if you can back it up.";
                        }

                        if (close)
                        {
                            return "Keep talking like that and I might keep you around.";
                        }

                        return "Oh? Now we're getting interesting.";

                    case CHAT:
                    default:
                        if (close)
                        {
                            return "Good, you're here. I was getting bored.";
                        }

                        return "Go on, then. What's on your mind?";
                }

            case SERIOUS:
                switch (action)
                {
                    case JOKE:
                        if (poor)
                        {
                            return "Was that meant to be funny?";
                        }

                        if (successful)
                        {
                            return "I admit it. That was a good one.";
                        }

                        return "Not bad.";

                    case COMPLIMENT:
                        if (successful)
                        {
                            return "That's thoughtful of you to say. Thank you.";
                        }

                        return "Thank you. I appreciate sincerity.";

                    case FLIRT:
                        if (poor)
                        {
                            return "I'd rather we knew each other better first.";
                        }

                        if (close)
                        {
                            return "You mean that, don't you? I appreciate that.";
                        }

                        return "I wasn't expecting that. I'll think about it.";

                    case CHAT:
                    default:
                        if (close)
                        {
                            return "I value these conversations more than I usually say.";
                        }

                        return "All right. Let's talk.";
                }

            case WITTY:
                switch (action)
                {
                    case JOKE:
                        if (successful)
                        {
                            return "Okay, that was good. Annoyingly good.";
                        }

                        if (poor)
                        {
                            return "I've heard zombies with better timing.";
                        }

                        return "I'll give you half a laugh for that one.";

                    case COMPLIMENT:
                        if (successful)
                        {
                            return "Flattery will absolutely get you somewhere.";
                        }

                        return "Careful, I might start believing you.";

                    case FLIRT:
                        if (poor)
                        {
                            return "Bold line. Shame about the landing.";
                        }

                        if (close)
                        {
                            return "I was going to tease you, but I kind of liked that.";
                        }

                        return "Was that flirting? I should start keeping score.";

                    case CHAT:
                    default:
                        if (close)
                        {
                            return "There you are. I was running out of people worth teasing.";
                        }

                        return "Sure, let's talk. Worst case, I get material for later.";
                }

            case KIND:
                switch (action)
                {
                    case JOKE:
                        if (successful)
                        {
                            return "That was lovely. I needed a laugh.";
                        }

                        return "I like that you tried to make me smile.";

                    case COMPLIMENT:
                        if (successful)
                        {
                            return "That means a lot coming from you. Thank you.";
                        }

                        return "That's very kind of you.";

                    case FLIRT:
                        if (poor)
                        {
                            return "I care about you, but maybe we should take things slowly.";
                        }

                        if (close)
                        {
                            return "You still make my heart skip a little.";
                        }

                        return "That's sweet of you to say.";

                    case CHAT:
                    default:
                        if (close)
                        {
                            return "I'm always happy to make time for you.";
                        }

                        return "Of course. How have you been?";
                }

            // FRIENDLY also serves as the fallback for any personality without its own case.
            case FRIENDLY:
            default:
                switch (action)
                {
                    case JOKE:
                        if (successful)
                        {
                            return "Ha! That's a good one.";
                        }

                        if (poor)
                        {
                            return "Maybe save that one for someone else.";
                        }

                        return "Okay, that was pretty funny.";

                    case COMPLIMENT:
                        if (successful)
                        {
                            return "That's really sweet of you. Thank you!";
                        }

                        return "Thanks! That's nice to hear.";

                    case FLIRT:
                        if (poor)
                        {
                            return "Maybe let's get to know each other a little better first.";
                        }

                        if (close)
                        {
                            return "You really know how to make me smile.";
                        }

                        return "Oh! Well... that's nice to hear.";

                    case CHAT:
                    default:
                        if (close)
                        {
                            return "Hey! I was hoping I'd see you today.";
                        }

                        return "Sure! It's always nice to have someone to talk to.";
                }
        }
    }

    /**
     * Makes a deterministic choice. The seed is gameTime / 20, XORed with both 64-bit halves of
     * the villager ID when present, then XORed with variance times a fixed constant. For example,
     * gameTime 40 through 59 all give a time part of 2, so the same villager, window and variance
     * always get the same line. A variance of 0 makes the product 0 and leaves the seed unchanged.
     */
    private static String pick(
            VillagerProfile villager,
            long gameTime,
            int variance,
            String... lines
    )
    {
        // Null or empty line lists yield "..." rather than reaching nextInt, which throws on a
        // bound of 0.
        if (lines == null || lines.length == 0)
        {
            return "...";
        }

        long seed = gameTime / 20L;

        if (villager != null && villager.getVillagerId() != null)
        {
            seed ^= villager.getVillagerId().getMostSignificantBits();
            seed ^= villager.getVillagerId().getLeastSignificantBits();
        }

        // The int variance is widened to long before the multiply, and the product wraps on
        // overflow instead of failing.
        seed ^= variance * 0x9E3779B97F4A7C15L;

        // A new Random is built for each call, so nothing carries over between calls, and the
        // index is drawn uniformly from 0 to lines.length - 1.
        Random random = new Random(seed);
        return lines[random.nextInt(lines.length)];
    }
}
