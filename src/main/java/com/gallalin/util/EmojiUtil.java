/*
 * Holds the ordered emoji list and its version number, filled from a JSON object with "version",
 * "emojis" and "order" keys. handleEmojisJSON rebuilds the list from such an object.
 * handleConfigJson first checks that an incoming object is newer than the loaded version, writes
 * it to the emoji.json path and then loads it.
 */
package com.gallalin.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gallalin.GallaLin;
import com.gallalin.helper.EmojiInfo;

import java.nio.file.Path;
import java.util.ArrayList;

public class EmojiUtil
{
    private static ArrayList<EmojiInfo.Instance> emojis = new ArrayList<>();

    public static ArrayList<EmojiInfo.Instance> getEmojis()
    {
        // Returns the live list, so callers see later clears and reloads.
        return emojis;
    }

    public static void clear()
    {
        emojis.clear();
    }

    public static int version = 0;

    public static void handleConfigJson(JsonObject jsonObject)
    {
        GallaLin.LOGGER.info("EmojiUtil::handleConfigJson");
        Path path = ConfigUtil.getEmojiPickerPath();
        if (!ConfigUtil.createFileIfNotExists(path)) return;
        if (!jsonObject.has("version")) return;
        int offlineVersion = jsonObject.get("version").getAsInt();
        // For example, with version 3 loaded, an object with version 3 is ignored, and one with
        // version 4 replaces the file and the list.
        if (offlineVersion <= version) return;
        ConfigUtil.tryWriteFile(path, jsonObject.toString().getBytes(), "Could not write offline `emoji.json`");
        handleEmojisJSON(jsonObject);
        GallaLin.LOGGER.info("[OR Stash][EmojiPicker] Updated emoji picker config");
    }

    public static boolean handleEmojisJSON(JsonObject emojisJSON)
    {
        try
        {
            // The list is cleared and version is set before the arrays are read. An exception
            // after that leaves an empty or partial list with the new version, and the method
            // returns false.
            clear();
            version = emojisJSON.get("version").getAsInt();

            ArrayList<EmojiInfo.Instance> unordered = new ArrayList<>();

            for (JsonElement emoji : emojisJSON.getAsJsonArray("emojis"))
            {
                EmojiInfo info = EmojiInfo.Impl.fromJSON(emoji.getAsJsonObject());
                unordered.add(new EmojiInfo.Instance(info));
            }

            for (JsonElement ordered : emojisJSON.getAsJsonArray("order"))
            {
                String id = ordered.getAsString();
                int index = findEmoji(unordered, id);

                if(index == -1)
                {
                    GallaLin.LOGGER.warn("[OR Stash] Unknown emoji '" + id + "' in emoji order!");
                    continue;
                }

                emojis.add(unordered.get(index));
                // Removing the match means a repeated id in "order" finds nothing the second time
                // and is warned as unknown, unless "emojis" lists that id twice.
                unordered.remove(index);
            }

            // For example, emojis a, b, c with order c, a, x give c, then a, then b hidden at the
            // end, with warnings for x and b.
            for (EmojiInfo.Instance unorderedEmoji : unordered)
            {
                GallaLin.LOGGER.warn("[OR Stash] Emoji '" + unorderedEmoji.getInfo().getID() + "' not in emoji order!");
                unorderedEmoji.setHidden(true);
                emojis.add(unorderedEmoji);
            }

            GallaLin.LOGGER.info("[OR Stash] Emojis: " + emojis.size());
        }
        catch (Exception err)
        {
            GallaLin.LOGGER.error("[OR Stash] Failed to load emoji! " + err.getMessage());
            return false;
        }

        return true;
    }

    private static int findEmoji(ArrayList<EmojiInfo.Instance> emojis, String id)
    {
        for (int i = 0; i < emojis.size(); i++)
        {
            // Compares ids case-insensitively, and the first match wins.
            if(emojis.get(i).getInfo().getID().equalsIgnoreCase(id)) return i;
        }

        return -1;
    }
}
