/*
 * Tab that lists a user's addresses from the profile-edit data, with a New button, shown only when
 * creation is allowed, that opens the address details page for this user. Removing an address goes
 * through the address service, and its callback refetches the list data and rebuilds the whole
 * tab. userId and configData are fixed at construction; only the list data is replaced on reload.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickEvent;

import org.alnovel.client.app.users.addresses.AddressesPageAnchor;
import org.alnovel.client.app.users.addresses.UserAddressResults;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.UserAddressRpcService;

/**
 * Tab for displaying and managing the user addresses
 */
public class UserAddressesTab extends PageTab {

    /**
     * Also used as a CRUDRpcService through a cast when removing an address.
     */
    private UserAddressRpcService addressService = UserAddressRpcService.get();
    private UserAddressListData data;
    private UserAddressResults addressSearchResults;
    private AddressConfigurationData configData;
    private Long userId;
    private RpcCallback<UserAddressVO> reloadCallback;

    public UserAddressesTab(EditProfileData data) {
        super(UserDetailsPage.ADDRESSES_TAB_ID);
        this.data = data.getAddressListData();
        this.configData = data.getAddressConfiguration();
        this.userId = data.getDto().getId();
        // The callback ignores the removed address and just triggers a reload.
        reloadCallback = (result) -> reload();
    }

    @Override
    protected void initialize() {
        // The permission comes from the current list data, so a reload can add or remove the New
        // button.
        if (data.isCanCreateAddress()) {
            final ActionPanel actionPanel = new ActionPanel();
            final ActionButton newButton = new ActionButton(message(GeneralKeys.Ui.NEW));
            newButton.addClickHandler((ClickEvent event) -> {
                // Passing userId lets the details page create the address for this user rather
                // than the logged one.
                Navigation.push(AddressesPageAnchor.DETAILS, "userId", userId);
            });
            actionPanel.add(newButton, ActionPanel.Position.LEFT);
            add(actionPanel);
        }
        createAddressResults();
    }

    private void createAddressResults() {
        // Create the results
        addressSearchResults = new UserAddressResults(data, configData, userId);
        addressSearchResults.setRemoveListener(address -> {
            UIHelper.remove((CRUDRpcService) addressService, address, reloadCallback);
        });
        add(new ResultsWrapper(addressSearchResults));
    }

    private void reload() {
        // After the new data arrives, clear removes the old panel and results before initialize
        // rebuilds them; without clear the widgets would be added twice.
        addressService.getAddressListData(UsersHelper.getLocator(userId), (result) -> {
            data = result;
            clear();
            initialize();
        });
    }

}
