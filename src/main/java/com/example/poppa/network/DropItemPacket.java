/*
 * Empty signal message sent from client to server, so encode writes nothing and decode just builds
 * a new instance. On receipt, the server looks for a GrabPackItem in the sender's main hand, then
 * in the off hand. If the pack's tag says it holds a lemon and the hand named as the lemon's
 * source is not busy, it clears the lemon entries. It then spawns a lemon item moving along the
 * player's look direction.
 */
package com.example.poppa.network;

import com.example.poppa.GrabPackItem;
import com.example.poppa.HandProjectileEntity;
import com.example.poppa.ModBlocks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class DropItemPacket {
    // 无参构造 (客户端发送信号用)
    public DropItemPacket() {}

    // 空的构造和序列化方法 (因为不需要传数据，只需要信号)
    public DropItemPacket(FriendlyByteBuf buf) {}
    public void encode(FriendlyByteBuf buf) {}
    public static DropItemPacket decode(FriendlyByteBuf buf) { return new DropItemPacket(buf); }

    // 逻辑处理
    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            // There is no sender when the message did not come from a player, so nothing is done.
            if (player == null) return;

            // 1. 找到托带
            ItemStack backpackStack = player.m_21205_();
            // The main hand is preferred. If neither hand holds a grab pack, the check below fails
            // and nothing happens.
            if (!(backpackStack.m_41720_() instanceof GrabPackItem)) {
                backpackStack = player.m_21206_();
            }

            Item heldItem = backpackStack.m_41720_();
            if (heldItem instanceof GrabPackItem) {
                GrabPackItem gp = (GrabPackItem)heldItem;
                // The first tag access creates the tag when it is missing, so the later reads
                // below find it present.
                if (backpackStack.m_41784_().m_128471_("HasLemon")) {
                    // 3. 确定使用的手
                    String source = backpackStack.m_41783_().m_128461_("LemonSource");

                    // 4. 冲突检测：对应的手状态为 true 时禁止丢弃
                    boolean isHandBusy = false;
                    if (source.equals("BLUE") && gp.getHandStatus(backpackStack, HandProjectileEntity.HandType.BLUE)) isHandBusy = true;
                    if (source.equals("RED") && gp.getHandStatus(backpackStack, HandProjectileEntity.HandType.RED)) isHandBusy = true;
                    if (source.equals("PURPLE") && gp.getHandStatus(backpackStack, HandProjectileEntity.HandType.PURPLE)) isHandBusy = true;

                    // A busy hand cancels the drop silently: the tag keeps the lemon and nothing
                    // spawns.
                    if (isHandBusy) {
                        // 对应的手正在使用中，无法丢出柠檬
                        return;
                    }

                    // 5. 生成柠檬实体
                    backpackStack.m_41783_().m_128379_("HasLemon", false);
                    backpackStack.m_41783_().m_128473_("LemonSource");

                    Level level = player.m_9236_();
                    // 在眼睛高度略下方生成
                    ItemEntity lemonEntity = new ItemEntity(level,
                            player.m_20185_(), player.m_20188_()-0.3, player.m_20189_(), new ItemStack(ModBlocks.LEMON.get()));

                    // The starting velocity is the look vector scaled by 0.3, a gentler toss than
                    // the 0.5 used by DropLemonPacket.
                    lemonEntity.m_20256_(player.m_20154_().m_82490_(0.3));
                    level.m_7967_(lemonEntity);
                }
            }
        });
        context.get().setPacketHandled(true);
    }
}
