package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.example.poppa.client.screen.HandCrafterScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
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
        // The mod loads before the server and player are made, so both see its blocks and items.
        ModLoader.load();
        this.mc = Minecraft.m_91087_();
        this.server = new MinecraftServer();
        this.level = this.server.overworld();
        // A 17 by 17 stone floor at y = 0.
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
        // Only the server ticks here; client frames are drawn only by explicit renderFrame calls.
        for (int i = 0; i < ticks; i++) this.server.tick();
    }

    /** Puts the stack in the selected hotbar slot (the main hand of both halves, which share the inventory). */
    protected ItemStack hold(ItemStack stack) {
        // The stored stack is the one returned, so tests read its tag while the game changes it.
        this.player.m_150109_().f_35974_.set(this.player.m_150109_().f_35977_, stack);
        return stack;
    }

    /** A GrabPack loaded the way a player loads it: each item right-clicked onto the pack in an inventory. */
    protected ItemStack grabPackWith(Item... items) {
        ItemStack pack = new ItemStack(ModItems.GRABPACK.get());
        for (Item item : items) {
            ItemStack cursor = new ItemStack(item);
            // Each item sits on its own cursor stack and reaches the pack as a SECONDARY (right)
            // click with no slot; the access's second method always returns false.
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
        // Both halves are turned so the server fires where the client looks.
        for (net.minecraft.world.entity.player.Player half : new net.minecraft.world.entity.player.Player[] {this.player, local()}) {
            half.m_146922_(yRot);
            half.m_146926_(xRot);
        }
    }

    /** Turns both halves to look at a point (from the client half's eyes). */
    protected void lookAt(double x, double y, double z) {
        Vec3 d = new Vec3(x, y, z).m_82546_(local().m_146892_());
        // Yaw is atan2(-dx, dz): a point straight toward +x (dx 1, dz 0) gives -90, east. Pitch is
        // negative upward: dy 1 over a horizontal distance of 1 gives -45.
        look((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)),
                (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
    }

    /** Looks at the middle of a block (the ray goes on through it to the block's shape). */
    protected void lookAt(BlockPos pos) {
        lookAt(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
    }

    /** One click of a mouse button (0 left, 1 right): pressed and released, with no tick. */
    protected void clickMouse(int button) {
        // No tick follows, so callers tick when they need the game to act.
        this.mc.pressMouse(button);
        this.mc.releaseMouse(button);
    }

    /** A left click, with no tick. */
    protected void leftClick() {
        clickMouse(0);
    }

    /** A right click, with no tick. */
    protected void rightClick() {
        clickMouse(1);
    }

    /** One press of a key (a GLFW key code), then a tick for the game to act on it. */
    protected void press(int key) {
        this.mc.pressKey(key);
        this.mc.releaseKey(key);
        tick(1);
    }

    /** How many times the level has played the sound so far. */
    protected long played(SoundEvent sound) {
        // Counts every play since the level was made, so counts add up across one test.
        return this.level.playedSounds.stream().filter(s -> s.sound() == sound).count();
    }

    /** The entities of a type around the player (its box grown by 64 blocks each way). */
    protected <T extends Entity> List<T> nearby(Class<T> type) {
        return this.level.m_45976_(type, this.player.m_20191_().m_82400_(64));
    }

    /** The GrabPack hands out in the world around the player, whoever fired them. */
    protected List<HandProjectileEntity> hands() {
        return nearby(HandProjectileEntity.class);
    }

    /** Moves the mouse onto the middle of a slot of the open container screen. */
    protected void moveMouseTo(AbstractContainerScreen<?> screen, Slot slot) {
        // A slot's position is its top-left corner; +8 reaches the middle of its 16-pixel square.
        this.mc.moveMouse(screen.getGuiLeft() + slot.f_40220_ + 8, screen.getGuiTop() + slot.f_40221_ + 8);
    }

    /** Places a hand crafter at (0, 1, 2) and right-clicks it looking down at it (the button held for a tick); its screen opens. */
    protected HandCrafterScreen openHandCrafter() {
        this.level.m_46597_(new BlockPos(0, 1, 2), ModBlocks.HAND_CRAFTER_BLOCK.get().m_49966_());
        // Pitch 30 looks down: from eyes 1.62 above the floor, 1.5 blocks ahead the ray is 0.87
        // lower, at y 1.75, on the crafter's near face.
        look(0, 30);
        this.mc.pressMouse(1);
        // The button stays held across one tick so the game acts on the use.
        tick(1);
        this.mc.releaseMouse(1);
        return assertInstanceOf(HandCrafterScreen.class, this.mc.f_91080_);
    }

    /** A cobblestone wall across x (y 1 to 4, z -2 to 2), for a player looking east to fire at. */
    protected void cobbleWall(int x) {
        for (int y = 1; y <= 4; y++) for (int z = -2; z <= 2; z++) this.level.m_46597_(new BlockPos(x, y, z), Blocks.f_50652_.m_49966_());
    }
}
