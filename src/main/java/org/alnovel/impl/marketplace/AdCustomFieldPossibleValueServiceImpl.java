/*
 * Provides the Spring service for possible values of ad custom fields by fixing the generic base
 * possible-value service to the ad field, category and value entities and the value query type.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.entities.marketplace.QAdCustomFieldPossibleValue;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class AdCustomFieldPossibleValueServiceImpl extends BaseCustomFieldPossibleValueServiceImpl<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue> implements AdCustomFieldPossibleValueServiceLocal {

    public AdCustomFieldPossibleValueServiceImpl() {
        // Passes the field class, the value class and the generated query root for values up to
        // the base class.
        super(AdCustomField.class, AdCustomFieldPossibleValue.class, QAdCustomFieldPossibleValue.adCustomFieldPossibleValue);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Values reach a network only through the custom field they belong to.
        networkPathRegistry.register($.field().network());
    }
}
