// Stand-in for Minecraft's NBT Tag: the type of values a CompoundTag or ListTag nests.
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;

    Tag copy();
}
