package com.braterel.iwo.dashboard;

import android.view.View;

/**
 * Reloads the zone counts, rebuilds the chart data and then shows the container.
 */
class ChartRefreshRunnable implements Runnable {

    final GraphFragment fragment;

    ChartRefreshRunnable(GraphFragment gf) {
        this.fragment = gf;
    }

    @Override
    public void run() {
        // clear chart data (and refresh)
        if (fragment.chart != null) {
            fragment.chart.clear();
            // re-populate chart data and refresh chart label & graph
            fragment.loadZoneValues();
            fragment.populateChart();
        }
        // Runs even when chart is null, and throws if container is null.
        fragment.container.setVisibility(View.VISIBLE);
    }
}
