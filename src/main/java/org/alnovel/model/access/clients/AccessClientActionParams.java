/*
 * Carries the input of an operation on one access client: a locator naming the client and a
 * confirmation password. Both values sit behind static property descriptors and are read and
 * written through the get and set methods inherited from Bean, so this class declares no plain
 * Java fields for them.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Parameters of an action on an access client.
 */
public class AccessClientActionParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccessClientLocatorVO, AccessClientActionParams> ACCESS_CLIENT = new BasicProperty<AccessClientLocatorVO, AccessClientActionParams>(
            "accessClient", AccessClientLocatorVO.class, AccessClientActionParams.class);
    public static final BasicProperty<String, AccessClientActionParams> CONFIRMATION_PASSWORD = new BasicProperty<String, AccessClientActionParams>(
            "confirmationPassword", String.class, AccessClientActionParams.class);

    public AccessClientLocatorVO getAccessClient() {
        return get(ACCESS_CLIENT);
    }

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setAccessClient(final AccessClientLocatorVO accessClient) {
        set(ACCESS_CLIENT, accessClient);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }
}
