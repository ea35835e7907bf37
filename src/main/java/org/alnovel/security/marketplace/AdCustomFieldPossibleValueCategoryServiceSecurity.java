/*
 * Connects the generic security for possible-value categories to ad custom fields. The constructor
 * passes the category entity class to the base class. The two overrides give the base class the ad
 * custom field security and the local category service, and the base class uses these when it
 * checks and carries out each operation.
 */
package org.alnovel.security.marketplace;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.impl.marketplace.AdCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueCategoryServiceSecurity;
import org.alnovel.security.system.BaseCustomFieldServiceSecurity;
import org.alnovel.services.marketplace.AdCustomFieldPossibleValueCategoryService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdCustomFieldPossibleValueCategoryServiceSecurity
		extends
		BaseCustomFieldPossibleValueCategoryServiceSecurity<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue>
		implements AdCustomFieldPossibleValueCategoryService {

	@Autowired
	private AdCustomFieldServiceSecurity adCustomFieldServiceSecurity;
	@Autowired
	private AdCustomFieldPossibleValueCategoryServiceLocal adCustomFieldPossibleValueCategoryService;

	public AdCustomFieldPossibleValueCategoryServiceSecurity() {
		super(AdCustomFieldPossibleValueCategory.class);
	}

	@Override
	protected BaseCustomFieldServiceSecurity<?, AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue, ?, ?> getCustomFieldServiceSecurity() {
		return adCustomFieldServiceSecurity;
	}

	@Override
	protected BaseCustomFieldPossibleValueCategoryServiceLocal<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> getImplementation() {
		return adCustomFieldPossibleValueCategoryService;
	}

}
