/*
 * Resolves a users-module submodule and page token into a page and reports it through the
 * callback. The HOME token of the USERS submodule is answered at once with a home page picked by
 * login state. Every other listed submodule belongs to one of five groups, and each group is
 * fetched through a GWT.runAsync split point named by one instantiator class. Once loaded, the
 * group's instantiators are handed, with the submodule, token and callback, to the inherited
 * instantiate. Submodules not listed reach the default branch, where this method never calls the
 * callback.
 */
package org.alnovel.client.app.users;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.system.imports.ImportsPageInstantiator;
import org.alnovel.client.app.users.addresses.AddressesPageInstantiator;
import org.alnovel.client.app.users.brokering.BrokeringPageInstantiator;
import org.alnovel.client.app.users.bulkactions.BulkActionsPageInstantiator;
import org.alnovel.client.app.users.contactfields.ContactFieldsPageInstantiator;
import org.alnovel.client.app.users.contactinfo.ContactInfosPageInstantiator;
import org.alnovel.client.app.users.contactinfofields.ContactInfoFieldsPageInstantiator;
import org.alnovel.client.app.users.contacts.ContactsPageInstantiator;
import org.alnovel.client.app.users.dashboardsettings.DashboardSettingsPageInstantiator;
import org.alnovel.client.app.users.fields.UsersFieldsPageInstantiator;
import org.alnovel.client.app.users.groups.GroupsPageInstantiator;
import org.alnovel.client.app.users.operatorgroups.OperatorGroupsPageInstantiator;
import org.alnovel.client.app.users.operators.OperatorsPageInstantiator;
import org.alnovel.client.app.users.phones.PhonesPageInstantiator;
import org.alnovel.client.app.users.privacycontrols.PrivacyControlsPageInstantiator;
import org.alnovel.client.app.users.privacysettings.PrivacySettingsPageInstantiator;
import org.alnovel.client.app.users.products.ProductsPageInstantiator;
import org.alnovel.client.app.users.recordfields.RecordFieldsPageInstantiator;
import org.alnovel.client.app.users.records.RecordsPageInstantiator;
import org.alnovel.client.app.users.recordsections.RecordSectionsPageInstantiator;
import org.alnovel.client.app.users.recordtypes.RecordTypesPageInstantiator;
import org.alnovel.client.app.users.references.ReferencesPageInstantiator;
import org.alnovel.client.app.users.users.GuestHomePage;
import org.alnovel.client.app.users.users.UserHomePage;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.app.users.users.UsersPageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.users.UsersSubmodule;

public class UsersPageFactory extends AbstractPageFactory<UsersSubmodule> {

    /**
     * Only the enum class is passed up; the factory keeps no state of its own.
     */
    public UsersPageFactory() {
        super(UsersSubmodule.class);
    }

    @Override
    protected void build(final UsersSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        // Special case: we could have the home page for users
        if (submodule == UsersSubmodule.USERS && UsersPageAnchor.HOME.name().equals(pageToken)) {
            // The home page is built directly, outside any split point, and the login check runs
            // on each request: a logged-in user gets UserHomePage, anyone else GuestHomePage.
            final Page homePage;
            if (LoggedUser.isLoggedIn()) {
                homePage = new UserHomePage();
            } else {
                homePage = new GuestHomePage();
            }
            callback.onPageLoaded(UsersPageAnchor.HOME, homePage);
            // Returning here keeps the USERS case of the switch below from also loading the users
            // group and reporting a second page for the same token.
            return;
        }

        // Submodules in one case list share one split point, so opening any of them downloads code
        // for the whole group, and moving a submodule between lists changes which download it
        // waits for.
        switch (submodule) {
        case ADDRESSES:
        case CONTACTS:
        case CONTACT_INFOS:
        case DASHBOARD:
        case DASHBOARD_SETTINGS:
        case PHONES:
        case PRIVACY_SETTINGS:
        case USERS:
            // The class literal names the split point, and onSuccess runs once that code fragment
            // has loaded, so the page may be reported after build has returned.
            GWT.runAsync(UsersPageInstantiator.class, new AbstractRunAsyncCallback() {
                @Override
                public void onSuccess() {
                    // The instantiators are reached through their instance() accessors inside
                    // onSuccess, so their classes are first touched only after the fragment has
                    // loaded.
                    instantiate(submodule, pageToken, callback, UsersPageInstantiator.instance(),
                            AddressesPageInstantiator.instance(),
                            PhonesPageInstantiator.instance(), ContactInfosPageInstantiator.instance(),
                            ContactsPageInstantiator.instance(),
                            DashboardSettingsPageInstantiator.instance(), PrivacySettingsPageInstantiator.instance());
                }
            });
            break;
        case BROKERING:
        case BULK_ACTIONS:
        case REFERENCES:
            // Brokering and bulk actions share the references split point, keyed by
            // ReferencesPageInstantiator.
            GWT.runAsync(ReferencesPageInstantiator.class, new AbstractRunAsyncCallback() {
                @Override
                public void onSuccess() {
                    instantiate(submodule, pageToken, callback, ReferencesPageInstantiator.instance(),
                            BrokeringPageInstantiator.instance(),
                            BulkActionsPageInstantiator.instance());
                }
            });
            break;
        case CONTACT_FIELDS:
        case CONTACT_INFO_FIELDS:
        case GROUPS:
        case PRODUCTS:
        case FIELDS:
        case PRIVACY_CONTROLS:
            // This group is keyed by GroupsPageInstantiator although ProductsPageInstantiator is
            // listed first, because the key only names the split point.
            GWT.runAsync(GroupsPageInstantiator.class, new AbstractRunAsyncCallback() {
                @Override
                public void onSuccess() {
                    instantiate(submodule, pageToken, callback, ProductsPageInstantiator.instance(),
                            GroupsPageInstantiator.instance(), UsersFieldsPageInstantiator.instance(),
                            ContactFieldsPageInstantiator.instance(), 
                            ContactInfoFieldsPageInstantiator.instance(), PrivacyControlsPageInstantiator.instance());
                }
            });
            break;
        case OPERATORS:
        case OPERATOR_GROUPS:
            GWT.runAsync(OperatorsPageInstantiator.class, new AbstractRunAsyncCallback() {
                @Override
                public void onSuccess() {
                    instantiate(submodule, pageToken, callback, OperatorsPageInstantiator.instance(),
                            OperatorGroupsPageInstantiator.instance());
                }
            });
            break;
        case RECORD_FIELDS:
        case RECORD_SECTIONS:
        case RECORDS:
        case RECORD_TYPES:
            GWT.runAsync(RecordsPageInstantiator.class, new AbstractRunAsyncCallback() {
                @Override
                public void onSuccess() {
                    // ImportsPageInstantiator comes from the system package yet is loaded with the
                    // records group, so its code arrives with this fragment.
                    instantiate(submodule, pageToken, callback, RecordsPageInstantiator.instance(),
                            RecordTypesPageInstantiator.instance(), RecordSectionsPageInstantiator.instance(),
                            RecordFieldsPageInstantiator.instance(), ImportsPageInstantiator.instance());
                }
            });
            break;
        // Any submodule not listed above ends here with no page built and no callback call.
        default:
            break;
        }
    }
}
