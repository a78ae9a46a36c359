// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;

/** A byte buffer written at the end and read from the front, with the host's var-int encoding. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] data = new byte[0];
    private int reader;

    /**
     * The game's class wraps a given Netty buffer, whereas this one owns its own bytes.
     */
    public FriendlyByteBuf() {}

    private byte[] bytes() {
        if (data.length != out.size()) data = out.toByteArray();
        return data;
    }
    public int readableBytes() { return out.size() - reader; }
    public byte readByte() {
        if (reader >= out.size()) throw new IndexOutOfBoundsException("read past the end of the buffer");
        return bytes()[reader++];
    }
    public FriendlyByteBuf writeByte(int b) { out.write(b); return this; }
    private void writeFixed(ByteBuffer b) { out.write(b.array(), 0, b.capacity()); }
    private ByteBuffer readFixed(int n) {
        ByteBuffer b = ByteBuffer.wrap(bytes(), reader, n);
        if (reader + n > out.size()) throw new IndexOutOfBoundsException("read past the end of the buffer");
        reader += n;
        return b;
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & -128) != 0) { writeByte(value & 127 | 128); value >>>= 7; }
        return writeByte(value);
    }
    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }
    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeInt(int v) { writeFixed(ByteBuffer.allocate(4).putInt(v)); return this; }
    public int readInt() { return readFixed(4).getInt(); }
    public FriendlyByteBuf writeLong(long v) { writeFixed(ByteBuffer.allocate(8).putLong(v)); return this; }
    public long readLong() { return readFixed(8).getLong(); }
    public FriendlyByteBuf writeFloat(float v) { writeFixed(ByteBuffer.allocate(4).putFloat(v)); return this; }
    public float readFloat() { return readFixed(4).getFloat(); }
    public FriendlyByteBuf writeDouble(double v) { writeFixed(ByteBuffer.allocate(8).putDouble(v)); return this; }
    public double readDouble() { return readFixed(8).getDouble(); }
    public FriendlyByteBuf writeEnum(Enum<?> e) { return writeVarInt(e.ordinal()); }
    public FriendlyByteBuf m_130068_(Enum<?> e) { return writeEnum(e); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public FriendlyByteBuf writeUUID(UUID id) { writeLong(id.getMostSignificantBits()); return writeLong(id.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(b.length);
        out.write(b, 0, b.length);
        return this;
    }
    public String readUtf() {
        int n = readVarInt();
        String s = new String(bytes(), reader, n, StandardCharsets.UTF_8);
        reader += n;
        return s;
    }
    /**
     * The limit is ignored here; the game throws for a string longer than max.
     */
    public String readUtf(int max) { return readUtf(); }
    public FriendlyByteBuf writeBlockPos(BlockPos p) { return writeLong(p.asLong()); }
    public BlockPos readBlockPos() {
        long v = readLong();
        return new BlockPos((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38));
    }
}
