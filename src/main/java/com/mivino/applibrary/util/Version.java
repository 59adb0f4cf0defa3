package com.mivino.applibrary.util;

/**
 * A dotted version such as "1.10.0", compared numerically component by component; a missing
 * component counts as 0, so "1.0" equals "1.0.0" and "1.0.4" is below "1.10.0".
 */
public class Version implements Comparable<Version> {
    private final int[] components;

    /**
     * Throws NumberFormatException when a component is not a whole number.
     */
    public Version(String version) {
        // Splits on a literal dot; "1..0" yields an empty component and throws
        // NumberFormatException.
        String[] parts = version.split("\\.");
        components = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            components[i] = Integer.parseInt(parts[i]);
        }
    }

    /**
     * Returns exactly -1, 0 or 1.
     */
    @Override
    public int compareTo(Version other) {
        // Runs to the longer length so surplus components meet 0, e.g. "1.0.1" against "1.0"
        // compares 1 with 0 at the third step and returns 1.
        int length = Math.max(components.length, other.components.length);
        for (int i = 0; i < length; i++) {
            int compared = Integer.compare(component(i), other.component(i));
            if (compared != 0) {
                return compared < 0 ? -1 : 1;
            }
        }
        return 0;
    }

    private int component(int index) {
        return index < components.length ? components[index] : 0;
    }
}
