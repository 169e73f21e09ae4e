// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A zombie that was a villager: it keeps the villager's profession and may be being cured (converting).
package net.minecraft.entity.monster;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityZombieVillager extends EntityZombie {
    private int profession;
    private int conversionTime = -1;
    private UUID converstionStarter;

    public EntityZombieVillager() {
        this(null);
    }

    public EntityZombieVillager(World world) {
        super(world);
    }

    /** getProfession */
    public int func_190736_dl() { return profession; }

    /** setProfession */
    public void func_190733_a(int profession) { this.profession = profession; }

    /** isConverting (being cured) */
    public boolean func_82230_o() { return conversionTime > 0; }

    /** startConverting: cured in the given number of ticks */
    public void func_191991_a(UUID starter, int ticks) {
        this.converstionStarter = starter;
        this.conversionTime = ticks;
    }

    /** Ticks until the cure completes (-1 when not converting). */
    public int getConversionTime() { return conversionTime; }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74768_a("Profession", profession);
        tag.func_74768_a("ConversionTime", conversionTime);
        if (converstionStarter != null) tag.func_186854_a("ConversionPlayer", converstionStarter);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        profession = tag.func_74762_e("Profession");
        conversionTime = tag.func_74764_b("ConversionTime") ? tag.func_74762_e("ConversionTime") : -1;
        converstionStarter = tag.func_186855_b("ConversionPlayer") ? tag.func_186857_a("ConversionPlayer") : null;
    }
}
