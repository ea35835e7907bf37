/*
 * Renders a read-only profile of one user from a single ViewProfileData as a SimpleForm of
 * labelled rows grouped into sections, and does all of that rendering inside the constructor. Rows
 * appear in a fixed order: optional management actions, then group, status and configuration rows,
 * an image, then identity, phone and custom-field rows, then contact fields, activities, actions
 * and accounts unless the status is REMOVED, and finally addresses and contact infos. Action links
 * do not hold their handlers. They call Runnable fields that the setters fill after construction,
 * so each setter must run before the user clicks the matching link. Addresses and contact infos
 * both use getContactInfosForAddress to decide where an address's fields are shown. The name row
 * scrolls to contactInfosSection, which the click handler reads only when the click happens.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.agreements.AgreementsPageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.app.users.addresses.AddressesPageAnchor;
import org.alnovel.client.app.users.contacts.ContactForm;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ItemsPanel;
import org.alnovel.client.ui.panels.PhoneLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActiveEntityCollectionField;
import org.alnovel.client.ui.widgets.FullScreenPopup;
import org.alnovel.client.ui.widgets.ImagePopup;
import org.alnovel.client.ui.widgets.ImageWithThumbnails;
import org.alnovel.client.ui.widgets.MapMarkerResolver;
import org.alnovel.client.ui.widgets.MapMarkerType;
import org.alnovel.client.ui.widgets.MapResults;
import org.alnovel.client.ui.widgets.NoImage;
import org.alnovel.client.ui.widgets.ProductCollectionLink;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.StarsRating;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.CustomOperationWithMenuVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.ContactInfoImageVO;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.phones.ManagedPhoneVO;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.users.ActivitiesData;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.UserAccountData;
import org.alnovel.model.users.users.UserActivitiesData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Renders the profile of a user
 */
public class ViewUserProfileForm extends SimpleForm {

    /**
     * Size of the embedded address map, reapplied when the full screen map popup closes and the
     * map goes back into the form.
     */
    private static final String MAP_WIDTH = "300px";
    private static final String MAP_HEIGHT = "230px";

    /**
     * Source of every rendered value; kept as a field because the helper methods and the click
     * lambdas read it after the constructor has used it.
     */
    private ViewProfileData data;
    /**
     * Taken from data.getId(), passed as the parameter of most links, and compared with
     * LoggedUser.getUserId() to choose between the own-profile pages and the other-user pages.
     */
    private Long userId;
    /**
     * Created only when data.isCanManage() is true and null otherwise, which is why every setter
     * checks it; when it exists and is visible, addUserActions renders nothing.
     */
    private UserManagementActions managementActions;
    /**
     * Set only when the user has no addresses and may create one.
     */
    private HyperlinkPanel createNewAddressLink;
    /**
     * Set only when the user has no phones, may create one and manages phones.
     */
    private HyperlinkPanel createNewPhoneLink;
    /**
     * Set by addContactInfos and still null when there are no contact infos; the scroll handler
     * wired by addUsernameAndName checks it at click time.
     */
    private Widget contactInfosSection;
    /**
     * Run by the add-to-contacts link of addUserActions; it must be set before that link is
     * clicked.
     */
    private Runnable addToContactsHandler;
    /**
     * Run by the remove-from-contacts link of addUserActions; it must be set before that link is
     * clicked.
     */
    private Runnable removeFromContactsHandler;
    /**
     * Run through a ClickHandler made in addEmailPendingValidation, which reads the field only at
     * click time.
     */
    private Runnable resendEmailChangeHandler;
    /**
     * Read at click time by the manual-validation ClickHandler made in addEmailPendingValidation.
     */
    private Runnable manuallyValidateEmailHandler;

    public ViewUserProfileForm(ViewProfileData data) {
        this.data = data;
        userId = data.getId();

        // Management actions go first, before any other row, and only for viewers who can manage
        // this user.
        if (data.isCanManage()) {
            // Could display the user actions
            managementActions = new UserManagementActions(data);
            if (managementActions.isManagementActionsVisible()) {
                add(managementActions);
                // An empty-titled section follows the actions, so the rows below start apart from
                // them.
                add(startSection(""));
            }
        }

        // First section
        int addedConfigurationFields = 0;

        if (data.getGroupSet() != null) {
            // Each row added in this first block raises the counter checked further down.
            addedConfigurationFields++;
            Widget groupSet = addValue(UsersKeys.Users.GROUP_SET, data.getGroupSet());
            groupSet.addStyleName("clearFloats");
        }
        if (data.getGroup() != null) {
            addedConfigurationFields++;
            Widget group = addValue(UsersKeys.Users.GROUP, data.getGroup());
            group.addStyleName("clearFloats");
        }

        // User status
        if (data.getStatus() != null) {
            addedConfigurationFields++;
            Widget status = addValue(UsersKeys.Users.STATUS, data.getStatus());
            status.addStyleName("clearFloats");
        }

        if (data.isCanManage()) {
            // Pending Agreements affecting this user status
            if (CollectionHelper.isNotEmpty(data.getPendingAgreements())) {
                addedConfigurationFields++;
                Widget pendingAgreements =
                        addEntities(UsersKeys.Users.PENDING_AGREEMENTS, AgreementsPageAnchor.DETAILS, data.getPendingAgreements());
                pendingAgreements.addStyleName("clearFloats");
            }

            // Security question status for the viewed user
            addedConfigurationFields++;
            Widget answerStatus = addValue(UsersKeys.Users.SECURITY_ANSWER_STATUS, data.getSecurityAnswerStatus());
            if (answerStatus != null) {
                answerStatus.addStyleName("clearFloats");
            }
        }

        // Active Products
        if (addActiveProducts()) {
            addedConfigurationFields++;
        }

        // Active Configuration
        if (addActiveConfiguration()) {
            addedConfigurationFields++;
        }
        // The separating section starts only after two or more rows. For example, group plus
        // status gives 2 and starts a section, while status alone gives 1 and does not.
        if (addedConfigurationFields > 1) {
            startSection("");
        }

        // With images, clicking a thumbnail opens a popup over all profile images. The click
        // source is the FocusPanel whose parent is the ThumbnailHolder of the clicked image, so
        // the popup opens on that image.
        if (CollectionHelper.isNotEmpty(data.getImages())) {
            ImageWithThumbnails imageWithThumbs = new ImageWithThumbnails(data.getImages());
            imageWithThumbs.addStyleDependentName("rightFloat");
            imageWithThumbs.addStyleName("topSpace-medium");
            imageWithThumbs.addClickHandler(event -> {
                FocusPanel panel = (FocusPanel) event.getSource();
                if (panel != null) {
                    ImagePopup popup = new ImagePopup(data.getImages());
                    ThumbnailHolder holder = (ThumbnailHolder) panel.getParent();
                    popup.selectImage(holder.getImage());
                    popup.setVisible(true);
                }
            });
            // Marks the form itself with the "small" dependent style whenever an image widget is
            // placed beside the rows.
            addStyleDependentName("small");
            add(imageWithThumbs);
        } else if (data.isCanHaveImages()) {
            // With no images but image support, a holder with a null image is shown; its image
            // widget is cast to NoImage below.
            ThumbnailHolder holder = new ThumbnailHolder(null);
            holder.addStyleDependentName("rightFloat");
            boolean isOwner = userId.equals(LoggedUser.getUserId());
            // The upload link appears only when the viewer manages user images. It goes to the
            // images tab of the own-profile edit page, or of the other-user edit page with the id
            // parameter.
            if (data.isManageUserImages()) {
                NoImage noImage = (NoImage) holder.getImageWidget();
                final Parameters params = new Parameters();
                PageAnchor<?> anchor = UsersPageAnchor.EDIT_MY_PROFILE;
                if (!isOwner) {
                    anchor = UsersPageAnchor.EDIT_USER_PROFILE;
                    params.add("id", userId);
                }
                noImage.addUploadImageLink(anchor, UserDetailsPage.IMAGES_TAB_ID, params, true);
            }
            addStyleDependentName("small");
            add(holder);
        }
        // The call order below is the order of the rows on screen, so moving a call moves its
        // rows.
        addUsernameAndName();

        addCreationDate(data);

        addBrokerInfo();

        addEmail();

        addEmailPendingValidation();

        addPhones();

        addCustomFields();

        // For a REMOVED user, contact fields, activities, contact actions, user actions and
        // account info are left out, but addresses and contact infos are still shown.
        if (data.getStatus() != UserStatus.REMOVED) {
            addContactFields();

            addActivities();

            addContactActions();

            addUserActions();

            addAccountInfo();
        }

        addAddresses();

        addContactInfos();
    }

