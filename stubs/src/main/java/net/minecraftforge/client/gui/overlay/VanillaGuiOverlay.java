// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD layers the mod names, each recording what vanilla would draw.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    /** The hotbar: its frame and the nine hotbar items. */
    HOTBAR("hotbar", (gui, graphics, partialTick, width, height) -> {
        Minecraft mc = gui.getMinecraft();
        if (mc.f_91074_ == null) return;
        int x = width / 2 - 91;
        graphics.m_280218_(ForgeGui.WIDGETS_LOCATION, x, height - 22, 0, 0, 182, 22);
        for (int slot = 0; slot < 9; slot++) {
            graphics.m_280480_(mc.f_91074_.m_150109_().m_8020_(slot), x + 3 + slot * 20, height - 19);
        }
    }),
    /** The crosshair, drawn in first person only. */
    CROSSHAIR("crosshair", (gui, graphics, partialTick, width, height) -> {
        if (gui.getMinecraft().f_91066_.m_92176_().m_90612_()) {
            graphics.m_280218_(ForgeGui.GUI_ICONS_LOCATION, (width - 15) / 2, (height - 15) / 2, 0, 0, 15, 15);
        }
    });

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id, IGuiOverlay overlay) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), overlay);
    }

    public ResourceLocation id() {
        return this.type.id();
    }

    public NamedGuiOverlay type() {
        return this.type;
    }
}
