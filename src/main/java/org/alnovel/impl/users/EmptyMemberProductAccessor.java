/*
 * Supplies a member product accessor that grants nothing, the deepest of the empty accessors. It
 * extends EmptyMemberOrBrokerProductAccessor, which rests on EmptyProductAccessor in EMPTY mode,
 * so every inherited and declared getter returns a fixed answer. Collections come back empty and
 * boolean-properties holders come from BooleanPropertiesHolderImpl.empty(). Numeric limits are 0
 * and flags are false, while several value getters return null, such as credit limits, time
 * intervals, message forwarding and broker visibility. A single instance is shared, and
 * EmptyProductsAccessor returns it from member(), member(UserAccountType) and memberOrBroker().
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;

/**
 * A member products accessor with no options enabled
 */
public class EmptyMemberProductAccessor extends EmptyMemberOrBrokerProductAccessor implements MemberProductAccessor {

    /**
     * Eager singleton; the chained protected constructors mean creating it runs
     * EmptyProductAccessor() and leaves that delegate null.
     */
    private static final MemberProductAccessor INSTANCE = new EmptyMemberProductAccessor();

    public static MemberProductAccessor getInstance() {
        return INSTANCE;
    }

    protected EmptyMemberProductAccessor() {
    }

    @Override
    public AccountAccessibility getAccountAccessibility() {
        // Returns the NEVER constant rather than null, so a switch on the result does not throw
        // NullPointerException.
        return AccountAccessibility.NEVER;
    }

    @Override
    public List<AccountFee> getAccountFees() {
        return Collections.emptyList();
    }

    @Override
    public List<TokenPrincipalType> getActivateUserTokenTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getChargebackPaymentTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<ContactInfoField> getContactInfoFields() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<CustomOperation> getCustomOperations() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public TimeInterval getDefaultAdPublicationTime() {
        // Null, not a zero interval, so callers must null-check it before reading it.
        return null;
    }

    @Override
    public BigDecimal getDefaultCreditLimit() {
        // Every BigDecimal getter in this class returns null rather than BigDecimal.ZERO, so
        // calling add or compareTo on the result throws NullPointerException unless the caller
        // checks first.
        return null;
    }

    @Override
    public Set<BasicGroup> getDefaultFilterGroups() {
        // Collections.emptySet() returns a shared immutable set, so a caller must copy it before
        // adding default groups.
        return Collections.emptySet();
    }

    @Override
    public BigDecimal getDefaultUpperCreditLimit() {
        return null;
    }

    @Override
    public MyMessagesForwardOperation getFwdMessageToEmail() {
        return null;
    }

    @Override
    public Set<GroupFilterDefault> getGroupFilterDefault() {
        return Collections.emptySet();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserSearch() {
        return Collections.emptySet();
    }

    @Override
    public Set<BasicGroup> getGroupsForViewProfile() {
        return Collections.emptySet();
    }

    @Override
    public BigDecimal getIndividualCreditLimit() {
        return null;
    }

    @Override
    public BigDecimal getInitialCredit() {
        return null;
    }

    @Override
    public GeneratedTransferType getInitialCreditType() {
        // Null, matching the null getInitialCredit above: there is neither an amount nor a
        // transfer type for an initial credit.
        return null;
    }

    @Override
    public int getMaxAdDescriptionSize() {
        // All int limits here are 0; for example, a check such as count < getMaxAds() is false for
        // count 0 and every larger count, so no item fits under the limit.
        return 0;
    }

    @Override
    public int getMaxAddressesPerAd() {
        return 0;
    }

    @Override
    public int getMaxAdImages() {
        return 0;
    }

    @Override
    public TimeInterval getMaxAdPublicationTime() {
        return null;
    }

    @Override
    public int getMaxAds() {
        return 0;
    }

    @Override
    public int getMaxCategoriesPerAd() {
        return 0;
    }

    @Override
    public int getMaxContactInfos() {
        return 0;
    }

    /**
     * An empty product list, consistent with getProducts() on EmptyProductsAccessor.
     */
    @Override
    public List<MemberProduct> getMemberProducts() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<AdCustomField> getMyAdFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<PaymentTransferType> getMyApproveTicketPaymentTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyCreateTicketPaymentTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyExternalPaymentTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestsSendToSystem() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestsSendToUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentTypes() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getMyTokenTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<TransferFilter> getMyTransferFilters() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getReceivePaymentRequestTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getReceivePayments() {
        return Collections.emptyList();
    }

    @Override
    public Set<UserGroupAccessibility> getSearchUsersOnGroups() {
        return Collections.emptySet();
    }

    @Override
    public List<PaymentTransferType> getSelfPayments() {
        return Collections.emptyList();
    }

    @Override
    public List<MessageCategory> getSendMessagesToAdmin() {
        return Collections.emptyList();
    }

    @Override
    public BrokerVisibility getShowBrokers() {
        // Returns null instead of an enum constant, unlike getAccountAccessibility, which returns
        // NEVER.
        return null;
    }

    @Override
    public List<PaymentTransferType> getSystemPayments() {
        return Collections.emptyList();
    }

    @Override
    public List<UserAccountType> getUserAccounts() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getUserPayments() {
        return Collections.emptyList();
    }

    @Override
    public Set<UserGroupAccessibility> getViewProfileOnGroups() {
        return Collections.emptySet();
    }

    @Override
    public boolean isAdsRequireAuthorization() {
        // Like the other is-methods below, returns a constant false that depends on no state.
        return false;
    }

    @Override
    public boolean isShowAccountInProfile() {
        return false;
    }

    @Override
    public boolean isShowActivationDateInProfile() {
        return false;
    }

    @Override
    public boolean isWebShopAdsRequireAuthorization() {
        return false;
    }

}
