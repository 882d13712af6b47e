/*
 * Declares the crossing and pedestrian gate blocks under the mod id, each created lazily when the
 * register's bus listener fires; until then their get() calls throw.
 */
package com.example.trafficcontrol.registry;

import com.example.trafficcontrol.TrafficControl;
import com.example.trafficcontrol.block.CrossingGateBlock;
import com.example.trafficcontrol.block.PedestrianGateBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, TrafficControl.MODID);

    /**
     * Blocks and block entity types share the ids crossing_gate and pedestrian_gate, which works
     * because they sit in separate registries.
     */
    public static final RegistryObject<Block> CROSSING_GATE = BLOCKS.register("crossing_gate",
            () -> new CrossingGateBlock(BlockBehaviour.Properties.m_284310_()));

    public static final RegistryObject<Block> PEDESTRIAN_GATE = BLOCKS.register("pedestrian_gate",
            () -> new PedestrianGateBlock(BlockBehaviour.Properties.m_284310_()));
}
