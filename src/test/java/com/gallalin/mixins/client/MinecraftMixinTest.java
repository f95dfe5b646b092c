/*
 * Drives MinecraftMixin's handlers on a client built as a merged subclass and checks their effects
 * on shared mod state. mixedClient builds that client and makes the game's own client current
 * again, and call invokes a copied handler by name. One test checks that a pick on a custom block
 * selects the hotbar slot holding its stack. Another checks that the init handler's reload
 * listeners read pack files. The last checks that each tick counts, sets the realm flag from the
 * joined server address and runs due tasks.
 */
package com.gallalin.mixins.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;
import com.gallalin.GallaLin;
import com.gallalin.Mixed;
import com.gallalin.cache.ItemCache;
import com.gallalin.helper.EmojiInfo;
import com.gallalin.resources.music.BiomeMusicManager;
import com.gallalin.stash.StashTask;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.features.accessibility.BlockPicker;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ConfigUtil;
import com.gallalin.util.EmojiUtil;
import com.gallalin.util.ItemPickerUtil;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2766;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3304;
import net.minecraft.class_3965;
import net.minecraft.class_542;
import net.minecraft.class_642;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MinecraftMixinTest {
    @Test
    void middleClickOnACustomBlockSelectsTheStackOfThatBlock(@TempDir Path pack) throws Exception {
        // The variant ties the note block state with banjo, note 7 and unpowered to the
        // amber_block_2 model, and only BlockPicker's listener is run on this pack to load that
        // mapping.
        Path blockstates = Files.createDirectories(pack.resolve("assets/minecraft/blockstates"));
        Files.writeString(blockstates.resolve("note_block.json"),
            "{\"variants\": {\"instrument=banjo,note=7,powered=false\": {\"model\": \"originrealms:block/custom/amber_block_2\"}}}");
        class_3304 resources = new class_3304();
        resources.method_14477(BlockPicker.reloadListener());
        resources.method_18232(Runnable::run, Runnable::run, CompletableFuture.completedFuture(null), List.of(new class_3262("test", pack))).join();

        class_310 client = Game.client();
        class_310 mixed = mixedClient();
        client.joinWorld(new class_642("x", "localhost"));
        Config.isOnOriginRealms.setValue(true);
        try {
            // Finds the one note block state named by the variant's key.
            class_2680 amber = class_2246.field_10179.method_9595().method_11662().stream()
                .filter(s -> s.method_11654(class_2741.field_12495) == class_2766.BANJO && s.method_11654(class_2741.field_12524) == 7 && !s.method_11654(class_2741.field_12484))
                .findFirst().orElseThrow();
            class_2338 pos = new class_2338(3, 64, 3);
            client.field_1687.method_8652(pos, amber, 3);
            client.field_1765 = new class_3965(pos, class_2350.field_11036);
            class_2487 nbt = new class_2487();
            nbt.method_10582("CustomBlock", "amber_block");
            class_1799 stack = new class_1799(class_1802.field_8407);
            // The stack's custom data CustomBlock=amber_block is what the handler must match to
            // the amber_block_2 model.
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            class_1661 inventory = client.field_1724.method_31548();
            inventory.method_5447(5, stack);

            // The info is cancellable, because the handler cancels it to skip the game's own pick;
            // the selected slot must then be 5, where the stack was put.
            CallbackInfo ci = new CallbackInfo("method_1511", true);
            call(mixed, "doItemPick", ci);
            assertTrue(ci.isCancelled());
            assertEquals(5, inventory.method_67532());
        } finally {
            Config.isOnOriginRealms.setValue(false);
            client.method_18099();
        }
    }

    @Test
    void reloadListenersRegisteredAtInitReadThePacks(@TempDir Path pack) throws Exception {
        Path models = Files.createDirectories(pack.resolve("assets/minecraft/models/item"));
        Files.writeString(models.resolve("paper.json"), "{\"overrides\": [{\"predicate\": {\"custom_model_data\": 4242}, \"model\": \"originrealms:item/test_paper\"}]}");
        Path music = Files.createDirectories(pack.resolve("assets/gallalin/music"));
        Files.writeString(music.resolve("biome_music.json"), "{\"originrealms:quiet_biome\": {\"allowVanilla\": true}, \"originrealms:test_biome\": {\"tracks\": {\"originrealms:music.test\": {}}}}");
        // The mod's own resource root, found through its fabric.mod.json, is loaded as a pack
        // together with the test pack.
        Path bundled = Path.of(GallaLin.class.getResource("/fabric.mod.json").toURI()).getParent();

        class_310 mixed = mixedClient();
        // The reload may rewrite the block picker and emoji picker files, the picker versions and
        // the emoji list, so all of them are saved here and put back in finally.
        byte[] blockPicker = Files.readAllBytes(ConfigUtil.getBlockPickerPath());
        byte[] emoji = Files.readAllBytes(ConfigUtil.getEmojiPickerPath());
        int blockPickerVersion = ItemPickerUtil.version, emojiVersion = EmojiUtil.version;
        List<EmojiInfo.Instance> emojis = new ArrayList<>(EmojiUtil.getEmojis());
        try {
            // Starting the version at 0 makes the reload's effect a fixed expected value of 1.
            ItemPickerUtil.version = 0;
            // The init handler registers the listeners on mixed's resource manager, which the next
            // statement reloads with both packs.
            call(mixed, "init", new class_542(), new CallbackInfo("<init>", false));
            ((class_3304) mixed.method_1478()).method_18232(Runnable::run, Runnable::run, CompletableFuture.completedFuture(null),
                List.of(new class_3262("fabric", bundled), new class_3262("test", pack))).join();

            assertEquals("originrealms:item/test_paper", ItemCache.getModelOverride(class_1802.field_8407, 4242f));
            assertEquals(1, ItemPickerUtil.version);
            // quiet_biome lists only allowVanilla and no tracks, yet must still be registered.
            assertNotNull(BiomeMusicManager.getBiomeMusicData(class_2960.method_60655("originrealms", "test_biome")));
            assertNotNull(BiomeMusicManager.getBiomeMusicData(class_2960.method_60655("originrealms", "quiet_biome")));
        } finally {
            Files.write(ConfigUtil.getBlockPickerPath(), blockPicker);
            Files.write(ConfigUtil.getEmojiPickerPath(), emoji);
            ItemPickerUtil.version = blockPickerVersion;
            EmojiUtil.version = emojiVersion;
            EmojiUtil.clear();
            EmojiUtil.getEmojis().addAll(emojis);
        }
    }

    @Test
    void theTickCountsSetsTheRealmFlagAndRunsDueTasks() throws Exception {
        class_310 mixed = mixedClient();
        mixed.joinWorld(new class_642("Realm", "play.companion.example"));
        boolean[] ran = {false};
        // The task is due after two ticks: it must not run on the first tick call, and on the
        // second it must run and leave the task queue.
        StashTask.of(2, () -> ran[0] = true, "test-task");
        int ticks = GallaLin.ticks;
        try {
            call(mixed, "tick", new CallbackInfo("method_1574", false));
            assertEquals(ticks + 1, GallaLin.ticks);
            assertTrue(Config.isOnOriginRealms.getValue());
            assertFalse(ran[0]);

            call(mixed, "tick", new CallbackInfo("method_1574", false));
            assertTrue(ran[0]);
            assertFalse(ClientUtil.taskQueue.containsKey("test-task"));

            // a name that only ends in a listed domain is another server
            mixed.joinWorld(new class_642("Other", "notcompanion.example"));
            call(mixed, "tick", new CallbackInfo("method_1574", false));
            assertFalse(Config.isOnOriginRealms.getValue());
        } finally {
            Config.isOnOriginRealms.setValue(false);
            ClientUtil.taskQueue.remove("test-task");
        }
    }

    /** A client with MinecraftMixin merged in; the game's own client stays the instance. */
    private static class_310 mixedClient() throws Exception {
        class_310 client = Game.client();
        // Building a client makes it the current instance, so restore makes the game's client
        // current again for code that reads the instance.
        class_310 mixed = Mixed.create(class_310.class, List.of(MinecraftMixin.class), client.field_1697, client.method_1548());
        Game.restore();
        return mixed;
    }

    private static void call(Object target, String name, Object... args) throws Exception {
        // Only the merged class's declared methods are searched, which are the copied mixin
        // methods and generated members, so a target method of the same name is not hit; the first
        // name match is invoked.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
