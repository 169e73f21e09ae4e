// Stand-in for Forge's PlaySoundAtEntityEvent, for this project's console host. Cancel to silence the sound.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.SoundEvent;

public class PlaySoundAtEntityEvent extends EntityEvent {
    private final SoundEvent sound;

    public PlaySoundAtEntityEvent(Entity entity, SoundEvent sound) {
        super(entity);
        this.sound = sound;
    }

    public SoundEvent getSound() {
        return sound;
    }
}
