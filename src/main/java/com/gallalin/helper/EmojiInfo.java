package com.gallalin.helper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.class_2561;

/**
 * One emoji of the emoji file. Impl is an entry of its "emojis" array, Instance is that emoji in
 * EmojiUtil's list.
 */
public interface EmojiInfo {
    String getID();

    List<String> getAliases();

    /**
     * The text shown in the picker and inserted into the chat field. ChatScreenMixin turns it back
     * into ":id:" before sending.
     */
    String getDisplay();

    class_2561 getStyledText();

    class Impl implements EmojiInfo {
        String id;
        List<String> aliases;
        String display;

        /**
         * Reads {"id": "smile", "aliases": ["happy"], "display": "..."} by field name. A missing
         * field is left null.
         */
        public static EmojiInfo fromJSON(JsonObject json) {
            return new Gson().fromJson(json, Impl.class);
        }

        @Override
        public String getID() {
            return id;
        }

        @Override
        public List<String> getAliases() {
            return aliases;
        }

        @Override
        public String getDisplay() {
            return display;
        }

        @Override
        public class_2561 getStyledText() {
            return class_2561.method_43470(display);
        }
    }

    class Instance {
        EmojiInfo info;
        boolean hidden = false;

        public Instance(EmojiInfo info) {
            this.info = info;
        }

        public EmojiInfo getInfo() {
            return info;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        /**
         * Nothing locks an emoji, so every emoji is unlocked.
         */
        public boolean isUnlocked() {
            return true;
        }
    }
}
