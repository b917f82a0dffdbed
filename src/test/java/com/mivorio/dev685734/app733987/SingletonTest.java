/*
 * Checks that Singleton's holder gives one shared instance, that Singleton exposes no public
 * constructors, and that PlaybackState's values come in the order Stopped, Preparing, Playing,
 * Paused.
 */
package com.mivorio.dev685734.app733987;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SingletonTest {

    @Test
    public void singletonHasOneInstanceAndPlaybackStatesTheirOrder() {
        assertSame(Singleton.InstanceHolder.instance, Singleton.InstanceHolder.instance);
        assertEquals(0, Singleton.class.getConstructors().length);
        assertEquals("[Stopped, Preparing, Playing, Paused]",
                java.util.Arrays.toString(PlaybackStates.PlaybackState.values()));
    }
}
