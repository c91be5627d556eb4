package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

/**
 * Parses one comma-separated line. It needs at least 8 fields: fields 0–2 numeric and fields 3–4
 * non-blank, otherwise every value is zero or "". Spaces are removed anywhere, so "1 2" reads as
 * 12.
 */
public class gutenberg {
    long first, second, third, fourth, interval, fifth;
    String type, label;

    public gutenberg(String string) {

        String[] lineCols = string.split(",");
        if (lineCols.length <= 7 ||
            !isNumeric(lineCols[0].replace(" ", "")) ||
            !isNumeric(lineCols[1].replace(" ", "")) ||
            !isNumeric(lineCols[2].replace(" ", "")) ||
            lineCols[3].replace(" ", "").equals("") ||
            lineCols[4].replace(" ", "").equals("")) {

            this.first = 0;
            this.second = 0;
            this.third = 0;
            this.fourth = 0;
            this.interval = 0;
            this.fifth = 0;
            this.type = "";
            this.label = "";
        } else {
            this.first = Long.parseLong(lineCols[0].replace(" ", ""));
            this.second = Long.parseLong(lineCols[1].replace(" ", ""));
            this.third = Long.parseLong(lineCols[2].replace(" ", ""));
            // Fields 3 and 5 are parsed without the numeric check, so text there throws
            // NumberFormatException.
            this.fourth = Long.parseLong(lineCols[3].replace(" ", ""));

            this.interval = Long.parseLong(lineCols[4].replace(" ", ""));
            // Example: "0" or "-5" becomes 1.
            if (this.interval < 1) {
                this.interval = 1;
            }

            this.fifth = Long.parseLong(lineCols[5].replace(" ", ""));
            this.type = lineCols[6].replace(" ", "").toLowerCase();
            this.label = lineCols[7].replace(" ", "");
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
