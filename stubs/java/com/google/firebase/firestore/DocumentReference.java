// Stand-in for Cloud Firestore, which can't be had here: names a document added to an in-memory collection.
package com.google.firebase.firestore;

public final class DocumentReference {
    private final String id;

    DocumentReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
