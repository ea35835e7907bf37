/*
 * Plain serializable pair of a principal type and a user locator used to ask for one access
 * client's data; unlike the Bean-based classes beside it, the values sit in ordinary private
 * fields and start as null.
 */
package org.alnovel.model.access.clients;

import java.io.Serializable;

import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters to get the data of an access client.
 */
public class AccessClientDataParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private PrincipalTypeVO type;
    private UserLocatorVO user;

    public PrincipalTypeVO getType() {
        return type;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setType(final PrincipalTypeVO type) {
        this.type = type;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
