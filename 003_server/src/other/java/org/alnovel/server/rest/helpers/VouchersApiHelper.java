/*
 * Converts vouchers between the REST API models and the service-layer DTOs, VOs and queries, in
 * both directions. Incoming request values such as user, type and voucher keys arrive as strings;
 * ModelHelper.voFromString turns them into locator VOs, which are packed into DTOs together with
 * any confirmation password. Outgoing VOs and data objects become API models, and nested users,
 * groups, accounts, transactions, images, password inputs and custom fields are handed to the
 * injected helpers. Private generic builders stack on each other: newVoucher fills the shared
 * voucher fields, newVoucherResult adds dates and users from the pack depending on the relation,
 * and newVoucherType attaches configuration and image. ensureId is the only method that calls the
 * voucher service; the rest are pure mappings.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.banking.vouchers.BasicVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.CancelVoucherDTO;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.CreateVoucherDataParams;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
import org.alnovel.model.banking.vouchers.VoucherCancelAction;
import org.alnovel.model.banking.vouchers.VoucherCreationType;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherOrderBy;
import org.alnovel.model.banking.vouchers.VoucherPackVO;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.BuyVoucher;
import org.alnovel.server.rest.model.ChangeVoucherExpirationDate;
import org.alnovel.server.rest.model.GenerateVoucher;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.RedeemVoucher;
import org.alnovel.server.rest.model.UserVouchersDataForSearch;
import org.alnovel.server.rest.model.UserVouchersQueryFilters;
import org.alnovel.server.rest.model.Voucher;
import org.alnovel.server.rest.model.VoucherBasicData;
import org.alnovel.server.rest.model.VoucherBoughtResult;
import org.alnovel.server.rest.model.VoucherCancelActionEnum;
import org.alnovel.server.rest.model.VoucherConfiguration;
import org.alnovel.server.rest.model.VoucherCreationTypeEnum;
import org.alnovel.server.rest.model.VoucherDataForBuy;
import org.alnovel.server.rest.model.VoucherDataForGenerate;
import org.alnovel.server.rest.model.VoucherDataForRedeem;
import org.alnovel.server.rest.model.VoucherInitialDataForRedeem;
import org.alnovel.server.rest.model.VoucherOrderByEnum;
import org.alnovel.server.rest.model.VoucherRedeemResult;
import org.alnovel.server.rest.model.VoucherRelationEnum;
import org.alnovel.server.rest.model.VoucherResult;
import org.alnovel.server.rest.model.VoucherStatusEnum;
import org.alnovel.server.rest.model.VoucherType;
import org.alnovel.server.rest.model.VoucherTypeDetailed;
import org.alnovel.server.rest.model.VoucherView;
import org.alnovel.server.rest.model.VouchersDataForSearch;
import org.alnovel.server.rest.model.VouchersQueryFilters;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.banking.VoucherService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose only fields are injected collaborators, so each method works only on its
 * arguments and on the objects it creates and returns.
 */
@Component
public class VouchersApiHelper {
    /**
     * Nested conversions are delegated to these helpers instead of being done here: users,
     * accounts, transactions, auth inputs, images and groups each have their own converter.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    /**
     * Used only by ensureId, for the token lookup.
     */
    @Autowired
    private VoucherService voucherService;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private ImagesApiHelper imagesApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;

    /**
     * Ensures the given key is a valid voucher id, resolving it if given as id or token
     */
    public Long ensureId(final String key) {
        // A null key passes through as null, so callers with an optional voucher parameter need no
        // null check of their own.
        if (key == null) {
            return null;
        }
        // fromId yields null when the key isn't an id; the key is then treated as a voucher token,
        // run through ModelHelper.locatorText, loaded by token, and the loaded voucher's id is
        // returned instead.
        Long id = apiHelper.fromId(key);
        if (id == null) {
            final VoucherVO voucher = voucherService.loadByToken(ModelHelper.locatorText(key));
            id = voucher.getId();
        }
        return id;
    }

