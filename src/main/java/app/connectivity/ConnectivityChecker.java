/*
 * Contract for asking whether a network connection is currently available.
 */
package app.connectivity;

public interface ConnectivityChecker {
    boolean isConnected();
}
