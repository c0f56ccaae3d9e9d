/*
 * Checks Version.parse and isAtLeast through atLeast(a, b), which holds when version a is equal to
 * or newer than b.
 */
package com.fenrevex.hermione.version;

import org.junit.Test;

import static org.junit.Assert.*;

public class VersionTest {

    private static boolean atLeast(String a, String b) {
        return Version.parse(a).isAtLeast(Version.parse(b));
    }

    @Test
    public void versionsComparePartByPartAsNumbers() {
        assertFalse(atLeast("0.4.72", "2.1.0"));
        assertTrue(atLeast("2.1.0", "0.4.72"));
        // 10 > 9 as numbers, although the text "1.10" sorts before "1.9".
        assertTrue(atLeast("1.10", "1.9"));
        // Equal counts as at least; missing parts are 0; text after a part's digits is dropped.
        assertTrue(atLeast("2.1.0", "2.1.0"));
        assertTrue(atLeast("2.1", "2.1.0") && atLeast("2.1.0", "2.1"));
        assertTrue(atLeast("2.1.0-beta", "2.1.0") && atLeast("2.1.0", "2.1.0-beta"));
        assertFalse(atLeast("", "0.0.1"));
        // Parsing trims the spaces and drops "-beta", so toString gives "2.1.0".
        assertEquals("2.1.0", Version.parse(" 2.1.0-beta ").toString());
    }
}
