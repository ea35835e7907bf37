/*
 * Lists the voucher types a user can pick from, either to generate vouchers or to buy them,
 * depending on the anchor that opened the page. onSearch picks the service call by anchor, and
 * VoucherTypeSelectionResults shows the types with pagination off. Selecting a row navigates to
 * the token from resolveToken. When a search returns exactly one type, onAfterSearch skips the
 * choice and navigates straight to it. resolveToken maps TYPE_FOR_GENERATE to GENERATE, and
 * USER_TYPE_BUY to USER_BUY with the userId carried over. Any other anchor maps to MY_BUY.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.NavigationMethod;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.BankingKeys.Vouchers;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

/**
 * Page used to select a voucher type in order to buy or generate
 */
public class VoucherTypeSelectionPage extends ListPage<VoucherTypeDetailedVO> {

    /**
     * Obtained once when the page instance is created and reused for every search.
     */
    private VoucherRpcService voucherService = VoucherRpcService.get();

    @Override
    public void onActivate() {
        // The heading depends on the anchor, so it is set again each time the page activates.
        initializeHeading();
    }

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.VOUCHERS;
    }

    @Override
    protected void initializeComponents() {
        VoucherTypeSelectionResults results = new VoucherTypeSelectionResults();
        // Before returning the token, the breadcrumb is set to the chosen type's name.
        results.setRecordSelectedListener(new NavigateOnRecordSelected<VoucherTypeDetailedVO>(NavigationMethod.REPLACE) {
            @Override
            protected String resolveHistoryToken(final VoucherTypeDetailedVO type) {
                setBreadCrumbDetails(type.getName());
                return resolveToken(type);
            }
        });
        results.setSuppressPagination(true);
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        // Any anchor other than TYPE_FOR_GENERATE, including MY_TYPE_BUY and USER_TYPE_BUY, gets
        // the buy heading.
        MessageKey messageKey = getPageAnchor() == VouchersPageAnchor.TYPE_FOR_GENERATE
                ? Vouchers.HEADING_GENERATE : Vouchers.HEADING_BUY;
        setHeading(message(messageKey));
    }

    @Override
    protected void onAfterSearch(final Iterable<VoucherTypeDetailedVO> results) {
        // The cast requires the search results to be a List. With exactly one type, the user would
        // have a single choice, so the page moves on by itself.
        if (CollectionHelper.size((List<?>) results) == 1) {
            // Only one type found: navigate to it
            VoucherTypeDetailedVO type = CollectionHelper.first(results);
            String token = resolveToken(type);
            NotificationDisplay currentNotification = Notification.getCurrentNotification();
            if (currentNotification != null) {
                // Keep the current notification visible after navigating
                currentNotification.incrementStickiness();
            }
            // Uses replace, as the record selection does, so both routes reach the target the same
            // way.
            Navigation.replace(token);
        }
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<VoucherTypeDetailedVO>> callback) {
        PageAnchor<?> anchor = getPageAnchor();
        // Types for generating are listed without a user. For buying, USER_TYPE_BUY takes the
        // buyer from the required userId parameter and every other anchor uses the logged user.
        if (anchor == VouchersPageAnchor.TYPE_FOR_GENERATE) {
            voucherService.listTypesForGenerate(asListCallback(callback));
        } else {
            Long userId;
            if (anchor == VouchersPageAnchor.USER_TYPE_BUY) {
                userId = parameters.getRequiredLong("userId");
            } else {
                userId = LoggedUser.getUserId();
            }
            voucherService.listTypesForBuy(new UserLocatorVO(userId), asListCallback(callback));
        }
    }

    private String resolveToken(final VoucherTypeDetailedVO type) {
        PageAnchor<?> anchor = getPageAnchor();
        PageAnchor<?> targetAnchor;
        Parameters targetParams = new Parameters();
        // The chosen type id is always passed as the "type" parameter, whichever target page is
        // picked.
        targetParams.setLong("type", type.getId());
        if (anchor == VouchersPageAnchor.TYPE_FOR_GENERATE) {
            targetAnchor = VouchersPageAnchor.GENERATE;
        } else if (anchor == VouchersPageAnchor.USER_TYPE_BUY) {
            targetAnchor = VouchersPageAnchor.USER_BUY;
            // The userId is copied from this page's parameters, so the buy page keeps the same
            // buyer.
            targetParams.setLong("userId", parameters.getRequiredLong("userId"));
        } else {
            targetAnchor = VouchersPageAnchor.MY_BUY;
        }
        return Pages.token(targetAnchor, targetParams);
    }
}
