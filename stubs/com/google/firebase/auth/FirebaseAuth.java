// Stand-in for Firebase Authentication: there is no auth server, so a user is signed in only by signIn.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The stand-in's own sign-in (not in the real API): signs in the user with this uid. */
    public FirebaseUser signIn(String uid) {
        currentUser = new FirebaseUser(uid);
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
