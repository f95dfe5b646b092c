// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the server entry, the tab list,
// the command tree, and the commands and packets sent (kept in order).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_634 extends class_8673 {
    private final GameProfile profile;
    private final class_642 serverInfo;
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    private final CommandDispatcher<class_637> commandDispatcher = new CommandDispatcher<>();
    private final class_637 commandSource = new class_637();
    /** Commands sent, without the slash. */
    public final List<String> sentCommands = new ArrayList<>();

    public class_634(class_310 client, GameProfile profile, class_642 serverInfo) {
        super(client);
        this.profile = profile;
        this.serverInfo = serverInfo;
        playerList.put(profile.id(), new class_640(profile));
    }

    /** getProfile */
    public GameProfile method_2879() {
        return profile;
    }

    /** getServerInfo */
    public class_642 method_45734() {
        return serverInfo;
    }

    /** A player joining the tab list. */
    public class_640 addPlayer(GameProfile profile) {
        class_640 entry = new class_640(profile);
        playerList.put(profile.id(), entry);
        return entry;
    }

    /** getPlayerListEntry(UUID) */
    public class_640 method_2871(UUID id) {
        return playerList.get(id);
    }

    /** getPlayerListEntry(String) */
    public class_640 method_2874(String name) {
        for (class_640 entry : playerList.values()) {
            if (entry.method_2966().name().equals(name)) return entry;
        }
        return null;
    }

    /** sendChatCommand */
    public void method_45730(String command) {
        sentCommands.add(command);
    }

    /** getCommandDispatcher */
    public CommandDispatcher<class_637> method_2886() {
        return commandDispatcher;
    }

    /** getCommandSource */
    public class_637 method_2875() {
        return commandSource;
    }
}
