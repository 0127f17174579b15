// Stand-in for MPAndroidChart 2.x's line data set type (com.github.mikephil.charting.interfaces.
// datasets.ILineDataSet), the element type of LineData's set list; LineDataSet is its one kind.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