    /**
     * Stores the handler for the link of addUserActions and also passes it to the management
     * actions when they exist.
     */
    public void setAddToContactsHandler(final Runnable addToContactsHandler) {
        if (managementActions != null) {
            managementActions.setAddToContactsHandler(addToContactsHandler);
        }
        this.addToContactsHandler = addToContactsHandler;
    }

    /**
     * Only passed on to the management actions, so nothing happens when the viewer cannot manage
     * this user.
     */
    public void setDisconnectHandler(final Runnable disconnectHandler) {
        if (managementActions != null) {
            managementActions.setDisconnectUserHandler(disconnectHandler);
        }
    }

    public void setManuallyValidateEmailHandler(Runnable manuallyValidateEmailHandler) {
        this.manuallyValidateEmailHandler = manuallyValidateEmailHandler;
    }

    public void setRemoveFromContactsHandler(final Runnable removeFromContactsHandler) {
        if (managementActions != null) {
            managementActions.setRemoveFromContactsHandler(removeFromContactsHandler);
        }
        this.removeFromContactsHandler = removeFromContactsHandler;
    }

    public void setResendEmailChangeHandler(Runnable resendEmailChangeHandler) {
        this.resendEmailChangeHandler = resendEmailChangeHandler;
    }

    /**
     * Only passed on to the management actions; with no management actions the handler is dropped.
     */
    public void setResetSecurityQuestionHandler(final Runnable resetSecurityQuestionHandler) {
        if (managementActions != null) {
            managementActions.setResetSecurityQuestionHandler(resetSecurityQuestionHandler);
        }
    }

    private void addAccountInfo() {
        if (CollectionHelper.isNotEmpty(data.getAccountsData())) {
            // One borderless section per account, titled with the account type name. It holds
            // three rows: balance, activity in the period labelled as the last 30 days, and
            // all-time activity.
            for (UserAccountData accountData : data.getAccountsData()) {
                startSection(message(UsersKeys.Users.PROFILE_ACCOUNT_INFORMATION) + ": " + accountData.getAccount().getType().getName(),
                        TableFlowPanel.SectionStyle.NO_BORDER);
                addWidget(message(UsersKeys.Users.PROFILE_ACCOUNT_INFORMATION_BALANCE), getAccountBalance(accountData));
                final String accountText = message(UsersKeys.Users.PROFILE_ACCOUNT_INFORMATION_ACCOUNT);
                addWidget(accountText + " (" + message(UsersKeys.Users.PROFILE_ACCOUNT_INFORMATION_LAST_30_DAYS) + ") ",
                        getAccountActivity(accountData, false));
                addWidget(accountText + " (" + message(UsersKeys.Users.PROFILE_ACCOUNT_INFORMATION_ALL_TIME) + ") ",
                        getAccountActivity(accountData, true));
            }
        }
    }

    /**
     * The active configuration
     *
     * @return true if the information was added
     */
    private boolean addActiveConfiguration() {
        // The configuration hierarchy is shown as links joined by " > ", so three configurations
        // A, B and C read "A > B > C". Each link goes to the active configuration page for this
        // userId.
        if (CollectionHelper.isNotEmpty(data.getConfigurationHierarchy())) {
            ActiveEntityCollectionField<ConfigurationVO> activeConfiguration =
                    new ActiveEntityCollectionField<ConfigurationVO>(message(UsersKeys.Users.ACTIVE_CONFIGURATION));
            activeConfiguration.setDelimiterString(" > ");
            activeConfiguration.setEntitiesAsLink(true);
            activeConfiguration.setPage(UsersPageAnchor.ACTIVE_CONFIGURATION, new Parameters("userId", userId));
            activeConfiguration.setEntities(data.getConfigurationHierarchy());
            Widget widget = addWidget(message(UsersKeys.Users.ACTIVE_CONFIGURATION), activeConfiguration);
            widget.addStyleName("clearFloats");
            return true;
        } else {
            return false;
        }
    }

