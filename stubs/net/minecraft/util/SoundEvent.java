// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A named sound; playing one is recorded by whoever plays it.
package net.minecraft.util;

public class SoundEvent {
    private final ResourceLocation soundName;

    public SoundEvent(ResourceLocation soundName) {
        this.soundName = soundName;
    }

    @Override
    public String toString() { return String.valueOf(soundName); }
}
