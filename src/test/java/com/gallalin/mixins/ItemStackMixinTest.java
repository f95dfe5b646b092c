/*
 * Runs ItemStackMixin's tooltip handler on item stacks built as merged subclasses and checks the
 * lines it adds. tooltip sets a stack's model value, name and lore and lets the game build the
 * tooltip. It then calls the handler with a CallbackInfoReturnable wrapping that same list, which
 * the handler edits in place. The price, gesture and colour lines need the item's model from
 * Game.itemModels, its price data from StashSocket.handleData and the realm flag on, which leave()
 * turns off after each test.
 */
package com.gallalin.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallalin.Game;
import com.gallalin.Mixed;
import com.gallalin.stash.network.StashSocket;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_642;
import net.minecraft.class_9280;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class ItemStackMixinTest {
    private final class_310 client = Game.client();

    @AfterEach
    void leave() {
        // The realm flag is static, so turning it off here keeps one test's setting out of the
        // next.
        Config.isOnOriginRealms.setValue(false);
        client.method_18099();
    }

    /** The tooltip as the game builds it, with the handler run at its tail. */
    private static List<String> tooltip(float model, String name, int count, String... lore) throws Exception {
        // The count arrives boxed and newInstance unboxes it for the constructor that takes an
        // item and a count.
        class_1799 stack = Mixed.create(class_1799.class, List.of(ItemStackMixin.class), class_1802.field_8407, count);
        // The model value is matched against the pack's custom_model_data overrides, so 101 gives
        // the blue vase model and 102 the air flip gesture token.
        stack.method_57379(class_9334.field_49637, new class_9280(List.of(model), List.of(), List.of(), List.of()));
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        stack.method_57379(class_9334.field_49632, new class_9290(List.of(lore).stream().<class_2561>map(class_2561::method_43470).toList()));
        List<class_2561> lines = stack.method_7950(class_1792.class_9635.field_51353, null, class_1836.field_41070);
        // The handler was copied into the merged class, so it is found by name and parameter
        // types; the cancellable CallbackInfoReturnable carries lines as its return value.
        stack.getClass().getMethod("getTooltipLines", class_1792.class_9635.class, class_1657.class, class_1836.class, CallbackInfoReturnable.class)
                .invoke(stack, class_1792.class_9635.field_51353, null, class_1836.field_41070, new CallbackInfoReturnable<>("method_7950", true, lines));
        List<String> strings = new ArrayList<>();
        lines.forEach(line -> strings.add(line.getString()));
        return strings;
    }

    @Test
    void tooltipGetsPriceLinesAndGestureAndColourMarks() throws Exception {
        Game.itemModels("paper", Map.of(101, "originrealms:item/blue_vase", 102, "originrealms:item/air_flip_gesture_token"));
        // smart_price packs two numbers: the high 32 bits, 1000, appear as "OR Stash: 1,000", and
        // the low bits, 16, are the value FormatUtil.formatDate formats in the expected line.
        StashSocket.handleData("""
                {"NewItem": {"item_id": 7001, "item": "minecraft:paper", "name": "Blue Vase", "model": "originrealms:item/blue_vase",
                 "smart_price": %d, "flags": 16, "exclusive": []}}""".formatted((1000L << 32) | 16));
        client.joinWorld(new class_642("x", "y"));
        // With this command registered, Air Flip Gesture gets a check mark and Back Flip Gesture a
        // cross; both stacks use model 102, so the name decides.
        client.field_1724.field_3944.method_2886().addCommand("gesture air_flip");
        Config.isOnOriginRealms.setValue(true);

        // The added lines follow the price line and precede the rest of the lore; the per-item
        // price is 1,250 over a count of 2, giving 625.
        assertEquals(List.of("Blue Vase", "\ua45e", "Price: 1,250", "OR Stash: 1,000 \uaa26 " + FormatUtil.formatDate(16),
                        "Price per Item: 625 \uaa26", "Special Color: \u2714", "After"),
                tooltip(101, "Blue Vase", 2, "\ua45e", "Price: 1,250", "After"));
        assertEquals(List.of("Air Flip Gesture", "Jester's: \u2714"), tooltip(102, "Air Flip Gesture", 1));
        assertEquals(List.of("Back Flip Gesture", "Jester's: \u2718"), tooltip(102, "Back Flip Gesture", 1));
    }

    @Test
    void pricePerItemOffAddsNoLine() throws Exception {
        Config.isOnOriginRealms.setValue(true);
        // toggle flips the feature, so the call in finally restores it; with the feature off, a
        // price of 10 over 4 items adds no line.
        Settings.toggle(FeatureTypes.PRICE_PER_ITEM);
        try {
            assertEquals(List.of("Stack", "Price: 10"), tooltip(0, "Stack", 4, "Price: 10"));
        } finally {
            Settings.toggle(FeatureTypes.PRICE_PER_ITEM);
        }
    }
}
