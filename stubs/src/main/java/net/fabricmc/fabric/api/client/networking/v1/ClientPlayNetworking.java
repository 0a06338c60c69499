// Stand-in for Fabric API's ClientPlayNetworking: receivers by payload id, and the two directions of the
// connection through the registered codecs (the host plays the server through deliver() and SERVER).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    /** Host: whatever plays the server gets each payload the client sends. */
    public static Consumer<class_8710> SERVER = payload -> {};

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        SERVER.accept(PayloadTypeRegistry.playC2S().travel(payload));
    }

    /** Host: a payload from the server reaches the client. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_8710 payload) {
        class_8710 read = PayloadTypeRegistry.playS2C().travel(payload);
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(read.method_56479().id());
        if (handler == null) throw new IllegalStateException("No receiver for " + read.method_56479().id());
        handler.receive(read, class_310::method_1551);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
