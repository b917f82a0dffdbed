/*
 * Checks ItemArray's bounds, sizing, equality and toString: writes outside the capacity are
 * dropped, the size grows to one past the highest index written and never shrinks, and equality
 * compares items, size and capacity together.
 */
package com.mivorio.dev685734.app733987;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ItemArrayTest {
    private final Item first = new Item();
    private final Item second = new Item();

    /**
     * Fills indices 0 to items.length - 1 in order, so the size becomes items.length.
     */
    private static ItemArray of(int capacity, Item... items) {
        ItemArray array = new ItemArray(capacity);
        for (int i = 0; i < items.length; i++) {
            array.set(i, items[i]);
        }
        return array;
    }

    @Test
    public void itemsAreSetAndGotThroughIndexedItems() {
        IndexedItems items = new ItemArray();
        items.set(0, first);
        // The no-argument constructor accepts index 9, so its capacity is at least 10.
        items.set(9, second);
        assertSame(first, items.get(0));
        assertSame(second, items.get(9));
    }

    @Test
    public void indexesOutOfRangeAreIgnoredAndSizeNeverShrinks() {
        ItemArray array = new ItemArray(5);
        array.set(-1, first);
        array.set(5, first);
        assertNull(array.get(5));
        assertEquals("com.mivorio.dev685734.app733987.ItemArray{}", array.toString());

        array.set(4, first);
        // Writing index 4 raised the size to 5 and left 0 to 3 empty; clearing it afterwards keeps
        // the size at 5.
        assertNull(array.get(2));
        array.set(4, null);
        assertEquals("com.mivorio.dev685734.app733987.ItemArray{0:null, 1:null, 2:null, 3:null, 4:null}", array.toString());
    }

    @Test
    public void equalArraysHaveTheSameItemsSizeAndCapacity() {
        assertEquals(of(3, first, second), of(3, first, second));
        assertEquals(of(3, first, second).hashCode(), of(3, first, second).hashCode());
        assertNotEquals(of(3, first, second), of(4, first, second));
        assertNotEquals(of(3, first, second), of(3, first, first));
        ItemArray cleared = of(3, first, second);
        cleared.set(1, null);
        // Clearing index 1 keeps size 2, while of(3, first) has size 1, so they differ though both
        // hold only first.
        assertNotEquals(of(3, first), cleared);
        assertNotEquals(of(3, first), null);
    }

    @Test
    public void toStringListsEachIndexUpToSize() {
        ItemArray array = of(4, first, null, second);
        assertEquals("com.mivorio.dev685734.app733987.ItemArray{0:" + first + ", 1:null, 2:" + second + "}",
                array.toString());
    }
}
