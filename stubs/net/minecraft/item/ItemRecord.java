// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A music disc that plays one record sound.
package net.minecraft.item;

import net.minecraft.util.SoundEvent;

public class ItemRecord extends Item {
    /** recordName */
    public final String field_185077_c;
    private final SoundEvent sound;

    public ItemRecord(String recordName, SoundEvent sound) {
        this.field_185077_c = "item.record." + recordName + ".desc";
        this.sound = sound;
        this.maxStackSize = 1;
    }

    /** getSound */
    public SoundEvent func_185075_h() { return sound; }
}
