/*
 * Opens the photo viewer at the second photo under Robolectric and checks its page content, page
 * margin and ad slot, the caption toggle and its survival across recreation, Up navigation to the
 * index, and share and wallpaper from both the options menu and the image's long-press menu. Every
 * test starts from a fresh activity built before it.
 */
package com.mivorio.dev685734.app733987;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.mivorio.dev685734.app733987.Screens.assertSetAsOffered;
import static com.mivorio.dev685734.app733987.Screens.assertSharedPhoto;
import static com.mivorio.dev685734.app733987.Screens.item;
import static com.mivorio.dev685734.app733987.Screens.longPressMenu;
import static com.mivorio.dev685734.app733987.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Kept so a test can recreate the activity and pick up the new instance.
     */
    private ActivityController<Gallery124654_Content> controller;
    private Gallery124654_Content viewer;

    @Before
    public void openTheSecondPhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery124654_Content.class);
        // Zero-based, so 1 opens the second photo, which every test then expects as the current
        // page.
        intent.putExtra("index_position", 1);
        controller = Robolectric.buildActivity(Gallery124654_Content.class, intent).setup();
        viewer = controller.get();
    }

    private View page(int position) {
        // The view of the fragment the pager's adapter holds for the position, reached by
        // unwrapping the list entry with get().
        return viewer.adapter.fragments.get(position).get().getView();
    }

    @Test
    public void opensAtTheIntentsPhotoWithItsTitleAndCaption() throws Exception {
        assertEquals(1, viewer.viewPager.getCurrentItem());
        final View page = page(1);
        assertEquals("Green Room", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A calm green for the bedroom.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        final ImageView image = (ImageView) page.findViewById(R.id.image);
        // The image decodes off the main thread, so the test polls until a drawable is set rather
        // than asserting at once.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(360, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The margin is 16dp converted to pixels and rounded; at a density of 1.5 that is 24.
        assertEquals(Math.round(16 * viewer.getResources().getDisplayMetrics().density),
                viewer.viewPager.getPageMargin());
        assertEquals(1, ((LinearLayout) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void captionsToggleFromTheMenuAndTheStateSurvivesRecreation() {
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.GONE, page(1).findViewById(R.id.caption_panel).getVisibility());
        // The neighbouring page 0 is hidden too, so the toggle applies to every page the pager
        // holds, not only the current one.
        assertEquals(View.GONE, page(0).findViewById(R.id.caption_panel).getVisibility());

        // recreate moves the controller to a new activity, so viewer must be reassigned; idling
        // the looper lets the pages be restored before they are read.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(1).findViewById(R.id.caption_panel).getVisibility());

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        View panel = page(1).findViewById(R.id.caption_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The fade-in is posted, so it starts once the main looper runs.
        assertTrue(shadowOf(panel).getAnimations().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(panel).getAnimations().size());
    }

    @Test
    public void upGoesBackToTheIndexWhichHasNoUpOfItsOwn() {
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery124654.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());

        Gallery124654 index = Robolectric.buildActivity(Gallery124654.class).setup().get();
        // The index has no parent of its own for this key, while the viewer does.
        assertFalse(new MivorioActivity.ParentHelper().isReachable(index, "material"));
        assertTrue(new MivorioActivity.ParentHelper().isReachable(viewer, "material"));
    }

    @Test
    public void shareFromTheOptionsAndTheLongPressMenuSendsTheShownPhoto() throws Exception {
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertSharedPhoto(viewer, "cat_room_02.jpg");
        // Group 3 of the long-press menu is share; the next started activity is read again, so
        // each chooser is checked separately.
        viewer.onContextItemSelected(item(longPressMenu(page(1).findViewById(R.id.image)), 3));
        assertSharedPhoto(viewer, "cat_room_02.jpg");
    }

    @Test
    public void wallpaperFromTheOptionsAndTheLongPressMenuExportsTheShownPhoto() throws Exception {
        // Exporting writes to external storage, so the permission is granted first.
        shadowOf(viewer.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertSetAsOffered(viewer, "wallpaper.jpg", "cat_room_02.jpg");
        viewer.onContextItemSelected(item(longPressMenu(page(1).findViewById(R.id.image)), 1));
        // A second export of the same photo lands in wallpaper1.jpg, so the first file is kept
        // rather than overwritten.
        assertSetAsOffered(viewer, "wallpaper1.jpg", "cat_room_02.jpg");
    }
}
