package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

/**
 * Parses one comma-separated line. It needs at least 8 fields with fields 0–5 numeric, otherwise
 * every value is zero or "". Spaces are removed anywhere, so "1 2" reads as 12.
 */
public class gutenberg {
    long belle, biker, burn, despite, diffs, outer;
    String bump, trump;

    public gutenberg(String string) {

        String[] lineCols = string.split(",");
        if (lineCols.length <= 7 ||
            !isNumeric(lineCols[0].replace(" ", "")) ||
            !isNumeric(lineCols[1].replace(" ", "")) ||
            !isNumeric(lineCols[2].replace(" ", "")) ||
            !isNumeric(lineCols[3].replace(" ", "")) ||
            !isNumeric(lineCols[4].replace(" ", "")) ||
            !isNumeric(lineCols[5].replace(" ", ""))) {

            this.belle = 0;
            this.biker = 0;
            this.burn = 0;
            this.despite = 0;
            this.diffs = 0;
            this.outer = 0;
            this.bump = "";
            this.trump = "";
        } else {
            this.belle = Long.parseLong(lineCols[0].replace(" ", ""));
            this.biker = Long.parseLong(lineCols[1].replace(" ", ""));
            this.burn = Long.parseLong(lineCols[2].replace(" ", ""));
            this.despite = Long.parseLong(lineCols[3].replace(" ", ""));

            this.diffs = Long.parseLong(lineCols[4].replace(" ", ""));
            // Example: "0" or "-5" becomes 1.
            if (this.diffs < 1) {
                this.diffs = 1;
            }

            this.outer = Long.parseLong(lineCols[5].replace(" ", ""));
            this.bump = lineCols[6].replace(" ", "").toLowerCase();
            this.trump = lineCols[7].replace(" ", "");
        }
    }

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
