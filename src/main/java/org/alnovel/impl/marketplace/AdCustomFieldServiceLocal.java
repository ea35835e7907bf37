/*
 * Declares the local ad custom field service: CRUD plus the listing and access methods that
 * AdCustomFieldServiceImpl builds on owner enablement and viewer permissions.
 */
package org.alnovel.impl.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.services.marketplace.AdCustomFieldService;

public interface AdCustomFieldServiceLocal extends AdCustomFieldService, CRUDServiceLocal<AdCustomField, AdCustomFieldDTO, AdCustomFieldData, Void> {

    /**
     * Returns NONE when the session does not manage the owner or when the field is not enabled for
     * the owner.
     */
    ViewManageOperation getOperation(AdCustomField field, User owner);

    List<AdCustomField> listAll();

    List<AdCustomField> listEnabled(User owner);

    /**
     * With userManager true and a null owner, no owner enablement filter is applied.
     */
    List<AdCustomField> listVisible(User owner, boolean userManager);
    /**
     * List the actions on custom fields for the owner
     */
    List<AdCustomFieldActions> listVisibleActionsEnabledToOwner(User owner);


    List<AdCustomField> listVisibleFieldEnabledToOwner(User owner);
}
