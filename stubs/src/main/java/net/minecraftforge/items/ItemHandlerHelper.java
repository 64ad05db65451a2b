// Stand-in for Forge's ItemHandlerHelper: gives an item to a player (into the inventory, the rest dropped at the player).
package net.minecraftforge.items;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemHandlerHelper {
    /**
     * Puts the stack into the player's inventory, with the pickup sound if any of it went in; what does not fit
     * is dropped at the player's feet (on the server side).
     */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        if (stack.m_41619_()) return;
        Level level = player.m_9236_();
        int before = stack.m_41613_();
        player.m_150109_().m_36054_(stack);
        if (stack.m_41613_() < before) {
            float pitch = ((level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.7F + 1.0F) * 2.0F;
            level.m_6263_(null, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, pitch);
        }
        if (!stack.m_41619_() && !level.f_46443_) {
            ItemEntity item = new ItemEntity(level, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), stack);
            item.m_32010_(40);
            item.m_20334_(0.0, item.m_20184_().f_82480_, 0.0);
            level.m_7967_(item);
        }
    }
}
