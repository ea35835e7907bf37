/*
 * Gives queries typed paths to AdminNotificationSettings. Most of these are collection paths over
 * transfer types, message categories, alert enums, user groups and voucher configurations, plus
 * one list of per-type settings. All constructors delegate to the three-argument one. It builds a
 * QNotificationSettings over the same type, metadata and inits, takes id and version from it, and
 * creates every collection path itself. The user path is never built in the constructor; user()
 * creates it on first use.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.users.QBasicUser;

/**
 * QAdminNotificationSettings is a Querydsl query type for AdminNotificationSettings
 */
public class QAdminNotificationSettings extends EntityPathBase<AdminNotificationSettings> {

    /**
     * The default inits for root variables. DIRECT2 asks for direct properties and their direct
     * properties to be initialised.
     */
    private static final PathInits INITS = PathInits.DIRECT2;
    /**
     * A shared root instance with the query variable name adminNotificationSettings.
     */
    public static final QAdminNotificationSettings adminNotificationSettings = new QAdminNotificationSettings("adminNotificationSettings");
    /**
     * The parent query type is built over the same metadata. id and version are taken from it, not
     * created again, so both objects hand out identical path objects.
     */
    public final QNotificationSettings _super;
    /**
     * Enum collections use EnumPath as their element query type, while entity collections use the
     * element's own Q class. For example, systemAlerts.any() yields an EnumPath over
     * SystemAlertType, and payments.any() yields a QTransferType.
     */
    public final SetPath<org.alnovel.model.messaging.alerts.SystemAlertType, com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.messaging.alerts.SystemAlertType>> systemAlerts;
    public final SetPath<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType> externalPaymentsFailed;
    public final NumberPath<Long> id;
    public final SetPath<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType> externalPaymentsExpired;
    public final SetPath<MessageCategory, QMessageCategory> messageCategories;
    /**
     * This is the only list-valued property. As a ListPath it also lets queries address one
     * element by index, which the SetPath fields cannot.
     */
    public final ListPath<AdminNotificationTypeSettings, QAdminNotificationTypeSettings> notificationTypeSettings;
    public final SetPath<MessageCategory, QMessageCategory> fwdMessageCategoriesToEmail;
    public final SetPath<org.alnovel.model.messaging.alerts.UserAlertType, com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.messaging.alerts.UserAlertType>> userAlerts;
    public final SetPath<org.alnovel.entities.users.Group, org.alnovel.entities.users.QGroup> userGroups;
    public final SetPath<org.alnovel.entities.banking.VoucherConfiguration, org.alnovel.entities.banking.QVoucherConfiguration> voucherConfigurationsBuying;
    public final SetPath<org.alnovel.entities.banking.VoucherConfiguration, org.alnovel.entities.banking.QVoucherConfiguration> voucherConfigurations;
    public final ext.java.lang.QInteger version;
    /**
     * This field is null until user() is first called, because the constructor does not assign it.
     */
    protected QBasicUser user;
    public final SetPath<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType> payments;
    public final SetPath<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType> authorizablePayments;
    private static final long serialVersionUID = 1545729639L;

    public QAdminNotificationSettings(final String variable) {
        this(AdminNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the runtime type and metadata of an existing path. PathInits.getFor picks the inits
     * from the depth of that metadata and uses INITS for a root.
     */
    public QAdminNotificationSettings(final Path<? extends AdminNotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminNotificationSettings(final PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminNotificationSettings(final PathMetadata metadata, final PathInits inits) {
        this(AdminNotificationSettings.class, metadata, inits);
    }

    /**
     * Each collection path is created as a child of this path under the quoted property name. Each
     * call passes DIRECT2, so the element query type reached through any() gets that depth of
     * initialisation. super must come first because forProperty and the create helpers build child
     * paths under the metadata it stores.
     */
    public QAdminNotificationSettings(final Class<? extends AdminNotificationSettings> type, final PathMetadata metadata,
            final PathInits inits) {
        super(type, metadata, inits);
        _super = new QNotificationSettings(type, metadata, inits);
        authorizablePayments = this.<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType> createSet(
                "authorizablePayments", org.alnovel.entities.banking.TransferType.class,
                org.alnovel.entities.banking.QTransferType.class, PathInits.DIRECT2);
        externalPaymentsExpired = this.<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType> createSet(
                "externalPaymentsExpired", org.alnovel.entities.banking.TransferType.class,
                org.alnovel.entities.banking.QTransferType.class, PathInits.DIRECT2);
        externalPaymentsFailed = this.<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType> createSet(
                "externalPaymentsFailed", org.alnovel.entities.banking.TransferType.class,
                org.alnovel.entities.banking.QTransferType.class, PathInits.DIRECT2);
        fwdMessageCategoriesToEmail = this.<MessageCategory, QMessageCategory> createSet("fwdMessageCategoriesToEmail",
                MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);
        // id and version are copied from _super, so they are the same objects as the parent type's
        // paths rather than new children of this path.
        id = _super.id;
        messageCategories = this.<MessageCategory, QMessageCategory> createSet("messageCategories",
                MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);
        notificationTypeSettings = this.<AdminNotificationTypeSettings, QAdminNotificationTypeSettings> createList(
                "notificationTypeSettings", AdminNotificationTypeSettings.class, QAdminNotificationTypeSettings.class,
                PathInits.DIRECT2);
        payments = this.<org.alnovel.entities.banking.TransferType, org.alnovel.entities.banking.QTransferType> createSet(
                "payments", org.alnovel.entities.banking.TransferType.class,
                org.alnovel.entities.banking.QTransferType.class, PathInits.DIRECT2);
        // For enum sets the element query class passed in is the raw EnumPath class. The explicit
        // type arguments are what give the field its typed result.
        systemAlerts = this.<org.alnovel.model.messaging.alerts.SystemAlertType, com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.messaging.alerts.SystemAlertType>> createSet(
                "systemAlerts", org.alnovel.model.messaging.alerts.SystemAlertType.class,
                com.querydsl.core.types.dsl.EnumPath.class, PathInits.DIRECT2);
        userAlerts = this.<org.alnovel.model.messaging.alerts.UserAlertType, com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.messaging.alerts.UserAlertType>> createSet(
                "userAlerts", org.alnovel.model.messaging.alerts.UserAlertType.class,
                com.querydsl.core.types.dsl.EnumPath.class, PathInits.DIRECT2);
        userGroups = this.<org.alnovel.entities.users.Group, org.alnovel.entities.users.QGroup> createSet("userGroups",
                org.alnovel.entities.users.Group.class, org.alnovel.entities.users.QGroup.class, PathInits.DIRECT2);
        version = _super.version;
        voucherConfigurations = this.<org.alnovel.entities.banking.VoucherConfiguration, org.alnovel.entities.banking.QVoucherConfiguration> createSet(
                "voucherConfigurations", org.alnovel.entities.banking.VoucherConfiguration.class,
                org.alnovel.entities.banking.QVoucherConfiguration.class, PathInits.DIRECT2);
        voucherConfigurationsBuying = this.<org.alnovel.entities.banking.VoucherConfiguration, org.alnovel.entities.banking.QVoucherConfiguration> createSet(
                "voucherConfigurationsBuying", org.alnovel.entities.banking.VoucherConfiguration.class,
                org.alnovel.entities.banking.QVoucherConfiguration.class, PathInits.DIRECT2);
    }

    /**
     * Creates the user path on the first call and caches it in the field. Every later call returns
     * that same object.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
