/*
 * Holds the criteria for a voucher search: amount range, buyer and redeemer users, brokers and
 * groups, configurations, types, packs, statuses, a token, a printed flag, three date periods and
 * a sort order. It extends QueryParameters and stores every criterion as a typed Bean property.
 * Single-value criteria use BasicProperty, and criteria that accept several choices use
 * SetProperty, so each chosen value appears at most once.
 */
package org.alnovel.model.banking.vouchers;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;

/**
 * Query parameters for searching voucher.
 */
public class VoucherQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The amount criterion is one DecimalRangeDTO rather than a single BigDecimal like the amounts
     * in CreateVouchersDTO and VoucherPackVO.
     */
    public static final BasicProperty<DecimalRangeDTO, VoucherQuery> AMOUNT_RANGE = new BasicProperty<DecimalRangeDTO, VoucherQuery>("amountRange", DecimalRangeDTO.class, VoucherQuery.class);
    /**
     * BUYER and BUYER_BROKER share the UserVO type, so only the constant decides which role a user
     * fills. Mixing up setBuyer and setBuyerBroker would still compile.
     */
    public static final BasicProperty<UserVO, VoucherQuery> BUYER = new BasicProperty<UserVO, VoucherQuery>("buyer", UserVO.class, VoucherQuery.class);
    public static final BasicProperty<UserVO, VoucherQuery> BUYER_BROKER = new BasicProperty<UserVO, VoucherQuery>("buyerBroker", UserVO.class, VoucherQuery.class);
    /**
     * Buyer groups come as a set, while the buyer itself is a single UserVO.
     */
    public static final SetProperty<BasicGroupVO, VoucherQuery> BUYER_GROUPS = new SetProperty<BasicGroupVO, VoucherQuery>("buyerGroups", BasicGroupVO.class, VoucherQuery.class);
    /**
     * Configurations are held as a set of VoucherConfigurationVO, like types and packs.
     */
    public static final SetProperty<VoucherConfigurationVO, VoucherQuery> CONFIGURATIONS = new SetProperty<VoucherConfigurationVO, VoucherQuery>("configurations", VoucherConfigurationVO.class, VoucherQuery.class);
    /**
     * CREATION_PERIOD, EXPIRATION_PERIOD and REDEEM_PERIOD each use DatePeriodDTO, and they line
     * up with the three dates that VoucherOrderBy sorts on.
     */
    public static final BasicProperty<DatePeriodDTO, VoucherQuery> CREATION_PERIOD = new BasicProperty<DatePeriodDTO, VoucherQuery>("creationPeriod", DatePeriodDTO.class, VoucherQuery.class);
    /**
     * A single VoucherCreationType, GENERATED or BOUGHT, unlike STATUSES and TYPES, which accept
     * sets.
     */
    public static final BasicProperty<VoucherCreationType, VoucherQuery> CREATION_TYPE = new BasicProperty<VoucherCreationType, VoucherQuery>("creationType", VoucherCreationType.class, VoucherQuery.class);
    public static final BasicProperty<DatePeriodDTO, VoucherQuery> EXPIRATION_PERIOD = new BasicProperty<DatePeriodDTO, VoucherQuery>("expirationPeriod", DatePeriodDTO.class, VoucherQuery.class);
    /**
     * Takes one VoucherOrderBy constant, which carries both the sort date and its direction, so no
     * separate direction property exists.
     */
    public static final BasicProperty<VoucherOrderBy, VoucherQuery> ORDER_BY = new BasicProperty<VoucherOrderBy, VoucherQuery>("orderBy", VoucherOrderBy.class, VoucherQuery.class);
    /**
     * The set holds VoucherPackVO values, so a VoucherPackWithIdsVO, being a subclass, can also be
     * placed in it.
     */
    public static final SetProperty<VoucherPackVO, VoucherQuery> PACKS = new SetProperty<VoucherPackVO, VoucherQuery>("packs", VoucherPackVO.class, VoucherQuery.class);
    /**
     * The only Boolean criterion here, built without the extra false that VoucherData gives its
     * flags.
     */
    public static final BasicProperty<Boolean, VoucherQuery> PRINTED = new BasicProperty<Boolean, VoucherQuery>("printed", Boolean.class, VoucherQuery.class);
    /**
     * REDEEM_BY is a BasicUserVO while REDEEMER is a UserVO, so they are separate criteria of
     * different types.
     */
    public static final BasicProperty<BasicUserVO, VoucherQuery> REDEEM_BY = new BasicProperty<BasicUserVO, VoucherQuery>("redeemBy", BasicUserVO.class, VoucherQuery.class);
    public static final BasicProperty<DatePeriodDTO, VoucherQuery> REDEEM_PERIOD = new BasicProperty<DatePeriodDTO, VoucherQuery>("redeemPeriod", DatePeriodDTO.class, VoucherQuery.class);
    /**
     * REDEEMER and REDEEMER_BROKER mirror BUYER and BUYER_BROKER, also typed UserVO, and
     * REDEEMER_GROUPS is the matching set of groups.
     */
    public static final BasicProperty<UserVO, VoucherQuery> REDEEMER = new BasicProperty<UserVO, VoucherQuery>("redeemer", UserVO.class, VoucherQuery.class);
    public static final BasicProperty<UserVO, VoucherQuery> REDEEMER_BROKER = new BasicProperty<UserVO, VoucherQuery>("redeemerBroker", UserVO.class, VoucherQuery.class);
    public static final SetProperty<BasicGroupVO, VoucherQuery> REDEEMER_GROUPS = new SetProperty<BasicGroupVO, VoucherQuery>("redeemerGroups", BasicGroupVO.class, VoucherQuery.class);
    /**
     * A set of VoucherStatus, the same enum that RedeemingNotAllowedForVoucherException reports.
     */
    public static final SetProperty<VoucherStatus, VoucherQuery> STATUSES = new SetProperty<VoucherStatus, VoucherQuery>("statuses", VoucherStatus.class, VoucherQuery.class);
    /**
     * A single token string, the same type as the token in RedeemVoucherDataParams and
     * RedeemVoucherData.
     */
    public static final BasicProperty<String, VoucherQuery> TOKEN = new BasicProperty<String, VoucherQuery>("token", String.class, VoucherQuery.class);
    /**
     * VoucherTypeVO values in a set, whereas CreateVouchersDTO and VoucherPackVO each hold a
     * single type of that class.
     */
    public static final SetProperty<VoucherTypeVO, VoucherQuery> TYPES = new SetProperty<VoucherTypeVO, VoucherQuery>("types", VoucherTypeVO.class, VoucherQuery.class);

    public DecimalRangeDTO getAmountRange() {
        return get(AMOUNT_RANGE);
    }

    public void setAmountRange(final DecimalRangeDTO amountRange) {
        set(AMOUNT_RANGE, amountRange);
    }

    public UserVO getBuyer() {
        return get(BUYER);
    }

    public void setBuyer(final UserVO buyer) {
        set(BUYER, buyer);
    }

    public UserVO getBuyerBroker() {
        return get(BUYER_BROKER);
    }

    public void setBuyerBroker(final UserVO buyerBroker) {
        set(BUYER_BROKER, buyerBroker);
    }

    public Set<BasicGroupVO> getBuyerGroups() {
        return get(BUYER_GROUPS);
    }

    public void setBuyerGroups(final Set<BasicGroupVO> buyerGroups) {
        set(BUYER_GROUPS, buyerGroups);
    }

    public Set<VoucherConfigurationVO> getConfigurations() {
        return get(CONFIGURATIONS);
    }

    public void setConfigurations(final Set<VoucherConfigurationVO> configurations) {
        set(CONFIGURATIONS, configurations);
    }

    public DatePeriodDTO getCreationPeriod() {
        return get(CREATION_PERIOD);
    }

    public void setCreationPeriod(final DatePeriodDTO creationPeriod) {
        set(CREATION_PERIOD, creationPeriod);
    }

    public VoucherCreationType getCreationType() {
        return get(CREATION_TYPE);
    }

    public void setCreationType(final VoucherCreationType creationType) {
        set(CREATION_TYPE, creationType);
    }

    public DatePeriodDTO getExpirationPeriod() {
        return get(EXPIRATION_PERIOD);
    }

    public void setExpirationPeriod(final DatePeriodDTO expirationPeriod) {
        set(EXPIRATION_PERIOD, expirationPeriod);
    }

    public VoucherOrderBy getOrderBy() {
        return get(ORDER_BY);
    }

    public void setOrderBy(final VoucherOrderBy orderBy) {
        set(ORDER_BY, orderBy);
    }

    public Set<VoucherPackVO> getPacks() {
        return get(PACKS);
    }

    public void setPacks(final Set<VoucherPackVO> packs) {
        set(PACKS, packs);
    }

    /**
     * Returns Boolean, not boolean, so no unboxing happens here and true, false and null stay
     * distinct, unlike the is-getters of VoucherData.
     */
    public Boolean getPrinted() {
        return get(PRINTED);
    }

    public void setPrinted(final Boolean printed) {
        set(PRINTED, printed);
    }

    public BasicUserVO getRedeemBy() {
        return get(REDEEM_BY);
    }

    public void setRedeemBy(final BasicUserVO redeemBy) {
        set(REDEEM_BY, redeemBy);
    }

    public DatePeriodDTO getRedeemPeriod() {
        return get(REDEEM_PERIOD);
    }

    public void setRedeemPeriod(final DatePeriodDTO redeemPeriod) {
        set(REDEEM_PERIOD, redeemPeriod);
    }

    public UserVO getRedeemer() {
        return get(REDEEMER);
    }

    public void setRedeemer(final UserVO redeemer) {
        set(REDEEMER, redeemer);
    }

    public UserVO getRedeemerBroker() {
        return get(REDEEMER_BROKER);
    }

    public void setRedeemerBroker(final UserVO redeemerBroker) {
        set(REDEEMER_BROKER, redeemerBroker);
    }

    public Set<BasicGroupVO> getRedeemerGroups() {
        return get(REDEEMER_GROUPS);
    }

    public void setRedeemerGroups(final Set<BasicGroupVO> redeemerGroups) {
        set(REDEEMER_GROUPS, redeemerGroups);
    }

    public Set<VoucherStatus> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final Set<VoucherStatus> statuses) {
        set(STATUSES, statuses);
    }

    public String getToken() {
        return get(TOKEN);
    }

    public void setToken(final String token) {
        set(TOKEN, token);
    }

    public Set<VoucherTypeVO> getTypes() {
        return get(TYPES);
    }

    public void setTypes(final Set<VoucherTypeVO> types) {
        set(TYPES, types);
    }
}
