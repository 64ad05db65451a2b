// Stand-in for Forge's ClientTooltipComponentManager: the factories turning an item's tooltip data into what the tooltip draws.
package net.minecraftforge.client.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class ClientTooltipComponentManager {
    public static final Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> FACTORIES = new HashMap<>();

    /** The client component for this data, from the factory registered for its class; null when there is none. */
    @Nullable
    public static ClientTooltipComponent createClientTooltipComponent(TooltipComponent data) {
        Function<TooltipComponent, ClientTooltipComponent> factory = FACTORIES.get(data.getClass());
        return factory == null ? null : factory.apply(data);
    }
}
