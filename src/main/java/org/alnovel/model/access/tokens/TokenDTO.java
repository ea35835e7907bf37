/*
 * Holds the fields of a token: its principal type, value, owning user, status, an activate-now
 * flag and four timestamps. Values go through the inherited get and set keyed by these constants,
 * and NFCTokenDTO extends it with a label.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Holds the fields of a token.
 */
public class TokenDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The only property here declared with a trailing false argument; isActivateNow unboxes it
     * into a primitive boolean.
     */
    public static final BasicProperty<Boolean, TokenDTO> ACTIVATE_NOW = new BasicProperty<Boolean, TokenDTO>("activateNow", Boolean.class, TokenDTO.class, false);
    /**
     * The four DateTime properties are independent, and no check ties activation date, deadline,
     * creation or expiry together.
     */
    public static final BasicProperty<DateTime, TokenDTO> ACTIVATION_DATE = new BasicProperty<DateTime, TokenDTO>("activationDate", DateTime.class, TokenDTO.class);
    public static final BasicProperty<DateTime, TokenDTO> ACTIVATION_DEADLINE = new BasicProperty<DateTime, TokenDTO>("activationDeadline", DateTime.class,
            TokenDTO.class);
    public static final BasicProperty<DateTime, TokenDTO> CREATION_DATE = new BasicProperty<DateTime, TokenDTO>("creationDate", DateTime.class, TokenDTO.class);
    public static final BasicProperty<DateTime, TokenDTO> EXPIRY_DATE = new BasicProperty<DateTime, TokenDTO>("expiryDate", DateTime.class, TokenDTO.class);
    public static final BasicProperty<TokenStatus, TokenDTO> STATUS = new BasicProperty<TokenStatus, TokenDTO>("status", TokenStatus.class, TokenDTO.class);
    /**
     * Holds the token's principal type as a TokenPrincipalTypeVO, whose TokenType tells whether it
     * is NFC.
     */
    public static final BasicProperty<TokenPrincipalTypeVO, TokenDTO> TYPE = new BasicProperty<TokenPrincipalTypeVO, TokenDTO>("type", TokenPrincipalTypeVO.class,
            TokenDTO.class);
    /**
     * Holds a BasicUserVO, whereas token actions locate users through UserLocatorVO.
     */
    public static final BasicProperty<BasicUserVO, TokenDTO> USER = new BasicProperty<BasicUserVO, TokenDTO>("user", BasicUserVO.class, TokenDTO.class);
    public static final BasicProperty<String, TokenDTO> VALUE = new BasicProperty<String, TokenDTO>("value", String.class, TokenDTO.class);

    public DateTime getActivationDate() {
        return get(ACTIVATION_DATE);
    }

    public DateTime getActivationDeadline() {
        return get(ACTIVATION_DEADLINE);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public DateTime getExpiryDate() {
        return get(EXPIRY_DATE);
    }

    public TokenStatus getStatus() {
        return get(STATUS);
    }

    public TokenPrincipalTypeVO getType() {
        return get(TYPE);
    }

    public BasicUserVO getUser() {
        return get(USER);
    }

    public String getValue() {
        return get(VALUE);
    }

    /**
     * Unboxes the Boolean from get into a primitive, so a null value would throw
     * NullPointerException.
     */
    public boolean isActivateNow() {
        return get(ACTIVATE_NOW);
    }

    public void setActivateNow(final boolean activateNow) {
        set(ACTIVATE_NOW, activateNow);
    }

    public void setActivationDate(final DateTime activationDate) {
        set(ACTIVATION_DATE, activationDate);
    }

    public void setActivationDeadline(final DateTime activationDeadline) {
        set(ACTIVATION_DEADLINE, activationDeadline);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setExpiryDate(final DateTime expiryDate) {
        set(EXPIRY_DATE, expiryDate);
    }

    public void setStatus(final TokenStatus status) {
        set(STATUS, status);
    }

    public void setType(final TokenPrincipalTypeVO type) {
        set(TYPE, type);
    }

    public void setUser(final BasicUserVO user) {
        set(USER, user);
    }

    public void setValue(final String value) {
        set(VALUE, value);
    }
}
