/*
 * Narrows a member product's settings to what an operator group may use. Each getter does one of
 * three things: it forwards to the member view of the wrapped ProductsAccessor, returns a fixed
 * empty, zero, null, NEVER or DISABLED value, or filters the delegate's answer. Filtering uses
 * flags of the inherited group, the inherited permissions, or the inherited paymentTypes and
 * accountTypes collections. Visibility, operator limit, notifications and operator profile fields
 * are inherited, so they read the memberOrBroker view, not the member view held here. Filters edit
 * the delegate's returned objects in place, through retainAll on lists and clear on
 * BooleanProperties, and return those same objects.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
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
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.QMemberProductCustomOperation;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;

/**
 * Member product accessor for a group of operators
 */
public class RestrictedOperatorMemberProductAccessor extends RestrictedOperatorMemberOrBrokerProductAccessor implements MemberProductAccessor {

    /**
     * Either the general member view or one bound to a single account type, depending on which
     * constructor ran.
     */
    private final MemberProductAccessor delegate;

    public RestrictedOperatorMemberProductAccessor(final OperatorGroup group, final ProductsAccessor delegate) {
        super(group, delegate);
        this.delegate = delegate.member();
    }

    /**
     * The superclass still gets the unbound accessor; only this class's view is obtained through
     * delegate.member(userAccountType).
     */
    public RestrictedOperatorMemberProductAccessor(final OperatorGroup group, final ProductsAccessor delegate, final UserAccountType userAccountType) {
        super(group, delegate);
        this.delegate = delegate.member(userAccountType);
    }

    @Override
    public AccountAccessibility getAccountAccessibility() {
        // Without MY_ACCOUNTS_VIEW the answer is NEVER, whatever accessibility the product itself
        // grants.
        if (hasPermission(Permission.MY_ACCOUNTS_VIEW)) {
            return delegate.getAccountAccessibility();
        } else {
            return AccountAccessibility.NEVER;
        }
    }

    @Override
    public List<AccountFee> getAccountFees() {
        // Account fees, activatable token types and contact info fields are never exposed through
        // this accessor.
        return Collections.emptyList();
    }

    @Override
    public List<TokenPrincipalType> getActivateUserTokenTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getChargebackPaymentTypes() {
        // The group flag alone gates this; when it is set, the delegate's list is returned without
        // further filtering.
        if (!group.isChargebackPayments()) {
            return Collections.emptyList();
        }
        return delegate.getChargebackPaymentTypes();
    }

    @Override
    public List<ContactInfoField> getContactInfoFields() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<CustomOperation> getCustomOperations() {
        // Entries are cleared, not removed: a custom operation missing from the group stays in the
        // holder with its run and runOnOthers flags off, and its other flags are untouched. For
        // example, the delegate may grant run on operations A and B while the group lists only A;
        // then A comes back intact and B has run and runOnOthers cleared.
        final BooleanPropertiesHolder<CustomOperation> customOperations = delegate.getCustomOperations();
        // Remove those custom operations not available to this group
        for (final Map.Entry<CustomOperation, BooleanProperties> entry : customOperations.entries()) {
            if (!group.getCustomOperations().contains(entry.getKey())) {
                final BooleanProperties permissions = entry.getValue();
                permissions.clear((Path) QMemberProductCustomOperation.memberProductCustomOperation.run);
                permissions.clear((Path) QMemberProductCustomOperation.memberProductCustomOperation.runOnOthers);
            }
        }
        return customOperations;
    }

    @Override
    public TimeInterval getDefaultAdPublicationTime() {
        // Default and maximum publication time, maximum images, maximum ads and own ad fields all
        // depend on isManageAdvertisements. When it is off they give null, 0 or an empty holder;
        // description size, addresses and categories per ad forward unchanged.
        if (group.isManageAdvertisements()) {
            return delegate.getDefaultAdPublicationTime();
        } else {
            return null;
        }
    }

    @Override
    public BigDecimal getDefaultCreditLimit() {
        // All credit settings (default, upper, individual, initial credit and initial credit type)
        // are null here, regardless of product.
        return null;
    }

