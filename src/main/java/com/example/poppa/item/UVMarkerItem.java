/*
 * Item that, used on a sign block, hides each non-empty line of the sign's front text. The visible
 * line becomes empty, and the old wording, prefixed with "UV:", is kept in the style's insertion
 * field. The rewrite happens only on the server. When at least one line changed, the sign is saved
 * and re-sent to clients, and the using player hears a sound and receives the poppa:nobody_saw
 * advancement. Used on any other block, the item passes.
 */
package com.example.poppa.item;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;

public class UVMarkerItem extends Item {
    public UVMarkerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();

        BlockEntity be = level.m_7702_(pos);
        // 检查是否是告示牌
        if (be instanceof SignBlockEntity sign) {
            if (!level.f_46443_) {
                // 标记是否成功涂抹了至少一行
                boolean changed = false;
                // 逐行扫描文字 (索引 0, 1, 2, 3)
                // 构造新文本
                SignText newText = sign.m_277142_(); // 获取正面的 SignText 对象

                for (int i = 0; i < 4; ++i) {
                    // 获取当前行的文本
                    Component currentLine = newText.m_277138_(i, false); // false = 获取原始文本(不经过过滤)
                    String rawText = currentLine.getString();

                    // 如果这一行有字
                    if (!rawText.isEmpty()) {
                        // 替换为隐形文本：显示内容为空
                        // 原文加上 "UV:" 前缀存入样式的 insertion 字段
                        Component invisibleText = Component.m_237113_("")
                                .m_130948_(Style.f_131099_.m_131138_("UV:" + rawText));

                        // 替换该行
                        newText = newText.m_276913_(i, invisibleText);
                        changed = true;
                    }
                }

                if (changed) {
                    // 应用修改：SignText -> SignBlockEntity
                    sign.m_276956_(newText, true);
                    // The sign is marked as changed so it is saved. The unchanged block state is
                    // then passed as both old and new state, which pushes the rewritten sign data
                    // to clients; flag 3 also notifies neighbours.
                    sign.m_6596_();
                    BlockState state = level.m_8055_(pos);
                    level.m_7260_(pos, state, state, 3);

                    // 播放音效与成就
                    if (context.m_43723_() != null) {
                        context.m_43723_().m_5496_(SoundEvents.f_144153_, 1.0F, 1.0F);
                        if (context.m_43723_() instanceof ServerPlayer serverPlayer) {
                            Advancement adv = serverPlayer.f_8924_.m_129889_().m_136041_(new ResourceLocation("poppa", "nobody_saw"));
                            if (adv != null) {
                                for (String crit : adv.m_138325_().keySet()) {
                                    serverPlayer.m_8960_().m_135988_(adv, crit);
                                }
                            }
                        }
                    }
                    return InteractionResult.SUCCESS;
                }
            }
            // Reached on the client, and on the server when no line had text; the result returned
            // depends on which side is running.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Blocks without a sign block entity are left to other handlers.
        return InteractionResult.PASS;
    }
}
