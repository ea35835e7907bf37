package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;

/**
 * Identifies a user: by id, by username, or by a principal of a principal type.
 */
public class UserLocatorVO extends UserVO {

    private static final long serialVersionUID = 1L;

    /**
     * The three locator fields are independent properties, so one instance can hold a username, a
     * principal and an id together.
     */
    public static final BasicProperty<String, UserLocatorVO> USERNAME = new BasicProperty<String, UserLocatorVO>("username", String.class, UserLocatorVO.class);
    public static final BasicProperty<String, UserLocatorVO> PRINCIPAL = new BasicProperty<String, UserLocatorVO>("principal", String.class, UserLocatorVO.class);
    /**
     * A String here, while UserPrincipalData holds a PrincipalTypeVO under the same property name.
     */
    public static final BasicProperty<String, UserLocatorVO> PRINCIPAL_TYPE = new BasicProperty<String, UserLocatorVO>("principalType", String.class,
            UserLocatorVO.class);

    /**
     * Needed beside the other constructors, since declaring any constructor removes the implicit
     * no-argument one.
     */
    public UserLocatorVO() {
    }

    public UserLocatorVO(final Long id) {
        super(id);
    }

    /**
     * Creates a locator with the given property, such as {@link #USERNAME} or {@link #PRINCIPAL}, set to the given value
     */
    public UserLocatorVO(final Property<String, ? super UserLocatorVO> property, final String value) {
        set(property, value);
    }

    public String getPrincipal() {
        return get(PRINCIPAL);
    }

    public String getPrincipalType() {
        return get(PRINCIPAL_TYPE);
    }

    public String getUsername() {
        return get(USERNAME);
    }

    public void setPrincipal(final String principal) {
        set(PRINCIPAL, principal);
    }

    public void setPrincipalType(final String principalType) {
        set(PRINCIPAL_TYPE, principalType);
    }

    public void setUsername(final String username) {
        set(USERNAME, username);
    }
}
