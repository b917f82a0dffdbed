/*
 * Launches the app as the launcher would, by resolving the package's launch intent and building
 * that activity, then waits for the grid's thumbnails, prints the title and each visible cell, and
 * draws the decor view into a PNG. The grid and file list are matched by adapter position, and the
 * wait loop relies on allDrawn to know when decoding has finished.
 */
package com.mivorio.dev685734.app733987;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app the way Android does, with Robolectric as its host: `mvn -B test -Dtest=StartApp`.
 * Prints the first screen and writes a picture of it to target/screen.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // MivorioApplication is already created; the launcher starts the package's launch intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first screen is whatever activity the manifest makes the launcher entry, so it is
        // not named here.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Up to 100 rounds of 50 ms, about five seconds, idling the main looper so decoded
        // thumbnails get set.
        for (int wait = 0; wait < 100 && !allDrawn(grid); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Screen: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        String[] files = activity.getResources().getStringArray(R.array.Gallery124654_photo_index_files);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Child index and adapter position can differ, so the file name is looked up by
            // position.
            int position = grid.getChildAdapterPosition(grid.getChildAt(i));
            System.out.println("Cell " + position + ": " + files[position]
                    + (thumbnail.getDrawable() != null ? ", thumbnail drawn" : ", thumbnail missing"));
        }

        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; with native graphics mode, drawing produces real
        // pixels for the PNG.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File("target/screen.png");
        OutputStream stream = new FileOutputStream(out);
        picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    private static boolean allDrawn(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid counts as not drawn, so the wait goes on until cells exist.
        return grid.getChildCount() > 0;
    }
}
