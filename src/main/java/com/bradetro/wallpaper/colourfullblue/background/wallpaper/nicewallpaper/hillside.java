/*
 * Pairs a kissed config with a session count, with no behavior.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

public class hillside {
    public kissed stem;
    public long sessions;
}
