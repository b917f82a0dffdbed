/*
 * Robolectric tests of the index screen, started from the launch intent as the launcher would
 * start it. They cover the three-photo grid and its banner, and opening the viewer through the
 * interstitial. They also cover the long-press menu's share and wallpaper items and the storage
 * permission path with its rationale dialog. Cells are reached by adapter position, so photos are
 * named by their grid index, 0 to 2. The last test rebuilds both screens under a policy that
 * forbids wallpapers.
 */
package com.mivorio.dev685734.app733987;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.mivorio.dev685734.app733987.Screens.assertSetAsOffered;
import static com.mivorio.dev685734.app733987.Screens.assertSharedPhoto;
import static com.mivorio.dev685734.app733987.Screens.item;
import static com.mivorio.dev685734.app733987.Screens.longPressMenu;
import static com.mivorio.dev685734.app733987.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {
    private Gallery124654 index;
    private RecyclerView grid;

    /** Started as the launcher starts the app. */
    @Before
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent must name the index, and MivorioApplication must have recorded this
        // application, so code that uses getInstance() works.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Gallery124654.class.getName(), launch.getComponent().getClassName());
        assertSame(app, MivorioApplication.getInstance());
        index = Robolectric.buildActivity(Gallery124654.class, launch).setup().get();
        grid = (RecyclerView) index.findViewById(R.id.recycler);
    }

    private ImageView thumbnail(int position) {
        // Works only for cells that are laid out, which setup has done for all three.
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    private void selectWallpaper(int position) {
        // Menu item 1 is the wallpaper entry; item 3 is share.
        index.onContextItemSelected(item(longPressMenu(grid.findViewHolderForAdapterPosition(position).itemView), 1));
    }

    @Test
    public void gridShowsEachPhotosThumbnailBelowTheTitleWithABanner() throws Exception {
        assertEquals(3, grid.getAdapter().getItemCount());
        // Thumbnails load asynchronously, so the test waits until all three have a drawable.
        waitFor(() -> thumbnail(0).getDrawable() != null && thumbnail(1).getDrawable() != null
                && thumbnail(2).getDrawable() != null);
        // The placeholders differ in size, so each cell shows its own photo.
        int[] widths = {480, 360, 400};
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = ((BitmapDrawable) thumbnail(i).getDrawable()).getBitmap();
            assertEquals(widths[i], bitmap.getWidth());
        }
        assertEquals("Ide Cat Rumah", index.getSupportActionBar().getTitle());
        // Exactly one child, the banner that loadBanner added.
        assertEquals(1, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPhotoThroughTheInterstitial() {
        // Cleared first, so the last assertion shows that the click set it.
        InterstitialHelperBase.itemPending = false;
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The start is recorded even though itemPending ends up true. So the ad branch of
        // showInterstitial ran, and its show still started the viewer.
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery124654_Content.class.getName(), next.getComponent().getClassName());
        // The tapped position travels as index_position; -1 here would mean the extra is missing.
        assertEquals(1, next.getIntExtra("index_position", -1));
        assertTrue(InterstitialHelperBase.itemPending);
    }

    @Test
    public void shareFromTheLongPressMenuSendsThatPhoto() throws Exception {
        Menu menu = longPressMenu(grid.findViewHolderForAdapterPosition(2).itemView);
        // Two items: wallpaper and share.
        assertEquals(2, menu.size());
        index.onContextItemSelected(item(menu, 3));
        assertSharedPhoto(index, "cat_room_03.jpg");
    }

    @Test
    public void wallpaperWithPermissionExportsThePhotoAndOffersSetAs() throws Exception {
        shadowOf(index.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        selectWallpaper(0);
        assertSetAsOffered(index, "wallpaper.jpg", "cat_room_01.jpg");
        selectWallpaper(1);
        // A second export picks a new file name, wallpaper1.jpg, instead of overwriting
        // wallpaper.jpg.
        assertSetAsOffered(index, "wallpaper1.jpg", "cat_room_02.jpg");
    }

    @Test
    public void withNothingToTakeSetAsTheWallpaperManagerGetsThePhotoAndTheChangeIsToasted() throws Exception {
        shadowOf(index.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With activity checking on, no registered activity takes Set as, so the photo goes
        // straight to WallpaperManager.
        shadowOf(index.getApplication()).checkActivities(true);
        selectWallpaper(1);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(index)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // 360 is the second photo's width, which shows the right photo was set.
        assertEquals(360, wallpaper.getWidth());
        // No toast yet: the message waits for the system's change broadcast.
        assertNull(ShadowToast.getLatestToast());

        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The ACTION_WALLPAPER_CHANGED broadcast is delivered only when the looper idles, and the
        // toast follows it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionItIsRequestedWithCode2AndTheGrantGoesOn() throws Exception {
        selectWallpaper(2);
        // No permission was granted, so choosing wallpaper requests it with code 2.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());
        // Apart from the permission request, nothing is started, so nothing is exported before the
        // answer comes.
        assertNull(shadowOf(index).getNextStartedActivity());

        shadowOf(index.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Feeding the grant back with code 2 resumes the earlier choice, the third photo.
        index.onRequestPermissionsResult(2, new String[]{WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(index, "wallpaper.jpg", "cat_room_03.jpg");
    }

    @Test
    public void theRationaleDialogRequestsThePermissionOnlyFromItsOkButton() {
        // With rationale on, the wallpaper item shows a dialog instead of requesting at once.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        selectWallpaper(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel closes the dialog without requesting anything.
        assertNull(shadowOf(index).getLastRequestedPermission());

        selectWallpaper(0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK requests the permission with the same code 2.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void whereTheDeviceForbidsWallpapersBothScreensDropTheWallpaperItems() {
        // The index is rebuilt after the shadow forbids wallpapers, so its menus are built under
        // that policy.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        index = Robolectric.buildActivity(Gallery124654.class).setup().get();
        grid = (RecyclerView) index.findViewById(R.id.recycler);
        Menu menu = longPressMenu(grid.findViewHolderForAdapterPosition(0).itemView);
        assertNull(item(menu, 1));
        // The wallpaper item is gone, while share stays.
        assertNotNull(item(menu, 3));

        Gallery124654_Content viewer = Robolectric.buildActivity(Gallery124654_Content.class).setup().get();
        RoboMenu options = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(options);
        // The viewer's options menu drops set_as_wallpaper but keeps captions. The photo's
        // long-press menu below drops wallpaper but keeps share.
        assertNull(options.findItem(R.id.set_as_wallpaper));
        assertNotNull(options.findItem(R.id.captions));
        View image = viewer.findViewById(R.id.image);
        assertNull(item(longPressMenu(image), 1));
        assertNotNull(item(longPressMenu(image), 3));
    }
}
