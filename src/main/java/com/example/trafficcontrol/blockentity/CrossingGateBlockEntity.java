/*
 * Drives a crossing-gate arm and a two-phase flasher once per tick, and keeps the gate's settings
 * and arm angle in step through save, load and client-sync paths. tick reads the redstone value
 * and the flashing flag that setGateState sets. After a delay counted in ticks, it lowers the arm
 * toward -90 degrees, and it raises the arm back to 0 when both inputs are off. The setters clamp
 * the value they store, then call markUpdated so the change is flagged and pushed out. The tag
 * from m_5995_ is read back by handleUpdateTag, which onDataPacket also calls.
 */
package com.example.trafficcontrol.blockentity;

import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CrossingGateBlockEntity extends BlockEntity {

    public enum EnumState {
        Off, Flash1, Flash2
    }

    public enum GateLightCount {
        OneLight,
        ThreeLights
    }

    /**
     * Arm angle in degrees: 0 when raised and -90 when fully lowered. prevGateRotation holds the
     * value from before the latest tick.
     */
    private float gateRotation = 0.0f;
    public float prevGateRotation = 0.0f;

    /**
     * flashState starts at Off and then alternates between Flash1 and Flash2. flashing is the
     * relay input that setGateState sets.
     */
    private EnumState flashState = EnumState.Off;
    private boolean flashing = false;

    /**
     * lowerDelayCounter counts active ticks before the arm starts to move, and is reset to 0
     * whenever both inputs drop.
     */
    private int flashTickCounter = 0;
    private int lowerDelayCounter = 0;

    /**
     * The setters and the load path clamp both values: arm length to at least 1 and delay to at
     * least 0 seconds.
     */
    private int armLength = 4;
    private int lowerDelaySeconds = 1;

    private GateLightCount gateLightCount = GateLightCount.OneLight;

    public CrossingGateBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CROSSING_GATE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CrossingGateBlockEntity be) {
        be.prevGateRotation = be.gateRotation;

        // Either the redstone value or the relay flag being true is enough to start lowering the
        // arm.
        boolean redstone = level.m_276867_(pos);
        boolean relay = be.flashing;

        // Alternate the two flash phases every 15 ticks
        be.flashTickCounter++;
        // The phase flips whether or not the gate is active: Off becomes Flash1 at tick 15, then
        // Flash2 at tick 30, and so on.
        if (be.flashTickCounter >= 15) {
            be.flashTickCounter = 0;
            be.flashState = (be.flashState == EnumState.Flash1) ? EnumState.Flash2 : EnumState.Flash1;
        }

        // Converts seconds to ticks at 20 per second, so the default of 1 second waits 20 ticks.
        int delayTicks = be.lowerDelaySeconds * 20;

        boolean gateBelowTop = be.gateRotation < 0f;
        // The arm keeps being processed while it is below the top even with no input, so it
        // finishes rising.
        boolean needAnimation = gateBelowTop || redstone || relay;

        if (needAnimation) {
            // With no input the arm rises 0.7 degrees per tick, clamped at 0, and the delay
            // restarts so the next activation waits the full time again.
            if (!redstone && !relay) {
                be.gateRotation += 0.7f;
                if (be.gateRotation > 0.0f) be.gateRotation = 0.0f;
                be.lowerDelayCounter = 0;
            } else {
                // Wait for the configured delay before lowering the arm
                if (be.lowerDelayCounter < delayTicks) {
                    be.lowerDelayCounter++;
                } else {
                    // Lowering at 0.7 degrees per tick takes 129 ticks to go from 0 to -90 (90 /
                    // 0.7 ≈ 128.6). The clamp holds the arm at -90 while input remains.
                    be.gateRotation -= 0.7f;
                    if (be.gateRotation < -90.0f)
                        be.gateRotation = -90.0f;
                }
            }
        } else {
            if (be.gateRotation < 0f) {
                be.gateRotation += 1.0f;
                if (be.gateRotation > 0.0f) be.gateRotation = 0.0f;
            }
            be.lowerDelayCounter = 0;
        }
    }

    public int getArmLength() { return armLength; }
    public void setArmLength(int len) {
        // Values below 1 become 1; for example, 0 and -3 both store 1.
        armLength = Math.max(1, len);
        markUpdated();
    }

    public GateLightCount getGateLightCount() { return gateLightCount; }

    /**
     * Flips between the two light counts, and each call sets the save flag and triggers a sync
     * through markUpdated.
     */
    public void toggleGateLightCount() {
        gateLightCount = (gateLightCount == GateLightCount.OneLight) ? GateLightCount.ThreeLights : GateLightCount.OneLight;
        markUpdated();
    }

    public int getLowerDelaySeconds() { return lowerDelaySeconds; }
    public void setLowerDelaySeconds(int sec) {
        // Negative seconds become 0, so delayTicks is 0 and the arm starts moving on the first
        // active tick.
        lowerDelaySeconds = Math.max(0, sec);
        markUpdated();
    }

    public EnumState getFlashState() { return flashState; }
    public float getGateRotation() { return gateRotation; }

    /**
     * Sets the relay input, which tick treats like a redstone signal. The flag travels only in the
     * m_5995_ tag, not in the saved tag.
     */
    public void setGateState(boolean activated) {
        flashing = activated;
        markUpdated();
    }

    /**
     * Reports active while either input is on or the arm is more than 5 degrees down, so a rising
     * arm stays active until it passes -5.
     */
    public boolean isGateActive() {
        boolean redstone = this.f_58857_ != null && this.f_58857_.m_276867_(this.f_58858_);
        boolean relay = flashing;
        return redstone || relay || gateRotation < -5.0f;
    }

    /**
     * Uses the same 5-degree margin, so an arm between -5 and 0 counts as up.
     */
    public boolean isGateFullyUp() {
        return gateRotation >= -5.0f;
    }

    /**
     * True only once the arm has reached the -90 clamp.
     */
    public boolean isGateFullyDown() {
        return gateRotation <= -90.0f;
    }

    /**
     * Restores the settings and arm angle that m_183515_ writes, with the same clamps as the
     * setters. A key that is absent leaves the current value unchanged.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);

        if (tag.m_128441_("ArmLength")) armLength = Math.max(1, tag.m_128451_("ArmLength"));
        if (tag.m_128441_("LowerDelaySeconds")) lowerDelaySeconds = Math.max(0, tag.m_128451_("LowerDelaySeconds"));
        if (tag.m_128441_("GateLightCount")) {
            try {
                // valueOf needs the exact constant name, so any other stored text falls back to
                // OneLight.
                gateLightCount = GateLightCount.valueOf(tag.m_128461_("GateLightCount"));
            } catch (IllegalArgumentException e) {
                gateLightCount = GateLightCount.OneLight;
            }
        }
        if (tag.m_128441_("GateRotation")) gateRotation = tag.m_128457_("GateRotation");
    }

    /**
     * Writes the persisted fields only. Flashing, flashState and the counters are not saved, so
     * after a load they start from their field defaults.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("ArmLength", armLength);
        tag.m_128405_("LowerDelaySeconds", lowerDelaySeconds);
        tag.m_128359_("GateLightCount", gateLightCount.name());
        tag.m_128350_("GateRotation", gateRotation);
    }

    // Client sync tag also carries the flashing and flash phase state
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("ArmLength", armLength);
        tag.m_128405_("LowerDelaySeconds", lowerDelaySeconds);
        tag.m_128359_("GateLightCount", gateLightCount.name());
        tag.m_128379_("Flashing", flashing);
        tag.m_128350_("GateRotation", gateRotation);
        tag.m_128359_("FlashState", flashState.name());
        return tag;
    }

    /**
     * Mirrors the load logic for the sync tag, and also applies Flashing and FlashState so clients
     * see the relay input and the current flash phase.
     */
    public void handleUpdateTag(CompoundTag tag) {
        if (tag.m_128441_("ArmLength")) armLength = Math.max(1, tag.m_128451_("ArmLength"));
        if (tag.m_128441_("LowerDelaySeconds")) lowerDelaySeconds = Math.max(0, tag.m_128451_("LowerDelaySeconds"));
        if (tag.m_128441_("GateLightCount")) {
            try {
                gateLightCount = GateLightCount.valueOf(tag.m_128461_("GateLightCount"));
            } catch (IllegalArgumentException e) {
                gateLightCount = GateLightCount.OneLight;
            }
        }
        if (tag.m_128441_("Flashing")) flashing = tag.m_128471_("Flashing");
        if (tag.m_128441_("GateRotation")) gateRotation = tag.m_128457_("GateRotation");
        // An unknown phase name resets the phase to Off.
        if (tag.m_128441_("FlashState")) {
            try {
                flashState = EnumState.valueOf(tag.m_128461_("FlashState"));
            } catch (IllegalArgumentException e) {
                flashState = EnumState.Off;
            }
        }
    }

    /**
     * Creates the update packet through ClientboundBlockEntityDataPacket.m_195640_; m_58483_
     * returns this same packet.
     */
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Applies the received packet's tag through handleUpdateTag.
     */
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        handleUpdateTag(pkt.m_131708_());
    }

    /**
     * Every setter calls this. It flags the entity with m_6596_. Only when a level is attached and
     * its f_46443_ flag is false, it also calls m_7260_ with the current state as both the old and
     * the new state.
     */
    private void markUpdated() {
        m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            BlockState state = this.m_58900_();
            this.f_58857_.m_7260_(this.f_58858_, state, state, 3);
        }
    }

    /**
     * Delegates to getUpdatePacket so both entry points return the same packet.
     */
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
