// Stand-in for Forge's SimpleChannel: messages by index; each sent message is encoded into a FriendlyByteBuf, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.fml.util.thread.EffectiveSide;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /** Registers a message type under an index (registering again replaces it); handlers returning a value (a boolean) register too. */
    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    /** Registers a message type that may travel only the given way: one arriving the other way is dropped. */
    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> direction) {
        Registration<MSG> registration = new Registration<>(index, encoder, decoder, messageConsumer, direction);
        this.byIndex.put(index, registration);
        this.byType.put(messageType, registration);
    }

    /** Whether a message type is registered on this channel. */
    public boolean isRegistered(Class<?> messageType) {
        return this.byType.containsKey(messageType);
    }

    /** Sends a message from the client to the server: handled with the client's server player as the sender. */
    public <MSG> void sendToServer(MSG message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) throw new IllegalStateException("Sending " + message.getClass().getSimpleName() + " to the server: the client has not joined");
        // Handled at once in this process; Forge sends the message over the connection to the
        // server.
        EffectiveSide.run(false, () -> handle(encode(message), player.serverPlayer()));
    }

    /** Sends a message from the server to the clients of the target's players (here, the one local client). */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer player : target.getPlayers()) {
            FriendlyByteBuf buf = encode(message);
            player.f_8906_.m_9829_((Packet<ClientGamePacketListener>) handler -> handle(buf, null));
        }
    }

    /** The message's index, then its encoder's bytes. */
    private <MSG> FriendlyByteBuf encode(MSG message) {
        @SuppressWarnings("unchecked")
        Registration<MSG> registration = (Registration<MSG>) this.byType.get(message.getClass());
        if (registration == null) throw new IllegalArgumentException(message.getClass() + " is not registered on " + this.name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The index is an int here; Forge writes it as one byte.
        buf.writeInt(registration.index);
        registration.encoder.accept(message, buf);
        return buf;
    }

    /** Reads the index, decodes with that message's decoder and calls its handler. */
    private void handle(FriendlyByteBuf buf, ServerPlayer sender) {
        int index = buf.readInt();
        Registration<?> registration = this.byIndex.get(index);
        if (registration == null) throw new IllegalStateException("Unknown message index " + index + " on " + this.name);
        if (registration.direction.isPresent() && (registration.direction.get() == NetworkDirection.PLAY_TO_CLIENT) != (sender == null)) return;
        registration.decodeAndHandle(buf, new NetworkEvent.Context(sender));
    }

    private record Registration<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer,
            Optional<NetworkDirection> direction) {
        void decodeAndHandle(FriendlyByteBuf buf, NetworkEvent.Context context) {
            this.consumer.accept(this.decoder.apply(buf), () -> context);
        }
    }
}
