// Stand-in for Minecraft's BuiltBuffer (class_9801): the finished vertices.
package net.minecraft;

import java.util.List;

public record class_9801(class_293.class_5596 mode, List<Vertex> vertices) {
    public record Vertex(float x, float y, float z, int r, int g, int b, int a) {}
}
