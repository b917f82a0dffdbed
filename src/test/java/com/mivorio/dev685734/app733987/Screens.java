/*
 * Gathers helpers the screen tests share: polling the main looper until an asynchronous condition
 * holds, building a view's long-press menu and picking an item by group, and checking the intents
 * and bytes that share and "Set as" produce. Photo bytes are compared against the asset copy under
 * PHOTO_DIR, read through read, which drains a stream and closes it.
 */
package com.mivorio.dev685734.app733987;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

/** What the screen tests share. */
final class Screens {
    /**
     * A path inside the app's assets; asset and the assertions append a file name such as
     * cat_room_02.jpg to it.
     */
    static final String PHOTO_DIR = "Gallery124654/gallery_733987_685734_124654/";

    /** Runs the main looper until done holds, giving BitmapLoader's thread time to decode. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of a 10 ms sleep, about five seconds; idling after each sleep runs
        // whatever the loader posted back to the main thread.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Calls the condition once more so a timeout fails here instead of later in the test.
        assertTrue(done.call());
    }

    /** The context menu that a long press on the view opens, built as Android builds it. */
    static ContextMenu longPressMenu(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /** The item of the menu's group (1 wallpaper, 3 share), or null. */
    static MenuItem item(Menu menu, int group) {
        // Returns the first item in the group, so a group with several items yields only its
        // first.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** The screen started a share chooser whose stream the provider opens to the photo's bytes. */
    static void assertSharedPhoto(Activity screen, String photo) throws Exception {
        // Robolectric removes the intent it returns, so consecutive calls see successive starts.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Passes only if the stream URI served by the content provider yields the asset's exact
        // bytes.
        assertArrayEquals(asset(screen, PHOTO_DIR + photo), content(screen, stream));
    }

    /** The photo was exported to the app's Pictures folder as file, and a "Set as" chooser started. */
    static void assertSetAsOffered(Activity screen, String file, String photo) throws Exception {
        // The export is expected in a fixed subfolder of the shared Pictures directory, under the
        // name passed in.
        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Ide Cat Rumah/" + file);
        assertArrayEquals(asset(screen, PHOTO_DIR + photo), read(new FileInputStream(exported)));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(Context context, String path) throws Exception {
        return read(context.getAssets().open(path));
    }

    static byte[] content(Context context, Uri uri) throws Exception {
        return read(context.getContentResolver().openInputStream(uri));
    }
}