    public BuyVouchersDTO toBuyVouchersDTO(final String user, final BuyVoucher params,
            final String confirmationPassword) {
        final BuyVouchersDTO dto = new BuyVouchersDTO();
        // Both user and type come in as strings and only become VO locators here; no lookup is
        // done at this point.
        dto.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        dto.setType(ModelHelper.voFromString(VoucherTypeVO.class, params.getType()));
        // A missing count defaults to 1, so a request without a count buys exactly one voucher;
        // the cast narrows the defaulted value to int.
        dto.setCount((int) ObjectHelper.defaultValue(params.getCount(), 1));
        dto.setAmount(params.getAmount());
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(params.getCustomValues()));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    public CancelVoucherDTO toCancelVoucherDTO(final Long voucherId, final String confirmationPassword) {
        final CancelVoucherDTO dto = new CancelVoucherDTO();
        // Only the id is set on the new VO, so it serves purely as a reference to the voucher
        // being canceled.
        dto.setVoucher(new VoucherVO(voucherId));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    public ChangeVoucherExpirationDateDTO toChangeVoucherExpirationDateDTO(final Long voucherId,
            final ChangeVoucherExpirationDate params, final String confirmationPassword) {
        final ChangeVoucherExpirationDateDTO dto = new ChangeVoucherExpirationDateDTO();
        dto.setVoucher(new VoucherVO(voucherId));
        dto.setConfirmationPassword(confirmationPassword);
        // The API field is called comments, but the DTO stores it as the expiration-date comments.
        dto.setExpirationDateComments(params.getComments());
        dto.setNewExpirationDate(params.getNewExpirationDate());
        return dto;
    }

    public CreateVoucherDataParams toCreateVoucherDataParams(final String user, final String type) {
        final CreateVoucherDataParams result = new CreateVoucherDataParams();
        result.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        result.setType(ModelHelper.voFromString(VoucherTypeVO.class, type));
        return result;
    }

    /**
     * Builds a {@link GenerateVoucher} object from {@link GenerateVouchersDTO} object
     */
    public GenerateVoucher toGenerateVoucher(final GenerateVouchersDTO dto) {
        final GenerateVoucher generateVoucher = new GenerateVoucher();
        // This runs in the reverse direction of toGenerateVouchersDTO: the owner and type VOs go
        // back to strings with stringOrIdFromVO. toVoucherDataForGenerate uses it to prefill the
        // form, and a null count again shows as 1.
        generateVoucher.setUser(ModelHelper.stringOrIdFromVO(dto.getOwner()));
        generateVoucher.setType(ModelHelper.stringOrIdFromVO(dto.getType()));
        generateVoucher.setCount((int) ObjectHelper.defaultValue(dto.getCount(), 1));
        generateVoucher.setAmount(dto.getAmount());
        return generateVoucher;
    }

    public GenerateVouchersDTO toGenerateVouchersDTO(final GenerateVoucher params, final String confirmationPassword) {
        final GenerateVouchersDTO dto = new GenerateVouchersDTO();
        // The API calls this user; the DTO stores it as the owner of the generated vouchers.
        dto.setOwner(ModelHelper.voFromString(UserLocatorVO.class, params.getUser()));
        dto.setType(ModelHelper.voFromString(VoucherTypeVO.class, params.getType()));
        dto.setCount((int) ObjectHelper.defaultValue(params.getCount(), 1));
        dto.setAmount(params.getAmount());
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    public RedeemVoucherDataParams toRedeemVoucherDataParams(final String user, final String token) {
        final RedeemVoucherDataParams result = new RedeemVoucherDataParams();
        result.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        // The token is stored exactly as received and isn't resolved to an id.
        result.setToken(token);
        return result;
    }

    public RedeemVoucherDTO toRedeemVoucherDTO(final String user, final String token, final RedeemVoucher redeem) {
        final RedeemVoucherDTO dto = new RedeemVoucherDTO();
        dto.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        dto.setToken(token);
        // The request body is optional. When it is null, the DTO is left without custom values
        // rather than getting an empty set.
        if (redeem != null) {
            dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(redeem.getCustomValues()));
        }
        return dto;
    }

    /**
     * Returns the user vouchers query filters for the given query and relation
     */
    public UserVouchersQueryFilters toUserVoucherQueryFilters(final VoucherRelationEnum relation,
            final VoucherQuery query) {
        // newQueryFilters builds the filter object from the query, and then the voucher-specific
        // fields are copied one by one. The relation comes from the argument, not from the query.
        final UserVouchersQueryFilters filters = apiHelper.newQueryFilters(UserVouchersQueryFilters.class, query);
        filters.setRelation(relation);
        filters.setAmountRange(apiHelper.toFilter(query.getAmountRange()));
        filters.setCreationPeriod(apiHelper.toFilter(query.getCreationPeriod()));
        filters.setExpirationPeriod(apiHelper.toFilter(query.getExpirationPeriod()));
        filters.setRedeemPeriod(apiHelper.toFilter(query.getRedeemPeriod()));
        // orEmpty makes a null status set add nothing. Mapped values are appended to the list the
        // filters object already holds, so the target list must be non-null.
        CollectionHelper.orEmpty(query.getStatuses()).stream().map(this::toVoucherStatusEnum)
                .forEach(filters.getStatuses()::add);
        filters.setToken(query.getToken());
        CollectionHelper.orEmpty(query.getTypes()).stream().map(ModelHelper::stringOrIdFromVO)
                .forEach(filters.getTypes()::add);
        // Unlike toVoucherQueryFilters, buyer and redeemer aren't copied here;
        // toVoucherQuery(user, filters) sets them from the path user and the relation instead.
        // Only redeemBy is carried over.
        filters.setRedeemBy(ModelHelper.stringOrIdFromVO(query.getRedeemBy()));
        return filters;
    }

    /**
     * Returns the user vouchers data for search for the given data and relation
     */
    public UserVouchersDataForSearch toUserVouchersDataForSearch(final VoucherRelationEnum relation,
            final VouchersSearchData data) {
        final UserVouchersDataForSearch result = new UserVouchersDataForSearch();
        // Voucher types are exposed here as plain references via apiHelper.toReference, whereas
        // toVouchersDataForSearch builds full VoucherType models.
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setMask(data.getMask());
        CollectionHelper.orEmpty(data.getTypes()).stream().map(apiHelper::toReference).forEach(result.getTypes()::add);
        CollectionHelper.orEmpty(data.getOperators()).stream().map(usersApiHelper::toUser)
                .forEach(result.getOperators()::add);
        // The nested filters get the same relation, so the default query matches the side (bought
        // or redeemed) being searched.
        result.setQuery(toUserVoucherQueryFilters(relation, data.getQuery()));
        return result;
    }

    /**
     * Returns the voucherBarcodeParams for the given key and size
     */
    public VoucherBarcodeParams toVoucherBarcodeParams(final String key, final ImageSizeEnum size) {
        final VoucherBarcodeParams params = new VoucherBarcodeParams();
        // The key goes through voFromString only; unlike ensureId, a token isn't resolved to an id
        // here.
        params.setVoucher(ModelHelper.voFromString(VoucherVO.class, key));
        params.setSize(apiHelper.toImageSize(size));
        return params;
    }

    public VoucherBoughtResult toVoucherBoughtResult(final VoucherPackWithIdsVO pack) {
        // A null pack maps to null.
        if (pack == null) {
            return null;
        }
        final VoucherBoughtResult result = new VoucherBoughtResult();
        // Each internal id becomes an API id through ApiHelper.toId, in the pack's order. A null
        // id list gives an empty list, not null.
        result.setVouchers(CollectionHelper.orEmpty(pack.getVoucherIds()).stream().map(ApiHelper::toId)
                .collect(Collectors.toList()));
        // The pack carries a single status, which applies to all the vouchers listed above.
        result.setVoucherStatus(toVoucherStatusEnum(pack.getVoucherStatus()));
        return result;
    }

    public VoucherCancelActionEnum toVoucherCancelActionEnum(final VoucherCancelAction action) {
        // This maps name for name. A null action, or any constant not listed in the switch, falls
        // through to null. The enum mappers below follow the same pattern.
        if (action != null) {
            switch (action) {
                case CANCEL_AND_REFUND:
                    return VoucherCancelActionEnum.CANCEL_AND_REFUND;
                case CANCEL_GENERATED:
                    return VoucherCancelActionEnum.CANCEL_GENERATED;
                case CANCEL_PENDING_PACK:
                    return VoucherCancelActionEnum.CANCEL_PENDING_PACK;
                case CANCEL_PENDING_SINGLE:
                    return VoucherCancelActionEnum.CANCEL_PENDING_SINGLE;
            }
        }
        return null;
    }

    public VoucherConfiguration toVoucherConfiguration(final VoucherConfigurationVO vo) {
        if (vo == null) {
            return null;
        }
        // newEntity fills the common entity fields from the VO; the currency needs its own
        // converter, so it is set afterwards.
        final VoucherConfiguration config = apiHelper.newEntity(VoucherConfiguration.class, vo);
        config.setCurrency(accountsApiHelper.toCurrency(vo.getCurrency()));
        return config;
    }

    public VoucherCreationType toVoucherCreationType(final VoucherCreationTypeEnum creationType) {
        // This is the inverse of toVoucherCreationTypeEnum; null or an unlisted constant gives
        // null.
        if (creationType != null) {
            switch (creationType) {
                case GENERATED:
                    return VoucherCreationType.GENERATED;
                case BOUGHT:
                    return VoucherCreationType.BOUGHT;
            }
        }
        return null;
    }

    public VoucherCreationTypeEnum toVoucherCreationTypeEnum(final VoucherCreationType creationType) {
        if (creationType != null) {
            switch (creationType) {
                case GENERATED:
                    return VoucherCreationTypeEnum.GENERATED;
                case BOUGHT:
                    return VoucherCreationTypeEnum.BOUGHT;
            }
        }
        return null;
    }

    public VoucherDataForBuy toVoucherDataForBuy(final BuyVoucherData data) {
        final VoucherDataForBuy result;
        // A non-null type means a type has already been chosen. The full purchase form is then
        // filled and types is set to null, so only the chosen type is sent. Otherwise only the
        // list of types to choose from is filled. For example, if type is null and three types are
        // available, the result holds three VoucherTypeDetailed entries and no account, amount or
        // password input.
        if (data.getType() != null) {
            result = newVoucherBasicData(VoucherDataForBuy.class, data, data.getCustomFields());
            result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
            result.setAccount(accountsApiHelper.toAccountWithStatus(data.getAccount()));
            result.setFixedAmount(data.getFixedAmount());
            result.setAmountRange(apiHelper.toDecimalRange(data.getAmountRange()));
            result.setMinimumTimeToRedeem(apiHelper.toTimeInterval(data.getMinimumTimeToRedeem()));
            result.setCanBuyMultiple(data.isCanBuyMultiple());
            result.setTypes(null);
        } else {
            result = new VoucherDataForBuy();
            CollectionHelper.orEmpty(data.getTypes()).stream().map(this::toVoucherTypeDetailed)
                    .forEach(result.getTypes()::add);
        }
        // The user is set in both branches.
        result.setUser(usersApiHelper.toUser(data.getUser()));
        return result;
    }

    public VoucherDataForGenerate toVoucherDataForGenerate(final GenerateVouchersData data) {
        final VoucherDataForGenerate result = new VoucherDataForGenerate();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        // This uses the same chosen-type versus list-of-types split as toVoucherDataForBuy. With a
        // chosen type, generateVoucher is prefilled from the service DTO through
        // toGenerateVoucher.
        if (data.getType() != null) {
            result.setType(toVoucherTypeDetailed(data.getType()));
            result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
            result.setAccount(accountsApiHelper.toAccountWithStatus(data.getAccount()));
            result.setGenerateVoucher(toGenerateVoucher(data.getDto()));
            result.setTypes(null);
        } else {
            CollectionHelper.orEmpty(data.getTypes()).stream().map(this::toVoucherTypeDetailed)
                    .forEach(result.getTypes()::add);
        }
        return result;
    }

    public VoucherDataForRedeem toVoucherDataForRedeem(final RedeemVoucherData data) {
        // newVoucherBasicData always fills the type and custom fields; the redeem-specific fields
        // are added after it.
        final VoucherDataForRedeem result = newVoucherBasicData(VoucherDataForRedeem.class, data,
                data.getCustomFields());
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setToken(data.getToken());
        result.setAmount(data.getAmount());
        // The buyer is converted alongside the redeeming user, so both users appear in the result.
        result.setBuyer(usersApiHelper.toUser(data.getBuyer()));
        return result;
    }

    public VoucherInitialDataForRedeem toVoucherInitialDataForRedeem(final InitialRedeemVoucherData data) {
        // Null data maps to null.
        if (data == null) {
            return null;
        }
        final VoucherInitialDataForRedeem result = new VoucherInitialDataForRedeem();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setMask(data.getMask());
        return result;
    }

    public VoucherOrderBy toVoucherOrderBy(final VoucherOrderByEnum order) {
        // This maps the API sort order to the service enum, name for name; null leaves the query
        // unsorted by this field.
        if (order != null) {
            switch (order) {
                case CREATION_DATE_ASC:
                    return VoucherOrderBy.CREATION_DATE_ASC;
                case CREATION_DATE_DESC:
                    return VoucherOrderBy.CREATION_DATE_DESC;
                case EXPIRATION_DATE_ASC:
                    return VoucherOrderBy.EXPIRATION_DATE_ASC;
                case EXPIRATION_DATE_DESC:
                    return VoucherOrderBy.EXPIRATION_DATE_DESC;
                case REDEEM_DATE_ASC:
                    return VoucherOrderBy.REDEEM_DATE_ASC;
                case REDEEM_DATE_DESC:
                    return VoucherOrderBy.REDEEM_DATE_DESC;
            }
        }
        return null;
    }

    public VoucherOrderByEnum toVoucherOrderByEnum(final VoucherOrderBy order) {
        if (order != null) {
            switch (order) {
                case CREATION_DATE_ASC:
                    return VoucherOrderByEnum.CREATION_DATE_ASC;
                case CREATION_DATE_DESC:
                    return VoucherOrderByEnum.CREATION_DATE_DESC;
                case EXPIRATION_DATE_ASC:
                    return VoucherOrderByEnum.EXPIRATION_DATE_ASC;
                case EXPIRATION_DATE_DESC:
                    return VoucherOrderByEnum.EXPIRATION_DATE_DESC;
                case REDEEM_DATE_ASC:
                    return VoucherOrderByEnum.REDEEM_DATE_ASC;
                case REDEEM_DATE_DESC:
                    return VoucherOrderByEnum.REDEEM_DATE_DESC;
            }
        }
        return null;
    }

    public VoucherQuery toVoucherQuery(final String user, final UserVouchersQueryFilters filters) {
        final VoucherQuery query = apiHelper.newQuery(VoucherQuery.class, filters);
        final UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        // Statuses are collected into a Set, so duplicates collapse, and a null list gives an
        // empty set. The order decision below relies on that set's size.
        query.setStatuses(CollectionHelper.orEmpty(filters.getStatuses()).stream().map(this::toVoucherStatus)
                .collect(Collectors.toSet()));
        // The relation decides the role of the path user: REDEEMED makes them the redeemer and
        // also applies the optional redeemBy filter, while any other relation, including null,
        // makes them the buyer.
        if (filters.getRelation() == VoucherRelationEnum.REDEEMED) {
            query.setRedeemer(locator);
            query.setRedeemBy(ModelHelper.voFromString(BasicUserVO.class, filters.getRedeemBy()));
        } else {
            query.setBuyer(locator);
        }
        // The sort order is fixed here from the relation and the statuses. For example, relation
        // BOUGHT with statuses [REDEEMED] gives a set of one REDEEMED, so REDEEM_DATE_DESC is
        // used. Statuses [REDEEMED, OPEN] give EXPIRATION_DATE_ASC, and [REDEEMED, REDEEMED]
        // collapse to one entry and again give REDEEM_DATE_DESC.
        if (filters.getRelation() == VoucherRelationEnum.REDEEMED
                || (query.getStatuses().size() == 1
                        && CollectionHelper.first(query.getStatuses()) == VoucherStatus.REDEEMED)) {
            query.setOrderBy(VoucherOrderBy.REDEEM_DATE_DESC);
        } else {
            query.setOrderBy(VoucherOrderBy.EXPIRATION_DATE_ASC);
        }
        query.setAmountRange(apiHelper.toDecimalRangeDTO(filters.getAmountRange()));
        query.setCreationPeriod(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
        query.setExpirationPeriod(apiHelper.toDatePeriodDTO(filters.getExpirationPeriod()));
        query.setRedeemPeriod(apiHelper.toDatePeriodDTO(filters.getRedeemPeriod()));
        query.setToken(filters.getToken());
        // Type keys are turned into VoucherTypeVO locators without being resolved.
        query.setTypes(ModelHelper.vosFromString(VoucherTypeVO.class, filters.getTypes()));
        return query;
    }

    public VoucherQuery toVoucherQuery(final VouchersQueryFilters filters) {
        // In this general search, buyer and redeemer are both explicit filters given as UserVO
        // keys, not taken from a path user. The sort order comes from the filters and stays null
        // when none is given.
        final VoucherQuery query = apiHelper.newQuery(VoucherQuery.class, filters);
        query.setStatuses(CollectionHelper.orEmpty(filters.getStatuses()).stream().map(this::toVoucherStatus)
                .collect(Collectors.toSet()));
        query.setRedeemer(ModelHelper.voFromString(UserVO.class, filters.getRedeemer()));
        query.setBuyer(ModelHelper.voFromString(UserVO.class, filters.getBuyer()));
        query.setAmountRange(apiHelper.toDecimalRangeDTO(filters.getAmountRange()));
        query.setCreationPeriod(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
        query.setExpirationPeriod(apiHelper.toDatePeriodDTO(filters.getExpirationPeriod()));
        query.setRedeemPeriod(apiHelper.toDatePeriodDTO(filters.getRedeemPeriod()));
        query.setToken(filters.getToken());
        query.setTypes(ModelHelper.vosFromString(VoucherTypeVO.class, filters.getTypes()));
        query.setRedeemerGroups(ModelHelper.vosFromString(BasicGroupVO.class, filters.getRedeemerGroups()));
        query.setBuyerGroups(ModelHelper.vosFromString(BasicGroupVO.class, filters.getBuyerGroups()));
        query.setCreationType(toVoucherCreationType(filters.getCreationType()));
        query.setPrinted(filters.getPrinted());
        query.setOrderBy(toVoucherOrderBy(filters.getOrderBy()));
        return query;
    }

    public VouchersQueryFilters toVoucherQueryFilters(final VoucherQuery query) {
        // This is the inverse of toVoucherQuery(filters): each query field goes back to its string
        // or API-enum form, so the search page can show the default query.
        final VouchersQueryFilters filters = apiHelper.newQueryFilters(VouchersQueryFilters.class, query);
        filters.setAmountRange(apiHelper.toFilter(query.getAmountRange()));
        filters.setCreationPeriod(apiHelper.toFilter(query.getCreationPeriod()));
        filters.setExpirationPeriod(apiHelper.toFilter(query.getExpirationPeriod()));
        filters.setRedeemPeriod(apiHelper.toFilter(query.getRedeemPeriod()));
        CollectionHelper.orEmpty(query.getStatuses()).stream().map(this::toVoucherStatusEnum)
                .forEach(filters.getStatuses()::add);
        filters.setToken(query.getToken());
        CollectionHelper.orEmpty(query.getTypes()).stream().map(ModelHelper::stringOrIdFromVO)
                .forEach(filters.getTypes()::add);
        filters.setCreationType(toVoucherCreationTypeEnum(query.getCreationType()));
        filters.setPrinted(query.getPrinted());
        filters.setRedeemer(ModelHelper.stringOrIdFromVO(query.getRedeemer()));
        filters.setBuyer(ModelHelper.stringOrIdFromVO(query.getBuyer()));
        CollectionHelper.orEmpty(query.getRedeemerGroups()).stream().map(ModelHelper::stringOrIdFromVO)
                .forEach(filters.getRedeemerGroups()::add);
        CollectionHelper.orEmpty(query.getBuyerGroups()).stream().map(ModelHelper::stringOrIdFromVO)
                .forEach(filters.getBuyerGroups()::add);
        filters.setOrderBy(toVoucherOrderByEnum(query.getOrderBy()));
        return filters;
    }

    public VoucherRedeemResult toVoucherRedeemResult(final RedeemVoucherResult in) {
        final VoucherRedeemResult out = new VoucherRedeemResult();
        // The API calls the redeem transaction's id the payment id.
        out.setVoucherId(ApiHelper.toId(in.getVoucherId()));
        out.setPaymentId(ApiHelper.toId(in.getRedeemId()));
        return out;
    }

    public VoucherResult toVoucherResult(final VoucherVO vo, final VoucherRelationEnum relation) {
        if (vo == null) {
            return null;
        }
        // A null relation is treated as BOUGHT, so newVoucherResult fills the redeemer but not the
        // buyer.
        return newVoucherResult(VoucherResult.class, vo,
                ObjectHelper.defaultValue(relation, VoucherRelationEnum.BOUGHT));
    }

    public VouchersDataForSearch toVouchersDataForSearch(final VouchersSearchData data) {
        final VouchersDataForSearch result = new VouchersDataForSearch();
        result.setMask(data.getMask());
        // Types are mapped to full VoucherType models here, unlike toUserVouchersDataForSearch,
        // which uses plain references.
        CollectionHelper.orEmpty(data.getTypes()).stream().map(this::toVoucherType).forEach(result.getTypes()::add);
        CollectionHelper.orEmpty(data.getUserGroups()).stream().map(groupsApiHelper::toGroup)
                .forEach(result.getUserGroups()::add);
        CollectionHelper.orEmpty(data.getExportFormats()).stream().map(apiHelper::toExportFormat)
                .forEach(result.getExportFormats()::add);
        result.setQuery(toVoucherQueryFilters(data.getQuery()));
        return result;
    }

    public VoucherSearchContext toVoucherSearchContext(final VoucherRelationEnum relation) {
        // A null relation counts as BOUGHT. The default branch, which returns null, only applies
        // to relation constants other than these two.
        switch (ObjectHelper.defaultValue(relation, VoucherRelationEnum.BOUGHT)) {
            case BOUGHT:
                return VoucherSearchContext.BOUGHT;
            case REDEEMED:
                return VoucherSearchContext.REDEEMED;
            default:
                return null;
        }
    }

    public VoucherStatus toVoucherStatus(final VoucherStatusEnum status) {
        // Name-for-name mapping from API status to service status; a null or unlisted status gives
        // null. toVoucherQuery puts this result into its status set.
        if (status != null) {
            switch (status) {
                case CANCELED:
                    return VoucherStatus.CANCELED;
                case EXPIRED:
                    return VoucherStatus.EXPIRED;
                case OPEN:
                    return VoucherStatus.OPEN;
                case PENDING:
                    return VoucherStatus.PENDING;
                case REDEEMED:
                    return VoucherStatus.REDEEMED;
            }
        }
        return null;
    }

    public VoucherStatusEnum toVoucherStatusEnum(final VoucherStatus status) {
        // Name-for-name mapping from service status to API status. newVoucher relies on OPEN
        // mapping to OPEN for the redeem-restriction check in newVoucherResult.
        if (status != null) {
            switch (status) {
                case CANCELED:
                    return VoucherStatusEnum.CANCELED;
                case EXPIRED:
                    return VoucherStatusEnum.EXPIRED;
                case OPEN:
                    return VoucherStatusEnum.OPEN;
                case PENDING:
                    return VoucherStatusEnum.PENDING;
                case REDEEMED:
                    return VoucherStatusEnum.REDEEMED;
            }
        }
        return null;
    }

    public VoucherType toVoucherType(final VoucherTypeVO vo) {
        if (vo == null) {
            return null;
        }
        // The basic type carries only what newVoucherType sets: the entity fields, the
        // configuration and the image.
        final VoucherType type = newVoucherType(VoucherType.class, vo);
        return type;
    }

    public VoucherTypeDetailed toVoucherTypeDetailed(final VoucherTypeDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        final VoucherTypeDetailed type = newVoucherType(VoucherTypeDetailed.class, vo);
        // The detailed form adds the voucher text and the groups and users allowed to redeem; null
        // collections add nothing.
        type.setVoucherTitle(vo.getVoucherTitle());
        type.setVoucherDescription(vo.getVoucherDescription());
        CollectionHelper.orEmpty(vo.getRedeemAllowedGroups()).stream().map(groupsApiHelper::toGroup)
                .forEach(type.getRedeemAllowedGroups()::add);
        CollectionHelper.orEmpty(vo.getRedeemAllowedUsers()).stream().map(usersApiHelper::toUser)
                .forEach(type.getRedeemAllowedUsers()::add);
        return type;
    }

    public VoucherView toVoucherView(final VoucherData data) {
        if (data == null) {
            return null;
        }
        // The voucher, its pack and the pack's type are dereferenced here without checks, so for
        // non-null data they must all be present.
        final VoucherVO voucher = data.getVoucher();
        final VoucherPackVO pack = voucher.getPack();
        // The relation is passed as null, which skips both relation checks in newVoucherResult, so
        // the view shows both the redeemer and the buyer.
        final VoucherView view = newVoucherResult(VoucherView.class, voucher, null);
        view.setTitle(pack.getType().getVoucherTitle());
        view.setDescription(data.getVoucher().getPack().getType().getVoucherDescription());
        view.setCreationType(toVoucherCreationTypeEnum(pack.getCreationType()));
        // Each of the buy, redeem and refund transactions goes through the same transaction
        // converter.
        view.setBuy(transactionsApiHelper.toTransaction(data.getBuy()));
        view.setRedeem(transactionsApiHelper.toTransaction(data.getRedeem()));
        view.setRedeemDate(data.getRedeemDate());
        // The redeem permissions shown come from the pack's type, not from the voucher itself.
        CollectionHelper.orEmpty(pack.getType().getRedeemAllowedGroups()).stream().map(groupsApiHelper::toGroup)
                .forEach(view.getRedeemAllowedGroups()::add);
        CollectionHelper.orEmpty(pack.getType().getRedeemAllowedUsers()).stream().map(usersApiHelper::toUser)
                .forEach(view.getRedeemAllowedUsers()::add);
        view.setShowConfiguration(data.isShowConfiguration());
        view.setShowQrCode(data.isShowQrCode());
        view.setCancelAction(toVoucherCancelActionEnum(data.getCancelAction()));
        view.setRedeemAfterDateReached(data.isRedeemAfterDateReached());
        view.setRefund(transactionsApiHelper.toTransaction(data.getRefund()));
        view.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        view.setCanChangeExpirationDate(data.isCanChangeExpirationDate());
        // Export formats are converted the same way as in toVouchersDataForSearch; a null list
        // leaves the view's list empty.
        CollectionHelper.orEmpty(data.getExportFormats()).stream().map(apiHelper::toExportFormat)
                .forEach(view.getExportFormats()::add);
        return view;
    }

    private <V extends Voucher> V newVoucher(final Class<V> type, final VoucherVO vo) {
        // The pack must be non-null. The amount is read from the pack, so every voucher of one
        // pack gets the same amount here.
        final VoucherPackVO pack = vo.getPack();
        final V voucher = apiHelper.newEntity(type, vo);
        voucher.setToken(vo.getToken());
        voucher.setAmount(pack.getAmount());
        // The status set here is what newVoucherResult reads later to decide whether the redeem
        // restrictions are included.
        voucher.setStatus(toVoucherStatusEnum(vo.getStatus()));
        return voucher;
    }

    private <D extends VoucherBasicData> D newVoucherBasicData(final Class<D> type, final BasicVoucherData data,
            final List<CustomFieldDetailedVO> customFields) {
        // This creates an instance of the requested subclass. The type goes through
        // toVoucherTypeDetailed, and the custom fields come from the separate argument rather than
        // from data.
        final D result = ClassHelper.instantiate(type);
        result.setType(toVoucherTypeDetailed(data.getType()));
        CollectionHelper.orEmpty(customFields).stream().map(apiHelper::toCustomFieldDetailed)
                .forEach(result.getCustomFields()::add);
        return result;
    }

    private <V extends VoucherResult> V newVoucherResult(final Class<V> type, final VoucherVO vo,
            final VoucherRelationEnum relation) {
        final VoucherPackVO pack = vo.getPack();
        // newVoucher must run first, because the OPEN check below reads the status it sets.
        final V voucher = newVoucher(type, vo);
        voucher.setType(toVoucherType(pack.getType()));
        voucher.setCreationDate(pack.getCreationDate());
        // The voucher's own expiration date wins over the pack's. For example, if the voucher date
        // is null and the pack date is D, D is shown; if the voucher has E, E is shown regardless
        // of D.
        final DateTime expirationDate = ObjectHelper.defaultValue(vo.getExpirationDate(), pack.getExpirationDate());
        voucher.setExpirationDate(expirationDate);
        voucher.setRedeemDate(vo.getRedeemDate());
        // A REDEEMED relation leaves out the redeemer and a BOUGHT relation leaves out the buyer;
        // a null relation includes both.
        if (relation != VoucherRelationEnum.REDEEMED) {
            voucher.setRedeemer(usersApiHelper.toUser(vo.getRedeemer()));
        }
        voucher.setOwner(usersApiHelper.toUser(vo.getOwner()));
        // redeemBy is shown only when there is a redeemer and it differs from redeemBy. For
        // example, redeemer U with redeemBy U leaves it out, while redeemer U with redeemBy O
        // includes O.
        if (vo.getRedeemer() != null && !vo.getRedeemer().equals(vo.getRedeemBy())) {
            voucher.setRedeemBy(usersApiHelper.toUser(vo.getRedeemBy()));
        }
        if (relation != VoucherRelationEnum.BOUGHT) {
            voucher.setBuyer(usersApiHelper.toUser(pack.getBuyer()));
        }
        // Redeem restrictions are shown only for open vouchers. For any other status the week-day
        // list is set to null instead of being left empty.
        if (voucher.getStatus() == VoucherStatusEnum.OPEN) {
            voucher.setRedeemAfterDate(pack.getRedeemAfterDate());
            CollectionHelper.orEmpty(pack.getRedeemOnWeekDays()).stream().map(apiHelper::toWeekDayEnum)
                    .forEach(voucher.getRedeemOnWeekDays()::add);
        } else {
            voucher.setRedeemOnWeekDays(null);
        }
        return voucher;
    }

    private <T extends VoucherType> T newVoucherType(final Class<T> clazz, final VoucherTypeVO vo) {
        // newEntity fills the common entity fields; the configuration and image then go through
        // their own converters.
        final T type = apiHelper.newEntity(clazz, vo);
        type.setConfiguration(toVoucherConfiguration(vo.getConfiguration()));
        type.setImage(imagesApiHelper.toImage(vo.getImage()));
        return type;
    }
}
