/*
 * Converts access-token value objects from the model into REST token entities. toTokenDetailed
 * builds the shared token part through the private newToken, which converts the token's principal
 * type with toTokenType, and then adds dates, status and user. The two enum methods map physical
 * token types and token statuses, returning null for null input.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.server.rest.model.PhysicalTokenTypeEnum;
import org.alnovel.server.rest.model.Token;
import org.alnovel.server.rest.model.TokenDetailed;
import org.alnovel.server.rest.model.TokenStatusEnum;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TokensApiHelper {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Each listed type keeps its name except QRCODE, which becomes QR_CODE; a null or unlisted
     * type returns null.
     */
    public PhysicalTokenTypeEnum toPhysicalTokenTypeEnum(final TokenType tokenType) {
        if (tokenType != null) {
            switch (tokenType) {
                case NFC_TAG:
                    return PhysicalTokenTypeEnum.NFC_TAG;
                case NFC_DEVICE:
                    return PhysicalTokenTypeEnum.NFC_DEVICE;
                case BARCODE:
                    return PhysicalTokenTypeEnum.BARCODE;
                case QRCODE:
                    return PhysicalTokenTypeEnum.QR_CODE;
                case SWIPE:
                    return PhysicalTokenTypeEnum.SWIPE;
                case OTHER:
                    return PhysicalTokenTypeEnum.OTHER;
            }
        }
        return null;
    }

    /**
     * Null-safe: a null token gives null instead of an entity.
     */
    public TokenDetailed toTokenDetailed(final TokenVO vo) {
        if (vo == null) {
            return null;
        }
        final TokenDetailed result = newToken(TokenDetailed.class, vo);
        result.setActivationDate(vo.getActivationDate());
        result.setCreationDate(vo.getCreationDate());
        result.setExpiryDate(vo.getExpiryDate());
        result.setStatus(toTokenStatusEnum(vo.getStatus()));
        result.setUser(usersApiHelper.toUser(vo.getUser()));
        return result;
    }

    /**
     * PENDING_ACTIVATION becomes PENDING, and the rest keep their names; a null or unlisted status
     * returns null.
     */
    public TokenStatusEnum toTokenStatusEnum(final TokenStatus status) {
        if (status != null) {
            switch (status) {
                case UNASSIGNED:
                    return TokenStatusEnum.UNASSIGNED;
                case PENDING_ACTIVATION:
                    return TokenStatusEnum.PENDING;
                case ACTIVE:
                    return TokenStatusEnum.ACTIVE;
                case BLOCKED:
                    return TokenStatusEnum.BLOCKED;
                case CANCELED:
                    return TokenStatusEnum.CANCELED;
                case ACTIVATION_EXPIRED:
                    return TokenStatusEnum.ACTIVATION_EXPIRED;
                case EXPIRED:
                    return TokenStatusEnum.EXPIRED;
            }
        }
        return null;
    }

    /**
     * The vo must be non-null because its token type and mask are read after newEntity.
     */
    public org.alnovel.server.rest.model.TokenType toTokenType(final TokenPrincipalTypeVO vo) {
        final org.alnovel.server.rest.model.TokenType type = apiHelper.newEntity(org.alnovel.server.rest.model.TokenType.class, vo);
        type.setPhysicalType(toPhysicalTokenTypeEnum(vo.getTokenType()));
        type.setMask(vo.getTokenMask());
        return type;
    }

    /**
     * Shared base for every Token subclass: it creates clazz through newEntity and sets type and
     * value, so callers only add the fields specific to their subclass.
     */
    private <T extends Token> T newToken(final Class<T> clazz, final TokenVO vo) {
        final T result = apiHelper.newEntity(clazz, vo);
        result.setType(toTokenType(vo.getType()));
        result.setValue(vo.getValue());
        return result;
    }
}
