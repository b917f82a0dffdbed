/*
 * Two overloads of one hash step. The array form folds in Arrays.hashCode, so arrays with equal
 * contents give equal results.
 */
package com.mivorio.dev685734.app733987;

import java.util.Arrays;

/**
 * Folds values into a hash seed: 31 * seed + hash.
 */
final class Hashing {
    static int combine(int seed, int value) {
        return 31 * seed + value;
    }

    static int combine(int seed, Object[] values) {
        return 31 * seed + Arrays.hashCode(values);
    }
}
