/*
 * Page where the user chooses and orders dashboard actions. Setup builds the results table and two
 * buttons, then asks the RPC service for the assigned and available actions; when that answer
 * arrives, the assigned list is stored and the combined list is rendered with the assigned actions
 * first and pre-selected. Reordering rows saves the whole order at once, Save sends the selected
 * rows, and Restore defaults asks the server to reset the actions and then resets the page.
 */
package org.alnovel.client.app.users.dashboardsettings;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboardsettings.UserDashboardActionsData;
import org.alnovel.rpc.users.UserDashboardActionsRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Shows the index page for dashboard actions
 */
public class UserDashboardActionsListPage extends Page {

    private UserDashboardActionsRpcService userDashboardActionService = UserDashboardActionsRpcService.get();
    private ActionButton saveButton;
    private ActionButton restoreDefaultsButton;
    private ActionPanel actionPanel;
    private UserDashboardActionsResults results;
    /**
     * Actions the user already has, in stored order; null until the getData callback runs, and
     * both sorting and pre-selection read it.
     */
    private List<DashboardAction> userDashboardActions;

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.DASHBOARD_SETTINGS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        actionPanel = new ActionPanel();

        saveButton = new ActionButton(message(GeneralKeys.Ui.SAVE));
        actionPanel.add(saveButton, ActionPanel.Position.RIGHT);

        restoreDefaultsButton = new ActionButton(message(UsersKeys.DashboardSettings.RESTORE_DEFAULTS));
        actionPanel.add(restoreDefaultsButton, ActionPanel.Position.RIGHT);

        // Create the results
        results = new UserDashboardActionsResults();
        // Every reorder sends the whole current row list rather than just the moved row and its
        // positions.
        results.addOrderListener((object, oldPosition, newPosition) -> userDashboardActionService.saveOrder(results.getRecords(),
                SilentAsyncCallback.instance()));

        userDashboardActionService.getData((final UserDashboardActionsData result) -> {
            userDashboardActions = result.getAssigned();
            List<DashboardAction> all = result.getAvailable();
            // Appends the assigned actions to the available ones so the table lists both; the list
            // returned by getAvailable is extended in place.
            all.addAll(result.getAssigned());
            displayActionsList(all);
        });

        saveButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                // Only checked rows are sent; the saved notice appears once the server replies.
                userDashboardActionService.save(results.getSelectedRecords(),
                        (final Void result) -> Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED)));
            }
        });
        restoreDefaultsButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                // The reset and the notice run only after the server confirms the restore.
                userDashboardActionService.restoreDefaultDashboardActions((final Void result) -> {
                    reset();
                    Notification.information(message(UsersKeys.DashboardSettings.DEFAULTS_RESTORED));
                });

            }
        });
        add(new ResultsWrapper(results));
        add(actionPanel);

    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.DashboardSettings.HEADING));
    }

    private void displayActionsList(final List<DashboardAction> result) {
        // With nothing to show, the label heading becomes the no-actions message and the empty
        // list is rendered.
        if (CollectionHelper.isEmpty(result)) {
            results.getLabelColumn().setHeading(message(UsersKeys.DashboardSettings.NO_DASHBOARD_ACTIONS));
            results.render(result);
            return;
        }

        List<DashboardAction> enumList = new ArrayList<DashboardAction>(result);
        // Without assigned actions the rows keep the order received from the server.
        if (CollectionHelper.isNotEmpty(userDashboardActions)) {
            enumList = sortByUserSelection(result);
        }

        results.render(enumList);
        // Selection is set after rendering, from a fresh copy of the assigned list.
        List<DashboardAction> list = new ArrayList<DashboardAction>();
        list.addAll(userDashboardActions);
        results.setSelectedRecords(list);
        results.getLabelColumn().setHeading(message(UsersKeys.DashboardSettings.LIST_LABEL));
    }

    /**
     * Puts the assigned actions first in their stored order, then the rest in enum declaration
     * order, since EnumSet iterates that way and drops duplicates. With assigned [C, A], input [B,
     * D, C, A] and declared order A, B, C, D, the result is [C, A, B, D]. EnumSet.copyOf needs a
     * non-empty list, which the caller's early return ensures.
     */
    private List<DashboardAction> sortByUserSelection(final List<DashboardAction> result) {
        List<DashboardAction> sortedList = new ArrayList<DashboardAction>();
        Set<DashboardAction> sortedResults = EnumSet.copyOf(result);

        for (DashboardAction da : userDashboardActions) {
            sortedList.add(da);
        }
        sortedResults.removeAll(userDashboardActions);
        for (DashboardAction a : sortedResults) {
            sortedList.add(a);
        }

        return sortedList;
    }

}
