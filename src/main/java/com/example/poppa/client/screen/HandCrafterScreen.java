/*
 * Draws the hand crafter's container screen: a centred background texture plus a vertical charge
 * bar for a battery in craft slot 3. The bar is filled from a strip of the same texture. The
 * render override wraps the inherited rendering with one call before it and one call after it,
 * which fixes their layering.
 */
package com.example.poppa.client.screen;

import com.example.poppa.ModItems;
import com.example.poppa.inventory.HandCrafterMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class HandCrafterScreen extends AbstractContainerScreen<HandCrafterMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("poppa", "textures/gui/hand_crafter_gui.png");

    public HandCrafterScreen(HandCrafterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97728_ = 105;
        this.f_97729_ = 5;
        this.f_97730_ = 8;
        this.f_97731_ = 74;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, TEXTURE);

        // Centres the panel: its left edge sits at half the leftover width, (f_96543_ - f_97726_)
        // / 2, and the top edge is found the same way.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        // Отображение заряда батареи
        ItemStack battery = this.f_97732_.craftSlots.m_8020_(3);
        // The bar appears only for a non-empty stack of the mod's battery item.
        if (!battery.m_41619_() && battery.m_150930_(ModItems.BATTERY.get())) {
            int maxDamage = battery.m_41776_();
            int currentDamage = battery.m_41773_();
            // Charge is remaining durability over the maximum: max 100 and damage 25 give 0.75, so
            // barHeight is (int)(36 * 0.75) = 27.
            float chargePercent = (float) (maxDamage - currentDamage) / maxDamage;

            // The bar's bottom stays at y + 53 and the bar grows upward. Its source rectangle
            // starts at v = 36 - barHeight, so the lower part of the 36-pixel strip is shown.
            int barMaxHeight = 36;
            int barHeight = (int)(barMaxHeight * chargePercent);

            // Рисуем заполнение бара (из текстуры на 176, 36)
            graphics.m_280218_(TEXTURE, x + 8, y + 53 - barHeight, 176, 36 - barHeight, 4, barHeight);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Call order sets layering: m_280273_ paints before the inherited rendering, and m_280072_
        // paints after it, so the latter sits on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
