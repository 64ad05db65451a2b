// Stand-in for Forge's RegisterGuiOverlaysEvent: overlays registered here are put among the HUD's, under the mod's namespace.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;
    private final List<NamedGuiOverlay> overlays;

    /** For the mod of this namespace, registering into the game's HUD. */
    public RegisterGuiOverlaysEvent(String namespace) {
        this.namespace = namespace;
        this.overlays = Minecraft.m_91087_().f_91065_.overlays;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        this.overlays.add(new NamedGuiOverlay(new ResourceLocation(this.namespace, id), overlay));
    }
}
