// Stand-in for Forge's RegisterKeyMappingsEvent: key mappings registered here join the options' list, which the input reaches.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    public void register(KeyMapping key) {
        if (!this.options.keyMappings.contains(key)) this.options.keyMappings.add(key);
    }
}
