/*
 * Static helpers that connect the stash GUI to the running client: opening screens, checking
 * modifier keys, building the shared navigation bar, measuring and centering text, and reading the
 * current screen's elements and focus. Nothing is stored here, so each call reads whichever client
 * state and screen are current at that moment.
 */
package com.gallalin.util;

import com.gallalin.helper.TextHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.Simple;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.stash.gui.screens.ProjectsScreen;
import com.gallalin.stash.gui.screens.SettingsScreen;
import com.gallalin.stash.gui.screens.wardrobe.VirtualWardrobe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1041;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class ScreenUtil {

	public static void open(class_437 screen) {
		class_310 client = class_310.method_1551();
		client.method_1507(screen);
	}

	public static class_1041 getWindow() {
		return ClientUtil.getClient().method_22683();
	}

	// GLFW key codes for left and right control
	public static boolean hasControlDown() {
		// True when either key is held, with both checked on the same window.
		class_1041 window = getWindow();
		return class_3675.method_15987(window, GLFW.GLFW_KEY_LEFT_CONTROL) ||
				class_3675.method_15987(window, GLFW.GLFW_KEY_RIGHT_CONTROL);
	}

	// GLFW key codes for left and right shift
	public static boolean hasShiftDown() {
		class_1041 window = getWindow();
		return class_3675.method_15987(window, GLFW.GLFW_KEY_LEFT_SHIFT) ||
				class_3675.method_15987(window, GLFW.GLFW_KEY_RIGHT_SHIFT);
	}


	/**
	 * Builds a full-screen container with a centered row of Community, Wardrobe and Settings
	 * buttons, plus a 20x20 Discord button at (1,1). Each label's style flag is set only when the
	 * screen passed in is of that button's screen type. Only Settings and Discord have click
	 * events, and Settings opens a new SettingsScreen with null.
	 */
	public static Base<?> navigation(StashScreen screen) {
		// The row offset centers three button widths plus 4 pixels, which matches the two 2-pixel
		// grid gaps between three buttons.
		int buttonCount = 3;

		return new Simple(0,0, screen.field_22789, screen.field_22790)
				.add(Grid.of(screen.field_22789, 20).setGap(2).setOffsets(screen.centerW(StashTexture.BUTTON.getWidth() * buttonCount + 4), 1).fn(grid -> {
					boolean active = ClientUtil.getLevel() != null;
					StashTexture texture = active ? StashTexture.BUTTON : StashTexture.BUTTON_DISABLED;

					grid.add(StashTexture.BUTTON_DISABLED.uiTexture().add(ShowText.of(
							class_2561.method_43470("Community").method_10862(class_2583.field_24360.method_30938(screen instanceof ProjectsScreen))
					).setOffsets(screen.centered(StashTexture.BUTTON.getWidth(), TextHelper.of("Community").getWidth()), 6)))
							.add(StashTexture.BUTTON_DISABLED.uiTexture().<UITexture>add(ShowText.of(
							class_2561.method_43470("Wardrobe").method_10862(class_2583.field_24360.method_30938(screen instanceof VirtualWardrobe))
					).setOffsets(screen.centered(StashTexture.BUTTON.getWidth(), TextHelper.of("Wardrobe").getWidth()), 6)).fn(btn -> {}));

				}).add(StashTexture.BUTTON.uiTexture().add(
						ShowText.of(class_2561.method_43470("Settings").method_10862(class_2583.field_24360.method_30938(screen instanceof SettingsScreen))).setOffsets(screen.centered(StashTexture.BUTTON.getWidth(), TextHelper.of("Settings").getWidth()), 5)
				).addClickEvent("", Events.click(() -> {
					ClientUtil.openScreen(new SettingsScreen(null));
				})))).add(StashTexture.BUTTON_DISCORD.uiTexture(20,20).setOffsets(1,1).addClickEvent("", Events.click(() -> {
					ClientUtil.openUrl("https://modhub.example/discord");
				})));
	}

	public static int getTextWidth(String text) {
		return ClientUtil.getFont().method_27525(class_2561.method_43470(text));
	}

	public static int getTextWidth(class_2561 text) {
		return ClientUtil.getFont().method_27525(text);
	}

	/**
	 * Gives the left offset that centers an element in a span, using integer division: middle(101,
	 * 30) is 35, and the result is negative when the element is wider than the span.
	 */
	public static int middle(int total, int element) {
		return (total - element) / 2;
	}

	/**
	 * Collects each Base element placed directly on the current screen, followed by what its
	 * getChildren returns. Non-Base children are skipped, and with no open screen the list is
	 * empty.
	 */
	public static List<Base<?>> getScreenChildren() {
		List<Base<?>> elements = new ArrayList<>();

		class_437 screen = ClientUtil.getScreen();
		if (screen == null) return elements;

		for(class_364 child : screen.method_25396()) {
			if (!(child instanceof Base<?> guiElement)) continue;

			elements.add(guiElement);
			elements.addAll(guiElement.getChildren());
		}

		return elements;
	}

	public static class_364 getFocusedElement() {
		// Reads the client's screen field directly rather than calling ClientUtil.getScreen, so
		// with no screen open the focused element is null.
		class_437 screen = ClientUtil.getClient().field_1755;
		if (screen == null) return null;

		return screen.method_25399();
	}

	public static void setFocusedElement(class_364 element) {
		class_437 screen = ClientUtil.getClient().field_1755;
		if (screen == null) return;

		screen.method_25395(element);
	}
}
