/*
 * Checks how gutenberg parses one tier line of eight comma-separated columns into its fields.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GutenbergTest {

    static String fields(gutenberg tier) {
        // Joins the eight fields in column order, so one string compares them all.
        return tier.clickLimit + "," + tier.showLimit + "," + tier.burn + "," + tier.despite + "," + tier.interval + ","
                + tier.frequencyCap + "," + tier.network + "," + tier.unitId;
    }

    @Test
    public void aTierLineGivesItsColumnsInOrder() {
        // Spaces vanish inside columns too ("1 0" gives 10), the network is lower-cased, and the
        // unit id keeps its case and "#".
        assertEquals("5,10,2,7,3,40,unity,123#Video", fields(new gutenberg(" 5,1 0,2,7,3,40,Un ity,123#Video")));
    }

    @Test
    public void aMalformedLineGivesZerosAndAnIntervalStaysAtLeastOne() {
        // Every field stays at its default; network and unit id print empty, so they are empty
        // strings, not null.
        String empty = "0,0,0,0,0,0,,";
        assertEquals(empty, fields(new gutenberg("5,10,2,7,3,40,admob")));
        assertEquals(empty, fields(new gutenberg("5,x,2,7,3,40,admob,unit")));
        assertEquals(empty, fields(new gutenberg("5,10,2, ,3,40,admob,unit")));
        assertEquals(empty, fields(new gutenberg("5,10,2,7,,40,admob,unit")));
        assertEquals(empty, fields(new gutenberg("5,10,2,x,3,40,admob,unit")));
        assertEquals(empty, fields(new gutenberg("5,10,2,7,x,40,admob,unit")));
        assertEquals(empty, fields(new gutenberg("5,10,2,7,3, ,admob,unit")));
        assertEquals(empty, fields(new gutenberg("")));
        assertEquals(1, new gutenberg("5,10,2,7,0,40,admob,unit").interval);
        assertEquals(1, new gutenberg("5,10,2,7,-5,40,admob,unit").interval);
    }
}
