/*
 * Serves create, read, update and delete for voucher types, limited to the voucher configurations
 * the session's admin products can reach. Listing goes through doList, which filters by
 * configuration and optionally by the enabled and buying flags, and sorts by name. New types get
 * defaults in newEntity. On save, onBeforeSave clears fields that the chosen options make
 * irrelevant and recomputes the current buy-limit period against the stored copy. resolveValidator
 * builds rules that depend on the DTO's expiration type, redeem restriction, payment destination
 * and buy-limit flag, and removal deletes the type's stored images first.
 */
package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.QVoucherType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.banking.vouchers.VoucherPaymentDestination;
import org.alnovel.model.banking.vouchertypes.VoucherExpirationType;
import org.alnovel.model.banking.vouchertypes.VoucherRedeemRestrictTo;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDTO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeListData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.WeekDay;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VoucherTypeServiceImpl extends CRUDServiceImpl<VoucherType, QVoucherType, VoucherTypeDTO, VoucherTypeData, ConfigurationVO> implements VoucherTypeServiceLocal {

    /**
     * Used only to delete image files when a voucher type is removed.
     */
    @Autowired
    private StoredFileHandler storedFileHandler;

    public VoucherTypeServiceImpl() {
        super(VoucherType.class, QVoucherType.voucherType, VoucherTypeDTO.class);
    }

    /**
     * Loads the accessible configurations here and again inside list(), then returns them as VOs
     * next to the voucher types.
     */
    @Override
    public VoucherTypeListData getListData() throws FrameworkException {
        VoucherTypeListData data = new VoucherTypeListData();

        List<VoucherConfiguration> accessibleConfigurations = getAccessibleConfigurations();
        data.setAccessibleConfigurations(conversionHandler.convertList(VoucherConfigurationVO.class, accessibleConfigurations));
        data.setVoucherTypes(list());

        return data;
    }

    /**
     * Returns every type of the accessible configurations, disabled ones included, whatever its
     * buying flag.
     */
    @Override
    public List<VoucherTypeVO> list() throws FrameworkException {
        List<VoucherConfiguration> configurations = getAccessibleConfigurations();
        List<VoucherType> types = doList(configurations, false, null);
        return conversionHandler.convertList(VoucherTypeVO.class, types);
    }

    /**
     * Returns only enabled types; a null allowBuy puts no condition on buying, while true or false
     * must match the type's flag.
     */
    @Override
    public List<VoucherType> listEnabledByConfiguration(Collection<VoucherConfiguration> configurations, Boolean allowBuy) throws FrameworkException {
        return doList(configurations, true, allowBuy);
    }

    /**
     * The defaults are enabled, expiring one year after issue, redeemable by all users on every
     * weekday, and open to buying.
     */
    @Override
    public VoucherType newEntity(final ConfigurationVO configurationVO) {
        VoucherConfiguration configuration = conversionHandler.convert(VoucherConfiguration.class, configurationVO);
        final VoucherType type = new VoucherType();
        type.setConfiguration(configuration);
        type.setEnabled(true);
        type.setExpirationType(VoucherExpirationType.INTERVAL);
        type.setExpirationInterval(TimeInterval.ONE_YEAR);
        type.setRedeemRestrict(VoucherRedeemRestrictTo.ALL);
        type.setRedeemOnWeekDays(EnumSet.allOf(WeekDay.class));
        type.setAllowBuying(true);
        return type;
    }

    @Override
    public VoucherType toEntity(VoucherTypeDTO dto) {
        VoucherType voucherType = super.toEntity(dto);
        if (!dto.isLimitBuyAmountPerPeriod()) {
            voucherType.setMaxBuyAmountActualPeriod(null);
            voucherType.setMaxBuyAmountPerPeriod(null);
        }
        return voucherType;
    }

    /**
     * The multiple-configurations flag is true only when more than one configuration is
     * accessible; user groups come sorted by hierarchy.
     */
    @Override
    protected VoucherTypeData getData(VoucherType type) {
        VoucherTypeData data = new VoucherTypeData();
        data.setDto(toDTO(type));

        List<VoucherConfiguration> accessibleConfigurations = getAccessibleConfigurations();
        data.setHasMultipleAccessibleConfigurations(accessibleConfigurations.size() > 1);

        Set<BasicGroup> accessibleGroups = groupsHandler.getAccessibleBasicUserGroups();
        data.setUserGroups(groupsHandler.sortHierarchy(accessibleGroups));

        data.setImage(conversionHandler.convert(VoucherTypeImageVO.class, type.getImage()));

        return data;
    }

    /**
     * Passes the id of each image of the type to the stored file handler before the entity itself
     * is removed.
     */
    @Override
    protected void onBeforeRemove(VoucherType voucherType) {
        // Remove each image
        CollectionHelper.orEmpty(voucherType.getImages()).stream().map(i -> i.getId()).forEach(storedFileHandler::remove);
    }

    /**
     * currentCopy is null for a new type, and each comparison with it handles that case; the
     * method always returns null.
     */
    @Override
    protected Object onBeforeSave(VoucherType voucherType, VoucherType currentCopy) {
        // Clears the fields that belong to options not selected, so values from an earlier choice
        // are not kept.
        if (voucherType.getExpirationType() != VoucherExpirationType.FIXED_DATE) {
            voucherType.setExpirationDate(null);
        }
        if (voucherType.getExpirationType() != VoucherExpirationType.INTERVAL) {
            voucherType.setExpirationInterval(null);
        }
        if (voucherType.getRedeemRestrict() != VoucherRedeemRestrictTo.SPECIFIC_USERS) {
            voucherType.setRedeemAllowedUsers(null);
        }
        if (voucherType.getRedeemRestrict() != VoucherRedeemRestrictTo.SPECIFIC_GROUPS) {
            voucherType.setRedeemAllowedGroups(null);
        }
        if (!voucherType.isAllowBuying()) {
            voucherType.setBuyAllowedGroups(null);
            voucherType.setMinBuyAmount(null);
            voucherType.setMaxBuyAmount(null);
            voucherType.setMaxOpenAmountPerUser(null);
        }
        if (voucherType.getPaymentDestination() != VoucherPaymentDestination.FIXED_USER) {
            voucherType.setPaymentDestinationUser(null);
        }
        // The limit was switched off on an existing type, so the tracked period and its sum are
        // cleared.
        if (currentCopy != null && !voucherType.isLimitBuyAmountPerPeriod() && currentCopy.isLimitBuyAmountPerPeriod()) {
            // The maximum amount on pre-defined interval was removed. Remove the periods in order to remove the amount also
            voucherType.setMaxBuyAmountActualPeriod(null);
            voucherType.setMaxBuyAmountActualSum(null);
        } else {
            // Recalculate the periods
            TimeInterval newMaxBuyPeriod = voucherType.getMaxBuyAmountPeriod();
            // A new type has no old period, so any period change is handled as the limit being
            // newly added.
            TimeInterval oldMaxBuyPeriod = currentCopy == null ? null : currentCopy.getMaxBuyAmountPeriod();
            // A single now is used for all period computations in this save.
            Date now = new Date();
            // The limit is new, either on a new type or on one that had it off: the period becomes
            // the interval holding now, and the sum starts empty.
            if (voucherType.isLimitBuyAmountPerPeriod() && (currentCopy == null || !currentCopy.isLimitBuyAmountPerPeriod())) {
                // The max amount per pre-defined interval was just added
                voucherType.setMaxBuyAmountActualPeriod(DatePeriod.periodIncluding(newMaxBuyPeriod, now));
                voucherType.setMaxBuyAmountActualSum(null);
            } else if (voucherType.isLimitBuyAmountPerPeriod() && currentCopy != null && !newMaxBuyPeriod.equals(oldMaxBuyPeriod)) {
                // Change of the pre-defined period begins
                Date start = voucherType.getMaxBuyAmountActualPeriod().getBegin();
                // The null start forces at least one pass, even when the first period already
                // covers now.
                DatePeriod period = null;
                while (period == null || period.getEnd().before(now)) {
                    // Each new period starts 1 ms after the previous one ended, so the loop
                    // advances by one interval on every pass.
                    period = new DatePeriod(DateHelper.periodStartingAt(newMaxBuyPeriod, start));
                    start = DateHelper.add(period.getEnd(), TimeField.MILLIS, 1);
                    // Any period change resets the accumulated sum, so purchases under the old
                    // interval do not count in the new one.
                    voucherType.setMaxBuyAmountActualSum(null);
                }
                voucherType.setMaxBuyAmountActualPeriod(period);
            }
        }

        // Clear the buy until date expiration notification if appropriate
        Date newBuyUntilDate = voucherType.getBuyUntilDate();
        // A new type has no old date, so any buy-until date counts as newly set.
        Date oldBuyUntilDate = currentCopy == null ? null : currentCopy.getBuyUntilDate();
        // The notification flag is reset only when the date is set for the first time or moved
        // later; moving it earlier or clearing it keeps the flag.
        if (newBuyUntilDate != null && (oldBuyUntilDate == null || newBuyUntilDate.after(oldBuyUntilDate))) {
            voucherType.setBuyUntilDateExpirationNotified(false);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a voucher type through its configuration and currency to the
        // network.
        networkPathRegistry.register($.configuration().currency().network());
    }

    @Override
    protected Validator resolveValidator(final VoucherTypeDTO dto) {
        Validator validator = new Validator();
        validator.property(VoucherTypeDTO.CONFIGURATION, BankingKeys.VoucherTypes.CONFIGURATION).required();
        validator.property(VoucherTypeDTO.EXPIRATION_TYPE, BankingKeys.VoucherTypes.EXPIRATION_TYPE).required();
        validator.property(VoucherTypeDTO.VOUCHER_TITLE, BankingKeys.VoucherTypes.VOUCHER_TITLE).required().maxLength(255);

        VoucherExpirationType expirationType = dto.getExpirationType();
        if (expirationType == VoucherExpirationType.FIXED_DATE) {
            validator.property(VoucherTypeDTO.EXPIRATION_DATE, BankingKeys.VoucherTypes.EXPIRATION_DATE).required();
            DateTime buyUntilDate = dto.getBuyUntilDate();
            // With a fixed expiration date, buying must end no later than that date, and the error
            // message names the expiration date field.
            if (buyUntilDate != null && buyUntilDate.after(dto.getExpirationDate())) {
                validator.property(VoucherTypeDTO.BUY_UNTIL_DATE, BankingKeys.VoucherTypes.BUY_UNTIL_DATE).invalid(new ValidationError(BankingKeys.VoucherTypes.ERROR_BUY_UNTIL_DATE, message(BankingKeys.VoucherTypes.EXPIRATION_DATE)));
            }
        } else if (expirationType == VoucherExpirationType.INTERVAL) {
            // An interval expiration needs a whole amount greater than zero.
            validator.property(VoucherTypeDTO.EXPIRATION_INTERVAL, BankingKeys.VoucherTypes.EXPIRATION_INTERVAL).required().positiveIntegerNonZero();
        }

        validator.property(VoucherTypeDTO.REDEEM_RESTRICT, BankingKeys.VoucherTypes.REDEEM_RESTRICT).required();
        VoucherRedeemRestrictTo redeemRestrict = dto.getRedeemRestrict();
        if (redeemRestrict == VoucherRedeemRestrictTo.SPECIFIC_USERS) {
            validator.property(VoucherTypeDTO.REDEEM_ALLOWED_USERS, BankingKeys.VoucherTypes.REDEEM_ALLOWED_USERS).required();
        } else if (redeemRestrict == VoucherRedeemRestrictTo.SPECIFIC_GROUPS) {
            validator.property(VoucherTypeDTO.REDEEM_ALLOWED_GROUPS, BankingKeys.VoucherTypes.REDEEM_ALLOWED_GROUPS).required();
        }

        validator.property(VoucherTypeDTO.PAYMENT_DESTINATION, BankingKeys.VoucherTypes.PAYMENT_DESTINATION).required();
        // Converted once here for the amount checks below.
        VoucherConfiguration configuration = conversionHandler.convert(VoucherConfiguration.class, dto.getConfiguration());
        if (dto.getPaymentDestination() == VoucherPaymentDestination.FIXED_USER) {
            validator.property(VoucherTypeDTO.PAYMENT_DESTINATION_USER, BankingKeys.VoucherTypes.PAYMENT_DESTINATION_USER).required().entity(User.class, new BaseEntityValidation<User>() {
                @Override
                protected boolean isValid(Object object, Object property, User user) {
                    // Inactive users and users who are not members are always rejected.
                    if (!user.isActive() || !user.isMember()) {
                        return false;
                    }
                    VoucherConfiguration configuration = conversionHandler.convert(VoucherConfiguration.class, dto.getConfiguration());
                    // With no configuration the account check is skipped, since a missing
                    // configuration is already reported as required.
                    if (configuration == null) {
                        return true;
                    }
                    // The user must have the account type that receives the redeem payments of the configuration
                    List<UserAccountType> userAccounts = productsHandler.getAccessor(user).member().getUserAccounts();
                    return userAccounts.contains(configuration.getRedeemType().getTo());
                }
            });
        }
        // Optional, but when set it must be greater than zero.
        validator.property(VoucherTypeDTO.MAX_TOTAL_OPEN_AMOUNT, BankingKeys.VoucherTypes.MAX_TOTAL_OPEN_AMOUNT).positiveNonZero(configuration);

        // The per-period amount and its period are required only when the limit is switched on.
        if (dto.isLimitBuyAmountPerPeriod()) {
            validator.property(VoucherTypeDTO.MAX_BUY_AMOUNT_PER_PERIOD, BankingKeys.VoucherTypes.MAX_BUY_AMOUNT_PER_PERIOD).required().positiveNonZero(configuration);
            validator.property(VoucherTypeDTO.MAX_BUY_AMOUNT_PERIOD, BankingKeys.VoucherTypes.MAX_BUY_AMOUNT_PERIOD).required();
        }

        // The minimum may be zero, while each maximum, when set, must be greater than zero.
        validator.property(VoucherTypeDTO.MIN_BUY_AMOUNT, BankingKeys.VoucherTypes.MIN_BUY_AMOUNT).positiveOrZero();
        validator.property(VoucherTypeDTO.MAX_BUY_AMOUNT, BankingKeys.VoucherTypes.MAX_BUY_AMOUNT).positiveNonZero(configuration);
        validator.property(VoucherTypeDTO.MAX_OPEN_AMOUNT_PER_USER, BankingKeys.VoucherTypes.MAX_OPEN_AMOUNT_PER_USER).positiveNonZero(configuration);
        return validator;
    }

    private List<VoucherType> doList(Collection<VoucherConfiguration> configurations, boolean enabledOnly, Boolean allowBuying) {
        // An empty collection returns an empty list without running a query.
        if (configurations.isEmpty()) {
            return Collections.emptyList();
        }
        // The id-is-not-null predicates stand for no condition, so the where clause always gets
        // three predicates.
        return from().where($.configuration().in(configurations), enabledOnly ? $.enabled.isTrue() : $.id.isNotNull(), allowBuying == null ? $.id.isNotNull() : $.allowBuying.eq(allowBuying)).orderBy($.name.asc()).list($);
    }

    private List<VoucherConfiguration> getAccessibleConfigurations() {
        // The accessible configurations come from the admin products of the current session.
        SessionData sessionData = getSessionData();
        return sessionData.getProducts().admin().getAccessibleVoucherConfigurations();
    }
}
