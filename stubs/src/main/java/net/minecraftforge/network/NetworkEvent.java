// Stand-in for Forge's NetworkEvent: a channel message's arrival, with the Context its handler is called with.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a message handler learns about the message: who sent it, and where its work runs. */
    public static class Context {
        @Nullable
        private final ServerPlayer sender;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent a client-to-server message; null for a message to the client. */
        @Nullable
        public ServerPlayer getSender() {
            return this.sender;
        }

        /** Runs the work on the receiving side's thread: in the one-threaded game, at once. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        /** Nothing here asks whether a message was handled, so the mark is not kept. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
