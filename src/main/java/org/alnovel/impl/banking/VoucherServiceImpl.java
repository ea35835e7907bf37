/*
 * Runs the voucher lifecycle as a Spring service: buying, generating, redeeming, cancelling,
 * expiring, changing expiration dates, sending notices, searching, exporting to CSV and printing.
 * A voucher pack holds the data its vouchers share: type, amount per voucher, count, copied title
 * and description, redeem dates, buyer and buy payment. Each voucher in the pack has its own token
 * and status. Buying goes through the per-user open limit, the total open limit and the per-period
 * limit, each taken under a lock, before the payment and the pack are created. Cancel, expire,
 * redeem and create each fire a validated extension point before the change and a saved one after
 * it. Token lookups are cached in the invocation context under "token:" keys.
 */
package org.alnovel.impl.banking;

import au.com.bytecode.opencsv.CSVWriter;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.NumberExpression;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.QVoucher;
import org.alnovel.entities.banking.QVoucherPack;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.QProductAdminVoucher;
import org.alnovel.entities.users.QProductMemberVoucher;
import org.alnovel.entities.users.QProductVoucher;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.FailedAction;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.ProductAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.BarcodeHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.notifications.NotificationHandler;
import org.alnovel.impl.utils.persistence.CacheFlusher;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.vouchers.BasicVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherDataParams;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.BuyingMaxAmountReachedForPeriodException;
import org.alnovel.model.banking.vouchers.BuyingMaxOpenAmountException;
import org.alnovel.model.banking.vouchers.BuyingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.CancelVouchersDTO;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.CreateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForVoucherException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedTodayException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedYetException;
import org.alnovel.model.banking.vouchers.RedeemingUserBlockedException;
import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
import org.alnovel.model.banking.vouchers.VoucherCreationType;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherOrderBy;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersResultsWithSummaryVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherExpirationType;
import org.alnovel.model.banking.vouchertypes.VoucherRedeemRestrictTo;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.extensionpoints.ExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointEvent;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.SingletonCloseableIterator;
import org.alnovel.server.utils.TransformedCloseableIterator;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;
import org.alnovel.utils.coercion.AbstractCoercer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VoucherServiceImpl extends BaseServiceImpl implements VoucherServiceLocal {
    /**
     * Querydsl path roots. Every query in this class is built from these, so vouchers and packs
     * are filtered through the pack, type and configuration joins.
     */
    private static final QVoucher VOUCHER = QVoucher.voucher;
    private static final QVoucherPack VOUCHER_PACK = QVoucherPack.voucherPack;
    /**
     * Product path roots. Their boolean columns (redeem, buy, enable, generate) pick the voucher
     * configurations that a product accessor grants for each action.
     */
    private static final QProductVoucher pv = QProductVoucher.productVoucher;
    private static final QProductAdminVoucher pav = QProductAdminVoucher.productAdminVoucher;
    private static final QProductMemberVoucher pmv = QProductMemberVoucher.productMemberVoucher;

    /**
     * Validation for a type property that passes only while the type's computed expiration, from
     * expiration(type), is still after now. For FIXED_DATE types that means the fixed date has not
     * passed. For interval types it compares now plus the interval, shifted to the end of the day
     * unless the interval is in hours.
     */
    private class ExpiredTypeValidation extends BaseEntityValidation<VoucherType> {
        private ExpiredTypeValidation(MessageKey key) {
            super(key);
        }

        @Override
        protected boolean isValid(Object object, Object property, VoucherType type) {
            return expiration(type).after(new Date());
        }
    }

    /**
     * Number of failed token lookups passed to the login service on each failed redeem. Once that
     * service reports the user as blocked, findForRedeeming throws RedeemingUserBlockedException
     * instead of the not-found error.
     */
    private static final int MAX_ATTEMPTS_TO_REDEEM = 10;

    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;
    @Autowired
    private VoucherTypeServiceLocal voucherTypeService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private BarcodeHandler barcodeHandler;
    @Autowired
    private VoucherTypeImageServiceLocal voucherTypeImageService;
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private LoginServiceLocal loginService;
    @Autowired
    private ConfigurationImageServiceLocal configurationImageService;
    @Autowired
    private NotificationHandler notificationHandler;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;

    @Override
    public SerializableInputStream barcode(final VoucherBarcodeParams params) throws FrameworkException {
        // The caller's voucher reference is converted to the entity. The barcode encodes the raw
        // stored token, not the masked form shown to users. When no size is given it is drawn
        // SMALL.
        final Voucher voucher = conversionHandler.convert(Voucher.class, params.getVoucher());
        final ImageSize size = ObjectHelper.defaultValue(params.getSize(), ImageSize.SMALL);
        return barcodeHandler.generate(voucher.getToken(), size);
    }

    @Override
    public VoucherPackWithIdsVO buy(final BuyVouchersDTO params) throws FrameworkException {
        // Checks the request in a fixed order: DTO validation (required fields, amount range, buy
        // allowed), type enabled for buying, buyer group, per-user open amount, total open amount,
        // per-period amount, and last the confirmation password. Only after every check passes are
        // the payment, the pack and its vouchers created. Any exception thrown along the way stops
        // the buy before the payment exists.
        validate(params);

        // Load and validate the parameters
        final VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());
        checkEnabledForBuying(type);

        final User buyer = conversionHandler.convert(User.class, params.getUser());
        // allowBuying repeats the enabled and allowBuying flags, then applies the type's
        // buy-allowed groups against the buyer's group or its group set.
        if (!allowBuying(type, buyer)) {
            throw new BuyingNotAllowedForUserException();
        }

        // Check max amount per open
        final Currency currency = type.getConfiguration().getCurrency();
        // The pack amount is per voucher, so the checks below compare the total. For example, an
        // amount of 12.50 with count 4 gives a total of 50.00 after rounding to the currency
        // precision. A missing count means one voucher.
        final int count = ObjectHelper.defaultValue(params.getCount(), 1);
        final BigDecimal totalAmount = BigDecimalHelper.round(params.getAmount().multiply(new BigDecimal(count)), currency.getPrecision());
        final BigDecimal maxOpenAmount = type.getMaxOpenAmountPerUser();
        // A null or non-positive maximum disables this check. When it applies, a VOUCHER_BUYING
        // lock keyed by the buyer id is taken before summing, so concurrent buys by the same buyer
        // are checked one after the other.
        if (BigDecimalHelper.isPositive(maxOpenAmount)) {
            lockHandler.lock(LockType.VOUCHER_BUYING, buyer.getId());
            // Sums the per-voucher pack amount over every actually-open voucher this buyer holds
            // of this type. A voucher of a 10.00 pack adds 10.00 for each open voucher. With no
            // rows the sum is null and becomes zero.
            final BigDecimal openAmount = BigDecimalHelper.zeroWhenNull(from(VOUCHER)
                    .where(VOUCHER.pack().type().eq(type),
                            VOUCHER.pack().buyer().eq(buyer),
                            VOUCHER.status.in(VoucherStatus.getActuallyOpenStatuses()))
                    .singleResult(VOUCHER.pack().amount.sum()));
            // Equality is allowed. With a maximum of 100, an open amount of 70 and a new total of
            // 30, the result is exactly 100 and passes. A new total of 40 gives 110 and throws,
            // reporting the current open amount and the maximum.
            if (openAmount.add(totalAmount).compareTo(maxOpenAmount) > 0) {
                // Max amount per open is reached
                final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
                final CurrencyAmountDTO currentCurrencyAmount = ModelHelper.currencyAmount(currencyVO, openAmount);
                final CurrencyAmountDTO maxCurrencyAmount = ModelHelper.currencyAmount(currencyVO, maxOpenAmount);
                throw new BuyingMaxOpenAmountException(currentCurrencyAmount, maxCurrencyAmount);
            }
        }
        // The total open amount over all buyers of the type is checked next. Generated vouchers go
        // through the same check in generate.
        checkMaxTotalOpenAmount(type, totalAmount);

        // Check the max buy of the period
        if (type.isLimitBuyAmountPerPeriod()) {
            // The per-type lock serializes the read, roll forward and update of the type's actual
            // period and cached sum. Without it, two buys could each see the same remaining
            // amount.
            lockHandler.lock(LockType.VOUCHER_TYPE, type.getId());
            final Date now = new Date();

            // Take the actual period of the voucher type
            Date begin = type.getMaxBuyAmountActualPeriod().getBegin();
            // The type stores its current limit window and a cached sum of buys in it. The loop
            // below moves this window forward until it contains now, and then checks the limit
            // once.
            Date end = type.getMaxBuyAmountActualPeriod().getEnd();

            boolean typeChanged = false;
            while (true) {
                // When the stored window has ended, the next one starts 1 ms after its end and
                // takes the configured period length from there. If now lies two periods past the
                // stored end, the loop advances twice before reaching the else branch. The
                // typeChanged flag records that the stored window is stale.
                if (end.before(now)) {
                    // The current period has expired: calculate the new period
                    begin = DateHelper.add(end, TimeField.MILLIS, 1);
                    end = DateHelper.periodStartingAt(type.getMaxBuyAmountPeriod(), begin).getSecond();
                    typeChanged = true;
                } else {
                    // The period is valid: sum the buys on this period and check if the max buy amount is inside this value
                    if (typeChanged) {
                        // A new window invalidates the cached sum. Clearing it forces sumBuys to
                        // recompute from payments dated inside the new window.
                        type.setMaxBuyAmountActualPeriod(new DatePeriod(begin, end));
                        type.setMaxBuyAmountActualSum(null);
                    }
                    // A null cached sum means no value is cached yet. It is computed from the buy
                    // payments of this type's packs in the window, and stored on the type so later
                    // buys in the same window skip the query.
                    BigDecimal sum = type.getMaxBuyAmountActualSum();
                    if (sum == null) {
                        sum = sumBuys(type, type.getMaxBuyAmountActualPeriod());
                        type.setMaxBuyAmountActualSum(sum);
                    }
                    // Example: a maximum per period of 500 with 450 already bought leaves 50. A
                    // new total of 80 exceeds that and throws, with 50 left and the next allowed
                    // time set 1 ms after the window end. If the sum is above the maximum, for
                    // example 520, the negative remainder is reported as zero.
                    final BigDecimal amountLeft = type.getMaxBuyAmountPerPeriod().subtract(sum);
                    if (amountLeft.compareTo(totalAmount) < 0) {
                        // This period has reached the maximum: show an exception containing the date limit the user
                        // can buy again
                        final Date limit = DateHelper.add(end, TimeField.MILLIS, 1);
                        final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
                        final BigDecimal left = BigDecimalHelper.round(BigDecimalHelper.isNegative(amountLeft) ? BigDecimal.ZERO : amountLeft, currency.getPrecision());
                        throw new BuyingMaxAmountReachedForPeriodException(ModelHelper.currencyAmount(currencyVO, left),
                                conversionHandler.toDateTime(limit));
                    } else {
                        // The buy was successful: take note of the new amount
                        type.setMaxBuyAmountActualSum(sum.add(totalAmount));
                        break;
                    }
                }
            }
        }

        // The user is allowed to buy the vouchers. Check the password
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());

        // Make the payment and create the pack
        final Payment buy = paymentService.createForVoucherBuying(type, buyer, totalAmount, params.getCustomValues());
        final VoucherPack pack = createPack(params, buyer, buy);
        return createVouchers(pack, params);
    }

    @Override
    public void cancel(final CancelVouchersDTO params) throws FrameworkException {
        // The password is checked before anything is cancelled. The set collects bought packs so
        // each pack's payment is cancelled once, even when several of its vouchers are listed.
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
        final Set<VoucherPack> packsToBeCanceled = new HashSet<VoucherPack>();
        // Handle a single pack
        final VoucherPack pack = conversionHandler.convert(VoucherPack.class, params.getPack());
        // A bought pack is only cancelled through its payment, and only while that payment is
        // pending authorization. Bought packs with an authorized payment are left as they are.
        if (pack != null && pack.getCreationType() == VoucherCreationType.BOUGHT && pack.getBuy().isPendingAuthorization()) {
            packsToBeCanceled.add(pack);
        } else if (pack != null && pack.getCreationType() == VoucherCreationType.GENERATED) {
            // For generated vouchers, allow canceling all
            final CloseableIterator<Voucher> vouchers = from(VOUCHER).where(VOUCHER.pack().eq(pack), VOUCHER.status.eq(VoucherStatus.OPEN)).iterate(VOUCHER);
            this.processBatch(vouchers, voucher -> doCancel(voucher, false));
        }

        // Handle multiple vouchers
        final Set<Voucher> vouchers = conversionHandler.convertSet(Voucher.class, params.getVouchers());
        // Vouchers of generated packs are cancelled one by one, and doCancel skips any that
        // canCancel rejects. Vouchers of bought packs are not cancelled here; their pack is queued
        // so the pending payment is cancelled below.
        for (final Voucher voucher : vouchers) {
            if (voucher.getPack().getCreationType() == VoucherCreationType.GENERATED) {
                doCancel(voucher, false);
            } else {
                packsToBeCanceled.add(voucher.getPack());
            }
        }

        for (final VoucherPack voucherPack : packsToBeCanceled) {
            // cancelPackPayment does nothing unless the pack has a payment that is still pending
            // authorization.
            cancelPackPayment(voucherPack);
        }
    }

    @Override
    public void changeExpirationDate(final ChangeVoucherExpirationDateDTO params) {
        // The voucher is loaded before the password check. The new date must be present and in the
        // future, and the voucher must be OPEN, EXPIRED or PENDING, or IllegalActionException is
        // thrown.
        final Voucher voucher = conversionHandler.convert(Voucher.class, params.getVoucher());
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());

        // Validate the new expiration date parameter
        final Validator validator = new Validator();
        validator.property(ChangeVoucherExpirationDateDTO.NEW_EXPIRATION_DATE, BankingKeys.Vouchers.NEW_EXPIRATION_DATE).required().futureDate();
        validate(validator, params);

        if (!canChangeExpirationDate(voucher)) {
            throw new IllegalActionException();
        }

        // Set the new expiration date, always at the end of the day
        voucher.setStatus(getInitialStatus(voucher.getPack()));
        // The date is moved to the end of that day in the configured time zone, so the voucher
        // stays redeemable for the whole chosen day. The expiration-notified flag is cleared
        // together with the date change.
        voucher.setExpirationDate(DateHelper.shiftToEnd(toDate(params.getNewExpirationDate()), getSessionData().getConfiguration().getTimeZone()));
        voucher.setExpirationDateComments(params.getExpirationDateComments());
        voucher.setExpirationNotified(false);

        // Notify the buyer that the expiration date has changed
        final User buyer = voucher.getPack().getBuyer();
        // Generated packs have no buyer, so only bought vouchers send this notification.
        if (buyer != null) {
            notificationHandler.user(buyer).account().boughtVoucherExpirationDateChanged(voucher, voucher.getCurrencyAmount(),
                    voucher.getType(), voucher.getPack().getCreationDate(), voucher.getExpirationDate());
        }
    }

    @Override
    public void expire(final Voucher voucher) throws FrameworkException {
        // Only vouchers counted as actually open (OPEN or PENDING, as counted in the pack tally
        // below) can expire. Anything else raises IllegalActionException.
        if (!voucher.getStatus().isActuallyOpen()) {
            throw new IllegalActionException();
        }
        final VoucherPack pack = voucher.getPack();

        // Fire the extension point
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(VoucherExtensionPointEvent.EXPIRE, new ExtensionPointFilter(voucher.getConfiguration()));
        extensionPoints.attribute("voucher", voucher);
        extensionPoints.fireValidated();

        // Change the voucher status to expired
        voucher.setStatus(VoucherStatus.EXPIRED);

        // Notify the admin or the buyer
        if (voucher.hasCustomExpirationDate()) {
            // Notify a single voucher expired
            switch (voucher.getPack().getCreationType()) {
                // A voucher with its own expiration date expires on its own schedule. The
                // notification therefore always reports a count of 1, to the admins for generated
                // packs or to the buyer for bought ones.
                case GENERATED:
                    notificationHandler.admin().generatedVouchersExpired(voucher, voucher.getCurrencyAmount(), 1);
                    break;
                case BOUGHT:
                    notificationHandler.user(pack.getBuyer()).account().boughtVouchersExpired(voucher, voucher.getCurrencyAmount(), 1, pack.getType());
                    break;
            }
        } else {
            // Pack-wide expiry: counts the pack's vouchers that have no own expiration date,
            // grouped by status. Vouchers with their own dates are left out because they expire
            // separately.
            final Map<VoucherStatus, Long> countByStatus = from(VOUCHER)
                    .where(VOUCHER.pack().eq(pack), VOUCHER.expirationDate.isNull())
                    .groupBy(VOUCHER.status)
                    .select(VOUCHER.status, VOUCHER.id.count())
                    .map(VOUCHER.status, VOUCHER.id.count());
            // Statuses absent from the grouped result count as zero. OPEN and PENDING together are
            // the vouchers still alive.
            final int actuallyOpen = ObjectHelper.defaultValue(countByStatus.get(VoucherStatus.OPEN), 0L).intValue() + ObjectHelper.defaultValue(countByStatus.get(VoucherStatus.PENDING), 0L).intValue();
            final int expired = ObjectHelper.defaultValue(countByStatus.get(VoucherStatus.EXPIRED), 0L).intValue();
            // One notice is sent for the whole pack, once none of its pack-dated vouchers is open
            // or pending. For example, with 4 such vouchers, 2 redeemed and 2 expired, the notice
            // reports 2. If one is still OPEN, nothing is sent yet.
            if (actuallyOpen == 0) {
                // No vouchers of the pack remain open
                switch (pack.getCreationType()) {
                    case GENERATED:
                        notificationHandler.admin().generatedVouchersExpired(voucher, voucher.getCurrencyAmount(), expired);
                        break;
                    case BOUGHT:
                        notificationHandler.user(pack.getBuyer()).account().boughtVouchersExpired(voucher, voucher.getCurrencyAmount(), expired, pack.getType());
                        break;
                }
            }
        }

        // The saved event fires after the status and the notifications are in place.
        extensionPoints.fireSaved();
    }

    @Override
    public SerializableInputStream exportToCSV(final VoucherQuery params, final boolean markAsPrinted) {
        File file = null;
        try {
            // The CSV goes to a temporary file, which the returned stream reads from, so large
            // result sets are not held in memory.
            file = File.createTempFile("alnovel-vouchers-", ".csv");
        } catch (final IOException e) {
            throw new UncheckedIOException("Error creating a temporary file", e);
        }
        final FormatterImpl formatter = getFormatter();

        // The writer is opened in try-with-resources and is closed before the file is handed out
        // as a stream. An IOException while writing or closing becomes UncheckedIOException.
        try (CSVWriter csv = new CSVWriter(new PrintWriter(file))) {
            // Write the headers
            csv.writeNext(new String[] {
                    "token",
                    "status",
                    "currency",
                    "amount",
                    "buyer",
                    "creationDate",
                    "expirationDate",
                    "title",
                    "description",
                    "redeemAfterDate",
                    "redeemOnWeekDays"
            });

            // Write the rows
            final CloseableIterator<Voucher> iterator = createQuery(params).iterate(VOUCHER);
            this.processBatch(iterator, voucher -> {
                final VoucherConfiguration configuration = voucher.getConfiguration();
                final VoucherPack pack = voucher.getPack();
                final Currency currency = configuration.getCurrency();
                csv.writeNext(new String[] {
                        MaskHelper.applyMask(configuration.getMask(), voucher.getToken()),
                        voucher.getStatus().name(),
                        currency.getSymbol(),
                        formatter.format(pack.getAmount(), currency.getPrecision()),
                        formatter.formatShort(pack.getBuyer()),
                        formatter.format(pack.getCreationDate()),
                        formatter.format(voucher.getExpirationDate()),
                        formatter.format(pack.getTitle()),
                        formatter.format(pack.getDescription()),
                        formatter.format(pack.getRedeemAfterDate()),
                        formatter.format(pack.getRedeemOnWeekDays())
                });

                // Printed marks are set on the managed entities while iterating, so they are
                // stored along with the rest of the invocation's changes.
                if (markAsPrinted) {
                    // The voucher should be marked as printed during export to CSV
                    voucher.setPrinted(true);
                }
            });
        } catch (final IOException e) {
            throw new UncheckedIOException("Error exporting file to CSV", e);
        }

        return new SerializableInputStream(file);
    }

    @Override
    public Voucher findByToken(final String rawToken) throws FrameworkException {
        // The lookup result is cached per invocation under the raw token. Repeated calls in one
        // invocation, such as the token attempts in generateToken, reuse the first result.
        final String key = "token:" + rawToken;
        final Voucher voucher = InvocationContext.ensure().getAttribute(key, () -> {
            Voucher found = null;
            // Configurations the caller can view or redeem are tried in list order. Each one
            // removes its own mask from the raw token and searches only its own vouchers. The
            // first match ends the loop, so a token that unmasks to a match in several
            // configurations resolves to the earliest one.
            for (final Iterator<VoucherConfiguration> iterator = voucherConfigurationService.listViewOrRedeem().iterator(); iterator.hasNext() && found == null;) {
                VoucherConfiguration configuration = iterator.next();
                final String token = MaskHelper.removeMask(configuration.getMask(), rawToken);
                found = from(VOUCHER).where(VOUCHER.token.eq(token), VOUCHER.pack().type().configuration().eq(configuration)).singleResult(VOUCHER);
            }
            return found;
        });
        // A miss throws EntityNotFoundException with the raw token as given. generateToken relies
        // on this exception to detect a free token, and findForRedeeming relies on it to count
        // failed attempts.
        if (voucher == null) {
            throw new EntityNotFoundException(Voucher.class, rawToken);
        }
        // The access check runs on every call, including when the voucher comes from the cache.
        entityManagerHandler.checkAccess(voucher);
        return voucher;
    }

    @Override
    public VoucherPackWithIdsVO generate(final GenerateVouchersDTO params) throws FrameworkException {
        // Generated packs have no buyer and no payment, so only the total open amount limit
        // applies. Per-user and per-period buy limits do not.
        validate(params);

        // Check max total open type amount
        final VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());
        final Currency currency = type.getConfiguration().getCurrency();
        final int count = ObjectHelper.defaultValue(params.getCount(), 1);
        final BigDecimal totalAmount = BigDecimalHelper.round(params.getAmount().multiply(new BigDecimal(count)), currency.getPrecision());
        checkMaxTotalOpenAmount(type, totalAmount);

        // Check the password if necessary
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());

        // Create the pack
        final VoucherPack pack = createPack(params, null, null);

        // Make the reservation, if needed
        accountService.reserveAmountIfNeeded(pack);

        return createVouchers(pack, params);
    }

    @Override
    public BuyVoucherData getBuyData(final BuyVoucherDataParams params) throws FrameworkException {
        // Validation requires a type that has not expired and a user. The type must then also be
        // enabled and allow buying.
        validate(params);

        final User user = conversionHandler.convert(User.class, params.getUser());
        final VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());
        checkEnabledForBuying(type);

        // The account shown is the buyer's account of the type that the buy transfer type pays
        // from.
        final Account account = accountService.load(user, type.getConfiguration().getBuyType().getFrom());
        final BuyVoucherData data = new BuyVoucherData();
        fill(data, type);
        data.setUser(conversionHandler.convert(UserDetailedVO.class, user));
        data.setType(conversionHandler.convert(VoucherTypeDetailedVO.class, type));
        data.setAccount(accountService.toAccountWithStatus(account, null, null, false));
        data.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());

        // Get the payment type data
        TransferTypeVO ttVO = new TransferTypeVO(type.getConfiguration().getBuyType().getId());
        // Payment type data is requested for a payment from the user to the system, matching the
        // direction of the buy payment.
        final PerformPaymentTypeData paymentTypeData = transactionService.getPaymentTypeData(user, SystemAccountOwner.instance(), ttVO);

        // Check / load the fixed amount
        final BigDecimal fixedAmountTT = paymentTypeData.getFixedAmount();
        final BigDecimal fixedAmountVT = type.getFixedBuyAmount();
        // The type and the transfer type can each fix the amount. When both do, they must match: a
        // type fixed at 10 with a transfer type fixed at 12 raises a validation error naming both
        // amounts. When they match or only one is set, the type's value is preferred, then the
        // transfer type's.
        if (fixedAmountTT != null && fixedAmountVT != null && !fixedAmountTT.equals(fixedAmountVT)) {
            throw new ValidationException(message(BankingKeys.Vouchers.BUY_ERROR_INCONSISTENT_FIXED_AMOUNT,
                    new CurrencyAmount(type.getCurrency(), fixedAmountVT),
                    new CurrencyAmount(type.getCurrency(), fixedAmountTT)));
        }

        data.setMinimumTimeToRedeem(conversionHandler.convert(TimeIntervalDTO.class, type.getMinimumTimeToRedeem()));
        data.setFixedAmount(ObjectHelper.defaultValue(fixedAmountVT, fixedAmountTT));

        // Load the range
        if (type.getMinBuyAmount() != null || type.getMaxBuyAmount() != null) {
            data.setAmountRange(ModelHelper.decimalRange(type.getMinBuyAmount(), type.getMaxBuyAmount()));
        }

        // Load the custom fields of the payment
        data.setCustomFields(paymentTypeData.getCustomFields());

        return data;
    }

    @Override
    public VoucherData getData(final Long id) throws FrameworkException {
        // Voucher data is filled from the pack's copied title and description, not from the
        // current type, so the shown text matches what the voucher was created with.
        final Voucher voucher = find(Voucher.class, id);
        final VoucherConfiguration configuration = voucher.getConfiguration();

        final VoucherData data = new VoucherData();
        final VoucherPack pack = voucher.getPack();
        fill(data, pack);
        data.setVoucher(conversionHandler.convert(VoucherVO.class, voucher));
        final Date redeemAfterDate = pack.getRedeemAfterDate();
        // A pack without a redeem-after date counts as already redeemable.
        data.setRedeemAfterDateReached(redeemAfterDate == null || redeemAfterDate.before(new Date()));
        data.setShowQrCode(configuration.isShowQrCode());
        // canCancel allows OPEN vouchers of generated packs and any PENDING voucher. Expiration
        // can be changed for OPEN, EXPIRED or PENDING vouchers. The confirmation password input is
        // sent only when one of these actions is possible.
        data.setCanCancel(canCancel(voucher));
        data.setCanChangeExpirationDate(canChangeExpirationDate(voucher));
        if (data.isCanCancel() || data.isCanChangeExpirationDate()) {
            data.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());
        }
        // Generated packs have no buy payment, so that field stays empty for them.
        data.setBuy(conversionHandler.convert(PaymentVO.class, pack.getBuy()));

        final Payment redeem = voucher.getRedeem();
        if (redeem != null) {
            data.setRedeem(conversionHandler.convert(PaymentVO.class, redeem));
            data.setRedeemDate(conversionHandler.toDateTime(redeem.getDate()));
        }
        final List<VoucherConfiguration> visibleConfigurations = voucherConfigurationService.listVisible();
        // Only administrators see the configuration, and only when at least one configuration is
        // visible.
        data.setShowConfiguration(isAdmin() && visibleConfigurations.size() > 0);
        return data;
    }

    @Override
    public GenerateVouchersData getGenerateData(final VoucherTypeVO voucherTypeVO) throws FrameworkException {
        // Disabled types are rejected before any data is built.
        final VoucherType type = conversionHandler.convert(VoucherType.class, voucherTypeVO);
        if (!type.isEnabled()) {
            throw new IllegalActionException("The voucher type is disabled");
        }
        // The redeem transfer type's source account type is cast to a system account type. Its
        // account is shown, since generated vouchers are later paid out from that account when
        // redeemed.
        final SystemAccountType accountType = (SystemAccountType) type.getConfiguration().getRedeemType().getFrom();
        final GenerateVouchersDTO dto = new GenerateVouchersDTO();
        dto.setType(conversionHandler.convert(VoucherTypeVO.class, type));
        final GenerateVouchersData data = new GenerateVouchersData();
        fill(data, type);
        data.setDto(dto);
        data.setAccount(accountService.toAccountWithStatus(accountType.getAccount(), null, null, false));
        data.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());
        return data;
    }

    @Override
    public RedeemVoucherData getRedeemData(final RedeemVoucherDataParams params) throws FrameworkException {
        final User redeemer = conversionHandler.convert(User.class, params.getUser());
        // All redeem checks run here (status, expiration, redeem restriction, redeem-after date,
        // week day), so any rejection appears before the confirmation form is shown.
        final Voucher voucher = findForRedeeming(params, redeemer);
        final RedeemVoucherData data = new RedeemVoucherData();
        fill(data, voucher.getPack());
        data.setUser(conversionHandler.convert(UserDetailedVO.class, redeemer));
        data.setType(conversionHandler.convert(VoucherTypeDetailedVO.class, voucher.getType()));
        // The token is returned with the configuration mask applied. The amount is the per-voucher
        // pack amount rounded to the currency precision.
        data.setToken(MaskHelper.applyMask(voucher.getConfiguration().getMask(), voucher.getToken()));
        data.setBuyer(conversionHandler.convert(UserDetailedVO.class, voucher.getPack().getBuyer()));
        data.setAmount(BigDecimalHelper.round(voucher.getPack().getAmount(),
                voucher.getCurrency().getPrecision()));

        // Get the payment type data
        TransferTypeVO ttVO = new TransferTypeVO(voucher.getConfiguration().getRedeemType().getId());
        // Custom fields come from a payment in the system-to-redeemer direction, matching the
        // redeem payment.
        final PerformPaymentTypeData paymentTypeData = transactionService.getPaymentTypeData(SystemAccountOwner.instance(), redeemer, ttVO);

        // Load the custom fields of the payment
        data.setCustomFields(paymentTypeData.getCustomFields());
        return data;
    }

    @Override
    public InitialRedeemVoucherData getRedeemInitialData(final UserLocatorVO userVO) throws FrameworkException {
        final InitialRedeemVoucherData data = new InitialRedeemVoucherData();
        final User user = conversionHandler.convert(User.class, userVO);
        // The product set is chosen by the caller's relation to the user: the user themselves uses
        // member products, an admin uses admin products, a broker of the user uses broker
        // products. Any other caller gets no mask.
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        ProductAccessor productsAccessor = null;
        if (user.equals(sessionData.getLoggedUser())) {
            productsAccessor = products.member();
        } else if (sessionData.isAdmin()) {
            productsAccessor = products.admin();
        } else if (sessionData.isBrokerOf(user)) {
            productsAccessor = products.broker();
        }

        Set<VoucherConfiguration> configurations;
        if (productsAccessor != null) {
            // A mask is set only when every configuration the products allow redeeming shares one
            // mask. With two different masks, or none, the client gets no mask.
            configurations = productsAccessor.getVouchers().keysSet(pv.redeem);
            Set<String> masks = new HashSet<String>();
            for (VoucherConfiguration voucherConfiguration : configurations) {
                masks.add(voucherConfiguration.getMask());
            }
            if (masks.size() == 1) {
                data.setMask(CollectionHelper.first(masks));
            }
        }

        data.setUser(conversionHandler.convert(UserDetailedVO.class, user));
        return data;
    }

    @Override
    public VouchersSearchData getSearchData(VoucherSearchContext context, final UserLocatorVO locator) throws FrameworkException {
        // A null context means GENERAL. In GENERAL mode the search is not tied to a user.
        // Otherwise the given user is used, or the logged user when no locator is given.
        if (context == null) {
            context = VoucherSearchContext.GENERAL;
        }
        final VouchersSearchData data = new VouchersSearchData();
        User user;
        if (context == VoucherSearchContext.GENERAL) {
            user = null;
        } else if (locator == null) {
            user = getLoggedUser();
        } else {
            user = conversionHandler.convert(User.class, locator);
        }

        // Set the types that the user can redeem at this time (and that exist for the visible/redeemable configurations)
        final List<VoucherConfiguration> configurations = resolveConfigurations(user);
        final List<VoucherType> types = voucherTypeService.listEnabledByConfiguration(configurations, context == VoucherSearchContext.BOUGHT ? true : null);
        data.setTypes(conversionHandler.convertList(VoucherTypeVO.class, types));
        data.setMask(resolveMask(configurations));

        // Load the operators
        if (context == VoucherSearchContext.REDEEMED && user != null) {
            if (productsHandler.getAccessor(user).member().hasPermission(Permission.MY_OPERATORS_ENABLE)
                    && permission(user).my(Permission.MY_OPERATORS_ENABLE).user(Permission.USER_OPERATORS_VIEW).granted()) {
                data.setOperators(conversionHandler.convertList(OperatorVO.class, operatorService.list(user)));
            }
        }

        // Group filters are offered only to admins in the general context, ordered by hierarchy.
        if (isAdmin() && context == VoucherSearchContext.GENERAL) {
            // Set the possible user groups
            final Set<BasicGroup> accessibleGroups = groupsHandler.getAccessibleBasicUserGroups();
            data.setUserGroups(groupsHandler.sortHierarchy(accessibleGroups));
        }

        // Load the query
        final VoucherQuery query = QueryHelper.newQuery(VoucherQuery.class);
        // Each context gets its default order and party filter: general by newest creation, bought
        // by the buyer with latest expiration first, redeemed by the redeemer with latest redeem
        // first.
        if (context == VoucherSearchContext.GENERAL) {
            query.setOrderBy(VoucherOrderBy.CREATION_DATE_DESC);
        } else if (context == VoucherSearchContext.BOUGHT) {
            query.setBuyer(user == null ? null : new UserVO(user.getId()));
            query.setOrderBy(VoucherOrderBy.EXPIRATION_DATE_DESC);
        } else {
            query.setRedeemer(user == null ? null : new UserVO(user.getId()));
            query.setOrderBy(VoucherOrderBy.REDEEM_DATE_DESC);
        }
        data.setQuery(query);
        return data;
    }

    @Override
    public Consumer<Payment> getTransactionAuthorizationHandler(final AuthorizationAction action) {
        // The returned consumer is applied to a payment whose authorization changed. It walks
        // every non-cancelled voucher of the packs bought with that payment, in batches.
        return new Consumer<Payment>() {
            @Override
            public void accept(final Payment payment) {
                final CloseableIterator<Voucher> vouchers = from(VOUCHER).where(VOUCHER.pack().buy().eq(payment), VOUCHER.status.ne(VoucherStatus.CANCELED)).iterate(VOUCHER);
                processBatch(vouchers, voucher -> {
                    switch (action) {
                        // AUTHORIZED turns PENDING vouchers into OPEN. A voucher that left
                        // PENDING, for instance one expired while pending, makes the whole
                        // handling fail with a validation error.
                        case AUTHORIZED:
                            // Only pending vouchers can be opened. Otherwise (e.g. the voucher has expired) the authorization fails
                            if (voucher.getStatus() == VoucherStatus.PENDING) {
                                voucher.setStatus(VoucherStatus.OPEN);
                            } else {
                                throw new ValidationException(message(BankingKeys.Vouchers.ERROR_VOUCHER_EXPIRED_WHEN_AUTHORIZED));
                            }
                            break;
                        case DENIED:
                        case CANCELED:
                            // Denied or cancelled authorizations cancel the vouchers with
                            // forceCancel true, skipping canCancel.
                            doCancel(voucher, true);
                            break;
                        default:
                            break;
                    }
                });
            }
        };
    }

    @Override
    public boolean isOnlyOwnRedeems() {
        final SessionData sessionData = getSessionData();
        // Only restricted operators get an answer other than false. For them the result is the
        // operator group's redeemVouchers flag.
        if (sessionData.isRestrictedOperator()) {
            final Operator operator = sessionData.getLoggedOperator();
            final OperatorGroup group = operator.getGroup();
            return group.isRedeemVouchers();
        }
        return false;
    }

    @Override
    public List<VoucherTypeDetailedVO> listTypesForBuy(final UserLocatorVO forUserVO) throws FrameworkException {
        final User user = conversionHandler.convert(User.class, forUserVO);
        // A user that cannot be resolved yields an empty list instead of an error.
        if (user == null) {
            return Collections.emptyList();
        }
        // A configuration qualifies only if the user's member products enable it and the caller's
        // products allow buying it. Callers acting on themselves use member products, brokers
        // broker products, everyone else admin products.
        final Set<VoucherConfiguration> enabledConfigurations = productsHandler.getAccessor(user).member().getVouchers().keysSet(pmv.enable);
        final SessionData sessionData = getSessionData();
        ProductAccessor product;
        if (user.equals(sessionData.getLoggedUser())) {
            product = sessionData.getProducts().member();
        } else if (sessionData.isBroker()) {
            product = sessionData.getProducts().broker();
        } else {
            product = sessionData.getProducts().admin();
        }
        final Set<VoucherConfiguration> buyConfigurations = product.getVouchers().keysSet(pv.buy);
        final Collection<VoucherConfiguration> allowedConfigurations = CollectionUtils.intersection(enabledConfigurations, buyConfigurations);
        final List<VoucherType> types = voucherTypeService.listEnabledByConfiguration(allowedConfigurations, true);
        // listEnabledByConfiguration already keeps only types that allow buying. isBuyAllowed then
        // drops types past their buy-until date or whose current period limit is used up.
        types.removeIf(type -> !isBuyAllowed(type));
        return conversionHandler.convertList(VoucherTypeDetailedVO.class, types);
    }

    @Override
    public List<VoucherTypeDetailedVO> listTypesForGenerate() throws FrameworkException {
        // Types come from the configurations that the admin products allow generating, without a
        // buying filter.
        final Set<VoucherConfiguration> configurations = getProducts().admin().getVouchers().keysSet(pav.generate);
        final List<VoucherType> types = voucherTypeService.listEnabledByConfiguration(configurations, null);
        return conversionHandler.convertList(VoucherTypeDetailedVO.class, types);
    }

    @Override
    public VoucherVO loadByToken(final String token) throws FrameworkException {
        // Determine the mask to remove
        final SessionData sessionData = getSessionData();
        User user = null;
        // If an user is given, a restriction process should be applied. Otherwise, it means we're an admin with global view
        if (!sessionData.isUserManager()) {
            user = sessionData.getLoggedUser();
        }
        final List<VoucherConfiguration> configurations = resolveConfigurations(user);
        final String mask = resolveMask(configurations);

        // Resolve the unmasked the token
        final String unmasked = MaskHelper.removeMask(mask, token);
        final String key = "token:" + unmasked;
        // Load the voucher using a cached version to avoid accessing again
        final Voucher voucher = InvocationContext.ensure().getAttribute(key, () -> performLoadByToken(unmasked));
        if (voucher == null) {
            throw new EntityNotFoundException(Voucher.class, token);
        }
        return conversionHandler.convert(VoucherVO.class, voucher);
    }

    @Override
    public void notifyAboutToExpire(final Voucher voucher) throws FrameworkException {
        // A voucher with its own expiration date is announced alone, with a count of 1.
        if (voucher.hasCustomExpirationDate()) {
            // Notify a single voucher about to expire
            switch (voucher.getPack().getCreationType()) {
                case GENERATED:
                    notificationHandler.admin().generatedVouchersAboutToExpire(voucher, voucher.getCurrencyAmount(), 1, voucher.getExpirationDate(), voucher.getPack().getCreationDate());
                    break;
                case BOUGHT:
                    notificationHandler.user(voucher.getPack().getBuyer()).account().boughtVouchersAboutToExpire(voucher, voucher.getCurrencyAmount(), 1, voucher.getPack().getType(),
                            voucher.getExpirationDate(), voucher.getPack().getCreationDate());
                    break;
            }
        } else {
            // Notify all the vouchers of the pack about to expire
            final int numberOfVouchers = from(VOUCHER).where(
                    VOUCHER.pack().eq(voucher.getPack()),
                    VOUCHER.status.in(VoucherStatus.getActuallyOpenStatuses()),
                    VOUCHER.expirationDate.isNull()).count();
            if (numberOfVouchers > 0) {
                switch (voucher.getPack().getCreationType()) {
                    case GENERATED:
                        notificationHandler.admin().generatedVouchersAboutToExpire(voucher, voucher.getCurrencyAmount(), numberOfVouchers, voucher.getExpirationDate(),
                                voucher.getPack().getCreationDate());
                        break;
                    case BOUGHT:
                        notificationHandler.user(voucher.getPack().getBuyer()).account().boughtVouchersAboutToExpire(voucher, voucher.getCurrencyAmount(), numberOfVouchers,
                                voucher.getPack().getType(), voucher.getExpirationDate(), voucher.getPack().getCreationDate());
                        break;
                }
            }
        }
    }

    @Override
    public SerializableInputStream print(final Long id) throws FrameworkException {
        final Voucher voucher = find(Voucher.class, id);
        // A single voucher is wrapped in a one-element iterator so the same report path is used,
        // and it is always marked as printed.
        CloseableIterator<Voucher> data = new SingletonCloseableIterator<Voucher>(voucher);
        return print(data, true);
    }

    @Override
    public SerializableInputStream printAll(final VoucherQuery query, final boolean markAsPrinted) throws FrameworkException {
        // Bulk printing uses the search query, so its filters and order apply. Marking as printed
        // is optional here.
        final CloseableIterator<Voucher> data = createQuery(query).iterate(VOUCHER);
        return print(data, markAsPrinted);
    }

    @Override
    public RedeemVoucherResult redeem(final RedeemVoucherDTO params) throws FrameworkException {
        final User redeemer = conversionHandler.convert(User.class, params.getUser());
        // findForRedeeming throws for every rejected case, so the steps below run only for an
        // open, unexpired, allowed voucher on an allowed day.
        final Voucher voucher = findForRedeeming(params, redeemer);

        // Fire the extension point
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(VoucherExtensionPointEvent.REDEEM, new ExtensionPointFilter(voucher.getConfiguration()));
        extensionPoints.attribute("voucher", voucher);
        extensionPoints.fireValidated();

        // Find out the payment destination
        User paymentDestination = null;
        // The destination depends on the type: the redeemer, or the fixed user configured on the
        // type. For any other destination value it stays null when passed to the payment service.
        switch (voucher.getType().getPaymentDestination()) {
            case REDEEMER:
                paymentDestination = redeemer;
                break;
            case FIXED_USER:
                paymentDestination = voucher.getType().getPaymentDestinationUser();
                break;
        }
        // Un-reserve the amount if needed, perform the payment and store the voucher redeem details
        accountService.dereserveAmountIfNeeded(voucher);
        final Payment redeem = paymentService.createForVoucherRedeeming(voucher, paymentDestination, params.getCustomValues());
        voucher.setRedeem(redeem);
        // The redeemer is the user receiving the redeem, and redeemBy is whoever is logged in
        // performing it. The two differ when an admin, broker or operator redeems for someone
        // else. Search filters on both.
        voucher.setRedeemer(redeemer);

        voucher.setRedeemBy(getLoggedBasicUser());
        voucher.setStatus(VoucherStatus.REDEEMED);

        extensionPoints.fireSaved();

        final RedeemVoucherResult result = new RedeemVoucherResult();
        result.setVoucherId(voucher.getId());
        result.setRedeemId(redeem.getId());
        return result;
    }

    @Override
    public Page<VoucherVO> search(final VoucherQuery params) throws FrameworkException {
        // The same query builder serves search, export, printing and the summary, so its filters
        // apply everywhere.
        final DBQuery<?> query = createQuery(params);
        return query.page(VoucherVO.class, params, VOUCHER);
    }

    @Override
    public VouchersResultsWithSummaryVO searchWithSummary(final VoucherQuery params) throws FrameworkException {
        final DBQuery<?> query = createQuery(params);
        final VouchersResultsWithSummaryVO result = new VouchersResultsWithSummaryVO();
        // The page is read before the query is changed for the summary below.
        result.setVouchers(query.page(VoucherVO.class, params, VOUCHER));

        // Check the currencies
        final Set<Currency> currencies = new HashSet<Currency>();
        // Currencies are taken from the type filter when given, otherwise from the configuration
        // filter. With neither filter the set stays empty and no summary is produced.
        if (CollectionHelper.isNotEmpty(params.getTypes())) {
            final Set<VoucherType> types = conversionHandler.convertSet(VoucherType.class, params.getTypes());
            for (VoucherType type : types) {
                currencies.add(type.getConfiguration().getCurrency());
            }
        } else {
            final Set<VoucherConfiguration> configurations = conversionHandler.convertSet(VoucherConfiguration.class, params.getConfigurations());
            for (VoucherConfiguration configuration : configurations) {
                currencies.add(configuration.getCurrency());
            }
        }

        // A summary is computed only when every filtered voucher uses one currency, since amounts
        // in different currencies can't be added.
        if (currencies.size() == 1) {
            // All vouchers have the same currency, so show the summary
            final Currency currency = CollectionHelper.first(currencies);
            final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);

            final NumberExpression<Long> count = VOUCHER.id.count();
            final NumberExpression<BigDecimal> amount = VOUCHER.pack().amount.sum();
            // The query is reused for the summary. Ordering is cleared and paging reset so the
            // grouping covers every matching voucher, not just the current page.
            query.getMetadata().clearOrderBy();
            final List<Tuple> tuples = query
                    .offset(0)
                    .limit(Long.MAX_VALUE)
                    .groupBy(VOUCHER.status)
                    .list(VOUCHER.status, count, amount);
            final Map<VoucherStatus, AmountSummaryVO> summary = new EnumMap<VoucherStatus, AmountSummaryVO>(VoucherStatus.class);
            for (Tuple tuple : tuples) {
                final VoucherStatus status = tuple.get(VOUCHER.status);
                final int ct = tuple.get(count).intValue();
                final BigDecimal am = BigDecimalHelper.zeroWhenNull(tuple.get(amount));
                // The average is the summed per-voucher amount divided by the count, at the
                // currency precision. Example: 4 vouchers totalling 90 average 22.50. A zero count
                // gives zero instead of dividing.
                final BigDecimal avg = BigDecimalHelper.round(ct == 0 ? BigDecimal.ZERO : am.divide(new BigDecimal(ct), BigDecimalHelper.MATH_CONTEXT), currency.getPrecision());
                final AmountSummaryVO amountSummary = ModelHelper.amountSummary(am, avg, ct, currencyVO);
                summary.put(status, amountSummary);
            }
            // If statuses weren't filtered, add all the ones that weren't returned with a zero count. This would mean there just isn't anything with that status
            final Collection<VoucherStatus> needsStatuses;
            // Without a status filter every status gets an entry, with zero values for statuses
            // with no vouchers. With a filter, only the requested statuses are added.
            if (CollectionHelper.isEmpty(params.getStatuses())) {
                needsStatuses = Arrays.asList(VoucherStatus.values());
            } else {
                needsStatuses = params.getStatuses();
            }
            for (VoucherStatus status : needsStatuses) {
                if (!summary.containsKey(status)) {
                    AmountSummaryVO amountSummary = ModelHelper.amountSummary(BigDecimal.ZERO, BigDecimal.ZERO, 0, currencyVO);
                    summary.put(status, amountSummary);
                }
            }
            result.setSummary(summary);
        }
        return result;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the join paths from voucher and from pack to the currency's network.
        networkPathRegistry.register(VOUCHER.pack().type().configuration().currency().network());
        networkPathRegistry.register(VOUCHER_PACK.type().configuration().currency().network());
    }

    /**
     * Checks whether the given type allows buying by the given buyer
     */
    private boolean allowBuying(final VoucherType type, final User buyer) {
        // An empty set of allowed groups means any group may buy. Otherwise the buyer's group, or
        // the group set of a user group, must be listed.
        if (!type.isEnabled() || !type.isAllowBuying()) {
            return false;
        }
        final Set<BasicGroup> allowedGroups = type.getBuyAllowedGroups();
        if (CollectionHelper.isNotEmpty(allowedGroups)) {
            final Group group = buyer.getGroup();
            final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
            if (!(allowedGroups.contains(group) || allowedGroups.contains(groupSet))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whether the voucher can be cancelled
     */
    private boolean canCancel(final Voucher voucher) {
        // PENDING vouchers can be cancelled whatever their origin. OPEN ones only when generated;
        // bought open vouchers are refused here.
        if ((voucher.getStatus() == VoucherStatus.OPEN && voucher.getPack().getCreationType() == VoucherCreationType.GENERATED)
                || voucher.getStatus() == VoucherStatus.PENDING) {
            return true;
        }
        return false;
    }

    /**
     * Cancel the payment of the given pack
     */
    private void cancelPackPayment(final VoucherPack pack) {
        final Payment payment = pack.getBuy();
        // Packs without a buy payment (generated) or with an already decided authorization are
        // skipped.
        if (payment != null && payment.isPendingAuthorization()) {
            transactionAuthorizationService.cancel(payment, message(BankingKeys.Vouchers.PAYMENT_CANCELED_BY_VOUCHER));
        }
    }

    /**
     * Returns whether the voucher expiration date can be changed or not
     */
    private boolean canChangeExpirationDate(final Voucher voucher) {
        // Redeemed and cancelled vouchers keep their dates. Expired ones may get a new date, which
        // reopens them in changeExpirationDate.
        return ObjectHelper.isOneOf(voucher.getStatus(), VoucherStatus.OPEN, VoucherStatus.EXPIRED, VoucherStatus.PENDING);
    }

    /**
     * Checks that the given type is enabled for buying, otherwise throws {@link IllegalActionException}
     */
    private void checkEnabledForBuying(final VoucherType type) {
        // Both the enabled flag and the allowBuying flag must be set, otherwise
        // IllegalActionException is thrown.
        if (type.isEnabled() && type.isAllowBuying()) {
            // Valid type
        } else {
            throw new IllegalActionException("This voucher type doesn't allow buying");
        }
    }

    /**
     * Checks that this can be generated without surpassing the maximum total open amount allowed
     */
    private void checkMaxTotalOpenAmount(final VoucherType type, final BigDecimal newAmount) {
        // A null or non-positive maximum disables the check. Otherwise the type is locked and the
        // per-voucher amounts of all its actually-open vouchers are summed. Example: a maximum of
        // 1000 with 950 open rejects a new total of 100 but accepts 50.
        final BigDecimal maxOpenAmount = type.getMaxTotalOpenAmount();
        if (BigDecimalHelper.isPositive(maxOpenAmount)) {
            lockHandler.lock(LockType.VOUCHER_TYPE, type.getId());
            final BigDecimal openAmount = BigDecimalHelper.zeroWhenNull(from(VOUCHER)
                    .where(VOUCHER.pack().type().eq(type), VOUCHER.status.in(VoucherStatus.getActuallyOpenStatuses()))
                    .singleResult(VOUCHER.pack().amount.sum()));
            if (openAmount.add(newAmount).compareTo(maxOpenAmount) > 0) {
                final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, type.getConfiguration().getCurrency());
                final CurrencyAmountDTO currentCurrencyAmount = ModelHelper.currencyAmount(currencyVO, openAmount);
                final CurrencyAmountDTO maxCurrencyAmount = ModelHelper.currencyAmount(currencyVO, maxOpenAmount);
                throw new MaxTotalOpenAmountException(currentCurrencyAmount, maxCurrencyAmount);
            }
        }
    }

    /**
     * Creates and persists a new pack for the given parameters
     */
    private VoucherPack createPack(final CreateVouchersDTO params, final User buyer, final Payment buy) {
        final SessionData sessionData = getSessionData();
        // The type is converted again from the DTO and checked for being enabled.
        final VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());

        if (!type.isEnabled()) {
            throw new IllegalActionException("The voucher type is disabled");
        }
        // When the voucher type got the minimum time to redeem, the pack can be always redeemed after this time
        final Date creationDate = new Date();
        final TimeInterval minTimeToRedeem = type.getMinimumTimeToRedeem();
        Date redeemAfterDate;
        // Without a valid minimum time, vouchers can be redeemed from creation. Otherwise they can
        // be redeemed from creation plus the interval.
        if (minTimeToRedeem != null && minTimeToRedeem.isValid()) {
            // When the interval is not at hours, set as begin of day to avoid minor errors, such as 1 minute and differences
            // at the daylight saving time configuration
            redeemAfterDate = DateHelper.add(creationDate, minTimeToRedeem);
            // For TimeField values ordered after HOURS, the redeem moment is moved to the start of
            // that day in the configured time zone. Hour intervals keep the exact time.
            if (minTimeToRedeem.getField().compareTo(TimeField.HOURS) > 0) {
                redeemAfterDate = DateHelper.shiftToBegin(redeemAfterDate, sessionData.getConfiguration().getTimeZone());
            }
        } else {
            redeemAfterDate = creationDate;
        }
        final VoucherPack pack = new VoucherPack();

        // Populate a pack with the type information. But keep current type, title and description in case they're changed later
        pack.setType(type);
        pack.setTitle(type.getVoucherTitle());
        pack.setDescription(type.getVoucherDescription());
        pack.setRedeemOnWeekDays(type.getRedeemOnWeekDays());
        pack.setCreationDate(creationDate);
        pack.setRedeemAfterDate(redeemAfterDate);
        // The pack's expiration is fixed at creation from the type: the fixed date, or now plus
        // the interval.
        pack.setExpirationDate(expiration(type));
        pack.setBy(getLoggedUser());
        pack.setBuyer(buyer);
        pack.setBuy(buy);
        // The creation type follows from the payment alone: no payment means GENERATED.
        // createQuery filters the same distinction by buyer presence.
        pack.setCreationType(buy == null ? VoucherCreationType.GENERATED : VoucherCreationType.BOUGHT);
        pack.setCount(ObjectHelper.defaultValue(params.getCount(), 1));
        // The amount is stored per voucher. The total paid or reserved is this amount times the
        // count.
        pack.setAmount(params.getAmount());
        persist(pack);
        return pack;
    }

    /**
     * Creates the data query based on the query parameters
     */
    private DBQuery<?> createQuery(final VoucherQuery params) {
        // Each filter below is added with AND, and only when its parameter is given. Empty sets
        // and null values add no condition.
        final DBQuery<?> query = from(VOUCHER);

        // Filter the configurations
        final Set<VoucherConfiguration> configurations = conversionHandler.convertSet(VoucherConfiguration.class, params.getConfigurations());
        if (!configurations.isEmpty()) {
            query.where(VOUCHER.pack().type().configuration().in(configurations));
        }

        // Filter the types
        final Set<VoucherType> types = conversionHandler.convertSet(VoucherType.class, params.getTypes());
        if (!types.isEmpty()) {
            query.where(VOUCHER.pack().type().in(types));
        }

        // Filter them by packs
        final Set<VoucherPack> packs = conversionHandler.convertSet(VoucherPack.class, params.getPacks());
        if (!packs.isEmpty()) {
            query.where(VOUCHER.pack().in(packs));
        }

        // Filter statuses
        if (CollectionHelper.isNotEmpty(params.getStatuses())) {
            query.where(VOUCHER.status.in(params.getStatuses()));
        }

        // Filter by token. Remove the mask, if possible
        String token = StringHelper.trimToNull(params.getToken());
        // The token may come masked. The mask is taken from the filtered configurations, or from
        // all visible ones when none are filtered. When those configurations don't share one mask,
        // the mask is null. A token that is empty after unmasking adds no filter.
        if (token != null) {
            final String mask;
            if (configurations.isEmpty()) {
                mask = resolveMask(resolveConfigurations(null));
            } else {
                mask = resolveMask(configurations);
            }
            token = StringHelper.trimToNull(MaskHelper.removeMask(mask, token));
            if (token != null) {
                query.where(VOUCHER.token.eq(token));
            }
        }

        // Filter by printed
        if (params.getPrinted() != null) {
            query.where(VOUCHER.printed.eq(params.getPrinted()));
        }

        // Filter by creation type
        final VoucherCreationType creationType = params.getCreationType();
        // Creation type is filtered through the buyer's presence, not a stored column: bought
        // packs have a buyer, generated ones don't.
        if (creationType == VoucherCreationType.BOUGHT) {
            query.where(VOUCHER.pack().buyer().isNotNull());
        } else if (creationType == VoucherCreationType.GENERATED) {
            query.where(VOUCHER.pack().buyer().isNull());
        }

        // Filter by the different periods
        if (QueryHelper.useParameter(params.getCreationPeriod())) {
            DatePeriod creationPeriod = conversionHandler.convert(DatePeriod.class, params.getCreationPeriod());
            query.where(VOUCHER.pack().creationDate.period(creationPeriod));
        }
        if (QueryHelper.useParameter(params.getExpirationPeriod())) {
            DatePeriod expirationPeriod = conversionHandler.convert(DatePeriod.class, params.getExpirationPeriod());
            // A voucher's own expiration date wins when set. Otherwise the pack's date is matched,
            // so vouchers that changed their date are found by the new date.
            query.where(
                    VOUCHER.expirationDate.isNotNull().and(VOUCHER.expirationDate.period(expirationPeriod))
                            .or(VOUCHER.expirationDate.isNull().and(VOUCHER.pack().expirationDate.period(expirationPeriod))));
        }
        if (QueryHelper.useParameter(params.getRedeemPeriod())) {
            DatePeriod redeemPeriod = conversionHandler.convert(DatePeriod.class, params.getRedeemPeriod());
            query.where(VOUCHER.redeem().date.period(redeemPeriod));
        }
        if (QueryHelper.useParameter(params.getAmountRange())) {
            DecimalRange amountRange = conversionHandler.convert(DecimalRange.class, params.getAmountRange());
            query.where(VOUCHER.pack().amount.range(amountRange));
        }

        // Filter the buyer
        final Set<Group> buyerGroups = groupsHandler.flattenVOs(params.getBuyerGroups());
        if (CollectionHelper.isNotEmpty(buyerGroups)) {
            query.where(VOUCHER.pack().buyer().group().in(buyerGroups));
        }
        final User buyer = conversionHandler.convert(User.class, params.getBuyer());
        if (buyer != null) {
            query.where(VOUCHER.pack().buyer().eq(buyer));
        }
        final User buyerBroker = conversionHandler.convert(User.class, params.getBuyerBroker());
        if (buyerBroker != null) {
            query.where(VOUCHER.pack().buyer().brokers.contains(buyerBroker));
        }

        // Filter the redeemer
        final Set<Group> redeemerGroups = groupsHandler.flattenVOs(params.getRedeemerGroups());
        if (CollectionHelper.isNotEmpty(redeemerGroups)) {
            query.where(VOUCHER.redeem().toUser().group().in(redeemerGroups));
        }
        final User redeemer = conversionHandler.convert(User.class, params.getRedeemer());
        if (redeemer != null) {
            query.where(VOUCHER.redeemer().eq(redeemer));
        }
        final BasicUser redeemBy = conversionHandler.convert(BasicUser.class, params.getRedeemBy());
        if (redeemBy != null) {
            query.where(VOUCHER.redeemBy().eq(redeemBy));
        }
        final User redeemerBroker = conversionHandler.convert(User.class, params.getRedeemerBroker());
        if (redeemerBroker != null) {
            query.where(VOUCHER.redeem().toUser().brokers.contains(redeemerBroker));
        }

        // Every order uses the type name as the last tie-breaker. Redeem orders put unredeemed
        // vouchers last in both directions, then sort by pack expiration.
        final VoucherOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), VoucherOrderBy.CREATION_DATE_DESC);
        switch (orderBy) {
            case CREATION_DATE_DESC:
                query.orderBy(VOUCHER.pack().creationDate.desc(), VOUCHER.pack().type().name.asc());
                break;
            case CREATION_DATE_ASC:
                query.orderBy(VOUCHER.pack().creationDate.asc(), VOUCHER.pack().type().name.asc());
                break;
            case EXPIRATION_DATE_DESC:
                query.orderBy(VOUCHER.pack().expirationDate.desc(), VOUCHER.pack().type().name.asc());
                break;
            case EXPIRATION_DATE_ASC:
                query.orderBy(VOUCHER.pack().expirationDate.asc(), VOUCHER.pack().type().name.asc());
                break;
            case REDEEM_DATE_DESC:
                query.orderBy(VOUCHER.redeem().date.desc().nullsLast(), VOUCHER.pack().expirationDate.desc(), VOUCHER.pack().type().name.asc());
                break;
            case REDEEM_DATE_ASC:
                query.orderBy(VOUCHER.redeem().date.asc().nullsLast(), VOUCHER.pack().expirationDate.asc(), VOUCHER.pack().type().name.asc());
                break;
        }

        return query;
    }

    /**
     * Creates the vouchers for a pack
     */
    private VoucherPackWithIdsVO createVouchers(final VoucherPack pack, final CreateVouchersDTO params) {
        // A missing count means one voucher. The list keeps the entities so their ids can be
        // returned.
        final int count = ObjectHelper.defaultValue(pack.getCount(), 1);
        final List<Voucher> vouchers = new ArrayList<Voucher>(count);
        // The event is BUY or GENERATE according to the pack, and is filtered by the pack's
        // configuration.
        final ExtensionPointEvent event = pack.getCreationType() == VoucherCreationType.BOUGHT ? VoucherExtensionPointEvent.BUY : VoucherExtensionPointEvent.GENERATE;
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(event, new ExtensionPointFilter(pack.getConfiguration()));
        for (int i = 0; i < count; i++) {
            // Each voucher starts as a conversion of the pack and is then tied to it. Its
            // expiration date is cleared so the pack's date applies until changed. The status
            // follows the pack's buy authorization.
            final Voucher voucher = conversionHandler.convert(Voucher.class, pack);
            voucher.setPack(pack);
            voucher.setExpirationDate(null);
            voucher.setStatus(getInitialStatus(pack));
            // Each token is checked against existing vouchers before use. Tokens generated earlier
            // in this loop are persisted first, so they count too.
            voucher.setToken(generateToken(pack.getType()));
            vouchers.add(voucher);

            // Fire the extension point
            extensionPoints.attribute("voucher", voucher);
            extensionPoints.fireValidated();

            // After fired, persist it
            entityManagerHandler.persist(voucher);

            // Fire the extension point again
            extensionPoints.fireSaved();
        }
        final VoucherPackWithIdsVO vo = conversionHandler.convert(VoucherPackWithIdsVO.class, pack);
        // The returned value has the pack data plus the ids of the vouchers just created.
        vo.setVoucherIds(SimpleEntity.getUniqueIds(vouchers));
        return vo;
    }

    /**
     * Try to cancel the given voucher. If it was not cancelled by some reason, return false
     */
    private boolean doCancel(final Voucher voucher, final boolean forceCancel) {
        // When not forced, a voucher that canCancel rejects is skipped with false and no event
        // fires. Forced calls come from payment authorization denial or cancellation.
        if (!forceCancel && !canCancel(voucher)) {
            return false;
        }
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(VoucherExtensionPointEvent.CANCEL, new ExtensionPointFilter(voucher.getConfiguration()));
        extensionPoints.attribute("voucher", voucher);
        extensionPoints.fireValidated();

        // Un-reserve the amount if needed, and set the status as canceled
        accountService.dereserveAmountIfNeeded(voucher);
        voucher.setStatus(VoucherStatus.CANCELED);

        extensionPoints.fireSaved();
        return true;
    }

    /**
     * Returns the expiration date of a voucher. This is calculated based on the type expiration
     */
    private Date expiration(final VoucherType type) {
        // With an interval, an interval in hours gives exactly now plus the interval. Any other
        // field moves the result to the end of that day in the configured time zone, so the
        // voucher lasts through its last day.
        if (type.getExpirationType() == VoucherExpirationType.FIXED_DATE) {
            return type.getExpirationDate();
        } else {
            final Date expiration = DateHelper.add(new Date(), type.getExpirationInterval());
            return type.getExpirationInterval().getField().equals(TimeField.HOURS) ? expiration : DateHelper.shiftToEnd(expiration, getSessionData().getConfiguration().getTimeZone());
        }
    }

    /**
     * Fills the basic voucher data using the given pack
     */
    private void fill(final BasicVoucherData data, final VoucherPack pack) {
        // Title and description come from the pack's copy, so data for existing vouchers ignores
        // later edits to the type.
        data.setTitle(pack.getTitle());
        data.setDescription(pack.getDescription());
        if (!(data instanceof VoucherData)) {
            // When called from VoucherData, the voucher itself is used to fill the type
            data.setType(conversionHandler.convert(VoucherTypeDetailedVO.class, pack.getType()));
        }
    }

    /**
     * Fills the basic voucher data using the given type
     */
    private void fill(final BasicVoucherData data, final VoucherType type) {
        // Used before any pack exists (buy and generate forms), so the type's current title and
        // description are shown.
        data.setTitle(type.getVoucherTitle());
        data.setDescription(type.getVoucherDescription());
        if (!(data instanceof VoucherData)) {
            // When called from VoucherData, the voucher itself is used to fill the type
            data.setType(conversionHandler.convert(VoucherTypeDetailedVO.class, type));
        }
    }

    /**
     * Finds and validates a voucher for the given redeemer
     */
    private Voucher findForRedeeming(final RedeemVoucherDataParams params, final User redeemer) {
        // Validate the token
        final Validator validator = new Validator();
        // A missing token is reported as a validation error before any lookup.
        validator.property(RedeemVoucherDataParams.TOKEN, BankingKeys.Vouchers.TOKEN).required();
        validate(validator, params);

        // Checks the voucher pack is available for initial redeem
        final Date now = new Date();
        Voucher voucher;
        final String token = params.getToken();
        try {
            // Try to get the voucher from the attributes or load it
            voucher = ObjectHelper.defaultValue((Voucher) params.getAttribute("voucher"), findByToken(token));
        } catch (final EntityNotFoundException e) {
            // Use the login service to know if the voucher login failure should be audited
            final User loggedUser = getLoggedUser();
            // Failures are recorded only for a logged user. When the login service reports the
            // tenth failed attempt as blocking, the blocked error replaces the not-found one.
            // Anonymous callers always get the original exception.
            if (loggedUser != null) {
                boolean isBlocked = loginService.recordUserActionFailure(FailedAction.FAILED_VOUCHER_REDEEM, MAX_ATTEMPTS_TO_REDEEM, UserAlertType.MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED);
                if (isBlocked) {
                    throw new RedeemingUserBlockedException();
                }
            }
            throw e;
        }

        final VoucherType type = voucher.getType();
        final VoucherPack pack = voucher.getPack();

        // Check the status and expiration date
        if (voucher.getStatus() != VoucherStatus.OPEN) {
            // When a voucher is in other status but open, this is an indication the voucher was already
            // redeemed, expired, cancelled or is pending for authorization
            throw new RedeemingNotAllowedForVoucherException(voucher.getStatus());
        } else if (now.after(voucher.getExpirationDate())) {
            // The voucher status is open, but it is past the expiration date. Expire it after the rollback
            InvocationContext.ensure().addRollbackListener(true, () -> expire(find(Voucher.class, voucher.getId())));
            throw new RedeemingNotAllowedForVoucherException(VoucherStatus.EXPIRED);
        }

        // Check if has permission for redeeming
        final VoucherRedeemRestrictTo redeemRestrict = type.getRedeemRestrict();
        boolean redeemAllowed = false;
        // ALL lets anyone redeem. SPECIFIC_GROUPS matches the redeemer's group or its group set.
        // SPECIFIC_USERS requires the redeemer in the type's user list. Any other value leaves the
        // flag false.
        switch (redeemRestrict) {
            case ALL:
                // When redeeming is allowed for all users, that's it
                redeemAllowed = true;
                break;
            case SPECIFIC_GROUPS:
                final Group group = redeemer.getGroup();
                GroupSet groupSet = null;
                if (group instanceof UserGroup) {
                    final UserGroup userGroup = (UserGroup) group;
                    groupSet = userGroup.getGroupSet();
                }
                final Set<BasicGroup> allowedGroups = type.getRedeemAllowedGroups();
                redeemAllowed = allowedGroups.contains(group) || allowedGroups.contains(groupSet);
                break;
            case SPECIFIC_USERS:
                redeemAllowed = type.getRedeemAllowedUsers().contains(redeemer);
                break;
        }
        if (!redeemAllowed) {
            throw new RedeemingNotAllowedForUserException();
        }

        // Validate the redeem date
        if (now.before(pack.getRedeemAfterDate())) {
            final DateTime dateTime = conversionHandler.toDateTime(pack.getRedeemAfterDate());
            throw new RedeemingNotAllowedYetException(dateTime);
        }

        // Validate the week days
        final Set<WeekDay> weekDays = pack.getRedeemOnWeekDays();
        // An empty or null week-day set allows every day. Otherwise today is taken in the
        // configured time zone and must be in the set.
        if (CollectionHelper.size(weekDays) > 0) {
            final Calendar cal = Calendar.getInstance(getConfiguration().getTimeZone());
            final WeekDay today = WeekDay.fromCalendar(cal.get(Calendar.DAY_OF_WEEK));
            if (!weekDays.contains(today)) {
                throw new RedeemingNotAllowedTodayException(new ArrayList<WeekDay>(weekDays));
            }
        }

        return voucher;
    }

    /**
     * Generate a unique token value for the given mask
     */
    private String generateToken(final VoucherType type) {
        // Up to 50 random values are drawn from the mask. A value is accepted as soon as
        // findByToken fails to find it among the caller's view-or-redeem configurations. After 50
        // collisions an IllegalStateException stops the creation.
        final String mask = type.getConfiguration().getMask();
        // Avoid an infinite loop, but this should seldom happen...
        for (int i = 0; i < 50; i++) {
            String token = MaskHelper.generateValue(mask);
            try {
                findByToken(token);
            } catch (final EntityNotFoundException e) {
                // We could not find a voucher with this same token, so the generated token is valid
                return token;
            }
        }
        throw new IllegalStateException("Could not generate a token value for mask " + mask);
    }

    /**
     * Returns the initial voucher status for the given pack
     */
    private VoucherStatus getInitialStatus(final VoucherPack pack) {
        // Generated packs have no payment and start OPEN, as do packs with an authorized payment.
        // Pending authorization gives PENDING, denied or cancelled authorization gives CANCELED.
        // Any other state throws.
        if (pack.getBuy() == null || pack.getBuy().isAuthorized()) {
            return VoucherStatus.OPEN;
        } else {
            switch (pack.getBuy().getAuthorizationStatus()) {
                case PENDING_AUTHORIZATION:
                    return VoucherStatus.PENDING;
                case AUTHORIZATION_CANCELED:
                case AUTHORIZATION_DENIED:
                    return VoucherStatus.CANCELED;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Returns whether the given voucher type currently allows buying
     */
    private boolean isBuyAllowed(final VoucherType type) {
        // This check does not roll the period forward or cache anything. It blocks only while the
        // stored window is still running and its sum has reached the maximum. Example: a maximum
        // of 500 with 500 bought blocks until the window ends. After that, buy moves to a new
        // window.
        if (!type.isAllowBuying() || !type.isEnabled()) {
            return false;
        }
        final Date buyUntilDate = type.getBuyUntilDate();
        if (buyUntilDate != null && buyUntilDate.before(new Date())) {
            return false;
        }
        if (type.isLimitBuyAmountPerPeriod()) {
            BigDecimal sum = type.getMaxBuyAmountActualSum();
            // A missing cached sum is computed here for the check, but not stored.
            if (sum == null) {
                // There is no sum calculated. Make a query to calculate it.
                sum = sumBuys(type, type.getMaxBuyAmountActualPeriod());
            }

            final Date end = type.getMaxBuyAmountActualPeriod().getEnd();
            if (end.after(new Date()) && sum.compareTo(type.getMaxBuyAmountPerPeriod()) >= 0) {
                // The period has reached / exceeded the maximum amount per period
                return false;
            }
        }
        return true;
    }

    /**
     * Performs the real load by token
     */
    private Voucher performLoadByToken(final String token) {
        Voucher voucher;
        try {
            // The token must match exactly one voucher in any configuration. A miss is rethrown
            // with the Voucher class and the token so callers get a uniform not-found error.
            voucher = from(VOUCHER).where(VOUCHER.token.eq(token)).requiredUniqueResult(VOUCHER);
        } catch (final EntityNotFoundException e) {
            throw new EntityNotFoundException(Voucher.class, token);
        }
        // The access check runs before the voucher is returned or cached.
        entityManagerHandler.checkAccess(voucher);
        return voucher;
    }

    /**
     * Print the vouchers
     */
    private SerializableInputStream print(final CloseableIterator<Voucher> vouchers, final boolean markAsPrinted) {
        BufferedImage logo;
        // The reports logo is read once per report from the global configuration images. A read
        // failure aborts the report.
        try (SerializableInputStream logoIn = configurationImageService.readByConfigurationAndType(null, ConfigurationImageType.REPORTS_LOGO)) {
            logo = ImageIO.read(logoIn);
        } catch (final IOException e) {
            throw new UncheckedIOException("Error reading the reports logo", e);
        }

        final ReportParameters params = new ReportParameters("voucher");

        final Map<Long, BufferedImage> images = new HashMap<Long, BufferedImage>();
        // The cache flusher lives for the whole report run and is closed after it. Each row
        // flushes it so the entity manager does not grow with every voucher read.
        try (CacheFlusher cacheFlusher = InvocationContext.newCacheFlusher()) {
            // Transform each voucher into the report data
            final CloseableIterator<Map<String, Object>> data = new TransformedCloseableIterator<Map<String, Object>>(vouchers, new AbstractCoercer<Map<String, Object>>(Map.class) {
                @Override
                protected Map<String, Object> doCoerce(final Object input) {
                    final Voucher voucher = (Voucher) input;
                    final VoucherPack pack = voucher.getPack();
                    final VoucherType type = voucher.getType();
                    final VoucherConfiguration configuration = voucher.getConfiguration();

                    if (markAsPrinted) {
                        // Mark as printed now the voucher was shown
                        voucher.setPrinted(true);
                    }

                    final Map<String, Object> data = new HashMap<String, Object>();

                    // Add the plain token and the QR code, if applicable
                    if (configuration.isShowPlainToken()) {
                        data.put("plainToken", MaskHelper.applyMask(configuration.getMask(), voucher.getToken()));
                    }
                    // The QR code is built by calling barcode with the voucher id, which encodes
                    // the raw token.
                    if (configuration.isShowQrCode()) {
                        final VoucherBarcodeParams barcode = new VoucherBarcodeParams();
                        barcode.setVoucher(new VoucherVO(voucher.getId()));
                        data.put("qrcodeToken", barcode(barcode));
                    }

                    // Add other fields
                    data.put("id", voucher.getId());
                    data.put("title", pack.getTitle());
                    data.put("description", pack.getDescription());
                    data.put("amount", new CurrencyAmount(configuration.getCurrency(), pack.getAmount()));
                    data.put("creationDate", pack.getCreationDate());
                    data.put("expirationDate", voucher.getExpirationDate());
                    // The redeem-after date is printed only while it lies in the future.
                    if (pack.getRedeemAfterDate() != null && pack.getRedeemAfterDate().after(new Date())) {
                        data.put("redeemAfterDate", pack.getRedeemAfterDate());
                    }

                    // Add the voucher type image, reading from the cache if necessary
                    if (type.getImage() != null) {
                        // Type images are cached by id for this report, so each image is decoded
                        // once even when many vouchers share a type.
                        final Long imageId = type.getImage().getId();
                        BufferedImage image = images.get(imageId);
                        if (image == null) {
                            try (final SerializableInputStream imageIn = voucherTypeImageService.readContent(imageId)) {
                                image = ImageIO.read(imageIn);
                            } catch (final IOException e) {
                                throw new UncheckedIOException("Error reading voucher type image", e);
                            }
                            images.put(imageId, image);
                        }
                        data.put("image", image);
                    }

                    // Add the week days formatted
                    final Set<WeekDay> redeemOnWeekDays = pack.getRedeemOnWeekDays();
                    String redeemOnWeekdaysText;
                    // An empty set or all 7 days prints the "any day" message. Otherwise days are
                    // sorted in enum order, translated and joined with commas, as in "Monday,
                    // Friday".
                    if (!CollectionHelper.isEmpty(redeemOnWeekDays) && redeemOnWeekDays.size() != 7) {
                        redeemOnWeekdaysText = redeemOnWeekDays.stream()
                                // Sort the week days
                                .sorted()
                                // Return the localized labels
                                .map(wd -> message(wd.getMessageKey()))
                                // Show comma separated
                                .collect(Collectors.joining(", "));
                    } else {
                        redeemOnWeekdaysText = message(BankingKeys.Vouchers.REDEEM_ON_WEEK_DAYS_ANY);
                    }
                    data.put("redeemOnWeekDays", redeemOnWeekdaysText);

                    // Flush the cache / entity manager so we won't load the entities infinitely
                    cacheFlusher.flush();
                    return data;
                }
            });

            params.setData(data);
            params.addParameter("logo", logo);

            // The report runs inside the try block, so the flusher is still open while rows are
            // built.
            return reportHandler.runReport(params);
        }
    }

    /**
     * Returns the visible voucher configurations, optionally restricted to those enabled for the given user
     */
    private List<VoucherConfiguration> resolveConfigurations(final User user) {
        // Resolve the configurations - those which are visible and, optionally, those that a user has permission to redeem
        final List<VoucherConfiguration> configurations = voucherConfigurationService.listVisible();
        // A null user keeps every visible configuration. Otherwise only those also enabled for the
        // user remain.
        if (user != null) {
            final List<VoucherConfiguration> enabled = voucherConfigurationService.listEnabled(user);
            configurations.retainAll(enabled);
        }
        return configurations;
    }

    /**
     * Returns the mask shared by all the given configurations, or null if there isn't a single one
     */
    private String resolveMask(final Collection<VoucherConfiguration> configurations) {
        // Collect the masks
        final Set<String> masks = new HashSet<String>();
        // Example: two configurations with the same mask yield that mask. Two different masks, or
        // an empty collection, yield null, and callers then leave tokens unmasked.
        for (VoucherConfiguration configuration : configurations) {
            masks.add(configuration.getMask());
        }
        // If only one distinct mask is present, return it. Otherwise, it returns null
        if (masks.size() == 1) {
            return CollectionHelper.first(masks);
        } else {
            return null;
        }
    }

    /**
     * Returns the sum of buys for the given period
     */
    private BigDecimal sumBuys(final VoucherType type, final DatePeriod period) {
        // Sums buy payment amounts, which are pack totals (amount times count), for packs of the
        // type whose payment date falls in the window. An empty result becomes zero.
        return BigDecimalHelper.zeroWhenNull(from(VOUCHER_PACK).where(VOUCHER_PACK.type().eq(type), VOUCHER_PACK.buy().date.period(period)).singleResult(VOUCHER_PACK.buy().amount.sum()));
    }

    /**
     * Validates the parameters for getting the buy data
     */
    private void validate(final BuyVoucherDataParams params) {
        final Validator validator = new Validator();
        // The type must exist and not have expired. The user is required.
        validator.property(BuyVoucherDataParams.TYPE, BankingKeys.Vouchers.TYPE).required()
                .entity(VoucherType.class, new ExpiredTypeValidation(BankingKeys.Vouchers.ERROR_TYPE_EXPIRED));
        validator.property(BuyVoucherDataParams.USER, UsersKeys.Users.USER).required();
        validate(validator, params);
    }

    /**
     * First, check if the basic parameters are valid. Later, check if the user is allowed to buy the vouchers
     */
    private void validate(final CreateVouchersDTO params) {
        // The type is converted before validation so amount checks can use its settings. Null when
        // not given, which the required rule then reports.
        final VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());
        final Validator validator = new Validator();
        final Property typeProp = validator.property(CreateVouchersDTO.TYPE, BankingKeys.Vouchers.TYPE);
        typeProp.required()
                .entity(VoucherType.class, new ExpiredTypeValidation(BankingKeys.Vouchers.ERROR_TYPE_EXPIRED));
        // Count is optional, but when given it must be a positive whole number. The amount must be
        // positive for the type.
        validator.property(GenerateVouchersDTO.COUNT, BankingKeys.Vouchers.CREATE_COUNT).positiveIntegerNonZero();
        final Property amount = validator.property(CreateVouchersDTO.AMOUNT, BankingKeys.Vouchers.CREATE_AMOUNT);
        amount.required().positiveNonZero(type);
        PasswordType confirmationPasswordType = passwordHandler.getConfirmationPasswordType();
        // The password is required only when a confirmation password type is configured.
        if (confirmationPasswordType != null) {
            validator.property(CreateVouchersDTO.CONFIRMATION_PASSWORD, confirmationPasswordType).required();
        }

        // Additional validations for buy
        if (params instanceof BuyVouchersDTO) {
            // Buying also needs a user, and the type must pass isBuyAllowed (flags, buy-until
            // date, period limit). Minimum and maximum apply per voucher and only when positive.
            // Example: with 5 and 100, an amount of 3 or 150 fails.
            validator.property(BuyVouchersDTO.USER, UsersKeys.Users.USER).required();
            if (type != null) {
                typeProp.entity(VoucherType.class, new BaseEntityValidation<VoucherType>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final VoucherType type) {
                        return isBuyAllowed(type);
                    }
                });
                if (BigDecimalHelper.isPositive(type.getMinBuyAmount())) {
                    amount.greaterEquals(type.getMinBuyAmount());
                }
                if (BigDecimalHelper.isPositive(type.getMaxBuyAmount())) {
                    amount.lessEquals(type.getMaxBuyAmount());
                }
            }
        }
        // All errors collected above are reported together by this single call.
        validate(validator, params);
    }

}
