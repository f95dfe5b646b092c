/*
 * Gives the stash-icon feature two observable flags, one for the player list and one for the name
 * tag, and builds their options panel. getOptions lays out a grid of two toggle rows, each with a
 * label. Each row hands its texture setter to a local observable of StashTexture. A click flips
 * the matching flag, resets the label's text and width, saves settings through Config, and finally
 * pushes the TOGGLE_ON or TOGGLE_OFF texture through that local observable.
 */
package com.gallalin.stash.settings.features.visuals;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.UIMultiTexture;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ScreenUtil;

import net.minecraft.class_2561;

public class StashIcon extends Feature {

    public StashIcon() {
        super(true, FeatureTypes.STASH_ICON);
    }

    /**
     * Both flags start true. getOptions reads them once for the starting textures, and clicks flip
     * them afterwards.
     */
    public Observable<Boolean> showPlayerList = new Observable<>(true);
    public Observable<Boolean> showNameTag = new Observable<>(true);

    public class_2561 getPlayerListText() {
        return class_2561.method_43470("Player List");
    }

    public class_2561 getNameTagText() {
        return class_2561.method_43470("Name Tag");
    }

    @Override
    @SuppressWarnings("unchecked")
    public Base<?> getOptions(int maxWidth) {
        ShowText playerListText = ShowText.of(getPlayerListText()).addWidth(30);
        ShowText nameTagText = ShowText.of(getNameTagText()).addWidth(30);

        // These observables are created on each getOptions call, so each panel tracks its own
        // texture state, starting from the current flag value.
        Observable<StashTexture> tabListActive = new Observable<>(showPlayerList.getValue() ?
            StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);

        Observable<StashTexture> nameTagActive = new Observable<>(showNameTag.getValue() ?
            StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);

        return Grid.of(maxWidth)
            .setOffsets(0, 4)
            .add(Grid.of(maxWidth - 4)
                .setGap(2)
                .add(UIMultiTexture.toggle(maxWidth - 4, 20, (it) -> tabListActive.observer(it::setTexture))
                    .addClickEvent("", Events.click(() -> {
                        // The flag is flipped and saved first, and the texture is derived from it
                        // last, so the toggle shows the state that was just persisted.
                        showPlayerList.setValue(!showPlayerList.getValue());
                        // The width is recomputed from the text itself, which replaces the 30
                        // extra pixels added when the label was created.
                        playerListText.setText(getPlayerListText())
                            .setWidth(ScreenUtil.getTextWidth(getPlayerListText()));
                        Config.getSettings().save();
                        tabListActive.setValue(showPlayerList.getValue() ?
                            StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);
                    }))
                    .add(playerListText.setOffsets(4, 6)))
                .add(UIMultiTexture.toggle(maxWidth - 4, 20, (it) -> nameTagActive.observer(it::setTexture))
                    .addClickEvent("", Events.click(() -> {
                        // Same order as the player-list toggle: flip, relabel, save, then set the
                        // texture from the new value.
                        showNameTag.setValue(!showNameTag.getValue());
                        nameTagText.setText(getNameTagText())
                            .setWidth(ScreenUtil.getTextWidth(getNameTagText()));
                        Config.getSettings().save();
                        nameTagActive.setValue(showNameTag.getValue() ?
                            StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);
                    }))
                    .add(nameTagText.setOffsets(4, 6)))
            );
    }

}
