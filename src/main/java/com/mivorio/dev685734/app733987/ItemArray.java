/*
 * Fixed-capacity array of Items addressed by index, with the backing array allocated on the first
 * store. size is one past the highest index ever given a non-null item, and get returns null
 * beyond it; equals, hashCode and toString work over size and the whole array.
 */
package com.mivorio.dev685734.app733987;

import java.util.Arrays;

public final class ItemArray implements IndexedItems {
    private Item[] items;
    /**
     * Bounds set and sizes the array; it never grows.
     */
    private int capacity;
    private int size;

    public ItemArray() {
        this(10);
    }

    public ItemArray(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final Item get(int index) {
        return index >= 0 && index < size && items != null ? items[index] : null;
    }

    @Override
    public final void set(int index, Item item) {
        // Indices outside 0 to capacity-1 are ignored without error; with a negative capacity
        // nothing can be stored.
        if (index >= 0 && index < capacity) {
            if (items == null) {
                items = new Item[capacity];
            }
            items[index] = item;
            // Storing null never shrinks size: with capacity 10, set(3, x) makes size 4, get(2)
            // then returns null, and set(3, null) leaves size at 4.
            if (item != null && index >= size) {
                size = index + 1;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj == null) {
                result = false;
            }
            else if (!getClass().equals(obj.getClass())) {
                result = false;
            }
            else {
                ItemArray oa = (ItemArray)obj;
                // Backing arrays of different lengths, or one never allocated, make two instances
                // unequal even when they hold the same items.
                if (!Equality.equal(size, oa.size) || !Arrays.equals(items, oa.items)) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result = 23;
        result = Hashing.combine(result, size);
        result = Hashing.combine(result, items);
        return result;
    }

    @Override
    public final String toString() {
        String text = getClass().getName() + "{";
        for (int index = 0; index < size; index += 1) {
            if (index > 0) {
                text += ", ";
            }
            if (items[index] == null) {
                text += index + ":null";
            }
            else {
                text += index + ":" + items[index].toString();
            }
        }
        text += "}";
        return text;
    }

}
