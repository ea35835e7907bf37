/*
 * Builds a dashboard summary panel from the last login date, an optional license, account balances
 * and a map of activity counters, and keeps it hidden until data arrives. show calls doUpdate,
 * which empties the container and then appends, in this order, the account groups, the activity
 * counters, the connected-users group, the license group and finally a last-login entry. Each
 * entry comes from the five-argument createLink, which returns null when its target page is not
 * accessible. Groups made by createGroup silently drop those nulls. After rebuilding, show asks
 * the layout to resize its bars, because the panel's height may have changed.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.app.system.licensing.LicensingPageAnchor;
import org.alnovel.client.app.users.dashboard.DashboardStatusLinksMapping;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;

/**
 * Displays user dashboard status.
 * 
 */
public class DashboardStatus extends Composite {

    /**
     * A simple panel, that does not add null widgets
     */
    private class SimpleFlowPanel extends FlowPanel {
        /**
         * Lets callers pass createLink results straight in, since createLink returns null for a
         * page the user cannot access.
         */
        @Override
        public void add(final Widget w) {
            if (w != null) {
                super.add(w);
            }
        }
    }

    /**
     * Root widget that holds every group and the last-login entry; clear empties it before each
     * rebuild.
     */
    private FlowPanel container = new FlowPanel();

    public DashboardStatus() {
        container.setStylePrimaryName("dashboardStatus");
        initWidget(container);
        // Starts hidden so an empty panel takes no space; doUpdate makes it visible once filled.
        setVisible(false);
    }

    public void clear() {
        container.clear();
        setVisible(false);
    }

    /**
     * Rebuilds the panel from scratch on each call, and resizes the layout bars only afterwards so
     * they measure the new content.
     */
    public void show(final DateTime lastLogin, final LicenseVO license, final Collection<AccountWithStatusVO> accounts, final Map<DashboardStatusLinkType, Integer> counters) {
        doUpdate(lastLogin, license, accounts, counters);
        Alnovel.getLayout().resizeLayoutBars();
    }

    private void addAccounts(final Collection<AccountWithStatusVO> accounts) {
        // Regular users get one group per account, headed by the account type name. Administrators
        // get a single system-accounts group that lists each balance with the type name as its
        // label.
        final boolean isAdmin = LoggedUser.isAdmin();
        if (!isAdmin) {
            for (final AccountWithStatusVO account : accounts) {
                final AccountStatusVO status = account.getStatus();
                if (status == null) {
                    continue;
                }
                // The group already holds its heading label, so a widget count above 1 later means
                // at least one entry survived.
                final FlowPanel group = createGroup(account.getType().getName());
                if (status.getBalance() != null) {
                    final FlowPanel link = createLink(DashboardStatusLinkType.ACCOUNT_BALANCE, account, status.getBalance());
                    group.add(link);
                }
                // Available balance is listed only when it differs from the balance: 100 and 80
                // gives two entries, 100 and 100 gives one. BigDecimal.equals also compares scale,
                // so 100.0 and 100.00 count as different.
                if (status.getAvailableBalance() != null && !status.getAvailableBalance().equals(status.getBalance())) {
                    final FlowPanel link = createLink(DashboardStatusLinkType.ACCOUNT_AVAILABLE_BALANCE, account, status.getAvailableBalance());
                    group.add(link);
                }
                // Received payments show only when strictly positive; null or zero adds nothing.
                if (account.getReceived() != null && account.getReceived().compareTo(BigDecimal.ZERO) > 0) {
                    final FlowPanel link = createLink(DashboardStatusLinkType.RECEIVED_PAYMENTS, account, account.getReceived());
                    group.add(link);
                }
                // A count of 1 means only the heading is present, either because no amounts
                // applied or because every link was filtered out, so the group is dropped.
                if (group.getWidgetCount() > 1) {
                    container.add(group);
                }
            }
        } else {
            final FlowPanel group = createGroup(Translation.message(GeneralKeys.Ui.DASHBOARD_STATUS_LINK_SYSTEM_ACCOUNTS));
            for (final AccountWithStatusVO account : accounts) {
                final AccountStatusVO status = account.getStatus();
                // Accounts lacking a status or a balance are skipped rather than shown with an
                // empty value.
                if (status == null || status.getBalance() == null) {
                    continue;
                }
                final Parameters params = new Parameters();
                params.setLong("id", account.getId());
                // Uses the account type name plus a colon as the label instead of the link type's
                // translated message.
                final FlowPanel link = createLink(DashboardStatusLinkType.ACCOUNT_BALANCE, account.getType().getName() + ":", account, status.getBalance());
                group.add(link);
            }
            if (group.getWidgetCount() > 1) {
                container.add(group);
            }
        }
    }

