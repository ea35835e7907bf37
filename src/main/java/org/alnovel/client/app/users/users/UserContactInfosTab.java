/*
 * Tab that lists a user's contact infos from the profile-edit data, with a New button, shown only
 * when creation is allowed, that opens the contact-info details page for this user. Removal goes
 * through the contact-info service, and its callback refetches the list and rebuilds the tab.
 * userId is fixed at construction and only the list data changes.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickEvent;

import org.alnovel.client.app.users.contactinfo.ContactInfoResults;
import org.alnovel.client.app.users.contactinfo.ContactInfosPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ContactInfoRpcService;

/**
 * Tab for displaying and managing the user contact info
 */
public class UserContactInfosTab extends PageTab {

    /**
     * Also used as a CRUDRpcService through a cast when removing an entry.
     */
    private ContactInfoRpcService contactInfoService = ContactInfoRpcService.get();
    private ContactInfoListData data;
    private ContactInfoResults contactInfoSearchResults;
    private Long userId;
    private RpcCallback<ContactInfoVO> reloadCallback;

    public UserContactInfosTab(EditProfileData data) {
        super(UserDetailsPage.CONTACT_INFOS_TAB_ID);
        this.data = data.getContactInfoListData();
        this.userId = data.getDto().getId();
        // The callback ignores the removed contact info and just triggers a reload.
        reloadCallback = (result) -> reload();
    }

    @Override
    protected void initialize() {
        // The permission is read from the current list data, so it is rechecked after every
        // reload.
        if (data.isCanCreate()) {
            final ActionPanel actionPanel = new ActionPanel();
            final ActionButton newButton = new ActionButton(message(GeneralKeys.Ui.NEW));
            newButton.addClickHandler((ClickEvent event) -> {
                // userId is passed so the new contact info belongs to this user.
                Navigation.push(ContactInfosPageAnchor.DETAILS, "userId", userId);
            });
            actionPanel.add(newButton, ActionPanel.Position.LEFT);
            add(actionPanel);
        }
        createContactInfoResults();
    }

    private void createContactInfoResults() {
        // Create the results
        contactInfoSearchResults = new ContactInfoResults(data);
        contactInfoSearchResults.setRemoveListener(contactInfo -> {
            UIHelper.remove((CRUDRpcService) contactInfoService, contactInfo, reloadCallback);
        });
        add(new ResultsWrapper(contactInfoSearchResults));
    }

    private void reload() {
        // The fresh data replaces the old, and the tab is cleared before initialize rebuilds it,
        // so no widgets are duplicated.
        contactInfoService.getContactInfoListData(UsersHelper.getLocator(userId), false, (result) -> {
            data = result;
            clear();
            initialize();
        });
    }

}