    /**
     * The user active products
     *
     * @return true if the information was added
     */
    private boolean addActiveProducts() {
        // Left out for admin users and when the products list is null; an empty non-null list
        // still adds the row and counts it.
        if (data.getProducts() != null && !data.isAdmin()) {
            ProductCollectionLink activeProducts = new ProductCollectionLink(message(UsersKeys.Users.ACTIVE_PRODUCTS));
            activeProducts.setEntities(data.getProducts());
            activeProducts.setPage(ProductsPageAnchor.USERS, new Parameters("userId", userId));
            Widget widget = addWidget(message(UsersKeys.Users.ACTIVE_PRODUCTS), activeProducts);
            widget.addStyleName("clearFloats");
            return true;
        } else {
            return false;
        }
    }

    private void addActivities() {
        final ActivitiesData activities = data.getActivities();
        // Nothing is rendered, not even the section heading, when there is no activities data or
        // it is hidden.
        if (activities == null || activities.isHidden()) {
            return;
        }
        startSection(message(UsersKeys.Users.PROFILE_ACTIVITIES), TableFlowPanel.SectionStyle.NO_BORDER);

        if (activities.isUserActivationDateVisible()) {
            addValue(message(UsersKeys.Users.PROFILE_ACTIVITIES_USER_ACTIVATION_DATE),
                    ClientFormatter.getInstance().formatAsDate(activities.getUserActivationDate()));
        }

        if (activities.isLastLoginVisible()) {
            addFirstAndLastLogin();
        }

        // Reference, feedback, advertisement and webshop statistics exist only on the
        // UserActivitiesData subtype, so plain ActivitiesData shows just the dates and login rows.
        if (activities instanceof UserActivitiesData) {
            final UserActivitiesData userActivities = (UserActivitiesData) activities;
            if (userActivities.isReferenceStatisticsVisible()) {
                addReferenceActivities(userActivities);
            }

            if (userActivities.isFeedbackStatisticsVisible()) {
                addFeedbackActivities(userActivities);
            }

            if (userActivities.isAdvertisementsVisible()) {
                // The same method renders both counts, switched by the webshop flag: false for
                // advertisements here, true for webshop products below.
                addAdvertisementsActivities(userActivities, false);
            }

            if (userActivities.isWebshopProductsVisible()) {
                addAdvertisementsActivities(userActivities, true);
            }
        }

    }

    private void addAddresses() {
        final UserAddressListData addressesData = data.getAddressListData();
        // Without address list data, no address section is shown at all.
        if (addressesData == null) {
            return;
        }
        List<UserAddressVO> addresses = addressesData.getAddresses();
        // With no addresses, a section with a create link appears only when creation is allowed;
        // otherwise nothing is shown.
        if (CollectionHelper.isEmpty(addresses)) {
            if (!addressesData.isCanCreateAddress()) {
                return;
            }
            Widget addressSection = startSection(message(UsersKeys.Users.PROFILE_ADDRESSES), TableFlowPanel.SectionStyle.REGULAR);
            addressSection.addStyleName("clearFloats");
            createNewAddressLink = new HyperlinkPanel(message(UsersKeys.Users.PROFILE_ADDRESSES_CREATE_NEW));
            final Parameters params = new Parameters();
            PageAnchor<?> page = AddressesPageAnchor.DETAILS;
            params.add("userId", userId);
            createNewAddressLink.setPage(page, params);
            addWidget(message(UsersKeys.Users.PROFILE_ADDRESSES_NO_RESULTS), createNewAddressLink);
            return;
        }

        Widget addressSection = startSection(message(UsersKeys.Users.PROFILE_ADDRESSES), TableFlowPanel.SectionStyle.REGULAR);
        addressSection.addStyleName("clearFloats");

        AddressConfigurationData addressConfiguration = data.getAddressConfiguration();
        // The map shows only addresses that have a location. If none are located, no map is shown,
        // but the address rows below are still listed.
        if (addressConfiguration.isUseMap()) {
            // Exclude the addresses without location information
            List<UserAddressVO> locatedAddresses =
                    addresses.stream().filter(GeoLocatedAddressVO::isLocated).collect(Collectors.toList());
            if (!locatedAddresses.isEmpty()) {
                final FlowPanel mapContainer = new FlowPanel();
                mapContainer.addStyleName("rightFloat topSpace-medium");
                final MapResults<UserAddressVO> map = new MapResults<UserAddressVO>();
                map.setMapMarkerResolver(new MapMarkerResolver<UserAddressVO>() {
                    @Override
                    public LatLongDTO resolveCoordinates(final UserAddressVO address) {
                        return address.getLocation();
                    }

                    @Override
                    public MapMarkerType resolveIcon(final UserAddressVO address) {
                        // Returning null leaves the marker icon unresolved, so every address
                        // marker gets the same treatment; the label is the address name.
                        return null;
                    }

                    @Override
                    public String resolveLabel(final UserAddressVO address) {
                        return address.getName();
                    }
                });
                // The info window gets getContactInfosForAddress, so it can list the contact infos
                // that use the clicked address.
                map.setMapInfoWindowResolver((locationsInfo, infoWindow) -> new ViewUserProfileAddressesInfoWindow(locationsInfo, infoWindow,
                        ViewUserProfileForm.this::getContactInfosForAddress));
                map.setNumberOfResultsVisible(false);
                map.setIgnoreDefaultLocation(true);
                map.setSize(MAP_WIDTH, MAP_HEIGHT, false);
                map.render(locatedAddresses);
                mapContainer.add(map);
                final HyperlinkPanel fullScreen = new HyperlinkPanel(message(GeneralKeys.Ui.FULL_SCREEN_MAP));
                fullScreen.addStyleName("rightFloat topSpace");
                // The full screen view moves the same map widget into the popup instead of making
                // a new map. It sizes the map to the popup container when shown and again on each
                // resize.
                fullScreen.addClickHandler(e -> {
                    FullScreenPopup popup = new FullScreenPopup();
                    popup.setHeading(data.getDisplay());
                    popup.addPopupShownHandler(event -> {
                        popup.setWidget(map);
                        map.setSize(popup.getWidgetContainerWidth() + "px", popup.getWidgetContainerHeight() + "px", true);
                    });
                    popup.addResizeHandler(
                            event -> map.setSize(popup.getWidgetContainerWidth() + "px", popup.getWidgetContainerHeight() + "px"));
                    // On close the map is added back to the container. The full screen link is
                    // removed first and then added again, so it stays below the map, since add
                    // appends at the end.
                    popup.addCloseHandler(event -> {
                        mapContainer.remove(fullScreen);
                        mapContainer.add(map);
                        mapContainer.add(fullScreen);
                        map.setSize(MAP_WIDTH, MAP_HEIGHT, true);
                    });
                    popup.setVisible(true);
                });
                mapContainer.add(fullScreen);
                add(mapContainer);
                // Called after the container is added to the form.
                map.initialize();
            }
        }

        // With several addresses, each listed one gets a name heading. With a single address, no
        // heading appears and the private marker goes on its first field instead, through
        // showPrivate.
        final boolean multipleAddresses = addresses.size() > 1;
        boolean first = true;
        for (final UserAddressVO address : addresses) {
            // An address is listed here if it is the default or if the number of contact infos
            // using it is not exactly 1. A non-default address used by one contact info appears in
            // that contact info's block instead. A default one used by one contact info appears in
            // both places.
            final boolean showAddress = address.isDefaultAddress() || getContactInfosForAddress(address).size() != 1;
            if (showAddress) {
                if (multipleAddresses) {
                    String name = address.getName();
                    if (address.isHidden()) {
                        name = message(GeneralKeys.Ui.PRIVATE_VALUE, name);
                    }
                    final Label addressName = new Label(name);
                    // The first heading gets medium top space and later ones full space. first is
                    // cleared after every address, even one that was skipped, so a skipped first
                    // address gives the next heading full space.
                    addressName.setStyleName("emphasis " + (first ? "topSpace-medium" : "topSpace-full"));
                    add(addressName);
                }
                addAddressFields(address, !multipleAddresses);
            }
            first = false;
        }
    }

