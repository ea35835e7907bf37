/*
 * Manages the custom fields on advertisements and webshop ads: listing, validation, ordering and
 * deciding what each viewer may see or edit. Field lists come from product settings, either the
 * owner's member products through productsHandler, the products from getProducts(), or the guest
 * list in the configuration. getViewManageOperation is the shared rule that turns the viewer's
 * relation to the owner into view and manage flags. getOperation, listVisibleActionsEnabledToOwner
 * and listVisibleFieldEnabledToOwner each first restrict to fields enabled for the owner. Possible
 * values and categories are handled by the two injected services, which the base class reaches
 * through the getters.
 */
package org.alnovel.impl.marketplace;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.Advertisement;
import org.alnovel.entities.marketplace.QAdCustomField;
import org.alnovel.entities.users.QProductMyAdField;
import org.alnovel.entities.users.QProductUserAdField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.AdvertisementDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.marketplace.fields.AdCustomFieldSearchVisibility;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.products.ViewManageOperation;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link AdCustomFieldService}
 */
@Service
public class AdCustomFieldServiceImpl extends BaseCustomFieldServiceImpl<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue, QAdCustomField, AdCustomFieldDTO, AdCustomFieldData, Void> implements AdCustomFieldServiceLocal {

    /**
     * Handed to the base class through getPossibleValueService.
     */
    @Autowired
    private AdCustomFieldPossibleValueServiceLocal adCustomFieldPossibleValueService;
    /**
     * Handed to the base class through getPossibleValueCategoryService.
     */
    @Autowired
    private AdCustomFieldPossibleValueCategoryServiceLocal adCustomFieldPossibleValueCategoryService;

    public AdCustomFieldServiceImpl() {
        super(AdCustomField.class, QAdCustomField.adCustomField, AdCustomFieldDTO.class, AdCustomFieldData.class);
    }

    @Override
    public ViewManageOperation getOperation(AdCustomField field, User owner) {

        SessionData sessionData = getSessionData();

        // A session that cannot manage the owner gets NONE here, even for fields the owner's ads
        // show to guests.
        if (!sessionData.manages(owner)) {
            return ViewManageOperation.NONE;
        }

        // A field not enabled in the owner's member products yields NONE for every viewer,
        // managers included.
        if (!isEnabled(field, owner)) {
            return ViewManageOperation.NONE;
        }

        return getViewManageOperation(field, owner, sessionData.getConfiguration().getAdFieldsVisibleToGuests());
    }

    @Override
    public List<CustomFieldVO> list() {
        return conversionHandler.convertList(CustomFieldVO.class, listAll());
    }

    @Override
    public List<AdCustomField> listAll() throws FrameworkException {
        // Returns every ad field regardless of products or enablement, in ascending order value.
        return ((DBQuery) from().orderBy($.order.asc())).list($);
    }

    @Override
    public List<AdCustomField> listEnabled(final User owner) {

        // Takes the fields whose enable flag is set in the owner's member products. Wrapping them
        // in a new ArrayList gives callers a mutable list, which listVisibleFieldEnabledToOwner
        // needs for removeIf.
        List<AdCustomField> result = new ArrayList<>(productsHandler.getAccessor(owner).member().getMyAdFields().keysSet(QProductMyAdField.productMyAdField.enable));

        // Sorts by the natural ordering of AdCustomField, so the result does not follow key set
        // order.
        Collections.sort(result);

        return result;
    }

    @Override
    public List<AdCustomField> listVisible(User owner, boolean userManager) {

        List<AdCustomField> result = new ArrayList<>();

        // Managers start from the fields their user management products let them view; guests get
        // the configured guest list; any other user gets the fields their member products let them
        // view.
        if (userManager) {
            result.addAll(getProducts().userManagement().getUserAdFields().keysSet(QProductUserAdField.productUserAdField.view));
            // With an owner given, manager results are cut down to fields enabled for that owner;
            // with null the filter is skipped. Example: the manager may view A, B and C, and the
            // owner enabled B, C and D, so the result is B and C.
            if (owner != null) {
                List<AdCustomField> enabled = listEnabled(owner);

                result.removeIf(f -> !enabled.contains(f));
            }
        } else if (isGuest()) {
            result.addAll(getConfiguration().getAdFieldsVisibleToGuests());

        } else {
            result.addAll(getProducts().member().getMyAdFields().keysSet(QProductMyAdField.productMyAdField.view));
        }

        Collections.sort(result);

        return result;
    }

    @Override
    public List<AdCustomFieldActions> listVisibleActionsEnabledToOwner(User owner) {

        List<AdCustomField> enabled = listEnabled(owner);

        List<AdCustomFieldActions> result = new ArrayList<>();

        List<AdCustomField> adFieldsVisibleToGuests = getConfiguration().getAdFieldsVisibleToGuests();

        // Iterates in listEnabled order, so the actions come out sorted the same way.
        for (AdCustomField adCustomField : enabled) {

            ViewManageOperation operation = getViewManageOperation(adCustomField, owner, adFieldsVisibleToGuests);

            // Fields resolved to NONE are left out of the result entirely.
            if (operation == ViewManageOperation.NONE)
                continue;

            AdCustomFieldActions action = new AdCustomFieldActions();
            action.setCustomField(conversionHandler.convert(CustomFieldDetailedVO.class, adCustomField));
            action.setView(operation.view());
            action.setManage(operation.manage());

            result.add(action);
        }

        return result;
    }

