/*
 * Builds, once during class initialization, a fixed registry that ties each DataTranslationType to
 * a DataTranslationEntityMapping. Each mapping names the QueryDSL entity path behind the type, the
 * translatable string paths with their editing kind (single line, multi line or rich text) and
 * label key, how rows are described (by subclass message key, by a related entity path or by a
 * lambda), and how they are ordered. The static block fills the map through map(...), which
 * creates and stores each mapping and returns it so chained calls can configure it. The block then
 * checks that every enum constant was registered, and get reads from the map afterwards. No shown
 * code writes to the map after the static block.
 */
package org.alnovel.impl.contentmanagement;

import com.querydsl.core.types.EntityPath;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPasswordType;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.QAccountFee;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QManualTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.QTransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.QTransactionCustomFieldPossibleValueCategory;
import org.alnovel.entities.banking.QTransferFee;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.QTransferStatusFlow;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.contentmanagement.AdminHelpContent;
import org.alnovel.entities.contentmanagement.Banner;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.FooterContent;
import org.alnovel.entities.contentmanagement.GuestHomeContent;
import org.alnovel.entities.contentmanagement.HeaderContent;
import org.alnovel.entities.contentmanagement.LoggedUserHomeContent;
import org.alnovel.entities.contentmanagement.LoginFooterContent;
import org.alnovel.entities.contentmanagement.LoginHeaderContent;
import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.contentmanagement.MenuGroup;
import org.alnovel.entities.contentmanagement.MenuItem;
import org.alnovel.entities.contentmanagement.MobileHelpContent;
import org.alnovel.entities.contentmanagement.MobilePage;
import org.alnovel.entities.contentmanagement.MobilePosHelpContent;
import org.alnovel.entities.contentmanagement.PayFooterContent;
import org.alnovel.entities.contentmanagement.PayHeaderContent;
import org.alnovel.entities.contentmanagement.QBanner;
import org.alnovel.entities.contentmanagement.QBaseHomeContent;
import org.alnovel.entities.contentmanagement.QBaseStaticContent;
import org.alnovel.entities.contentmanagement.QMenuEntry;
import org.alnovel.entities.contentmanagement.QMenuItem;
import org.alnovel.entities.contentmanagement.QMobilePage;
import org.alnovel.entities.contentmanagement.UserHelpContent;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.entities.marketplace.QAdCategory;
import org.alnovel.entities.marketplace.QAdCustomField;
import org.alnovel.entities.marketplace.QAdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.QAdCustomFieldPossibleValueCategory;
import org.alnovel.entities.messaging.QMessageCategory;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomOperationFieldPossibleValue;
import org.alnovel.entities.system.CustomOperationFieldPossibleValueCategory;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QCustomOperationField;
import org.alnovel.entities.system.QCustomOperationFieldPossibleValue;
import org.alnovel.entities.system.QCustomOperationFieldPossibleValueCategory;
import org.alnovel.entities.system.QTextSmsOperationConfiguration;
import org.alnovel.entities.system.TextSmsOperationConfiguration;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BrokerGroup;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.ContactCustomFieldPossibleValue;
import org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.MemberGroup;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QContactCustomField;
import org.alnovel.entities.users.QContactCustomFieldPossibleValue;
import org.alnovel.entities.users.QContactCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.QContactInfoField;
import org.alnovel.entities.users.QContactInfoFieldPossibleValue;
import org.alnovel.entities.users.QContactInfoFieldPossibleValueCategory;
import org.alnovel.entities.users.QProduct;
import org.alnovel.entities.users.QRecordCustomField;
import org.alnovel.entities.users.QRecordCustomFieldPossibleValue;
import org.alnovel.entities.users.QRecordCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.entities.users.QUserCustomField;
import org.alnovel.entities.users.QUserCustomFieldPossibleValue;
import org.alnovel.entities.users.QUserCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyType;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.users.UsersKeys;

/**
 * Relations between a {@link DataTranslationType} and its entity related data
 */
public class DataTranslationMapping {

    /**
     * Registry keyed by translation type, written only by map(...) inside the static block and
     * read by get. A second map(...) call for the same type would silently replace the earlier
     * entry through HashMap.put. Class initialization already makes the filled map visible to
     * later readers, so the read-only lookups need no locking.
     */
    private static final Map<DataTranslationType, DataTranslationEntityMapping> TYPE_TO_MAPPING = new HashMap<DataTranslationType, DataTranslationEntityMapping>();

