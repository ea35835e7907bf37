/*
 * Holds the name, username and e-mail shared by the user and operator DTOs that extend this
 * abstract class. Each accessor passes one of three static String property descriptors to the
 * inherited get or set, so the values are kept by EntityDTO and not in fields here.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;

/**
 * Holds the fields common to users and operators.
 */
public abstract class BasicUserDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * None of the three descriptors is given a default argument, and no setter checks format or
     * emptiness, so whatever string was set is what the getter returns.
     */
    public static final BasicProperty<String, BasicUserDTO> NAME = new BasicProperty<String, BasicUserDTO>("name", String.class, BasicUserDTO.class);
    public static final BasicProperty<String, BasicUserDTO> USERNAME = new BasicProperty<String, BasicUserDTO>("username", String.class, BasicUserDTO.class);
    public static final BasicProperty<String, BasicUserDTO> EMAIL = new BasicProperty<String, BasicUserDTO>("email", String.class, BasicUserDTO.class);

    public String getEmail() {
        return get(EMAIL);
    }

    public String getName() {
        return get(NAME);
    }

    public String getUsername() {
        return get(USERNAME);
    }

    public void setEmail(final String email) {
        set(EMAIL, email);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setUsername(final String username) {
        set(USERNAME, username);
    }
}
