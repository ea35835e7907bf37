/*
 * Secures ad custom fields through the simple custom field base class, which is given
 * AD_CONFIGURATION_VIEW and AD_CONFIGURATION_MANAGE. list checks the view permission before
 * delegating to the local service. Whether a field is visible to a session is decided by the same
 * rule that governs ad category visibility.
 */
package org.alnovel.security.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseSimpleCustomFieldServiceSecurity;
import org.alnovel.services.marketplace.AdCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdCustomFieldServiceSecurity
        extends
        BaseSimpleCustomFieldServiceSecurity<AdCustomFieldDTO, AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue, AdCustomFieldData, Void>
        implements AdCustomFieldService {

    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    private AdCategoryServiceSecurity adCategoryServiceSecurity;


    public AdCustomFieldServiceSecurity() {
        super(AdCustomField.class, Permission.AD_CONFIGURATION_VIEW, Permission.AD_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final AdCustomField entity) {
        // Null is passed because AdCategoryServiceSecurity.isAccessible ignores its category
        // argument. Every ad custom field therefore shares the session-wide category answer, so
        // guests see fields only when the configuration allows viewing user ads or web shops.
        return adCategoryServiceSecurity.isAccessible(sessionData, null);
    }

    @Override
    public List<CustomFieldVO> list() {
        checkViewPermission();
        return adCustomFieldService.list();
    }

    @Override
    protected AdCustomFieldServiceLocal getImplementation() {
        return adCustomFieldService;
    }

}
