/*
 * Drives the create and edit page for an advertisement or web shop on top of DetailsPage.
 * initialize captures the loaded status, may redirect away, picks a starting status for a new ad,
 * chooses the form by DTO type, and adds the images tab, the addresses section and extra save
 * actions. Each save action passes through onSave, which may ask for confirmation, and then
 * doSave, which adjusts the status before calling the base save. The flags saveAndInsertNew and
 * saveAndAddAddress are set before a save and cleared in onAfterSave or onSaveFailure, where they
 * choose between reloading, opening a fresh form, going back or moving to the address page.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.util.ArrayList;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.marketplace.addresses.AdAddressResults;
import org.alnovel.client.app.users.addresses.AddressesPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.CancelableOperationsManager;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.WebShopAdDetailsData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdAddressRpcService;
import org.alnovel.rpc.marketplace.AdRpcService;
import org.alnovel.rpc.system.TempImageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

/**
 * Page used to create or edit an advertisement or web-shop.
 * 
 */
public class AdDetailsPage extends DetailsPage<BasicAdDTO, AdDetailsData, AdDataParams> {
    /**
     * Tab id that AdImagesTab passes to its superclass constructor.
     */
    public static final String IMAGES_TAB = "images";
    public static final String ADDRESSES_TAB = "addresses";

    private AdRpcService adService = AdRpcService.get();
    private TempImageRpcService tempImageService = TempImageRpcService.get();
    private AdAddressRpcService addressService = AdAddressRpcService.get();
    /**
     * Created only when new ads may be created and drafts are not allowed; doSave disables it
     * during a save-and-new and onSaveFailure enables it again.
     */
    private ActionButton saveAndInsertButton;
    /**
     * Set by doSave for save-and-new, then read and cleared by onAfterSave, or cleared by
     * onSaveFailure.
     */
    private boolean saveAndInsertNew = false;
    /**
     * Set when an address is added to an unsaved ad, so that onAfterSave opens the address page
     * instead of reloading.
     */
    private boolean saveAndAddAddress = false;
    // If the ad was in status pending when the form was loaded
    private boolean adInitiallyPending;
    /**
     * Created lazily by updateAddAddressButton and kept for the page's lifetime, so later
     * refreshes only re-add it.
     */
    private ActionButton newAddressButton;
    /**
     * Built once by addAddressesTable; when initialize runs again the existing section is added
     * back and refreshed instead of rebuilt.
     */
    private PageSection addressesSection;
    private ActionPanel addressesActionPanel;
    private AdAddressResults addressSearchResults;
    private ActionButton submitForAuthButton;
    /**
     * Used instead of saveAndInsertButton when drafts are allowed, offering draft-and-new and
     * submit-and-new actions.
     */
    private MultiActionButton saveMultiaction;

