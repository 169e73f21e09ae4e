// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
// Something in the world: id, UUID, position, motion, box, name, Forge data, NBT save/load, updates.
package net.minecraft.entity;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.command.ICommandSender;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.PlaySoundAtEntityEvent;

public class Entity implements ICommandSender {
    private static final AtomicInteger NEXT_ENTITY_ID = new AtomicInteger(1);

    /** world */
    public World field_70170_p;
    /** posX, posY, posZ */
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    /** prevPosX, prevPosY, prevPosZ */
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    /** motionX, motionY, motionZ */
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    /** rotationYaw, rotationPitch */
    public float field_70177_z;
    public float field_70125_A;
    /** width, height */
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    /** ticksExisted */
    public int field_70173_aa;
    /** isDead */
    public boolean field_70128_L;
    /** onGround */
    public boolean field_70122_E;
    /** rand */
    protected Random field_70146_Z = new Random();

    private int entityId = NEXT_ENTITY_ID.getAndIncrement();
    protected UUID field_96093_i = UUID.randomUUID();
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private NBTTagCompound customEntityData;
    private String customName = "";
    private boolean customNameVisible;
    private boolean invisible;
    private boolean sneaking;
    private boolean silent;
    private int fire;

    public Entity(World world) {
        func_70107_b(0.0D, 0.0D, 0.0D);
        this.field_70170_p = world;
    }

    // ---- identity ----

    /** getEntityId */
    public int func_145782_y() { return entityId; }

    /** setEntityId */
    public void func_145769_d(int id) { this.entityId = id; }

    /** getUniqueID */
    public UUID func_110124_au() { return field_96093_i; }

    /** setUniqueId */
    public void func_184221_a(UUID uuid) { this.field_96093_i = uuid; }

    /** Forge: the entity's own NBT for mods, saved under "ForgeData". */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    // ---- position and size ----

