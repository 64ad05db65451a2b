/*
 * Gives a player one starter envelope on login unless the ReceivedStarterEnvelope flag is already
 * set in their persistent data, then sets that flag so later logins skip it.
 */
package com.example.poppa.event;

import com.example.poppa.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poppa", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerJoinEvent {

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();

        // Runs only where f_46443_ is false, so the item and flag are handled on one side.
        if (!player.m_9236_().f_46443_) {
            // Kept under the tag Forge copies to the new player entity when the player respawns
            CompoundTag tag = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);

            if (!tag.m_128471_("ReceivedStarterEnvelope")) {
                ItemStack envelope = new ItemStack(ModItems.ENVELOPE.get());
                // If m_36054_ returns false, the envelope is passed to m_36176_ instead.
                if (!player.m_150109_().m_36054_(envelope)) {
                    player.m_36176_(envelope, false);
                }

                tag.m_128379_("ReceivedStarterEnvelope", true);
                // Putting the tag back under PERSISTED_NBT_TAG stores the flag whether or not the
                // tag obtained above was already attached to the persistent data.
                player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, tag);
            }
        }
    }
}
