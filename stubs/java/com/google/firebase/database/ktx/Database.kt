// Stand-in for Firebase Realtime Database's Kotlin extension (firebase-database-ktx), which can't be had here: Firebase.database gives the in-memory database stand-in.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