    /** setPosition: also moves the bounding box */
    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        double half = field_70130_N / 2.0D;
        this.boundingBox = new AxisAlignedBB(x - half, y, z - half, x + half, y + field_70131_O, z + half);
    }

    /** setLocationAndAngles */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
        func_70107_b(x, y, z);
    }

    /** setSize */
    protected void func_70105_a(float width, float height) {
        this.field_70130_N = width;
        this.field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    /** getEntityBoundingBox */
    public AxisAlignedBB func_174813_aQ() { return boundingBox; }

    /** getEyeHeight */
    public float func_70047_e() { return field_70131_O * 0.85F; }

    /** getDistanceSq to another entity */
    public double func_70068_e(Entity other) {
        double dx = field_70165_t - other.field_70165_t;
        double dy = field_70163_u - other.field_70163_u;
        double dz = field_70161_v - other.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getDistanceSq to a point */
    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getPosition (ICommandSender) */
    public BlockPos func_180425_c() {
        return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v);
    }

    // ---- life ----

    /** onUpdate: one tick */
    public void func_70071_h_() {
        func_70030_z();
    }

    /** onEntityUpdate: age, previous position, fire */
    public void func_70030_z() {
        field_70173_aa++;
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        if (fire > 0) fire--;
    }

    /** setDead */
    public void func_70106_y() { this.field_70128_L = true; }

    /** isEntityAlive */
    public boolean func_70089_S() { return !field_70128_L; }

    /** attackEntityFrom: plain entities take no damage */
    public boolean func_70097_a(DamageSource source, float amount) { return false; }

    /** onKillEntity: called on the killer after the entity it killed dropped its loot */
    public void func_70074_a(net.minecraft.entity.EntityLivingBase killed) { }

    /** setFire (seconds) */
    public void func_70015_d(int seconds) {
        int ticks = seconds * 20;
        if (fire < ticks) fire = ticks;
    }

    /** isBurning */
    public boolean func_70027_ad() { return fire > 0; }

    /** setItemStackToSlot: plain entities have no equipment */
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) { }

    /** playSound: posts PlaySoundAtEntityEvent; a sound it does not cancel is recorded by the world */
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        if (silent || field_70170_p == null || sound == null) return;
        PlaySoundAtEntityEvent event = new PlaySoundAtEntityEvent(this, sound);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        field_70170_p.playSoundAt(this, event.getSound(), volume, pitch);
    }

    // ---- flags and names ----

    /** isSneaking */
    public boolean func_70093_af() { return sneaking; }

    /** setSneaking */
    public void func_70095_a(boolean sneaking) { this.sneaking = sneaking; }

    public void setSneaking(boolean sneaking) { func_70095_a(sneaking); }

    /** isInvisible */
    public boolean func_82150_aj() { return invisible; }

    /** getAlwaysRenderNameTag */
    public boolean func_174833_aM() { return customNameVisible; }

    /** setAlwaysRenderNameTag */
    public void func_174805_g(boolean visible) { this.customNameVisible = visible; }

    /** setCustomNameTag */
    public void func_96094_a(String name) { this.customName = name == null ? "" : name; }

    /** getCustomNameTag ("" when none) */
    public String func_95999_t() { return customName; }

    /** hasCustomName */
    public boolean func_145818_k_() { return !customName.isEmpty(); }

    /** getName: the custom name, else the type's name */
    public String func_70005_c_() {
        if (func_145818_k_()) return customName;
        String display = EntityList.getDisplayName(this);
        return display == null ? "generic" : display;
    }

    // ---- ICommandSender ----

    /** sendMessage: entities other than players ignore messages */
    public void func_145747_a(ITextComponent component) { }

    /** canUseCommand: only players (by permission level) may */
    public boolean func_70003_b(int permissionLevel, String commandName) { return false; }

    /** getEntityWorld */
    public World func_130014_f_() { return field_70170_p; }

    /** getCommandSenderEntity */
    public Entity func_174793_f() { return this; }

    // ---- NBT ----

    /** writeToNBT: position, motion, rotation, UUID, name, Forge data, then the type's own data */
    public NBTTagCompound func_189511_e(NBTTagCompound tag) {
        tag.func_74782_a("Pos", doubles(field_70165_t, field_70163_u, field_70161_v));
        tag.func_74782_a("Motion", doubles(field_70159_w, field_70181_x, field_70179_y));
        tag.func_74776_a("Yaw", field_70177_z);
        tag.func_74776_a("Pitch", field_70125_A);
        tag.func_74777_a("Fire", (short) fire);
        tag.func_74757_a("OnGround", field_70122_E);
        tag.func_186854_a("UUID", field_96093_i);
        if (func_145818_k_()) tag.func_74778_a("CustomName", customName);
        if (customNameVisible) tag.func_74757_a("CustomNameVisible", true);
        if (silent) tag.func_74757_a("Silent", true);
        if (invisible) tag.func_74757_a("Invisible", true);
        if (customEntityData != null) tag.func_74782_a("ForgeData", customEntityData.func_74737_b());
        func_70014_b(tag);
        return tag;
    }

    /** readFromNBT: the reverse of func_189511_e */
    public void func_70020_e(NBTTagCompound tag) {
        NBTTagCompound pos = tag.func_74775_l("Pos");
        NBTTagCompound motion = tag.func_74775_l("Motion");
        field_70159_w = motion.func_74769_h("x");
        field_70181_x = motion.func_74769_h("y");
        field_70179_y = motion.func_74769_h("z");
        field_70177_z = tag.func_74760_g("Yaw");
        field_70125_A = tag.func_74760_g("Pitch");
        fire = tag.func_74765_d("Fire");
        field_70122_E = tag.func_74767_n("OnGround");
        if (tag.func_186855_b("UUID")) field_96093_i = tag.func_186857_a("UUID");
        customName = tag.func_74779_i("CustomName");
        customNameVisible = tag.func_74767_n("CustomNameVisible");
        silent = tag.func_74767_n("Silent");
        invisible = tag.func_74767_n("Invisible");
        if (tag.func_150297_b("ForgeData", 10)) customEntityData = tag.func_74775_l("ForgeData").func_74737_b();
        func_70037_a(tag);
        func_70012_b(pos.func_74769_h("x"), pos.func_74769_h("y"), pos.func_74769_h("z"), field_70177_z, field_70125_A);
    }

    /** writeEntityToNBT: the type's own data */
    protected void func_70014_b(NBTTagCompound tag) { }

    /** readEntityFromNBT */
    protected void func_70037_a(NBTTagCompound tag) { }

    private static NBTTagCompound doubles(double x, double y, double z) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74780_a("x", x);
        tag.func_74780_a("y", y);
        tag.func_74780_a("z", z);
        return tag;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + func_70005_c_() + "'/" + entityId + ", x=" + field_70165_t
                + ", y=" + field_70163_u + ", z=" + field_70161_v + "]";
    }
}
