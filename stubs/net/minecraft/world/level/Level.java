// Stand-in for Minecraft's Level: a small world.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_;
    public final Set<BlockPos> powered = new HashSet<>();
    public int blockUpdatesSent;
    private final Map<BlockPos, BlockEntity> entities = new LinkedHashMap<>();

    public Level(boolean clientSide) { f_46443_ = clientSide; }
    /**
     * Power is only membership in the powered set; Minecraft checks neighbouring redstone signals.
     */
    public boolean m_276867_(BlockPos pos) { return powered.contains(pos); }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { blockUpdatesSent++; }
    public BlockEntity m_7702_(BlockPos pos) { return entities.get(pos); }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        BlockEntity entity = ((BaseEntityBlock) state.m_60734_()).m_142194_(pos, state);
        entity.m_142339_(this);
        entities.put(pos, entity);
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void m_46463_() {
        for (BlockEntity entity : entities.values()) {
            BlockState state = entity.m_58900_();
            BlockEntityTicker ticker = ((BaseEntityBlock) state.m_60734_()).m_142354_(this, state, entity.m_58903_());
            if (ticker != null) ticker.m_155252_(this, entity.m_58899_(), state, entity);
        }
    }
}
