// Stand-in for Firebase's DatabaseReference: a path in FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    /** The reference below this one; the path may hold several keys split by '/'. */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    /** Writes a Map (a subtree), a String, Number or Boolean; null removes the node. */
    public void setValue(Object value) {
        // Unlike Firebase, lists and plain objects throw here.
        database.write(path, value);
    }
}
