/*
 * Serializable holder of three token-related lists: a "my" list and a "user" list of
 * TokenPermissionsVO, and a list of TokenPrincipalTypeVO for personalizing NFC tokens as member.
 * Each list is stored and returned by reference, with no copying or empty-list default, so a
 * getter returns null until its setter is called.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;

public class TokensPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<TokenPermissionsVO> my;
    private List<TokenPermissionsVO> user;
    /**
     * Holds principal types rather than permission objects, unlike the other two lists.
     */
    private List<TokenPrincipalTypeVO> personalizeNfcTokensAsMember;

    public List<TokenPermissionsVO> getMy() {
        return my;
    }

    public List<TokenPrincipalTypeVO> getPersonalizeNfcTokensAsMember() {
        return personalizeNfcTokensAsMember;
    }

    public List<TokenPermissionsVO> getUser() {
        return user;
    }

    public void setMy(final List<TokenPermissionsVO> my) {
        this.my = my;
    }

    public void setPersonalizeNfcTokensAsMember(final List<TokenPrincipalTypeVO> personalizeNfcTokensAsMember) {
        this.personalizeNfcTokensAsMember = personalizeNfcTokensAsMember;
    }

    public void setUser(final List<TokenPermissionsVO> user) {
        this.user = user;
    }

}
