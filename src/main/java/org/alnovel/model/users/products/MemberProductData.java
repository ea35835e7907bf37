/*
 * Holds the list-valued settings edited for a member product, such as account types, fees, payment
 * types, message categories, custom fields and principal types. Each setting is named by a static
 * ListProperty descriptor that carries a property name, an element class and this class as owner.
 * Every getter and setter passes its descriptor to the get and set methods inherited from
 * ProductData, and this class declares no instance fields of its own. Only the registration-group
 * setter changes its argument before storing it; every other setter hands the list over as given.
 */
package org.alnovel.model.users.products;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accountfees.AccountFeeWithTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for editing a member product.
 */
public class MemberProductData extends ProductData {

    /**
     * Fixed at 1 so that, under Java serialization, changing this value makes streams written with
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The descriptor's element type fixes the list type that get and set accept and return, so the
     * accessors below need no casts.
     */
    public static final ListProperty<AccountTypeWithCurrencyVO, MemberProductData> USER_ACCOUNTS = new ListProperty<AccountTypeWithCurrencyVO, MemberProductData>("userAccounts",
            AccountTypeWithCurrencyVO.class, MemberProductData.class);
    public static final ListProperty<BasicGroupVO, MemberProductData> USER_REGISTRATION_GROUPS = new ListProperty<BasicGroupVO, MemberProductData>("userRegistrationGroups",
            BasicGroupVO.class, MemberProductData.class);
    public static final ListProperty<AccountFeeWithTypeVO, MemberProductData> ACCOUNT_FEES = new ListProperty<AccountFeeWithTypeVO, MemberProductData>("accountFees",
            AccountFeeWithTypeVO.class, MemberProductData.class);
    /**
     * Eight descriptors here share TransferTypeVO as their element type, so the compiler cannot
     * tell them apart. An accessor that passes the wrong one of these compiles and silently reads
     * or writes another setting.
     */
    public static final ListProperty<TransferTypeVO, MemberProductData> SELF_PAYMENTS = new ListProperty<TransferTypeVO, MemberProductData>("selfPayments",
            TransferTypeVO.class, MemberProductData.class);
    public static final ListProperty<TransferTypeVO, MemberProductData> SYSTEM_PAYMENTS = new ListProperty<TransferTypeVO, MemberProductData>("systemPayments",
            TransferTypeVO.class, MemberProductData.class);
    public static final ListProperty<TransferTypeVO, MemberProductData> USER_PAYMENTS = new ListProperty<TransferTypeVO, MemberProductData>("userPayments",
            TransferTypeVO.class, MemberProductData.class);
    public static final ListProperty<TransferTypeVO, MemberProductData> MY_EXTERNAL_PAYMENTS = new ListProperty<TransferTypeVO, MemberProductData>("myExternalPayments",
            TransferTypeVO.class, MemberProductData.class);
    public static final ListProperty<TransferTypeVO, MemberProductData> CHARGEBACK_PAYMENTS = new ListProperty<TransferTypeVO, MemberProductData>("chargebackPayments",
            TransferTypeVO.class, MemberProductData.class);
    public static final ListProperty<TransferTypeVO, MemberProductData> POS_PAYMENTS = new ListProperty<TransferTypeVO, MemberProductData>("posPayments",
            TransferTypeVO.class, MemberProductData.class);
    public static final ListProperty<TransferTypeVO, MemberProductData> SYSTEM_TO_USER_PAYMENTS = new ListProperty<TransferTypeVO, MemberProductData>("systemToUserPayments",
            TransferTypeVO.class, MemberProductData.class);
    /**
     * Shares its element type with SYSTEM_TO_USER_PAYMENTS but has a different name, so the two
     * are kept as separate settings.
     */
    public static final ListProperty<TransferTypeVO, MemberProductData> SYSTEM_TO_USER_GENERATED_TYPES = new ListProperty<TransferTypeVO, MemberProductData>("systemToUserGeneratedTypes",
            TransferTypeVO.class, MemberProductData.class);
    /**
     * Elements are transfer filters carrying their account type, not the bare TransferTypeVO used
     * by the payment descriptors above.
     */
    public static final ListProperty<TransferFilterWithAccountTypeVO, MemberProductData> TRANSFER_FILTERS =
            new ListProperty<TransferFilterWithAccountTypeVO, MemberProductData>("transferFilters", TransferFilterWithAccountTypeVO.class, MemberProductData.class);
    public static final ListProperty<MessageCategoryVO, MemberProductData> SEND_ADMIN_MESSAGES = new ListProperty<MessageCategoryVO, MemberProductData>("sendAdminMessages",
            MessageCategoryVO.class, MemberProductData.class);
    /**
     * AD_CUSTOM_FIELDS and CONTACT_INFO_FIELDS both hold CustomFieldVO, so the same care applies
     * as with the payment descriptors.
     */
    public static final ListProperty<CustomFieldVO, MemberProductData> AD_CUSTOM_FIELDS = new ListProperty<CustomFieldVO, MemberProductData>("adCustomFields",
            CustomFieldVO.class, MemberProductData.class);
    public static final ListProperty<PrincipalTypeVO, MemberProductData> ACCESS_CLIENT_TYPES = new ListProperty<PrincipalTypeVO, MemberProductData>("accessClientTypes",
            PrincipalTypeVO.class, MemberProductData.class);
    /**
     * Uses TokenPrincipalTypeVO, a narrower type than the PrincipalTypeVO of ACCESS_CLIENT_TYPES,
     * so the two lists cannot be swapped without a compile error.
     */
    public static final ListProperty<TokenPrincipalTypeVO, MemberProductData> ACTIVATE_USER_TOKEN_TYPES =
            new ListProperty<TokenPrincipalTypeVO, MemberProductData>("activateUserTokenTypes", TokenPrincipalTypeVO.class, MemberProductData.class);
    public static final ListProperty<CustomFieldVO, MemberProductData> CONTACT_INFO_FIELDS = new ListProperty<CustomFieldVO, MemberProductData>("contactInfoFields",
            CustomFieldVO.class, MemberProductData.class);

