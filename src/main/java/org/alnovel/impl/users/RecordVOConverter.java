/*
 * Converts record entities into RecordVO objects and limits custom values to what the logged user
 * may view. For a record, the display text is formatted first. The visible fields then come from
 * RecordFieldHandler, by system rules for system records and by owner, manager and broker rules
 * for user records. With no visible field only the id is added; otherwise the other properties are
 * copied and the visible values are sorted and converted.
 */
package org.alnovel.impl.users;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldValue;
import org.alnovel.entities.users.RecordTypeFieldsComparator;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.records.RecordVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converter that also sets the record display
 */
@Component
public class RecordVOConverter extends EntityVOConverter<RecordVO> {
    @Autowired
    private RecordFieldHandler recordFieldHandler;

    public RecordVOConverter() {
        super(RecordVO.class);
    }

    @Override
    protected void fill(Object from, RecordVO to, Object[] propertyNames,
            InvocationContext.ConversionContext context) {
        // Only the custom values visible to the logged user are converted
        if (from instanceof Record) {
            SessionData sessionData = getSessionData();

            Record record = (Record) from;
            to.setDisplay(getFormatter().format(record));

            List<RecordCustomField> visibleFields;
            if (from instanceof UserRecord) {
                UserRecord ur = (UserRecord) from;
                User user = ur.getUser();
                // The logged user counts as manager only when present, different from the record's
                // owner and managing that owner, so viewing one's own record never counts.
                boolean manager = sessionData.getLoggedUser() != null && !sessionData.getLoggedUser().equals(user) && sessionData.manages(user);
                // Broker status needs both a broker session and manager status, and is passed to
                // the field lookup.
                boolean broker = sessionData.isBroker() && manager;
                visibleFields = this.recordFieldHandler.getFieldsByAction((UserRecordType) ur.getType(), user, RecordFieldAction.VIEW, broker);
            } else {
                visibleFields = this.recordFieldHandler.getSystemFieldsByAction((SystemRecordType) record.getType(), RecordFieldAction.VIEW);
            }

            // At this point the display is set but no other property has been copied.
            if (visibleFields.isEmpty()) {
                // Just set the id
                to.setId(record.getId());
            } else {
                // Exclude the custom values from the conversion of entity properties
                propertyNames = ArrayUtils.add(propertyNames, RecordVO.CUSTOM_VALUES);

                super.fill(from, to, propertyNames, context);

                // Get the visible values list, and convert them
                final List<RecordCustomFieldValue> values = record.getCustomValues().stream().filter(v -> visibleFields.contains(v.getField()) && v.getField().isShowInList()).sorted(Comparator.comparing(RecordCustomFieldValue::getField, new RecordTypeFieldsComparator(record.getType()))).collect(Collectors.toList());
                to.setCustomValues(this.conversionHandler.convertList(CustomFieldValueVO.class, values));
            }
        } else {
            // Non-record sources get the plain conversion with no field filtering.
            super.fill(from, to, propertyNames, context);
        }
    }
}