    @Override
    public Set<BasicGroup> getDefaultFilterGroups() {
        return delegate.getDefaultFilterGroups();
    }

    @Override
    public BigDecimal getDefaultUpperCreditLimit() {
        return null;
    }

    @Override
    public MyMessagesForwardOperation getFwdMessageToEmail() {
        // A group without the messages flag gets DISABLED forwarding and, further down, no admin
        // message categories.
        if (group.isMessages()) {
            return delegate.getFwdMessageToEmail();
        } else {
            return MyMessagesForwardOperation.DISABLED;
        }
    }

    @Override
    public Set<GroupFilterDefault> getGroupFilterDefault() {
        return delegate.getGroupFilterDefault();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserSearch() {
        return delegate.getGroupsForUserSearch();
    }

    @Override
    public Set<BasicGroup> getGroupsForViewProfile() {
        return delegate.getGroupsForViewProfile();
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
        return null;
    }

    @Override
    public int getMaxAdDescriptionSize() {
        return delegate.getMaxAdDescriptionSize();
    }

    @Override
    public int getMaxAddressesPerAd() {
        return delegate.getMaxAddressesPerAd();
    }

    @Override
    public int getMaxAdImages() {
        if (group.isManageAdvertisements()) {
            return delegate.getMaxAdImages();
        } else {
            return 0;
        }
    }

    @Override
    public TimeInterval getMaxAdPublicationTime() {
        if (group.isManageAdvertisements()) {
            return delegate.getMaxAdPublicationTime();
        } else {
            return null;
        }
    }

    @Override
    public int getMaxAds() {
        if (group.isManageAdvertisements()) {
            return delegate.getMaxAds();
        } else {
            return 0;
        }
    }

    @Override
    public int getMaxCategoriesPerAd() {
        return delegate.getMaxCategoriesPerAd();
    }

    @Override
    public int getMaxContactInfos() {
        return delegate.getMaxContactInfos();
    }

    @Override
    public List<MemberProduct> getMemberProducts() {
        return delegate.getMemberProducts();
    }

    @Override
    public BooleanPropertiesHolder<AdCustomField> getMyAdFields() {
        if (group.isManageAdvertisements()) {
            return delegate.getMyAdFields();
        } else {
            return BooleanPropertiesHolderImpl.empty();
        }
    }

    @Override
    public List<PaymentTransferType> getMyApproveTicketPaymentTypes() {
        return delegate.getMyApproveTicketPaymentTypes();
    }

    @Override
    public List<PaymentTransferType> getMyCreateTicketPaymentTypes() {
        return delegate.getMyCreateTicketPaymentTypes();
    }

    @Override
    public List<PaymentTransferType> getMyExternalPaymentTypes() {
        return delegate.getMyExternalPaymentTypes();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestsSendToSystem() {
        // All three payment-request getters share the isRequestPayments gate and return an empty
        // list when it is off.
        if (group.isRequestPayments()) {
            return delegate.getMyPaymentRequestsSendToSystem();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestsSendToUser() {
        if (group.isRequestPayments()) {
            return delegate.getMyPaymentRequestsSendToUser();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestTypes() {
        if (group.isRequestPayments()) {
            return delegate.getMyPaymentRequestTypes();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<PaymentTransferType> getMyPaymentTypes() {
        // retainAll keeps only the types also present in the inherited paymentTypes, in the
        // delegate's order. For example, [T1, T2, T3] against {T2, T9} becomes [T2], and an empty
        // paymentTypes yields an empty list. Whenever something must be dropped, retainAll needs a
        // modifiable list.
        final List<PaymentTransferType> selfPayments = delegate.getMyPaymentTypes();
        selfPayments.retainAll(paymentTypes);
        return selfPayments;
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getMyTokenTypes() {
        // When token principal types are disabled for the group, the result is an empty holder.
        // Otherwise, on every entry, block, unblock and cancel are each cleared unless the group
        // allows that action. For example, a group allowing only block leaves block as the
        // delegate set it and clears unblock and cancel on all types.
        if (group.isEnableTokenPrincipalType()) {
            final BooleanPropertiesHolder<TokenPrincipalType> result = delegate.getMyTokenTypes();
            for (final BooleanProperties properties : result.values()) {
                if (!group.isBlockTokenPrincipalType()) {
                    properties.clear((Path) QProductMyTokenType.productMyTokenType.block);
                }
                if (!group.isUnblockTokenPrincipalType()) {
                    properties.clear((Path) QProductMyTokenType.productMyTokenType.unblock);
                }
                if (!group.isCancelTokenPrincipalType()) {
                    properties.clear((Path) QProductMyTokenType.productMyTokenType.cancel);
                }
            }
            return result;
        } else {
            return BooleanPropertiesHolderImpl.empty();
        }
    }

    @Override
    public List<TransferFilter> getMyTransferFilters() {
        // MY_ACCOUNTS_VIEW is looked up directly in the inherited permissions collection here;
        // getAccountAccessibility goes through hasPermission instead.
        if (permissions.contains(Permission.MY_ACCOUNTS_VIEW)) {
            return delegate.getMyTransferFilters();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<PaymentTransferType> getReceivePaymentRequestTypes() {
        // Request types depend on isReceivePayments, while getReceivePayments just below forwards
        // with no group check.
        if (group.isReceivePayments()) {
            return delegate.getReceivePaymentRequestTypes();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<PaymentTransferType> getReceivePayments() {
        return delegate.getReceivePayments();
    }

    @Override
    public Set<UserGroupAccessibility> getSearchUsersOnGroups() {
        return delegate.getSearchUsersOnGroups();
    }

    @Override
    public List<PaymentTransferType> getSelfPayments() {
        // This uses the same in-place paymentTypes filter as getMyPaymentTypes.
        final List<PaymentTransferType> selfPayments = delegate.getSelfPayments();
        selfPayments.retainAll(paymentTypes);
        return selfPayments;
    }

    @Override
    public List<MessageCategory> getSendMessagesToAdmin() {
        if (group.isMessages()) {
            return delegate.getSendMessagesToAdmin();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public BrokerVisibility getShowBrokers() {
        return delegate.getShowBrokers();
    }

    @Override
    public List<PaymentTransferType> getSystemPayments() {
        // System payments are narrowed to the inherited paymentTypes the same way, trimming the
        // delegate's list itself.
        final List<PaymentTransferType> systemPayments = delegate.getSystemPayments();
        systemPayments.retainAll(paymentTypes);
        return systemPayments;
    }

    @Override
    public List<UserAccountType> getUserAccounts() {
        final List<UserAccountType> accounts = delegate.getUserAccounts();
        // Accounts are narrowed in place to the inherited accountTypes; an account type outside
        // that collection is dropped even if the product grants it.
        accounts.retainAll(accountTypes);
        return accounts;
    }

    @Override
    public List<PaymentTransferType> getUserPayments() {
        // User-to-user payment types get the same paymentTypes intersection as the other payment
        // lists.
        final List<PaymentTransferType> userPayments = delegate.getUserPayments();
        userPayments.retainAll(paymentTypes);
        return userPayments;
    }

    @Override
    public Set<UserGroupAccessibility> getViewProfileOnGroups() {
        return delegate.getViewProfileOnGroups();
    }

    @Override
    public boolean isAdsRequireAuthorization() {
        // The remaining ad-authorization and profile-display flags forward unchanged, with no
        // group restriction.
        return delegate.isAdsRequireAuthorization();
    }

    @Override
    public boolean isShowAccountInProfile() {
        return delegate.isShowAccountInProfile();
    }

    @Override
    public boolean isShowActivationDateInProfile() {
        return delegate.isShowActivationDateInProfile();
    }

    @Override
    public boolean isWebShopAdsRequireAuthorization() {
        return delegate.isWebShopAdsRequireAuthorization();
    }
}
