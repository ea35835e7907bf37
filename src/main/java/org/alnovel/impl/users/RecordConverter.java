/*
 * Converts record DTOs into Record entities, writing custom field values only for the fields the
 * current session may create or edit. fill first resolves the record type: the stored one for a
 * persistent entity, the DTO's one for a new entity. It then asks the session's product
 * permissions which fields are editable and passes the permitted fields to
 * CustomFieldValueHandler. After that it excludes the custom values property and lets
 * BaseEntityConverter copy the remaining properties.
 */
package org.alnovel.impl.users;

import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.users.QProductRecordField;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RecordConverter extends BaseEntityConverter<Record> {

    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;

    public RecordConverter() {
        super(Record.class);
    }

    @Override
    protected void fill(final Object source, final Record entity, Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        boolean hasCustomValues = false;
        if (source instanceof RecordDTO) {
            RecordDTO toConvert = (RecordDTO) source;

            final RecordType type;
            // A persistent record keeps its stored type, so the DTO cannot change which fields
            // apply; a new record takes its type from the DTO.
            if (entity.isPersistent()) {
                type = entity.getType();
            } else {
                // In case the custom fields need to be set, it should
                // use the RecordType from the recordDTO
                type = conversionHandler.convert(RecordType.class, toConvert.getType());
            }
            // With no type there is no field list to check against, so custom values are not
            // handled here and are not excluded from the generic copy.
            if (type != null) {
                SessionData sessionData = getSessionData();
                final BooleanPropertiesHolder<RecordCustomField> editableFields;
                // System record types take field permissions from the admin products, while user
                // record types depend on whose record it is.
                if (type instanceof SystemRecordType) {
                    SystemRecordType systemType = (SystemRecordType) type;
                    editableFields = sessionData.getProducts().admin().getSystemRecordFields(systemType);
                } else {
                    // A non-system type is assumed to come with a UserRecordDTO;
                    // ObjectHelper.defaultValue chooses between the DTO's converted user and the
                    // logged user.
                    UserRecordDTO userRecordDTO = (UserRecordDTO) toConvert;
                    User user = ObjectHelper.defaultValue(conversionHandler.convert(User.class, userRecordDTO.getUser()), sessionData.getLoggedUser());

                    UserRecordType userType = (UserRecordType) type;
                    // Records of the logged user use the "my records" permissions; records of
                    // anyone else, or of a guest session, use the user management permissions.
                    if (sessionData.isLoggedIn() && sessionData.getLoggedUser().equals(user)) {
                        editableFields = sessionData.getProducts().product().getMyRecordFields(userType);
                    } else {
                        editableFields = sessionData.getProducts().userManagement().getUserRecordFields(userType);
                    }
                }
                QProductRecordField p = QProductRecordField.productRecordField;
                // A transient entity is checked against the create flag and a persistent one
                // against the edit flag, so a field that may be set on creation but not on edit is
                // honoured only on the first save.
                Set<RecordCustomField> createFields = editableFields.keysSet(entity.isTransient() ? p.create : p.edit);

                customFieldValueHandler.setCustomValues(entity, type.getAllFields(), createFields, toConvert.getCustomValues());
                hasCustomValues = true;
            }
        }

        // The custom values property is excluded so that super.fill does not copy it generically
        // and the handler's result stands.
        if (hasCustomValues) {
            excludingProperties = ArrayUtils.add(excludingProperties, BasicAdDTO.CUSTOM_VALUES);
        }

        super.fill(source, entity, excludingProperties, context);
    }
}
