// Stand-in for Forge's RegisterClientTooltipComponentFactoriesEvent: factories registered here draw the items' tooltip data.
package net.minecraftforge.client.event;

import java.util.function.Function;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientTooltipComponentFactoriesEvent extends Event {
    @SuppressWarnings("unchecked")
    public <T extends TooltipComponent> void register(Class<T> type, Function<? super T, ? extends ClientTooltipComponent> factory) {
        // A second factory for the same type silently replaces the first here, while Forge throws.
        ClientTooltipComponentManager.FACTORIES.put(type, data -> factory.apply((T) data));
    }
}