    @Override
    public void onDiscardData() {
        // Discarding the page asks the server to delete the temporary images uploaded through the
        // form, and ignores the result; the collection is copied into a list for EntityVO.getIds.
        tempImageService.removeAll(EntityVO.getIds(new ArrayList<>(getModel().getUploadedImages())), SilentAsyncCallback.<Void> instance());
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.ADVERTISEMENTS, SystemSubmodule.ENTITY_LOGS, UsersSubmodule.ADDRESSES);
    }

    @Override
    protected AdDataParams getDataParamsForNew() {
        // userId and basedOnId are read as optional values and passed on unchanged, while the ad
        // type is read with getRequiredEnum.
        Long userId = parameters.getLong("userId");
        Long basedOnId = parameters.getLong("basedOnId");
        AdType type = parameters.getRequiredEnum("adType", AdType.class);
        AdDataParams params = new AdDataParams();
        params.setType(type);
        params.setUser(new UserLocatorVO(userId));
        params.setBasedOnId(basedOnId);
        return params;
    }

    @Override
    protected CRUDRpcService<BasicAdDTO, AdDetailsData, AdDataParams> getService() {
        return adService;
    }

    @Override
    protected void initialize() {
        initializeHeading();
        // Captured before a new ad's status is set below, so that onAfterSave can tell a new
        // submission from an ad that was already pending.
        adInitiallyPending = data.getDto().getStatus() == AdStatus.PENDING;
        // Web shops and advertisements are checked against different pending-manage permissions.
        boolean hasManagePendingPermission = data instanceof WebShopAdDetailsData ? LoggedUser.hasPermission(Permission.USER_PENDING_WEB_SHOP_MANAGE) : LoggedUser.hasPermission(Permission.USER_PENDING_ADS_MANAGE);
        // A pending ad under authorization is not editable without the manage permission; the page
        // goes to the view page and returns before any form is built.
        if (adInitiallyPending && !hasManagePendingPermission && data.isAdsRequireAuthorization()) {
            Navigation.backOrGo(AdvertisementsPageAnchor.VIEW, "id", data.getDto().getId());
            return;
        }

        // Authorization is no longer required but the ad is still pending or a draft; doSave will
        // turn it ACTIVE on the next save.
        if (!data.isAdsRequireAuthorization() && ObjectHelper.isOneOf(data.getDto().getStatus(), AdStatus.PENDING, AdStatus.DRAFT)) {
            Notification.warning(message(MarketplaceKeys.Advertisements.REQUIRE_AUTH_CHANGED));
        }

        // Starting status of a new ad: with authorization required and the logged user as owner it
        // is DRAFT; otherwise PENDING if it may be submitted, else ACTIVE. For example, an admin
        // creating an ad for another user under authorization gets PENDING when submission is
        // allowed.
        if (data.getDto().isTransient()) {
            boolean isOwnUser = LoggedUser.getUserId().equals(data.getDto().getOwner().getId());
            if (data.isAdsRequireAuthorization() && isOwnUser) {
                data.getDto().setStatus(AdStatus.DRAFT);
            } else if (data.isCanSubmitForAuthorization()) {
                data.getDto().setStatus(AdStatus.PENDING);
            } else {
                data.getDto().setStatus(AdStatus.ACTIVE);
            }
        }

        AbstractAdDetailsForm form;
        BasicAdDTO ad = data.getDto();

        WebShopAdDetailsData webShopData = null;
        // The form is chosen by the DTO's class, and a web-shop DTO is then read with web-shop
        // data.
        if (ad instanceof AdWebShopDTO) {
            webShopData = (WebShopAdDetailsData) data;
            form = new AdWebShopDetailsForm(webShopData);
        } else {
            form = new AdvertisementDetailsForm(data);
        }

        // Removing an image from the form also deletes its temporary upload on the server,
        // ignoring the result.
        form.setRemoveImageListener(record -> tempImageService.remove(record.getId(), SilentAsyncCallback.<Void> instance()));

        initForm(form);

        // Add images tab
        if (ad.isPersistent() && (data.getMaxImages() > 0 || CollectionHelper.isNotEmpty(data.getImages()))) {
            addTab(message(MarketplaceKeys.Advertisements.IMAGES), new AdImagesTab(data));
        }
        // Add addresses table
        if (data.getAddressListData().getAddresses().size() > 0 || data.getAddressListData().getMaxAddresses().intValue() > 0) {
            if (addressesSection == null) {
                addAddressesTable(data);
            } else {
                add(addressesSection);
                updateAddresses(data.getAddressListData());
            }
        }

        addNewAdButton();

        // A separate submit button is shown only when both submitting and saving as a draft are
        // possible; otherwise the normal save keeps the status chosen above.
        if (data.isCanSubmitForAuthorization() && data.isCanSaveAsDraft()) {
            submitForAuthButton = new ActionButton(message(MarketplaceKeys.Advertisements.SUBMIT_FOR_AUTHORIZATION));
            submitForAuthButton.addClickHandler(event -> onSubmitForAuthorization(false));
            getForm().addAction(submitForAuthButton);
        }
    }

    @Override
    protected void onAfterSave(Long id) {
        // The new ad's history entry is replaced by its details page before the address page is
        // pushed, so going back lands on the saved ad and not on the blank form.
        if (saveAndAddAddress) {
            saveAndAddAddress = false;
            parameters.setLong("basedOnId", id);
            Navigation.replace(AdvertisementsPageAnchor.AD_DETAILS, "id", id);
            
            Navigation.push(AddressesPageAnchor.AD_DETAILS, "adId", id);
            Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED)).incrementStickiness();
        } else {
            // Skips the unsaved-changes check before the navigation below.
            Navigation.skipFormModificationCheck();
            Notification.hide();

            // True only for an ad that was not pending at load and is pending now under
            // authorization; for example, a draft that the user submits gives true, while editing
            // an ad that was already pending gives false.
            boolean submittedForAuthorization = data.isAdsRequireAuthorization() && !this.adInitiallyPending && data.getDto().getStatus() == AdStatus.PENDING;
            if (submittedForAuthorization) {
                Notification.information(message(MarketplaceKeys.Advertisements.PENDING_FOR_AUTH)).incrementStickiness();
            } else {
                Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED)).incrementStickiness();
            }

            if (saveAndInsertNew) {
                saveAndInsertNew = false;
                reloadForNew(id);
            } else {
                // The owner is taken from the page's userId parameter, so isOwnUser is false when
                // that parameter is absent.
                Long userId = parameters.getLong("userId");
                boolean isOwnUser = LoggedUser.getUserId().equals(userId);
                boolean hasViewPendingPermission = data instanceof WebShopAdDetailsData ? LoggedUser.hasPermission(Permission.USER_PENDING_WEB_SHOP_VIEW) : LoggedUser.hasPermission(Permission.USER_PENDING_ADS_VIEW);
                // After a submission the page goes back, unless a non-owner holds the view-pending
                // permission; in that case, and after any other save, the ad is reloaded.
                if (!isOwnUser && submittedForAuthorization && !hasViewPendingPermission) {
                    Navigation.back();
                } else if (isOwnUser && submittedForAuthorization) {
                    Navigation.back();
                } else {
                    reload(id);
                }
            }
        }
    }

    @Override
    protected void onSaveFailure(Throwable caught) {
        // Clearing both flags keeps a later plain save from acting as save-and-new or
        // save-and-add-address, and the buttons disabled in doSave become usable again.
        saveAndInsertNew = false;
        saveAndAddAddress = false;
        if (saveAndInsertButton != null) {
            saveAndInsertButton.setEnabled(true);
        }
        
        if (saveMultiaction != null) {
            saveMultiaction.setEnabled(true);
        }
        
        super.onSaveFailure(caught);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(data instanceof WebShopAdDetailsData ? MarketplaceKeys.Advertisements.HEADING_DETAILS_WEB_SHOP : MarketplaceKeys.Advertisements.HEADING_DETAILS_ADVERTISEMENT);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(data instanceof WebShopAdDetailsData ? MarketplaceKeys.Advertisements.HEADING_NEW_WEB_SHOP : MarketplaceKeys.Advertisements.HEADING_NEW_ADVERTISEMENT);
    }

    @Override
    protected void save() {
        // A plain save goes through onSave as well, so the status adjustment in doSave applies to
        // it.
        onSave(false);
    }

    private void addAddressesTable(AdDetailsData data) {
        addressesSection = new PageSection(message(MarketplaceKeys.Advertisements.CUSTOM_ADDRESSES_SECTION));
        AddressListData addressListData = data.getAddressListData();
        addressSearchResults = new AdAddressResults(data.getDto().getId());
        // Removing an address from the table fetches the whole list again instead of dropping only
        // that row.
        addressSearchResults.initializeRemove(addressService, address -> reloadAddresses());
        addressSearchResults.render(addressListData.getAddresses());
        addressesSection.add(new ResultsWrapper(addressSearchResults));
        add(addressesSection);
        updateAddAddressButton(addressListData);
    }

    private void addNewAdButton() {
        if (data.isCanCreateNew()) {
            if (data.isCanSaveAsDraft()) {
                saveMultiaction = new MultiActionButton(message(MarketplaceKeys.Advertisements.SAVE_AND_NEW));
                saveMultiaction.addAction(message(MarketplaceKeys.Advertisements.SAVE_AS_DRAFT_AND_NEW), () -> onSaveAsDraft(true));
                saveMultiaction.addAction(message(MarketplaceKeys.Advertisements.SUBMIT_FOR_AUTH_AND_NEW), () -> onSubmitForAuthorization(true));
                getForm().addAction(saveMultiaction, ActionPanel.Position.LEFT);
            } else {
                saveAndInsertButton = new ActionButton(message(GeneralKeys.Ui.SAVE_AND_INSERT_NEW));
                saveAndInsertButton.addClickHandler(event -> onSave(true));
                getForm().addAction(saveAndInsertButton, ActionPanel.Position.LEFT);
            }
        }
    }

    private void doSave(boolean saveAndInsert) {
        // Without authorization, a pending or draft ad is saved as ACTIVE whatever action started
        // the save.
        if (!data.isAdsRequireAuthorization() && ObjectHelper.isOneOf(data.getDto().getStatus(), AdStatus.PENDING, AdStatus.DRAFT)) {
            data.getDto().setStatus(AdStatus.ACTIVE);
        }
        // Buttons are disabled only for save-and-new; onSaveFailure enables them again.
        if (saveAndInsert) {
            saveAndInsertNew = true;
            if (saveAndInsertButton != null) {
                saveAndInsertButton.setEnabled(false);
            }
            if(saveMultiaction != null) {
                saveMultiaction.setEnabled(false);
            }            
        }
        super.save();
    }
    
    private void onAddAddressClicked() {
        // An unsaved ad has no id to pass to the address page, so it is saved first and
        // onAfterSave then opens that page.
        if (getModel().isTransient()) {
            saveAndAddAddress = true;
            onSave(false);
        } else {
            Navigation.push(AddressesPageAnchor.AD_DETAILS, "adId", data.getDto().getId());
        }
    }
    
    private void onSave(final boolean saveAndInsert) {
        // Only save-and-new asks for confirmation while uploads are pending; if the user declines,
        // nothing is saved.
        if (saveAndInsert && CancelableOperationsManager.hasPendingUploads()) {
            Notification.confirm(message(GeneralKeys.Ui.PENDING_UPLOAD_SAVE_CONFIRMATION), new NotificationCallback() {
                @Override
                public void onSuccess(Void result) {
                    doSave(saveAndInsert);
                }
            });
        } else {
            doSave(saveAndInsert);
        }
    }
    
    private void onSaveAsDraft(boolean saveAndInsert) {
        // The draft status can still be turned into ACTIVE by doSave when authorization is not
        // required.
        data.getDto().setStatus(AdStatus.DRAFT);
        onSave(saveAndInsert);
    }
    
    private void onSubmitForAuthorization(boolean saveAndInsert) {
        getModel().setStatus(AdStatus.PENDING);
        onSave(saveAndInsert);
    }

    private void reloadAddresses() {
        // Fetches the address list again for this ad and re-renders the table and its add button.
        addressService.getAddressListData(new BasicAdVO(data.getDto().getId()), result -> updateAddresses(result));
    }

    private void reloadForNew(Long id) {
        // Removing the id makes the page load as new; the saved ad's owner, id as basedOnId, and
        // type are carried over, and the current URL is replaced before the new form is loaded.
        parameters.remove("id");
        parameters.setLong("userId", data.getDto().getOwner().getId());
        parameters.setLong("basedOnId", id);
        parameters.setEnum("adType", data instanceof WebShopAdDetailsData ? AdType.WEB_SHOP : AdType.ADVERTISEMENT);
        Navigation.replace(data instanceof WebShopAdDetailsData ? AdvertisementsPageAnchor.WEB_SHOP_DETAILS : AdvertisementsPageAnchor.AD_DETAILS, parameters);

        reloadForNew();
    }

    private void updateAddAddressButton(AddressListData addressListData) {
        // The button and its panel are built once; the button is added only if it is missing, and
        // when addresses may not be created the panel is emptied.
        if (addressListData.isCanCreateAddress()) {
            if (newAddressButton == null) {
                newAddressButton = new ActionButton(message(GeneralKeys.Ui.ADD_NEW));
                newAddressButton.addClickHandler(event -> onAddAddressClicked());
                addressesActionPanel = new ActionPanel();
                addressesSection.add(addressesActionPanel);
            }
            if (!addressesActionPanel.contains(newAddressButton)) {
                addressesActionPanel.addRight(newAddressButton);
            }
        } else if (addressesActionPanel != null) {
            addressesActionPanel.clear();
        }
    }

    private void updateAddresses(AddressListData result) {
        // Needs addressSearchResults, which exists only after addAddressesTable has run.
        addressSearchResults.render(result.getAddresses());
        updateAddAddressButton(result);
    }
}
