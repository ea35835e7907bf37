/*
 * A plain serializable holder for the details of a user registered by SMS: the target user group
 * plus the textual identity, credential and contact fields. It does no checking or conversion, so
 * every field starts as null and holds whatever was last set.
 */
package org.alnovel.impl.users;

import java.io.Serializable;

import org.alnovel.entities.users.UserGroup;

/**
 * The data of a user registered through an SMS operation
 */
public class RegisterUserBySmsParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserGroup group;
    private String name;
    private String username;
    private String password;
    private String phoneNumber;

    public UserGroup getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUsername() {
        return username;
    }

    public void setGroup(final UserGroup group) {
        this.group = group;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUsername(final String username) {
        this.username = username;
    }
}