    /**
     * Adds one row per enabled address field; nothing when no field is enabled. Country codes are
     * shown by their name from Alnovel.getCountries().
     */
    private void addAddressFields(final UserAddressVO address, final boolean showPrivate) {
        List<AddressFields> enabledAddressFields = data.getAddressConfiguration().getEnabledAddressFields();
        if (CollectionHelper.isEmpty(enabledAddressFields)) {
            return;
        }

        boolean firstField = true;
        for (AddressFields field : enabledAddressFields) {
            // The label key is resolved from the whole list of enabled fields together with the
            // current field.
            MessageKey key = AddressHelper.resolveKey(enabledAddressFields, field);
            String text;
            if (field == AddressFields.COUNTRY) {
                // The country is stored as a code, so the shown text is looked up in the country
                // map instead of read from the address.
                text = Alnovel.getCountries().get(address.getCountry());
            } else {
                text = AddressHelper.getValue(field, address);
            }
            // Only the first enabled field gets the private marker. For a hidden address with
            // street and city enabled, only the street text is wrapped in the private-value
            // message.
            if (firstField && showPrivate && address.isHidden()) {
                text = message(GeneralKeys.Ui.PRIVATE_VALUE, text);
            }
            addValue(key, text);
            firstField = false;
        }
    }

    private void addAdvertisementsActivities(final UserActivitiesData activities, boolean webshop) {
        final Integer count = webshop ? activities.getWebshopProducts() : activities.getAdvertisements();
        // A null count leaves out the row; a count of 0 still shows a link reading "0".
        if (count != null) {
            HyperlinkPanel link = new HyperlinkPanel();

            final Parameters params = new Parameters();
            // Viewers who can manage go to the user's own ad or webshop list by userId. Others go
            // to the public search filtered by sellerId and by the matching AdType.
            if (data.isCanManage()) {
                params.setLong("userId", userId);
                link.setPage(webshop ? AdvertisementsPageAnchor.USER_WEB_SHOP : AdvertisementsPageAnchor.USER_ADS, params);
            } else {
                params.setLong("sellerId", userId);
                params.add("filterAndSearch", true);
                params.add("adType", webshop ? AdType.WEB_SHOP : AdType.ADVERTISEMENT);
                link.setPage(AdvertisementsPageAnchor.SEARCH, params);
            }
            link.setText(count.toString());
            addWidget(message(webshop ? UsersKeys.Users.PROFILE_ACTIVITIES_WEBSHOP_PRODUCTS : UsersKeys.Users.PROFILE_ACTIVITIES_ADVERTISEMENTS),
                    link);
        }
    }

    private void addBrokerInfo() {
        if (data.getMainBroker() != null) {
            addValue(message(UsersKeys.Users.MAIN_BROKER), data.getMainBroker());
        }
        // The label is BROKERS only when there is no main broker and the other-brokers value is
        // non-null; otherwise it is OTHER_BROKERS, placed under the main broker row.
        final MessageKey brokers =
                data.getMainBroker() == null && data.getOtherBrokers() != null ? UsersKeys.Users.BROKERS : UsersKeys.Users.OTHER_BROKERS;
        addValues(message(brokers), data.getOtherBrokers());
    }

    private void addContactActions() {
        // The contact helper decides whether any custom operation actions exist; null means no
        // section.
        final Widget actions = ContactForm.getCustomOperationActions(data.getContactData());
        if (actions == null) {
            return;
        }
        startSection(message(UsersKeys.Users.PROFILE_CONTACT_ACTIONS), TableFlowPanel.SectionStyle.NO_BORDER);
        addWidget(actions);
        endSection();
    }

    private void addContactFields() {
        final ContactData contact = data.getContactData();
        if (contact == null) {
            return;
        }
        // Check if it's empty
        boolean hasValue = false;
        final ContactDTO dto = contact.getDto();
        for (final CustomFieldValueDTO fieldValue : dto.getCustomValues()) {
            Object value = CustomFieldHelper.getCustomFieldValue(fieldValue);
            hasValue = ObjectHelper.isNotEmpty(value);
            if (hasValue) {
                break;
            }
        }
        if (!hasValue) {
            return;
        }

        startSection(message(UsersKeys.Users.PROFILE_CONTACT_FIELDS), TableFlowPanel.SectionStyle.NO_BORDER);
        // Follows the order of the contact's custom field definitions and shows only fields that
        // have a value whose view widget is not empty.
        for (final CustomFieldDetailedVO customField : contact.getCustomFields()) {
            final CustomFieldValueDTO fieldValue = CustomFieldHelper.findValue(customField, dto.getCustomValues());
            if (fieldValue != null) {
                final SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget(fieldValue);
                if (viewWidget.getWidget() != null) {
                    addWidget(customField.getName(), viewWidget);
                }
            }
        }

        HyperlinkPanel goToContact = new HyperlinkPanel(message(UsersKeys.Users.PROFILE_CONTACT_GO_TO_CONTACT));
        goToContact.setPage(ContactsPageAnchor.DETAILS, "id", dto.getId());
        // addWidget returns the row's table, whose cell 0,0 then receives the go-to-contact link
        // in place of what addWidget put there.
        addWidget("", new Label()).setWidget(0, 0, goToContact);
        endSection();

    }

