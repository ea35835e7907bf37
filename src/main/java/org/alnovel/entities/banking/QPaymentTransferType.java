/*
 * Maps the configuration of a PaymentTransferType to typed Querydsl paths: amount and count
 * limits, feedback settings, product, channel and user sets, scheduling flags and time intervals.
 * The main constructor creates a QManualTransferType view on the same metadata and copies the
 * inherited paths, so both objects share them. Properties specific to this type are created in
 * field initializers, which run right after the super constructor call. Two QTimeInterval paths
 * are built during construction when the init spec names them. Those and the other nested paths
 * are otherwise created on the first accessor call and cached.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QMemberProduct;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserManagementProduct;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackSetting;

/**
 * QPaymentTransferType is a Querydsl query type for PaymentTransferType
 */
public class QPaymentTransferType extends EntityPathBase<PaymentTransferType> {

    private static final long serialVersionUID = -234468905L;

    /**
     * Default init spec for roots built from a variable name, and the root default when the spec
     * is derived from given metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root whose variable is paymentTransferType, so for example maxAmount renders as
     * paymentTransferType.maxAmount.
     */
    public static final QPaymentTransferType paymentTransferType = new QPaymentTransferType("paymentTransferType");

    /**
     * View of the inherited properties on the same type, metadata and inits; name, enabled,
     * transferFees and the other copied fields are its instances.
     */
    public final QManualTransferType _super;

    public final BooleanPath allowFromCustomName = createBoolean("allowFromCustomName");

    public final BooleanPath allowsRecurringPayments = createBoolean("allowsRecurringPayments");

    public final BooleanPath allowsScheduledPayments = createBoolean("allowsScheduledPayments");

    public final BooleanPath allowToCustomName = createBoolean("allowToCustomName");

    public final ListPath<AuthorizationLevel, QAuthorizationLevel> authorizationLevels;

    /**
     * Each set path here gets DIRECT2 as the init spec for its element paths, and its element path
     * type, QChannel in this case, is used when a query navigates into the collection.
     */
    public final SetPath<Channel, QChannel> channels = this.<Channel, QChannel>createSet("channels", Channel.class, QChannel.class, PathInits.DIRECT2);

