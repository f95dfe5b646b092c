/*
 * Draws a stack of UITexture layers inside one element, each at the element's position plus that
 * layer's own offsets. It offers factories for a button background with a toggle knob or a bar
 * laid on top. Every factory builds the element at 0,0 through of. The second toggle factory also
 * wires a click event that hands the knob layer to a callback.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.gui.elements.parts.UITexture;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_332;

public class UIMultiTexture extends Base<UIMultiTexture> {
  /**
   * Layers are drawn in list order. The list is stored as given, and the factories pass immutable
   * List.of lists.
   */
  List<UITexture> textures;

  public static UIMultiTexture toggle(int width, int height, final Consumer<UITexture> consumer) {

    // The knob sits 3 pixels below the top, with its left edge at the ON texture's width plus 3 in
    // from the right border, even though the OFF texture is the one drawn.
    return UIMultiTexture.of(width, height,
        List.of(
            UITexture.of(StashTexture.BUTTON)
                .setWidth(width),
            UITexture.of(StashTexture.TOGGLE_OFF)
                .setOffsets(width - StashTexture.TOGGLE_ON.getWidth() - 3, 3)
                .fn(consumer)));
  }

  public static UIMultiTexture toggle(int width, int height, final Consumer<UITexture> consumer,
      final Consumer<UITexture> clickEvent) {
    // Kept in a local so the click event can pass this same layer object to clickEvent.
    var toggle = UITexture.of(StashTexture.TOGGLE_OFF)
        .setOffsets(width - StashTexture.TOGGLE_ON.getWidth() - 3, 3)
        .fn(consumer);

    return UIMultiTexture.of(width, height,
        List.of(
            UITexture.of(StashTexture.BUTTON)
                .setWidth(width),
            toggle))
        .addClickEvent("toggle",
            Events.click(() -> clickEvent.accept(toggle)));
  }

  /**
   * Same as toggle, except the bar layer sits flush against the right edge and the top.
   */
  public static UIMultiTexture bar(int width, int height, final Consumer<UITexture> consumer) {
    return UIMultiTexture.of(width, height,
        List.of(
            UITexture.of(StashTexture.BUTTON)
                .setWidth(width),
            UITexture.of(StashTexture.INACTIVE_BAR)
                .setOffsets(width - StashTexture.INACTIVE_BAR.getWidth(), 0)
                .fn(consumer)

        ));
  }

  public static UIMultiTexture of(int width, int height, List<UITexture> textures) {
    return new UIMultiTexture(0, 0, width, height, textures);
  }

  public UIMultiTexture(int x, int y, int width, int height, List<UITexture> textures) {
    super(x, y, width, height);
    this.textures = textures;
  }

  @Override
  public void draw(class_332 context, int mouseX, int mouseY, float delta) {
    for (var texture : textures) {
      // Every layer gets the hover flag for the whole element's bounds, not for its own area.
      texture.drawTexture(context, mouseX, mouseY, delta, this.isWithinBounds(mouseX, mouseY), this.getX() + texture.xOffset, this.getY() + texture.yOffset);
    }
  }

}
