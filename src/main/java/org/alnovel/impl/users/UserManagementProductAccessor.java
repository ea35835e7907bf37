package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;

/**
 * Methods common to user and member products
 */
public interface UserManagementProductAccessor extends ProductAccessor {

    /**
     * Gets the list of payment types the user is able to chargeback
     */
    @Property(access = PropertyAccess.ALL)
    List<TransferType> getChargebackPaymentsToUser();

    /**
     * Gets the list of document categories the user can manage
     */
    @Property(access = PropertyAccess.ALL)
    List<DocumentCategory> getDocumentCategoryManage();

    /**
     * Transfer types the user may use for external payments.
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getExternalPaymentsAsUser();

    /**
     * Transfer types the user may use for payments.
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getPaymentsAsUser();

    /**
     * Transfer types the user may use to request payments.
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getRequestPaymentsAsUser();

    /**
     * Transfer types the user may use for self payments.
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSelfPaymentsAsUser();

    /**
     * Transfer types the user may use for system payments.
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSystemPaymentsAsUser();

    /**
     * Gets a map containing which user access clients are enabled
     */
    @Resolver(UserAccessClientsPropertyResolver.class)
    BooleanPropertiesHolder<AccessClientPrincipalType> getUserAccessClients();

    /**
     * Gets the list user accoount types which can be accessed
     */
    @Property(access = PropertyAccess.ALL)
    List<UserAccountType> getUserAccountsAccess();

    /**
     * Gets a map containing which user ad fields are enabled and wetter they are required
     */
    @Resolver(ProductUserAdFieldPropertyResolver.class)
    BooleanPropertiesHolder<AdCustomField> getUserAdFields();

    /**
     * Gets a map containing which user contact fields are enabled and wetter they are required
     */
    @Resolver(ProductUserContactFieldPropertyResolver.class)
    BooleanPropertiesHolder<ContactCustomField> getUserContactFields();

    /**
     * Custom operations the user may run.
     */
    @Property(access = PropertyAccess.ALL)
    List<CustomOperation> getUserCustomOperationsRun();

    /**
     * Gets the actions that the user can perform regarding the password management
     * (on the member own profile)
     */
    @Resolver(UserPasswordActionsPropertyResolver.class)
    BooleanPropertiesHolder<PasswordType> getUserPasswordActions();

    /**
     * Transfer types for payment requests the user sends to the system.
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getUserPaymentRequestsSendToSystem();

    /**
     * Transfer types for payment requests the user sends to other users.
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getUserPaymentRequestsSendToUser();

    /**
     * Transfer types for user payments made as this user.
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getUserPaymentsAsUser();

    /**
     * Gets a map containing which user record fields are enabled and wetter they are required
     */
    BooleanPropertiesHolder<RecordCustomField> getUserRecordFields(UserRecordType userRecordType);

    /**
     * Gets a map containing which user record types are enabled
     */
    @Resolver(ProductUserRecordTypesPropertyResolver.class)
    BooleanPropertiesHolder<UserRecordType> getUserRecordTypes();

    /**
     * Gets the access clients list of allowed tokens (e.g; contracts, cards...)
     */
    @Resolver(ProductUserTokenTypePropertyResolver.class)
    BooleanPropertiesHolder<TokenPrincipalType> getUserTokenTypes();

    /**
     * Transfer filters the user may use.
     */
    @Property(access = PropertyAccess.ALL)
    List<TransferFilter> getUserTransferFilters();

}
