/*
 * Holds a view and the path it was asked to show. It works with the tag that the caller sets to
 * that path before starting a BitmapLoader load.
 */
package com.mivorio.dev685734.app733987;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into its view, unless the view's tag shows that it has been given another
 * path since the load began (a recycled cell).
 */
final class ImageTarget implements BitmapLoader.LoadCallback {
    private final ImageView view;
    private final String path;

    ImageTarget(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled, so a later callback for the same path no
            // longer matches and is dropped.
            view.setTag(null);
        }
    }
}
