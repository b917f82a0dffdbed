package com.mivorio.dev685734.app733987;

/**
 * The element type of IndexedItems.
 */
public class Item {
}
