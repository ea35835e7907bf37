/*
 * Local interface for possible value categories of custom operation fields, joining the base
 * category contract typed with the operation field, category and value types to the public
 * service.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomOperationFieldPossibleValue;
import org.alnovel.entities.system.CustomOperationFieldPossibleValueCategory;
import org.alnovel.services.system.CustomOperationFieldPossibleValueCategoryService;

public interface CustomOperationFieldPossibleValueCategoryServiceLocal extends BaseCustomFieldPossibleValueCategoryServiceLocal<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue>, CustomOperationFieldPossibleValueCategoryService {

}
