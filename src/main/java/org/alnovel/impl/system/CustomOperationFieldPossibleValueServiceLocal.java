/*
 * Local interface for possible values of custom operation fields, joining the base possible value
 * contract typed with the operation field, category and value types to the public service.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomOperationFieldPossibleValue;
import org.alnovel.entities.system.CustomOperationFieldPossibleValueCategory;
import org.alnovel.services.system.CustomOperationFieldPossibleValueService;

public interface CustomOperationFieldPossibleValueServiceLocal extends BaseCustomFieldPossibleValueServiceLocal<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue>, CustomOperationFieldPossibleValueService {

}
