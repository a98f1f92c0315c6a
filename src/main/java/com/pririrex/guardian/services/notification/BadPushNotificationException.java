package com.pririrex.guardian.services.notification;

/**
 * Custom exception class used as a marker exception.
 *
 */
public class BadPushNotificationException extends RuntimeException {
}