    /**
     * Every entry links to the license page with empty parameters. Expiration and user count
     * appear only when set. The group is appended even when every link was filtered out.
     */
    private void addLicense(final LicenseVO license) {
        final Parameters params = new Parameters();
        final FlowPanel group = createGroup(Translation.message(GeneralKeys.Ui.DASHBOARD_STATUS_LINK_LICENSE));
        group.add(createLink(DashboardStatusLinkType.LICENSE_TYPE, Translation.message(GeneralKeys.Ui.DASHBOARD_STATUS_LINK_LICENSE_TYPE), Translation.message(license.getType().getMessageKey()), LicensingPageAnchor.LICENSE, params));
        if (license.getExpirationDate() != null) {
            group.add(createLink(DashboardStatusLinkType.LICENSE_EXPIRATION, Translation.message(GeneralKeys.Ui.DASHBOARD_STATUS_LINK_LICENSE_EXPIRATION), ClientFormatter.getInstance().formatAsDate(license.getExpirationDate()), LicensingPageAnchor.LICENSE, params));
        }
        if (license.getMaxUsers() != null) {
            group.add(createLink(DashboardStatusLinkType.LICENSE_USERS, Translation.message(GeneralKeys.Ui.DASHBOARD_STATUS_LINK_LICENSE_USERS), Translation.message(GeneralKeys.Ui.DASHBOARD_STATUS_LINK_LICENSE_USERS_VALUE, license.getCurrentUsers(), license.getMaxUsers()), LicensingPageAnchor.LICENSE, params));
        }
        container.add(group);
    }

    /**
     * A null heading yields a group with no label, which changes the widget count that callers
     * test.
     */
    private FlowPanel createGroup(final String heading) {
        final FlowPanel group = new SimpleFlowPanel();
        group.setStylePrimaryName("dashboardStatusGroup");
        if (heading != null) {
            final Label label = new Label(heading);
            label.setStylePrimaryName("dashboardStatusSection");
            group.add(label);
        }
        return group;
    }

    /**
     * Takes the label from the link type's message key and picks the system or personal account
     * history page by role. The target page gets the account id as its parameter.
     */
    private FlowPanel createLink(final DashboardStatusLinkType linkType, final AccountWithStatusVO account, final BigDecimal amount) {
        final String label = Translation.message(linkType.getMessageKey());
        final AccountsPageAnchor page;
        if (LoggedUser.isAdmin()) {
            page = AccountsPageAnchor.SYSTEM_ACCOUNT_HISTORY;
        } else {
            page = AccountsPageAnchor.MY_ACCOUNT_HISTORY;
        }
        final Parameters params = new Parameters("id", account.getId());
        return createLink(linkType, label, ClientFormatter.getInstance().format(currencyAmount(account, amount)), page, params);
    }

    /**
     * Counter variant that formats the integer and passes a null label, so the entry falls back to
     * the link type's message.
     */
    private FlowPanel createLink(final DashboardStatusLinkType linkType, final Integer value, final PageAnchor<?> page, final Parameters params) {
        return createLink(linkType, null, ClientFormatter.getInstance().format(value), page, params);
    }

    /**
     * When the mapping has no page, the anchor and params stay null, which gives a visible entry
     * that cannot be clicked rather than a hidden one.
     */
    private Widget createLink(final DashboardStatusLinkType type, final Integer value, final DashboardStatusLinksMapping.PageAndParameters data) {
        PageAnchor<?> anchor = null;
        Parameters params = null;
        if (data != null) {
            anchor = data.getAnchor();
            params = data.getParameters();
        }
        return createLink(type, value, anchor, params);
    }

    /**
     * Same page and parameter choice as the amount variant above, but with a label supplied by the
     * caller.
     */
    private FlowPanel createLink(final DashboardStatusLinkType linkType, final String label, final AccountWithStatusVO account, final BigDecimal amount) {
        final AccountsPageAnchor page;
        if (LoggedUser.isAdmin()) {
            page = AccountsPageAnchor.SYSTEM_ACCOUNT_HISTORY;
        } else {
            page = AccountsPageAnchor.MY_ACCOUNT_HISTORY;
        }
        final Parameters params = new Parameters("id", account.getId());
        return createLink(linkType, label, ClientFormatter.getInstance().format(currencyAmount(account, amount)), page, params);
    }

