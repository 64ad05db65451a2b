/*
 * Reads the GrabPack stack's tag once, when the screen is built. The active hand comes from
 * RightHandSlot, or is the empty stack when that key is absent, and the spare hands come from the
 * SpareHands list. The spares become buttons placed on a circle of radius 50 around a framed
 * centre slot that shows the active hand. Clicking a spare sends a SwapHandPacket with its 1-based
 * index and closes the screen. The stacks are built from the tag when the screen opens, so later
 * changes to the pack do not appear until it is reopened.
 */
package com.example.poppa.client.gui;

import com.example.poppa.network.PoppaPacketHandler;
import com.example.poppa.network.SwapHandPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class RadialMenuScreen extends Screen {

    /**
     * RADIUS is the distance in pixels from the screen centre to the centre of each spare slot.
     */
    private static final int RADIUS = 50;
    private static final int SLOT_SIZE = 24;

    private final ItemStack activeHand;
    private final List<ItemStack> spareHands = new ArrayList<>();

    public RadialMenuScreen(ItemStack grabPack) {
        super(Component.m_237115_("gui.poppa.radial_menu"));
        CompoundTag tag = grabPack.m_41784_();
        this.activeHand = tag.m_128441_("RightHandSlot") ? ItemStack.m_41712_(tag.m_128469_("RightHandSlot")) : ItemStack.f_41583_;
        // A pack with no SpareHands entry gives an empty list, and so a menu with no buttons
        // around the centre.
        ListTag spares = tag.m_128437_("SpareHands", 10);
        for (int i = 0; i < spares.size(); i++) {
            this.spareHands.add(ItemStack.m_41712_(spares.m_128728_(i)));
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // Spare hands around the active one, the first at the top, clockwise
        for (int i = 0; i < this.spareHands.size(); i++) {
            // The angle starts at -90 degrees, which is straight up because screen y grows
            // downward, and steps by 360 / n degrees. With 4 spares the angles are -90, 0, 90 and
            // 180: top, right, bottom, left, which runs clockwise on screen.
            double angle = Math.toRadians(-90.0 + 360.0 * i / this.spareHands.size());
            // The offset is rounded and then half a slot is taken off, so the slot is centred on
            // the point on the circle. On a 320x240 screen, the first of 4 spares has x = 160 + 0
            // - 12 = 148.
            int x = centerX + (int) Math.round(Math.cos(angle) * RADIUS) - SLOT_SIZE / 2;
            // For that same first slot, y = 120 - 50 - 12 = 58.
            int y = centerY + (int) Math.round(Math.sin(angle) * RADIUS) - SLOT_SIZE / 2;
            // A fresh local is made on each pass, so each button's lambda sends its own number.
            int targetIndex = i + 1; // SwapHandPacket counts spare hands from 1
            this.m_142416_(new HandSlotButton(x, y, this.spareHands.get(i), () -> selectHand(targetIndex)));
        }
    }

    private void selectHand(int targetIndex) {
        PoppaPacketHandler.INSTANCE.sendToServer(new SwapHandPacket(targetIndex));
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // The title is drawn RADIUS + SLOT_SIZE = 74 pixels above the centre. That is above the
        // top slot, whose top edge is 62 pixels above the centre.
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, centerX, centerY - RADIUS - SLOT_SIZE, 0xFFFFFF);

        // Active hand in the middle
        guiGraphics.m_280509_(centerX - SLOT_SIZE / 2, centerY - SLOT_SIZE / 2, centerX + SLOT_SIZE / 2, centerY + SLOT_SIZE / 2, 0x80000000);
        // The centre frame is as large as a spare slot but drawn in gold, which sets the active
        // hand apart.
        guiGraphics.m_280637_(centerX - SLOT_SIZE / 2, centerY - SLOT_SIZE / 2, SLOT_SIZE, SLOT_SIZE, 0xFFFFD700);
        // Moving in by 8 centres a 16-pixel item icon on the centre point.
        guiGraphics.m_280480_(this.activeHand, centerX - 8, centerY - 8);

        // The superclass draws the buttons after the centre slot, so they appear on top of it.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * A square button of SLOT_SIZE with an empty message. It draws its own backdrop, border and
     * hand icon, and runs the given action when pressed.
     */
    private static class HandSlotButton extends AbstractButton {
        private final ItemStack hand;
        private final Runnable action;

        public HandSlotButton(int x, int y, ItemStack hand, Runnable action) {
            super(x, y, SLOT_SIZE, SLOT_SIZE, Component.m_237119_());
            this.hand = hand;
            this.action = action;
        }

        @Override
        public void m_5691_() {
            action.run();
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // The border is white while m_198029_ is true and dark grey otherwise.
            int color = this.m_198029_() ? 0xFFFFFFFF : 0xFF373737;
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, 0x80000000);
            guiGraphics.m_280637_(this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, color);
            // (24 - 16) / 2 = 4 pixels in from each edge centres the 16-pixel icon in the slot.
            guiGraphics.m_280480_(this.hand, this.m_252754_() + (this.f_93618_ - 16) / 2, this.m_252907_() + (this.f_93619_ - 16) / 2);
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            this.m_168802_(narrationElementOutput);
        }
    }
}
