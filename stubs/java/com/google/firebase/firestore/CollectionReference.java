// Stand-in for Cloud Firestore, which can't be had here: a collection whose add keeps the document in memory under a new id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CollectionReference {
    /** The documents added, by id; nothing else reads them but tests. */
    public final Map<String, Object> documents = new HashMap<>();

    CollectionReference() {
    }

    public Task<DocumentReference> add(Object data) {
        String id = UUID.randomUUID().toString();
        documents.put(id, data);
        return Tasks.forResult(new DocumentReference(id));
    }
}
