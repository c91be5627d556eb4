/*
 * Plain data holder filled by Gson from the JSON that become reads under the monarch preference
 * key.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

// Field names are the JSON keys read by Gson.
public class kissed {
    public long cobra;
    public long flows;
    public String german;
    public long rsvp;
    public long schultz;
    public String shallow;
    public String shravan;
    public String subtitle;
    public long varadaraja;
    /**
     * Only soul11, soul12 and soul13 are read here, each paired with one tier key.
     */
    public String soul11, soul12, soul13, soul14, soul15, soul16;
    public String soul21, soul22, soul23, soul24, soul25, soul26;
    public String soul31, soul32, soul33, soul34, soul35, soul36;
}
