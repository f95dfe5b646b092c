/*
 * Draws an enlarged copy of the item inside a brushable block the player is looking at, once that
 * block has been brushed past its first stage. The static callback reads the shared BIG_SUS_ITEM
 * instance from Settings. On that instance, getX and getY place the item from the stored position
 * string and the observable scale, each side of the item being scale times 16. getOptions builds a
 * selector for left, crosshair or right and a slider for scale; both write straight into these
 * fields and save the whole config on every change, so the callback's next draw uses the new
 * values.
 */
package com.gallalin.stash.settings.features.accessibility;

import com.gallalin.callbacks.Render;
import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.Selector;
import com.gallalin.stash.gui.elements.ShowItem;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.Slider;
import com.gallalin.stash.gui.elements.parts.Option;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ScreenUtil;

import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_8174;

public class BigSusItem extends Feature {
    /**
     * One of "left", "crosshair" or "right" as set by the selector; getX draws any other value the
     * same way as "left".
     */
    String position = "left";
    /**
     * Item size multiplier that starts at 4; the slider keeps it between 2 and 8 in steps of 0.1.
     */
    Observable<Float> scale = new Observable<>(4f);

    public BigSusItem() {
        super(true, FeatureTypes.BIG_SUS_ITEM);
    }

    /**
     * Stores and returns "left" when position is null, so the string switch in getX never receives
     * null, which would throw.
     */
    public String getPosition() {
        try {
            if (position == null) position = "left";
        } catch (Exception ignored) {
            position = "left";
        }

        return position;
    }

    /**
     * Left and right sit a quarter of the context width on either side of the centred item. With
     * scale 4 (width 64) and a context width of 800, the centred start is (800 - 64) / 2 = 368, so
     * right gives 368 + 200 = 568 and left gives 168. Crosshair instead hands the rounded width to
     * ScreenUtil.middle.
     */
    public float getX(class_332 context) {
        float width = scale.getValue() * 16;
        return switch (getPosition()) {
            case "crosshair" -> ScreenUtil.middle(context.method_51421(), Math.round(width));
            case "right" ->
                    (context.method_51421() - width) / 2 + (context.method_51421() / 4f);
            default ->
                    (context.method_51421() - width) / 2 - (context.method_51421() / 4f);
        };
    }

    /**
     * Vertical placement ignores position: the scaled height, rounded to an int, goes to
     * ScreenUtil.middle together with the context height.
     */
    public float getY(class_332 context) {
        float height = scale.getValue() * 16;
        return ScreenUtil.middle(context.method_51443(), Math.round(height));
    }

    /**
     * Saves the whole config on each call, so every selector choice is stored immediately.
     */
    public void setPosition(String position) {
        this.position = position;
        Config.getSettings().save();
    }

    @Override
    public Base<?> getOptions(final int maxOptionsWidth) {
        // Kept in a local so that the slider action can rewrite this label whenever the scale
        // changes.
        ShowText scaleText = ShowText.of(class_2561.method_43470("Scale: " + scale.getValue()))
                .setOffsets(5, 6);
        // The selector is preselected from getPosition, and each option passes its key string to
        // setPosition when it is chosen.
        return Grid.of(maxOptionsWidth)
                .add(
                        Grid.of(maxOptionsWidth - 4)
                                .add(
                                        Selector.of(maxOptionsWidth - 4, 20)
                                                .addOption(
                                                        Option.of(class_2561.method_43470("Position: Left"), "left")
                                                                .addSelectEvent(this::setPosition)
                                                )
                                                .addOption(
                                                        Option.of(class_2561.method_43470("Position: Crosshair"), "crosshair")
                                                                .addSelectEvent(this::setPosition)
                                                )
                                                .addOption(
                                                        Option.of(class_2561.method_43470("Position: Right"), "right")
                                                                .addSelectEvent(this::setPosition)
                                                )
                                                .fn(selector -> selector.setActiveOption(getPosition()))
                                )
                                .add(
                                        Slider.of(maxOptionsWidth - 4, 20)
                                                .setAction(val -> {
                                                    // Rounds to one decimal: a slider value of 3.46
                                                    // becomes round(34.6) = 35, and 35 / 10 gives 3.5.
                                                    double rounded = Math.round(val * 10);
                                                    float newScale = (float) (rounded / 10);
                                                    scale.setValue(newScale);
                                                    scaleText.setText(class_2561.method_43470("Scale: " + scale.getValue()));
                                                    // Saves the config on every call of the action,
                                                    // after the label already shows the new value.
                                                    Config.getSettings().save();
                                                })
                                                .setRange(2, 8)
                                                .setValue(scale.getValue())
                                                .add(scaleText)
                                )
                );
    }

    /**
     * Each call of the returned render callback repeats its checks and draws nothing unless the
     * feature is enabled, a player and a world exist and there is a hit result.
     */
    public static Render.RenderCallback callback() {
        return (context, mouseX, mouseY) -> {
            BigSusItem bigSusItem = Settings.get(FeatureTypes.BIG_SUS_ITEM);
            if (!bigSusItem.isEnabled()) return;

            var client = ClientUtil.getClient();
            var player = client.field_1724;
            if (player == null || client.field_1687 == null) return;

            class_239 hitResult = ClientUtil.getClient().field_1765;
            if (hitResult == null) return;

            // Only the block-hit case, whose result is cast to a block hit, is handled; any other
            // hit type falls through the switch and draws nothing.
            switch (hitResult.method_17783()) {
                case field_1332:
                    class_3965 blockHitResult = (class_3965) hitResult;
                    class_2680 state = client.field_1687.method_8320(blockHitResult.method_17777());
                    // only show the item once the block has been brushed past the first stage
                    if (!state.method_28498(class_2741.field_42836)) return;
                    // A dusted value of 0 or 1 stops here, so only values of 2 and above lead to
                    // the item being shown.
                    Integer dusted = state.method_11654(class_2741.field_42836);
                    if (dusted <= 1) return;
                    // The block entity at the same position must be a brushable block entity
                    // holding a non-null item; otherwise nothing is drawn.
                    class_2586 blockEntity = player.method_73183().method_8321(blockHitResult.method_17777());
                    if (!(blockEntity instanceof class_8174 brushableBlockEntity)) return;
                    class_1799 brushItem = brushableBlockEntity.method_49225();
                    if (brushItem == null) return;
                    // Scale and position are recomputed on every call, so option changes take
                    // effect on the next draw without any reset.
                    float scale = bigSusItem.scale.getValue();
                    int yPos = Math.round(bigSusItem.getY(context));
                    int xPos = Math.round(bigSusItem.getX(context));
                    // A new ShowItem is built on each call with the current scale, moved to the
                    // computed offsets and drawn with zero for the remaining arguments.
                    ShowItem.of(ItemHelper.of(brushItem))
                            .setScale(scale)
                            .updateScale()
                            .fn(showItem ->
                                        showItem.setOffsets(xPos, yPos)
                                            .method_25394(context, 0, 0, 0)
                            );
            }
        };
    }
}
