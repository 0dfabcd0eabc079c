/*
 * Checks that Country.parse maps two-letter codes, three-letter codes and full names to the same
 * constant, whatever the case or surrounding whitespace, and returns null for unknown or null
 * input.
 */
package com.fenvovel.spaceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CountryTest {

    @Test
    public void parseRecognisesIso2Iso3AndNameInAnyCaseAndPadding() {
        for (String s : new String[] {"MX", "mex", " Mexico "}) {
            // The input string is passed as the failure message, so a failing case names itself.
            assertSame(s, Country.MEX, Country.parse(s));
        }
        assertSame(Country.USA, Country.parse(" us"));
        assertSame(Country.USA, Country.parse("United States"));
        assertSame(Country.USA, Country.parse("united states of america"));
        assertSame(Country.CAN, Country.parse("Canada\t"));
        assertEquals("MX", Country.parse("mexico").getIso2Name());
        assertEquals("MEX", Country.parse("mx").getIso3Name());
    }

    @Test
    public void parseGivesNullForUnknownOrNull() {
        assertNull(Country.parse("France"));
        assertNull(Country.parse(null));
    }
}
