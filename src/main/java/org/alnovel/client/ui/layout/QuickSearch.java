/*
 * A header search box made of a text field and a magnifying-glass icon, with a popup list of
 * search targets that update() fills from the pages the current user can reach. Enter, the icon,
 * or picking from the list all lead to handleKeySelection. It takes the option at the list cursor,
 * or the first one, and passes the typed text to doSearch. For users and contacts, when the
 * profile page is accessible, a two-item user query runs first: exactly one hit opens that
 * profile, and anything else opens the target's search page with the text as "keys". The widget
 * stays hidden until update() has added at least one option.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Option;
import org.alnovel.client.ui.widgets.OptionList;
import org.alnovel.client.ui.widgets.OptionsKeyboardNavigationHandler;
import org.alnovel.client.ui.widgets.OptionsKeyboardNavigationHandler.KeyboardNavigationOperations;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * A widget to implement quick search
 * 
 */
public class QuickSearch extends Composite implements KeyboardNavigationOperations {
    private final UserRpcService userService = UserRpcService.get();
    private FlowPanel panel;
    private Image icon;
    /**
     * resolveSizeClass returns null for every size; the look comes from the quickSearchInput
     * primary name set in the constructor.
     */
    private TextField text = new TextField() {
        @Override
        protected String resolveSizeClass(final FieldSize size) {
            return null;
        }
    };
    private Popup popup;
    private OptionList<SearchType> optionList;
    /**
     * Each constant carries the page anchor that goToSearchPage opens, and its message key gives
     * the option label built in update().
     */
    public enum SearchType implements HasMessageKey {
        USERS(UsersPageAnchor.QUICK_SEARCH), 
        CONTACTS(ContactsPageAnchor.MY),
        ADVERTISEMENTS(AdvertisementsPageAnchor.SEARCH);
        private final PageAnchor<?> page;
        SearchType(final PageAnchor<?> page) {
            this.page = page;
        }
        @Override
        public MessageKey getMessageKey() {
            switch (this) {
                case USERS:
                    return GeneralKeys.Ui.QUICK_SEARCH_USERS;
                case CONTACTS:
                    return GeneralKeys.Ui.QUICK_SEARCH_CONTACTS;
                case ADVERTISEMENTS:
                    return GeneralKeys.Ui.QUICK_SEARCH_ADVERTISEMENTS;
            }
            // All three constants return inside the switch, so this line is reached by none of
            // them; Java still needs a return after a switch statement.
            return null;
        }
        public PageAnchor<?> page() {
            return page;
        }
    }
    public QuickSearch() {
        UIHelper.setAutoComplete(text, false);
        text.setPlaceholder(Translation.message(GeneralKeys.Ui.QUICK_SEARCH));
        text.setStylePrimaryName("quickSearchInput");
        // Enter searches only when the list holds exactly one option. Any other key opens the
        // popup when there are two or more options; showPopup does nothing if the popup is already
        // open.
        text.addKeyUpHandler(event -> {
            int keyCode = event.getNativeKeyCode();
            int optionsCount = optionList.size();
            if (keyCode == KeyCodes.KEY_ENTER) {
                if (optionsCount == 1) {
                	handleKeySelection(keyCode);
                }
                return;
            }
            if (optionsCount > 1) {
            	showPopup(keyCode);
            }
            if (popup.isVisible() && keyCode == KeyCodes.KEY_ESCAPE) {
                return;
            }
        });
        // The text field is also wired to the shared keyboard handler, which is configured so that
        // Space does not select and neither Enter nor Space opens the popup.
        OptionsKeyboardNavigationHandler keyboardHandler = new OptionsKeyboardNavigationHandler(this);
        keyboardHandler.setSpaceSelects(false);
        keyboardHandler.setShowPopupOnEnter(false);
        keyboardHandler.setShowPopupOnSpace(false);
        keyboardHandler.setSelectOptionByPrefix(false);
        keyboardHandler.addHandlers(text);
        icon = ImageHelper.image(Icon.MAGNIFYING_GLASS);
        icon.setStyleName("quickSearchIcon");
        icon.addClickHandler(event -> {
            // If the popup is hidden, the click opens it, and with a single option that searches
            // at once. If the popup is open or has just closed, the click searches with the option
            // at the cursor.
            if (!popup.isVisible() && !popup.isJustClosed()) {
                // Clicking the icon causes both a hide event from the popup and a
                // click event from the icon, so check the just closed state
                showPopup(null);
            } else {
            	handleKeySelection(null);
            }
        });
        panel = new FlowPanel();
        panel.setStyleName("quickSearch");
        panel.add(text);
        panel.add(icon);
        initWidget(panel);
        // Stays hidden until update() finds at least one accessible search target.
        setVisible(false);
        optionList = new OptionList<SearchType>(false);
        // Picking an option hides the popup and searches with it; with blank text
        // handleKeySelection returns and the pick has no effect.
        optionList.addChangeHandler(event -> {
            popup.setVisible(false);
            handleKeySelection(null);
        });
        popup = new Popup();
        popup.getPopup().addStyleName("quickSearchPopup");
        popup.setAlignWidget(this, false);
        popup.setMinWidth(156);
        popup.setWidget(optionList);
    }
    @Override
    public OptionList<?> getOptionList() {
        return optionList;
    }
    public TextField getText() {
        return text;
    }
    @Override
    public void handleKeyCancel(final Integer keyCode) {
        text.clear();
        popup.setVisible(false);
    }
    @Override
    public void handleKeySelection(final Integer keyCode) {
        String currentText  = text.getValue();
        // A null keyCode means the call came from the icon or the list's change handler. Blank
        // text or the Space key ends the call without searching.
        if (StringHelper.isBlank(currentText) || (keyCode != null && keyCode == KeyCodes.KEY_SPACE)) {
            return;
        }
        optionList.setAllSelected(false);
        Option<SearchType> option = optionList.getAtCursor();
        SearchType searchType = null;
        // With no option at the cursor, for example right after showPopup has reset it to -1, the
        // first option is used. So with USERS and CONTACTS listed, clicking the icon searches
        // users.
        if (option == null && !optionList.isEmpty()) {
            option = optionList.getAt(0);
        }
        searchType = option == null ? null : option.getValue();
        // The text is cleared and the popup hidden only when a search ran; an empty list leaves
        // the typed text in place.
        if (searchType != null) {
            doSearch(searchType, currentText);
            text.clear();
            popup.setVisible(false);
        }
        
    }
    @Override
    public boolean isPopupVisible() {
        return popup.isVisible();
    }
    @Override
    public void showPopup(final Integer keyCode) {
        if (optionList.isEmpty()) {
            return;
        }
        // If there is only one option, perform it's action when the enter or icon is pressed  
        if (optionList.size() == 1) {
        	// The key code is passed through, so Space still cannot trigger the search here.
        	handleKeySelection(keyCode);
        } else if (!popup.isVisible()) {
            text.setFocus(true);
            // Position before the first
            optionList.setCursor(-1);
            // Cursor and selection are both reset each time the popup opens, so an earlier pick is
            // not preselected.
            optionList.setAllSelected(false);
            popup.setVisible(true);
        }
    }
    public void update() {
        // The list is rebuilt from scratch on each call, so repeated calls add no duplicates. Its
        // order, users then contacts then advertisements, decides which option is the fallback
        // first.
        optionList.clear();
        if (!Alnovel.isRestrictedUserAccess()) {
            if (Pages.isAccessible(UsersPageAnchor.SEARCH)) {
                optionList.add(new Option<SearchType>(SearchType.USERS, Translation.message(SearchType.USERS.getMessageKey()), Icon.USER));
            }
            if (Pages.isAccessible(ContactsPageAnchor.MY)) {
                optionList.add(new Option<SearchType>(SearchType.CONTACTS, Translation.message(SearchType.CONTACTS.getMessageKey()), Icon.SEARCH_CONTACT));
            }
            if (Pages.isAccessible(AdvertisementsPageAnchor.SEARCH)) {
                optionList.add(new Option<SearchType>(SearchType.ADVERTISEMENTS, Translation.message(SearchType.ADVERTISEMENTS.getMessageKey()), Icon.AD));
            }
        }
        // With restricted user access, or with no accessible page, the list is empty and the whole
        // widget is hidden.
        setVisible(!optionList.isEmpty());
    }
    private void doSearch(final SearchType type, final String text) {
        // Advertisements, and any type when the profile page is not accessible, skip the user
        // query and go straight to the search page.
        if (Pages.isAccessible(UsersPageAnchor.PROFILE)) {
            switch (type) {
                case USERS:
                    searchUsers(type, text, true);
                    return;
                case CONTACTS:
                    searchUsers(type, text, false);
                    return;
            }
        }
        goToSearchPage(type, text);
    }
    private void goToProfile(final UserVO user) {
        // The profile page is addressed by the user's id in the "id" parameter.
        Navigation.go(UsersPageAnchor.PROFILE, "id", user.getId());
    }
    private void goToSearchPage(final SearchType type, final String text) {
        Navigation.go(type.page(), "keys", text);
    }
    private void searchUsers(final SearchType type, final String text, final boolean locateFirst) {
        UserQuery query = new UserQuery();
        query.setKeywords(text);
        query.setLocateFirst(locateFirst);
        // Contacts searches are limited to the user's contacts; users searches are not.
        query.setOnlyContacts(type == SearchType.CONTACTS);
        // Two items are enough to tell a single match from several. Zero or two results both lead
        // to the search page.
        query.setPageSize(2);
        // The callback runs after the response arrives, so navigation happens later; by then
        // handleKeySelection has already cleared the field.
        userService.search(query, page -> {
            List<UserWithFieldsVO> users = page.getPageItems();
            if (CollectionHelper.size(users) == 1) {
                goToProfile(CollectionHelper.first(users));
            } else {
                goToSearchPage(type, text);
            }
        });
    }
}
