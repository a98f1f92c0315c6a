package notification.dnd;

/**
 * Controller for Do Not Disturb (DND) mode for Notifications.
 */
public interface DndController {

    /**
     * Implementations may ignore some values; see each implementation.
     */
    void setInterruptionFilter(int value);

    boolean allowsAllInterruptions();

    void applyAutoPolicy();

    boolean isPolicyAccessGranted();

    int getInterruptionFilter();

    void allowAllInterruptions();
}
