// Stand-in for Firebase Realtime Database, which can't be had here: the error type of a write (the in-memory writes never fail).
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
