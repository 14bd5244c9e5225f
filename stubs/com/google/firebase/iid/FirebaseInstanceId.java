// Stand-in for Firebase, which no registry serves here: its calls do nothing a user sees.
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public String getToken() {
        return null;
    }
}
