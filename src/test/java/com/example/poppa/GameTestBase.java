package com.example.poppa;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts each test where the game starts a job: the mod loaded by the host's loader, a new world with a stone floor
 * (y = 0, x and z from -8 to 8) and one player joined standing on it at (0.5, 1, 0.5).
 */
public abstract class GameTestBase {
    protected Minecraft mc;
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeEach
    void startGame() {
        ModLoader.load();
        this.mc = Minecraft.m_91087_();
        this.server = new MinecraftServer();
        this.level = this.server.overworld();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) this.level.m_46597_(new BlockPos(x, 0, z), Blocks.f_50069_.m_49966_());
        }
        this.player = this.server.join("Dev", new BlockPos(0, 1, 0));
        this.mc.m_91152_(null);
    }

    /** The client half of the joined player. */
    protected LocalPlayer local() {
        return this.mc.f_91074_;
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) this.server.tick();
    }

    /** Puts the stack in the selected hotbar slot (the main hand of both halves, which share the inventory). */
    protected ItemStack hold(ItemStack stack) {
        this.player.m_150109_().f_35974_.set(this.player.m_150109_().f_35977_, stack);
        return stack;
    }

    /** A GrabPack loaded the way a player loads it: each item right-clicked onto the pack in an inventory. */
    protected ItemStack grabPackWith(Item... items) {
        ItemStack pack = new ItemStack(ModItems.GRABPACK.get());
        for (Item item : items) {
            ItemStack cursor = new ItemStack(item);
            pack.m_41720_().m_142305_(pack, cursor, null, ClickAction.SECONDARY, this.player, new SlotAccess() {
                @Override
                public ItemStack get() {
                    return cursor;
                }

                @Override
                public boolean m_142104_(ItemStack stack) {
                    return false;
                }
            });
        }
        return pack;
    }

    /** Turns both halves of the player to look along the given yaw and pitch (degrees). */
    protected void look(float yRot, float xRot) {
        for (net.minecraft.world.entity.player.Player half : new net.minecraft.world.entity.player.Player[] {this.player, local()}) {
            half.m_146922_(yRot);
            half.m_146926_(xRot);
        }
    }
}
