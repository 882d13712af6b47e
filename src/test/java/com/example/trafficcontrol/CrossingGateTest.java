/*
 * Exercises the crossing gate against expected numbers: arm travel of 0.7 per tick under redstone
 * or the relay state, a 15-tick flash cycle, clamped settings, block updates from the server only,
 * and what saving and the update packet carry. JUnit makes a new instance per test, so each test
 * gets its own Level and gate.
 */
package com.example.trafficcontrol;

import static com.example.trafficcontrol.blockentity.CrossingGateBlockEntity.EnumState.*;
import static com.example.trafficcontrol.blockentity.CrossingGateBlockEntity.GateLightCount.*;
import static com.example.trafficcontrol.registry.ModBlocks.CROSSING_GATE;
import static org.junit.jupiter.api.Assertions.*;

import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class CrossingGateTest extends LoadedMod {

    private final Level level = new Level(false);
    private final CrossingGateBlockEntity gate = place(level, CROSSING_GATE);

    @Test
    void redstoneLowersArmAfterDelayAndRaisesItWhenPowerGoes() {
        level.powered.add(POS);
        // Twenty powered ticks activate the gate without moving the arm; the 21st tick makes the
        // first 0.7 step.
        tick(level, 20);
        assertTrue(gate.isGateActive());
        tick(level, 1);
        assertEquals(-0.7f, gate.getGateRotation(), 1e-4);
        tick(level, 200);
        assertTrue(gate.isGateFullyDown());
        level.powered.clear();
        // Ten unpowered ticks from fully down give -83, that is -90 plus ten 0.7 steps.
        tick(level, 10);
        assertEquals(-83f, gate.getGateRotation(), 1e-3);
        level.powered.add(POS);
        // Power returning mid-raise is expected to hold the arm still for 20 ticks, not reverse it
        // at once.
        tick(level, 20);
        assertEquals(-83f, gate.getGateRotation(), 1e-3);
        level.powered.clear();
        tick(level, 200);
        assertTrue(gate.isGateFullyUp());
        assertEquals(0f, gate.getGateRotation());
        assertFalse(gate.isGateActive());
    }

    @Test
    void relayDrivesArmWithoutRedstone() {
        // A zero delay lets the relay state alone move the arm on the next tick, with no redstone.
        gate.setLowerDelaySeconds(0);
        gate.setGateState(true);
        tick(level, 1);
        assertEquals(-0.7f, gate.getGateRotation(), 1e-4);
        gate.setGateState(false);
        tick(level, 1);
        assertEquals(0f, gate.getGateRotation());
    }

    @Test
    void lightsSwapFlashPhaseEvery15Ticks() {
        // No power is applied, yet the phase leaves Off on tick 15 and then alternates every 15
        // ticks.
        tick(level, 14);
        assertEquals(Off, gate.getFlashState());
        tick(level, 1);
        assertEquals(Flash1, gate.getFlashState());
        tick(level, 15);
        assertEquals(Flash2, gate.getFlashState());
        tick(level, 15);
        assertEquals(Flash1, gate.getFlashState());
    }

    @Test
    void settingsClampAndSendBlockUpdatesOnlyFromServer() {
        gate.setArmLength(0);
        gate.setLowerDelaySeconds(-3);
        gate.toggleGateLightCount();
        assertEquals(1, gate.getArmLength());
        assertEquals(0, gate.getLowerDelaySeconds());
        assertEquals(ThreeLights, gate.getGateLightCount());
        gate.toggleGateLightCount();
        assertEquals(OneLight, gate.getGateLightCount());
        // The four setting changes on the server are expected to send four block updates; the
        // client Level below sends none.
        assertEquals(4, level.blockUpdatesSent);

        Level client = new Level(true);
        CrossingGateBlockEntity clientGate = place(client, CROSSING_GATE);
        clientGate.setArmLength(2);
        assertEquals(0, client.blockUpdatesSent);
    }

    @Test
    void saveAndLoadKeepSettingsAndRotationButNotRelay() {
        gate.setArmLength(7);
        gate.setLowerDelaySeconds(0);
        gate.toggleGateLightCount();
        gate.setGateState(true);
        // Three 0.7 steps give -2.1; the reload keeps that and the settings but comes back
        // inactive.
        tick(level, 3);
        CrossingGateBlockEntity loaded = place(new Level(false), CROSSING_GATE);
        loaded.m_142466_(gate.m_187482_());
        assertEquals(7, loaded.getArmLength());
        assertEquals(0, loaded.getLowerDelaySeconds());
        assertEquals(ThreeLights, loaded.getGateLightCount());
        assertEquals(-2.1f, loaded.getGateRotation(), 1e-4);
        assertFalse(loaded.isGateActive());

        CompoundTag bad = new CompoundTag();
        bad.m_128405_("ArmLength", 0);
        bad.m_128405_("LowerDelaySeconds", -5);
        bad.m_128359_("GateLightCount", "Bogus");
        // Out-of-range numbers clamp and an unknown light count name falls back to OneLight.
        loaded.m_142466_(bad);
        assertEquals(1, loaded.getArmLength());
        assertEquals(0, loaded.getLowerDelaySeconds());
        assertEquals(OneLight, loaded.getGateLightCount());
    }

    @Test
    void updatePacketSyncsRelayRotationAndFlashPhaseToClient() {
        gate.setLowerDelaySeconds(0);
        gate.setGateState(true);
        tick(level, 15);
        Level client = new Level(true);
        CrossingGateBlockEntity clientGate = place(client, CROSSING_GATE);
        clientGate.onDataPacket(null, (ClientboundBlockEntityDataPacket) gate.m_58483_());
        // Fifteen steps give -10.5; the client, with no power of its own, keeps lowering from the
        // synced relay state.
        assertEquals(-10.5f, clientGate.getGateRotation(), 1e-3);
        assertEquals(Flash1, clientGate.getFlashState());
        tick(client, 1);
        assertEquals(-11.2f, clientGate.getGateRotation(), 1e-3);

        CompoundTag bogus = new CompoundTag();
        bogus.m_128359_("FlashState", "Bogus");
        clientGate.handleUpdateTag(bogus);
        assertEquals(Off, clientGate.getFlashState());
    }
}
