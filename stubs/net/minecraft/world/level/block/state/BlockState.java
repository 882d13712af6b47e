// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

/**
 * Holds a block, no properties.
 */
public class BlockState {
    private final net.minecraft.world.level.block.Block block;

    public BlockState(net.minecraft.world.level.block.Block block) { this.block = block; }
    public net.minecraft.world.level.block.Block m_60734_() { return block; }
}
