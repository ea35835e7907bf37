/*
 * Holds the settings of a token principal type on top of the activatable fields: activation and
 * expiration intervals, manual input and generate-on-creation flags, a token mask and a token
 * type. Values go through the inherited get and set, keyed by these constants.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Holds the fields of a token principal type.
 */
public class TokenPrincipalTypeDTO extends ActivatablePrincipalTypeDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Activation and expiration are both TimeIntervalDTO values, so each can be null
     * independently.
     */
    public static final BasicProperty<TimeIntervalDTO, TokenPrincipalTypeDTO> ACTIVATION = new BasicProperty<TimeIntervalDTO, TokenPrincipalTypeDTO>("activation",
            TimeIntervalDTO.class, TokenPrincipalTypeDTO.class);
    /**
     * This and GENERATE_ON_USER_CREATION are the two properties declared with a trailing false
     * argument; both getters unbox into primitives.
     */
    public static final BasicProperty<Boolean, TokenPrincipalTypeDTO> ALLOW_MANUAL_INPUT_OF_VALUE = new BasicProperty<Boolean, TokenPrincipalTypeDTO>(
            "allowManualInputOfValue", Boolean.class, TokenPrincipalTypeDTO.class, false);
    public static final BasicProperty<TimeIntervalDTO, TokenPrincipalTypeDTO> EXPIRATION = new BasicProperty<TimeIntervalDTO, TokenPrincipalTypeDTO>("expiration",
            TimeIntervalDTO.class, TokenPrincipalTypeDTO.class);
    public static final BasicProperty<Boolean, TokenPrincipalTypeDTO> GENERATE_ON_USER_CREATION = new BasicProperty<Boolean, TokenPrincipalTypeDTO>(
            "generateOnUserCreation", Boolean.class, TokenPrincipalTypeDTO.class, false);
    /**
     * TOKEN_MASK and TOKEN_TYPE reappear in TokenPrincipalTypeVO and PrincipalTypeInputVO with the
     * same names and value types. Each constant is bound to its own owning class, so they cannot
     * be used interchangeably.
     */
    public static final BasicProperty<String, TokenPrincipalTypeDTO> TOKEN_MASK = new BasicProperty<String, TokenPrincipalTypeDTO>("tokenMask", String.class,
            TokenPrincipalTypeDTO.class);
    public static final BasicProperty<TokenType, TokenPrincipalTypeDTO> TOKEN_TYPE = new BasicProperty<TokenType, TokenPrincipalTypeDTO>("tokenType",
            TokenType.class, TokenPrincipalTypeDTO.class);

    public TimeIntervalDTO getActivation() {
        return get(ACTIVATION);
    }

    public TimeIntervalDTO getExpiration() {
        return get(EXPIRATION);
    }

    public String getTokenMask() {
        return get(TOKEN_MASK);
    }

    public TokenType getTokenType() {
        return get(TOKEN_TYPE);
    }

    /**
     * Unboxes the Boolean from get, so a null value would throw NullPointerException.
     */
    public boolean isAllowManualInputOfValue() {
        return get(ALLOW_MANUAL_INPUT_OF_VALUE);
    }

    public boolean isGenerateOnUserCreation() {
        return get(GENERATE_ON_USER_CREATION);
    }

    public void setActivation(final TimeIntervalDTO activation) {
        set(ACTIVATION, activation);
    }

    public void setAllowManualInputOfValue(final boolean allowManualInputOfValue) {
        set(ALLOW_MANUAL_INPUT_OF_VALUE, allowManualInputOfValue);
    }

    public void setExpiration(final TimeIntervalDTO expiration) {
        set(EXPIRATION, expiration);
    }

    public void setGenerateOnUserCreation(final boolean generateOnUserCreation) {
        set(GENERATE_ON_USER_CREATION, generateOnUserCreation);
    }

    public void setTokenMask(final String tokenMask) {
        set(TOKEN_MASK, tokenMask);
    }

    public void setTokenType(final TokenType tokenType) {
        set(TOKEN_TYPE, tokenType);
    }
}