    private void addContactInfos() {
        ContactInfoListData contactInfoData = data.getContactInfoListData();
        if (contactInfoData == null) {
            return;
        }
        List<ContactInfoVO> contactInfos = contactInfoData.getContactInfos();
        if (CollectionHelper.isEmpty(contactInfos)) {
            return;
        }

        // The section widget is kept in a field so that the name row's link can scroll to it.
        contactInfosSection = startSection(message(UsersKeys.Users.PROFILE_CONTACT_INFO), TableFlowPanel.SectionStyle.REGULAR);
        contactInfosSection.addStyleName("clearFloats");

        for (int i = 0; i < contactInfos.size(); i++) {
            ContactInfoVO contactInfo = contactInfos.get(i);
            // A float-clearing separator goes between contact info blocks but not before the first
            // one.
            if (i > 0) {
                SimplePanel separator = new SimplePanel();
                separator.setStyleName("clearFloats");
                add(separator);
            }

            if (contactInfo.getImage() != null) {
                // The single image is wrapped in a list, so the thumbnail and the popup work the
                // same way as for profile images, at small size.
                List<ContactInfoImageVO> images = Arrays.asList(contactInfo.getImage());
                ImageWithThumbnails imageWithThumbs = new ImageWithThumbnails(images, ImageSize.SMALL);
                imageWithThumbs.addStyleDependentName("rightFloat");
                imageWithThumbs.addStyleName("topSpace-medium");
                imageWithThumbs.addClickHandler(event -> {
                    FocusPanel panel = (FocusPanel) event.getSource();
                    if (panel != null) {
                        ImagePopup popup = new ImagePopup(images);
                        ThumbnailHolder holder = (ThumbnailHolder) panel.getParent();
                        popup.selectImage(holder.getImage());
                        popup.setVisible(true);
                    }
                });
                addStyleDependentName("small");
                add(imageWithThumbs);
            } else {
                SimplePanel noImage = new SimplePanel(new NoImage());
                noImage.addStyleName("rightFloat");
                add(noImage);
            }

            String name = contactInfo.getName();
            if (contactInfo.isHidden()) {
                name = message(GeneralKeys.Ui.PRIVATE_VALUE, name);
            }
            final Label nameLabel = new Label(name);
            // Spacing matches the address headings: medium top space for the first block and full
            // space for the others.
            nameLabel.setStyleName("emphasis " + (i == 0 ? "topSpace-medium" : "topSpace-full"));
            add(nameLabel);

            if (StringHelper.isNotBlank(contactInfo.getEmail())) {
                HyperlinkPanel emailLink = new HyperlinkPanel(contactInfo.getEmail());
                emailLink.setMailTo(contactInfo.getEmail());
                addWidget(message(UsersKeys.Users.EMAIL), emailLink);
            }

            if (StringHelper.isNotBlank(contactInfo.getLandLinePhone())) {
                HyperlinkPanel phoneLink = new HyperlinkPanel(contactInfo.getLandLinePhone());
                // The link shows the phone number as stored but dials the normalized number
                // through a tel: URL.
                phoneLink.setExternalUrl("tel:" + contactInfo.getNormalizedLandLinePhone());
                addWidget(message(UsersKeys.Users.LAND_LINE_PHONE), phoneLink);
            }

            if (StringHelper.isNotBlank(contactInfo.getMobilePhone())) {
                HyperlinkPanel phoneLink = new HyperlinkPanel(contactInfo.getMobilePhone());
                phoneLink.setExternalUrl("tel:" + contactInfo.getNormalizedMobilePhone());
                addWidget(message(UsersKeys.Users.MOBILE_PHONE), phoneLink);
            }

            UserAddressVO address = contactInfo.getAddress();
            if (address != null) {
                // If this contact info is the only one using the address, all address fields are
                // shown here. Otherwise only the address name is shown, and the full address is
                // listed in the addresses section.
                if (getContactInfosForAddress(address).size() == 1) {
                    // Only 1 contact info is using this address - add it here
                    addAddressFields(address, true);
                } else {
                    addValue(UsersKeys.Users.ADDRESS, address.getName());
                }
            }

            if (CollectionHelper.isNotEmpty(contactInfo.getCustomValues())) {
                for (final CustomFieldValueVO fieldValue : contactInfo.getCustomValues()) {
                    SimplePanel customWidget = WebCustomFieldHelper.getViewWidget(fieldValue);
                    // The view widget is null-checked here as well as its inner widget before a
                    // row is added.
                    if (customWidget != null && customWidget.getWidget() != null) {
                        addWidget(fieldValue.getField().getName(), customWidget);
                    }
                }
            }

            // Each operation link captures its own operation and runs it on the contact-info run
            // page with this contact info's id.
            if (CollectionHelper.isNotEmpty(contactInfo.getCustomOperations())) {
                ItemsPanel operationsPanel = new ItemsPanel(2);
                operationsPanel.setNoWrap(true);
                for (CustomOperationVO operation : contactInfo.getCustomOperations()) {
                    operationsPanel.addLink(Icon.NEXT, operation.getLabel()).addClickHandler(e -> {
                        RunCustomOperationPage.run(operation, OperationsPageAnchor.RUN_CONTACT_INFO,
                                new Parameters("contactInfoId", contactInfo.getId()));
                    });
                }
                add(operationsPanel);
            }

        }
    }

    private void addCreationDate(final ViewProfileData data) {
        // The creation date is shown only for PENDING users; the parameter is the same object as
        // the data field.
        if (data.getStatus() == UserStatus.PENDING) {
            addValue(message(UsersKeys.Users.PROFILE_ACTIVITIES_USER_CREATION_DATE),
                    ClientFormatter.getInstance().formatAsDate(data.getUserCreationDate()));
        }
    }

