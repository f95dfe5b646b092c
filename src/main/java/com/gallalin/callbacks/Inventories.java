/*
 * Holds one shared flag, showExtras, for container rendering; it starts as false.
 */
package com.gallalin.callbacks;

public class Inventories {

    // Container Renderer
    public static boolean showExtras = false;


}
