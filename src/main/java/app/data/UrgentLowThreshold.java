/*
 * Holds a fixed urgent-low limit of 55, compared with readings as given, with no unit conversion.
 */
package app.data;

public class UrgentLowThreshold {
    public static final Long URGENT_LOW_MG_DL = 55L;

    public long getValue() {
        return URGENT_LOW_MG_DL;
    }

    public boolean isAtOrBelow(long reading) {
        return reading <= URGENT_LOW_MG_DL;
    }
}