    /**
     * Each getter returns whatever the inherited get yields for its descriptor; this class adds no
     * null handling or copying on the way out.
     */
    public List<PrincipalTypeVO> getAccessClientTypes() {
        return get(ACCESS_CLIENT_TYPES);
    }

    public List<AccountFeeWithTypeVO> getAccountFees() {
        return get(ACCOUNT_FEES);
    }

    public List<TokenPrincipalTypeVO> getActivateUserTokenTypes() {
        return get(ACTIVATE_USER_TOKEN_TYPES);
    }

    public List<CustomFieldVO> getAdCustomFields() {
        return get(AD_CUSTOM_FIELDS);
    }

    /**
     * One of the TransferTypeVO getters, so its result depends entirely on passing
     * CHARGEBACK_PAYMENTS and not one of its same-typed neighbours.
     */
    public List<TransferTypeVO> getChargebackPayments() {
        return get(CHARGEBACK_PAYMENTS);
    }

    public List<CustomFieldVO> getContactInfoFields() {
        return get(CONTACT_INFO_FIELDS);
    }

    public List<TransferTypeVO> getMyExternalPayments() {
        return get(MY_EXTERNAL_PAYMENTS);
    }

    public List<TransferTypeVO> getPosPayments() {
        return get(POS_PAYMENTS);
    }

    public List<TransferTypeVO> getSelfPayments() {
        return get(SELF_PAYMENTS);
    }

    public List<MessageCategoryVO> getSendAdminMessages() {
        return get(SEND_ADMIN_MESSAGES);
    }

    /**
     * Reads the descriptor named "systemPayments", which is distinct from "systemToUserPayments"
     * read by getSystemToUserPayments.
     */
    public List<TransferTypeVO> getSystemPayments() {
        return get(SYSTEM_PAYMENTS);
    }

    public List<TransferTypeVO> getSystemToUserGeneratedTypes() {
        return get(SYSTEM_TO_USER_GENERATED_TYPES);
    }

    public List<TransferTypeVO> getSystemToUserPayments() {
        return get(SYSTEM_TO_USER_PAYMENTS);
    }

    /**
     * Elements come back as TransferFilterWithAccountTypeVO, matching the type fixed by
     * TRANSFER_FILTERS.
     */
    public List<TransferFilterWithAccountTypeVO> getTransferFilters() {
        return get(TRANSFER_FILTERS);
    }

    public List<AccountTypeWithCurrencyVO> getUserAccounts() {
        return get(USER_ACCOUNTS);
    }

