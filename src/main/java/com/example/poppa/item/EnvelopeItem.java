/*
 * Item that, when used, gives the player a grab pack, a blue hand, a cassette and a note, and
 * awards the poppa:welcome advancement. It also removes one envelope unless the player can build
 * instantly, and plays a sound. All of this runs only on the server side; the client does nothing
 * but return the same stack.
 */
package com.example.poppa.item;

import com.example.poppa.ModItems;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;

public class EnvelopeItem extends Item {
    public EnvelopeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // 1. 核心发放逻辑 (使用 Forge Utility 处理背包逻辑)
        if (!level.f_46443_) {
            // giveItemToPlayer drops any item that does not fit in the inventory, so a full
            // inventory still gets all four items.
            ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.GRABPACK.get()));
            ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.BLUE_HAND.get()));
            ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.CASSETTE.get()));
            ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.NOTE.get()));

            // 2. 授予成就 (手动遍历所有条件)
            if (player instanceof ServerPlayer serverPlayer) {
                // The advancement is looked up by id. If the server has no advancement with that
                // id, the lookup gives null and nothing is awarded.
                Advancement adv = serverPlayer.f_8924_.m_129889_().m_136041_(new ResourceLocation("poppa", "welcome"));
                if (adv != null) {
                    // Each criterion the advancement defines is awarded in turn, so the
                    // advancement completes no matter how many criteria it has.
                    for (String crit : adv.m_138325_().keySet()) {
                        serverPlayer.m_8960_().m_135988_(adv, crit);
                    }
                }
            }

            // The envelope is used up only when the player lacks the instant-build ability, so
            // creative players keep it.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }

            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        return InteractionResultHolder.m_19096_(stack);
    }
}
