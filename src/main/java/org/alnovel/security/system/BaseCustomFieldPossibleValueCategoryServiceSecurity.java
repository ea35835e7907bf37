/*
 * Base security layer for the categories that group a custom field's possible values. A category
 * has no access rules of its own: view, manage and accessibility are each taken from the field it
 * belongs to, through the field security supplied by a subclass. Each mutating method finds the
 * categories involved and checks them first, and only then calls the implementation.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.services.system.BaseCustomFieldPossibleValueCategoryService;
import org.alnovel.utils.CollectionHelper;

public abstract class BaseCustomFieldPossibleValueCategoryServiceSecurity<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> extends CRUDServiceSecurity<CustomFieldPossibleValueCategoryDTO, C, CustomFieldPossibleValueCategoryData, CustomFieldVO> implements BaseCustomFieldPossibleValueCategoryService {

    /**
     * Passes the category entity class to the CRUD base, which uses it when looking up categories
     * by id.
     */
    public BaseCustomFieldPossibleValueCategoryServiceSecurity(Class<C> possibleValueCategoryClass) {
        super(possibleValueCategoryClass);
    }

    @Override
    public boolean doHasManageAccess(C possibleValueCategory) {
        // Manage access on a category is the same as manage access on its owning field.
        return getFieldSecurity().hasManageAccess(possibleValueCategory.getField());
    }

    @Override
    public boolean doHasViewAccess(C possibleValueCategory) {
        return getFieldSecurity().hasViewAccess(possibleValueCategory.getField());
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final C possibleValueCategory) {
        // The category is accessible to a session exactly when its field is.
        return getFieldSecurity().isAccessible(sessionData, possibleValueCategory.getField());
    }

    @Override
    public final List<CustomFieldPossibleValueCategoryVO> list(CustomFieldVO customFieldVO) throws FrameworkException {
        // The field value object is turned into the field entity so that view access can be
        // checked on it before any categories are listed.
        CF field = conversionHandler.convert(getImplementation().getCustomFieldClass(), customFieldVO);
        getFieldSecurity().checkViewAccess(field);
        return getImplementation().list(customFieldVO);
    }

    @Override
    public void move(Long categoryId, boolean up) throws EntityNotFoundException {
        // The category is loaded and checked before the move is delegated, so a denied or unknown
        // id leaves the ordering unchanged.
        C category = find(categoryId);
        checkManageAccess(category);
        getImplementation().move(categoryId, up);
    }

    @Override
    public void saveCategories(List<CustomFieldPossibleValueCategoryDTO> categoriesVO) throws FrameworkException {
        // A null or empty list skips every check, but it is still passed to the implementation.
        if (CollectionHelper.isNotEmpty(categoriesVO)) {
            for (CustomFieldPossibleValueCategoryDTO category : categoriesVO) {
                // Each category needs manage access to its own field, and an existing one also to
                // the field it is stored with. One denied entry throws before anything is saved.
                checkCreateNew(category.getField());
                if (category.getId() != null) {
                    checkManageAccess(find(category.getId()));
                }
            }
        }
        getImplementation().saveCategories(categoriesVO);
    }

    @Override
    public final void saveOrder(List<Long> customFieldCategoryIds) throws FrameworkException {
        // Every id is found and checked before saving, so a single denied id stops the whole
        // reorder before anything is written.
        for (Long id : customFieldCategoryIds) {
            C field = find(id);
            checkManageAccess(field);
        }
        getImplementation().saveOrder(customFieldCategoryIds);
    }

    @Override
    protected final void checkCreateNew(CustomFieldVO customFieldVO) {
        // Creating a category needs manage access on the target field. The field class here comes
        // from the field security, while list uses the class reported by the implementation.
        CF field = conversionHandler.convert(getCustomFieldServiceSecurity().getEntityClass(), customFieldVO);
        getFieldSecurity().checkManageAccess(field);
    }

    /**
     * Subclasses supply the field security for their own field type. All access decisions in this
     * class go through it.
     */
    protected abstract BaseCustomFieldServiceSecurity<?, CF, C, PV, ?, ?> getCustomFieldServiceSecurity();

    @Override
    protected abstract BaseCustomFieldPossibleValueCategoryServiceLocal<CF, C, PV> getImplementation();

    /**
     * Alias for the subclass-supplied field security, used by every access method above.
     */
    private BaseCustomFieldServiceSecurity<?, CF, C, PV, ?, ?> getFieldSecurity() {
        return getCustomFieldServiceSecurity();
    }

}
