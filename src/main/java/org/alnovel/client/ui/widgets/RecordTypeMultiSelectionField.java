/*
 * Multi-selection field over record types whose master label groups each type by nature: SYSTEM
 * types get the system text and every other nature gets the user text.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Multi selection field for filter record types
 */
public class RecordTypeMultiSelectionField extends MultiSelectionMasterField<RecordTypeVO> {

    public RecordTypeMultiSelectionField(String label) {
        // Passes the type's class and its class name to the master field.
        super(RecordTypeVO.class, RecordTypeVO.CLASS_NAME);
        setLabel(label);
    }

    @Override
    protected String getMasterLabel(RecordTypeVO value) {
        if(value.getNature().equals(RecordTypeNature.SYSTEM)) {
            return message(UsersKeys.RecordTypes.NATURE_SYSTEM);
        }else {
            return message(UsersKeys.RecordTypes.NATURE_USER);
        }
    }
}
