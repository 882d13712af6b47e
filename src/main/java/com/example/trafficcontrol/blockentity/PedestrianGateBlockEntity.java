/*
 * Animates a pedestrian gate arm between open at 0 degrees and closed at -90 degrees, driven by
 * the redstone value and by calls to startClosing or startOpening. When the level's f_46443_ flag
 * is false, tick first decides whether to begin closing or opening; it then waits out the close
 * delay and moves the arm 0.8 degrees per tick. tick and the start methods share the closing and
 * opening flags, the angle and the delay counter, and all of these are saved and synced under the
 * same tag keys. getGateAngle blends the previous and current angle for display.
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

public class PedestrianGateBlockEntity extends BlockEntity {

    private static final float OPEN_ANGLE = 0.0f;
    private static final float CLOSED_ANGLE = -90.0f;
    private static final float SPEED = 0.8f;

    /**
     * prevGateAngle holds the angle from before the latest tick so that getGateAngle can
     * interpolate. configuredCloseDelay is the wait in ticks before a closing arm starts to move,
     * 40 by default.
     */
    private float gateAngle = OPEN_ANGLE;
    private float prevGateAngle = OPEN_ANGLE;
    private boolean closing = false;
    private boolean opening = false;
    private int closeDelayTicks = 0;
    private int configuredCloseDelay = 40;

    public PedestrianGateBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PEDESTRIAN_GATE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, PedestrianGateBlockEntity be) {
        be.prevGateAngle = be.gateAngle;

        boolean redstoneActive = level.m_276867_(pos);
        // Computed before the start calls below. Once closing is set it stays set after the signal
        // drops; only startOpening, called directly or through setActive(false), clears it.
        boolean shouldClose = redstoneActive || be.closing;

        if (!level.f_46443_) {
            // Closing begins only while the arm is not yet down and closing is not already set.
            // Opening begins only when nothing holds the gate closed and the arm is below open.
            if (redstoneActive && be.gateAngle > CLOSED_ANGLE && !be.closing) {
                be.startClosing();
            } else if (!redstoneActive && !be.closing && be.gateAngle < OPEN_ANGLE && !be.opening) {
                be.startOpening();
            }
        }

        if (shouldClose) {
            // Count down the close delay before the arm starts moving
            if (be.closeDelayTicks > 0) {
                be.closeDelayTicks--;
            } else {
                be.gateAngle -= SPEED;
                if (be.gateAngle <= CLOSED_ANGLE) {
                    be.gateAngle = CLOSED_ANGLE;
                }
            }
        } else {
            // The delay is recharged on every tick that is not closing, so each close starts with
            // the full wait, even one that reverses a half-open arm.
            be.gateAngle += SPEED;
            if (be.gateAngle >= OPEN_ANGLE) {
                be.gateAngle = OPEN_ANGLE;
                be.opening = false;
            }
            be.closeDelayTicks = be.configuredCloseDelay;
        }

        // The entity is flagged and synced only on ticks where the angle moved, so an idle gate
        // sends no updates.
        if (be.gateAngle != be.prevGateAngle) {
            be.m_6596_();
            if (!level.f_46443_) {
                level.m_7260_(pos, state, state, 3);
            }
        }
    }

    public void setActive(boolean active) {
        if (active) {
            startClosing();
        } else {
            startOpening();
        }
    }

    public void startClosing() {
        closing = true;
        opening = false;
        // The wait is reset only from the fully open position; otherwise the counter left by tick
        // is kept.
        if (gateAngle >= OPEN_ANGLE) {
            closeDelayTicks = configuredCloseDelay;
        }
        m_6596_();
    }

    public void startOpening() {
        opening = true;
        closing = false;
        m_6596_();
    }

    /**
     * Linear blend between the two angles; for example, previous -10, current -10.8 and
     * partialTick 0.5 give -10.4.
     */
    public float getGateAngle(float partialTick) {
        return prevGateAngle + (gateAngle - prevGateAngle) * partialTick;
    }

    /**
     * The 0.1-degree margins accept angles that stop just short of the limits.
     */
    public boolean isGateOpen() {
        return gateAngle >= OPEN_ANGLE - 0.1f;
    }

    public boolean isGateClosed() {
        return gateAngle <= CLOSED_ANGLE + 0.1f;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing Angle key means open, and a missing ConfigDelay means 40. Copying the angle
        // into prevGateAngle keeps the first interpolation from sweeping in from an old value.
        gateAngle = tag.m_128441_("Angle") ? tag.m_128457_("Angle") : OPEN_ANGLE;
        prevGateAngle = gateAngle;
        closing = tag.m_128471_("Closing");
        opening = tag.m_128471_("Opening");
        closeDelayTicks = tag.m_128451_("DelayTicks");
        configuredCloseDelay = tag.m_128441_("ConfigDelay") ? tag.m_128451_("ConfigDelay") : 40;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128350_("Angle", gateAngle);
        tag.m_128379_("Closing", closing);
        tag.m_128379_("Opening", opening);
        tag.m_128405_("DelayTicks", closeDelayTicks);
        tag.m_128405_("ConfigDelay", configuredCloseDelay);
    }

    @Override
    public CompoundTag m_5995_() {
        // Reuses the save method so the sync tag carries the same keys as saved data;
        // handleUpdateTag reads it back through the load method.
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        handleUpdateTag(pkt.m_131708_());
    }

    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