    private void addCustomFields() {
        if (CollectionHelper.isNotEmpty(data.getCustomValues())) {
            for (final CustomFieldValueVO value : data.getCustomValues()) {
                // Fields whose view widget holds nothing are left out, so empty custom values add
                // no row.
                final SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget(value);
                if (viewWidget.getWidget() != null) {
                    final CustomFieldVO field = value.getField();
                    addWidget(field.getName(), viewWidget);
                }
            }
        }
    }

    private void addEmail() {
        final String email = data.getEmail();
        // A blank email adds no row; otherwise the address is shown as a mailto link.
        if (StringHelper.isNotBlank(email)) {
            final HyperlinkPanel emailLink = new HyperlinkPanel(email);
            emailLink.setMailTo(email);
            addWidget(message(UsersKeys.Users.EMAIL), emailLink);
        }
    }

    private void addEmailPendingValidation() {
        // Both ClickHandlers read the Runnable fields only when clicked, so they work even though
        // the setters run after this method. The helper decides from the pending email and the
        // actions whether to show anything; null means no row.
        ClickHandler resendEmailHandler = event -> resendEmailChangeHandler.run();
        ClickHandler manuallyValidateHandler = event -> manuallyValidateEmailHandler.run();
        Widget emailPendingValidation =
                ViewUserProfileHelper.getEmailPendingWidget(data.getEmailPendingValidation(), data.getActions(), resendEmailHandler,
                        manuallyValidateHandler);

        if (emailPendingValidation != null) {
            addWidget(message(UsersKeys.Users.EMAIL_PENDING_VALIDATION), emailPendingValidation);
        }
    }

    private void addFeedbackActivities(final UserActivitiesData activities) {
        if (activities.getFeedbackStatistics() != null) {
            HorizontalPanel feedbackContainer = new HorizontalPanel();

            // The owner's own feedback search page is used when viewing one's own profile;
            // otherwise the page for another user's feedback is used, both with userId.
            boolean isOwner = userId.equals(LoggedUser.getUserId());
            ReferencesPageAnchor page =
                    isOwner ? ReferencesPageAnchor.MY_TRANSACTION_FEEDBACK_SEARCH : ReferencesPageAnchor.USER_TRANSACTION_FEEDBACK_SEARCH;

            HyperlinkPanel feedbackStars = new HyperlinkPanel();
            feedbackStars.setPage(page, "userId", userId);
            int percentage = activities.getFeedbackStatistics().getPercentage();
            feedbackStars.add(new StarsRating(percentage));

            HyperlinkPanel referenceText = new HyperlinkPanel();
            referenceText.setPage(page, "userId", userId);
            // A positive percentage shows stars, a space and "(total label)". The singular key is
            // used when the all-time total is at most 1, so total 1 gives "(1 rating)". A zero
            // percentage shows only a "0" link with no stars.
            if (percentage > 0) {
                MessageKey key = activities.getFeedbackStatistics().getAllTimeTotal() <= 1 ? UsersKeys.Users.PROFILE_ACTIVITIES_RATING :
                        UsersKeys.Users.PROFILE_ACTIVITIES_RATINGS;
                referenceText.setText("(" + activities.getFeedbackStatistics().getAllTimeTotal() + " " + message(key) + ")");
                feedbackContainer.add(feedbackStars);
                feedbackContainer.add(new Space());
                feedbackContainer.add(referenceText);
            } else {
                referenceText.setText("0");
                feedbackContainer.add(referenceText);
            }
            addWidget(message(UsersKeys.Users.PROFILE_ACTIVITIES_TRANSACTION_FEEDBACK), feedbackContainer);
        }
    }

    private void addFirstAndLastLogin() {
        String lastLogin = null;
        ActivitiesData activities = data.getActivities();
        // Online users show the connected text. Otherwise the last login goes into the
        // disconnected message, or the never-logged text is used when there is none.
        if (activities.isOnline()) {
            lastLogin = message(UsersKeys.Users.CONNECTED);
        } else {
            if (activities.getLastLogin() != null) {
                lastLogin = message(UsersKeys.Users.DISCONNECTED_STATUS, activities.getLastLogin());
            } else {
                lastLogin = message(UsersKeys.Users.PROFILE_ACTIVITIES_NEVER_LOGGED);
            }
        }
        addValue(message(UsersKeys.Users.USER_CONNECTION_STATUS), lastLogin);

        // First login gets its own row only when it is present.
        if (activities.getFirstLogin() != null) {
            addValue(message(UsersKeys.Users.USER_FIRST_LOGIN), activities.getFirstLogin());
        }

    }

    private void addPhones() {
        final PhoneListData phoneListData = data.getPhoneListData();
        // Without phone list data, no phone row is shown at all.
        if (phoneListData == null) {
            return;
        }
        final boolean canCreateMobilePhone = phoneListData.isCanCreateMobilePhone();
        final boolean canCreateLandlinePhone = phoneListData.isCanCreateLandlinePhone();
        final List<PhoneVO> phones = phoneListData.getPhones();
        // With no phones, a row appears only if some phone kind may be created. It is a create
        // link to the phones tab when the user manages phones, or else plain no-results text.
        if (CollectionHelper.isEmpty(phones)) {
            if (canCreateMobilePhone || canCreateLandlinePhone) {
                if (phoneListData.isManagesPhones()) {
                    createNewPhoneLink = new HyperlinkPanel(message(UsersKeys.Users.PROFILE_PHONES_CREATE_NEW));
                    setLinkToEditProfilePage(createNewPhoneLink, UserDetailsPage.PHONES_TAB_ID);
                    addWidget(message(UsersKeys.Users.PROFILE_PHONES_NO_RESULTS), createNewPhoneLink);
                } else {
                    addWidget(message(UsersKeys.Users.PHONE), new Label(message(UsersKeys.Users.PROFILE_PHONES_NO_RESULTS)));
                }
            }
        } else {
            for (final PhoneVO phone : phones) {
                boolean hidden = false;
                // Only ManagedPhoneVO carries the hidden flag; other phones are never treated as
                // private.
                if (phone instanceof ManagedPhoneVO) {
                    hidden = ((ManagedPhoneVO) phone).isHidden();
                }
                // The row icon depends on the phone nature: landline icon for LANDLINE and mobile
                // icon for anything else.
                final Image image = ImageHelper.image(phone.getNature() == PhoneNature.LANDLINE ? Icon.LANDLINE : Icon.MOBILE);
                final PhoneLink phoneLink = new PhoneLink(phone);
                if (hidden) {
                    phoneLink.setText(message(GeneralKeys.Ui.PRIVATE_VALUE, phone.getFormattedNumber()));
                }
                addWidget(image, phone.getName(), phoneLink);
            }
        }
    }

