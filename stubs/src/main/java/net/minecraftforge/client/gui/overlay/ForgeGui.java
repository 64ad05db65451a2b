// Stand-in for Forge's ForgeGui: the HUD, drawn each frame as its overlays in order, each between RenderGuiOverlayEvent.Pre and Post.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui {
    public static final ResourceLocation GUI_ICONS_LOCATION = new ResourceLocation("textures/gui/icons.png");
    public static final ResourceLocation WIDGETS_LOCATION = new ResourceLocation("textures/gui/widgets.png");

    private final Minecraft minecraft;
    /** The overlays in drawing order: vanilla's, with those of RegisterGuiOverlaysEvent put in. */
    public final List<NamedGuiOverlay> overlays = new ArrayList<>();

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) this.overlays.add(overlay.type());
    }

    public Minecraft getMinecraft() {
        return this.minecraft;
    }

    /** Draws one frame of the HUD; a cancelled Pre skips that overlay and its Post. */
    public void m_280421_(GuiGraphics graphics, float partialTick) {
        int width = this.minecraft.m_91268_().m_85445_();
        int height = this.minecraft.m_91268_().m_85446_();
        for (NamedGuiOverlay overlay : List.copyOf(this.overlays)) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(this.minecraft.m_91268_(), graphics, overlay))) continue;
            overlay.overlay().render(this, graphics, partialTick, width, height);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(this.minecraft.m_91268_(), graphics, overlay));
        }
    }
}
