/*
 * Feeds every intercepted touch into a GestureDetector whose listener reports row gestures. The
 * detector's result decides whether the RecyclerView's touch stream is intercepted.
 */
package com.braterel.iwo.History;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    final WListFragment fragment;
    private RecyclerItemListener listener;

    public RecyclerTouchListener(WListFragment fragment, Context context, RecyclerView recyclerView, final RecyclerItemListener listener) {
        this.fragment = fragment;
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new RecyclerGestureListener(this, fragment, recyclerView, listener));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true hands the rest of the gesture to onTouchEvent, which does nothing here.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
