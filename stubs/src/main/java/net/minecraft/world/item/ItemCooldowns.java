// Stand-in for Minecraft 1.20.1's ItemCooldowns: a player's per-item cooldowns; nothing here puts an item on cooldown, so none is on one.
package net.minecraft.world.item;

public class ItemCooldowns {
    public boolean m_41519_(Item item) {
        return false;
    }
}
