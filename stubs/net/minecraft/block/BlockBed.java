// Stand-in for the host (Minecraft 1.12.2 / Forge) class of the same name, for this project's console host.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.util.IStringSerializable;

public class BlockBed extends BlockHorizontal {
    public BlockBed() {}
    public static PropertyEnum<BlockBed.EnumPartType> field_176472_a;

    public static enum EnumPartType implements IStringSerializable {
        HEAD;
    }
}
