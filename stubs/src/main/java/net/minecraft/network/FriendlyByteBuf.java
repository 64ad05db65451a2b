// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: a packet's bytes, kept in a Netty ByteBuf, with the game's encodings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeInt(int value) {
        this.source.writeInt(value);
        return this;
    }

    public int readInt() {
        return this.source.readInt();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        this.source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return this.source.readBoolean();
    }

    public FriendlyByteBuf writeFloat(float value) {
        this.source.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return this.source.readFloat();
    }

    /** A block position, packed into a long. */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        this.source.writeLong(pos.m_121878_());
        return this;
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(this.source.readLong());
    }

    /** A string, as its UTF-8 length then its bytes. */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        this.source.writeInt(bytes.length);
        this.source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        byte[] bytes = new byte[this.source.readInt()];
        this.source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
