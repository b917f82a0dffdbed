/*
 * JVM class initialization builds the one instance on first use of InstanceHolder.
 */
package com.mivorio.dev685734.app733987;

public final class Singleton {
    private Singleton() {
    }

    static final class InstanceHolder {
        public static final Singleton instance = new Singleton();
    }
}
