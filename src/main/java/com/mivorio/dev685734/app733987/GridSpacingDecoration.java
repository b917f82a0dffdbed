/*
 * Gives every RecyclerView cell the same inset on all four sides. The size comes from the
 * grid_spacing dimension and is read once, in the constructor.
 */
package com.mivorio.dev685734.app733987;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same small gap on every side of each grid cell.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    GridSpacingDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add their own inset, so the gap between two cells is twice
        // spacing.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