    /**
     * Returns null only for a non-null page that is not accessible. A null page keeps the entry
     * and marks it with the noLink dependent style. Children are added as icon, then value, then
     * label, and a null label falls back to the link type's message.
     */
    private FlowPanel createLink(final DashboardStatusLinkType linkType, final String label, final String value, final PageAnchor<?> page, final Parameters params) {
        if (page != null && !Pages.isAccessible(page)) {
            return null;
        }
        final FlowPanel link = new FlowPanel();
        link.setStylePrimaryName("dashboardStatusLink");
        link.setStyleDependentName("noLink", page == null);
        if (linkType != null) {
            link.add(ImageHelper.image(linkType));
        }
        if (value != null) {
            final Label valueWidget = new Label(value);
            valueWidget.setStyleName("dashboardStatusLinkValue");
            link.add(valueWidget);
        }
        final String actualLabel = label == null ? Translation.message(linkType.getMessageKey()) : label;
        final Label labelWidget = new Label(actualLabel);
        labelWidget.setStyleName("dashboardStatusLinkLabel");
        link.add(labelWidget);
        if (page != null) {
            // Registered as a DOM handler so that a click anywhere on the entry's panel pushes the
            // page with its parameters.
            link.addDomHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    Navigation.push(page, params);
                }
            }, ClickEvent.getType());
        }
        return link;
    }

    /**
     * Pairs the amount with the account's currency so the formatter renders it as a currency
     * amount.
     */
    private CurrencyAmountDTO currencyAmount(final AccountWithStatusVO account, final BigDecimal amount) {
        final CurrencyAmountDTO result = new CurrencyAmountDTO();
        result.setAmount(amount);
        result.setCurrency(account.getCurrency());
        return result;
    }

    private void doUpdate(final DateTime lastLogin, final LicenseVO license, final Collection<AccountWithStatusVO> accounts, final Map<DashboardStatusLinkType, Integer> counters) {
        // clear also hides the panel; it becomes visible again only at the end of this method.
        clear();
        if (CollectionHelper.isNotEmpty(accounts)) {
            addAccounts(accounts);
        }
        if (CollectionHelper.isNotEmpty(counters)) {
            final Map<DashboardStatusLinkType, Integer> miscCounters = new LinkedHashMap<DashboardStatusLinkType, Integer>();
            final Map<DashboardStatusLinkType, Integer> connectedUserCounters = new LinkedHashMap<DashboardStatusLinkType, Integer>();
            // Looping over the enum values rather than over the map makes entries follow the
            // enum's declaration order, and the LinkedHashMaps keep that order.
            for (final DashboardStatusLinkType linkType : DashboardStatusLinkType.values()) {
                final Integer count = counters.get(linkType);
                if (count == null) {
                    continue;
                }
                // License, last-login, account-amount and plain CONNECTED_USERS counts are ignored
                // here. The four role-specific connected counts get their own group, and every
                // other type becomes an activity counter.
                switch (linkType) {
                    case LICENSE_TYPE:
                    case LICENSE_EXPIRATION:
                    case LICENSE_USERS:
                    case LAST_LOGIN:
                    case ACCOUNT_BALANCE:
                    case ACCOUNT_AVAILABLE_BALANCE:
                    case RECEIVED_PAYMENTS:
                    case CONNECTED_USERS:
                        break;
                    case CONNECTED_ADMINISTRATORS:
                    case CONNECTED_BROKERS:
                    case CONNECTED_MEMBERS:
                    case CONNECTED_OPERATORS:
                        connectedUserCounters.put(linkType, count);
                        break;
                    default:
                        miscCounters.put(linkType, count);
                        break;
                }
            }
            // A single connected users counter is shown among the misc counters, as "connected users"
            if (connectedUserCounters.size() == 1) {
                // For example, if only CONNECTED_MEMBERS=5 is present, the activity group ends
                // with CONNECTED_USERS=5 and no connected-users group is built.
                final Integer count = connectedUserCounters.values().iterator().next();
                miscCounters.put(DashboardStatusLinkType.CONNECTED_USERS, count);
                connectedUserCounters.clear();
            }
            // Create widgets for the misc counters
            if (!miscCounters.isEmpty()) {
                final FlowPanel group = createGroup(Translation.message(GeneralKeys.Ui.DASHBOARD_STATUS_LINK_SECTION_ACTIVITY_STATUS));
                for (final Map.Entry<DashboardStatusLinkType, Integer> entry : miscCounters.entrySet()) {
                    final DashboardStatusLinkType type = entry.getKey();
                    // pageFor may return null, in which case the entry is shown without a link.
                    final DashboardStatusLinksMapping.PageAndParameters data = DashboardStatusLinksMapping.pageFor(type);
                    final Widget link = createLink(type, entry.getValue(), data);
                    group.add(link);
                }
                container.add(group);
            }
            // Create widgets for the connected users counters
            if (!connectedUserCounters.isEmpty()) {
                // Reached only with two or more role counts, for example members 5 and brokers 2,
                // which are listed in enum order.
                final FlowPanel group = createGroup(Translation.message(GeneralKeys.Ui.DASHBOARD_STATUS_LINK_SECTION_CONNECTED_USERS));
                for (final Map.Entry<DashboardStatusLinkType, Integer> entry : connectedUserCounters.entrySet()) {
                    final DashboardStatusLinkType type = entry.getKey();
                    final DashboardStatusLinksMapping.PageAndParameters data = DashboardStatusLinksMapping.pageFor(type);
                    final Widget link = createLink(type, entry.getValue(), data);
                    group.add(link);
                }
                container.add(group);
            }
        }
        if (license != null) {
            addLicense(license);
        }
        final String lastLoginStr;
        if (lastLogin != null) {
            lastLoginStr = ClientFormatter.getInstance().formatAsDate(lastLogin);
        } else {
            lastLoginStr = Translation.message(GeneralKeys.Ui.DASHBOARD_STATUS_LINK_LAST_LOGIN_NEVER);
        }
        // Has no page, so createLink never filters it out. The entry is always the last one and
        // shows a formatted date or the never-logged-in message.
        final FlowPanel link = createLink(DashboardStatusLinkType.LAST_LOGIN, null, lastLoginStr, null, null);
        container.add(link);
        setVisible(true);
    }
}
