/*
 * Holds a named finish and the color that SelectPaintingScreen applies when it is picked.
 */
package com.gallalin.stash.items;

public class Finish {
    public String name;
    public int color;

    public Finish(String name, int color) {
        this.name = name;
        this.color = color;
    }
}
