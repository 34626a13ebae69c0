// Stand-in for Minecraft's Blocks: the blocks of the flat world and the ones the mod draws.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("minecraft:air");
    public static final Block STONE = new Block("minecraft:stone");
    public static final Block f_50652_ = new Block("minecraft:cobblestone");
    public static final Block f_50723_ = new Block("minecraft:crying_obsidian");
}
