/*
 * Represents one token: its value, status, principal type, owning user, and its creation,
 * activation and expiry dates. Like TokenData it keeps no fields and reads and writes each value
 * through the inherited get and set, keyed by the static descriptors. TokensListData carries a
 * list of these objects.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for a token.
 */
public class TokenVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * The three dates are DateTime values. Unlike the Boolean flags of TokenData, no descriptor
     * here passes a fourth constructor argument.
     */
    public static final BasicProperty<DateTime, TokenVO> ACTIVATION_DATE = new BasicProperty<DateTime, TokenVO>("activationDate", DateTime.class, TokenVO.class);
    public static final BasicProperty<DateTime, TokenVO> CREATION_DATE = new BasicProperty<DateTime, TokenVO>("creationDate", DateTime.class, TokenVO.class);
    public static final BasicProperty<DateTime, TokenVO> EXPIRY_DATE = new BasicProperty<DateTime, TokenVO>("expiryDate", DateTime.class, TokenVO.class);
    /**
     * STATUS holds one TokenStatus constant, the same enum whose values TokenQuery.STATUSES
     * collects.
     */
    public static final BasicProperty<TokenStatus, TokenVO> STATUS = new BasicProperty<TokenStatus, TokenVO>("status", TokenStatus.class, TokenVO.class);
    public static final BasicProperty<TokenPrincipalTypeVO, TokenVO> TYPE = new BasicProperty<TokenPrincipalTypeVO, TokenVO>("type", TokenPrincipalTypeVO.class,
            TokenVO.class);
    /**
     * USER is a BasicUserVO here, whereas TokenQuery uses UserVO for its user and broker filters.
     */
    public static final BasicProperty<BasicUserVO, TokenVO> USER = new BasicProperty<BasicUserVO, TokenVO>("user", BasicUserVO.class, TokenVO.class);
    public static final BasicProperty<String, TokenVO> VALUE = new BasicProperty<String, TokenVO>("value", String.class, TokenVO.class);

    public DateTime getActivationDate() {
        return get(ACTIVATION_DATE);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public DateTime getExpiryDate() {
        return get(EXPIRY_DATE);
    }

    /**
     * Returns the enum constant as stored. Its display text comes from the constant's
     * getMessageKey.
     */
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

    public void setActivationDate(final DateTime activationDate) {
        set(ACTIVATION_DATE, activationDate);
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
