// Stand-in for Minecraft's TextRenderer (class_327): 6 px per visible character (§ codes take none);
// strings drawn in the world are recorded with their camera-relative position.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public record Label(String text, float x, float y, float z, int color, class_6415 layer) {}

    /** World labels drawn in this run. */
    public static final List<Label> LABELS = new ArrayList<>();

    public int method_1727(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '§' && i + 1 < s.length()) i++;
            else n++;
        }
        return n * 6;
    }

    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 consumers, class_6415 layer, int background, int light) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, 0));
        LABELS.add(new Label(text.getString(), p.x, p.y, p.z, color, layer));
        return (int) x + method_27525(text);
    }

    public enum class_6415 { field_33994 }
}
