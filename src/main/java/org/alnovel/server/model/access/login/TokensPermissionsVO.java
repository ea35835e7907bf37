/*
 * Holds the token permission entries under an nfc list, which is null until it is set.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

public class TokensPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<TokenPermissionsVO> nfc;

    public List<TokenPermissionsVO> getNfc() {
        return nfc;
    }

    public void setNfc(final List<TokenPermissionsVO> nfc) {
        this.nfc = nfc;
    }
}
