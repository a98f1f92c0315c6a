/*
 * Small replacement for the android-wheel widget (kankan.wheel.widget), which cannot be had as a
 * library. Written for this app: only the members the app calls or overrides.
 */
package kankan.wheel.widget;

/**
 * Told every time the current item of a wheel changes.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
