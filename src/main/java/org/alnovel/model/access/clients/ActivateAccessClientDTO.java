/*
 * Input for activating an access client: the client as an AccessClientVO, a token string and the
 * principal type. Values are Bean properties read and written through the inherited get and set,
 * like the other DTOs in this package.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * Parameters to activate an access client.
 */
public class ActivateAccessClientDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Takes a full AccessClientVO, whereas AccessClientActionParams names its client through an
     * AccessClientLocatorVO.
     */
    public static final BasicProperty<AccessClientVO, ActivateAccessClientDTO> ACCESS_CLIENT = new BasicProperty<AccessClientVO, ActivateAccessClientDTO>(
            "accessClient", AccessClientVO.class, ActivateAccessClientDTO.class);
    /**
     * Token held as a plain String; no format or length is checked in this class.
     */
    public static final BasicProperty<String, ActivateAccessClientDTO> TOKEN = new BasicProperty<String, ActivateAccessClientDTO>("token", String.class,
            ActivateAccessClientDTO.class);
    public static final BasicProperty<PrincipalTypeVO, ActivateAccessClientDTO> TYPE = new BasicProperty<PrincipalTypeVO, ActivateAccessClientDTO>("type",
            PrincipalTypeVO.class, ActivateAccessClientDTO.class);

    public AccessClientVO getAccessClient() {
        return get(ACCESS_CLIENT);
    }

    public String getToken() {
        return get(TOKEN);
    }

    public PrincipalTypeVO getType() {
        return get(TYPE);
    }

    public void setAccessClient(final AccessClientVO accessClient) {
        set(ACCESS_CLIENT, accessClient);
    }

    public void setToken(final String token) {
        set(TOKEN, token);
    }

    public void setType(final PrincipalTypeVO type) {
        set(TYPE, type);
    }
}
