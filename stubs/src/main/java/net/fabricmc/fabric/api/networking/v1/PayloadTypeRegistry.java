// Stand-in for Fabric API's PayloadTypeRegistry: id -> codec for each direction; a second registration of an id fails.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry("play s2c");
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry("play c2s");

    private final String side;
    private final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String side) { this.side = side; }

    public static PayloadTypeRegistry playS2C() { return S2C; }

    public static PayloadTypeRegistry playC2S() { return C2S; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null)
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered in " + side);
    }

    /** Host: the payload as the other side reads it, encoded with its registered codec into a fresh buffer and decoded again. */
    @SuppressWarnings("unchecked")
    public class_8710 travel(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        var codec = (class_9139<class_9129, class_8710>) codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered in " + side);
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        class_8710 read = codec.decode(buf);
        if (buf.readableBytes() > 0)
            throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        return read;
    }
}
