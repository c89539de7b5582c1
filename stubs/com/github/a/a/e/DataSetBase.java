/* Stand-in for the chart library's data set base: a labelled list of entries with a colour. */
package com.github.a.a.e;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSetBase {

    private final List<h> entries = new ArrayList<>();
    private final String label;
    private int color;

    public DataSetBase(List<? extends h> entries, String label) {
        if (entries != null) {
            this.entries.addAll(entries);
        }
        this.label = label;
    }

    // the entry count
    public int h() {
        return entries.size();
    }

    void addEntry(h entry) {
        entries.add(entry);
    }

    public List<h> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void d(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
