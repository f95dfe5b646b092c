/*
 * Stores the wardrobe items and matches them against item stacks. A stack matches an entry when
 * its cached StashItem has the same item id, when custom model data is equal, or when the stack's
 * method_7954 string equals the stored name. getIndex applies the same tests to report the first
 * match.
 */
package com.gallalin.stash.account;

import com.gallalin.cache.ItemCache;
import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.items.StashItem;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_1799;

public class Wardrobe {

  List<WardrobeItem> items;

  public Wardrobe(List<WardrobeItem> items) {
    this.items = items;
  }

  public void remItem(int idx) {
    this.items.remove(idx);
  }

  public void addItem(WardrobeItem wardrobeItem) {
    this.items.add(wardrobeItem);
  }

  /**
   * Compares custom model data only; ids and names are ignored here.
   */
  public boolean contains(WardrobeItem wardrobeItem) {
    for (WardrobeItem item : this.items) {
      if (item.getCustomModelData() == wardrobeItem.getCustomModelData()) return true;
    }

    return false;
  }

  public boolean contains(class_1799 stack) {
    ItemHelper itemHelper = ItemHelper.of(stack);
    // May be null when the cache knows nothing of the stack; then only model data and name are
    // tested.
    StashItem stashItem = ItemCache.getItem(itemHelper);
    for (WardrobeItem item : this.items) {
      if (stashItem != null && Objects.equals(stashItem.getItemId(), item.getItemId())) return true;

      if (item.getCustomModelData() == itemHelper.getCustomModelData()) return true;
      if (Objects.equals(item.getName(), stack.method_7954().getString())) return true;
    }

    return false;
  }

  public int getIndex(class_1799 stack) {
    int counter = 0;
    ItemHelper itemHelper = ItemHelper.of(stack);
    StashItem stashItem = ItemCache.getItem(itemHelper);
    for (WardrobeItem item : this.items) {
      if (stashItem != null && Objects.equals(stashItem.getItemId(), item.getItemId())) return counter;

      if (item.getCustomModelData() == itemHelper.getCustomModelData()) return counter;
      if (Objects.equals(item.getName(), stack.method_7954().getString())) return counter;
      counter++;
    }

    return -1;
  }
}
