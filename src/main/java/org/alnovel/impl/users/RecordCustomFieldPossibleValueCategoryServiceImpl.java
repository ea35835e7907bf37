/*
 * Spring service that gives possible-value categories of record custom fields the behaviour of the
 * shared custom field category service. The constructor passes the base class the field entity,
 * the category entity and the category query root. registerNetworkMappings registers, with the
 * network path registry, the path that runs from a category through its field to the network.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.QRecordCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class RecordCustomFieldPossibleValueCategoryServiceImpl
        extends
        BaseCustomFieldPossibleValueCategoryServiceImpl<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValueCategory>
        implements RecordCustomFieldPossibleValueCategoryServiceLocal {

    public RecordCustomFieldPossibleValueCategoryServiceImpl() {
        super(RecordCustomField.class, RecordCustomFieldPossibleValueCategory.class, QRecordCustomFieldPossibleValueCategory.recordCustomFieldPossibleValueCategory);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.field().network());
    }

}
