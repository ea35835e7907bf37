/*
 * Local-side contract for the category service. It joins the public category service with generic
 * CRUD over category entities, whose new-entity parameter is the custom field VO. It also exposes
 * the concrete custom field class, so callers can convert or look up fields of the right type.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.services.system.BaseCustomFieldPossibleValueCategoryService;

public interface BaseCustomFieldPossibleValueCategoryServiceLocal<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> extends BaseCustomFieldPossibleValueCategoryService, CRUDServiceLocal<C, CustomFieldPossibleValueCategoryDTO, CustomFieldPossibleValueCategoryData, CustomFieldVO> {

    Class<CF> getCustomFieldClass();

}
