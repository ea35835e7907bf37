/*
 * Shows and edits a user profile as a details page, with the user RPC service supplied as its CRUD
 * service. The id is taken from the page anchor, either the logged user's own id or the id from
 * the page parameters. initialize builds the main edit form from the loaded EditProfileData, then
 * adds the addresses, phones, images and contact-info tabs, each only when the loaded data carries
 * it. After a save the page navigates to the own or the other profile view and shows a saved
 * notification. When the profile is the logged user's own, selecting a tab also updates the left
 * menu highlight.
 */
package org.alnovel.client.app.users.users;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.Submodule;

public class UserDetailsPage extends DetailsPage<UserDTO, UserData, UserDataParams> {

    /**
     * Only IMAGES_TAB_ID is read in this code, by UserImagesTab, which passes it as its tab id.
     */
    public static final String IMAGES_TAB_ID = "images";
    public static final String PHONES_TAB_ID = "phones";
    public static final String ADDRESSES_TAB_ID = "addresses";
    public static final String CONTACT_INFOS_TAB_ID = "contactInfos";
    private UserRpcService userService = UserRpcService.get();
    /**
     * Set from the loaded data in initialize; onTabSelected reads it, so it relies on initialize
     * having run first.
     */
    private EditProfileData profileData;

    @Override
    public String getBreadCrumbDetails() {
        return getHeading();
    }

    @Override
    public Submodule requiredTranslation() {
        // Aggregates the translations of every submodule whose tabs this page can show, plus
        // images for the images tab.
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.ADDRESSES, UsersSubmodule.PHONES,
                UsersSubmodule.CONTACT_INFOS, SystemSubmodule.IMAGES);
    }

    @Override
    public void setInternalState(String internalState) {
        super.setInternalState(internalState);
    }

    @Override
    protected void addHistoryTab() {
        // Don't add the history for profiles
    }

    @Override
    protected UserDataParams getDataParamsForNew() {
        // No params are given for a new record; resolveId throws when there is no id, so this page
        // only works on existing profiles.
        return null;
    }

    @Override
    protected CRUDRpcService<UserDTO, UserData, UserDataParams> getService() {
        // The raw cast bridges UserRpcService to the generic CRUD type the superclass expects, at
        // the cost of an unchecked warning.
        return (CRUDRpcService) userService;
    }

    @Override
    protected void initialize() {
        // The loaded data is downcast; any UserData that is not an EditProfileData fails here with
        // a ClassCastException.
        profileData = (EditProfileData) data;
        UserDTO user = data.getDto();

        // The main form is the users main data
        EditUserDetailsForm form = new EditUserDetailsForm(profileData);
        initForm(form);

        List<UserProfileFieldActions> actions = profileData.getProfileFieldActions();
        // The images tab depends on these field actions rather than on list data: it is added only
        // when actions exist for the IMAGE field and they allow viewing.
        UserProfileFieldActions imageActions = CustomFieldHelper.findActions(BasicProfileField.IMAGE, actions);

        // Add the addresses tab
        if (profileData.getAddressListData() != null) {
            addTab(message(UsersKeys.Users.PROFILE_ADDRESSES), new UserAddressesTab(profileData));
        }
        // Add the phones tab
        if (profileData.getPhoneListData() != null) {
            addTab(message(UsersKeys.Users.PROFILE_PHONES), new UserPhonesTab(profileData.getPhoneListData(), user.getId(), true));
        }
        // Add the images tab
        if (imageActions != null && imageActions.isView()) {
            addTab(message(UsersKeys.Users.PROFILE_IMAGES), new UserImagesTab(profileData));
        }
        // Add the contact info tab
        if (profileData.getContactInfoListData() != null) {
            addTab(message(UsersKeys.Users.PROFILE_CONTACT_INFO), new UserContactInfosTab(profileData));
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.PROFILE_HEADING));
    }

    @Override
    protected void onAfterSave(Long id) {
        // Assume the no form check is needed
        Navigation.skipFormModificationCheck();

        // When editing my own profile, don't include the id
        PageAnchor<UsersSubmodule> page = null;
        Parameters params = null;
        // Saving from EDIT_MY_PROFILE returns to MY_PROFILE with no parameters; any other anchor
        // goes to PROFILE with the saved id, e.g. id 42 gives the parameter id=42.
        if (getPageAnchor() == UsersPageAnchor.EDIT_MY_PROFILE) {
            page = UsersPageAnchor.MY_PROFILE;
        } else {
            page = UsersPageAnchor.PROFILE;
            params = new Parameters();
            params.setLong("id", id);
        }
        Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED)).incrementStickiness();
        Navigation.backOrGo(page, params);
    }

    @Override
    protected void onTabSelected(PageTab tab) {
        // Possibly update the menu selection if viewing my own profile, so the correct items is shown as selected
        if (profileData.getDto().getId().equals(LoggedUser.getUserId())) {
            // The "default" tab maps to the anchor's own menu anchor; every other tab highlights
            // EDIT_MY_PROFILE with the current parameters.
            if (tab.getId().equals("default")) {
                setMenuTokenFromAnchor(getPageAnchor().menuPageAnchor());
            } else {
                setMenuTokenFromAnchor(UsersPageAnchor.EDIT_MY_PROFILE, parameters);
            }
            Alnovel.getLayout().getMainBar().getLeftMenu().activateMenuLink(this);
        }
    }

    @Override
    protected Long resolveId() {
        Long id = null;
        // EDIT_MY_PROFILE uses the logged user's id and EDIT_USER_PROFILE defers to the
        // superclass; any other anchor, or a null id from either source, ends in
        // EntityNotFoundException.
        if (getPageAnchor() == UsersPageAnchor.EDIT_MY_PROFILE) {
            id = LoggedUser.getUserId();
        } else if (getPageAnchor() == UsersPageAnchor.EDIT_USER_PROFILE) {
            id = super.resolveId();
        }
        if (id == null) {
            throw new EntityNotFoundException();
        }
        return id;
    }
}
