/*
 * Builds a search page for the contacts of one owner: the logged user on the MY anchor, or the
 * user named by the "userId" parameter on the USER anchor. Setup is asynchronous:
 * initializeComponents fetches search data from the contact RPC service, and only that callback
 * runs initialize, which fills the query, builds the filters and two result views, and wires the
 * add, remove and record-selection actions. The shared ownerId and data fields must both be set
 * before initialize or any action runs. Searches go through onSearch to the same service, and
 * after a contact is added or removed the page calls update to refresh the results.
 */
package org.alnovel.client.app.users.contacts;

import com.google.gwt.user.client.ui.SimplePanel;

import java.util.EnumSet;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactOrderBy;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ContactRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class ContactsSearchPage extends SearchPage<ContactQuery, ContactVO> {
    private ContactRpcService contactService = ContactRpcService.get();
    /**
     * Built on the first call to showAddPopup and reused afterwards, so its field and action
     * handlers are created only once per page.
     */
    private ContainerPopup addContactPopup;
    /**
     * Holds the search data from getSearchData and stays null until that callback runs, so
     * initialize and the actions that read it depend on that order.
     */
    private ContactSearchData data;
    /**
     * Id of the user whose contacts are shown; set once in initializeComponents and reused for the
     * query owner, the popup's exclusion filter and every new contact.
     */
    private Long ownerId;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.CONTACTS);
    }

    @Override
    protected void initializeComponents() {
        // The USER anchor requires a "userId" parameter through getRequiredLong; any other anchor,
        // including MY, uses the logged user's id.
        if (getPageAnchor() == ContactsPageAnchor.USER) {
            ownerId = parameters.getRequiredLong("userId");
        } else {
            ownerId = LoggedUser.getUserId();
        }
        // Rendering waits for the search data, because initialize reads the data field and would
        // fail while it is still null.
        contactService.getSearchData(UsersHelper.getLocator(ownerId), (ContactSearchData result) -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        // Anchors other than MY and USER leave the heading unset.
        if (getPageAnchor() == ContactsPageAnchor.MY) {
            setHeading(message(UsersKeys.Contacts.HEADING_MY));
        } else if (getPageAnchor() == ContactsPageAnchor.USER) {
            setHeading(message(UsersKeys.Contacts.HEADING_USER));
        }
    }

    @Override
    protected void onSearch(ContactQuery query, RpcCallback<Iterable<ContactVO>> callback) {
        contactService.search(query, asPageCallback(callback));
    }

    private void initialize() {
        ContactQuery query = data.getQuery();
        // The owner is set on the query received from the server, so every search stays scoped to
        // ownerId.
        query.setOwner(UsersHelper.getLocator(ownerId));

        // An optional "keys" parameter pre-fills the keywords; a blank or absent value keeps the
        // keywords the query already had.
        String keywords = getParameters().getString("keys");
        if (StringHelper.isNotBlank(keywords)) {
            query.setKeywords(keywords);
        }

        ContactsSearchFilters filters = new ContactsSearchFilters(data);
        ContactsListThumbResults listThumb = new ContactsListThumbResults(data);
        ContactsResults contactsResults = new ContactsResults(data);

        // Register the "add" button
        if (data.isCanManage()) {
            // Adding is offered only when the data allow managing contacts. If contacts have
            // editable fields the details page opens, with "userId" passed on the USER anchor so
            // the new contact belongs to that user; otherwise the lighter user-picker popup is
            // enough.
            filters.addAction(message(GeneralKeys.Ui.ADD_NEW), param -> {
                if (data.isHasEditableFields()) {
                    Parameters parameters = new Parameters();
                    if (getPageAnchor() == ContactsPageAnchor.USER) {
                        parameters.setLong("userId", ownerId);
                    }
                    Navigation.push(ContactsPageAnchor.DETAILS, parameters);
                } else {
                    showAddPopup();
                }
            }, ActionPanel.Position.LEFT);

            // Register the handlers to remove the contact
            listThumb.setRemoveListener(contact -> contactService.remove(contact.getId(),
                    (Void result) -> onRemoved(contact)));
            contactsResults.initializeRemove((CRUDRpcService) contactService,
                    (ContactVO contact) -> onRemoved(contact));
        }
        initFilters(filters);
        CustomizableResults<ContactQuery, ContactVO> results = new CustomizableResults<ContactQuery, ContactVO>(query);
        results.registerListThumb(listThumb);
        results.registerList(contactsResults);
        results.registerSort(ContactQuery.ORDER_BY, ContactOrderBy.values());
        // If contacts have visible fields, selecting one opens its details by the contact's own
        // id; else, when the profile page is accessible, it opens the contacted user's profile by
        // that user's id; otherwise no selection listener is set. For a contact with id 7 pointing
        // at user 42, the first case opens details with id 7 and the second the profile with id
        // 42.
        if (data.isHasVisibleFields()) {
            results.setRecordSelectedListener(new NavigateOnRecordSelected<ContactVO>() {
                @Override
                protected String resolveHistoryToken(ContactVO value) {
                    return Pages.token(ContactsPageAnchor.DETAILS, "id", value.getId());
                }
            });
        } else if (Pages.isAccessible(UsersPageAnchor.PROFILE)) {
            results.setRecordSelectedListener(new NavigateOnRecordSelected<ContactVO>() {
                @Override
                protected String resolveHistoryToken(ContactVO value) {
                    return Pages.token(UsersPageAnchor.PROFILE, "id", value.getContact().getId());
                }
            });
        }
        initResults(results);
    }

    private void onRemoved(ContactVO contact) {
        Notification.information(message(UsersKeys.Contacts.REMOVED, contact.getContact()));
        // update re-runs the search so the removed contact leaves the results.
        update();
    }

    private void showAddPopup() {
        if (addContactPopup == null) {
            // Initialize user selection
            final UserSelectionField field = new UserSelectionField(message(UsersKeys.Users.USER), true);
            // Only active or blocked users can be picked.
            field.getQuery().setUserStatus(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED));
            field.setSize(FieldSize.LARGE);

            // Don't allow adding existing contacts
            UserQuery q = field.getQuery();
            // Users already among ownerId's contacts are left out, so the same user cannot be
            // added twice.
            q.setContactsOwner(UsersHelper.getLocator(ownerId));
            q.setExcludeContacts(true);

            SimplePanel panel = new SimplePanel(field);
            panel.setWidth("400px");

            // Initialize the popup
            addContactPopup = new ContainerPopup(message(UsersKeys.Contacts.ADD));
            addContactPopup.setAlignment(Popup.WidgetAlignment.CENTER);
            addContactPopup.setGlassStyle(Popup.GlassStyle.LIGHT);
            addContactPopup.setModal(true);
            addContactPopup.add(panel);
            // Cancel only hides the popup and keeps the current selection.
            addContactPopup.addAction(message(GeneralKeys.Ui.CANCEL), () -> addContactPopup.setVisible(false),
                    ActionPanel.Position.LEFT);
            addContactPopup.addAction(message(GeneralKeys.Ui.SAVE), () -> {
                // The popup closes first; with no user picked, Save just closes it without saving.
                addContactPopup.setVisible(false);
                final UserVO user = field.getValue();
                if (user != null) {
                    // Clearing the field keeps the next opening of this reused popup empty.
                    field.clear();
                    ContactDTO contact = new ContactDTO();
                    contact.setOwner(UsersHelper.getLocator(ownerId));
                    contact.setContact(UsersHelper.getLocator(user.getId()));
                    // The returned id is not used; on success the page notifies and refreshes the
                    // results.
                    ContactRpcService.get().save(contact, (Long result) -> {
                        Notification.information(message(UsersKeys.Contacts.ADDED, user));
                        update();
                    });
                }
            }, ActionPanel.Position.RIGHT);

            // Focus when shown
            addContactPopup.addPopupShownHandler(event -> field.setFocus(true));
        }
        addContactPopup.setVisible(true);
    }
}
