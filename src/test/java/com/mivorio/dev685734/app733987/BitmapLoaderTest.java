/*
 * Tests BitmapLoader's threading and cache, BitmapDecoder's scaling and ImageTarget's tag check.
 * Native graphics mode decodes the test JPEGs for real, so they keep their true sizes. The texture
 * limits are static and shared, so each test leaves them at 0 for the next.
 */
package com.mivorio.dev685734.app733987;

import static com.mivorio.dev685734.app733987.Screens.PHOTO_DIR;
import static com.mivorio.dev685734.app733987.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forgetTextureLimits() {
        TextureSizeLimits.maxBitmapWidth = 0;
        TextureSizeLimits.maxBitmapHeight = 0;
    }

    @Test
    public void aMissDecodesInTheBackgroundAndCallsBackOnTheMainThreadThenHitsAtOnce() throws Exception {
        final List<Thread> callbackThreads = new ArrayList<Thread>();
        final List<BitmapDrawable> loaded = new ArrayList<BitmapDrawable>();
        BitmapLoader loader = BitmapLoader.create(context);
        String path = PHOTO_DIR + "cat_room_01.jpg";
        // A first request for a path misses the cache, so load returns null and the callback comes
        // later.
        assertNull(loader.load(path, drawable -> {
            callbackThreads.add(Thread.currentThread());
            loaded.add(drawable);
        }));
        waitFor(() -> !loaded.isEmpty());
        // Decoding happens off the main thread, yet the callback must run on the main looper's
        // thread so it can touch views.
        assertSame(Looper.getMainLooper().getThread(), callbackThreads.get(0));
        // 480 is the photo's own width; with no limits set, it stays unscaled.
        assertEquals(480, loaded.get(0).getBitmap().getWidth());

        // The second request hits the cache. The drawable comes back at once, so the null callback
        // is never used.
        BitmapDrawable hit = loader.load(path, null);
        assertSame(loaded.get(0).getBitmap(), hit.getBitmap());
    }

    @Test
    public void aRequestMadeAsTheThreadEndsIsStillDecoded() throws Exception {
        // Repeated 20 times to give a timing-dependent window more chances to occur.
        for (int i = 0; i < 20; i++) {
            final List<BitmapDrawable> loaded = new ArrayList<BitmapDrawable>();
            BitmapLoader loader = BitmapLoader.create(context);
            loader.load(PHOTO_DIR + "cat_room_01.jpg", loaded::add);
            // The first callback is posted just before the thread finds nothing left and ends.
            long giveUp = System.currentTimeMillis() + 5000;
            // Spins until the first callback is posted (or 5 s pass). The looper is never idled,
            // so that callback stays queued.
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < giveUp) {
                Thread.yield();
            }
            // Sent just as the worker may be ending, and it must still be decoded rather than be
            // left without a thread.
            loader.load(PHOTO_DIR + "cat_room_02.jpg", loaded::add);
            waitFor(() -> loaded.size() == 2);
        }
    }

    @Test
    public void theDecoderScalesDownToTheTextureLimitsKeepingTheAspectRatio() throws Exception {
        // With the limits at 0, the decoder leaves the 480-wide photo as it is.
        assertEquals(480, BitmapDecoder.decode(context.getAssets().open(PHOTO_DIR + "cat_room_01.jpg")).getWidth());

        TextureSizeLimits.maxBitmapWidth = 240;
        TextureSizeLimits.maxBitmapHeight = 1000;
        Bitmap wide = BitmapDecoder.decode(context.getAssets().open(PHOTO_DIR + "cat_room_01.jpg"));
        // Width is the tight limit: scale = min(240/480, 1000/360) = 0.5, so 480×360 becomes
        // 240×180.
        assertEquals(240, wide.getWidth());
        assertEquals(180, wide.getHeight());
    }

    @Test
    public void theDecoderGivesNullForWhatIsNoImage() {
        // Bytes that hold no image decode to null, which returns before any limit is read.
        assertNull(BitmapDecoder.decode(new ByteArrayInputStream("not an image".getBytes())));
    }

    @Test
    public void aTargetSkipsAViewThatWasGivenAnotherPhotoMeanwhile() {
        ImageView view = new ImageView(context);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ColorDrawable shown = new ColorDrawable();
        view.setImageDrawable(shown);
        view.setTag("b.jpg");
        // The view's tag says b.jpg, so a load finished for a.jpg must leave both the drawable and
        // the tag as they are.
        new ImageTarget(view, "a.jpg").onLoaded(drawable);
        assertSame(shown, view.getDrawable());
        assertEquals("b.jpg", view.getTag());

        // A matching path applies the drawable and clears the tag.
        new ImageTarget(view, "b.jpg").onLoaded(drawable);
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }
}
