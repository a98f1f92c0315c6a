/*
 * Notification component surface: a builder, a members-injection method for NotificationService
 * and an accessor exposing the NotificationChannelManager. Four plain provider classes construct
 * the channel manager and three notification builders. Every builder takes a Context and a
 * Notifier. They differ in what else they read: settings, GST storage or a status formatter.
 */
package app.di.providers;

import android.app.NotificationManager;
import android.content.Context;

import app.data.AlertSettings;
import app.data.GstStorage;

import com.pririrex.guardian.services.notification.NotificationChannelManager;
import com.pririrex.guardian.services.notification.NotificationService;
import com.pririrex.guardian.services.notification.builder.AlertNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.DoNotDisturbNotificationBuilder;
import com.pririrex.guardian.services.notification.builder.Notifier;
import com.pririrex.guardian.services.notification.builder.StatusNotificationBuilder;
import com.pririrex.guardian.ui.activities.home.StatusMessageFormatter;

public interface NotificationModule {

    interface NotificationComponentBuilder {
        NotificationModule build();
    }

    void inject(final NotificationService service);

    /**
     * Component accessor that lets holders of the component fetch the channel manager directly.
     * NotificationFactoryProvider builds that manager around a NotificationManager supplied from
     * outside this module.
     */
    NotificationChannelManager provideNotificationFactory();

    class NotificationHelperProvider {
        /**
         * Each notification builder here takes a Notifier. This one alone also
         * takes GST storage.
         */
        public AlertNotificationBuilder provideAlertNotificationBuilder(final Context context,
                                                                        final AlertSettings alertSettings,
                                                                        final GstStorage gstStorage,
                                                                        final Notifier selector) {
            return new AlertNotificationBuilder(context, alertSettings, gstStorage, selector);
        }
    }

    class NotificationFactoryProvider {

        public NotificationChannelManager provideNotificationChannelManager(final NotificationManager notificationManager) {
            return new NotificationChannelManager(notificationManager);
        }
    }

    class NotificationPresenterProvider {
        public StatusNotificationBuilder provideStatusNotificationBuilder(
                final Context context,
                final AlertSettings alertSettings,
                final Notifier selector,
                final StatusMessageFormatter statusMessageFormatter) {
            // Argument order differs from the alert builder: the Notifier comes third here, ahead
            // of the formatter, and no GST storage is taken.
            return new StatusNotificationBuilder(context, alertSettings, selector, statusMessageFormatter);
        }
    }

    class NotificationBuilderProvider {

        public DoNotDisturbNotificationBuilder provideDoNotDisturbNotificationBuilder(
                final Context context,
                final Notifier selector) {
            return new DoNotDisturbNotificationBuilder(context, selector);
        }

    }

}
