/*
 * Renders a grab-pack tooltip as item slots: a left column with the glowby and rings stacks, a
 * column for the left hand, and a two-row grid for the right hands. The width method and the
 * render method compute the same slot count, min(8, rightHands size + 1). The grid therefore shows
 * one trailing empty slot until eight slots are visible, and the reported width grows by 20 pixels
 * for each grid column.
 */
package com.example.poppa.client.screen;

import com.example.poppa.inventory.GrabPackTooltipData;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

public class ClientGrabPackTooltip implements ClientTooltipComponent {
    private final GrabPackTooltipData data;

    public ClientGrabPackTooltip(GrabPackTooltipData data) {
        this.data = data;
    }

    @Override
    public int m_142103_() {
        // A fixed 40 fits the two 20-pixel rows that every column uses.
        return 40;
    }

    @Override
    public int m_142069_(Font font) {
        int baseWidth = 46; // Rings + Glowby + Left Hand + Padding
        // Example: three right hands give min(8, 4) = 4 slots, then ceil(4 / 2.0) = 2 columns, so
        // the width is 46 + 2 * 20 = 86.
        int visibleRightSlots = Math.min(8, data.rightHands().size() + 1);
        int cols = (int) Math.ceil(visibleRightSlots / 2.0);
        return baseWidth + (cols * 20);
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        // Левая колонка
        drawSlot(guiGraphics, font, x, y, data.glowby(), false);
        drawSlot(guiGraphics, font, x, y + 20, data.rings(), false);

        // Колонка Левой руки
        drawSlot(guiGraphics, font, x + 24, y, data.leftHand(), false);

        // Колонка Правой руки (сетка 2xN)
        int visibleRightSlots = Math.min(8, data.rightHands().size() + 1);
        for (int i = 0; i < visibleRightSlots; i++) {
            // Slots fill the top row and then the bottom row before moving right, so index 2 lands
            // in column 1, row 0.
            int col = i / 2;
            int row = i % 2;

            int slotX = x + 48 + col * 20;
            int slotY = y + row * 20;

            ItemStack stack = i < data.rightHands().size() ? data.rightHands().get(i) : ItemStack.f_41583_;
            // Only the first right-hand slot gets the gold frame, and only when it holds a stack.
            boolean isActive = (i == 0) && !stack.m_41619_();

            drawSlot(guiGraphics, font, slotX, slotY, stack, isActive);
        }
    }

    private void drawSlot(GuiGraphics guiGraphics, Font font, int x, int y, ItemStack stack, boolean isActive) {
        guiGraphics.m_280509_(x, y, x + 18, y + 18, 0x80000000);
        // Желтый цвет для активной руки
        int color = isActive ? 0xFFFFD700 : 0xFF373737;
        guiGraphics.m_280637_(x, y, 18, 18, color);

        if (!stack.m_41619_()) {
            guiGraphics.m_280480_(stack, x + 1, y + 1);
            guiGraphics.m_280370_(font, stack, x + 1, y + 1);
        }
    }
}
