// Stand-in for Firebase (firebase-common), which can't run here without a Firebase project and Google's servers: initializeApp hands back an app that connects to nothing.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
