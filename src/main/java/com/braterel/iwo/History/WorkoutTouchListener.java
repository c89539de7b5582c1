/*
 * Answers row gestures with short toast messages naming the gesture and adapter position. Flings
 * are labelled right or left by comparing start and end screen X.
 */
package com.braterel.iwo.History;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class WorkoutTouchListener implements RecyclerItemListener {

    final WListFragment fragment;

    WorkoutTouchListener(WListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, int position) {
        // Raw coordinates are screen-based. For example, start 120 and end 300 is right, while an
        // equal X counts as left.
        if (e1.getRawX() < e2.getRawX()) {
            Toast.makeText(fragment.getActivity(), "onFling right " + position, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "onFling left " + position, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view, int position) {
        Toast.makeText(fragment.getActivity(), "onClick " + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLongClick(View view, int position) {
        Toast.makeText(fragment.getActivity(), "onLongClick " + position, Toast.LENGTH_SHORT).show();
    }
}
