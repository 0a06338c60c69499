// Stand-in for Minecraft's BufferBuilder (class_287): keeps each vertex, transformed by its matrix, with its colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
    private final class_293.class_5596 mode;
    private final List<class_9801.Vertex> vertices = new ArrayList<>();
    private Vector3f pending;

    class_287(class_293.class_5596 mode) { this.mode = mode; }

    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        pending = matrix.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    public class_287 method_1336(int r, int g, int b, int a) {
        vertices.add(new class_9801.Vertex(pending.x, pending.y, pending.z, r, g, b, a));
        return this;
    }

    /**
     * With no vertices this still returns a buffer, while Minecraft's end() throws on an empty
     * builder.
     */
    public class_9801 method_60800() { return new class_9801(mode, List.copyOf(vertices)); }
}