    static {
        /* Access */
        map(DataTranslationType.CHANNEL, QChannel.channel, true)
                .property(QChannel.channel.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME);
        // Like CHANNEL before it, principal types pass true for alsoInGlobalMode; only the name is
        // translatable, labelled with the shared UI name key.
        map(DataTranslationType.PRINCIPAL_TYPE, QPrincipalType.principalType, true)
                .property(QPrincipalType.principalType.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME);
        // Password types are also registered with alsoInGlobalMode true and add a second,
        // multi-line property for the text shown on registration, labelled with its own AccessKeys
        // key.
        map(DataTranslationType.PASSWORD_TYPE, QPasswordType.passwordType, true)
                .property(QPasswordType.passwordType.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME)
                .property(QPasswordType.passwordType.descriptionOnRegistration, DataTranslationPropertyType.MULTI_LINE, AccessKeys.PasswordTypes.DESCRIPTION_ON_REGISTRATION);

        /* Banking */
        map(DataTranslationType.CURRENCIES, QCurrency.currency)
                .property(QCurrency.currency.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME)
                .property(QCurrency.currency.symbol, DataTranslationPropertyType.SINGLE_LINE, BankingKeys.Currencies.SYMBOL)
                .property(QCurrency.currency.prefix, DataTranslationPropertyType.SINGLE_LINE, BankingKeys.Currencies.CURRENCY_PREFIX, true)
                .property(QCurrency.currency.suffix, DataTranslationPropertyType.SINGLE_LINE, BankingKeys.Currencies.CURRENCY_SUFFIX, true)
                .property(QCurrency.currency.displayTemplate, DataTranslationPropertyType.SINGLE_LINE, BankingKeys.Currencies.DISPLAY_TEMPLATE);
        // Account types use the two-argument map overload, so alsoInGlobalMode is false. The name
        // is their only translatable property, and no description or ordering call is made.
        map(DataTranslationType.ACCOUNT_TYPES, QAccountType.accountType)
                .property(QAccountType.accountType.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME);
        // Transfer types are described and ordered by their from() account type. The properties
        // mix paths of the base transfer type with paths declared on its manual and payment
        // subtypes (confirmation message and default feedback comments), so a single mapping lists
        // fields that only some subtypes carry.
        map(DataTranslationType.TRANSFER_TYPES, QTransferType.transferType)
                .descriptionAndOrderBy(TransferType.class, QTransferType.transferType.from())
                .property(QTransferType.transferType.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME)
                .property(QManualTransferType.manualTransferType.confirmationMessage, DataTranslationPropertyType.MULTI_LINE, BankingKeys.TransferTypes.CONFIRMATION_MESSAGE)
                .property(QPaymentTransferType.paymentTransferType.defaultFeedbackComments, DataTranslationPropertyType.MULTI_LINE, BankingKeys.TransferTypes.DEFAULT_FEEDBACK_COMMENTS)
                .property(QTransferType.transferType.valueForEmptyDescription, DataTranslationPropertyType.MULTI_LINE, BankingKeys.TransferTypes.VALUE_FOR_EMPTY_DESCRIPTION)
                .property(QTransferType.transferType.displayTemplate, DataTranslationPropertyType.SINGLE_LINE, BankingKeys.TransferTypes.DISPLAY_TEMPLATE);
        // Transfer filters expose only their name for translation, with no description or explicit
        // ordering configured.
        map(DataTranslationType.TRANSFER_FILTERS, QTransferFilter.transferFilter)
                .property(QTransferFilter.transferFilter.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME);
        // Account fees are described and ordered by the account type they belong to, so fees of
        // the same account type sit together, and only the fee name is translatable.
        map(DataTranslationType.ACCOUNT_FEES, QAccountFee.accountFee)
                .descriptionAndOrderBy(AccountFee.class, QAccountFee.accountFee.accountType())
                .property(QAccountFee.accountFee.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME);

        // Transfer fees get two description entries for the same class: first the originating
        // transfer type's from() account type, then the transfer type itself. Ordering uses three
        // paths: from account type, then transfer type, then the fee entity itself, which keeps
        // fees of one transfer type together.
        map(DataTranslationType.TRANSFER_FEES, QTransferFee.transferFee)
                .description(TransferFee.class, QTransferFee.transferFee.originalTransferType().from())
                .description(TransferFee.class, QTransferFee.transferFee.originalTransferType())
                .property(QTransferFee.transferFee.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME)
                .orderBy(QTransferFee.transferFee.originalTransferType().from(), QTransferFee.transferFee.originalTransferType(), QTransferFee.transferFee);

        // Custom fields label their name with SystemKeys.Fields.NAME instead of the general UI
        // name key used for most plain entities above.
        map(DataTranslationType.TRANSACTION_FIELDS, QTransactionCustomField.transactionCustomField)
                .property(QTransactionCustomField.transactionCustomField.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME);
        // Possible values translate their value text and are described and ordered by the field
        // they belong to. Here the property call comes before descriptionAndOrderBy, unlike the
        // transfer entries.
        map(DataTranslationType.TRANSACTION_FIELD_POSSIBLE_VALUES, QTransactionCustomFieldPossibleValue.transactionCustomFieldPossibleValue)
                .property(QTransactionCustomFieldPossibleValue.transactionCustomFieldPossibleValue.value, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.POSSIBLE_VALUE_VALUE)
                .descriptionAndOrderBy(TransactionCustomFieldPossibleValue.class, QTransactionCustomFieldPossibleValue.transactionCustomFieldPossibleValue.field());
        // Categories of transaction field possible values follow the same shape as the values: a
        // translatable name, with description and ordering by the owning field.
        map(DataTranslationType.TRANSACTION_FIELD_POSSIBLE_VALUE_CATEGORIES, QTransactionCustomFieldPossibleValueCategory.transactionCustomFieldPossibleValueCategory)
                .property(QTransactionCustomFieldPossibleValueCategory.transactionCustomFieldPossibleValueCategory.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME)
                .descriptionAndOrderBy(TransactionCustomFieldPossibleValueCategory.class, QTransactionCustomFieldPossibleValueCategory.transactionCustomFieldPossibleValueCategory.field());
        // Transfer status flows translate only their name and carry no description or ordering.
        map(DataTranslationType.TRANSFER_STATUS_FLOWS, QTransferStatusFlow.transferStatusFlow)
                .property(QTransferStatusFlow.transferStatusFlow.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME);

        // Statuses are described and ordered by their flow(), so statuses of one flow are listed
        // together under that flow.
        map(DataTranslationType.TRANSFER_STATUSES, QTransferStatus.transferStatus)
                .property(QTransferStatus.transferStatus.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME)
                .descriptionAndOrderBy(TransferStatus.class, QTransferStatus.transferStatus.flow());

        /* users */
        map(DataTranslationType.GROUPS, QBasicGroup.basicGroup)
                .description(GroupSet.class, UsersKeys.Groups.NATURE_GROUP_SET)
                .description(AdminGroup.class, UsersKeys.Groups.NATURE_ADMIN_GROUP)
                .description(BrokerGroup.class, UsersKeys.Groups.NATURE_BROKER_GROUP)
                .description(MemberGroup.class, UsersKeys.Groups.NATURE_MEMBER_GROUP)
                .property(QBasicGroup.basicGroup.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME)
                .property(QUserGroup.userGroup.initialGroupDisplayName, DataTranslationPropertyType.SINGLE_LINE, UsersKeys.Groups.INITIAL_GROUP_DISPLAY_NAME)
                .property(QUserGroup.userGroup.initialGroupDescription, DataTranslationPropertyType.MULTI_LINE, UsersKeys.Groups.INITIAL_GROUP_DESCRIPTION)
                .orderBy(QueryHelper.enumOrdinal(QBasicGroup.basicGroup.nature).asc(), QBasicGroup.basicGroup.name.asc());
        // Products are described through one nature message key per concrete subclass (admin,
        // member, broker). Ordering is by the enum ordinal of nature, built with
        // QueryHelper.enumOrdinal, then by name ascending, the same pattern as groups and record
        // types.
        map(DataTranslationType.PRODUCTS, QProduct.product)
                .description(AdminProduct.class, UsersKeys.Products.NATURE_ADMIN)
                .description(MemberProduct.class, UsersKeys.Products.NATURE_MEMBER)
                .description(BrokerProduct.class, UsersKeys.Products.NATURE_BROKER)
                .property(QProduct.product.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME)
                .orderBy(QueryHelper.enumOrdinal(QProduct.product.nature).asc(), QProduct.product.name.asc());
        // Profile fields map user custom fields with only the name translatable, using the field
        // name label key.
        map(DataTranslationType.PROFILE_FIELDS, QUserCustomField.userCustomField)
                .property(QUserCustomField.userCustomField.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME);
        // User custom field possible values translate their value and take both description and
        // ordering from their owning field.
        map(DataTranslationType.PROFILE_FIELD_POSSIBLE_VALUES, QUserCustomFieldPossibleValue.userCustomFieldPossibleValue)
                .property(QUserCustomFieldPossibleValue.userCustomFieldPossibleValue.value, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.POSSIBLE_VALUE_VALUE)
                .descriptionAndOrderBy(UserCustomFieldPossibleValue.class, QUserCustomFieldPossibleValue.userCustomFieldPossibleValue.field());
        // User field possible value categories translate their name and are likewise grouped under
        // the owning field.
        map(DataTranslationType.PROFILE_FIELD_POSSIBLE_VALUE_CATEGORIES, QUserCustomFieldPossibleValueCategory.userCustomFieldPossibleValueCategory)
                .property(QUserCustomFieldPossibleValueCategory.userCustomFieldPossibleValueCategory.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME)
                .descriptionAndOrderBy(UserCustomFieldPossibleValueCategory.class, QUserCustomFieldPossibleValueCategory.userCustomFieldPossibleValueCategory.field());
        // Contact custom fields follow the same single-property pattern as profile fields.
        map(DataTranslationType.CONTACT_FIELDS, QContactCustomField.contactCustomField)
                .property(QContactCustomField.contactCustomField.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME);
        // Contact custom field possible values repeat the value-plus-owning-field pattern used for
        // the other custom field kinds.
        map(DataTranslationType.CONTACT_FIELD_POSSIBLE_VALUES, QContactCustomFieldPossibleValue.contactCustomFieldPossibleValue)
                .property(QContactCustomFieldPossibleValue.contactCustomFieldPossibleValue.value, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.POSSIBLE_VALUE_VALUE)
                .descriptionAndOrderBy(ContactCustomFieldPossibleValue.class, QContactCustomFieldPossibleValue.contactCustomFieldPossibleValue.field());
        // Categories of contact custom field values translate their name and group under the
        // owning field.
        map(DataTranslationType.CONTACT_FIELD_POSSIBLE_VALUE_CATEGORIES, QContactCustomFieldPossibleValueCategory.contactCustomFieldPossibleValueCategory)
                .property(QContactCustomFieldPossibleValueCategory.contactCustomFieldPossibleValueCategory.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME)
                .descriptionAndOrderBy(ContactCustomFieldPossibleValueCategory.class, QContactCustomFieldPossibleValueCategory.contactCustomFieldPossibleValueCategory.field());
        // Contact info fields use the same single name property as the other custom field types.
        map(DataTranslationType.CONTACT_INFO_FIELDS, QContactInfoField.contactInfoField)
                .property(QContactInfoField.contactInfoField.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME);
        // Contact info field possible values translate the value and are described and ordered by
        // the owning field.
        map(DataTranslationType.CONTACT_INFO_FIELD_POSSIBLE_VALUES, QContactInfoFieldPossibleValue.contactInfoFieldPossibleValue)
                .property(QContactInfoFieldPossibleValue.contactInfoFieldPossibleValue.value, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.POSSIBLE_VALUE_VALUE)
                .descriptionAndOrderBy(ContactInfoFieldPossibleValue.class, QContactInfoFieldPossibleValue.contactInfoFieldPossibleValue.field());
        // Categories of contact info field values translate their name, described and ordered by
        // the owning field.
        map(DataTranslationType.CONTACT_INFO_FIELD_POSSIBLE_VALUE_CATEGORIES, QContactInfoFieldPossibleValueCategory.contactInfoFieldPossibleValueCategory)
                .property(QContactInfoFieldPossibleValueCategory.contactInfoFieldPossibleValueCategory.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME)
                .descriptionAndOrderBy(ContactInfoFieldPossibleValueCategory.class, QContactInfoFieldPossibleValueCategory.contactInfoFieldPossibleValueCategory.field());

        /* Ads */
        map(DataTranslationType.AD_CATEGORIES, QAdCategory.adCategory)
                .property(QAdCategory.adCategory.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME);
        // Ad custom fields translate only their name; ad categories just above follow the same
        // single-property shape with the UI name key.
        map(DataTranslationType.AD_FIELDS, QAdCustomField.adCustomField)
                .property(QAdCustomField.adCustomField.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME);
        // Ad field possible values translate the value and are described and ordered by the owning
        // ad field.
        map(DataTranslationType.AD_FIELD_POSSIBLE_VALUES, QAdCustomFieldPossibleValue.adCustomFieldPossibleValue)
                .property(QAdCustomFieldPossibleValue.adCustomFieldPossibleValue.value, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.POSSIBLE_VALUE_VALUE)
                .descriptionAndOrderBy(AdCustomFieldPossibleValue.class, QAdCustomFieldPossibleValue.adCustomFieldPossibleValue.field());
        // Ad field possible value categories translate the name and group under the owning ad
        // field.
        map(DataTranslationType.AD_FIELD_POSSIBLE_VALUE_CATEGORIES, QAdCustomFieldPossibleValueCategory.adCustomFieldPossibleValueCategory)
                .property(QAdCustomFieldPossibleValueCategory.adCustomFieldPossibleValueCategory.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME)
                .descriptionAndOrderBy(AdCustomFieldPossibleValueCategory.class, QAdCustomFieldPossibleValueCategory.adCustomFieldPossibleValueCategory.field());

        /* Records */
        map(DataTranslationType.RECORD_TYPES, QRecordType.recordType)
                .description(SystemRecordType.class, UsersKeys.RecordTypes.NATURE_SYSTEM)
                .description(UserRecordType.class, UsersKeys.RecordTypes.NATURE_USER)
                .property(QRecordType.recordType.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME)
                .property(QRecordType.recordType.pluralName, DataTranslationPropertyType.SINGLE_LINE, UsersKeys.RecordTypes.PLURAL_NAME)
                .property(QRecordType.recordType.displayTemplate, DataTranslationPropertyType.SINGLE_LINE, UsersKeys.RecordTypes.DISPLAY_TEMPLATE)
                .orderBy(QueryHelper.enumOrdinal(QRecordType.recordType.nature).asc(), QRecordType.recordType.name.asc());
        // Record fields need a computed description, so a DescriptionResolver lambda is passed
        // instead of a path or message key. It receives the field plus a translation handler and a
        // data translation handler. The explicit cast selects the resolver overload of description
        // for the lambda. Ordering is by the field's record type.
        map(DataTranslationType.RECORD_FIELDS, QRecordCustomField.recordCustomField)
                .property(QRecordCustomField.recordCustomField.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME)
                .description(RecordCustomField.class, (DataTranslationEntityMapping.DescriptionResolver<RecordCustomField>) (field, translationHandler, dataTranslationHandler) -> {
                    // A field with no record type is shared across record types, so a fixed
                    // message describes it instead of a type name.
                    RecordType type = field.getRecordType();
                    // Example: a field whose getRecordType() returns null yields the SHARED_FIELDS
                    // message; a field on a record type yields that type's name.
                    if (type == null) {
                        // The message comes from the plain translation handler because no entity
                        // exists to take a translated name from.
                        return translationHandler.message(UsersKeys.RecordFields.SHARED_FIELDS);
                    }
                    // The name comes from the data translation handler, so the description shows
                    // the record type's name as resolved through it rather than the raw stored
                    // name.
                    return dataTranslationHandler.getName(type);
                })
                .orderBy(QRecordCustomField.recordCustomField.recordType());
        // Record field possible values get two descriptions: first the lambda naming the record
        // type (or the shared-fields message), then the owning field path. Ordering is record
        // type, then field, then the value entity itself.
        map(DataTranslationType.RECORD_FIELD_POSSIBLE_VALUES, QRecordCustomFieldPossibleValue.recordCustomFieldPossibleValue)
                .description(RecordCustomFieldPossibleValue.class, (DataTranslationEntityMapping.DescriptionResolver<RecordCustomFieldPossibleValue>) (possibleValue, translationHandler, dataTranslationHandler) -> {
                    // The record type is reached through the value's field, the extra hop compared
                    // with the record field resolver above.
                    RecordType type = possibleValue.getField().getRecordType();
                    // A null record type means the value belongs to a shared field, so the
                    // shared-fields message stands in for a type name.
                    if (type == null) {
                        // Same message key as the record field resolver, so shared entries read
                        // alike across the three record mappings.
                        return translationHandler.message(UsersKeys.RecordFields.SHARED_FIELDS);
                    }
                    // Otherwise the owning record type's name is returned through the data
                    // translation handler.
                    return dataTranslationHandler.getName(type);
                })
                .description(RecordCustomFieldPossibleValue.class, QRecordCustomFieldPossibleValue.recordCustomFieldPossibleValue.field())
                .property(QRecordCustomFieldPossibleValue.recordCustomFieldPossibleValue.value, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.POSSIBLE_VALUE_VALUE)
                .orderBy(QRecordCustomFieldPossibleValue.recordCustomFieldPossibleValue.field().recordType(), QRecordCustomFieldPossibleValue.recordCustomFieldPossibleValue.field(), QRecordCustomFieldPossibleValue.recordCustomFieldPossibleValue);
        // Categories of record field possible values mirror the values mapping: lambda description
        // for the record type, a field description, the translatable name, and a three-level order
        // of record type, field, category.
        map(DataTranslationType.RECORD_FIELD_POSSIBLE_VALUE_CATEGORIES, QRecordCustomFieldPossibleValueCategory.recordCustomFieldPossibleValueCategory)
                .description(RecordCustomFieldPossibleValueCategory.class, (DataTranslationEntityMapping.DescriptionResolver<RecordCustomFieldPossibleValueCategory>) (possibleValueCategory, translationHandler, dataTranslationHandler) -> {
                    // As with possible values, the record type is reached through the category's
                    // owning field.
                    RecordType type = possibleValueCategory.getField().getRecordType();
                    // Categories under a shared field (no record type) get the shared-fields
                    // message.
                    if (type == null) {
                        // Reuses the SHARED_FIELDS key so descriptions match the other record
                        // mappings.
                        return translationHandler.message(UsersKeys.RecordFields.SHARED_FIELDS);
                    }
                    // Otherwise the record type's name from the data translation handler is used.
                    return dataTranslationHandler.getName(type);
                })
                .description(RecordCustomFieldPossibleValueCategory.class, QRecordCustomFieldPossibleValueCategory.recordCustomFieldPossibleValueCategory.field())
                .property(QRecordCustomFieldPossibleValueCategory.recordCustomFieldPossibleValueCategory.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME)
                .orderBy(QRecordCustomFieldPossibleValueCategory.recordCustomFieldPossibleValueCategory.field().recordType(), QRecordCustomFieldPossibleValueCategory.recordCustomFieldPossibleValueCategory.field(), QRecordCustomFieldPossibleValueCategory.recordCustomFieldPossibleValueCategory);

        /* content management translations */
        map(DataTranslationType.STATIC_CONTENT, QBaseStaticContent.baseStaticContent, true)
                .description(BaseStaticContent.class, QBaseStaticContent.baseStaticContent.configuration())
                .description(HeaderContent.class, ContentManagementKeys.StaticContents.TYPE_MAIN_WEB)
                .description(HeaderContent.class, ContentManagementKeys.StaticContents.NATURE_HEADER)
                .description(FooterContent.class, ContentManagementKeys.StaticContents.TYPE_MAIN_WEB)
                .description(FooterContent.class, ContentManagementKeys.StaticContents.NATURE_FOOTER)
                .description(LoggedUserHomeContent.class, ContentManagementKeys.StaticContents.TYPE_MAIN_WEB)
                .description(LoggedUserHomeContent.class, ContentManagementKeys.StaticContents.NATURE_LOGGED_USER_HOME)
                .description(GuestHomeContent.class, ContentManagementKeys.StaticContents.TYPE_MAIN_WEB)
                .description(GuestHomeContent.class, ContentManagementKeys.StaticContents.NATURE_GUEST_HOME)
                .description(AdminHelpContent.class, ContentManagementKeys.StaticContents.TYPE_MAIN_WEB)
                .description(AdminHelpContent.class, ContentManagementKeys.StaticContents.NATURE_ADMIN_HELP)
                .description(UserHelpContent.class, ContentManagementKeys.StaticContents.TYPE_MAIN_WEB)
                .description(UserHelpContent.class, ContentManagementKeys.StaticContents.NATURE_USER_HELP)
                .description(LoginHeaderContent.class, ContentManagementKeys.StaticContents.TYPE_MOBILE)
                .description(LoginHeaderContent.class, ContentManagementKeys.StaticContents.NATURE_LOGIN_HEADER)
                .description(LoginFooterContent.class, ContentManagementKeys.StaticContents.TYPE_MOBILE)
                .description(LoginFooterContent.class, ContentManagementKeys.StaticContents.NATURE_LOGIN_FOOTER)
                .description(MobileHelpContent.class, ContentManagementKeys.StaticContents.TYPE_MOBILE)
                .description(MobileHelpContent.class, ContentManagementKeys.StaticContents.NATURE_MOBILE_HELP)
                .description(MobilePosHelpContent.class, ContentManagementKeys.StaticContents.TYPE_MOBILE)
                .description(MobilePosHelpContent.class, ContentManagementKeys.StaticContents.NATURE_MOBILE_POS_HELP)
                .description(PayHeaderContent.class, ContentManagementKeys.StaticContents.TYPE_PAY)
                .description(PayHeaderContent.class, ContentManagementKeys.StaticContents.NATURE_PAY_HEADER)
                .description(PayFooterContent.class, ContentManagementKeys.StaticContents.TYPE_PAY)
                .description(PayFooterContent.class, ContentManagementKeys.StaticContents.NATURE_PAY_FOOTER)
                .property(QBaseHomeContent.baseHomeContent.title, DataTranslationPropertyType.SINGLE_LINE, ContentManagementKeys.StaticContents.HOME_TITLE)
                .property(QBaseStaticContent.baseStaticContent.content, DataTranslationPropertyType.RICH_TEXT, ContentManagementKeys.StaticContents.CONTENT)
                .orderBy(QBaseStaticContent.baseStaticContent.configuration().name.asc(), QueryHelper.enumOrdinal(QBaseStaticContent.baseStaticContent.nature).asc(), QBaseStaticContent.baseStaticContent.id.asc());
        // Menu entries are registered with alsoInGlobalMode true and described by their
        // configuration and by a group or item nature key. Name is translatable on every entry,
        // while title and rich-text content come from the MenuItem subtype paths. Ordering is
        // nature ordinal, then name.
        map(DataTranslationType.MENU_ENTRIES, QMenuEntry.menuEntry, true)
                .description(MenuEntry.class, QMenuEntry.menuEntry.configuration())
                .description(MenuGroup.class, ContentManagementKeys.ContentItems.MENU_NATURE_GROUP)
                .description(MenuItem.class, ContentManagementKeys.ContentItems.MENU_NATURE_ITEM)
                .property(QMenuEntry.menuEntry.name, DataTranslationPropertyType.SINGLE_LINE, ContentManagementKeys.ContentItems.NAME)
                .property(QMenuItem.menuItem.title, DataTranslationPropertyType.SINGLE_LINE, ContentManagementKeys.ContentItems.MENU_TITLE)
                .property(QMenuItem.menuItem.content, DataTranslationPropertyType.RICH_TEXT, ContentManagementKeys.ContentItems.MENU_CONTENT)
                .orderBy(QueryHelper.enumOrdinal(QMenuEntry.menuEntry.nature).asc(), QMenuEntry.menuEntry.name.asc());
        // Banners use alsoInGlobalMode true and are described and ordered by their configuration.
        // Name is single line and content is rich text.
        map(DataTranslationType.BANNERS, QBanner.banner, true)
                .descriptionAndOrderBy(Banner.class, QBanner.banner.configuration())
                .property(QBanner.banner.name, DataTranslationPropertyType.SINGLE_LINE, ContentManagementKeys.ContentItems.NAME)
                .property(QBanner.banner.content, DataTranslationPropertyType.RICH_TEXT, ContentManagementKeys.ContentItems.BANNER_CONTENT);
        // Mobile pages use the two-argument overload, so alsoInGlobalMode is false, unlike banners
        // and menu entries. They are described and ordered by configuration, with name and
        // rich-text content translatable.
        map(DataTranslationType.MOBILE_PAGES, QMobilePage.mobilePage)
                .descriptionAndOrderBy(MobilePage.class, QMobilePage.mobilePage.configuration())
                .property(QMobilePage.mobilePage.name, DataTranslationPropertyType.SINGLE_LINE, ContentManagementKeys.MobilePages.NAME)
                .property(QMobilePage.mobilePage.content, DataTranslationPropertyType.RICH_TEXT, ContentManagementKeys.MobilePages.CONTENT);

        /* system texts */
        map(DataTranslationType.SMS_TEXTS, QTextSmsOperationConfiguration.textSmsOperationConfiguration)
                .descriptionAndOrderBy(TextSmsOperationConfiguration.class, QTextSmsOperationConfiguration.textSmsOperationConfiguration.channelConfiguration().configuration())
                .property(QTextSmsOperationConfiguration.textSmsOperationConfiguration.text, DataTranslationPropertyType.MULTI_LINE, SystemKeys.SmsOperationConfigurations.TEXT);

        /* Messages */
        map(DataTranslationType.MESSAGE_CATEGORIES, QMessageCategory.messageCategory)
                .property(QMessageCategory.messageCategory.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME);

        /* Custom operations */
        map(DataTranslationType.CUSTOM_OPERATIONS, QCustomOperation.customOperation)
                .property(QCustomOperation.customOperation.name, DataTranslationPropertyType.SINGLE_LINE, GeneralKeys.Ui.NAME)
                .property(QCustomOperation.customOperation.label, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Operations.LABEL)
                .property(QCustomOperation.customOperation.customSubmitLabel, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Operations.CUSTOM_SUBMIT_LABEL)
                .property(QCustomOperation.customOperation.confirmationText, DataTranslationPropertyType.MULTI_LINE, SystemKeys.Operations.CONFIRMATION_TEXT)
                .property(QCustomOperation.customOperation.informationText, DataTranslationPropertyType.MULTI_LINE, SystemKeys.Operations.INFORMATION_TEXT);
        // Custom operation fields are described and ordered by their owning custom operation, and
        // only the field name is translatable.
        map(DataTranslationType.CUSTOM_OPERATION_FIELDS, QCustomOperationField.customOperationField)
                .descriptionAndOrderBy(CustomOperationField.class, QCustomOperationField.customOperationField.customOperation())
                .property(QCustomOperationField.customOperationField.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME);
        // Possible values of custom operation fields get two descriptions, the operation then the
        // field. Ordering goes operation, field, then the value itself, the same three-level
        // pattern as the record mappings.
        map(DataTranslationType.CUSTOM_OPERATION_FIELD_POSSIBLE_VALUES, QCustomOperationFieldPossibleValue.customOperationFieldPossibleValue)
                .description(CustomOperationFieldPossibleValue.class, QCustomOperationFieldPossibleValue.customOperationFieldPossibleValue.field().customOperation())
                .description(CustomOperationFieldPossibleValue.class, QCustomOperationFieldPossibleValue.customOperationFieldPossibleValue.field())
                .property(QCustomOperationFieldPossibleValue.customOperationFieldPossibleValue.value, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.POSSIBLE_VALUE_VALUE)
                .orderBy(QCustomOperationFieldPossibleValue.customOperationFieldPossibleValue.field().customOperation(), QCustomOperationFieldPossibleValue.customOperationFieldPossibleValue.field(), QCustomOperationFieldPossibleValue.customOperationFieldPossibleValue);
        // Categories of custom operation field values follow the same operation-then-field
        // description and three-level ordering, with the category name translatable.
        map(DataTranslationType.CUSTOM_OPERATION_FIELD_POSSIBLE_VALUE_CATEGORIES, QCustomOperationFieldPossibleValueCategory.customOperationFieldPossibleValueCategory)
                .description(CustomOperationFieldPossibleValueCategory.class, QCustomOperationFieldPossibleValueCategory.customOperationFieldPossibleValueCategory.field().customOperation())
                .description(CustomOperationFieldPossibleValueCategory.class, QCustomOperationFieldPossibleValueCategory.customOperationFieldPossibleValueCategory.field())
                .property(QCustomOperationFieldPossibleValueCategory.customOperationFieldPossibleValueCategory.name, DataTranslationPropertyType.SINGLE_LINE, SystemKeys.Fields.NAME)
                .orderBy(QCustomOperationFieldPossibleValueCategory.customOperationFieldPossibleValueCategory.field().customOperation(), QCustomOperationFieldPossibleValueCategory.customOperationFieldPossibleValueCategory.field(), QCustomOperationFieldPossibleValueCategory.customOperationFieldPossibleValueCategory);

        // Keys are enum constants, so the distinct key count equals values().length only when
        // every constant has a mapping. Example: a new constant with no map(...) call leaves the
        // size one short and triggers the throw. Because this runs in a static initializer, the
        // failure surfaces as ExceptionInInitializerError on first use of the class, and later
        // uses get NoClassDefFoundError.
        if (TYPE_TO_MAPPING.size() != DataTranslationType.values().length) {
            // Failing here stops the class from loading with a gap, so get never needs to handle a
            // valid but unregistered constant.
            throw new IllegalStateException("The data translation type mapping is incomplete");
        }
    }

