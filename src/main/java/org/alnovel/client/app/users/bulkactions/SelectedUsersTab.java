/*
 * Keeps the set of users picked for a bulk action and shows them, sorted, in a tab of
 * BulkActionUsersSelectionPage. The add, addAll, remove and removeAll methods change the set,
 * re-render it through refresh, then call triggerChange to notify the listener and relabel the run
 * buttons. The result checkboxes change the set directly without re-rendering. Additions are
 * capped at the max results from the initialization data, each run button calls the page's
 * runOverSelection, and nothing is searched here because the rendered list comes from the set.
 */
package org.alnovel.client.app.users.bulkactions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.users.users.UsersResults;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.layout.PageTabButton;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ImageCheckBox;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * The tab where the user can manipulate selected users
 */
public class SelectedUsersTab extends ListPageTab<UserWithFieldsVO> {
    /**
     * Supplies the profile fields used both as list columns and as sort keys.
     */
    private UserSearchData data;
    private UsersResults results;
    /**
     * Duplicates are dropped through UserWithFieldsVO's equals and hashCode.
     */
    private Set<UserWithFieldsVO> selection;
    private Comparator<UserWithFieldsVO> comparator;
    private Consumer<Set<UserWithFieldsVO>> onSelectionChange;
    /**
     * initialize calls createAndAddRunButton twice, before and after the results, so these lists
     * hold one button and one panel per call, and every update loops over them.
     */
    private List<ActionButton> runSelectionButtons = new ArrayList<ActionButton>();
    private List<ActionPanel> actionPanels = new ArrayList<ActionPanel>();

    public SelectedUsersTab(final UserSearchData data) {
        super(BulkActionUsersSelectionPage.SELECTED_USERS_TAB_ID);
        this.data = data;
        selection = new HashSet<UserWithFieldsVO>();

        // Create the the comparator for the users
        comparator = (u1, u2) -> {
            // Sort using the selected list fields
            List<ProfileField> profileFields = data.getProfileFieldsInList();
            // With no list fields, users are ordered by trimmed display name.
            if (CollectionHelper.isEmpty(profileFields)) {
                String d1 = StringHelper.trim(u1.getDisplay());
                String d2 = StringHelper.trim(u2.getDisplay());
                return d1.compareTo(d2);
            }
            // Otherwise fields are compared in list order and the first differing trimmed value
            // decides; with fields [name, city], two users with equal names are ordered by city,
            // and all-equal values give 0.
            for (ProfileField profileField : profileFields) {
                String v1 = StringHelper.trim(CustomFieldHelper.getValue(u1, profileField));
                String v2 = StringHelper.trim(CustomFieldHelper.getValue(u2, profileField));
                int comp = v1.compareTo(v2);
                if (comp != 0) {
                    return comp;
                }
            }
            return 0;
        };
    }

    /**
     * A user already selected is a no-op with no refresh or notification; a new user is added only
     * if the cap allows one more.
     */
    public void add(final UserWithFieldsVO user) {
        if (selection.contains(user)) {
            return;
        }
        if (checkMaxSelectionSize(1)) {
            selection.add(user);
            refresh();
            triggerChange();
        }
    }

    /**
     * All or nothing: with max 100 and 95 selected, adding 10 users of which 3 are already
     * selected checks 95 + 7 = 102, shows the error and adds none.
     */
    public void addAll(final Collection<UserWithFieldsVO> users) {
        if (users == null) {
            return;
        }
        // Remove the users which are already in the selection, from a copy: the caller's list is
        // the results' own records
        final List<UserWithFieldsVO> newUsers = new ArrayList<UserWithFieldsVO>(users);
        newUsers.removeAll(selection);
        if (newUsers.isEmpty()) {
            return;
        }
        if (checkMaxSelectionSize(newUsers.size())) {
            selection.addAll(newUsers);
            refresh();
            triggerChange();
        }
    }

    @Override
    public BulkActionUsersSelectionPage getPage() {
        return (BulkActionUsersSelectionPage) super.getPage();
    }

    @Override
    public UsersResults getResults() {
        return results;
    }

    /**
     * Returns the live set, so changes made through it skip refresh and notification.
     */
    public Set<UserWithFieldsVO> getSelection() {
        return selection;
    }

    public boolean isSelected(final UserWithFieldsVO user) {
        return selection.contains(user);
    }

    @Override
    public void onTabSelected() {
        // Re-render on each visit, so the list matches the set after checkbox changes that did not
        // re-render.
        super.onTabSelected();
        refresh();
    }

