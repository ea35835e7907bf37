/*
 * Converts sources into TokenVO with the generic entity conversion, and when the source is a Token
 * also sets the VO's value to the token as rendered by the formatter.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.Token;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.access.tokens.TokenVO;
import org.springframework.stereotype.Component;

/**
 * Converter implementation for token VO
 */
@Component
public class TokenVOConverter extends EntityVOConverter<TokenVO> {
    public TokenVOConverter() {
        super(TokenVO.class);
    }

    @Override
    protected void fill(Object source, TokenVO vo, Object[] excludingProperties, InvocationContext.ConversionContext context) {
        super.fill(source, vo, excludingProperties, context);
        // Non-Token sources keep whatever value super.fill left on the VO.
        if (source instanceof Token) {
            Token token = (Token) source;
            vo.setValue(getFormatter().format(token));
        }
    }

}
