/*
 * Serializable bean of the permissions held for a single token type, combining the type with flags
 * for initializing and personalizing tokens.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;

public class TokenPermissionsVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private TokenPrincipalTypeVO type;
    private boolean initialize;
    private boolean personalize;
    /**
     * Boxed, unlike the other flags, so it can be null as well as true or false, and readers must
     * handle all three values.
     */
    private Boolean personalizeAsMember;

    public Boolean getPersonalizeAsMember() {
        return personalizeAsMember;
    }

    public TokenPrincipalTypeVO getType() {
        return type;
    }

    public boolean isInitialize() {
        return initialize;
    }

    public boolean isPersonalize() {
        return personalize;
    }

    public void setInitialize(final boolean initialize) {
        this.initialize = initialize;
    }

    public void setPersonalize(final boolean personalize) {
        this.personalize = personalize;
    }

    public void setPersonalizeAsMember(final Boolean personalizeAsMember) {
        this.personalizeAsMember = personalizeAsMember;
    }

    public void setType(final TokenPrincipalTypeVO type) {
        this.type = type;
    }

}
