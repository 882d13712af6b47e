// Does the host's part: loads the mod as Forge would, then places, powers and ticks both gates.
import com.example.trafficcontrol.TrafficControl;
import com.example.trafficcontrol.blockentity.*;
import com.example.trafficcontrol.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class GateExample {
    public static void main(String[] args) {
        // Constructing the mod only queues registrations; posting the bus runs them, and the
        // RegistryObject lookups below would throw before that.
        new TrafficControl();
        FMLJavaModLoadingContext.get().getModEventBus().post();
        Level level = new Level(false);
        BlockPos crossingPos = new BlockPos(0, 64, 0), pedestrianPos = new BlockPos(4, 64, 0);
        // Placing the state also creates its block entity, which the casts below read back.
        level.m_46597_(crossingPos, ModBlocks.CROSSING_GATE.get().m_49966_());
        level.m_46597_(pedestrianPos, ModBlocks.PEDESTRIAN_GATE.get().m_49966_());
        var crossing = (CrossingGateBlockEntity) level.m_7702_(crossingPos);
        var pedestrian = (PedestrianGateBlockEntity) level.m_7702_(pedestrianPos);
        level.powered.addAll(java.util.List.of(crossingPos, pedestrianPos));
        // The pedestrian gate waits its 40-tick delay, then moves 0.8 a tick and reaches -90 at
        // tick 153.
        for (int tick = 1; tick <= 320; tick++) {
            // Dropping power at tick 171 leaves the pedestrian gate shut, since its closing flag
            // holds until setActive(false).
            if (tick == 171) {
                level.powered.clear();
                System.out.println("power off");
            }
            level.m_46463_();
            if (tick % 5 == 0) System.out.printf("tick %3d  crossing %6.1f %-6s  pedestrian %6.1f%n", tick,
                    crossing.getGateRotation(), crossing.getFlashState(), pedestrian.getGateAngle(1f));
        }
    }
}
