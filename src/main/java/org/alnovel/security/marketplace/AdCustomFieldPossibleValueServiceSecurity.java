/*
 * Connects the generic security for custom field possible values to ad custom fields. The entity
 * class goes to the base constructor, and the overrides supply the ad custom field security and
 * the local possible-value service. The base class works with these two through the generic
 * contract.
 */
package org.alnovel.security.marketplace;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.impl.marketplace.AdCustomFieldPossibleValueServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueServiceSecurity;
import org.alnovel.services.marketplace.AdCustomFieldPossibleValueService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdCustomFieldPossibleValueServiceSecurity
		extends
		BaseCustomFieldPossibleValueServiceSecurity<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue>
		implements AdCustomFieldPossibleValueService {

	@Autowired
	private AdCustomFieldPossibleValueServiceLocal adCustomFieldPossibleValueService;
	@Autowired
	private AdCustomFieldServiceSecurity adCustomFieldServiceSecurity;

	public AdCustomFieldPossibleValueServiceSecurity() {
		super(AdCustomFieldPossibleValue.class);
	}

	@Override
	protected AdCustomFieldServiceSecurity getCustomFieldServiceSecurity() {
		return adCustomFieldServiceSecurity;
	}

	@Override
	protected AdCustomFieldPossibleValueServiceLocal getImplementation() {
		return adCustomFieldPossibleValueService;
	}
}
