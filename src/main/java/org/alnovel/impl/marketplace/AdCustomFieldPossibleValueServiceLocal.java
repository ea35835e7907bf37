/*
 * Declares the local contract for ad custom field possible values by binding the generic base
 * possible-value interface to the ad field, category and value types.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;

public interface AdCustomFieldPossibleValueServiceLocal extends BaseCustomFieldPossibleValueServiceLocal<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> {
}
