/*
 * One method applies the user's consent as a single on/off flag.
 */
package app.analytics;

/**
 * Applies the user's consent to usage analytics and crash reporting.
 */
public interface ConsentSetter {

    void setEnabled(boolean enabled);
}
