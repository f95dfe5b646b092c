/*
 * Shows a picker that lists cosmetic items from ItemCache, narrowed by a search text. Typing in
 * the Input writes into the search Observable. The observer registered on the scroll area then
 * clears the list and refills it with one slot per matching item. Clicking a slot writes that
 * item's stack into the caller's ItemHelper and calls method_25419. populate nests the search bar
 * and the scroll area in a content grid, puts that grid in a textured container, and adds the
 * container as the screen's child.
 */
package com.gallalin.stash.gui.screens.wardrobe.selectors;

import com.gallalin.cache.ItemCache;
import com.gallalin.helper.ItemHelper;
import com.gallalin.helper.TextHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.stash.gui.elements.Scrollable;
import com.gallalin.stash.gui.elements.ShowItem;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.stash.items.StashItem;
import com.gallalin.util.ColorUtil;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class SelectCosmeticScreen extends StashScreen {

    // ==================== Instance Fields ====================
    ItemHelper helper;

    // ==================== Constructor ====================
    public SelectCosmeticScreen(class_437 parent, ItemHelper helper) {
        super(class_2561.method_43470("Select Cosmetic"), parent);
        // The caller's helper is shared; the chosen item is written into it rather than returned.
        this.helper = helper;
    }

    // ==================== Instance Fields ====================
    Observable<String> search = new Observable<>("");

    // ==================== Methods ====================
    @Override
    public void populate() {
        // This is the scroll area height; the container adds 18 for the search bar and 6 of
        // padding, so 80+18+6=104.
        int contentHeight = 80;

        // Root container
        UITexture container = UITexture
                .of(StashTexture.CONTAINER, 212, contentHeight + 18 + 6)
                .setOffsets(centerW(212 - 8), centerH(contentHeight + 18 + 6))
                .setAllowHover(false);

        // Inset 3 px on each side of the 212-px container, giving 206.
        Grid content = Grid.of(212 - 6, 100)
                .setOffsets(3, 3);

        Grid searchBar = Grid.of(200, 18)
                .add((
                        Input.of(120, 16, 4, 4)
                                .addTypeEvent((element, str) -> {
                                    search.setValue(str);
                                    return true;
                                })
                                .setPlaceHolder(TextHelper.of("Search...")
                                        .color(ColorUtil.OR_GRAY)
                                        .get())
                ));

        content.add(searchBar);

        Scrollable itemsScroll = Scrollable.of(200 + 6, contentHeight)
                .addScrollEvent("scroll", Events.scroll());

        // fn hands over the Scrollable itself, so the observer can rebuild its children.
        itemsScroll.fn((el -> {
            search.observer(query -> {
                // Old slots are cleared first so that successive queries replace the list instead
                // of appending to it.
                el.getChildren().clear();
                for (StashItem item : ItemCache.getItems()) {
                    // The match ignores case, so the query "HAT" keeps an item named "Top Hat";
                    // non-cosmetic items are skipped whatever the query.
                    if (!item.getName().toLowerCase().contains(query.toLowerCase())
                            || !item.isCosmetic()
                    )
                        continue;

                    UITexture frame = UITexture.of(StashTexture.EMPTY_SLOT, 20, 20).add(
                            ShowItem.of(item.asItemHelper()).setOffsets(2, 2)
                    );

                    frame.addClickEvent("select", Events.click(() -> {
                        // A fresh stack is built from the item at click time.
                        helper.setStack(item.asItemStack());
                        method_25419();
                    }));

                    el.add(frame);
                }
            });
        }));

        content.add(itemsScroll);

        container.add(content);

        addChild(container);
    }
}
