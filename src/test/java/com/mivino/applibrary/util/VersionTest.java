/*
 * Checks Version.compareTo on dotted versions: second parts 0 and 10 put 1.0.4 first, the reverse
 * call gives 1, and equal versions give 0.
 */
package com.mivino.applibrary.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionTest {

    @Test
    public void componentsCompareAsNumbers() {
        assertEquals(-1, new Version("1.0.4").compareTo(new Version("1.10.0")));
        assertEquals(1, new Version("1.10.0").compareTo(new Version("1.0.4")));
        assertEquals(0, new Version("1.4.0").compareTo(new Version("1.4.0")));
    }
}
