/*
 * Single-method callback type returned for the tasks that GM3MessageFactory builds.
 */
package app.client.core.cloud.syvador;

public interface MessageCallback {
    void onMessageReady();
}
