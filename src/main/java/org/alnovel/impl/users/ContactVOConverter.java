/*
 * Converts a contact entity into its view object. Ordinary properties are copied generically,
 * while custom values are built by hand from those whose field is visible for the contact's owner,
 * sorted by field. Sources that are not contact entities use the plain generic fill.
 */
package org.alnovel.impl.users;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactCustomFieldValue;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContactVOConverter extends EntityVOConverter<ContactVO> {

    @Autowired
    private ContactCustomFieldServiceLocal contactCustomFieldService;

    public ContactVOConverter() {
        super(ContactVO.class);
    }

    @Override
    protected void fill(Object source, ContactVO vo, Object[] excludingProperties, InvocationContext.ConversionContext context) {
        if (source instanceof Contact) {
            Contact contact = (Contact) source;
            // ArrayUtils.add returns a new array, so the caller's exclusion array is left
            // unchanged while the custom values are kept out of the generic copy.
            excludingProperties = ArrayUtils.add(excludingProperties, ContactVO.CUSTOM_VALUES);
            super.fill(source, vo, excludingProperties, context);

            // Only include the values of visible custom fields
            List<ContactCustomField> customFields = contactCustomFieldService.listVisible(contact.getOwner());
            List<CustomFieldValueVO> customValues = contact.getCustomValues()
                    .stream()
                    .filter(fv -> customFields.contains(fv.getField()))
                    .sorted(Comparator.comparing(ContactCustomFieldValue::getField))
                    .map(conversionHandler.convertingFunction(CustomFieldValueVO.class))
                    .collect(Collectors.toList());
            vo.setCustomValues(customValues);
        } else {
            super.fill(source, vo, excludingProperties, context);
        }
    }

}
