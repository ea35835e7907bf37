/*
 * Answers, for the network given at construction, which items a user-management product can cover:
 * payment and transfer types, document categories, user account types, custom fields, custom
 * operations, password and token types, record types and transfer filters. It keeps no state of
 * its own. Each method picks a filter and hands it to a helper inherited from
 * SystemProductAccessor. The list methods filter by transfer direction, custom-operation scope or
 * account nature. The holder methods pass a Querydsl entity path and a resolver class, from which
 * the base class builds a BooleanPropertiesHolder.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.QAccessClientPrincipalType;
import org.alnovel.entities.access.QPasswordType;
import org.alnovel.entities.access.QTokenPrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.QAdCustomField;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.QContactCustomField;
import org.alnovel.entities.users.QUserRecordType;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.springframework.context.ApplicationContext;

public class SystemUserManagementProductAccessor extends SystemProductAccessor implements UserManagementProductAccessor {

    /**
     * Both arguments go straight to the base class; this class reads neither of them itself.
     */
    public SystemUserManagementProductAccessor(final ApplicationContext applicationContext, final Network network) {
        super(applicationContext, network);
    }

    /**
     * Unlike the payment getters, this one lists general transfer types, not only payment types,
     * for the two directions that end at a user: user to user and system to user.
     */
    @Override
    public List<TransferType> getChargebackPaymentsToUser() {
        return listTransferTypes(TransferTypeDirection.USER_TO_USER, TransferTypeDirection.SYSTEM_TO_USER);
    }

    /**
     * Adds no condition of its own to the document category query, so any narrowing is left to the
     * inherited selectFrom.
     */
    @Override
    public List<DocumentCategory> getDocumentCategoryManage() {
        return selectFrom(QDocumentCategory.documentCategory).fetch();
    }

    @Override
    public List<PaymentTransferType> getExternalPaymentsAsUser() {
        return listPaymentTypes(TransferTypeDirection.USER_TO_USER);
    }

    /**
     * Covers each direction that starts at a user: to another user, to the user's own accounts, or
     * to the system; the request variant below is the same set without USER_TO_SELF.
     */
    @Override
    public List<PaymentTransferType> getPaymentsAsUser() {
        return listPaymentTypes(TransferTypeDirection.USER_TO_USER, TransferTypeDirection.USER_TO_SELF, TransferTypeDirection.USER_TO_SYSTEM);
    }

    @Override
    public List<PaymentTransferType> getRequestPaymentsAsUser() {
        return listPaymentTypes(TransferTypeDirection.USER_TO_USER, TransferTypeDirection.USER_TO_SYSTEM);
    }

    @Override
    public List<PaymentTransferType> getSelfPaymentsAsUser() {
        return listPaymentTypes(TransferTypeDirection.USER_TO_SELF);
    }

    @Override
    public List<PaymentTransferType> getSystemPaymentsAsUser() {
        return listPaymentTypes(TransferTypeDirection.USER_TO_SYSTEM);
    }

    /**
     * The static Querydsl path names the entity and the resolver class is handed on with it to
     * build the holder; ad fields, contact fields, password types, record types and token types
     * follow the same pattern.
     */
    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getUserAccessClients() {
        final QAccessClientPrincipalType q = QAccessClientPrincipalType.accessClientPrincipalType;
        return toBooleanPropertiesHolder(q, UserAccessClientsPropertyResolver.class);
    }

    @Override
    public List<UserAccountType> getUserAccountsAccess() {
        final QUserAccountType q = QUserAccountType.userAccountType;
        return selectFrom(q).fetch();
    }

    @Override
    public BooleanPropertiesHolder<AdCustomField> getUserAdFields() {
        final QAdCustomField q = QAdCustomField.adCustomField;
        return toBooleanPropertiesHolder(q, ProductUserAdFieldPropertyResolver.class);
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getUserContactFields() {
        final QContactCustomField q = QContactCustomField.contactCustomField;
        return toBooleanPropertiesHolder(q, ProductUserContactFieldPropertyResolver.class);
    }

    /**
     * Lists custom operations whose scope is user, advertisement or record, all in a single call.
     */
    @Override
    public List<CustomOperation> getUserCustomOperationsRun() {
        return listCustomOperations(CustomOperationScope.USER, CustomOperationScope.ADVERTISEMENT, CustomOperationScope.RECORD);
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getUserPasswordActions() {
        final QPasswordType q = QPasswordType.passwordType;
        return toBooleanPropertiesHolder(q, UserPasswordActionsPropertyResolver.class);
    }

    /**
     * Filters by SYSTEM_TO_USER, not by USER_TO_SYSTEM as getRequestPaymentsAsUser does.
     */
    @Override
    public List<PaymentTransferType> getUserPaymentRequestsSendToSystem() {
        return listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getUserPaymentRequestsSendToUser() {
        return listPaymentTypes(TransferTypeDirection.USER_TO_USER);
    }

    /**
     * Uses the same single USER_TO_USER filter as getExternalPaymentsAsUser and
     * getUserPaymentRequestsSendToUser.
     */
    @Override
    public List<PaymentTransferType> getUserPaymentsAsUser() {
        return listPaymentTypes(TransferTypeDirection.USER_TO_USER);
    }

    /**
     * The record type is passed straight through; choosing which fields belong to it is done by
     * the inherited forRecordFields.
     */
    @Override
    public BooleanPropertiesHolder<RecordCustomField> getUserRecordFields(final UserRecordType recordType) {
        return forRecordFields(recordType);
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getUserRecordTypes() {
        QUserRecordType q = QUserRecordType.userRecordType;
        return toBooleanPropertiesHolder(q, ProductUserRecordTypesPropertyResolver.class);
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getUserTokenTypes() {
        final QTokenPrincipalType q = QTokenPrincipalType.tokenPrincipalType;
        return toBooleanPropertiesHolder(q, ProductUserTokenTypePropertyResolver.class);
    }

    /**
     * Only transfer filters for accounts of the USER nature are listed.
     */
    @Override
    public List<TransferFilter> getUserTransferFilters() {
        return listTransferFilter(AccountTypeNature.USER);
    }

}
