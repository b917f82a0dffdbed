/*
 * Runnable that starts a stored Animation on a View when run; the view is held only weakly, so
 * nothing happens once it has been collected, and nothing happens while it is GONE.
 */
package com.mivorio.dev685734.app733987;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation anim) {
        viewRef = new WeakReference<View>(view);
        animation = anim;
    }

    @Override
    public void run() {
        View view = viewRef.get();
        Animation anim = animation;
        if (view != null && anim != null && view.getVisibility() != View.GONE) {
            view.startAnimation(anim);
        }
    }
}
