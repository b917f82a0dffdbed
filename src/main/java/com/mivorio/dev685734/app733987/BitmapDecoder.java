/*
 * Decodes an image stream and shrinks it where needed, so that neither side goes past the shared
 * limits in TextureSizeLimits.
 */
package com.mivorio.dev685734.app733987;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapDecoder {
    /**
     * Returns null when the stream holds no image. Once TextureSizeLimits are known, a larger
     * bitmap is scaled down to fit them, keeping its aspect ratio.
     */
    static Bitmap decode(InputStream is) {
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        int maxWidth = TextureSizeLimits.maxBitmapWidth;
        int maxHeight = TextureSizeLimits.maxBitmapHeight;
        // A null bitmap returns before any dimension is read, and limits still at 0 skip scaling
        // altogether.
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0
                || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        // The smaller ratio wins, so both sides fit. For a 480×360 image with limits 240×1000,
        // min(0.5, 2.78) = 0.5 gives 240×180.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Truncation could turn a very thin side into 0, which createScaledBitmap rejects, so each
        // side is at least 1.
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
