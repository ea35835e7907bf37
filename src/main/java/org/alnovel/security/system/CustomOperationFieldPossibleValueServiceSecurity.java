/*
 * Binds the generic possible-value security to custom operation fields. The base class holds the
 * checks, and this class provides the field security service that answers them and the local
 * service that performs permitted calls.
 */
package org.alnovel.security.system;

import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomOperationFieldPossibleValue;
import org.alnovel.entities.system.CustomOperationFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;
import org.alnovel.impl.system.CustomOperationFieldPossibleValueServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.services.system.CustomOperationFieldPossibleValueService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class CustomOperationFieldPossibleValueServiceSecurity
        extends
        BaseCustomFieldPossibleValueServiceSecurity<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue>
        implements CustomOperationFieldPossibleValueService {

    @Autowired
    private CustomOperationFieldServiceSecurity customOperationFieldServiceSecurity;

    @Autowired
    private CustomOperationFieldPossibleValueServiceLocal customOperationFieldPossibleValueService;

    public CustomOperationFieldPossibleValueServiceSecurity() {
        super(CustomOperationFieldPossibleValue.class);
    }

    @Override
    protected BaseCustomFieldServiceSecurity<?, CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue, ?, ?> getCustomFieldServiceSecurity() {
        // Possible-value access is decided by the custom operation field security service, which
        // defers to each field's owning operation.
        return customOperationFieldServiceSecurity;
    }

    @Override
    protected BaseCustomFieldPossibleValueServiceLocal<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue> getImplementation() {
        // Permitted possible-value operations are delegated to this local service.
        return customOperationFieldPossibleValueService;
    }

}
