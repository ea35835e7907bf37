/*
 * Declares the local service contract for the possible values of one custom field family. It joins
 * the public possible value service with generic CRUD over the possible value entity PV and its
 * DTO, data and data params types.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDataParams;
import org.alnovel.services.system.BaseCustomFieldPossibleValueService;

public interface BaseCustomFieldPossibleValueServiceLocal<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> extends
		BaseCustomFieldPossibleValueService,
		CRUDServiceLocal<PV, CustomFieldPossibleValueDTO, CustomFieldPossibleValueData, CustomFieldPossibleValueDataParams> {

	/**
	 * Gives the concrete field class bound to CF, so generic code can use it at runtime.
	 */
	Class<CF> getCustomFieldClass();

	/**
	 * Gives the concrete category class bound to C.
	 */
	Class<C> getPossibleValueCategoryClass();
}
