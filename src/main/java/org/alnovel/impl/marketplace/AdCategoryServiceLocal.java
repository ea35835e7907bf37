/*
 * Local contract for ad categories that adds entity-level lookups to the public service: finding a
 * category by its parent and internal name, and listing root categories, optionally only the
 * active ones.
 */
package org.alnovel.impl.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryData;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.services.marketplace.AdCategoryService;

public interface AdCategoryServiceLocal extends AdCategoryService, CRUDServiceLocal<AdCategory, AdCategoryDTO, AdCategoryData, AdCategoryVO> {

    AdCategoryVO findByParentAndInternalName(final AdCategoryVO parent, final String internalName);

    List<AdCategory> listRoot(boolean onlyActive);

}
