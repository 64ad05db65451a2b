/*
 * Empty signal message asking the server to drop the lemon stored in the sender's grab pack, with
 * the pack taken from the main hand first and then the off hand. The drop is refused when the
 * lemon's source hand reports busy, and spectators are ignored. On success, the HasLemon and
 * LemonSource tag entries are removed. A lemon item is then spawned just below eye height and
 * thrown along the look direction.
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

public class DropLemonPacket {
    public DropLemonPacket() {}
    public DropLemonPacket(FriendlyByteBuf buf) {}
    public void encode(FriendlyByteBuf buf) {}
    public static DropLemonPacket decode(FriendlyByteBuf buf) { return new DropLemonPacket(buf); }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Spectators cannot drop the lemon, and neither can a message with no sending player.
            if (player == null || player.m_5833_()) return;

            ItemStack backpack = player.m_21205_();
            if (!(backpack.m_41720_() instanceof GrabPackItem)) backpack = player.m_21206_();

            Item heldItem = backpack.m_41720_();
            if (heldItem instanceof GrabPackItem) {
                GrabPackItem gp = (GrabPackItem)heldItem;
                // Creating the tag here, when it is missing, means the later reads below always
                // find it.
                if (backpack.m_41784_().m_128471_("HasLemon")) {
                    String source = backpack.m_41783_().m_128461_("LemonSource");
                    // Only a BLUE, RED or PURPLE source whose hand reports busy blocks the drop;
                    // any other source lets it through.
                    boolean canDrop = true;
                    if (source.equals("BLUE") && gp.getHandStatus(backpack, HandProjectileEntity.HandType.BLUE)) canDrop = false;
                    if (source.equals("RED") && gp.getHandStatus(backpack, HandProjectileEntity.HandType.RED)) canDrop = false;
                    if (source.equals("PURPLE") && gp.getHandStatus(backpack, HandProjectileEntity.HandType.PURPLE)) canDrop = false;

                    if (canDrop) {
                        // The tag is cleared before spawning, so a repeated message cannot create
                        // a second lemon.
                        backpack.m_41783_().m_128379_("HasLemon", false);
                        backpack.m_41783_().m_128473_("LemonSource");
                        Level level = player.m_9236_();
                        ItemEntity lemonItem = new ItemEntity(level, player.m_20185_(), player.m_20188_() - 0.3, player.m_20189_(), new ItemStack(ModBlocks.LEMON.get()));
                        // Example: a player looking straight ahead along one axis throws the lemon
                        // at 0.5 blocks per tick along that axis.
                        lemonItem.m_20256_(player.m_20154_().m_82490_(0.5));
                        level.m_7967_(lemonItem);
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
