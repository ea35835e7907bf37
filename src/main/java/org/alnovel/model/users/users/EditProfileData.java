package org.alnovel.model.users.users;

/**
 * Data for editing the profile of a user, with his phones, addresses and contact informations.
 */
public class EditProfileData extends UserData {

    /**
     * Adds no fields; everything comes from UserData, and this type only names the edit use.
     */
    private static final long serialVersionUID = 1L;
}
