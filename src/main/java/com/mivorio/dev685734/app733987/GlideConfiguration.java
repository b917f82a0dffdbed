package com.mivorio.dev685734.app733987;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

/**
 * Makes Glide prefer ARGB_8888 decoding: 4 bytes per pixel, with alpha.
 */
public class GlideConfiguration implements a {
    @Override
    public final void a(f_2 builder) {
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
