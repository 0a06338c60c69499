// Stand-in for Minecraft's TextCodecs (class_8824): the text packet codec writes the string and the font.
package net.minecraft;

public final class class_8824 {
    public static final class_9139<class_9129, class_2561> field_48540 = class_9139.method_56438(
        (text, buf) -> {
            buf.method_10814(text.getString());
            class_2960 font = text instanceof class_5250 m ? m.method_10866().font() : null;
            buf.method_43826(font == null ? null : font.toString(), class_2540::method_10814);
        },
        buf -> {
            class_5250 text = class_2561.method_43470(buf.method_19772());
            String font = buf.method_43827(class_2540::method_19772);
            return font == null ? text : text.method_27694(s -> s.method_27704(class_2960.method_60654(font)));
        });
}
