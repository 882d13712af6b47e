/*
 * Base for the gate tests; its static block runs before any test instance builds its fields, so
 * registry lookups in place already succeed.
 */
package com.example.trafficcontrol;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

/** Loads the mod once, as Forge does, and places and ticks gates in stand-in worlds. */
abstract class LoadedMod {

    static final BlockPos POS = new BlockPos(0, 64, 0);

    static {
        new TrafficControl();
        FMLJavaModLoadingContext.get().getModEventBus().post();
    }

    @SuppressWarnings("unchecked")
    static <T> T place(Level level, RegistryObject<Block> block) {
        level.m_46597_(POS, block.get().m_49966_());
        // The cast to T is unchecked; a wrong gate type fails at the caller's assignment.
        return (T) level.m_7702_(POS);
    }

    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.m_46463_();
    }
}
