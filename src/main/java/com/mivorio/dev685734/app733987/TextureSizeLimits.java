/*
 * Static fields, so every decode reads the same values. The tests set them and reset them to 0.
 */
package com.mivorio.dev685734.app733987;

/**
 * The largest bitmap a hardware canvas takes, read by MaxTextureSizeLinearLayout; 0 until read.
 */
final class TextureSizeLimits {
    static int maxBitmapWidth;
    static int maxBitmapHeight;
}
