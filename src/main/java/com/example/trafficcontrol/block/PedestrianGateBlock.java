/*
 * Creates a PedestrianGateBlockEntity wherever the block is placed and supplies
 * PedestrianGateBlockEntity::tick, which moves the arm and syncs it, as the world's ticker.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntity;
import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PedestrianGateBlock extends BaseEntityBlock {

    public PedestrianGateBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PedestrianGateBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker comes back only when the requested type is the registered pedestrian gate
        // type, otherwise null, so tick only receives pedestrian gate entities.
        return m_152132_(type, ModBlockEntities.PEDESTRIAN_GATE.get(), PedestrianGateBlockEntity::tick);
    }
}
