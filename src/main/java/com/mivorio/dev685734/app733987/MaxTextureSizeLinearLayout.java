/*
 * Layout that records the canvas's maximum bitmap width and height into TextureSizeLimits while it
 * draws. The constructors enable drawing so onDraw runs, and each draw pass turns it off again.
 */
package com.mivorio.dev685734.app733987;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Limits are read only from hardware-accelerated canvases on ICE_CREAM_SANDWICH or later;
        // any other pass leaves them unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureSizeLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
            TextureSizeLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
        }
        // Marking the view as not drawing lets it skip its own drawing on later passes once the
        // limits have had their chance to be read.
        this.setWillNotDraw(true);
    }
}
