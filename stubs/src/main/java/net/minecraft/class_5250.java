// Stand-in for Minecraft's MutableText (class_5250): a literal string with a style.
package net.minecraft;

import java.util.function.UnaryOperator;

/**
 * Only a literal; the game's text also carries appended siblings.
 */
public class class_5250 implements class_2561 {
    private final String literal;
    private class_2583 style;

    class_5250(String literal, class_2583 style) { this.literal = literal; this.style = style; }

    public class_5250 method_27694(UnaryOperator<class_2583> change) { style = change.apply(style); return this; }

    public class_2583 method_10866() { return style; }

    @Override public String getString() { return literal; }

    @Override public String toString() { return "literal{" + literal + "}" + style; }
}
