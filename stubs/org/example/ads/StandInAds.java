/*
 * Stand-in for the ad network SDK: no ad network is reachable here. The banner is a plain
 * placeholder bar with the word "Ad"; the interstitial never has an ad loaded (no fill), so the
 * action it is shown for runs at once.
 */
package org.example.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorio.dev685734.app733987.ActionTiming;
import com.mivorio.dev685734.app733987.Advertisements;
import com.mivorio.dev685734.app733987.InterstitialHelperBase;

public final class StandInAds {

    /** A banner for the placement: a grey bar about 50dp high reading "Ad". */
    public static View banner(Context context, Advertisements.Placement placement) {
        TextView bar = new TextView(context);
        bar.setText("Ad");
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.DKGRAY);
        bar.setBackgroundColor(Color.LTGRAY);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return bar;
    }

    public static final class Interstitial extends InterstitialHelperBase {
        @Override
        protected int getAdStatus() {
            return ActionTiming.ON_CLOSE;
        }

        @Override
        protected boolean canShow(Activity activity) {
            return activity != null && !activity.isFinishing();
        }

        @Override
        protected boolean isReady() {
            return true;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected void load() {
        }
    }
}
