// Stand-in for Firebase, which no registry serves here: its calls do nothing a user sees.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public void subscribeToTopic(String topic) {
    }
}
