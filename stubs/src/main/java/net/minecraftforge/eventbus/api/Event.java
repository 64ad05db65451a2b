// Stand-in for Forge's Event: the base of every event posted on a bus, with cancellation.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return this.canceled;
    }

    /**
     * Unlike Forge, which throws for events not marked cancelable, every event here accepts this.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
