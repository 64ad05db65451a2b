// Stand-in for Minecraft 1.20.1's GuiGraphics: the GUI drawing calls, each recorded in order (text, fills, outlines, textures, items, tooltips).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;
import net.minecraftforge.common.MinecraftForge;

public class GuiGraphics {
    /**
     * One drawing call: kind is "fill", "outline", "blit", "text", "item", "decorations", "scissor" or "scissor_off";
     * text for text, texture for blits, stack for items; x, y, width, height and color as the call gave them.
     */
    public record Draw(String kind, @Nullable String text, @Nullable ResourceLocation texture, @Nullable ItemStack stack, int x, int y, int width,
            int height, int color) {
    }

    /** Every drawing call, in order. */
    public final List<Draw> drawn = new ArrayList<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The text drawn, in order. */
    public List<String> texts() {
        return this.drawn.stream().filter(draw -> draw.kind().equals("text")).map(Draw::text).toList();
    }

    /** The textures drawn, in order. */
    public List<ResourceLocation> textures() {
        return this.drawn.stream().filter(draw -> draw.kind().equals("blit")).map(Draw::texture).toList();
    }

    public PoseStack m_280168_() {
        return this.pose;
    }

    private void record(String kind, @Nullable String text, @Nullable ResourceLocation texture, @Nullable ItemStack stack, int x, int y, int width,
            int height, int color) {
        this.drawn.add(new Draw(kind, text, texture, stack, x, y, width, height, color));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        this.record("fill", null, null, null, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color);
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        // One record stands for the whole outline, where Minecraft's renderOutline draws it as
        // four one-pixel fills.
        this.record("outline", null, null, null, x, y, width, height, color);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // The uv and texture size are ignored and only the target rectangle and texture are kept,
        // unlike Minecraft, which samples that region of the texture.
        this.record("blit", null, texture, null, x, y, width, height, -1);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        this.record("blit", null, texture, null, x, y, width, height, -1);
    }

    private int drawText(Font font, String text, int x, int y, int color) {
        this.record("text", text, null, null, x, y, font.m_92895_(text), font.f_92710_, color);
        return x + font.m_92895_(text);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return this.drawText(font, text, x, y, color) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return this.m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return this.m_280614_(font, text, x, y, color, true);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        this.m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        this.m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) this.record("item", null, null, stack, x, y, 16, 16, -1);
    }

    /** The count of a stack of more than one. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the count is recorded; Minecraft also draws the durability bar and the cooldown
        // overlay here.
        if (!stack.m_41619_() && stack.m_41613_() != 1) {
            String count = String.valueOf(stack.m_41613_());
            this.record("decorations", count, null, stack, x + 19 - 2 - font.m_92895_(count), y + 6 + 3, font.m_92895_(count), font.f_92710_, 0xFFFFFF);
        }
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        this.record("scissor", null, null, null, x1, y1, x2 - x1, y2 - y1, -1);
    }

    public void m_280618_() {
        this.record("scissor_off", null, null, null, 0, 0, 0, 0, -1);
    }

    /** A one-line text tooltip at the mouse. */
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        this.drawTooltip(font, List.of(new TextLine(text.getString())), mouseX, mouseY);
    }

    /**
     * An item's tooltip: its hover text lines, then the client component made from its tooltip data (by the registered factory);
     * drawn unless RenderTooltipEvent.Pre is cancelled.
     */
    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        List<Component> lines = new ArrayList<>();
        // Only the item's hover text is gathered, without the hover name that Minecraft puts first
        // through the stack's full tooltip lines.
        stack.m_41720_().m_7373_(stack, this.minecraft.f_91073_, lines, TooltipFlag.NORMAL);
        List<ClientTooltipComponent> components = new ArrayList<>();
        for (Component line : lines) components.add(new TextLine(line.getString()));
        Optional<TooltipComponent> image = stack.m_41720_().m_142422_(stack);
        image.map(ClientTooltipComponentManager::createClientTooltipComponent).ifPresent(components::add);
        if (MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.Pre(stack))) return;
        this.drawTooltip(font, components, mouseX, mouseY);
    }

    private void drawTooltip(Font font, List<ClientTooltipComponent> components, int mouseX, int mouseY) {
        int x = mouseX + 12;
        int y = mouseY - 12;
        for (ClientTooltipComponent component : components) {
            component.m_183452_(font, x, y, this);
            // Lines are stacked with no extra gap, where Minecraft leaves two more pixels under
            // the first line and moves the box to stay on screen.
            y += component.m_142103_();
        }
    }

    /** A line of tooltip text. */
    private record TextLine(String text) implements ClientTooltipComponent {
        @Override
        public int m_142103_() {
            return 10;
        }

        @Override
        public int m_142069_(Font font) {
            return font.m_92895_(this.text);
        }

        @Override
        public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
            guiGraphics.drawText(font, this.text, x, y, 0xFFFFFF);
        }
    }
}
