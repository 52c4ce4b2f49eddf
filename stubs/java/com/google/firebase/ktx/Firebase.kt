// Stand-in for Firebase's Kotlin entry point (firebase-common), which can't run here without a Firebase project: the object the products' extension properties hang on.
package com.google.firebase.ktx

object Firebase
