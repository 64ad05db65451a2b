/*
 * Removes the light block that a GrabPackItem stack recorded in its tag when such a stack leaves
 * an entity's equipment slot or its owner logs out. Both handlers act on the server side only and
 * pass stacks to cleanUpLight. That method reads HasLight and LightX, LightY and LightZ from the
 * stack's tag, removes the block if it is still a light block, and then clears HasLight. The tag
 * is the only state these handlers share with GrabPackItem.
 */
package com.example.poppa.event;

import com.example.poppa.GrabPackItem;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poppa", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GrabPackEvents {

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Same client-side check as in onPlayerLogOut, so the world is changed only on the server
        // side.
        if (event.getEntity().m_9236_().f_46443_) return;

        // Only the stack leaving the slot is checked, so a grab pack being equipped keeps its
        // light.
        ItemStack fromStack = event.getFrom();
        if (fromStack.m_41720_() instanceof GrabPackItem) {
            cleanUpLight(fromStack, event.getEntity().m_9236_());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();

        // Server side only
        if (level.f_46443_) return;

        // Every stack in both lists is passed on, because cleanUpLight itself skips empty stacks
        // and non-grab-pack stacks.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            cleanUpLight(stack, level);
        }

        for (ItemStack stack : player.m_150109_().f_35976_) {
            cleanUpLight(stack, level);
        }
    }

    private static void cleanUpLight(ItemStack stack, Level level) {
        if (!(stack.m_41720_() instanceof GrabPackItem)) return;

        CompoundTag tag = stack.m_41784_();
        if (tag.m_128471_("HasLight")) {
            BlockPos oldPos = new BlockPos(
                    tag.m_128451_("LightX"),
                    tag.m_128451_("LightY"),
                    tag.m_128451_("LightZ")
            );

            // The block is read and changed only when this check passes, but HasLight is still
            // reset below, so a failed check leaves the block in the world with no record of it.
            if (level.m_46749_(oldPos)) {
                BlockState oldState = level.m_8055_(oldPos);

                // Only remove the placed light block
                if (oldState.m_60713_(Blocks.f_152480_)) {
                    // A waterlogged light block leaves water behind
                    if (oldState.m_61138_(BlockStateProperties.f_61362_) && oldState.m_61143_(BlockStateProperties.f_61362_)) {
                        // Water's default state replaces the light, so a light placed in water
                        // does not leave a gap of air.
                        level.m_7731_(oldPos, Blocks.f_49990_.m_49966_(), 3);
                    } else {
                        // Otherwise just remove it
                        level.m_7471_(oldPos, false);
                    }
                }
            }
            // Clearing the flag makes any later call on the same stack do nothing, so a stack seen
            // twice is cleaned once.
            tag.m_128379_("HasLight", false);
        }
    }
}
