/*
 * Applies one consent flag to both Firebase collectors. setEnabled passes it to Analytics first,
 * then to Crashlytics, so one call leaves both set alike unless the first call throws.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Turns Firebase analytics and crash report collection on or off together.
 */
public class AnalyticsConsentSetter implements ConsentSetter {

    private final FirebaseAnalytics analytics;
    private final FirebaseCrashlytics crashlytics;

    public AnalyticsConsentSetter(FirebaseAnalytics analytics, FirebaseCrashlytics crashlytics) {
        this.analytics = analytics;
        this.crashlytics = crashlytics;
    }

    @Override
    public void setEnabled(boolean enabled) {
        analytics.setAnalyticsCollectionEnabled(enabled);
        crashlytics.setCrashlyticsCollectionEnabled(enabled);
    }
}
