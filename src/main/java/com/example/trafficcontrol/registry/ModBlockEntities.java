/*
 * Declares the two block entity types, each built from its entity constructor and the matching
 * block from ModBlocks. The suppliers run only when the register's bus listener fires, so the
 * blocks must already exist; TrafficControl registers ModBlocks first, which keeps that order.
 */
package com.example.trafficcontrol.registry;

import com.example.trafficcontrol.TrafficControl;
import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;
import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, TrafficControl.MODID);

    public static final RegistryObject<BlockEntityType<CrossingGateBlockEntity>> CROSSING_GATE = BLOCK_ENTITIES.register("crossing_gate",
            () -> BlockEntityType.Builder.m_155273_(CrossingGateBlockEntity::new, ModBlocks.CROSSING_GATE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<PedestrianGateBlockEntity>> PEDESTRIAN_GATE = BLOCK_ENTITIES.register("pedestrian_gate",
            () -> BlockEntityType.Builder.m_155273_(PedestrianGateBlockEntity::new, ModBlocks.PEDESTRIAN_GATE.get()).m_58966_(null));
}
