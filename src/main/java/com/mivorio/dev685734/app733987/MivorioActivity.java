/*
 * Gives every screen one lifecycle. Subclasses answer the abstract questions, and onCreate uses
 * the answers to theme the window, set the content and configure the action bar. onStart then logs
 * a page view through AppAnalytics. Up goes through ParentHelper, which picks a parent class by
 * name and clears the screens above it. onDestroy ends the analytics session only when the
 * finishing screen is the task root.
 */
package com.mivorio.dev685734.app733987;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the layout and action bar, tracks page views and takes Up to
 * the first parent class listed in getParentClassNamesArray().
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    /**
     * Subclasses may return another style, which is applied only when isDetailActivity() is true.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overrides must be on the theme before the window and action bar are made.
        if (isDetailActivity()) {
            // The true argument forces these attributes to replace values the base theme already
            // sets.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the action bar is read, so an action bar set up by
        // the subclass's layout is seen below.
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            // The Up arrow follows isParentReachable(), not ParentHelper. If the arrow shows but
            // no parent class loads, a tap falls through to the default handling.
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged in onStart rather than onCreate, so returning to a stopped screen counts as
        // another page view.
        AppAnalytics.trackPageView(getActivityTypeForAnalytics());
    }

    @Override
    protected void onDestroy() {
        // Leaving the task's root screen leaves the app, so the analytics session ends.
        if (isFinishing() && isTaskRoot()) {
            // This runs before super.onDestroy. After it, AppAnalytics reports itself disabled and
            // sends nothing more.
            AppAnalytics.endSession();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = ParentHelper.findParent(this);
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                // CLEAR_TOP brings back an existing parent instance and drops the screens above
                // it. finish() also removes this screen when the parent is started fresh.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            }
        }
        // Other items, and Up with no loadable parent, get AppCompat's default handling.
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    /**
     * A screen's parent is the first class in its getParentClassNamesArray() that is not its own
     * class and that loads.
     */
    static class ParentHelper {

        public boolean isReachable(MivorioActivity activity, String design) {
            return findParent(activity) != null;
        }

        static Class<?> findParent(MivorioActivity activity) {
            String[] names = activity.getParentClassNamesArray();
            if (names != null) {
                for (String name : names) {
                    // Skipping the activity's own class name stops Up from reopening the same
                    // screen. Null entries are skipped as well.
                    if (name != null && !name.equals(activity.getClass().getName())) {
                        try {
                            // The first name that loads wins, and later names are used only when
                            // earlier ones fail.
                            return Class.forName(name);
                        } catch (ClassNotFoundException e) {
                            // try the next one
                        }
                    }
                }
            }
            // A null array, an empty array or no loadable name all end here.
            return null;
        }
    }
}
