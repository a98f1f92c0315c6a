/*
 * A static helper that lets callers end a subscription they may not have, or may already have
 * ended, without checking first.
 */
package app.rx;

import rx.Subscription;

/**
 * No instances; static helper only.
 */
public final class SubscriptionUtil {

    private SubscriptionUtil() {
    }

    /**
     * Unsubscribes unless the subscription is null or already unsubscribed.
     */
    public static void unsubscribeIfPresent(Subscription subscription) {
        // Both checks are needed: a field not yet assigned is null, and calling unsubscribe twice
        // is skipped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
