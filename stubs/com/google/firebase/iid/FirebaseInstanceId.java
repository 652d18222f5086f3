// Stand-in for Firebase's instance id (not served by any registry): getInstance() is the instance
// and getToken() its token, a random id made once and kept while the app's process lives.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * This is never null here, while the real getToken() gives null until a token is ready.
     */
    public String getToken() {
        return token;
    }
}
