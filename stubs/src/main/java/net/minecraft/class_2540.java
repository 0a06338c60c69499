// Stand-in for Minecraft's PacketByteBuf (class_2540): real wire bytes over a Netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }

    public int readableBytes() { return buf.readableBytes(); }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) { buf.writeByte((value & 0x7F) | 0x80); value >>>= 7; }
        buf.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_19772() { return method_10800(32767); }

    public String method_10800(int max) {
        int len = method_10816();
        // The byte and length limits match Minecraft's, but Minecraft throws DecoderException
        // where this stub throws IllegalStateException.
        if (len > max * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + max * 3 + ")");
        if (len < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        byte[] bytes = new byte[len];
        // If fewer bytes remain than the length says, Netty's readBytes throws
        // IndexOutOfBoundsException here, while Minecraft checks this before reading.
        buf.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > max) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
        return s;
    }

    public class_2540 method_10817(Enum<?> value) { return method_10804(value.ordinal()); }

    public <T extends Enum<T>> T method_10818(Class<T> type) { return type.getEnumConstants()[method_10816()]; }

    public class_2540 method_52964(boolean value) { buf.writeBoolean(value); return this; }

    public boolean readBoolean() { return buf.readBoolean(); }

    public class_2540 method_53002(int value) { buf.writeInt(value); return this; }

    public int readInt() { return buf.readInt(); }

    public class_2540 method_52940(double value) { buf.writeDouble(value); return this; }

    public double readDouble() { return buf.readDouble(); }

    public <T> void method_34062(Collection<T> items, class_9142<? super class_2540, T> writer) {
        method_10804(items.size());
        for (T item : items) writer.encode(this, item);
    }

    public <T> List<T> method_34066(class_9141<? super class_2540, T> reader) {
        int n = method_10816();
        List<T> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) out.add(reader.decode(this));
        return out;
    }

    public <T> void method_43826(T value, class_9142<? super class_2540, T> writer) {
        method_52964(value != null);
        if (value != null) writer.encode(this, value);
    }

    public <T> T method_43827(class_9141<? super class_2540, T> reader) {
        return readBoolean() ? reader.decode(this) : null;
    }
}
