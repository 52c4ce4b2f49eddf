// Stand-in for Firebase Auth, which can't be had here: the result type of a sign-in Task (no sign-in ever succeeds).
package com.google.firebase.auth;

public interface AuthResult {
}
