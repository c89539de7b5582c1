/* Stand-in for the chart library's data set base: a labelled list of entries with a colour. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSetBase {

    private final List<Entry> entries = new ArrayList<>();
    private final String label;
    private int color;

    public DataSetBase(List<? extends Entry> entries, String label) {
        // The entries are copied, where the library keeps the given list itself, so later changes
        // to it would show.
        if (entries != null) {
            this.entries.addAll(entries);
        }
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    void addEntry(Entry entry) {
        entries.add(entry);
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
