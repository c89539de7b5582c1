/* Stand-in for the chart library's chart data base: x labels and the data sets drawn over them. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S extends DataSetBase> {

    private final List<String> xLabels = new ArrayList<>();
    private final List<S> dataSets = new ArrayList<>();
    private int valueTextColor;
    private boolean drawValues = true;

    public ChartData() {
    }

    public ChartData(List<String> xLabels, List<S> dataSets) {
        if (xLabels != null) {
            this.xLabels.addAll(xLabels);
        }
        if (dataSets != null) {
            this.dataSets.addAll(dataSets);
        }
    }

    // the data set at an index, or null when absent
    public S getDataSetByIndex(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return null;
        }
        return dataSets.get(index);
    }

    public void addDataSet(S set) {
        dataSets.add(set);
    }

    public void addXValue(String xLabel) {
        xLabels.add(xLabel);
    }

    // adds an entry to the data set at an index
    public void addEntry(Entry entry, int setIndex) {
        S set = getDataSetByIndex(setIndex);
        if (set != null) {
            set.addEntry(entry);
        }
    }

    public int getXValCount() {
        return xLabels.size();
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public List<S> getDataSets() {
        return dataSets;
    }
}
