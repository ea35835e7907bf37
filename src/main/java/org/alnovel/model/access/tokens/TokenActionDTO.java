/*
 * Base parameters for any token action, the token principal type and the token value. NFC device,
 * tag challenge and user-bound actions build on it.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;

/**
 * Parameters of an action on a token.
 */
public class TokenActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Holds a TokenPrincipalTypeVO rather than the TokenType enum, so it names a configured
     * principal type, not just the kind of token.
     */
    public static final BasicProperty<TokenPrincipalTypeVO, TokenActionDTO> TOKEN_TYPE = new BasicProperty<TokenPrincipalTypeVO, TokenActionDTO>("tokenType",
            TokenPrincipalTypeVO.class, TokenActionDTO.class);
    public static final BasicProperty<String, TokenActionDTO> TOKEN_VALUE = new BasicProperty<String, TokenActionDTO>("tokenValue", String.class, TokenActionDTO.class);

    public TokenPrincipalTypeVO getTokenType() {
        return get(TOKEN_TYPE);
    }

    public String getTokenValue() {
        return get(TOKEN_VALUE);
    }

    public void setTokenType(final TokenPrincipalTypeVO tokenType) {
        set(TOKEN_TYPE, tokenType);
    }

    public void setTokenValue(final String tokenValue) {
        set(TOKEN_VALUE, tokenValue);
    }
}
