// Stand-in for Minecraft 1.20.1's ItemCooldowns: per-item cooldowns of a player, counted down each tick.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    public boolean m_41519_(Item item) {
        return this.cooldowns.containsKey(item);
    }

    /** Puts the item on cooldown for {@code ticks} ticks. */
    public void m_41524_(Item item, int ticks) {
        if (ticks > 0) this.cooldowns.put(item, ticks);
    }

    public void m_41518_() {
        Iterator<Map.Entry<Item, Integer>> it = this.cooldowns.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Item, Integer> cooldown = it.next();
            if (cooldown.getValue() <= 1) it.remove();
            else cooldown.setValue(cooldown.getValue() - 1);
        }
    }
}
