/*
 * Constructing the mod hands its block and block entity registers to the mod event bus, blocks
 * first, so their entries are created only when that bus fires.
 */
package com.example.trafficcontrol;

import com.example.trafficcontrol.registry.ModBlockEntities;
import com.example.trafficcontrol.registry.ModBlocks;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(TrafficControl.MODID)
public class TrafficControl {

    public static final String MODID = "trafficcontrol";

    public TrafficControl() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModBlockEntities.BLOCK_ENTITIES.register(bus);
    }
}
