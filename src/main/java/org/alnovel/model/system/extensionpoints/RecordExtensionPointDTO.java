/*
 * Configures an extension point on records, restricted both by the inherited set of groups and by
 * a set of RecordTypeVO record types, and triggered by the RecordExtensionPointEvent values in its
 * event set. Both of its own properties are Sets, so a record type or event appears at most once.
 * RecordExtensionPointData supplies the candidates for both restrictions, since it extends
 * ExtensionPointWithGroupData and adds the record type list.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * An extension point for records of some record types.
 */
public class RecordExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<RecordTypeVO, RecordExtensionPointDTO> RECORD_TYPES = new SetProperty<RecordTypeVO, RecordExtensionPointDTO>(
            "recordTypes", RecordTypeVO.class, RecordExtensionPointDTO.class);
    public static final SetProperty<RecordExtensionPointEvent, RecordExtensionPointDTO> EVENTS = new SetProperty<RecordExtensionPointEvent, RecordExtensionPointDTO>(
            "events", RecordExtensionPointEvent.class, RecordExtensionPointDTO.class);

    public Set<RecordExtensionPointEvent> getEvents() {
        return get(EVENTS);
    }

    public Set<RecordTypeVO> getRecordTypes() {
        return get(RECORD_TYPES);
    }

    public void setEvents(final Set<RecordExtensionPointEvent> events) {
        set(EVENTS, events);
    }

    public void setRecordTypes(final Set<RecordTypeVO> recordTypes) {
        set(RECORD_TYPES, recordTypes);
    }
}
