/*
 * Lists the villager UI actions, which byId looks up by index.
 */
package net.norrario.interaction;

public enum VillagerUiAction
{
    CHAT,
    JOKE,
    COMPLIMENT,
    FLIRT,
    OPEN_INVENTORY,
    TRADE,
    FOLLOW,
    STAY,
    ROAM,
    SET_HOME,
    GO_HOME,
    SET_WORKPLACE,
    GO_WORK,
    MARRY,
    DIVORCE,
    REQUEST_FAMILY_TREE,
    REFRESH,
    OPEN_INTERACTION,
    GIFT,
    TOGGLE_WORK_SCHEDULE,
    CYCLE_WORK_ROLE,
    TOGGLE_INVENTORY_ACCESS;

    /**
     * Uses the declaration index as the ID, so byId(0) is CHAT and any negative or too-large ID
     * gives REFRESH; reordering the constants changes the IDs.
     */
    public static VillagerUiAction byId(int id)
    {
        VillagerUiAction[] values = values();
        return id >= 0 && id < values.length ? values[id] : REFRESH;
    }
}
