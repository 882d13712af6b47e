/*
 * Runs the pedestrian gate in a fresh server Level per test and traces its angle tick by tick
 * through delayed closing, staying shut after power drops, block updates and interpolation, and
 * reloading from a saved tag.
 */
package com.example.trafficcontrol;

import static com.example.trafficcontrol.registry.ModBlocks.PEDESTRIAN_GATE;
import static org.junit.jupiter.api.Assertions.*;

import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class PedestrianGateTest extends LoadedMod {

    private final Level level = new Level(false);
    private final PedestrianGateBlockEntity gate = place(level, PEDESTRIAN_GATE);

    @Test
    void redstoneClosesAfterDelayAndOnlySetActiveFalseOpens() {
        // The first 40 powered ticks only count down the delay; tick 41 takes the first 0.8 step.
        level.powered.add(POS);
        tick(level, 41);
        assertEquals(-0.8f, gate.getGateAngle(1f), 1e-4);
        tick(level, 200);
        assertTrue(gate.isGateClosed());
        // Closing stays set when power drops, so the gate holds at -90.
        level.powered.clear();
        tick(level, 20);
        assertTrue(gate.isGateClosed());
        gate.setActive(false);
        tick(level, 200);
        assertTrue(gate.isGateOpen());
    }

    @Test
    void setActiveClosesWithoutRedstoneAfterDelay() {
        gate.setActive(true);
        tick(level, 40);
        assertTrue(gate.isGateOpen());
        tick(level, 200);
        assertTrue(gate.isGateClosed());
    }

    @Test
    void serverSendsOneUpdatePerMovingTickAndAngleInterpolates() {
        gate.setActive(true);
        tick(level, 40);
        // Nothing is sent while the delay runs, as the angle is unchanged; the next five ticks
        // each send one and move it to -4.0, so half a tick after -3.2 reads -3.6.
        assertEquals(0, level.blockUpdatesSent);
        tick(level, 5);
        assertEquals(5, level.blockUpdatesSent);
        assertEquals(-3.6f, gate.getGateAngle(0.5f), 1e-4);

        Level client = new Level(true);
        PedestrianGateBlockEntity clientGate = place(client, PEDESTRIAN_GATE);
        clientGate.setActive(true);
        tick(client, 45);
        assertFalse(clientGate.isGateOpen());
        assertEquals(0, client.blockUpdatesSent);
    }

    @Test
    void saveAndLoadKeepAngleAndFlagsAndSnapInterpolation() {
        // Ten moving steps give -8; the saved zero delay lets the loaded gate step straight to
        // -8.8.
        gate.setActive(true);
        tick(level, 50);
        Level other = new Level(false);
        PedestrianGateBlockEntity loaded = place(other, PEDESTRIAN_GATE);
        loaded.m_142466_(gate.m_187482_());
        assertEquals(-8f, loaded.getGateAngle(0f), 1e-4);
        tick(other, 1);
        assertEquals(-8.8f, loaded.getGateAngle(1f), 1e-4);

        loaded.m_142466_(new CompoundTag());
        loaded.setActive(true);
        tick(other, 41);
        assertEquals(-0.8f, loaded.getGateAngle(1f), 1e-4);
    }
}