    /**
     * The two chargeback product sets differ in element type, AdminProduct versus
     * UserManagementProduct, so each joins a different product entity.
     */
    public final SetPath<AdminProduct, QAdminProduct> chargebackPaymentsToSystemOnProducts = this.<AdminProduct, QAdminProduct>createSet("chargebackPaymentsToSystemOnProducts", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

    public final SetPath<UserManagementProduct, QUserManagementProduct> chargebackPaymentsToUserOnProducts = this.<UserManagementProduct, QUserManagementProduct>createSet("chargebackPaymentsToUserOnProducts", UserManagementProduct.class, QUserManagementProduct.class, PathInits.DIRECT2);

    public final StringPath confirmationMessage;

    public final SetPath<TransactionCustomField, QTransactionCustomField> customFields = this.<TransactionCustomField, QTransactionCustomField>createSet("customFields", TransactionCustomField.class, QTransactionCustomField.class, PathInits.DIRECT2);

    public final StringPath defaultFeedbackComments = createString("defaultFeedbackComments");

    public final EnumPath<ReferenceLevel> defaultFeedbackLevel = createEnum("defaultFeedbackLevel", ReferenceLevel.class);

    /**
     * An interval is held as a nested QTimeInterval path rather than a scalar, so a query reaches
     * its parts through that path; it is set in the constructor or by its accessor.
     */
    protected QTimeInterval defaultPaymentRequestExpirationPeriod;

    public final StringPath description;

    public final EnumPath<TransferTypeDirection> direction;

    public final StringPath displayTemplate;

    /**
     * The constructor never assigns this; only dRateCreationValue() creates it.
     */
    protected QDRateCreationValueForTransferType dRateCreationValue;

    public final BooleanPath enabled;

    public final QDate feedbackEnabledSince = new QDate(forProperty("feedbackEnabledSince"));

    /**
     * Each day-count setting has its own integer path built from forProperty on the named
     * property.
     */
    public final ext.java.lang.QInteger feedbackExpirationDays = new ext.java.lang.QInteger(forProperty("feedbackExpirationDays"));

    public final ext.java.lang.QInteger feedbackExpirationReminderDays = new ext.java.lang.QInteger(forProperty("feedbackExpirationReminderDays"));

    public final ext.java.lang.QInteger feedbackReminderDays = new ext.java.lang.QInteger(forProperty("feedbackReminderDays"));

    public final ext.java.lang.QInteger feedbackReplyExpirationDays = new ext.java.lang.QInteger(forProperty("feedbackReplyExpirationDays"));

    public final EnumPath<TransactionFeedbackSetting> feedbackSetting = createEnum("feedbackSetting", TransactionFeedbackSetting.class);

    protected QAccountType from;

    public final BooleanPath hidePaymentRequestExpirationDate = createBoolean("hidePaymentRequestExpirationDate");

    public final NumberPath<Long> id;

    public final BooleanPath ignoreAccountLimits;

    public final SetPath<TransferStatus, QTransferStatus> initialStatuses;

    public final StringPath internalName;

    public final ext.java.lang.QInteger maturityHistorySize;

    public final EnumPath<MaturityPolicy> maturityPolicy;

    /**
     * Each amount limit, per transfer, per day, week and month, and the pinless variants, has its
     * own BigDecimal path, so a query can compare each limit on its own.
     */
    public final QBigDecimal maxAmount = new QBigDecimal(forProperty("maxAmount"));

    public final QBigDecimal maxAmountPerDay = new QBigDecimal(forProperty("maxAmountPerDay"));

    public final QBigDecimal maxAmountPerDayPinless = new QBigDecimal(forProperty("maxAmountPerDayPinless"));

    public final QBigDecimal maxAmountPerMonth = new QBigDecimal(forProperty("maxAmountPerMonth"));

    public final QBigDecimal maxAmountPerWeek = new QBigDecimal(forProperty("maxAmountPerWeek"));

    public final QBigDecimal maxAmountPinless = new QBigDecimal(forProperty("maxAmountPinless"));

    protected QTimeInterval maxChargebackTime;

    public final ext.java.lang.QInteger maxDaysToChangeFeedback = new ext.java.lang.QInteger(forProperty("maxDaysToChangeFeedback"));

    public final ext.java.lang.QInteger maxInstallments = new ext.java.lang.QInteger(forProperty("maxInstallments"));

    /**
     * Transfer-count limits per day, week and month each map to a separate integer path.
     */
    public final ext.java.lang.QInteger maxTransfersPerDay = new ext.java.lang.QInteger(forProperty("maxTransfersPerDay"));

    public final ext.java.lang.QInteger maxTransfersPerMonth = new ext.java.lang.QInteger(forProperty("maxTransfersPerMonth"));

    public final ext.java.lang.QInteger maxTransfersPerWeek = new ext.java.lang.QInteger(forProperty("maxTransfersPerWeek"));

    public final QBigDecimal minAmount = new QBigDecimal(forProperty("minAmount"));

    protected QTimeInterval minTimeBetweenTransfers;

    /**
     * myPaymentsOnProducts holds MemberProduct elements, while userPaymentsOnProducts and
     * systemPaymentsOnProducts further down hold UserManagementProduct and AdminProduct, so each
     * set joins a different product type.
     */
    public final SetPath<MemberProduct, QMemberProduct> myPaymentsOnProducts = this.<MemberProduct, QMemberProduct>createSet("myPaymentsOnProducts", MemberProduct.class, QMemberProduct.class, PathInits.DIRECT2);

    public final StringPath name;

    public final EnumPath<TransferTypeNature> nature;

    public final BooleanPath notifyPaymentReceived;

    public final SetPath<PrincipalType, QPrincipalType> principalTypes = this.<PrincipalType, QPrincipalType>createSet("principalTypes", PrincipalType.class, QPrincipalType.class, PathInits.DIRECT2);

    public final BooleanPath priority = createBoolean("priority");

    public final BooleanPath requiresAuthorization;

    public final BooleanPath requiresDescription;

    public final BooleanPath requiresFeedback = createBoolean("requiresFeedback");

    public final BooleanPath reserveTotalAmountOnScheduledPayments = createBoolean("reserveTotalAmountOnScheduledPayments");

    /**
     * An enum path on restrictTo, next to the restrictToGroups and restrictToUsers set paths
     * below, each on its own property.
     */
    public final EnumPath<PaymentTransferTypeRestrictTo> restrictTo = createEnum("restrictTo", PaymentTransferTypeRestrictTo.class);

    public final SetPath<BasicGroup, QBasicGroup> restrictToGroups = this.<BasicGroup, QBasicGroup>createSet("restrictToGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<User, QUser> restrictToUsers = this.<User, QUser>createSet("restrictToUsers", User.class, QUser.class, PathInits.DIRECT2);

    public final BooleanPath showRecurringPaymentsToReceiver = createBoolean("showRecurringPaymentsToReceiver");

    public final BooleanPath showScheduledPaymentsToReceiver = createBoolean("showScheduledPaymentsToReceiver");

    public final SetPath<TransferStatusFlow, QTransferStatusFlow> statusFlows;

    public final SetPath<AdminProduct, QAdminProduct> systemPaymentsOnProducts = this.<AdminProduct, QAdminProduct>createSet("systemPaymentsOnProducts", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

    /**
     * from and to are both QAccountType paths, only ever built by their accessors.
     */
    protected QAccountType to;

    public final SetPath<TransferFee, QTransferFee> transferFees;

    public final SetPath<TransferFilter, QTransferFilter> transferFilters;

    public final SetPath<UserManagementProduct, QUserManagementProduct> userPaymentsOnProducts = this.<UserManagementProduct, QUserManagementProduct>createSet("userPaymentsOnProducts", UserManagementProduct.class, QUserManagementProduct.class, PathInits.DIRECT2);

    public final StringPath valueForEmptyDescription;

    public final ext.java.lang.QInteger version;

    public QPaymentTransferType(String variable) {
        // Makes a root path for a query variable with the given name, using INITS.
        this(PaymentTransferType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPaymentTransferType(Path<? extends PaymentTransferType> path) {
        // Wraps an existing path of this entity type, reusing its runtime type and metadata and
        // picking the init spec from that metadata with INITS as the root default.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPaymentTransferType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPaymentTransferType(PathMetadata metadata, PathInits inits) {
        this(PaymentTransferType.class, metadata, inits);
    }

    public QPaymentTransferType(Class<? extends PaymentTransferType> type, PathMetadata metadata, PathInits inits) {
        // The supertype call must come first, and _super has to exist before the copies below,
        // since each reads one of its fields.
        super(type, metadata, inits);
        this._super = new QManualTransferType(type, metadata, inits);
        this.authorizationLevels = this._super.authorizationLevels;
        this.confirmationMessage = this._super.confirmationMessage;
        // Built now only when the init spec names this property; otherwise it stays null until
        // defaultPaymentRequestExpirationPeriod() creates it. No nested spec is passed, only the
        // property's metadata.
        this.defaultPaymentRequestExpirationPeriod = inits.isInitialized("defaultPaymentRequestExpirationPeriod") ? new QTimeInterval(forProperty("defaultPaymentRequestExpirationPeriod")) : null;
        this.description = this._super.description;
        this.direction = this._super.direction;
        this.displayTemplate = this._super.displayTemplate;
        this.enabled = this._super.enabled;
        this.id = this._super.id;
        this.ignoreAccountLimits = this._super.ignoreAccountLimits;
        this.initialStatuses = this._super.initialStatuses;
        this.internalName = this._super.internalName;
        this.maturityHistorySize = this._super.maturityHistorySize;
        this.maturityPolicy = this._super.maturityPolicy;
        // Built on this path, not copied from _super, using the same init-spec check as above.
        this.minTimeBetweenTransfers = inits.isInitialized("minTimeBetweenTransfers") ? new QTimeInterval(forProperty("minTimeBetweenTransfers")) : null;
        this.name = this._super.name;
        this.nature = this._super.nature;
        this.notifyPaymentReceived = this._super.notifyPaymentReceived;
        this.requiresAuthorization = this._super.requiresAuthorization;
        this.requiresDescription = this._super.requiresDescription;
        this.statusFlows = this._super.statusFlows;
        this.transferFees = this._super.transferFees;
        this.transferFilters = this._super.transferFilters;
        this.valueForEmptyDescription = this._super.valueForEmptyDescription;
        this.version = this._super.version;
    }

    /**
     * Returns the path built in the constructor when the init spec asked for it; otherwise it
     * creates one on the first call and caches it.
     */
    public QTimeInterval defaultPaymentRequestExpirationPeriod() {
        if (defaultPaymentRequestExpirationPeriod == null) {
            defaultPaymentRequestExpirationPeriod = new QTimeInterval(forProperty("defaultPaymentRequestExpirationPeriod"));
        }
        return defaultPaymentRequestExpirationPeriod;
    }

    /**
     * Creates the path on the first call and returns the cached instance afterwards, for example
     * paymentTransferType.dRateCreationValue from the static root.
     */
    public QDRateCreationValueForTransferType dRateCreationValue() {
        if (dRateCreationValue == null) {
            dRateCreationValue = new QDRateCreationValueForTransferType(forProperty("dRateCreationValue"));
        }
        return dRateCreationValue;
    }

    /**
     * Account-type path for the from property, created on first use.
     */
    public QAccountType from() {
        if (from == null) {
            from = new QAccountType(forProperty("from"));
        }
        return from;
    }

    /**
     * Unlike the other two intervals, this one is never built in the constructor, whatever the
     * init spec says.
     */
    public QTimeInterval maxChargebackTime() {
        if (maxChargebackTime == null) {
            maxChargebackTime = new QTimeInterval(forProperty("maxChargebackTime"));
        }
        return maxChargebackTime;
    }

    public QTimeInterval minTimeBetweenTransfers() {
        if (minTimeBetweenTransfers == null) {
            minTimeBetweenTransfers = new QTimeInterval(forProperty("minTimeBetweenTransfers"));
        }
        return minTimeBetweenTransfers;
    }

    /**
     * Account-type path for the to property, created and cached the same way as from().
     */
    public QAccountType to() {
        if (to == null) {
            to = new QAccountType(forProperty("to"));
        }
        return to;
    }

}
