/*
 * One-method callback that changes a given intent in place and returns nothing.
 */
package app.events;

import android.content.Intent;

/**
 * Adds to the intent that binds or starts a service, e.g. extras, before it is sent.
 */
public interface IntentTransformer {
    void transform(Intent intent);
}
