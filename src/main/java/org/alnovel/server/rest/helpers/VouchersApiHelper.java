/*
 * Converts voucher data between the REST API models and the internal banking model, in both
 * directions. Request strings and bodies become service parameter objects, DTOs and queries, and
 * service value objects become API results, views and type descriptions. Conversions that return
 * results or views share three private builders: newVoucherType attaches configuration and image,
 * newVoucher fills token, amount and status, and newVoucherResult adds the pack-derived type,
 * dates, buyer or redeemer and redeem restrictions. Nested values such as users, accounts,
 * transactions, password inputs and images are handed to the injected helpers.
 * toUserVoucherQueryFilters and toVoucherQuery mirror each other, and the relation decides whether
 * the user is matched as buyer or as redeemer.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.banking.vouchers.BasicVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherDataParams;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
import org.alnovel.model.banking.vouchers.VoucherCreationType;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherOrderBy;
import org.alnovel.model.banking.vouchers.VoucherPackVO;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.BuyVoucher;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.RedeemVoucher;
import org.alnovel.server.rest.model.UserVouchersDataForSearch;
import org.alnovel.server.rest.model.UserVouchersQueryFilters;
import org.alnovel.server.rest.model.Voucher;
import org.alnovel.server.rest.model.VoucherBasicData;
import org.alnovel.server.rest.model.VoucherConfiguration;
import org.alnovel.server.rest.model.VoucherCreationTypeEnum;
import org.alnovel.server.rest.model.VoucherDataForBuy;
import org.alnovel.server.rest.model.VoucherDataForRedeem;
import org.alnovel.server.rest.model.VoucherInitialDataForRedeem;
import org.alnovel.server.rest.model.VoucherRedeemResult;
import org.alnovel.server.rest.model.VoucherRelationEnum;
import org.alnovel.server.rest.model.VoucherResult;
import org.alnovel.server.rest.model.VoucherStatusEnum;
import org.alnovel.server.rest.model.VoucherType;
import org.alnovel.server.rest.model.VoucherTypeDetailed;
import org.alnovel.server.rest.model.VoucherView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.banking.VoucherService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VouchersApiHelper {

    @Autowired
    private ApiHelper                   apiHelper;
    @Autowired
    private UsersApiHelper              usersApiHelper;
    /**
     * Used here only by ensureId, to resolve a key that is not an id as a voucher token.
     */
    @Autowired
    private VoucherService              voucherService;
    @Autowired
    private TransactionsApiHelper       transactionsApiHelper;
    @Autowired
    private AccountsApiHelper           accountsApiHelper;
    @Autowired
    private AuthApiHelper               authApiHelper;
    @Autowired
    private ImagesApiHelper             imagesApiHelper;

    /**
     * Resolves a path key to a voucher id. The key is first read as an id through
     * apiHelper.fromId, and only when that yields null is it treated as a voucher token and looked
     * up through the service. A null key returns null without any lookup.
     */
    public Long ensureId(final String key) {
        if (key == null) {
            return null;
        }
        Long id = apiHelper.fromId(key);
        if (id == null) {
            // Try the voucher token
            VoucherVO voucher = voucherService.loadByToken(ModelHelper.locatorText(key));
            id = voucher.getId();
        }
        return id;
    }

    public BuyVoucherDataParams toBuyVoucherDataParams(final String user, final String type) {
        BuyVoucherDataParams result = new BuyVoucherDataParams();
        result.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        result.setType(ModelHelper.voFromString(VoucherTypeVO.class, type));
        return result;
    }

    public BuyVouchersDTO toBuyVouchersDTO(final String user, final BuyVoucher params, final String confirmationPassword) {
        BuyVouchersDTO dto = new BuyVouchersDTO();
        dto.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        dto.setType(ModelHelper.voFromString(VoucherTypeVO.class, params.getType()));
        // A missing count means a single voucher, so null becomes 1 while an explicit 5 stays 5.
        dto.setCount(ObjectHelper.defaultValue(params.getCount(), 1));
        dto.setAmount(params.getAmount());
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(params.getCustomValues()));
        // The confirmation password arrives as its own argument, not inside the BuyVoucher body.
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    public RedeemVoucherDataParams toRedeemVoucherDataParams(final String user, final String token) {
        RedeemVoucherDataParams result = new RedeemVoucherDataParams();
        result.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        result.setToken(token);
        return result;
    }

    public RedeemVoucherDTO toRedeemVoucherDTO(final String user, final String token, final RedeemVoucher redeem) {
        RedeemVoucherDTO dto = new RedeemVoucherDTO();
        dto.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        dto.setToken(token);
        // The redeem body is optional, and with a null body the DTO carries only the user and the
        // token, with no custom values.
        if (redeem != null) {
            dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(redeem.getCustomValues()));
        }
        return dto;
    }

    /**
     * Builds API filters from an internal query. Each range and period goes through
     * apiHelper.toFilter, and statuses and types are appended one by one to the lists already held
     * by the new filters object.
     */
    public UserVouchersQueryFilters toUserVoucherQueryFilters(final VoucherRelationEnum relation, final VoucherQuery query) {
        UserVouchersQueryFilters filters = apiHelper.newQueryFilters(UserVouchersQueryFilters.class, query);
        filters.setRelation(relation);
        filters.setAmountRange(apiHelper.toFilter(query.getAmountRange()));
        filters.setCreationPeriod(apiHelper.toFilter(query.getCreationPeriod()));
        filters.setExpirationPeriod(apiHelper.toFilter(query.getExpirationPeriod()));
        filters.setRedeemPeriod(apiHelper.toFilter(query.getRedeemPeriod()));
        // orEmpty lets a null status collection add nothing instead of failing.
        CollectionHelper.orEmpty(query.getStatuses()).stream().map(this::toVoucherStatusEnum).forEach(filters.getStatuses()::add);
        filters.setToken(query.getToken());
        // Types are written back as the string form or id of each VO, which toVoucherQuery later
        // parses again with vosFromString.
        CollectionHelper.orEmpty(query.getTypes()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getTypes()::add);
        return filters;
    }

    public UserVouchersDataForSearch toUserVouchersDataForSearch(final VoucherRelationEnum relation, final VouchersSearchData data) {
        UserVouchersDataForSearch result = new UserVouchersDataForSearch();
        result.setMask(data.getMask());
        CollectionHelper.orEmpty(data.getTypes()).stream().map(apiHelper::toReference).forEach(result.getTypes()::add);
        // The nested query reuses toUserVoucherQueryFilters with the same relation, so the search
        // data and a plain filter request describe the query the same way.
        result.setQuery(toUserVoucherQueryFilters(relation, data.getQuery()));
        return result;
    }

    public VoucherBarcodeParams toVoucherBarcodeParams(final String key, final ImageSizeEnum size) {
        VoucherBarcodeParams params = new VoucherBarcodeParams();
        params.setVoucher(ModelHelper.voFromString(VoucherVO.class, key));
        // The API size enum is translated by apiHelper before being handed to the service.
        params.setSize(apiHelper.toImageSize(size));
        return params;
    }

    public VoucherConfiguration toVoucherConfiguration(final VoucherConfigurationVO vo) {
        if (vo == null) {
            return null;
        }
        // newEntity copies the shared entity fields, and only the currency needs its own
        // conversion.
        VoucherConfiguration config = apiHelper.newEntity(VoucherConfiguration.class, vo);
        config.setCurrency(accountsApiHelper.toCurrency(vo.getCurrency()));
        return config;
    }

    public VoucherCreationTypeEnum toVoucherCreationTypeEnum(final VoucherCreationType creationType) {
        if (creationType != null) {
            // Only GENERATED and BOUGHT are mapped; any other constant falls through the empty
            // default and, like null, yields null.
            switch (creationType) {
                case GENERATED:
                    return VoucherCreationTypeEnum.GENERATED;
                case BOUGHT:
                    return VoucherCreationTypeEnum.BOUGHT;
                default:
            }
        }
        return null;
    }

    public VoucherDataForBuy toVoucherDataForBuy(final BuyVoucherData data) {
        // Title, description, type and custom fields come from newVoucherBasicData, and only the
        // buy-specific fields are added here.
        VoucherDataForBuy result = newVoucherBasicData(VoucherDataForBuy.class, data, data.getCustomFields());
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        result.setAccount(accountsApiHelper.toAccountWithStatus(data.getAccount()));
        result.setFixedAmount(data.getFixedAmount());
        result.setAmountRange(apiHelper.toDecimalRange(data.getAmountRange()));
        // The minimum time before redeeming is converted to the API time interval model by
        // apiHelper.
        result.setMinimumTimeToRedeem(apiHelper.toTimeInterval(data.getMinimumTimeToRedeem()));
        return result;
    }

    public VoucherDataForRedeem toVoucherDataForRedeem(final RedeemVoucherData data) {
        // Shares the basic fields with the buy data; the buyer is converted through
        // usersApiHelper.
        VoucherDataForRedeem result = newVoucherBasicData(VoucherDataForRedeem.class, data, data.getCustomFields());
        result.setToken(data.getToken());
        result.setAmount(data.getAmount());
        result.setBuyer(usersApiHelper.toUser(data.getBuyer()));
        return result;
    }

    /**
     * Only the mask is exposed; a null input gives a null result.
     */
    public VoucherInitialDataForRedeem toVoucherInitialDataForRedeem(final InitialRedeemVoucherData data) {
        if (data == null) {
            return null;
        }
        VoucherInitialDataForRedeem result = new VoucherInitialDataForRedeem();
        result.setMask(data.getMask());
        return result;
    }

    /**
     * Reverses toUserVoucherQueryFilters. With relation REDEEMED the user is matched as redeemer
     * and results are sorted newest redeem date first. Any other relation, including null, matches
     * the user as buyer and sorts newest expiration date first.
     */
    public VoucherQuery toVoucherQuery(final String user, final UserVouchersQueryFilters filters) {
        VoucherQuery query = apiHelper.newQuery(VoucherQuery.class, filters);
        UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        if (filters.getRelation() == VoucherRelationEnum.REDEEMED) {
            query.setRedeemer(locator);
            query.setOrderBy(VoucherOrderBy.REDEEM_DATE_DESC);
        } else {
            query.setBuyer(locator);
            query.setOrderBy(VoucherOrderBy.EXPIRATION_DATE_DESC);
        }
        query.setAmountRange(apiHelper.toDecimalRangeDTO(filters.getAmountRange()));
        query.setCreationPeriod(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
        query.setExpirationPeriod(apiHelper.toDatePeriodDTO(filters.getExpirationPeriod()));
        query.setRedeemPeriod(apiHelper.toDatePeriodDTO(filters.getRedeemPeriod()));
        // Statuses are collected into a set, so duplicates collapse: [OPEN, OPEN, EXPIRED] becomes
        // {OPEN, EXPIRED}.
        query.setStatuses(CollectionHelper.orEmpty(filters.getStatuses()).stream().map(this::toVoucherStatus).collect(Collectors.toSet()));
        query.setToken(filters.getToken());
        query.setTypes(ModelHelper.vosFromString(VoucherTypeVO.class, filters.getTypes()));
        return query;
    }

    public VoucherRedeemResult toVoucherRedeemResult(final RedeemVoucherResult in) {
        VoucherRedeemResult out = new VoucherRedeemResult();
        out.setVoucherId(ApiHelper.toId(in.getVoucherId()));
        // The internal redeem id is exposed to API clients as the payment id.
        out.setPaymentId(ApiHelper.toId(in.getRedeemId()));
        return out;
    }

    public VoucherResult toVoucherResult(final VoucherVO vo, final VoucherRelationEnum relation) {
        if (vo == null) {
            return null;
        }
        // A null relation is treated as BOUGHT, so the redeemer is filled in and the buyer is left
        // unset.
        return newVoucherResult(VoucherResult.class, vo, ObjectHelper.defaultValue(relation, VoucherRelationEnum.BOUGHT));
    }

    public VoucherSearchContext toVoucherSearchContext(final VoucherRelationEnum relation) {
        // A null relation is treated as BOUGHT, matching toVoucherResult.
        switch (ObjectHelper.defaultValue(relation, VoucherRelationEnum.BOUGHT)) {
            case BOUGHT:
                return VoucherSearchContext.BOUGHT;
            case REDEEMED:
                return VoucherSearchContext.REDEEMED;
        }
        return null;
    }

    /**
     * One-to-one mapping between the API and internal status enums; null maps to null.
     */
    public VoucherStatus toVoucherStatus(final VoucherStatusEnum status) {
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

    /**
     * Inverse of toVoucherStatus; null maps to null.
     */
    public VoucherStatusEnum toVoucherStatusEnum(final VoucherStatus status) {
        if (status != null) {
            switch (status) {
                case OPEN:
                    return VoucherStatusEnum.OPEN;
                case EXPIRED:
                    return VoucherStatusEnum.EXPIRED;
                case CANCELED:
                    return VoucherStatusEnum.CANCELED;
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
        return newVoucherType(VoucherType.class, vo);
    }

    /**
     * The detailed form adds the voucher title and description on top of what newVoucherType
     * builds.
     */
    public VoucherTypeDetailed toVoucherTypeDetailed(final VoucherTypeDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        VoucherTypeDetailed type = newVoucherType(VoucherTypeDetailed.class, vo);
        type.setVoucherTitle(vo.getVoucherTitle());
        type.setVoucherDescription(vo.getVoucherDescription());
        return type;
    }

    public VoucherView toVoucherView(final VoucherData data) {
        if (data == null) {
            return null;
        }
        // The voucher and its pack are dereferenced without null checks, so a non-null VoucherData
        // is expected to carry a voucher with a pack.
        VoucherVO voucher = data.getVoucher();
        VoucherPackVO pack = voucher.getPack();
        // Passing a null relation makes newVoucherResult fill in both the buyer and the redeemer,
        // since null matches neither BOUGHT nor REDEEMED.
        VoucherView view = newVoucherResult(VoucherView.class, voucher, null);
        view.setTitle(data.getTitle());
        view.setDescription(data.getDescription());
        // The creation type is read from the pack, not from the voucher.
        view.setCreationType(toVoucherCreationTypeEnum(pack.getCreationType()));
        view.setBuy(transactionsApiHelper.toTransaction(data.getBuy()));
        view.setRedeem(transactionsApiHelper.toTransaction(data.getRedeem()));
        view.setRedeemDate(data.getRedeemDate());
        view.setShowConfiguration(data.isShowConfiguration());
        view.setShowQrCode(data.isShowQrCode());
        view.setCanCancel(data.isCanCancel());
        view.setRedeemAfterDateReached(data.isRedeemAfterDateReached());
        return view;
    }

    /**
     * Builds the common voucher fields. The amount is read from the voucher's pack rather than
     * from the voucher itself, and the status is converted through toVoucherStatusEnum.
     */
    private <V extends Voucher> V newVoucher(final Class<V> type, final VoucherVO vo) {
        VoucherPackVO pack = vo.getPack();
        V voucher = apiHelper.newEntity(type, vo);
        voucher.setToken(vo.getToken());
        voucher.setAmount(pack.getAmount());
        voucher.setStatus(toVoucherStatusEnum(vo.getStatus()));
        return voucher;
    }

    /**
     * Instantiates the target class through ClassHelper, so each subclass passed in is created
     * through ClassHelper rather than a direct constructor call. Custom fields are converted and
     * appended to the list held by the new object, and a null list adds none.
     */
    private <D extends VoucherBasicData> D newVoucherBasicData(final Class<D> type, final BasicVoucherData data, final List<CustomFieldDetailedVO> customFields) {
        D result = ClassHelper.instantiate(type);
        result.setTitle(data.getTitle());
        result.setDescription(data.getDescription());
        result.setType(toVoucherTypeDetailed(data.getType()));
        CollectionHelper.orEmpty(customFields).stream().map(apiHelper::toCustomFieldDetailed).forEach(result.getCustomFields()::add);
        return result;
    }

    /**
     * Adds pack-derived data to newVoucher's output. The relation hides the party the caller
     * already is: BOUGHT sets only the redeemer, REDEEMED sets only the buyer, and null sets both.
     */
    private <V extends VoucherResult> V newVoucherResult(final Class<V> type, final VoucherVO vo, final VoucherRelationEnum relation) {
        VoucherPackVO pack = vo.getPack();
        V voucher = newVoucher(type, vo);
        voucher.setType(toVoucherType(pack.getType()));
        voucher.setCreationDate(pack.getCreationDate());
        // The voucher's own expiration date takes precedence, and only when it is null is the
        // pack's expiration date used.
        DateTime expirationDate = ObjectHelper.defaultValue(vo.getExpirationDate(), pack.getExpirationDate());
        voucher.setExpirationDate(expirationDate);
        voucher.setRedeemDate(vo.getRedeemDate());
        if (relation != VoucherRelationEnum.REDEEMED) {
            voucher.setRedeemer(usersApiHelper.toUser(vo.getRedeemer()));
        }
        if (relation != VoucherRelationEnum.BOUGHT) {
            voucher.setBuyer(usersApiHelper.toUser(pack.getBuyer()));
        }
        // If the voucher is still open, add the redeem info
        if (voucher.getStatus() == VoucherStatusEnum.OPEN) {
            // redeemAfterDate stays unset for vouchers that are not OPEN, because it is only
            // assigned in this branch.
            voucher.setRedeemAfterDate(pack.getRedeemAfterDate());
            // Week days are converted by apiHelper and appended to the list already held by the
            // result; a null pack list adds none.
            CollectionHelper.orEmpty(pack.getRedeemOnWeekDays()).stream().map(apiHelper::toWeekDayEnum).forEach(voucher.getRedeemOnWeekDays()::add);
        } else {
            // Non-open vouchers get a null week-day list rather than an empty one, so the field is
            // absent instead of appearing as an empty list.
            voucher.setRedeemOnWeekDays(null);
        }
        return voucher;
    }

    private <T extends VoucherType> T newVoucherType(final Class<T> clazz, final VoucherTypeVO vo) {
        // newEntity copies the shared entity fields, and the configuration and image are then
        // converted separately; a null configuration stays null through toVoucherConfiguration.
        T type = apiHelper.newEntity(clazz, vo);
        type.setConfiguration(toVoucherConfiguration(vo.getConfiguration()));
        type.setImage(imagesApiHelper.toImage(vo.getImage()));
        return type;
    }

}
