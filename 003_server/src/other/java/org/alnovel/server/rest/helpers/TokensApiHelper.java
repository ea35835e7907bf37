/*
 * Converts access-token data between the internal model (VOs, DTOs, queries, data holders) and the
 * REST model, in both directions. Inbound methods turn raw string identifiers and REST enums into
 * internal params, DTOs and queries through ModelHelper.voFromString. Outbound methods build REST
 * entities and hand user, group, image-size, export-format, date-period and base entity or query
 * construction to the injected ApiHelper, UsersApiHelper and GroupsApiHelper. Token results are
 * built in layers: newToken fills the common token fields, and user and type are added on top.
 */
package org.alnovel.server.rest.helpers;

import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.NFCTokenDTO;
import org.alnovel.model.access.tokens.TokenBarcodeParams;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.TokensApi;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.PhysicalTokenTypeEnum;
import org.alnovel.server.rest.model.Token;
import org.alnovel.server.rest.model.TokenDataForNew;
import org.alnovel.server.rest.model.TokenDataForSearch;
import org.alnovel.server.rest.model.TokenDetailed;
import org.alnovel.server.rest.model.TokenNew;
import org.alnovel.server.rest.model.TokenPermissions;
import org.alnovel.server.rest.model.TokenQueryFilters;
import org.alnovel.server.rest.model.TokenResult;
import org.alnovel.server.rest.model.TokenStatusEnum;
import org.alnovel.server.rest.model.TokenView;
import org.alnovel.server.rest.model.UserTokensListData;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose three helpers are field-injected, so it must come from the Spring context; an
 * instance made with new would have null helpers and fail on most calls.
 */
