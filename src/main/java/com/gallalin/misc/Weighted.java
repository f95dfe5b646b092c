/*
 * Contract for objects that report an integer weight.
 */
package com.gallalin.misc;

public interface Weighted {
    int getWeight();
}
