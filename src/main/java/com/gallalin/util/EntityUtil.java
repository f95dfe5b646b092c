/*
 * Declares an empty utility class with no fields or methods.
 */
package com.gallalin.util;

public class EntityUtil
{
}
