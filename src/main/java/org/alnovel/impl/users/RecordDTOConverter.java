/*
 * Converts record entities to RecordDTOs and then drops the custom values the current session may
 * not view. After the base fill, user record values are filtered by the view rules for the
 * record's owner, with brokering on when a broker manages that owner. System record values are
 * filtered by the system type's view rules. Sources that are not records, and DTOs without custom
 * values, are left as filled.
 */
package org.alnovel.impl.users;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RecordDTOConverter extends ObjectConverter<RecordDTO> {

    @Autowired
    private RecordFieldHandler recordFieldHandler;

    public RecordDTOConverter() {
        super(RecordDTO.class);
    }

    @Override
    protected void fill(Object source, RecordDTO dto, Object[] excludingProperties, InvocationContext.ConversionContext context) {
        super.fill(source, dto, excludingProperties, context);
        if (source instanceof Record) {
            if (CollectionHelper.isEmpty(dto.getCustomValues())) {
                return;
            }

            Record record = (Record) source;
            List<Long> visibleFieldIds;
            if (source instanceof UserRecord) {
                UserRecord userRecord = (UserRecord) source;
                User user = userRecord.getUser();
                // True only when someone is logged in, is not the owner, and manages the owner,
                // and brokering also requires the broker role.
                boolean isUserManager = getSessionData().getLoggedUser() != null && !getSessionData().getLoggedUser().equals(user) && getSessionData().manages(user);
                boolean brokering = getSessionData().isBroker() && isUserManager;
                visibleFieldIds = recordFieldHandler.getFieldsByAction((UserRecordType) userRecord.getType(), user, RecordFieldAction.VIEW, brokering).stream().map(f -> f.getId()).collect(Collectors.toList());
            } else {
                visibleFieldIds = recordFieldHandler.getSystemFieldsByAction((SystemRecordType) record.getType(), RecordFieldAction.VIEW).stream().map(f -> f.getId()).collect(Collectors.toList());
            }
            // Values are matched on field id, so a value stays only when its field is in the
            // viewable list.
            dto.getCustomValues().removeIf(v -> !visibleFieldIds.contains(v.getField().getId()));
        }
    }

}
