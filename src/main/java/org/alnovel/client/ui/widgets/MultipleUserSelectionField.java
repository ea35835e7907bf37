/*
 * Multi-value field of users chosen through a UserSelectionField, with no separate add button.
 * Every change of the picker adds its user as an item shown as a label. Added users go into the
 * picker query's exclusion set, and removed users are taken out of it again.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Label;

import java.util.LinkedHashSet;
import java.util.Set;

import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;

public class MultipleUserSelectionField extends SetMultiSelectionWrapperField<UserVO> {

    private UserSelectionField userSelectionField;

    private static UserSelectionField initializeField() {
        final UserSelectionField field = new UserSelectionField();
        field.setShowItemForSelection(false);
        return field;
    }

    public MultipleUserSelectionField() {
        this(ItemsPosition.TOP);
    }

    public MultipleUserSelectionField(final ItemsPosition position) {
        super(initializeField(), 0, position);
        addButton.setVisible(false);
        userSelectionField = (UserSelectionField) wrapped;
        // Any selection in the picker is added right away.
        userSelectionField.addChangeHandler(event -> add(event));
        setWidgetResolver(value -> new Label(value.toString()));
    }

    public MultipleUserSelectionField(final String label) {
        this();
        userSelectionField.setLabel(label);
    }

    public UserQuery getQuery() {
        return userSelectionField.getQuery();
    }

    public UserSelectionField getUserSelectionField() {
        return userSelectionField;
    }

    @Override
    public void setRequired(final boolean required) {
        // Only the inner picker becomes required.
        userSelectionField.setRequired(required);
    }

    @Override
    protected void onAddItem(final UserVO value) {
        addItemsToExclude(value);
    }

    @Override
    protected void onRemoveItem(final UserVO value) {
        removeItemsToExclude(value);
    }

    private void addItemsToExclude(UserVO entity) {
        UserQuery query = userSelectionField.getQuery();
        // Builds a new set from the current exclusions and assigns it, rather than changing the
        // query's set in place. Order is kept and duplicates collapse by equals. The current
        // exclusion collection must not be null.
        Set<UserVO> excludeUsers = new LinkedHashSet<UserVO>(query.getUsersToExclude());
        excludeUsers.add(entity);
        query.setUsersToExclude(excludeUsers);
    }

    private void removeItemsToExclude(UserVO entity) {
        UserQuery query = userSelectionField.getQuery();
        Set<UserVO> excludeUsers = new LinkedHashSet<UserVO>(query.getUsersToExclude());
        // Removal relies on UserVO equality matching the instance that was added.
        excludeUsers.remove(entity);
        query.setUsersToExclude(excludeUsers);
    }

}
