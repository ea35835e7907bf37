/*
 * Binds the generic possible-value category security to custom operation fields. The base class
 * holds the checks, and this class supplies the two collaborators those checks need. One is the
 * field security service that decides access to categories; the other is the local service that
 * receives the calls once they are permitted.
 */
package org.alnovel.security.system;

import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomOperationFieldPossibleValue;
import org.alnovel.entities.system.CustomOperationFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.CustomOperationFieldPossibleValueCategoryServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.services.system.CustomOperationFieldPossibleValueCategoryService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class CustomOperationFieldPossibleValueCategoryServiceSecurity
        extends
        BaseCustomFieldPossibleValueCategoryServiceSecurity<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue>
        implements CustomOperationFieldPossibleValueCategoryService {

    @Autowired
    private CustomOperationFieldServiceSecurity customOperationFieldServiceSecurity;

    @Autowired
    private CustomOperationFieldPossibleValueCategoryServiceLocal customOperationFieldPossibleValueCategoryService;

    public CustomOperationFieldPossibleValueCategoryServiceSecurity() {
        super(CustomOperationFieldPossibleValueCategory.class);
    }

    @Override
    protected BaseCustomFieldServiceSecurity<?, CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue, ?, ?> getCustomFieldServiceSecurity() {
        // Category access is decided through the custom operation field security service, which in
        // turn defers to the owning custom operation.
        return customOperationFieldServiceSecurity;
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue> getImplementation() {
        // Permitted category operations are carried out by this local service.
        return customOperationFieldPossibleValueCategoryService;
    }

}
