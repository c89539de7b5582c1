/* Stand-in for the chart library's bar data set: bar entries with a label, colour and bar spacing. */
package com.github.a.a.e;

import java.util.List;

public class b_2 extends DataSetBase {

    private float barSpace;

    public b_2(List<c_2> entries, String label) {
        super(entries, label);
    }

    public void a(float barSpace) {
        this.barSpace = barSpace;
    }
}
