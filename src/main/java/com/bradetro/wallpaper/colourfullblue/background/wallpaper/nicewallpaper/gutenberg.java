/*
 * Turns one comma-separated record into six long values and two strings, all inside the
 * constructor. isNumeric checks fields 0–5 before parsing, so the Long.parseLong calls below
 * cannot throw.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

/**
 * Parses one comma-separated line. It needs at least 8 fields with fields 0–5 numeric, otherwise
 * every value is zero or "". Spaces are removed anywhere, so "1 2" reads as 12.
 */
public class gutenberg {
    long clickLimit, showLimit, burn, despite, interval, frequencyCap;
    String network, unitId;

    public gutenberg(String string) {

        String[] lineCols = string.split(",");
        // split drops trailing empty fields, so "1,2,3,4,5,6,x," has only seven and is rejected;
        // fields past the eighth are ignored.
        if (lineCols.length <= 7 ||
            !isNumeric(lineCols[0].replace(" ", "")) ||
            !isNumeric(lineCols[1].replace(" ", "")) ||
            !isNumeric(lineCols[2].replace(" ", "")) ||
            !isNumeric(lineCols[3].replace(" ", "")) ||
            !isNumeric(lineCols[4].replace(" ", "")) ||
            !isNumeric(lineCols[5].replace(" ", ""))) {

            this.clickLimit = 0;
            this.showLimit = 0;
            this.burn = 0;
            this.despite = 0;
            this.interval = 0;
            this.frequencyCap = 0;
            this.network = "";
            this.unitId = "";
        } else {
            this.clickLimit = Long.parseLong(lineCols[0].replace(" ", ""));
            this.showLimit = Long.parseLong(lineCols[1].replace(" ", ""));
            this.burn = Long.parseLong(lineCols[2].replace(" ", ""));
            this.despite = Long.parseLong(lineCols[3].replace(" ", ""));

            this.interval = Long.parseLong(lineCols[4].replace(" ", ""));
            // Example: "1, 2, 3, 4, 0, 5, Net, u1" gives interval 1, network "net", unitId "u1".
            if (this.interval < 1) {
                this.interval = 1;
            }

            this.frequencyCap = Long.parseLong(lineCols[5].replace(" ", ""));
            this.network = lineCols[6].replace(" ", "").toLowerCase();
            this.unitId = lineCols[7].replace(" ", "");
        }
    }

    /**
     * Returns false for an empty string or a value outside the long range.
     */
    public boolean isNumeric (String str) {
        try {
            // Parsing the String
            Long.parseLong(str);
        }
        catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

}
