/*
 * Compares two ints by value and keeps no state.
 */
package com.mivorio.dev685734.app733987;

final class Equality {
    static boolean equal(int first, int second) {
        return first == second;
    }
}
