/*
 * Declares persisted graph view state: a saved DataRange, plus flags for using it and for it being
 * at now.
 */
package app.data;

import com.pririrex.chart.data_point.DataRange;

public interface GraphStorage {
    void setSavedDataRangeAtNow(boolean savedDataRangeAtNow);

    void setSavedDataRange(DataRange rangeGraphCanvasRemembered);

    void setUseSavedDataRange(boolean useSavedDataRange);

    DataRange getSavedDataRange();

    boolean isUseSavedDataRange();

    boolean isSavedDataRangeAtNow();
}
