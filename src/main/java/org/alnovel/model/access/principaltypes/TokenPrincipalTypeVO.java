/*
 * Value object for a token principal type, adding a token mask and a TokenType to the principal
 * type fields. InitializeNFCTagData, PersonalizeNFCTagData, TokenActionDTO and TokenDTO refer to
 * token types through it.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;

/**
 * Value object for a token principal type.
 */
public class TokenPrincipalTypeVO extends PrincipalTypeVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, TokenPrincipalTypeVO> TOKEN_MASK = new BasicProperty<String, TokenPrincipalTypeVO>("tokenMask", String.class,
            TokenPrincipalTypeVO.class);
    public static final BasicProperty<TokenType, TokenPrincipalTypeVO> TOKEN_TYPE = new BasicProperty<TokenType, TokenPrincipalTypeVO>("tokenType", TokenType.class,
            TokenPrincipalTypeVO.class);

    public TokenPrincipalTypeVO() {
    }

    /**
     * Passes the id up to the PrincipalTypeVO constructor, which forwards it to its own
     * superclass.
     */
    public TokenPrincipalTypeVO(final Long id) {
        super(id);
    }

    public String getTokenMask() {
        return get(TOKEN_MASK);
    }

    public TokenType getTokenType() {
        return get(TOKEN_TYPE);
    }

    public void setTokenMask(final String tokenMask) {
        set(TOKEN_MASK, tokenMask);
    }

    public void setTokenType(final TokenType tokenType) {
        set(TOKEN_TYPE, tokenType);
    }
}
