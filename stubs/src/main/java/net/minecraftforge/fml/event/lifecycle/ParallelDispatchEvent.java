// Stand-in for FML's ParallelDispatchEvent: a setup event whose queued work runs on the main thread (here, at once).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    /**
     * Forge's version returns a CompletableFuture and runs the work later on the main thread; this
     * one runs it at once and returns nothing.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
