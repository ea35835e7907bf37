/*
 * Carries the data for listing a user's tokens: the user, the principal type, the TokenVO list and
 * two flags saying whether a new token may be activated or created. It is a plain serializable
 * bean. The boolean fields start as false and the object fields as null until set.
 */
package org.alnovel.model.access.tokens;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Data for listing the tokens of a user.
 */
public class TokensListData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * canActivateNew and canCreateNew are stored independently of each other and of the tokens
     * list.
     */
    private boolean canActivateNew;
    private boolean canCreateNew;
    private List<TokenVO> tokens;
    private TokenPrincipalTypeVO type;
    private BasicUserVO user;

    public List<TokenVO> getTokens() {
        return tokens;
    }

    public TokenPrincipalTypeVO getType() {
        return type;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public boolean isCanActivateNew() {
        return canActivateNew;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanActivateNew(final boolean canActivateNew) {
        this.canActivateNew = canActivateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    /**
     * The list is kept by reference as passed, so later changes to the caller's list show through
     * getTokens.
     */
    public void setTokens(final List<TokenVO> tokens) {
        this.tokens = tokens;
    }

    public void setType(final TokenPrincipalTypeVO type) {
        this.type = type;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }
}
