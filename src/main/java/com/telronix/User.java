package com.telronix;

/**
 * A player's record under the database's Users tree, filled by snapshot.getValue(User.class)
 * from the children id, username, imageURL and status.
 */
public class User {
    private String id;
    private String username;
    private String imageURL;
    private String status;

    /**
     * getValue(User.class) needs this no-argument constructor to create the object before filling
     * its fields.
     */
    public User() {
    }

    public String getUsername() {
        return username;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getStatus() {
        return status;
    }
}
