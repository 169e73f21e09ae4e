// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A music disc that plays one record sound.
package net.minecraft.item;

import net.minecraft.util.SoundEvent;

public class ItemRecord extends Item {
    public ItemRecord(String recordName, SoundEvent sound) {
        this.maxStackSize = 1;
    }
}
