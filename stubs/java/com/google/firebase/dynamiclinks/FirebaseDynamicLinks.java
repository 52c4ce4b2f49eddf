// Stand-in for Firebase Dynamic Links, which can't be had here (the service is shut down): the entry point; its short links always fail (see ktx/DynamicLinks.kt).
package com.google.firebase.dynamiclinks;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }
}