    public List<TransferTypeVO> getUserPayments() {
        return get(USER_PAYMENTS);
    }

    /**
     * Returns List<BasicGroupVO> even when the setter was given a list of a subtype, because that
     * setter stores a copy typed to BasicGroupVO.
     */
    public List<BasicGroupVO> getUserRegistrationGroups() {
        return get(USER_REGISTRATION_GROUPS);
    }

    /**
     * Like every setter here except setUserRegistrationGroups, this passes the caller's list
     * straight to set with no null check or copy.
     */
    public void setAccessClientTypes(final List<PrincipalTypeVO> accessClientTypes) {
        set(ACCESS_CLIENT_TYPES, accessClientTypes);
    }

    public void setAccountFees(final List<AccountFeeWithTypeVO> accountFees) {
        set(ACCOUNT_FEES, accountFees);
    }

    public void setActivateUserTokenTypes(final List<TokenPrincipalTypeVO> activateUserTokenTypes) {
        set(ACTIVATE_USER_TOKEN_TYPES, activateUserTokenTypes);
    }

    public void setAdCustomFields(final List<CustomFieldVO> adCustomFields) {
        set(AD_CUSTOM_FIELDS, adCustomFields);
    }

    /**
     * Must pass CHARGEBACK_PAYMENTS to match getChargebackPayments; a same-typed descriptor here
     * would still compile.
     */
    public void setChargebackPayments(final List<TransferTypeVO> chargebackPayments) {
        set(CHARGEBACK_PAYMENTS, chargebackPayments);
    }

    public void setContactInfoFields(final List<CustomFieldVO> contactInfoFields) {
        set(CONTACT_INFO_FIELDS, contactInfoFields);
    }

    public void setMyExternalPayments(final List<TransferTypeVO> myExternalPayments) {
        set(MY_EXTERNAL_PAYMENTS, myExternalPayments);
    }

    public void setPosPayments(final List<TransferTypeVO> posPayments) {
        set(POS_PAYMENTS, posPayments);
    }

    public void setSelfPayments(final List<TransferTypeVO> selfPayments) {
        set(SELF_PAYMENTS, selfPayments);
    }

    public void setSendAdminMessages(final List<MessageCategoryVO> sendAdminMessages) {
        set(SEND_ADMIN_MESSAGES, sendAdminMessages);
    }

    public void setSystemPayments(final List<TransferTypeVO> systemPayments) {
        set(SYSTEM_PAYMENTS, systemPayments);
    }

    /**
     * Writes the "systemToUserGeneratedTypes" setting, which getSystemToUserGeneratedTypes reads
     * back.
     */
    public void setSystemToUserGeneratedTypes(final List<TransferTypeVO> systemToUserGeneratedTypes) {
        set(SYSTEM_TO_USER_GENERATED_TYPES, systemToUserGeneratedTypes);
    }

    public void setSystemToUserPayments(final List<TransferTypeVO> systemToUserPayments) {
        set(SYSTEM_TO_USER_PAYMENTS, systemToUserPayments);
    }

    public void setTransferFilters(final List<TransferFilterWithAccountTypeVO> transferFilters) {
        set(TRANSFER_FILTERS, transferFilters);
    }

    /**
     * Element type AccountTypeWithCurrencyVO must match what getUserAccounts returns, and
     * USER_ACCOUNTS enforces this.
     */
    public void setUserAccounts(final List<AccountTypeWithCurrencyVO> userAccounts) {
        set(USER_ACCOUNTS, userAccounts);
    }

    public void setUserPayments(final List<TransferTypeVO> userPayments) {
        set(USER_PAYMENTS, userPayments);
    }

    /**
     * Accepts a list of any BasicGroupVO subtype, which USER_REGISTRATION_GROUPS alone would not
     * allow, and stores a new ArrayList<BasicGroupVO> to fit its element type. Null is checked
     * first because the ArrayList copy constructor would throw on it, so null stays null. For
     * example, passing a two-element list of a subtype stores a separate two-element list, and
     * later edits to the caller's list are not seen through the stored one.
     */
    public void setUserRegistrationGroups(final List<? extends BasicGroupVO> userRegistrationGroups) {
        set(USER_REGISTRATION_GROUPS, userRegistrationGroups == null ? null : new ArrayList<BasicGroupVO>(userRegistrationGroups));
    }
}
