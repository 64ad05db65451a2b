// Stand-in for Forge's ServerStartingEvent: fired on the Forge bus when the integrated server starts.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
