// Stand-in for Firebase's DatabaseError; the in-memory database has no rules, so none is raised.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
