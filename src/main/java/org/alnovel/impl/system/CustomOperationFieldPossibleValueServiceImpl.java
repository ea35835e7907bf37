/*
 * Service for possible values of custom operation fields, set up through the base possible value
 * service with the operation field and value types plus the value query path. Its only own
 * behaviour is the network mapping, which goes through the value's field and then that field's
 * custom operation.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomOperationFieldPossibleValue;
import org.alnovel.entities.system.CustomOperationFieldPossibleValueCategory;
import org.alnovel.entities.system.QCustomOperationFieldPossibleValue;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class CustomOperationFieldPossibleValueServiceImpl extends BaseCustomFieldPossibleValueServiceImpl<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue, QCustomOperationFieldPossibleValue> implements CustomOperationFieldPossibleValueServiceLocal {

    public CustomOperationFieldPossibleValueServiceImpl() {
        super(CustomOperationField.class, CustomOperationFieldPossibleValue.class, QCustomOperationFieldPossibleValue.customOperationFieldPossibleValue);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.field().customOperation().network());
    }

}
