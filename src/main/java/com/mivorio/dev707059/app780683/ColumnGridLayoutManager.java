/*
 * A grid layout manager that, on large screens, widens its column count so each column comes close
 * to a target width: the screen width divided by the base count. It holds the attached
 * RecyclerView weakly, and clears that reference on detach. If the view has no width yet, the
 * calculation is put off to a one-shot global layout listener. setSpanCount records the base
 * count, while computed counts go straight to the superclass, so later recalculations always start
 * from the caller's value.
 */
package com.mivorio.dev707059.app780683;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak so the manager does not keep a detached view alive; it holds null whenever no view is
     * attached.
     */
    protected WeakReference<RecyclerView> recyclerRef;
    /**
     * Mirrors the last value that callers give to setSpanCount and is the base for every
     * recalculation; computed counts bypass it, so the base never grows.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.recyclerRef = new WeakReference(null);
    }

    protected final int calculateSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = (RecyclerView) this.recyclerRef.get();
        if (recyclerView != null) {
            // A width of zero means the view has not been laid out yet, so the listener retries
            // after layout and this call returns the base count unchanged.
            if (recyclerView.getWidth() == 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanUpdateListener(recyclerView));
            } else {
                Context c = recyclerView.getContext();
                if (ScreenUtils.isLargeScreen(c)) {
                    int previousDelta = Integer.MAX_VALUE;
                    int bestSpanCount = defaultSpanCount;
                    int leastDelta = Integer.MAX_VALUE;
                    int max = recyclerView.getWidth();
                    int target = ScreenUtils.getScreenWidth(c) / defaultSpanCount;
                    // Pick the span count whose column width is closest to the target column width.
                    for (int offset = 0; offset < 9; offset++) {
                        int delta = Math.abs((max / (defaultSpanCount + offset)) - target);
                        if (delta < leastDelta) {
                            leastDelta = delta;
                            bestSpanCount = defaultSpanCount + offset;
                        } else if (delta > previousDelta) {
                            break;
                        }
                        previousDelta = delta;
                    }
                    defaultSpanCount = bestSpanCount;
                } else {
                    recyclerView.getWidth();
                }
            }
        }
        return defaultSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerRef = new WeakReference(recyclerView);
        // Recomputes from the stored base rather than from the current count, so repeated attaches
        // do not compound.
        super.setSpanCount(calculateSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerRef = new WeakReference(null);
    }

    @Override
    public void setSpanCount(int count) {
        super.setSpanCount(count);
        // Only caller-supplied counts reach this field.
        this.spanCount = count;
    }

    /**
     * Holds the view strongly until it fires.
     */
    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanUpdateListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        @SuppressWarnings("deprecation")
        public final void onGlobalLayout() {
            RecyclerView componentView = this.recyclerView;
            // Before API 16 the removal method had the older name removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT < 16) {
                // The listener removes itself first, so it runs once per registration.
                componentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                componentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Calls the superclass setter so the computed count does not overwrite the base.
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.calculateSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