    @Override
    public List<AdCustomField> listVisibleFieldEnabledToOwner(User owner) {

        List<AdCustomField> adFieldsVisibleToGuests = getConfiguration().getAdFieldsVisibleToGuests();

        List<AdCustomField> fields = listEnabled(owner);

        // Drops enabled fields the viewer cannot view; a field the viewer could manage but not
        // view is dropped too.
        fields.removeIf(cf -> !getViewManageOperation(cf, owner, adFieldsVisibleToGuests).view());

        return fields;
    }

    @Override
    public AdCustomField newEntity(Void param) {
        // The Void parameter carries nothing, so a new field starts with the entity defaults.
        return new AdCustomField();
    }

    @Override
    protected void addCustomValidations(Validator validator, AdCustomFieldDTO adCustomFieldDTO) {
        // Search visibility is mandatory for ad fields, on top of the base validations.
        validator.property(AdCustomFieldDTO.SEARCH_VISIBILITY, MarketplaceKeys.Fields.SEARCH_VISIBILITY).required();
    }

    @Override
    protected Integer getMaxOrder(AdCustomField field) {
        // Takes the highest order over all ad fields; the field argument does not narrow the
        // query, so every ad field shares one ordering sequence.
        return from($).singleResult($.order.max());
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> getPossibleValueCategoryService() {
        return adCustomFieldPossibleValueCategoryService;
    }

    @Override
    protected AdCustomFieldPossibleValueServiceLocal getPossibleValueService() {
        return adCustomFieldPossibleValueService;
    }

    @Override
    protected List<Class<?>> getPropertyClasses() {
        return Arrays.<Class<?>>asList(AdvertisementDTO.class, AdWebShopDTO.class, Advertisement.class, AdWebShop.class);
    }

    @Override
    protected boolean isBinaryTypesAllowed() {
        // Allows binary field types for ad fields, which onBeforeSave then keeps out of search.
        return true;
    }

    @Override
    protected Object onBeforeSave(AdCustomField field, AdCustomField currentCopy) {
        // Binary fields are forced out of search before the base save logic runs, so any search
        // visibility sent with them is overwritten.
        if (field.getType().isBinary()) {
            field.setSearchVisibility(AdCustomFieldSearchVisibility.NONE);
        }

        return super.onBeforeSave(field, currentCopy);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Ad fields register their own network, whereas their values and categories reach it
        // through the field.
        networkPathRegistry.register($.network());
    }

    /**
     * Checks run in a fixed order, and the first match wins: the logged user viewing their own
     * ads, then a guest, then a manager of the owner, then any other user. So a manager looking at
     * their own ads gets member flags, not user management ones. owner must be non-null, because
     * equals is called on it. Example: another member whose product sets both view and manage for
     * a field still gets ViewManageOperation.of(true, false).
     */
    private ViewManageOperation getViewManageOperation(AdCustomField adCustomField, User owner, List<AdCustomField> adFieldsVisibleToGuests) {

        boolean hasManage = false;
        boolean hasView = false;

        if (owner.equals(getLoggedUser())) {

            // Own ads use both the view and manage flags of the my-ad-field setting from
            // getProducts().
            BooleanProperties props = getProducts().member().getMyAdFields().get(adCustomField);

            hasView = props.isSet(QProductMyAdField.productMyAdField.view);
            hasManage = props.isSet(QProductMyAdField.productMyAdField.manage);

        } else if (isGuest()) {

            // Guests may only view, and only the configured guest fields.
            hasView = adFieldsVisibleToGuests.contains(adCustomField);
            hasManage = false;

        } else if (isUserManagerOf(owner)) {

            BooleanProperties props = getProducts().userManagement().getUserAdFields().get(adCustomField);

            hasView = props.isSet(QProductUserAdField.productUserAdField.view);
            hasManage = props.isSet(QProductUserAdField.productUserAdField.manage);

        } else {

            // Other users read only the view flag of the my-ad-field setting from getProducts()
            // and can never manage another user's ad fields.
            BooleanProperties props = getProducts().member().getMyAdFields().get(adCustomField);

            hasView = props.isSet(QProductMyAdField.productMyAdField.view);
            hasManage = false;
        }
        return ViewManageOperation.of(hasView, hasManage);
    }

    private boolean isEnabled(AdCustomField field, User user) {
        // Reads the enable flag from the owner's member products through productsHandler, not from
        // the viewer's products.
        return productsHandler.getAccessor(user).member().getMyAdFields().isSet(field, QProductMyAdField.productMyAdField.enable);
    }
}
