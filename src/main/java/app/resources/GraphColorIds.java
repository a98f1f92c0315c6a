/*
 * Re-exports generated color resource ids as int constants, so chart code reads them through one
 * class rather than through R directly.
 */
package app.resources;

import com.pririrex.diabetes.guardianconnect.R;

/**
 * Color ids of the glucose chart's background and grid.
 */
public final class GraphColorIds {

    public static final int graph_background_day = R.color.graph_background_day;
    public static final int graph_background_night = R.color.graph_background_night;
    public static final int graph_line = R.color.graph_line;

    /**
     * No instances.
     */
    private GraphColorIds() {
    }
}
