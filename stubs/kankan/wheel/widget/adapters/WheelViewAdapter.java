/*
 * Small replacement for the android-wheel widget (kankan.wheel.widget), which cannot be had as a
 * library. Written for this app: only the members the app calls or overrides.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items of a WheelView.
 */
public interface WheelViewAdapter {

    /**
     * android-wheel's interface also declares getEmptyItem and data-set observer methods, absent
     * here.
     */
    int getItemsCount();

    /**
     * @param index       item index, 0 to getItemsCount() - 1
     * @param convertView a view to reuse, or null
     * @param parent      the (unattached) group the view will be drawn in
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
