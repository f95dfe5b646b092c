/*
 * Holds a base and a hover texture id for a GUI element, each a class_2960 built from one prefix
 * plus a name, and picks between them by hover state. The shared TEST instance is retargeted by
 * changeTheme, which rebuilds only its base id.
 */
package com.gallalin.resources.themes;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.elements.parts.UITexture;

import net.minecraft.class_2960;

public class NewStashTexture {

  public static final NewStashTexture TEST = NewStashTexture.of("gallalin_default/gui/button", 20, 20);

  String idPrefix;
  class_2960 identifier;
  String name;
  class_2960 hoverIdentifier;
  int width, height;

  public static void changeTheme(String theme, String variant) {
    // For theme "dark" and variant "red" the base id becomes "dark/gui/red/button" under the
    // "gallalin" prefix, while the hover id still names the original button.
    TEST.setIdentifier(theme + "/gui/" + variant + "/button");
  }

  public static NewStashTexture of(String name, int width, int height) {
    return of("gallalin", name, width, height);
  }

  public static NewStashTexture of(String idPrefix, String name, int width, int height) {
    return new NewStashTexture(idPrefix, name, width, height);
  }

  public NewStashTexture(String idPrefix, String name, int width, int height) {
    this.idPrefix = idPrefix;
    this.identifier = class_2960.method_60655(idPrefix, name);
    this.name = name;
    this.hoverIdentifier = class_2960.method_60655(idPrefix, name + "_hover");
    this.width = width;
    this.height = height;
  }

  /**
   * Hover only matters when allowHover is true; otherwise the base id is returned whatever
   * isHovered says.
   */
  public class_2960 get(boolean allowHover, boolean isHovered) {
    if (!allowHover) return this.getIdentifier();
    return isHovered ? this.getHoverIdentifier() : this.getIdentifier();
  }

  private class_2960 getIdentifier() {
    return (this.identifier);
  }

  private class_2960 getHoverIdentifier() {
    return this.hoverIdentifier;
  }

  public NewStashTexture setIdentifier(String name) {
    this.identifier = class_2960.method_60655(this.idPrefix, name);
    return this;
  }

  public UITexture btn() {
    return new UITexture(0, 0, 20, 20, StashTexture.BUTTON);
  }
}