    /**
     * Returns the entity relative data for the given type or throws an exception
     */
    public static DataTranslationEntityMapping get(final DataTranslationType type) {
        // Lookup against the map built once in the static block; for example
        // get(DataTranslationType.BANNERS) returns the mapping configured with the banner paths.
        final DataTranslationEntityMapping mapping = TYPE_TO_MAPPING.get(type);
        // Once the completeness check has passed, a null type is the only argument that reaches
        // this branch, since HashMap.get(null) finds no entry here.
        if (mapping == null) {
            // Callers get an exception rather than null, so they never need their own null check
            // on the result.
            throw new IllegalArgumentException("No data translation type mapping for " + type);
        }
        // Every call returns the same shared instance for a type; no copy is made.
        return mapping;
    }

    /**
     * Most entries use this overload, which passes false for alsoInGlobalMode.
     */
    private static DataTranslationEntityMapping map(final DataTranslationType type, final EntityPath<?> entityPath) {
        // Delegates so that construction and registration happen in one place.
        return map(type, entityPath, false);
    }

    /**
     * Creates the mapping and registers it before handing it back, so the fluent calls chained on
     * the result configure the instance already stored in the map.
     */
    private static DataTranslationEntityMapping map(final DataTranslationType type, final EntityPath<?> entityPath, final boolean alsoInGlobalMode) {
        // The type, entity path and global-mode flag go straight to the mapping's constructor; all
        // further configuration comes from the chained calls in the static block.
        final DataTranslationEntityMapping mapping = new DataTranslationEntityMapping(type, entityPath, alsoInGlobalMode);
        // Storing happens before the chained configuration runs, so the map briefly holds partly
        // configured mappings; get cannot see them until the static block has finished.
        TYPE_TO_MAPPING.put(type, mapping);
        // Returning the stored instance is what lets each static-block statement chain property,
        // description and orderBy calls onto it.
        return mapping;
    }
}
