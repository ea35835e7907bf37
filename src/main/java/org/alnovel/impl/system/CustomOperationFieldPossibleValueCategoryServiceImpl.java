/*
 * Service for possible value categories of custom operation fields, set up through the base
 * category service with the operation field, category and value types plus the category query
 * path. Its only own behaviour is the network mapping, which reaches the network through the
 * category's field and then that field's custom operation.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomOperationFieldPossibleValue;
import org.alnovel.entities.system.CustomOperationFieldPossibleValueCategory;
import org.alnovel.entities.system.QCustomOperationFieldPossibleValueCategory;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class CustomOperationFieldPossibleValueCategoryServiceImpl extends BaseCustomFieldPossibleValueCategoryServiceImpl<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue, QCustomOperationFieldPossibleValueCategory> implements CustomOperationFieldPossibleValueCategoryServiceLocal {

    public CustomOperationFieldPossibleValueCategoryServiceImpl() {
        super(CustomOperationField.class, CustomOperationFieldPossibleValueCategory.class, QCustomOperationFieldPossibleValueCategory.customOperationFieldPossibleValueCategory);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.field().customOperation().network());
    }

}
