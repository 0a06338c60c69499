// Stand-in for Minecraft's DrawContext (class_332). Nothing is rasterised: the frame records the strings
// it drew with their screen positions, counts fills, gradients, items and scissors, and reports textures
// that are not on the classpath under assets/<namespace>/<path>, as the game reports a missing texture.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.joml.Vector3f;

public class class_332 {
    /** Textures reported missing in this run. */
    public static final Set<class_2960> MISSING_TEXTURES = new LinkedHashSet<>();

    public record Drawn(String text, int x, int y, int color) {
        @Override public String toString() { return "(" + x + ", " + y + ") " + text; }
    }

    private final class_4587 matrices = new class_4587();
    public final List<Drawn> texts = new ArrayList<>();
    public final List<class_1799> items = new ArrayList<>();
    public final List<class_2960> textures = new ArrayList<>();
    public int fills, gradients, scissors, scissorsClosed, flushes;

    public class_4587 method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills++; }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) { gradients++; }

    public int method_51439(class_327 tr, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(tr, text.getString(), x, y, color, shadow);
    }

    public int method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) {
        Vector3f p = matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0));
        texts.add(new Drawn(text, Math.round(p.x), Math.round(p.y), color));
        return x + tr.method_1727(text);
    }

    public void method_51427(class_1799 stack, int x, int y) { items.add(stack); }

    public void method_25293(class_2960 id, int x, int y, int w, int h, float u, float v, int regionW, int regionH, int texW, int texH) {
        texture(id);
    }

    public void method_25290(class_2960 id, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        texture(id);
    }

    private void texture(class_2960 id) {
        textures.add(id);
        String path = "assets/" + id.method_12836() + "/" + id.method_12832();
        if (Thread.currentThread().getContextClassLoader().getResource(path) == null && MISSING_TEXTURES.add(id))
            System.err.println("Missing texture: " + id);
    }

    public void method_44379(int x1, int y1, int x2, int y2) { scissors++; }

    public void method_44380() { scissorsClosed++; }

    public void method_51452() { flushes++; }

    /** Host: the strings drawn, in order. */
    public List<String> strings() { return texts.stream().map(Drawn::text).toList(); }
}
