/*
 * Callback told when a long press has selected a chart point.
 */
package com.pririrex.graph.glucosechart.e;

interface PointSelectionListener {
    void onPointSelected();
}
