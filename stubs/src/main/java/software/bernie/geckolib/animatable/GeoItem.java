// Stand-in for GeckoLib 4's GeoItem: an item animated per stack, the stack's instance id kept in its GeckoLibID tag.
package software.bernie.geckolib.animatable;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public interface GeoItem extends SingletonGeoAnimatable {
    String ID_NBT_KEY = "GeckoLibID";

    /** The stack's instance id; a stack without one gets the server's next free id (ids start at 1). */
    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_(ID_NBT_KEY)) return tag.m_128454_(ID_NBT_KEY);
        long id = IdCounter.NEXT.incrementAndGet();
        tag.m_128356_(ID_NBT_KEY, id);
        return id;
    }
}

/** The server's last handed-out instance id. */
final class IdCounter {
    static final AtomicLong NEXT = new AtomicLong();

    private IdCounter() {
    }
}
