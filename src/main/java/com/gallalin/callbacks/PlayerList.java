/*
 * Prefixes a player's tab-list name with a Stash icon when the STASH_ICON setting is on and the
 * player is a known Stash user. updateListEntryFor returns quietly at each missing piece: the
 * network handler, the list entry, the display name, or a display text without the name. From the
 * rank-stripped text, it takes everything after the first space as the player name and the first
 * character as the rank key.
 */
package com.gallalin.callbacks;

import com.gallalin.helper.TextHelper;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.network.StashSocket;
import com.gallalin.stash.settings.Settings;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.TextUtil;

import net.minecraft.class_2561;

public class PlayerList {

    public static void updateListEntryFor(String name) {
        if (!Settings.isActive(SettingsFlags.STASH_ICON)) return;
        var networkHandler = ClientUtil.getClient().method_1562();
        if (networkHandler == null) return;

        var listEntry = networkHandler.method_2874(name);
        if (listEntry == null) return;

        var displayName = listEntry.method_2971();
        if (displayName == null) return;

        var displayNameText = displayName.getString();
        if (!displayNameText.contains(name)) return;

        var nameWithoutRank = TextUtil.prepareTabRank(displayName.getString());
        var index = nameWithoutRank.indexOf(' ');
        if (index == -1) return;

        // For example, the rank-stripped text "R Steve" gives an index of 1 and the player name
        // "Steve", and 'R' is then looked up in stashLightRank.
        var playerName = nameWithoutRank.substring(index + 1);

        if (!StashSocket.stashUsers.contains(playerName)) return;

        var rank = TextUtil.stashLightRank.get(nameWithoutRank.charAt(0));
        if (rank == null) return;

        var newName = class_2561.method_43473()
                .method_10852(class_2561.method_43470(String.valueOf('\uF821')))
                .method_10852(TextHelper.of(TextUtil.getStashIcon(rank)).get())
                .method_10852(displayName.method_27661());

        listEntry.method_2962(newName);
    }
}
