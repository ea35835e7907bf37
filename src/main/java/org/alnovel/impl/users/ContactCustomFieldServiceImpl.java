/*
 * Manages the custom fields users can fill in on their contacts, building on the generic
 * custom-field service and its value and category services. Per-user lists start from the fields
 * enabled in the user's own product (listOwn). doList then keeps only those the context allows,
 * meaning the user's own visible or editable flags, or the caller's user-management flags when the
 * user is someone else. listInList and listInSearch narrow the visible list by the field's own
 * flags. After an admin creates a field, it is turned on in that admin's product.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactCustomFieldPossibleValue;
import org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.QContactCustomField;
import org.alnovel.entities.users.QProductMyContactField;
import org.alnovel.entities.users.QProductUserContactField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contacts.ContactCustomFieldDTO;
import org.alnovel.model.users.contacts.ContactCustomFieldData;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link ContactCustomFieldServiceLocal}
 * 
 */
@Service
public class ContactCustomFieldServiceImpl
        extends
        BaseCustomFieldServiceImpl<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue, QContactCustomField, ContactCustomFieldDTO, ContactCustomFieldData, Void>
        implements ContactCustomFieldServiceLocal {

    /**
     * pm paths read flags from a product's getMyContactFields map and pu paths from the
     * user-management getUserContactFields map.
     */
    private static QProductMyContactField pm = QProductMyContactField.productMyContactField;
    private static QProductUserContactField pu = QProductUserContactField.productUserContactField;

    @Autowired
    private ContactCustomFieldPossibleValueServiceLocal contactCustomFieldPossibleValueService;
    @Autowired
    private ContactCustomFieldPossibleValueCategoryServiceLocal contactCustomFieldPossibleValueCategoryService;
    @Autowired
    private ProductServiceLocal productService;

    public ContactCustomFieldServiceImpl() {
        super(ContactCustomField.class, QContactCustomField.contactCustomField, ContactCustomFieldDTO.class, ContactCustomFieldData.class);
    }

    @Override
    public boolean hasEditableFields(final UserLocatorVO ownerVO) {
        // A null locator means the logged user.
        final User owner = ownerVO == null ? getLoggedUser() : conversionHandler.convert(User.class, ownerVO);
        // With no user to check, for example no one logged in, there is nothing editable.
        if (owner == null) {
            return false;
        }
        return CollectionHelper.isNotEmpty(listEditable(owner));
    }

    @Override
    public List<CustomFieldVO> list() {
        return conversionHandler.convertList(CustomFieldVO.class, listAll());
    }

    @Override
    public List<ContactCustomField> listAll() {
        // Every field regardless of product, in ascending order.
        return from($).orderBy($.order.asc()).list($);
    }

    @Override
    public List<ContactCustomField> listEditable(final User user) {
        return doList(user, true);
    }

    @Override
    public List<ContactCustomField> listEnabled(final User user) {
        // A field counts as enabled only through the user's own product flag.
        return listOwn(user, pm.enabled);
    }

    @Override
    public List<ContactCustomField> listInList(final User user) {
        return listVisible(user).stream().filter(ContactCustomField::isShowInList).collect(Collectors.toList());
    }

    @Override
    public List<ContactCustomField> listInSearch(final User user) {
        return listVisible(user).stream().filter(ContactCustomField::isShowInSearch).collect(Collectors.toList());

    }

    @Override
    public List<ContactCustomField> listVisible(final User user) {
        return doList(user, false);
    }

	@Override
    public ContactCustomField newEntity(final Void data) {
        return new ContactCustomField();
    }

    @Override
    protected Integer getMaxOrder(final ContactCustomField field) {
        // The maximum is taken over every contact field, since these fields share one order
        // sequence.
        return from($).singleResult($.order.max());
    }

    @Override
    protected ContactCustomFieldPossibleValueCategoryServiceLocal getPossibleValueCategoryService() {
        return contactCustomFieldPossibleValueCategoryService;
    }

    @Override
    protected ContactCustomFieldPossibleValueServiceLocal getPossibleValueService() {
        return contactCustomFieldPossibleValueService;
    }

    @Override
    protected boolean isBinaryTypesAllowed() {
        return true;
    }

    @Override
    protected void onAfterSave(final ContactCustomField entity, final ContactCustomField currentCopy, final Object dataFromOnBeforeSave) {
        // currentCopy is null only for a newly created field, and only admins trigger the product
        // update.
        if (currentCopy == null && isAdmin()) {
            // Make the new field visible and editable in the admin product of the logged group, if it has the permission
            final AdminGroup group = (AdminGroup) getSessionData().getGroup();
            final AdminProduct adminProduct = group.getAdminProduct();
            // The admin product is changed only when it grants USER_CONTACTS_VIEW.
            if (adminProduct.getPermissions().contains(Permission.USER_CONTACTS_VIEW)) {
                final AdminProductDTO dto = (AdminProductDTO) productService.load(adminProduct.getId());
                // If the loaded DTO has no entry for the new field, nothing is flagged, yet the
                // DTO is still saved.
                dto.getUserContactFields().stream()
                        .filter(pf -> pf.getCustomField().getId().equals(entity.getId()))
                        .findFirst()
                        .ifPresent(pf -> {
                            pf.setVisible(true);
                            pf.setEditable(true);
                        });
                productService.save(dto);
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    /**
     * Example: enabled {A, B, C}; the logged user asks for its own editable fields and its product
     * marks only A editable, giving [A]. For another user the allowed set comes from the caller's
     * user-management product instead. A null user gives an empty list before user.equals is
     * reached.
     */
    private List<ContactCustomField> doList(final User user, final boolean editable) {
        final List<ContactCustomField> fields = listEnabled(user);
        // An empty list returns early, skipping the session lookup.
        if (!fields.isEmpty()) {
            // Check what is allowed on this context
            final SessionData sessionData = getSessionData();
            final Collection<ContactCustomField> allowed;
            if (user.equals(sessionData.getLoggedUser())) {
                allowed = listOwn(user, editable ? pm.editable : pm.visible);
            } else {
                allowed = sessionData.getProducts().userManagement().getUserContactFields().keysSet(editable ? pu.editable : pu.visible);
            }
            // retainAll keeps the sorted order of the enabled list and relies on entity equality.
            fields.retainAll(allowed);
        }
        return fields;
    }

    private List<ContactCustomField> listOwn(final User user, final BooleanPath flag) {
        // A null user gets an immutable empty list.
        if (user == null) {
            return Collections.emptyList();
        }
        // Keys whose flag is set in the user's product, sorted by CollectionHelper.
        return CollectionHelper.sort(productsHandler.getAccessor(user).product().getMyContactFields().keysSet(flag));
    }
}
