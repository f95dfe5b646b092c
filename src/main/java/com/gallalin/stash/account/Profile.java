/*
 * Holds the account profile loaded through Config and writes it back as JSON. Static helpers fetch
 * the current profile from Config, change its wardrobe and save only when something changed;
 * setSecret also saves immediately.
 */
package com.gallalin.stash.account;

import com.google.gson.Gson;
import com.gallalin.GallaLin;
import com.gallalin.stash.settings.Config;
import com.gallalin.util.ConfigUtil;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.nio.file.Path;

import net.minecraft.class_1799;

public class Profile {

  public static Profile getProfile() {
    return Config.getProfile();
  }

  int profile_id = 0;
  String sessionSecret = "";
  Wardrobe wardrobe = null;

  public Profile(int profile_id, String sessionSecret, Wardrobe wardrobe) {
    this.profile_id = profile_id;
    this.sessionSecret = sessionSecret;
    this.wardrobe = wardrobe;
  }

  public String getSecret() {
    return this.sessionSecret;
  }

  public Profile setSecret(String secret) {
    this.sessionSecret = secret;
    this.save();
    return this;
  }

  public static void addWardrobeItem(WardrobeItem wardrobeItem) {
    Profile profile = Config.getProfile();

    // Duplicates are detected by custom model data alone, so an item sharing that value with a
    // stored one is not added.
    if (profile.wardrobeContains(wardrobeItem)) return;
    profile.wardrobe.addItem(wardrobeItem);

    profile.save();
  }

  public static void remWardrobeItem(class_1799 stack) {
    Profile profile = Config.getProfile();

    int idx = profile.wardrobe.getIndex(stack);
    // -1 means no stored item matched the stack, so nothing is removed or written.
    if (idx == -1) return;

    profile.wardrobe.remItem(idx);
    profile.save();
  }

  public boolean wardrobeContains(WardrobeItem wardrobeItem) {
    return this.wardrobe.contains(wardrobeItem);
  }

  public boolean wardrobeContains(class_1799 stack) {
    return this.wardrobe.contains(stack);
  }

  static Gson profileGson = new Gson();

  /**
   * Gson writes the instance fields, including the whole wardrobe, overwriting the file; a failure
   * is only logged, so callers never see it.
   */
  public void save() {
    Path path = ConfigUtil.getProfilePath();
    try (BufferedWriter writer = new BufferedWriter(new FileWriter(path.toString()))) {
      writer.write(profileGson.toJson(this));
    } catch (Exception err) {
      GallaLin.LOGGER.error("[OR Stash] `Profile` couldn't be saved");
      err.printStackTrace();
    }
  }
}
