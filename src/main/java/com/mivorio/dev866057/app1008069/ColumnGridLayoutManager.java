/*
 * Grid layout manager that, once attached to a RecyclerView, replaces its span count with one
 * fitted to the view's real width on phones, so columns stay close to the width they would have
 * across the full screen. Attaching stores a weak reference to the view and recalculates at once.
 * If the view has no width yet, a one-shot global layout listener recalculates after the next
 * layout pass. Detaching clears the reference, after which calculateSpanCount returns its input
 * unchanged. The spanCount field follows every setSpanCount call, so each recalculation starts
 * from the last applied count.
 */
package com.mivorio.dev866057.app1008069;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak so the manager alone does not hold the view in memory; it is replaced on attach and
     * reset to an empty reference on detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * Mirrors the last value passed to setSpanCount, including computed ones.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Registered only while the view has zero width; it removes itself on its first callback, so
     * it runs once per registration and then applies a recalculated span count.
     */
    protected final class GlobalLayoutSpanUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public GlobalLayoutSpanUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            View view = this.recyclerView;
            // removeOnGlobalLayoutListener exists only from Jelly Bean (API 16); older releases
            // need the deprecated name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // The cast assumes the view's manager is still a GridLayoutManager. calculateSpanCount
            // reads the outer weak reference, not this listener's view, so if the manager was
            // detached meanwhile the current count is simply reapplied.
            GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            layoutManager.setSpanCount(calculateSpanCount(spanCount));
        }
    }

    /**
     * Returns desiredSpanCount when detached, not yet laid out or not on a phone; otherwise it
     * searches upward from it. desiredSpanCount must be positive because it divides the widths.
     */
    protected final int calculateSpanCount(int desiredSpanCount) {
        int calculatedSpanCount = desiredSpanCount;
        RecyclerView recyclerView = this.recyclerViewRef.get();

        if (recyclerView == null) {
            calculatedSpanCount = desiredSpanCount;
        }
        else if (recyclerView.getWidth() == 0) {
            // This indicates the recycler view is not laid out yet, so setup a view tree observer
            // which can then recalculate the span count based on the real width
            ViewTreeObserver viewTreeObserver  = recyclerView.getViewTreeObserver();
            // The returned value stays desiredSpanCount in this case; the listener applies the
            // fitted one later.
            viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutSpanUpdater(recyclerView));
        }
        else {

            Context context = recyclerView.getContext();
            if (DeviceUtils.isPhone(context)) {
                int width = recyclerView.getWidth();

                // Work out ideal column width based on the reference width
                int ideal = DeviceUtils.getScreenWidth(context)/desiredSpanCount;

                // Tries desiredSpanCount up to desiredSpanCount + 8 and keeps the count whose
                // column width (view width / count, integer division) is closest to ideal; smaller
                // counts are never tried. Example: screen 1080 and desired 3 give ideal 360; in a
                // 1000-wide view 3 gives 333 (dif 27), 4 gives 250 (dif 110), so the loop stops
                // and 3 is kept.
                int minDif = Integer.MAX_VALUE;
                int actual = desiredSpanCount;
                int lastDif = Integer.MAX_VALUE;

                // Minimise iterations by only trying range of span counts around what is desired
                for (int offset = 0; offset < 9; ++offset) {
                    int num = desiredSpanCount + offset;
                    int dif = Math.abs((width/num) - ideal);

                    if (dif < minDif) {
                        minDif = dif;
                        actual = num;
                    }
                    else if (dif > lastDif) {
                        // optimisation - once the difference from ideal starts increasing
                        // then no point in continuing
                        break;
                    }
                    // An equal difference neither wins nor stops the search, so ties keep the
                    // smaller count.
                    lastDif = dif;
                }

                calculatedSpanCount = actual;
            }
        }

        return calculatedSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);

        // The reference must be set before calculateSpanCount runs, since that method reads it.
        this.recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
        setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);

        // From here calculateSpanCount, including a pending listener's call, leaves the span count
        // unchanged.
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        // Because onAttachedToWindow and the listener apply computed counts through this override,
        // a later attach starts its search from the previous result; for example, 3 fitted to 4
        // makes 4 the next desired count.
        this.spanCount = spanCount;
    }
}
