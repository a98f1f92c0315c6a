/*
 * Single-method contract reporting whether a connection is currently available.
 */
package app.connectivity2;

public interface ConnectionChecker {
    boolean isConnected();
}
