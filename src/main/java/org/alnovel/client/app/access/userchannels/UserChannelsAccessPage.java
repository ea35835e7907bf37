/*
 * Shows which channels a user can access and, when the loaded data is marked editable, lets them
 * be changed and saved. The target user is the logged-in user on the MY_CHANNELS anchor and the
 * required userId parameter otherwise. initializeComponents loads the channel data, and its
 * callback builds the results table and the save button. Saving sends the checked channels, then
 * clears the page and reloads it through the same path.
 */
package org.alnovel.client.app.access.userchannels;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ImageCheckBox;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.access.AccessKeys.UserChannels;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.userchannels.UserChannelsData;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.access.UserChannelRpcService;
import org.alnovel.utils.Submodule;

public class UserChannelsAccessPage extends Page {

    private UserChannelRpcService userChannelService = UserChannelRpcService.get();

    /**
     * Holds the last loaded channel data; replaced on each reload after a save.
     */
    private UserChannelsData data;

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.USER_CHANNELS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        userChannelService.getChannelsData(getUserLocator(), new RpcCallback<UserChannelsData>() {
            @Override
            public void onSuccess(UserChannelsData result) {
                data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UserChannels.HEADING));
    }

    /**
     * Resolved again on each call, so loading and saving target the same user as long as the
     * anchor and parameters stay the same.
     */
    private UserLocatorVO getUserLocator() {
        final Long userId;
        if (getPageAnchor() == UserChannelsPageAnchor.MY_CHANNELS) {
            userId = LoggedUser.getUserId();
        } else {
            userId = parameters.getRequiredLong("userId");
        }
        return UsersHelper.getLocator(userId);
    }

    private void initialize() {
        UserChannelsAccessResults results = new UserChannelsAccessResults(data);
        add(results);

        // Read-only data gets no save button, so save can only be reached for editable data.
        if (data.isEditable()) {
            ActionButton save = new ActionButton(message(Ui.SAVE));
            save.addClickHandler(event -> save(results));
            ActionPanel actions = new ActionPanel();
            actions.addRight(save);
            add(actions);
        }
    }

    /**
     * Sends the full set of checked channels, not just the changes; enforced-enabled channels have
     * disabled but checked boxes, so they are part of the set.
     */
    private void save(UserChannelsAccessResults results) {
        List<ImageCheckBox<ChannelVO>> checkboxes = results.getCheckboxes();
        Set<ChannelVO> channels = new HashSet<>();
        for (ImageCheckBox<ChannelVO> checkbox : checkboxes) {
            if (checkbox.isChecked()) {
                channels.add(checkbox.getValue());
            }
        }
        userChannelService.saveChannels(getUserLocator(), channels, new RpcCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Notification.information(message(UserChannels.SAVED));
                // Clearing before initializeComponents removes the old table and buttons so the
                // reload does not add a second copy.
                clear();
                initializeComponents();
            }
        });
    }

}
