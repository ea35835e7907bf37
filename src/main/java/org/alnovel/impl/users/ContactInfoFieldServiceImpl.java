/*
 * Spring service for the custom fields that contact infos can carry. The generic custom field
 * logic comes from the base class, which reaches the value and category services through the two
 * getters below. Listing goes either over every field or over those enabled by the user's member
 * products. New fields are ordered after the highest order stored so far.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.entities.users.QContactInfoField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContactInfoFieldServiceImpl extends
        BaseCustomFieldServiceImpl<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue, QContactInfoField, ContactInfoFieldDTO, ContactInfoFieldData, Void>
        implements ContactInfoFieldServiceLocal {

    /**
     * Injected here and handed to the base class through getPossibleValueService.
     */
    @Autowired
    private ContactInfoFieldPossibleValueServiceLocal contactCustomFieldPossibleValueService;
    @Autowired
    private ContactInfoFieldPossibleValueCategoryServiceLocal contactCustomFieldPossibleValueCategoryService;

    public ContactInfoFieldServiceImpl() {
        super(ContactInfoField.class, QContactInfoField.contactInfoField, ContactInfoFieldDTO.class,
                ContactInfoFieldData.class);
    }

    @Override
    public List<CustomFieldVO> list() {
        // Converts the full ordered list, so its output is independent of any user.
        return conversionHandler.convertList(CustomFieldVO.class, listAll());
    }

    @Override
    public List<ContactInfoField> listAll() {
        // Ascending by the order column, so the result follows the configured display order.
        return from($).orderBy($.order.asc()).list($);
    }

    @Override
    public List<ContactInfoField> listEnabled(final User user) {
        // The enabled set comes from the member products of the user, not from this entity's
        // table.
        return productsHandler.getAccessor(user).member().getContactInfoFields();
    }

    @Override
    public ContactInfoField newEntity(Void params) {
        return new ContactInfoField();
    }

    @Override
    protected Integer getMaxOrder(final ContactInfoField field) {
        // Ignores the given field and takes the maximum order over all contact info fields, so
        // order numbers form one sequence across them.
        return from($).singleResult($.order.max());
    }

    @Override
    protected ContactInfoFieldPossibleValueCategoryServiceLocal getPossibleValueCategoryService() {
        return contactCustomFieldPossibleValueCategoryService;
    }

    @Override
    protected ContactInfoFieldPossibleValueServiceLocal getPossibleValueService() {
        return contactCustomFieldPossibleValueService;
    }

    @Override
    protected boolean isBinaryTypesAllowed() {
        // Binary field types are permitted for contact info fields.
        return true;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Fields are scoped directly by their own network.
        networkPathRegistry.register($.network());
    }
}
