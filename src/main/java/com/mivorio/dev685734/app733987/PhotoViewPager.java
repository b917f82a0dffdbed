/*
 * A ViewPager with a package-visible activeImage field and showPage, which forwards to
 * setCurrentItem. The smooth flag chooses an animated or an instant jump.
 */
package com.mivorio.dev685734.app733987;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoViewPager extends ViewPager {
    ImageView activeImage;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void showPage(int index, boolean smooth) {
        setCurrentItem(index, smooth);
    }
}
