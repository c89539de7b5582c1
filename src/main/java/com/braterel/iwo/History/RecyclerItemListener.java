/*
 * Callbacks for taps, long presses and flings on a list row, each given the row's adapter
 * position.
 */
package com.braterel.iwo.History;

import android.view.MotionEvent;
import android.view.View;

public interface RecyclerItemListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, int position);
}
