/*
 * Translates gestures detected over a RecyclerView into item callbacks. It finds the row under the
 * touch point and passes that row's adapter position to the item listener. Horizontal flings,
 * single taps and long presses are forwarded. Each return value goes back through GestureDetector
 * to the touch listener's intercept decision.
 */
package com.braterel.iwo.History;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerTouchListener owner;
    final WListFragment fragment;
    final RecyclerView recyclerView;
    final RecyclerItemListener listener;

    RecyclerGestureListener(RecyclerTouchListener owner, WListFragment fragment, RecyclerView recyclerView, RecyclerItemListener listener) {
        super();
        this.owner = owner;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled;
        // Mostly vertical flings are not forwarded and return true. For example, velocityX 200 and
        // velocityY -900 take this branch, while velocityX 900 and velocityY 200 reach the item.
        if (Math.abs(velocityY) > Math.abs(velocityX)) {
            handled = true;
        } else {
            View child = recyclerView.findChildViewUnder(e1.getX(), e1.getY());
            if (child != null && listener != null) {
                // The position comes from e1, where the fling started, so a swipe is attributed to
                // the row it began on.
                listener.onFling(e1, e2, velocityX, velocityY, recyclerView.getChildAdapterPosition(child));
            }
            handled = false;
        }
        return handled;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null) {
            listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null) {
            listener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        return super.onSingleTapConfirmed(e);
    }
}
