/*
 * Gives every grid cell the same inset on all four sides, so the insets of neighbouring cells add
 * up to one full gap.
 */
package com.mivorio.dev866057.app1008069;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between grid cells: half the gap on every side of each cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // 8 dp at density 3 is 24 px, so each side gets 12 px; cells on the outer edge get only
        // that 12 px half.
        halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
