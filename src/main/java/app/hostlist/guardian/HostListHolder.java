/*
 * Holds one shared GuardianHostList, created lazily on the first getInstance call through class
 * initialization.
 */
package app.hostlist.guardian;

public final class HostListHolder {
    private static class InstanceHolder {
        public static GuardianHostList INSTANCE = new GuardianHostList();
    }

    public static GuardianHostList getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
