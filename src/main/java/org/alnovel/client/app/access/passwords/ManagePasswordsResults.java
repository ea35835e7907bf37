/*
 * Renders a user's passwords as a table with three columns: type, status and actions. A RESET
 * status is shown together with the reset date. The actions column shows one link for each
 * PasswordAction in the row's action set. Clicking a link calls the listener registered for that
 * action through setActionListener. The page registers all listeners before render, and the stored
 * UserPasswordsData supplies the send mediums used for the reset-and-send label.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.SeparatorFlowPanel;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.LineBreak;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class ManagePasswordsResults extends DataTable<PasswordData> {
    private class ActionsColumn extends WidgetColumn<PasswordData> {
        public ActionsColumn() {
            setHeading(ManagePasswordsResults.this.message(AccessKeys.Passwords.ACTION));
        }

        @Override
        public Widget resolveWidget(final PasswordData data, int index, boolean last) {
            SeparatorFlowPanel container = new SeparatorFlowPanel() {
                @Override
                protected Widget createSeparator() {
                    return new LineBreak();
                }
            };
            // Iterating PasswordAction.values() keeps links in enum declaration order, whatever
            // the order of the row's action set.
            for (final PasswordAction action : PasswordAction.values()) {
                if (data.getActions().contains(action)) {
                    MessageKey key;
                    Object arg = null;
                    // CHANGE on a password that was never created is labelled as create; the same
                    // CHANGE listener still handles the click.
                    if (action == PasswordAction.CHANGE && data.getStatus() == PasswordStatus.NEVER_CREATED) {
                        key = AccessKeys.Passwords.ACTION_CREATE;
                    } else if (action == PasswordAction.RESET_AND_SEND) {
                        // Switch the text depending on the number of send mediums
                        List<SendMedium> sendMediums = ManagePasswordsResults.this.data.getSendMediums();
                        // Exactly one medium puts that medium into the label as its argument; zero
                        // or several use the generic label with a null argument.
                        if (sendMediums.size() == 1) {
                            key = AccessKeys.Passwords.ACTION_RESET_AND_SEND_SINGLE;
                            arg = CollectionHelper.first(sendMediums);
                        } else {
                            key = AccessKeys.Passwords.ACTION_RESET_AND_SEND;
                        }
                    } else {
                        key = action.getMessageKey();
                    }
                    HyperlinkPanel link = new HyperlinkPanel(ManagePasswordsResults.this.message(key, arg));
                    // The listener is looked up when the link is clicked, not when it is rendered.
                    link.addClickHandler(event -> actionListeners.get(action).accept(data));
                    container.add(link);
                }
            }
            return container;
        }
    }

    private UserPasswordsData data;

    /**
     * One listener per action, keyed by PasswordAction and filled by the page through
     * setActionListener.
     */
    private Map<PasswordAction, Consumer<PasswordData>> actionListeners = new HashMap<>();

    public ManagePasswordsResults(UserPasswordsData data) {
        this.data = data;
        // All of the user's passwords are shown on one page, without paging.
        setSuppressPagination(true);
        addColumn(new PropertyColumn<PasswordData>(AccessKeys.Passwords.TYPE, PasswordData.TYPE));
        PropertyColumn<PasswordData> statusColumn = new PropertyColumn<PasswordData>(AccessKeys.Passwords.STATUS, PasswordData.STATUS) {
            @Override
            public String resolveText(PasswordData row, int index, boolean last) {
                // Only the RESET status adds the row's date, formatted as a date; every other
                // status uses the default property text.
                if (row.getStatus() == PasswordStatus.RESET) {
                    ClientFormatter clientFormatter = ClientFormatter.getInstance();
                    return ManagePasswordsResults.this.message(AccessKeys.Passwords.STATUS_RESET, clientFormatter.formatAsDate(row.getDate()));
                }
                return super.resolveText(row, index, last);
            }
        };
        addColumn(statusColumn);
        addColumn(new ActionsColumn());
    }

    public void setActionListener(PasswordAction action, Consumer<PasswordData> listener) {
        // Registering the same action again replaces the earlier listener.
        actionListeners.put(action, listener);
    }
}
