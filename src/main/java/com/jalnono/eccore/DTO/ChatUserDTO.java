/*
 * Holds one chat participant as eight nullable strings, with a no-argument constructor and a
 * public getter and setter per field, the shape the Firebase database uses to map it by property
 * name (firstName, id, uid and so on). Being Serializable, it can also be passed whole as an
 * Intent or Bundle extra.
 */
package com.jalnono.eccore.DTO;

import java.io.Serializable;

/**
 * A chat participant as stored in the Firebase database inside each message. The id is the
 * backend user id ("organizer" for the event's organizer), the uid the Firebase one.
 */
public class ChatUserDTO implements Serializable {
    private String firstName;
    private String id;
    private String lastName;
    private String photoUrl;
    private String uid;
    private String profileUrl;
    private String role;
    private String company;

    /**
     * Needed when the database builds the object; every field stays null until its setter runs.
     */
    public ChatUserDTO() {
    }

    /**
     * Arguments are positional and all strings, so order matters: id comes second and lastName
     * third, and a swapped pair still compiles.
     */
    public ChatUserDTO(String firstName, String id, String lastName, String photoUrl, String uid,
                       String profileUrl, String role, String company) {
        this.firstName = firstName;
        this.id = id;
        this.lastName = lastName;
        this.photoUrl = photoUrl;
        this.uid = uid;
        this.profileUrl = profileUrl;
        this.role = role;
        this.company = company;
    }

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getProfileUrl() { return profileUrl; }
    public void setProfileUrl(String profileUrl) { this.profileUrl = profileUrl; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
}
