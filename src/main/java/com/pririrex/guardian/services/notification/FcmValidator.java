/*
 * Checks that a push notification's title and body carry a valid SHA-256 RSA signature, using a
 * public key read from an app asset. Both public entry points pull the title, body and "signature"
 * value, one from a raw broadcast Bundle and one from a Firebase RemoteMessage, and pass them to
 * verifySignature. verifySignature loads the key again on every call. Every failure, such as a
 * missing signature, an unreadable key or bad Base64, yields false instead of throwing.
 */
package com.pririrex.guardian.services.notification;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.pririrex.guardian.application.AppLog;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class FcmValidator {

    // loads the public key as an instance of PublicKey, or null in case of failure
    private static PublicKey loadPublicKey(Context context) {
        PublicKey result = null;

        // Try-with-resources closes the asset stream on every path, including the failure paths
        // that log and return null.
        try (InputStream inputStream = context.getAssets().open("pn_sign_pub")) {
            // The buffer is sized from available(), and a single read is expected to fill it with
            // the whole key.
            byte[] publicKey = new byte[inputStream.available()];

            // A read that returns no bytes, as with an empty asset, leaves the result null.
            if (inputStream.read(publicKey) > 0) {
                // The asset must hold a DER-encoded X.509 SubjectPublicKeyInfo for KeyFactory to
                // accept it.
                X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKey);
                result = KeyFactory.getInstance("RSA").generatePublic(spec);
            } else {
                AppLog.logDebug("FCMValidator", "Failed to read the public key");
            }
        } catch (Exception ex) {
            AppLog.logDebug("FCMValidator", "getPublicKey, e: " + ex);
        }

        return result;
    }

    public static boolean verifyBundle(Bundle bundle, Context context) {
        String notifTitle = bundle.getString("gcm.notification.title", "");
        String notifBody = bundle.getString("gcm.notification.body", "");
        String signature = bundle.getString("signature", "");

        // Missing title and body default to "", so verifySignature never gets null from here, and
        // an empty signature returns false without loading the key.
        return !TextUtils.isEmpty(signature) && verifySignature(notifTitle, notifBody, signature, context);
    }

    public static boolean verifyMessage(RemoteMessage message, Context context) {
        boolean result = false;

        RemoteMessage.Notification notification = message.getNotification();
        // Both the notification and the data map must be present before the signature is looked
        // up.
        if (notification != null && message.getData() != null) {
            String notifTitle = message.getNotification().getTitle();
            String notifBody = message.getNotification().getBody();
            String signature = message.getData().get("signature");

            result = !TextUtils.isEmpty(signature) && verifySignature(notifTitle, notifBody, signature, context);
        }
        return result;
    }

    private static boolean verifySignature(String title, String message, String signature, Context context) {
        boolean result = false;
        try {
            Signature publicSignature = Signature.getInstance("SHA256withRSA");
            PublicKey publicKey = loadPublicKey(context);
            if(publicKey != null) {
                publicSignature.initVerify(publicKey);
            } else {
                AppLog.logDebug("FCMValidator", "Public key is null. Cannot verify signature.");
                // Without a key, nothing can pass verification, so the method returns false.
                return result;
            }

            // The signed content is "title|||body|||".
            String separator = "|||";
            // Title and body are trimmed before hashing, so surrounding whitespace never changes
            // the outcome. For example, title "Hi " and body "Low" are hashed as "Hi|||Low|||".
            publicSignature.update(title.trim().getBytes());
            publicSignature.update(separator.getBytes());
            publicSignature.update(message.trim().getBytes());
            publicSignature.update(separator.getBytes());

            // A malformed Base64 signature throws here; the exception is caught below and
            // verification returns false.
            byte[] signatureBytes = com.google.android.gms.common.util.Base64Utils.decode(signature.trim());
            result = publicSignature.verify(signatureBytes);
            AppLog.logDebug("FCMValidator", "Signature verification state: " + result);
        } catch (Exception ex) {
            AppLog.logDebug("FCMValidator", "Signature verification exception: " + ex);
        }
        return result;
    }

}
