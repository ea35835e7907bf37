/*
 * Shows one account fee log as a read-only summary form, an optional recharge-failed action, an
 * events table and a charged-users tab. initializeComponents starts loadData, which fetches the
 * log by the required id parameter. The first load builds everything through initialize, while
 * later loads rebuild only the form and events through resetForm. While the log status reports
 * executing, a repeating timer reloads the data every REFRESH_INTERVAL milliseconds, and it is
 * cancelled once execution ends.
 */
package org.alnovel.client.app.banking.accountfees;

import com.google.gwt.user.client.Timer;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accountfees.AccountFeeLogData;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.rpc.banking.AccountFeeLogRpcService;
import org.alnovel.utils.Submodule;

/**
 * Implementation for the account fee log details page
 * 
 */
public class AccountFeeLogDetailsPage extends Page {

    /**
     * Milliseconds between reloads while the log executes, so 5000 means one reload every five
     * seconds.
     */
    private static final int REFRESH_INTERVAL = 5000;

    private AccountFeeLogRpcService accountFeeLogService = AccountFeeLogRpcService.get();
    /**
     * Latest server result; replaced on each load before anything is rebuilt from it.
     */
    private AccountFeeLogData data;
    /**
     * Non-null only while reloads are scheduled; the null check keeps a single timer across
     * repeated loads.
     */
    private Timer refreshTimer;
    private AccountFeeLogForm form;

    @Override
    protected void initializeComponents() {
        loadData(false);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.ACCOUNT_FEES;
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.AccountFees.HEADING_LOG_DETAILS));
    }

    /**
     * Runs only on the first load. Reloads call resetForm alone, so the breadcrumb and
     * charged-users tab stay as first built.
     */
    private void initialize() {
        AccountFeeLogVO accountFeeLog = data.getAccountFeeLog();

        setBreadCrumbDetails(ClientFormatter.getInstance().formatAsDate(accountFeeLog.getDate()));

        resetForm();

        addTab(message(BankingKeys.AccountFees.HEADING_CHARGED_USERS), new ChargedUsersTab(accountFeeLog));
    }

    private void loadData(final boolean refreshFormOnly) {
        // Read from the page parameters again on every load, including timer reloads.
        final Long id = parameters.getRequiredLong("id");
        accountFeeLogService.getData(id, result -> {
            // Keep refreshing while the log is still being executed
            boolean executing = result.getAccountFeeLog().getStatus().isExecuting();
            // Example: results executing, executing, then done create one timer on the first load
            // and cancel it on the third, hiding any notification at that point.
            if (executing && refreshTimer == null) {
                refreshTimer = new Timer() {
                    @Override
                    public void run() {
                        loadData(true);
                    }
                };
                refreshTimer.scheduleRepeating(REFRESH_INTERVAL);
            } else if (!executing && refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
                Notification.hide();
            }
            // Assigned before building, because resetForm and initialize both read data.
            data = result;
            if (refreshFormOnly) {
                resetForm();
            } else {
                initialize();
            }
        });
    }

    private void resetForm() {
        // Empties the page first, so each reload replaces the form and events instead of stacking
        // them.
        clear();
        form = new AccountFeeLogForm(data);
        if (data.isCanRechargeFailed()) {
            // The admin can recharge the users for which the payments failed
            ActionPanel actions = new ActionPanel();
            ActionButton rechargeFailed = new ActionButton(message(BankingKeys.AccountFees.RECHARGE_FAILED));
            NotificationCallback confirmCallback = new NotificationCallback() {
                @Override
                public void onSuccess(final Void result) {
                    accountFeeLogService.rechargeFailed(data.getAccountFeeLog().getId(), done -> {
                        Notification.information(message(BankingKeys.AccountFees.RECHARGE_FAILED_STARTED));
                        reset();
                    });
                }
            };
            rechargeFailed.addClickHandler(event -> Notification.confirm(message(BankingKeys.AccountFees.RECHARGE_FAILED_CONFIRMATION), confirmCallback));
            actions.addLeft(rechargeFailed);
            form.add(actions);
        }
        add(new FormContainer(form));

        // Add a list with the events
        PageSection eventsSection = new PageSection(message(BankingKeys.AccountFees.HEADING_LOG_EVENTS));
        eventsSection.setShowBorder(false);
        AccountFeeLogEventsResults eventsResults = new AccountFeeLogEventsResults();
        // All events are rendered in one unpaginated list.
        eventsResults.setSuppressPagination(true);
        eventsResults.render(data.getEvents());
        eventsSection.add(eventsResults);
        add(eventsSection);
    }

}
