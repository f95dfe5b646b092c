/*
 * Builds an emoji picker for the chat screen: a scrollable grid of emoji buttons, plus an action
 * row with a toggle icon and a search input. Two Observables connect the parts. Typing sets the
 * search value, and its observer rebuilds the grid from the matching emojis. Clicking the toggle
 * flips the open state, and its observer adds or removes the picker widget and the input. Clicking
 * an emoji splices its display text into the chat field at the cursor, padded with spaces. The
 * built panel and row sit in static fields, so the next init can find the previous picker and
 * remove it.
 */
package com.gallalin.stash.settings.features.chat;

import com.gallalin.helper.EmojiInfo;
import com.gallalin.helper.TextHelper;
import com.gallalin.mixins.gui.screens.ChatScreenAccessor;
import com.gallalin.mixins.gui.screens.ScreenInvoker;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.elements.Fill;
import com.gallalin.stash.gui.elements.FlexTexture;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.stash.gui.elements.Scrollable;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.Simple;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.EmojiUtil;

import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_437;

public class EmojiPicker extends Feature {
    /**
     * Panel built by the latest init. It is static so the next init can remove it from the screen
     * before building a new one.
     */
    public static Simple picker;
    /**
     * Row under the picker that holds the toggle icon and the search input. It is replaced on each
     * init.
     */
    public static Grid<?> actionRow;

    public EmojiPicker() {
        super(true, FeatureTypes.EMOJI_PICKER);
    }

