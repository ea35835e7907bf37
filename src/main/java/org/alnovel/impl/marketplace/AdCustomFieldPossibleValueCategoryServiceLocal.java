/*
 * Declares the local contract for ad custom field possible-value categories by fixing the generic
 * base category interface to the ad field, category and value types.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;

public interface AdCustomFieldPossibleValueCategoryServiceLocal extends BaseCustomFieldPossibleValueCategoryServiceLocal<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> {
}
