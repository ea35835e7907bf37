/*
 * Builds the one-column filter form for token searches, binding each widget to a property of the
 * query taken from the search data, so edits to the widgets feed that query. Fields are added in a
 * fixed order: user, activation period, expiry period, statuses, and groups only when the search
 * data offers any. When the data allows creation, a left-side action opens the page given as the
 * details anchor for the data's token type.
 */
package org.alnovel.client.app.access.tokens;

import java.util.Arrays;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.CollectionHelper;

public class TokenSearchFilters extends SearchFiltersForm<TokenQuery> {
    /**
     * Created and bound in the field initializer, so the field already exists when the constructor
     * sets its size and adds it.
     */
    private UserSelectionField user = bind(TokenQuery.USER, new UserSelectionField(message(UsersKeys.Users.USER), true));
    private CheckBoxWrapperField<DatePeriodDTO> activationPeriod;
    private CheckBoxWrapperField<DatePeriodDTO> expiryPeriod;
    protected GroupMultiSelectionField groups;
    protected MultiSelectionField<TokenStatus> statuses;

    public TokenSearchFilters(final TokenSearchData data, final TokensPageAnchor detailsAnchor) {
        super(1, data.getQuery());

        user.setSize(FieldSize.LARGE);
        add(user);
        // Activation date period
        activationPeriod = bind(TokenQuery.ACTIVATION, new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(
                message(AccessKeys.Tokens.ACTIVATION_DATE))));
        // Both date periods sit inside checkbox wrappers, so a period filter can be switched off
        // without clearing its dates.
        add(activationPeriod);

        // Expiry date period
        expiryPeriod = bind(TokenQuery.EXPIRY, new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(
                message(AccessKeys.Tokens.EXPIRY_DATE))));
        add(expiryPeriod);

        // Status
        statuses = bind(TokenQuery.STATUSES, new MultiSelectionField<TokenStatus>(message(AccessKeys.Tokens.STATUS)));
        // The options are every TokenStatus constant in declaration order, so a new status
        // constant shows up here with no change to this form.
        statuses.setOptions(Arrays.asList(TokenStatus.values()));
        add(statuses);

        // Groups (only when one or more)
        if (CollectionHelper.isNotEmpty(data.getGroups())) {
            // This field stays null when the search data has no groups, so any code that uses it
            // must check for null first.
            groups = bind(TokenQuery.GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUPS)));
            // An empty selection is labelled as all groups.
            groups.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            groups.setOptions(data.getGroups());
            add(groups);
        }

        // Add new button
        if (data.isCanCreateNew()) {
            // Only the token type is passed to the details page, with no userId, unlike the add
            // button on the list page.
            addAction(message(GeneralKeys.Ui.ADD_NEW), param -> {
                Parameters params = new Parameters();
                params.setLong("type", data.getType().getId());
                Navigation.push(detailsAnchor, params);
            }, ActionPanel.Position.LEFT);
        }
    }

}
