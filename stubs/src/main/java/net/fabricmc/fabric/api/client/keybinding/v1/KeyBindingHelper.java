// Stand-in for Fabric API's KeyBindingHelper: a second binding with the same translation key fails.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final Map<String, class_304> BINDINGS = new HashMap<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        if (BINDINGS.putIfAbsent(binding.method_1431(), binding) != null)
            throw new IllegalArgumentException("Attempted to register two key bindings with equal ID: " + binding.method_1431() + "!");
        return binding;
    }

    /** Host: the registered binding with this translation key, as the controls screen lists it. */
    public static class_304 registered(String translationKey) { return BINDINGS.get(translationKey); }
}
