/*
 * Lets a guest pick which initial group to register into, then opens public registration with that
 * group. With no possible groups it shows an error and builds nothing. With exactly one group it
 * skips the choice and goes straight to registration. Otherwise it lists the groups with the first
 * one checked and adds a Next button. Both paths build the registration parameters the same way,
 * from the chosen group's id and the external payment id this page received.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.Label;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Registration flow wizard's first step when there are more than one initial group
 */
public class InitialGroupSelectionPage extends Page {
    /**
     * Created only when there are two or more groups, and read by the Next button handler at click
     * time.
     */
    private InitialGroupResults initialGroupResults;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.GROUPS);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    protected Parameters getParameters(final InitialGroupVO group) {
        // Passes the externalPaymentId from this page's own parameters on to registration, next to
        // the chosen group's id.
        final Long externalPaymentId = parameters.getLong("externalPaymentId");
        final Parameters p = new Parameters();
        p.add("groupId", group.getId());
        p.add("externalPaymentId", externalPaymentId);
        return p;
    }

    @Override
    protected void initializeComponents() {
        final Label label = new Label(message(UsersKeys.Users.GROUP_SELECTION_TEXT));
        label.setStyleName("groupSelectionText");
        add(label);

        final List<InitialGroupVO> possibleInitialGroups = Alnovel.getGuestInitializationData().getPossibleInitialGroups();
        if (CollectionHelper.isEmpty(possibleInitialGroups)) {
            Notification.errorFull(message(UsersKeys.Users.INITIAL_GROUP_ERROR_NO_GROUPS));
            return;
        }
        if (possibleInitialGroups.size() == 1) {
            // If there is only one group, just redirect to that group
            Navigation.replace(UsersPageAnchor.PUBLIC_REGISTRATION, getParameters(possibleInitialGroups.get(0)));
            return;
        }

        // The description column is shown only if at least one group has a non-blank description.
        // For example, descriptions null and a few spaces keep it hidden, while a third group
        // described as VIP makes it visible.
        boolean hasDescription = false;
        for (final InitialGroupVO group : possibleInitialGroups) {
            if (StringHelper.isNotBlank(group.getDescription())) {
                hasDescription = true;
                break;
            }
        }

        initialGroupResults = new InitialGroupResults();
        // selectFirst must come after render, because the radio buttons it checks join the group
        // only while rows are built. The list holds at least two groups at this point, so a first
        // button exists.
        initialGroupResults.setDescriptionColumnVisible(hasDescription);
        initialGroupResults.render(possibleInitialGroups);
        initialGroupResults.selectFirst();
        add(initialGroupResults);

        final ActionButton button = new ActionButton(message(GeneralKeys.Ui.NEXT));
        button.addClickHandler(event -> {
            // Reads whichever group is checked when clicked, which is the first group unless the
            // guest changed it.
            final InitialGroupVO group = initialGroupResults.getSelectedGroup();
            Navigation.push(UsersPageAnchor.PUBLIC_REGISTRATION, getParameters(group));
        });
        final ActionPanel actionPanel = new ActionPanel();
        actionPanel.add(button, ActionPanel.Position.RIGHT);
        add(actionPanel);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.INITIAL_GROUP_HEADING));
    }
}
