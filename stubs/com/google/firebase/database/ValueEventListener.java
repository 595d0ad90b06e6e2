// Stand-in for Firebase's ValueEventListener, called by the in-memory FirebaseDatabase.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    /**
     * This stub never calls it; Firebase does when a read is denied.
     */
    void onCancelled(DatabaseError error);
}