    private void addReferenceActivities(final UserActivitiesData activities) {
        if (activities.getReferenceStatistics() != null) {
            HorizontalPanel referenceContainer = new HorizontalPanel();
            boolean isOwner = userId.equals(LoggedUser.getUserId());
            // Works like the feedback row: the owner's reference search or another user's, with
            // stars and a count when the percentage is positive, else a plain "0" link.
            ReferencesPageAnchor page = isOwner ? ReferencesPageAnchor.MY_REFERENCES_SEARCH : ReferencesPageAnchor.REFERENCES_SEARCH;
            HyperlinkPanel referenceStars = new HyperlinkPanel();

            referenceStars.setPage(page, "userId", userId);
            int percentage = activities.getReferenceStatistics().getPercentage();
            referenceStars.add(new StarsRating(percentage));

            HyperlinkPanel referenceText = new HyperlinkPanel();
            referenceText.setPage(page, "userId", userId);
            if (percentage > 0) {
                // The singular reference key is used when the all-time total is at most 1; the row
                // label reuses the plural key.
                MessageKey key = activities.getReferenceStatistics().getAllTimeTotal() <= 1 ? UsersKeys.Users.PROFILE_ACTIVITIES_REFERENCE :
                        UsersKeys.Users.PROFILE_ACTIVITIES_REFERENCES;
                referenceText.setText("(" + activities.getReferenceStatistics().getAllTimeTotal() + " " + message(key) + ")");
                referenceContainer.add(referenceStars);
                referenceContainer.add(new Space());
                referenceContainer.add(referenceText);
            } else {
                referenceText.setText("0");
                referenceContainer.add(referenceText);
            }
            addWidget(message(UsersKeys.Users.PROFILE_ACTIVITIES_REFERENCES), referenceContainer);
        }
    }

    private void addUserActions() {
        // These links are built only when there are no visible management actions.
        if (managementActions != null && managementActions.isManagementActionsVisible()) {
            return;
        }
        final ItemsPanel panel = new ItemsPanel(2);
        panel.setNoWrap(true);
        final ProfileActionsData actions = data.getActions();
        if (actions.isPaymentUserToUser()) {
            final HyperlinkPanel paymentLink =
                    panel.addLink(Icon.USER_MAKE_PAYMENT, message(UsersKeys.Users.USER_ACTIONS_MAKE_PAYMENT));
            paymentLink.setPage(TransactionsPageAnchor.PAYMENT_USER_TO_USER, "to", userId);
        }

        if (actions.isRequestPaymentUserToUser()) {
            final HyperlinkPanel requestPaymentLink =
                    panel.addLink(Icon.USER_REQUEST_PAYMENT, message(UsersKeys.Users.USER_ACTIONS_REQUEST_PAYMENT));
            requestPaymentLink.setPage(TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER, "to", userId);
        }

        if (actions.isAddToContactList()) {
            final HyperlinkPanel addToContactsLink =
                    panel.addLink(Icon.USER_ADD_CONTACT, message(UsersKeys.Users.USER_ACTIONS_ADD_TO_CONTACTS));
            addToContactsLink.addClickHandler(event -> addToContactsHandler.run());
        }

        if (actions.isRemoveFromContactList()) {
            final HyperlinkPanel removeFromContactsLink =
                    panel.addLink(Icon.USER_REMOVE_CONTACT, message(UsersKeys.Users.USER_ACTIONS_REMOVE_FROM_CONTACTS));
            removeFromContactsLink.addClickHandler(event -> removeFromContactsHandler.run());
        }

        // The same send-message link is labelled as a system message when the logged user is an
        // admin, and as a personal message otherwise.
        if (actions.isSendMessage()) {
            MessageKey key = LoggedUser.isAdmin() ? UsersKeys.Users.USER_ACTIONS_SEND_SYSTEM_MESSAGE :
                    UsersKeys.Users.USER_ACTIONS_SEND_PERSONAL_MESSAGE;
            HyperlinkPanel link = panel.addLink(Icon.USER_SEND_MESSAGE, message(key));
            link.addClickHandler(event -> Navigation.push(MessagesPageAnchor.SEND, "userId", userId));
        }
        if (actions.isViewReferences()) {
            HyperlinkPanel link = panel.addLink(Icon.USER_REFERENCES, message(UsersKeys.Users.USER_ACTIONS_VIEW_REFERENCES));
            link.addClickHandler(event -> Navigation.push(ReferencesPageAnchor.REFERENCES_SEARCH, "userId", userId));
        }
        if (actions.isViewTransactionFeedbacks()) {
            HyperlinkPanel link = panel.addLink(Icon.USER_FEEDBACK, message(UsersKeys.Users.USER_ACTIONS_VIEW_TRANSACTION_FEEDBACK));
            link.addClickHandler(event -> Navigation.push(ReferencesPageAnchor.USER_TRANSACTION_FEEDBACK_SEARCH, "userId", userId));
        }
        if (actions.isViewUserAds()) {
            HyperlinkPanel link = panel.addLink(Icon.AD, message(UsersKeys.Users.USER_ACTIONS_VIEW_ADVERTISEMENTS));
            link.setPage(AdvertisementsPageAnchor.SEARCH, "sellerId", userId);
        }

        // Each custom operation link captures its own operation and runs it on the user run page
        // with this userId.
        if (actions.getCustomOperations() != null) {
            for (CustomOperationWithMenuVO operation : actions.getCustomOperations()) {
                HyperlinkPanel customOperationLink = panel.addLink(Icon.NEXT, operation.getLabel());
                customOperationLink.addClickHandler(e -> {
                    RunCustomOperationPage.run(operation, OperationsPageAnchor.RUN_USER, new Parameters("userId", userId));
                });
            }
        }

        // The section and panel are added only if at least one link was added to the panel.
        if (panel.iterator().hasNext()) {
            startSection(message(UsersKeys.Users.USER_ACTIONS_HEADING), TableFlowPanel.SectionStyle.NO_BORDER);
            add(panel);
        }
    }

