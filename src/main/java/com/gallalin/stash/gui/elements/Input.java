/*
 * Single-line text field that keeps its text, a cursor and a selection anchor, and edits them from
 * mouse clicks and drags, character events and key events. The selection is the span between
 * selectStart and cursorPosition, both kept within 0..length. Edits go through setValue, which
 * clamps both and notifies the updateValueEvent listeners; each edit then resets the anchor to
 * collapse the selection. draw turns these indices into pixel positions using the font's
 * method_1727 widths.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.resources.StashTexture;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.ScreenUtil;
import com.gallalin.util.TextUtil;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

public class Input extends Base<Input> {
 
    public static Input of(int width, int height, int xPadding, int yPadding) {
        return new Input(0, 0, width, height, xPadding, yPadding);
    }

    String value = "";
    int cursorColor = ColorUtil.WHITE;
    /**
     * Clamped to 0..value.length() by setCursorPosition; selectStart is the other end of the
     * selection and equals this when nothing is selected.
     */
    int cursorPosition = 0;
    int selectStart = 0;
    int xPadding = 0;
    int yPadding = 0;
    StashTexture texture;

    public Input(int x, int y, int width, int height, int xPadding, int yPadding) {
        super(x, y, width, height);
        this.xPadding = xPadding;
        this.yPadding = yPadding;
        this.texture = StashTexture.TEXT_INPUT_SLIM;

        // A click calls method_25365(true), hands this element to the client's field_1755 screen,
        // puts the cursor at the clicked character and collapses the selection there.
        this.addClickEvent("select_input", (element, mBtnEvent) -> {
            this.method_25365(true);
            ClientUtil.getClient().field_1755.method_25395(this);
            setCursorPosition(getCharIndexAtMouseX((int)mBtnEvent.comp_4798()));
            selectStart = cursorPosition;
            return true;
        });
        // Dragging moves only the cursor while selectStart stays at the click point, so the drag
        // grows a selection.
        this.addDragEvent("select_drag_text", (element, mBtnEvent, deltaX, deltaY) -> {
            setCursorPosition(getCharIndexAtMouseX((int)mBtnEvent.comp_4798()));
            return true;
        });
    }

    public Input setTexture(StashTexture texture) {
        this.texture = texture; return this; 
    }

    /**
     * Walks character widths from the padded left edge. With 6-pixel characters, x=8 falls in the
     * second character (6..12) at offset 2 < 3, giving index 1, while x=10 gives index 2. Points
     * left of the padding give 0, and points past the text give the length.
     */
    private int getCharIndexAtMouseX(int mouseX) {
        int relativeMouseX = mouseX - (this.getX() + xPadding);
        if (relativeMouseX <= 0) return 0;

        int currentWidth = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            int charWidth = ClientUtil.getFont().method_1727(String.valueOf(c));
            // Check if mouse is within this char's x-range
            if (relativeMouseX >= currentWidth && relativeMouseX < currentWidth + charWidth) {
                // If mouse is more than halfway into the char, go to next char
                if (relativeMouseX - currentWidth < charWidth / 2) {
                    return i;
                } else {
                    return i + 1;
                }
            }
            currentWidth += charWidth;
        }

        // Mouse is past the end of text
        return value.length();
    }


    public Input setCursorPosition(int pos) {
        this.cursorPosition = Math.max(pos, 0);
        this.cursorPosition = Math.min(this.cursorPosition, value.length());
        return this;
    }

    /**
     * Without shift the anchor follows the cursor and the selection collapses; with shift the
     * anchor stays, so the move grows or shrinks the selection.
     */
    public Input setCursorPosition(int pos, boolean shiftKeyDown) {
        this.setCursorPosition(pos);
        if (!shiftKeyDown) {
            this.selectStart = this.cursorPosition;
        }
        return this; 
    }

    class_2561 placeholder = null;

    public Input setPlaceHolder(class_2561 newPlaceholder) {
        this.placeholder = newPlaceholder;
        return this;
    }

    /**
     * With control held, takes the highest index TextUtil.indexChars reports for any
     * getCtrlEditStopsAt character in the text left of the cursor. It skips an index of cursor-1,
     * so a repeated press moves on, and places the cursor one past the result.
     */
    public void moveCursorLeft(boolean shiftKeyDown) {
        if (ScreenUtil.hasControlDown()) {
            String substring = value.substring(0, cursorPosition);
            int idx = 0;
            for (char ch : TextUtil.getCtrlEditStopsAt()) {
                for (Integer i : TextUtil.indexChars(substring, ch)) {
                    if (i == cursorPosition-1) { continue; }
                    idx = Math.max(idx, i);
                }
            }
            // A result of 0 is not advanced, so a stop at the very start and no stop at all both
            // send the cursor to 0.
            if (idx != 0) idx += 1;
            this.setCursorPosition(idx, shiftKeyDown);
        } else {
            this.setCursorPosition(cursorPosition-1, shiftKeyDown);
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Listeners run after the clamps but before callers such as insertChar move the cursor, so
     * they see the new text with the old, clamped cursor.
     */
    public Input setValue(String newValue) {
        value = newValue;
        this.setCursorPosition(this.cursorPosition);
        this.selectStart = Math.min(this.selectStart, value.length());
        updateValueEvent.forEach(event -> {
            event.accept(this, newValue);
        });
        return this;
    }

    /**
     * With control held, the indices are relative to the cursor. Index 0 is skipped and the
     * smallest other one becomes the target, so the cursor lands on that index, not one past it.
     * If there is none, the cursor goes to the end.
     */
    public void moveCursorRight(boolean shiftKeyDown) {
        if (ScreenUtil.hasControlDown()) {
            String substring = value.substring(this.cursorPosition);
            int idx = value.length();
            for (char ch : TextUtil.getCtrlEditStopsAt()) {
                for (Integer i : TextUtil.indexChars(substring, ch)) {
                    if (this.cursorPosition+i == this.cursorPosition) { continue; }
                    idx = Math.min(idx, this.cursorPosition+i);
                }
            }
            this.setCursorPosition(idx, shiftKeyDown);
        } else {
            this.setCursorPosition(Math.min(value.length(), this.cursorPosition+1), shiftKeyDown);
        }
    }

    public String getSelectedText() {
        if (this.cursorPosition == this.selectStart) { return ""; }
        int start = Math.min(this.cursorPosition, this.selectStart);
        int end = Math.max(this.cursorPosition, this.selectStart);
        return value.substring(start, end);
    }

    /**
     * Rebuilds the text without start..end and leaves both the cursor and the anchor at start.
     */
    public void deleteSelectedText() {
        if (this.cursorPosition == this.selectStart) { return; }
        int start = Math.min(this.cursorPosition, this.selectStart);
        int end = Math.max(this.cursorPosition, this.selectStart);
        this.setValue(value.substring(0,start)+value.substring(end));
        this.setCursorPosition(start);
        this.selectStart = this.cursorPosition;
    }

    public void removeChar() {
        if (!getSelectedText().isEmpty()) {
            deleteSelectedText();
            return;
        }
        if (value.isEmpty()) { return; }
        if (ScreenUtil.hasControlDown()) {
            removeWord();
            return;
        }
        // At the end of the text the cursor keeps the old length, and setCursorPosition's clamp
        // reduces it. For "abc", cursor 3 gives "ab" with cursor 2, and cursor 1 gives "bc" with
        // cursor 0.
        int newCursorPosition = this.cursorPosition < value.length() ? this.cursorPosition-1 : this.cursorPosition;
        // With the cursor at 0 this rebuilds the same text, though setValue still notifies
        // listeners.
        this.setValue(value.substring(0,Math.max(0,this.cursorPosition-1))+value.substring(this.cursorPosition));
        this.setCursorPosition(newCursorPosition);
        this.selectStart = this.cursorPosition;
    }

    public void removeWord() {
        if (!getSelectedText().isEmpty()) {
            deleteSelectedText();
            return;
        }
        // Uses the same stop search as moveCursorLeft's control branch, then deletes the text from
        // the found index up to the cursor.
        String substring = value.substring(0, this.cursorPosition);
        int idx = 0;
        for (char ch : TextUtil.getCtrlEditStopsAt()) {
            for (Integer i : TextUtil.indexChars(substring, ch)) {
                if (i == this.cursorPosition-1) { continue; }
                idx = Math.max(idx, i);
            }
        }
        if (idx != 0) idx += 1;
        this.setValue(value.substring(0,idx)+value.substring(this.cursorPosition));
        this.setCursorPosition(idx);
        this.selectStart = this.cursorPosition;
    }

    public void deleteChar() {
        if (!getSelectedText().isEmpty()) {
            deleteSelectedText();
            return;
        }
        if (value.isEmpty()) { return; }
        // Removes the character after the cursor, so nothing happens at the end and the cursor
        // stays put.
        if (value.length() == this.cursorPosition) { return; }
        this.setValue(value.substring(0,this.cursorPosition)+value.substring(this.cursorPosition+1));
        this.selectStart = this.cursorPosition;
    }

    /**
     * Typing over a selection deletes it first, leaving the cursor at its start, where the new
     * character goes.
     */
    public void insertChar(char chr) {
        if (!getSelectedText().isEmpty()) {
            deleteSelectedText();
        }
        this.setValue(value.substring(0,this.cursorPosition)+chr+value.substring(this.cursorPosition));
        this.setCursorPosition(this.cursorPosition + 1);
        this.selectStart = this.cursorPosition;

    }

    public void pasteClipboard() {
        if (!getSelectedText().isEmpty()) {
            deleteSelectedText();
        }
        // Inserts one character at a time through insertChar, so listeners fire once per pasted
        // character.
        for (char c : ClientUtil.getClient().field_1774.method_1460().toCharArray()) {
            insertChar(c);
        }
    }

    public void copySelectedText() {
        ClientUtil.getClient().field_1774.method_1455(this.getSelectedText());
    }

    public void cutSelectedText() {
        copySelectedText();
        deleteSelectedText();
    }

    /**
     * Acts only when method_25370 is true. Control with a, c, v or x runs select-all, copy, paste
     * or cut; anything else inserts just the first character of the event's string.
     */
    @Override
    public boolean method_25400(class_11905 characterEvent) {
        if (!this.method_25370()) {
            return super.method_25400(characterEvent);
        }
        String chr = characterEvent.method_74226();
        if (ScreenUtil.hasControlDown() && chr.equals("a")) {
            selectAll(); return true;
        }
        if (ScreenUtil.hasControlDown() && chr.equals("c")) {
            copySelectedText(); return true;
        }
        if (ScreenUtil.hasControlDown() && chr.equals("v")) {
            pasteClipboard(); return true;
        }
        if (ScreenUtil.hasControlDown() && chr.equals("x")) {
            cutSelectedText(); return true;
        }
        insertChar(chr.charAt(0));
        return true;
    }

    /**
     * Sets the fields directly, bypassing setCursorPosition, with the anchor at 0 and the cursor
     * at the end.
     */
    public void selectAll() {
        this.cursorPosition = value.length();
        this.selectStart = 0;
    }

    /**
     * While method_25370 is true every key is consumed, unlisted ones included, so none reach
     * super. Escape calls method_25365(false), and Home and End honour shift like the arrow keys.
     */
    @Override
    public boolean method_25404(class_11908 keyEvent) {
        if (this.method_25370()) {
            boolean shiftKeyDown = ScreenUtil.hasShiftDown();
            switch (keyEvent.comp_4795()) {
                case GLFW.GLFW_KEY_A : if (ScreenUtil.hasControlDown()) { selectAll(); } break;
                case GLFW.GLFW_KEY_C : if (ScreenUtil.hasControlDown()) { copySelectedText(); } break;
                case GLFW.GLFW_KEY_V : if (ScreenUtil.hasControlDown()) { pasteClipboard(); } break;
                case GLFW.GLFW_KEY_X : if (ScreenUtil.hasControlDown()) { cutSelectedText(); } break;
                case GLFW.GLFW_KEY_ESCAPE : method_25365(false); break;
                case GLFW.GLFW_KEY_BACKSPACE : removeChar(); break;
                case GLFW.GLFW_KEY_DELETE : deleteChar(); break;
                case GLFW.GLFW_KEY_RIGHT : moveCursorRight(shiftKeyDown); break;
                case GLFW.GLFW_KEY_LEFT : moveCursorLeft(shiftKeyDown); break;
                case GLFW.GLFW_KEY_HOME : setCursorPosition(0, shiftKeyDown); break;
                case GLFW.GLFW_KEY_END : setCursorPosition(value.length(), shiftKeyDown); break;
            }
            return true;
        }
        return super.method_25404(keyEvent);
    }

    long lastCursorBlink = System.currentTimeMillis();


    /**
     * Draws a red fill, the texture, the selection highlight and the text. The placeholder is
     * drawn only when the text is empty and method_25370 is false.
     */
    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_73198(getX(), getY(), this.getWidth(), this.getHeight(), ColorUtil.ERROR_RED);
        this.texture.render(context, mouseX, mouseY, delta, this);
        class_327 font = ClientUtil.getFont();
        if (this.cursorPosition != this.selectStart) {
            // Selection edges are the pixel widths of the text up to each end, offset by padding;
            // the highlight is 9 pixels tall.
            int selectionStartRenderX = getX() + xPadding + font.method_1727(this.value.substring(0, Math.min(this.cursorPosition, this.selectStart)));
            int selectionEndRenderX = getX() + xPadding + font.method_1727(this.value.substring(0, Math.max(this.cursorPosition, this.selectStart)));
            context.method_25294(selectionStartRenderX, getY() + yPadding, selectionEndRenderX, getY() + 9 + yPadding, ColorUtil.rgb(0,100,200));
        }
        context.method_60649(font, class_2561.method_43470(this.value), getX() + xPadding, getY() + yPadding, 0, ColorUtil.WHITE);
        if (this.value.isEmpty() && placeholder != null && !this.method_25370()) {
            context.method_60649(font, placeholder , getX() + xPadding, getY() + yPadding, 0, ColorUtil.WHITE);
        }


        // The cursor shows for the first 500 ms of a cycle and hides from 500 to 700 ms; the cycle
        // restarts on the first frame after 700 ms.
        long diffTime = System.currentTimeMillis() - lastCursorBlink;
        if (diffTime < 500) {
            if (this.method_25370()) {
                int cursorRenderX = getX() + xPadding + font.method_1727(this.value.substring(0,this.cursorPosition));
                context.method_25294(cursorRenderX , getY() + yPadding, cursorRenderX+1, getY() + 9-1 + yPadding, cursorColor);
            }
        } else if (diffTime > 700) {
            lastCursorBlink = System.currentTimeMillis();
        }
    }
}
