/*
 * Manages the ad category tree: creation, search, ordering among siblings, activation and removal
 * of category images. Each category has an order position among its siblings. onBeforeSave appends
 * new categories after their siblings, while onAfterRemove and sortAlphabetically hand a fresh
 * sibling sequence to saveOrder. Active flags flow both ways: a changed flag cascades to all
 * descendants, and deactivating a category can deactivate its parent. Searches share createQuery,
 * which joins up to three ancestor levels so that parent, activity and node type filters fit in
 * one query.
 */
package org.alnovel.impl.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.QAdCategory;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryData;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryNodeType;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdCategoryServiceImpl extends CRUDServiceImpl<AdCategory, QAdCategory, AdCategoryDTO, AdCategoryData, AdCategoryVO> implements
        AdCategoryServiceLocal {

    @Autowired
    private StoredFileHandler storedFileHandler;

    public AdCategoryServiceImpl() {
        super(AdCategory.class, QAdCategory.adCategory, AdCategoryDTO.class);
    }

    @Override
    public AdCategoryVO findByParentAndInternalName(final AdCategoryVO parent, final String internalName) throws FrameworkException {
        // A null parent selects root categories; otherwise the parent is matched by id.
        AdCategory category = from().where(
                parent == null ? $.parent().isNull() : $.parent().id.eq(parent.getId()),
                $.internalName.eq(internalName)).singleResult($);
        return conversionHandler.convert(AdCategoryVO.class, category);
    }

    @Override
    public List<AdCategory> listRoot(final boolean onlyActive) throws FrameworkException {
        // The id-not-null condition accepts every saved category when onlyActive is false; results
        // follow the stored sibling order.
        return from().where(onlyActive ? $.active.isTrue() : $.id.isNotNull(), $.parent().isNull()).orderBy($.order.asc()).list($);
    }

    @Override
    public AdCategory newEntity(final AdCategoryVO parentVO) {
        AdCategory adCategory = new AdCategory();
        AdCategory parent = conversionHandler.convert(AdCategory.class, parentVO);
        adCategory.setParent(parent);
        return adCategory;
    }

    @Override
    public void saveCategories(final List<AdCategoryDTO> categories) {
        // An empty list is rejected; otherwise each DTO goes through save, with its hooks, one at
        // a time.
        if (CollectionHelper.isEmpty(categories)) {
            throw new IllegalArgumentException("Ad categories cannot be empty");
        }
        for (AdCategoryDTO adCategoryDTO : categories) {
            save(adCategoryDTO);
        }
    }

    @Override
    public Page<AdCategoryDetailedVO> search(final AdCategoryQuery params) {
        return createQuery(params).orderBy($.orderHierarchy().asc()).page(AdCategoryDetailedVO.class, params, $);
    }

    @Override
    public void sortAlphabetically(final AdCategoryVO adCategoryVO) {
        AdCategory adCategory = conversionHandler.convert(AdCategory.class, adCategoryVO);
        AdCategoryQuery params = new AdCategoryQuery();
        // Null sorts the root level; otherwise the children of the given category are sorted.
        if (adCategory == null) {
            params.setNodeType(AdCategoryNodeType.ROOT);
        } else {
            params.setParent(adCategoryVO);
        }
        // Unlimited, so every sibling id is collected rather than one page; the name-ordered ids
        // are then passed to saveOrder as the new sequence.
        params.setUnlimited();
        List<Long> ids = createQuery(params).orderBy($.name.asc()).list($.id);
        saveOrder(ids);
    }

    @Override
    protected AdCategoryData getData(final AdCategory adCategory) {
        AdCategoryData data = new AdCategoryData();
        data.setDto(toDTO(adCategory));
        data.setImage(conversionHandler.convert(AdCategoryImageVO.class, adCategory.getImage()));
        return data;
    }

    @Override
    protected void onAfterRemove(final AdCategory category) {
        // Update order of sibling categories
        AdCategoryQuery params = new AdCategoryQuery();
        if (category.getParent() != null) {
            // Only set parent if it is not root
            AdCategoryVO parent = new AdCategoryVO();
            parent.setId(category.getParent().getId());
            params.setParent(parent);
        } else {
            // Root category: list root categories only
            params.setNodeType(AdCategoryNodeType.ROOT);
        }
        // The remaining siblings, in their current order, go to saveOrder, so the sequence it
        // receives no longer holds the removed category.
        saveOrder(EntityVO.getIds(search(params)));
    }

    @Override
    protected void onAfterSave(final AdCategory category, final AdCategory currentCopy, final Object dataFromOnBeforeSave) {
        // Children activation / deactivation
        if (currentCopy != null && category.getChildrenCount() > 0) {
            // Only on an update of a category with children: if its active flag changed, every
            // descendant takes the new value.
            if (currentCopy.getActive() != category.getActive()) {
                activateSubCategories(category, category.getActive());
            }
        }

        // Parent deactivation, when all children are inactive
        if (!category.getActive()) {
            // Only the direct parent is checked; it becomes inactive when all of its children are,
            // and higher ancestors are not revisited.
            setInactiveCategory(category.getParent());
        }
    }

    @Override
    protected void onBeforeRemove(final AdCategory category) {
        // Stored files for each image are removed before the category itself; a null image list
        // counts as empty.
        CollectionHelper.orEmpty(category.getImages()).stream()
            .map(i -> i.getId())
            .forEach(id -> storedFileHandler.remove(id));
    }

    @Override
    protected Object onBeforeSave(final AdCategory entity, final AdCategory currentCopy) {
        if (entity.isTransient()) {
            // When creating, set the order as the number of sibling categories
            AdCategoryQuery params = new AdCategoryQuery();
            AdCategory parent = entity.getParent();
            if (parent == null) {
                // Root category
                params.setNodeType(AdCategoryNodeType.ROOT);
            } else {
                // Child category
                params.setParent(new AdCategoryVO(parent.getId()));
            }
            params.setCountOnly();
            // The count-only search gives the number of siblings, which becomes the new category's
            // order; with 3 existing siblings the new one gets order 3.
            entity.setOrder(CollectionHelper.getTotalCount(search(params)));
        }
        // Nothing is passed on to onAfterSave.
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected Validator resolveValidator(final AdCategoryDTO dto) {
        // No validation rules are added for category DTOs.
        return new Validator();
    }

    /**
     * Active or deactivate sub categories
     */
    private void activateSubCategories(final AdCategory parent, final boolean activate) {
        // Depth-first: each child is set, then its own children, down to the leaves.
        if (parent.getChildrenCount() > 0) {
            for (AdCategory child : parent.getChildren()) {
                child.setActive(activate);
                // Recursively activate / deactivate categories to its sub categories
                activateSubCategories(child, activate);
            }
        }
    }

    /**
     * Creates a DBQuery joining the category ($) with its parent, grandparent and great-grandparent (c1, c2 and c3).<br>
     * It also filters only active categories when params.isReturnInactive() is false
     */
    private DBQuery<?> createQuery(final AdCategoryQuery params) {
        final QAdCategory c1 = new QAdCategory("c1");
        final QAdCategory c2 = new QAdCategory("c2");
        final QAdCategory c3 = new QAdCategory("c3");
        // Left joins keep categories with fewer than three ancestors; the missing levels come back
        // as nulls.
        final DBQuery<?> query = from().leftJoin($.parent(), c1).leftJoin(c1.parent(), c2).leftJoin(c2.parent(), c3);
        // Parent filter
        AdCategory parent = conversionHandler.convert(AdCategory.class, params.getParent());
        if (parent != null) {
            // Matches direct children only, through the first join level.
            query.where(c1.eq(parent));
        }
        // Active / inactive filter
        if (!params.isReturnInactive()) {
            // A category passes only if it and each of its up to three ancestors are active or
            // absent; ancestors above the third level are not checked.
            query.where($.active.isTrue(), c1.id.isNull().or(c1.active.isTrue()), c2.id.isNull().or(c2.active.isTrue()), c3.id.isNull()
                    .or(c3.active.isTrue()));
        }
        // Node type filter
        if (QueryHelper.useParameter(params.getNodeType())) {
            // Node type applies only when QueryHelper.useParameter accepts it, and any value other
            // than ROOT or LEAF adds no filter.
            switch (params.getNodeType()) {
                case ROOT:
                    // With no parent
                    QAdCategory p = new QAdCategory("p");
                    // Roots: a separate join to the parent must find nothing.
                    query.leftJoin($.parent(), p).where(p.id.isNull());
                    break;
                case LEAF:
                    // With no children
                    query.where($.children.isEmpty());
                    break;
            }
        }
        return query;
    }

    /**
     * Set an ad category as inactive if all its subcategories are inactive
     */
    private void setInactiveCategory(final AdCategory parent) {
        // Null means the deactivated category was a root, so there is nothing to update.
        if (parent == null) {
            return;
        }
        List<AdCategory> subcategories = parent.getChildren();
        if (CollectionHelper.isNotEmpty(subcategories)) {
            // A parent with no children is left unchanged; otherwise it turns inactive only if
            // every child is inactive.
            boolean allSubcategoriesInactive = subcategories.stream().allMatch(category -> !category.getActive());
            if (allSubcategoriesInactive) {
                parent.setActive(false);
            }
        }
    }

}
