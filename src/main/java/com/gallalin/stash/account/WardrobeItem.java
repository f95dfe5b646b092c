/*
 * Plain data record of one wardrobe entry. Its snake_case field names become the JSON keys when
 * Profile serializes the wardrobe with Gson, so color and finishes are stored even without
 * getters.
 */
package com.gallalin.stash.account;

import java.util.HashSet;

public class WardrobeItem {

  long item_id;
  String item;
  String name;
  int custom_model_data;
  int color;
  HashSet<String> finishes;

  public WardrobeItem(
    long item_id,
    String item,
    String name,
    int custom_model_data,
    int color,
    HashSet<String> finishes
  ) {
    this.item_id = item_id;
    this.item = item;
    this.name = name;
    this.custom_model_data = custom_model_data;
    this.color = color;
    this.finishes = finishes;
  }

  public long getItemId() {
    return this.item_id;
  }

  public String getItem() {
    return this.item;
  }

  public String getName() {
    return this.name;
  }

  public int getCustomModelData() {
    return this.custom_model_data;
  }
}
