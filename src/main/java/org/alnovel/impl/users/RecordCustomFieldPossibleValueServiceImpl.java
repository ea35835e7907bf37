/*
 * Spring service handling possible values of record custom fields through the shared custom field
 * possible value service. The constructor supplies the field entity, the value entity and the
 * value query root to the base class. registerNetworkMappings registers the path from a value
 * through its field to the network with the path registry.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.QRecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class RecordCustomFieldPossibleValueServiceImpl
        extends
        BaseCustomFieldPossibleValueServiceImpl<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue>
        implements RecordCustomFieldPossibleValueServiceLocal {

    public RecordCustomFieldPossibleValueServiceImpl() {
        super(RecordCustomField.class, RecordCustomFieldPossibleValue.class, QRecordCustomFieldPossibleValue.recordCustomFieldPossibleValue);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.field().network());
    }

}
