/*
 * Index-addressed storage of Item values, read with get and written with set.
 */
package com.mivorio.dev685734.app733987;

public interface IndexedItems {
    public Item get(int index);
    public void set(int index, Item item);
}