    /**
     * Check whether the given emoji matches the user's text input and should therefore be shown
     */
    public static boolean shouldShowEmoji(EmojiInfo.Instance emoji, String query) {
        // Locked or hidden emojis never match, even when the query is empty.
        if (!emoji.isUnlocked() || emoji.isHidden()) {
            return false;
        }

        // Matching is by substring, so an empty query matches every unlocked, visible emoji.
        query = query.toLowerCase();
        // The ID is tested both raw and with underscores turned into spaces, so for an ID like
        // thumbs_up both "thumbs_up" and "thumbs up" match.
        if (emoji.getInfo().getID().contains(query) || emoji.getInfo().getID().replaceAll("_", " ").contains(query)) {
            return true;
        }

        // Aliases are lowercased and then get the same two substring tests as the ID.
        for (String alias : emoji.getInfo().getAliases()) {
            alias = alias.toLowerCase();
            if (alias.contains(query) || alias.replaceAll("_", " ").contains(query)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void init() {
        super.init();
        // Nothing is built unless the screen read from the client exists and is a class_408, which
        // the rest of the method uses as the chat screen.
        class_437 screen = ClientUtil.getClient().field_1755;
        if (screen == null) return;
        if (!(screen instanceof class_408 chatScreen)) return;

        // Remove picker if it's already open
        chatScreen.method_25396().remove(picker);

        // The search starts empty and the open state starts false; both are shared by the lambdas
        // built below.
        Observable<String> search = new Observable<>("");
        Observable<Boolean> openState = new Observable<>(false);
        // Sizes come from the container texture. The scroll area is 9 pixels shorter than the
        // texture and rowLength is its width minus 5. The outer panel adds 9 to the width and 38
        // to the height around these.
        int containerHeight = StashTexture.EMOJI_CONTAINER.getHeight()-9;
        int rowLength = StashTexture.EMOJI_CONTAINER.getWidth()-5;
        picker = Simple.of(rowLength + 9, containerHeight + 38);
        // The panel sits 2 pixels from the left, with its top placed the texture height plus 31
        // above field_22790 of the screen.
        picker = picker
                .setOffsets(2, chatScreen.field_22790 - StashTexture.EMOJI_CONTAINER.getHeight() - 31)
                .add(
                        /* Background */
                        FlexTexture.of(rowLength + 8 + 1, containerHeight + 5, StashTexture.EMOJI_CONTAINER)
                                .add(Scrollable.of(rowLength + 4, containerHeight)
                                                .setOffsets(3, 2)
                                                .addScrollEvent("scroll", Events.scroll())
                                                .fn(el -> search.observer(query -> {
                                                    // Each query change rebuilds the grid from scratch
                                                    // and scrolls back to the top, so a shorter result
                                                    // list never starts scrolled past its end.
                                                    el.getChildren().clear();
                                                    el.setInnerYOffset(0);
                                                    for (EmojiInfo.Instance emoji : EmojiUtil.getEmojis()) {
                                                        if (!shouldShowEmoji(emoji, query)) continue;
                                                        // The symbol is drawn 1 pixel lower and made 1 pixel
                                                        // taller. The container is 2 pixels wider and taller
                                                        // than the symbol, which leaves a 1 pixel hover
                                                        // border on each side.
                                                        ShowText emojiSymbol = ShowText.of(emoji.getInfo().getStyledText())
                                                                .setTextOffsets(0, 1)
                                                                .fn(self -> self.setHeight(self.getHeight()+1));
                                                        // Hoverable container
                                                        Fill container = Fill.of(emojiSymbol.getWidth()+2, emojiSymbol.getHeight()+2, ColorUtil.EMOJI_PICKER_NO_HOVER_COLOR)
                                                                .add(emojiSymbol.setOffsets(1, 1))
                                                                .setTooltip(class_2561.method_43470(":" + emoji.getInfo().getID() + ":"))
                                                                // Hover animation
                                                                .addHoverEvents("background", Events.hover(fill -> fill.setColor(ColorUtil.EMOJI_HOVER_BACKGROUND)), Events.hover(element -> element.setColor(ColorUtil.EMOJI_PICKER_NO_HOVER_COLOR)));

                                                        // Insert emoji into chat field on click
                                                        el.add(container.addClickEvent("", Events.click(() -> {
                                                            // The chat field, its text and the cursor are read
                                                            // when the click happens, not when the grid is
                                                            // built, so each insert uses the current input.
                                                            class_342 cf = ((ChatScreenAccessor) chatScreen).gallalin$chatField();
                                                            String text = cf.method_1882();
                                                            String emojiStr = emoji.getInfo().getDisplay();
                                                            int cur = cf.method_1881();

                                                            // The text is split at the cursor. For example,
                                                            // "hi|there" with the cursor at 2 gives pre "hi" and
                                                            // post "there", which become "hi " + emoji + "
                                                            // there".
                                                            String pre = text.substring(0, cur);
                                                            String post = text.substring(cur);

                                                            // A space is added before the emoji only if text
                                                            // precedes it and does not already end in a space. A
                                                            // space is added after it unless post already starts
                                                            // with one, and that includes an empty post.
                                                            if (!pre.isEmpty() && !pre.endsWith(" ")) pre += " ";
                                                            if (!post.startsWith(" ")) post = " " + post;

                                                            cf.method_1852(pre + emojiStr + post);
                                                            // The field is refocused after the mouse click so
                                                            // typing continues in chat.
                                                            cf.method_25365(true);
                                                            // The cursor lands right after the emoji, before the
                                                            // trailing padding space. In the example above that
                                                            // is 3 plus the emoji's length.
                                                            cf.method_1875(pre.length() + emojiStr.length());
                                                        })));
                                                    }
                                                    // Layout runs once, after every matching emoji has
                                                    // been added.
                                                    el.relayoutChildren();
                                                }))
                                        )
                                );

        // Fixed action row below the picker
        Input input = Input.of(rowLength + 8 - StashTexture.EMOJI_TOGGLE.getWidth() - 1, 18, 4, 5)
                .setOffsets(1, 1)
                .setPlaceHolder(TextHelper.of("Search...").color(ColorUtil.OR_GRAY).get())
                .addTypeEvent((element, value) -> {
                    // Every typed change goes into search, whose observer rebuilds the grid.
                    search.setValue(value);
                    return true;
                });
        // The row's top works out to field_22790 - T - 35 + (T - 9) + 10 = field_22790 - 34, so it
        // sits 34 pixels above the bottom whatever the texture height T is. The input's width
        // fills the row beside the toggle icon, less 1 pixel.
        actionRow = Grid.of(rowLength + 8, 20)
                .setOffsets(2, chatScreen.field_22790 - StashTexture.EMOJI_CONTAINER.getHeight() - 35 + containerHeight + 10)
                .add(StashTexture.EMOJI_TOGGLE.uiTexture().setOffsets(0, 1).addClickEvent("", Events.click(() -> openState.setValue(!openState.getValue()))))
                .add(input);

        ScreenInvoker invoker = (ScreenInvoker) chatScreen;

        // A false state takes the input out of the row and the picker off the screen. A true state
        // adds the picker as a renderable widget and appends the input to the row.
        openState.observer(state -> {
            if (!state) {
                actionRow.getChildren().remove(input);
                invoker.gallalin$remove(picker);
                return;
            }
            invoker.gallalin$addRenderableWidget(picker);
            actionRow.add(input);
        });
    }
}
