/*
 * Checks that the custom model data ItemHelper.empty() writes, 8006, is what ItemHelper.of reads
 * back from that stack.
 */
package com.gallalin.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ItemHelperTest {
    @Test
    void customModelDataIsReadBackWhereItWasWritten() {
        assertEquals(8006f, ItemHelper.of(ItemHelper.empty().get()).getCustomModelData());
    }
}