    private void addUsernameAndName() {
        addValue(UsersKeys.Users.USERNAME, data.getUsername());

        // Without contact infos, the name is plain text. With them, the name is HTML whose first
        // anchor is wired to scroll to the contact info section.
        List<ContactInfoVO> contactInfos = (data.getContactInfoListData() == null ? null : data.getContactInfoListData().getContactInfos());
        if (CollectionHelper.isEmpty(contactInfos)) {
            addValue(UsersKeys.Users.NAME, data.getName());
        } else {
            // Adds a link to view contact infos
            FlexTable table = addHtml(UsersKeys.Users.NAME,
                    message(MessageFormat.HTML, UsersKeys.Users.PROFILE_NAME_WITH_OTHER_CONTACTS, data.getName()));

            NodeList<Element> links = table.getElement().getElementsByTagName("a");
            // Only the first anchor in the rendered name row gets the handler; if the message has
            // no anchor, nothing is wired.
            if (links.getLength() > 0) {
                addViewContactInfoHandler(links.getItem(0));
            }
        }
    }

    /**
     * Cancels the anchor's default navigation and scrolls the contact info section into view. The
     * field is read at click time because the section is built later in the constructor and may
     * not exist.
     */
    private native void addViewContactInfoHandler(Element element) /*-{
        var me  = this;
        var goToSection = function() {
            if (me.@org.alnovel.client.app.users.users.ViewUserProfileForm::contactInfosSection) {
                me.@org.alnovel.client.app.users.users.ViewUserProfileForm::contactInfosSection.@com.google.gwt.user.client.ui.UIObject::getElement()().scrollIntoView(true);
            }
        }
        element.addEventListener('click', function(event) {
            event.preventDefault();
            goToSection();
        });
    }-*/;

    private FlowPanel getAccountActivity(final UserAccountData accountData, final boolean allTime) {
        final FlowPanel container = new FlowPanel();

        // allTime selects the all-time figures; otherwise the period figures are used for
        // received, paid and transaction count.
        final BigDecimal receivedAmount = allTime ? accountData.getReceivedAllTime() : accountData.getReceivedInPeriod();
        final BigDecimal paidAmount = allTime ? accountData.getPaidAllTime() : accountData.getPaidInPeriod();
        // The count and the label are joined by a space, so 12 transactions with a label
        // "transactions" reads "12 transactions".
        final String transactions = (allTime ? accountData.getTransactionsAllTime() : accountData.getTransactionsInPeriod()) + " "
                + message(UsersKeys.Users.PROFILE_ACCOUNT_INFORMATION_TRANSACTIONS);

        // One CurrencyAmountDTO is reused, so each amount is formatted right after it is set and
        // before the next amount replaces it.
        final CurrencyAmountDTO currencyAmount = new CurrencyAmountDTO();
        currencyAmount.setCurrency(accountData.getCurrency());

        currencyAmount.setAmount(receivedAmount);
        final String received = ClientFormatter.getInstance().format(currencyAmount) + " ("
                + message(UsersKeys.Users.PROFILE_ACCOUNT_INFORMATION_AVG_RECEIVED) + ")";

        currencyAmount.setAmount(paidAmount);
        final String paid = ClientFormatter.getInstance().format(currencyAmount) + " ("
                + message(UsersKeys.Users.PROFILE_ACCOUNT_INFORMATION_AVG_PAID) + ")";

        container.add(new Label(transactions));
        container.add(new Label(received));
        container.add(new Label(paid));
        return container;
    }

    private FlowPanel getAccountBalance(final UserAccountData accountData) {
        final FlowPanel container = new FlowPanel();

        final CurrencyAmountDTO currencyAmount = new CurrencyAmountDTO();
        currencyAmount.setCurrency(accountData.getCurrency());

        // Both values stay zero unless the account status and its balance are present; the
        // available balance is then taken from the same status.
        BigDecimal balance = new BigDecimal(0);
        BigDecimal availableBalance = new BigDecimal(0);
        if (accountData.getStatus() != null && accountData.getStatus().getBalance() != null) {
            balance = accountData.getStatus().getBalance();
            availableBalance = accountData.getStatus().getAvailableBalance();
        }
        currencyAmount.setAmount(balance);
        final String current = ClientFormatter.getInstance().format(currencyAmount);
        currencyAmount.setAmount(availableBalance);
        final String available = ClientFormatter.getInstance().format(currencyAmount);
        container.add(new Label(current + " (" + message(UsersKeys.Users.PROFILE_ACCOUNT_INFORMATION_BALANCE_CURRENT) + ")"));
        container.add(new Label(available + " (" + message(UsersKeys.Users.PROFILE_ACCOUNT_INFORMATION_BALANCE_AVAILABLE) + ")"));
        return container;
    }

    private List<ContactInfoVO> getContactInfosForAddress(UserAddressVO address) {
        // A null address gives an empty list, and missing contact info data counts as an empty
        // list.
        if (address == null) {
            return Collections.emptyList();
        }
        ContactInfoListData listData = data.getContactInfoListData();
        List<ContactInfoVO> contactInfos = CollectionHelper.orEmpty(listData == null ? null : listData.getContactInfos());
        // Contact infos match when the address equals theirs. Duplicates are dropped and the rest
        // are sorted by natural order, so ContactInfoVO must be Comparable or sorted() fails at
        // runtime.
        return contactInfos.stream().filter(i -> address.equals(i.getAddress())).distinct().sorted().collect(Collectors.toList());
    }

    /**
     * Navigates right away to the given tab of the edit page: the own-profile page for the logged
     * user, else the other-user page with the id parameter.
     */
    private void goToEditProfilePage(String tabId) {
        final Parameters params = new Parameters();
        PageAnchor<?> page = UsersPageAnchor.EDIT_MY_PROFILE;
        if (!userId.equals(LoggedUser.getUserId())) {
            page = UsersPageAnchor.EDIT_USER_PROFILE;
            params.add("id", userId);
        }
        Navigation.push(Pages.token(page, tabId, params));
    }

    /**
     * Builds the same token as goToEditProfilePage but only sets it on the link, so navigation
     * happens when the link is followed.
     */
    private void setLinkToEditProfilePage(HyperlinkPanel link, String tab) {
        final Parameters params = new Parameters();
        PageAnchor<?> page = UsersPageAnchor.EDIT_MY_PROFILE;
        if (!userId.equals(LoggedUser.getUserId())) {
            page = UsersPageAnchor.EDIT_USER_PROFILE;
            params.add("id", userId);
        }
        link.setHistoryToken(Pages.token(page, tab, params));
    }

}
