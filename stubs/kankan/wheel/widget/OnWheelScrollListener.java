/*
 * Small replacement for the android-wheel widget (kankan.wheel.widget), which cannot be had as a
 * library. Written for this app: only the members the app calls or overrides.
 */
package kankan.wheel.widget;

/**
 * Told when a wheel starts moving (drag, fling or animated selection) and when it has come to rest
 * on an item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
