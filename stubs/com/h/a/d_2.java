package com.h.a;

import java.util.Map;

/**
 * Stand-in for the skin library, which no registry serves: it keeps the applied skin's colours by
 * name. No skin is applied at start.
 */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private SkinResources skin = new SkinResources(null);

    public static d_2 a() {
        return INSTANCE;
    }

    /** Applies a skin given as its colours by name; null goes back to no skin. */
    public void a(Map<String, Integer> colors) {
        skin = new SkinResources(colors);
    }

    /** True while a skin is applied. */
    public boolean b() {
        return skin.colors != null;
    }

    /** The applied skin's resources. */
    public SkinResources e() {
        return skin;
    }

    public static class SkinResources {
        private final Map<String, Integer> colors;

        SkinResources(Map<String, Integer> colors) {
            this.colors = colors;
        }

        /** The skin's colour of that name, or -1 when it has none. */
        public int b(String colorName) {
            Integer color = colors == null ? null : colors.get(colorName);
            return color == null ? -1 : color;
        }
    }
}
