/*
 * Builds one LowAlertRules and one HighAlertRules over the same settings and time source, plus an
 * UrgentLowThreshold, and hands out these shared instances. The rules read the settings on every
 * call.
 */
package app.data;

import com.pririrex.guardian.common.time.TimeSource;

public class AlertThresholds {
    private final LowAlertRules lowRules;
    private final HighAlertRules highRules;
    private final UrgentLowThreshold urgentLowThreshold;

    public AlertThresholds(AlertSettings alertSettings, TimeSource timeSource) {
        this.lowRules = new LowAlertRules(alertSettings, timeSource);
        this.highRules = new HighAlertRules(alertSettings, timeSource);
        this.urgentLowThreshold = new UrgentLowThreshold();
    }

    public HighAlertRules getHighRules() {
        return highRules;
    }

    public LowAlertRules getLowRules() {
        return lowRules;
    }

    public UrgentLowThreshold getUrgentLowThreshold() {
        return urgentLowThreshold;
    }
}
