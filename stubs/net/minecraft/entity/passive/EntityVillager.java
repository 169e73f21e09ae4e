// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// A villager: a profession 0..5 (farmer, librarian, priest, smith, butcher, nitwit), a career, and the
// player trading with it.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class EntityVillager extends EntityAgeable implements IMerchant {
    public static final String[] PROFESSION_NAMES = { "farmer", "librarian", "priest", "smith", "butcher", "nitwit" };

    private int profession;
    private int careerId = 1;
    private int careerLevel = 1;
    private int riches;
    private EntityPlayer customer;

    /** A villager with a random profession. */
    public EntityVillager(World world) {
        super(world);
        func_70105_a(0.6F, 1.95F);
        this.profession = field_70146_Z.nextInt(PROFESSION_NAMES.length);
    }

    public EntityVillager(World world, int profession) {
        this(world);
        func_70938_b(profession);
    }

    /** getProfession */
    public int func_70946_n() { return profession; }

    /** setProfession */
    public void func_70938_b(int profession) {
        this.profession = Math.max(0, Math.min(PROFESSION_NAMES.length - 1, profession));
    }

    /** The profession's name ("farmer"...). */
    public String getProfessionName() { return PROFESSION_NAMES[profession]; }

    /** getCustomer */
    public EntityPlayer func_70931_l_() { return customer; }

    /** setCustomer */
    public void func_70932_a_(EntityPlayer player) { this.customer = player; }

    /** isTrading */
    public boolean func_70940_q() { return customer != null; }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (customer != null && (customer.field_70128_L || customer.field_70170_p != field_70170_p
                || customer.func_70068_e(this) > 64.0D)) {
            customer = null;
        }
    }

    /** getAmbientSound: the trading murmur while a player trades, else the ambient voice */
    @Override
    protected SoundEvent getAmbientSound() {
        return func_70940_q() ? SoundEvents.field_187914_gn : SoundEvents.field_187910_gj;
    }

    /** getHurtSound */
    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.field_187912_gl; }

    /** getDeathSound */
    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.field_187911_gk; }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74768_a("Profession", profession);
        tag.func_74778_a("ProfessionName", "minecraft:" + getProfessionName());
        tag.func_74768_a("Career", careerId);
        tag.func_74768_a("CareerLevel", careerLevel);
        tag.func_74768_a("Riches", riches);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        func_70938_b(tag.func_74762_e("Profession"));
        careerId = tag.func_74764_b("Career") ? tag.func_74762_e("Career") : 1;
        careerLevel = tag.func_74764_b("CareerLevel") ? tag.func_74762_e("CareerLevel") : 1;
        riches = tag.func_74762_e("Riches");
    }
}
