/*
 * Contract for objects that expose a name and its lower-case form.
 */
package com.gallalin.misc;

public interface Named {
    String getName();

    String getLowerCaseName();
}
