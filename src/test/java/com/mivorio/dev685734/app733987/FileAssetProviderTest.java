/*
 * Tests FileAssetProvider only through ContentResolver and its authority URI, as another app would
 * reach it. Plain and typed opens must return the asset's exact bytes, and the type and query
 * columns must describe it. A missing path must fail to open, yet a query on it still answers.
 */
package com.mivorio.dev685734.app733987;

import static com.mivorio.dev685734.app733987.Screens.PHOTO_DIR;
import static com.mivorio.dev685734.app733987.Screens.asset;
import static com.mivorio.dev685734.app733987.Screens.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

/** Another app reaching a shared photo through the provider's authority. */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Everything after the authority is the asset path, here PHOTO_DIR plus a file name.
     */
    private static final String BASE = "content://com.mivorio.dev685734.app733987.provider.FileAssetProvider/";
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void anotherAppOpensTypesAndQueriesASharedPhoto() throws Exception {
        Uri uri = Uri.parse(BASE + PHOTO_DIR + "cat_room_02.jpg");
        byte[] photo = asset(context, PHOTO_DIR + "cat_room_02.jpg");
        // Both ways of opening are compared byte for byte with the asset read directly.
        assertArrayEquals(photo, read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
        assertArrayEquals(photo, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
        assertEquals("image/jpeg", resolver.getType(uri));

        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // DISPLAY_NAME is the last path segment, and SIZE is the asset's length in bytes.
        assertEquals("cat_room_02.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        cursor.close();
    }

    @Test
    public void aMissingAssetIsReportedAndQueriedWithoutASize() throws Exception {
        Uri uri = Uri.parse(BASE + PHOTO_DIR + "missing.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message names the full URI that failed.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // A missing asset leaves the SIZE column out entirely (index -1) rather than reporting 0.
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        assertTrue(cursor.moveToFirst());
        // The type still comes back for a file that does not exist.
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        cursor.close();
    }
}