    /**
     * Refreshes and notifies even when the user was not selected.
     */
    public void remove(final UserWithFieldsVO users) {
        selection.remove(users);
        refresh();
        triggerChange();
    }

    public void removeAll(final Collection<UserWithFieldsVO> users) {
        selection.removeAll(users);
        refresh();
        triggerChange();
    }

    public void setOnSelectionChange(final Consumer<Set<UserWithFieldsVO>> onSelectionChange) {
        this.onSelectionChange = onSelectionChange;
    }

    @Override
    protected void initialize() {
        // First run button panel, placed before the results.
        createAndAddRunButton();

        // Create the results
        results = new UsersResults(false, false, null, data.getProfileFieldsInList());
        results.setShowSelection(true);
        results.setNoResultsText(message(MessageFormat.PLAIN, UsersKeys.BulkActions.RUN_NO_SELECTION));
        // Adds or removes every currently rendered record. The list is not re-rendered, so
        // unchecked rows stay visible until the next refresh.
        results.setMasterCheckBoxChangeHandler(e -> {
            if (results.isMasterSelected()) {
                selection.addAll(results.getRecords());
            } else {
                selection.removeAll(results.getRecords());
            }
            updateHeading();
            triggerChange();
        });
        // Each rendered row starts checked, since only selected users are rendered.
        results.setInitialSelectionResolver(u -> true);
        results.setCheckBoxChangeHandler(e -> {
            @SuppressWarnings("unchecked")
            ImageCheckBox<UserWithFieldsVO> checkbox = (ImageCheckBox<UserWithFieldsVO>) e.getSource();
            if (checkbox.isChecked()) {
                selection.add(checkbox.getValue());
            } else {
                selection.remove(checkbox.getValue());
            }
            updateHeading();
            triggerChange();
        });
        initResults(results);
        updateHeading();
        // Second run button panel, after the results.
        createAndAddRunButton();
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<UserWithFieldsVO>> callback) {
        // Nothing to do
    }

    private boolean checkMaxSelectionSize(final int toAdd) {
        int max = Alnovel.getInitializationData().getMaxResults();
        // The cap is inclusive: with max 100, 99 selected plus 1 is allowed, while 100 plus 1 is
        // refused with an error.
        if (selection.size() + toAdd > max) {
            Notification.error(message(UsersKeys.BulkActions.RUN_SELECTION_TOO_LARGE, max));
            return false;
        }
        return true;
    }

    private void createAndAddRunButton() {
        // Create the actions
        ActionButton runSelection = new ActionButton("");
        runSelection.addClickHandler(e -> {
            // Each run button delegates to the page, which runs over the current selection.
            getPage().runOverSelection();
        });
        runSelectionButtons.add(runSelection);

        // Add the actions
        ActionPanel actions = new ActionPanel();
        actions.addLeft(runSelection);
        actionPanels.add(actions);
        add(actions);
    }

    private void refresh() {
        // Sorts a copy of the set for display; the action panels are hidden while it is empty.
        List<UserWithFieldsVO> users = CollectionHelper.sort(selection, comparator);
        results.render(users);
        for (ActionPanel actionPanel : actionPanels) {
            actionPanel.setVisible(CollectionHelper.isNotEmpty(users));
        }
        updateHeading();
        updateRunSelection();
    }

    private void triggerChange() {
        if (onSelectionChange != null) {
            // The listener receives the live set, not a copy.
            onSelectionChange.accept(selection);
        }
        updateRunSelection();
    }

    private void updateHeading() {
        PageTabButton tabButton = getTabButton();
        // Skipped while the tab has no button.
        if (tabButton != null) {
            int size = CollectionHelper.size(selection);
            // Picks the none, single or multiple wording from the count: 0, 1, or more.
            MessageKey key = size == 0 ? UsersKeys.BulkActions.TAB_SELECTED_USERS_NONE : size == 1 ? UsersKeys.BulkActions.TAB_SELECTED_USERS_SINGLE : UsersKeys.BulkActions.TAB_SELECTED_USERS_MULTIPLE;
            tabButton.setText(message(key, size));
        }
    }

    private void updateRunSelection() {
        int count = selection.size();
        String text = message(UsersKeys.BulkActions.RUN_RUN_SELECTION, count);
        for (ActionButton button : runSelectionButtons) {
            button.setText(text);
            // Run buttons stay disabled while nothing is selected.
            button.setEnabled(count > 0);
        }
    }
}
