/*
 * Builds a three-column settings panel: categories that have matching features, toggle rows for
 * the active category, and a description of the hovered feature. Three Observables link the
 * columns. The search box writes search, which rebuilds the category list and then, through
 * afterObserver, the feature list. Clicking a category sets activeCategory, and hovering a row
 * sets hoveredFeature, which underlines that row's name and rebuilds the description. The columns
 * never call each other directly, and every update flows through these observers.
 */
package com.gallalin.stash.gui.screens;

import com.gallalin.helper.TextHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Fill;
import com.gallalin.stash.gui.elements.FlexTexture;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.UIMultiTexture;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureType;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_437;

public class SettingsScreen extends StashScreen {
    public SettingsScreen(class_437 parent) {super(class_2561.method_43470("Settings"), parent);}

    Observable<String> search = new Observable<>("");
    Observable<String> activeCategory = new Observable<>("Items");
    Observable<FeatureType<?>> hoveredFeature = new Observable<>(FeatureTypes.PRICE_LORE);

    @Override
    public void populate() {
        // Reset at the start of every populate, before the widgets below register their observers
        // on them.
        search.clear();
        activeCategory.clear();
        hoveredFeature.clear();
        // Each category bar is 20 pixels tall plus a 1-pixel grid gap.
        int categoryHeight = 21 * FeatureTypes.categorizedFeatures.size();
        int height = categoryHeight + 9 + ClientUtil.getFont().field_2000 + 20;
        int descWidth = 156;
        // 82 for categories plus 130 for features plus descWidth 156, with two 3-pixel gaps, gives
        // 374.
        int width = 212 + descWidth + 6;

        addChild(ScreenUtil.navigation(this));

        int topBarHeight = ClientUtil.getFont().field_2000 + 8;
        var settingsTitle = TextHelper.of("◆ ").color(ColorUtil.rgb(210, 220, 255))
                .append(TextHelper.of("Settings").bold(true)
                        .color(ColorUtil.rgb(210, 220, 255)));

        // Centred on the screen; the top bar comes first and the three columns follow in the same
        // grid.
        var mainGrid = Grid.of(width).setOffsets(centerW(width), centerH(height))
                .setGap(3);
        // settings top bar
        mainGrid.add(FlexTexture.of(width, topBarHeight, StashTexture.BUTTON).setAllowHover(false)
                .add(ShowText.of(settingsTitle.get()).setOffsets(4, 4))
                .add(Input.of(120, topBarHeight - 5, 3, 2)
                        .setTexture(StashTexture.DISABLED)
                        .setPlaceHolder(TextHelper.of("Search...").color(ColorUtil.OR_GRAY).get())
                        .setOffsets(width - 120 - 58 - topBarHeight, 2)
                        .addTypeEvent((element, value) -> {search.setValue(value); return true;})
                        .fn(input -> search.observer(v -> {
                            // Writes back only when the text differs, so typing does not feed its
                            // own value into the input again, while clearing search through the X
                            // button does empty the field.
                            if (!Objects.equals(input.getValue(), v)) {input.setValue(v);}
                        })))
                .add(UITexture.of(StashTexture.BUTTON, topBarHeight, topBarHeight)
                        .setOffsets(width - 58 - 120 - topBarHeight, 0)
                        .add(ShowText.of(class_2561.method_43470("X")).setOffsets(5, 4))
                        .addClickEvent("", Events.click(() -> search.setValue("")))));

        var categories = Grid.of(82, categoryHeight).setGap(1)
                .fn(el -> search.observer(preQuery -> {
                    // Matching is case-insensitive on both the description and the translated
                    // name. An empty query matches every feature and so lists every category.
                    var query = preQuery.toLowerCase();
                    // The category column is rebuilt from scratch on each search change.
                    el.getChildren().clear();
                    List<String> foundCategories = new ArrayList<>();
                    List<FeatureType<?>> firstFeatures = new ArrayList<>();
                    FeatureTypes.categorizedFeatures.forEach((category, categoryFeatures) -> {
                        List<FeatureType<?>> foundFeatures = new ArrayList<>();
                        for (var featureType : categoryFeatures) {
                            boolean matches = featureType.getDescription().getString().toLowerCase()
                                    .contains(query) || featureType.getTranslation().get()
                                    .getString().toLowerCase().contains(query);
                            if (matches) {
                                foundFeatures.add(featureType);
                                // Stops at the first match, so foundFeatures holds at most one
                                // feature and a category is listed as soon as any of its features
                                // matches.
                                break;
                            }
                        }
                        if (foundFeatures.isEmpty()) return;
                        foundCategories.add(category);
                        firstFeatures.add(foundFeatures.getFirst());
                        // Each bar registers its own observer on activeCategory to switch between
                        // the active and inactive textures.
                        el.add(UIMultiTexture.bar(82, 20,
                                        texture -> activeCategory.observer(value ->
                                            texture.setTexture(Objects.equals(value, category) ? StashTexture.ACTIVE_BAR : StashTexture.INACTIVE_BAR)))
                                .add(ShowText.btn(class_2561.method_43470(category)))
                                .addClickEvent("click", Events.click(() -> {
                                    activeCategory.setValue(category);
                                    try {
                                        // Clicking a category also hovers its first matching
                                        // feature, so the description column follows.
                                        hoveredFeature.setValue(foundFeatures.getFirst());
                                    } catch (Exception ignored) {}
                                })));
                    });
                    // The active category is kept while it still has a match. Otherwise the
                    // first matching category becomes active.
                    if (foundCategories.contains(activeCategory.getValue())) return;
                    // With no match at all, the active category and hovered feature are left as
                    // they were.
                    if (!foundCategories.isEmpty()) {
                        activeCategory.setValue(foundCategories.getFirst());
                        hoveredFeature.setValue(firstFeatures.getFirst());
                    }
                }));

        var features = Grid.of(130, height).setGap(1)
                .fn(el -> {
                    activeCategory.observer(category -> {
                        el.getChildren().clear();
                        int skipped = 0;
                        // The category keys come from the same categorizedFeatures map that the
                        // category column iterates.
                        for (var featureType : FeatureTypes.categorizedFeatures.get(category)) {
                            // A row is hidden only when neither the description nor the name
                            // contains the query.
                            boolean excluded = !featureType.getDescription().getString().toLowerCase()
                                    .contains(search.getValue().toLowerCase()) && !featureType.getTranslation().get()
                                    .getString().toLowerCase().contains(search.getValue().toLowerCase());
                            if (excluded) {
                                skipped++;
                                continue;
                            }
                            // Each row keeps its own texture holder, refreshed by reading the
                            // setting back after the toggle instead of flipping the texture
                            // blindly.
                            Observable<StashTexture> toggleTexture = new Observable<>(Settings.isEnabled(featureType) ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);
                            // The name is re-rendered underlined when this row's feature becomes
                            // the hovered one and plain otherwise.
                            el.add(UIMultiTexture.toggle(130, 20, texture -> toggleTexture.observer(texture::setTexture))
                                            .add(ShowText.btn(featureType.getTranslation().get())
                                                    .fn(featureName -> hoveredFeature.observer(feature ->
                                                            featureName.setText(featureType.getTranslation()
                                                                    .underline(featureType == feature).get()))))
                                            .addClickEvent("toggle", Events.click(() -> {
                                                Settings.toggle(featureType);
                                                toggleTexture.setValue(Settings.isEnabled(featureType) ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);
                                            }))
                                    .addHoverEvent("", Events.hover(() -> hoveredFeature.setValue(featureType))));
                        }
                        // When rows were hidden, a disabled row reports how many; for example, 3
                        // hidden rows give "3 features excluded...".
                        if (skipped == 0) return;
                        el.add(UITexture.of(StashTexture.BUTTON_DISABLED, 130, 20)
                                .add(ShowText.btn(TextHelper.of(skipped + " features excluded...").color(ColorUtil.OR_GRAY).get())));
                    });
                    // Setting the category to its current value re-runs the rebuild above, so the
                    // feature list follows a new query. This is registered with afterObserver on
                    // search.
                    search.afterObserver(query -> activeCategory.setValue(activeCategory.getValue()));
                });
        addChild(mainGrid.add(categories).add(features)
                .add(Fill.of(descWidth, height, ColorUtil.argb(120, 0, 0, 0))
                        .add(Grid.of(descWidth, height)
                                .fn(descGrid -> hoveredFeature.observer(feature -> {
                                    // Skips the rebuild when the panel already shows content and
                                    // the notified feature is the stored one. With an empty panel
                                    // it always builds.
                                    if (hoveredFeature.getValue() == feature && !descGrid.getChildren().isEmpty()) return;
                                    descGrid.getChildren().clear();
                                    // The stored entry is cast to Feature so its option widget,
                                    // sized to descWidth, can be shown under the description.
                                    Feature settingFeature = (Feature) Settings.get(feature);
                                    descGrid.add(
                                                    Grid.of(descWidth).setGap(2)
                                                            .add(ShowText.of(class_2561.method_43473()
                                                                            .method_10852(TextHelper.of(class_2561.method_43470("◆ "))
                                                                                    .append(feature.getTranslation()
                                                                                            .bold(true).get())
                                                                                    .color(ColorUtil.rgb(210, 220, 255)).get())))
                                                            .setOffsets(4, 4))
                                            .add(Fill.of(descWidth - 8, 1, ColorUtil.rgb(170, 180, 215))
                                                    .setOffsets(4, 2))
                                            .add(ShowText.of(feature.getDescription()
                                                    .method_10862(class_2583.field_24360.method_36139(ColorUtil.rgb(210, 210, 210))), descWidth - 8)
                                                    .setOffsets(4, 4))
                                            .add((Base<?>) settingFeature.getOptions(descWidth)
                                                    .setOffsets(2, 4));
                                })))));
    }
}