@Component
public class TokensApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;

    /**
     * Matches constants one to one, except that QRCODE becomes QR_CODE. A null input, or any
     * constant not listed here, falls through to null.
     */
    public PhysicalTokenTypeEnum toPhysicalTokenTypeEnum(TokenType type) {
        if (type != null) {
            switch (type) {
                case NFC_TAG:
                    return PhysicalTokenTypeEnum.NFC_TAG;
                case BARCODE:
                    return PhysicalTokenTypeEnum.BARCODE;
                case SWIPE:
                    return PhysicalTokenTypeEnum.SWIPE;
                case QRCODE:
                    return PhysicalTokenTypeEnum.QR_CODE;
                case OTHER:
                    return PhysicalTokenTypeEnum.OTHER;
            }
        }
        return null;
    }


    /**
     * Builds barcode image parameters from the raw token identifier string and the requested image
     * size.
     */
    public TokenBarcodeParams toTokenBarcodeParams(String token, ImageSizeEnum size) {
        final TokenBarcodeParams params = new TokenBarcodeParams();
        params.setToken(ModelHelper.voFromString(TokenVO.class, token));
        params.setSize(apiHelper.toImageSize(size));
        return params;
    }

    /**
     * The holder's DTO is cast to TokenDTO, so any other DTO class throws ClassCastException. Only
     * type, user and the creation fields (user identifier, value, activate-now flag) are exposed.
     */
    public TokenDataForNew toTokenDataForNew(TokenData data) {
        final TokenDataForNew result = new TokenDataForNew();
        final TokenDTO dto = (TokenDTO) data.getDto();
        result.setType(toTokenType(dto.getType()));
        result.setUser(usersApiHelper.toUser(dto.getUser()));
        result.setToken(toTokenNew(dto));

        return result;
    }

    public TokenDataForSearch toTokenDataForSearch(TokenSearchData data) {
        final TokenDataForSearch result = new TokenDataForSearch();
        result.setType(toTokenType(data.getType()));
        // orEmpty turns a null collection into an empty one. Converted items are appended to the
        // lists the result already holds, so those getters must return mutable lists.
        CollectionHelper.orEmpty(data.getGroups()).stream().map(groupsApiHelper::toGroup).forEach(result.getGroups()::add);
        CollectionHelper.orEmpty(data.getExportFormats()).stream().map(apiHelper::toExportFormat).forEach(result.getExportFormats()::add);
        result.setCreate(data.isCreate());
        result.setActivate(data.isActivate());
        // toTokenQueryFilters dereferences the query, so search data without a query fails here.
        result.setQuery(toTokenQueryFilters(data.getQuery()));
        return result;
    }

    public TokenDataParams toTokenDataParams(String tokenType, String user) {
        final TokenDataParams params = new TokenDataParams();
        params.setType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, tokenType));
        params.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        return params;
    }

    /**
     * Null in gives null out. Otherwise newTokenResult supplies the common fields and user, and
     * only the type is added here. toTokenType dereferences its argument, so a VO with a null type
     * throws.
     */
    public TokenDetailed toTokenDetailed(TokenVO vo) {
        if (vo == null) {
            return null;
        }
        final TokenDetailed result = newTokenResult(TokenDetailed.class, vo);
        result.setType(toTokenType(vo.getType()));

        return result;
    }

    /**
     * Reverse of toTokenNew for creation requests. Boolean.TRUE.equals treats a missing
     * activateNow as false, so only an explicit true activates immediately.
     */
    public TokenDTO toTokenDTO(String tokenType, TokenNew tokenNew) {
        final TokenDTO dto = new TokenDTO();
        dto.setType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, tokenType));
        dto.setUser(ModelHelper.voFromString(UserLocatorVO.class, tokenNew.getUser()));
        dto.setValue(tokenNew.getValue());
        dto.setActivateNow(Boolean.TRUE.equals(tokenNew.getActivateNow()));
        return dto;
    }

    /**
     * vo is dereferenced directly, so it must not be null.
     */
    public TokenPermissions toTokenPermissions(TokenPermissionsVO vo) {
        final TokenPermissions result = new TokenPermissions();
        result.setType(toTokenType(vo.getType()));
        result.setCreate(vo.isCreate());
        result.setActivate(vo.isActivate());
        return result;
    }

    /**
     * apiHelper.newQuery applies paging and the skip-total-count flag. Each multi-valued filter
     * goes through orEmpty, so absent parameters give empty sets. Collecting into sets drops
     * repeated entries; for example, brokers ["a","a"] yields one locator.
     */
    public TokenQuery toTokenQuery(TokensApi.SearchGeneralTokensParams params) {
        final TokenQuery query = apiHelper.newQuery(TokenQuery.class, params.page, params.pageSize, params.skipTotalCount);
        query.setType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, params.type));
        query.setUser(ModelHelper.voFromString(UserLocatorVO.class, params.user));
        query.setActivation(apiHelper.toDatePeriodDTO(params.activationPeriod));
        query.setExpiry(apiHelper.toDatePeriodDTO(params.expiryPeriod));
        query.setValue(params.value);
        query.setBrokers(CollectionHelper.orEmpty(params.brokers).stream().map(u -> ModelHelper.voFromString(UserLocatorVO.class, u)).collect(Collectors.toSet()));
        query.setGroups(CollectionHelper.orEmpty(params.groups).stream().map(u -> ModelHelper.voFromString(BasicGroupVO.class, u)).collect(Collectors.toSet()));
        query.setStatuses(CollectionHelper.orEmpty(params.statuses).stream().map(this::toTokenStatus).collect(Collectors.toSet()));
        return query;
    }

    /**
     * Null in gives null out. It uses the same common fields as toTokenDetailed, but the user is
     * set here and no type is included.
     */
    public TokenResult toTokenResult(TokenVO vo) {
        if (vo == null) {
            return null;
        }
        final TokenResult result = newToken(TokenResult.class, vo);
        result.setUser(usersApiHelper.toUser(vo.getUser()));
        return result;
    }

    /**
     * Names match on both sides except REST PENDING, which maps to internal PENDING_ACTIVATION. A
     * null status returns null.
     */
    public TokenStatus toTokenStatus(TokenStatusEnum status) {
        if (status != null) {
            switch (status) {
                case ACTIVATION_EXPIRED:
                    return TokenStatus.ACTIVATION_EXPIRED;
                case ACTIVE:
                    return TokenStatus.ACTIVE;
                case BLOCKED:
                    return TokenStatus.BLOCKED;
                case CANCELED:
                    return TokenStatus.CANCELED;
                case EXPIRED:
                    return TokenStatus.EXPIRED;
                case PENDING:
                    return TokenStatus.PENDING_ACTIVATION;
                case UNASSIGNED:
                    return TokenStatus.UNASSIGNED;
            }
        }
        return null;
    }

    /**
     * Inverse of toTokenStatus, so a round trip keeps the value: PENDING becomes
     * PENDING_ACTIVATION and then PENDING again.
     */
    public TokenStatusEnum toTokenStatusEnum(TokenStatus status) {
        if (status != null) {
            switch (status) {
                case ACTIVATION_EXPIRED:
                    return TokenStatusEnum.ACTIVATION_EXPIRED;
                case ACTIVE:
                    return TokenStatusEnum.ACTIVE;
                case BLOCKED:
                    return TokenStatusEnum.BLOCKED;
                case CANCELED:
                    return TokenStatusEnum.CANCELED;
                case EXPIRED:
                    return TokenStatusEnum.EXPIRED;
                case PENDING_ACTIVATION:
                    return TokenStatusEnum.PENDING;
                case UNASSIGNED:
                    return TokenStatusEnum.UNASSIGNED;
            }
        }
        return null;
    }

    /**
     * newEntity fills the base entity fields from the VO, and plural name, physical kind and mask
     * are copied after it. vo.getPluralName() dereferences the VO, so a null VO throws.
     */
    public org.alnovel.server.rest.model.TokenType toTokenType(TokenPrincipalTypeVO vo) {
        final org.alnovel.server.rest.model.TokenType type = apiHelper.newEntity(org.alnovel.server.rest.model.TokenType.class, vo);
        type.setPluralName(vo.getPluralName());
        type.setPhysicalType(toPhysicalTokenTypeEnum(vo.getTokenType()));
        type.setMask(vo.getTokenMask());
        return type;
    }

    /**
     * Casts the holder's DTO to TokenDTO like toTokenDataForNew. The token's own fields are copied
     * first, then the holder's per-action permission flags, which tell the client which operations
     * it may offer.
     */
    public TokenView toTokenView(TokenData data) {
        final TokenDTO dto = (TokenDTO) data.getDto();
        final TokenView view = apiHelper.newEntity(TokenView.class, dto);
        view.setType(toTokenType(dto.getType()));
        view.setUser(usersApiHelper.toUser(dto.getUser()));
        // NFC tokens show their label in place of the stored value; every other DTO shows the
        // value itself.
        view.setValue(dto instanceof NFCTokenDTO ? ((NFCTokenDTO) dto).getLabel() : dto.getValue());
        view.setCreationDate(dto.getCreationDate());
        view.setActivationDate(dto.getActivationDate());
        view.setActivationDeadline(dto.getActivationDeadline());
        view.setExpiryDate(dto.getExpiryDate());
        // The internal status goes through toTokenStatusEnum, so PENDING_ACTIVATION appears as
        // PENDING.
        view.setStatus(toTokenStatusEnum(dto.getStatus()));
        view.setActivate(data.isCanActivate());
        view.setAssign(data.isCanAssign());
        view.setBlock(data.isCanBlock());
        view.setUnblock(data.isCanUnblock());
        view.setCancel(data.isCanCancel());
        view.setSetActivationDeadline(data.isCanChangeActivationDeadline());
        view.setSetExpiryDate(data.isCanChangeExpiryDate());
        return view;
    }

    /**
     * Pairs the listed user and token type with the create and activate permissions for new
     * tokens, then appends each token.
     */
    public UserTokensListData toUserTokensListData(TokensListData data) {
        final UserTokensListData result = new UserTokensListData();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setType(toTokenType(data.getType()));
        result.setActivate(data.isCanActivateNew());
        result.setCreate(data.isCanCreateNew());
        // Each entry goes through toTokenResult, so a null entry becomes a null element in the
        // result list.
        CollectionHelper.orEmpty(data.getTokens()).stream().map(this::toTokenResult).forEach(result.getTokens()::add);
        return result;
    }

    /**
     * Shared base for every token result class. newEntity creates an instance of clazz and fills
     * its base entity fields, and then value, the three dates and the mapped status are copied
     * from the VO.
     */
    private <T extends Token> T newToken(Class<T> clazz, TokenVO vo) {
        T result = apiHelper.newEntity(clazz, vo);
        result.setValue(vo.getValue());
        result.setCreationDate(vo.getCreationDate());
        result.setActivationDate(vo.getActivationDate());
        result.setExpiryDate(vo.getExpiryDate());
        result.setStatus(toTokenStatusEnum(vo.getStatus()));
        return result;

    }

    /**
     * Adds the mapped user on top of newToken. The bound to TokenResult guarantees that setUser
     * exists.
     */
    private <T extends TokenResult> T newTokenResult(Class<T> clazz, TokenVO vo) {
        T result = newToken(clazz, vo);
        result.setUser(usersApiHelper.toUser(vo.getUser()));
        return result;
    }

    /**
     * The user is reduced to an internal name or id string, which is the same form toTokenDTO
     * later parses back with voFromString.
     */
    private TokenNew toTokenNew(TokenDTO dto) {
        final TokenNew token = new TokenNew();
        token.setUser(ModelHelper.internalNameOrId(dto.getUser()));
        token.setValue(dto.getValue());
        token.setActivateNow(dto.isActivateNow());
        return token;
    }

    /**
     * Reverse of toTokenQuery. newQueryFilters carries the base query fields over, statuses map
     * back to REST enums, locators become name or id strings, and date periods become filter
     * values.
     */
    private TokenQueryFilters toTokenQueryFilters(TokenQuery query) {
        final TokenQueryFilters filters = apiHelper.newQueryFilters(TokenQueryFilters.class, query);
        CollectionHelper.orEmpty(query.getStatuses()).stream().map(this::toTokenStatusEnum).forEach(filters.getStatuses()::add);
        filters.setUser(ModelHelper.internalNameOrId(query.getUser()));
        CollectionHelper.orEmpty(query.getBrokers()).stream().map(ModelHelper::internalNameOrId).forEach(filters.getBrokers()::add);
        CollectionHelper.orEmpty(query.getGroups()).stream().map(ModelHelper::internalNameOrId).forEach(filters.getGroups()::add);
        filters.setActivationPeriod(apiHelper.toFilter(query.getActivation()));
        filters.setExpiryPeriod(apiHelper.toFilter(query.getExpiry()));
        filters.setValue(query.getValue());
        return filters;
    }
}
