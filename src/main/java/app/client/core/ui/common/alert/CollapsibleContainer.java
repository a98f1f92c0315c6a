/*
 * Implemented by an activity that showAlerts asks to refresh after committing new alert fragments.
 */
package app.client.core.ui.common.alert;

public interface CollapsibleContainer {
    void refresh();
}
