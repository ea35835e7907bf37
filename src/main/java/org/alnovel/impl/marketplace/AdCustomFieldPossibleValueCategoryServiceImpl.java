/*
 * Provides the Spring service for possible-value categories of ad custom fields by binding the
 * generic base category service to the ad field, category and value entity types and the category
 * query type. Its only own logic is how categories are tied to a network.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.entities.marketplace.QAdCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class AdCustomFieldPossibleValueCategoryServiceImpl extends BaseCustomFieldPossibleValueCategoryServiceImpl<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue, QAdCustomFieldPossibleValueCategory> implements AdCustomFieldPossibleValueCategoryServiceLocal {

    public AdCustomFieldPossibleValueCategoryServiceImpl() {
        super(AdCustomField.class, AdCustomFieldPossibleValueCategory.class, QAdCustomFieldPossibleValueCategory.adCustomFieldPossibleValueCategory);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Registers the network reached through the category's custom field, the same path the
        // possible value service uses.
        networkPathRegistry.register($.field().network());
    }
}
