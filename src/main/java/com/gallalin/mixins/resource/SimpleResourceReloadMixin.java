/*
 * Plain class with no @Mixin annotation and no members.
 */
package com.gallalin.mixins.resource;

public class SimpleResourceReloadMixin {

}
