/*
 * Decides whether a value object can stand for an entity of the configured type by trying to load
 * it through the entity manager handler.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.users.User;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Validates that the property value could be used as the specified type
 */
public class MustBeInstanceOfValidation extends BasePropertyValidation {

    private final Class<? extends BaseEntity> entityType;

    public MustBeInstanceOfValidation(final Class<? extends BaseEntity> entityType) {
        this.entityType = entityType;
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        // A user locator is accepted only when the expected type is exactly User.
        if (value instanceof UserLocatorVO) {
            if (User.class == entityType) {
                return true;
            }
            return false;
        }
        if (value instanceof EntityVO) {
            EntityVO vo = (EntityVO) value;
            // Lookup prefers the id. The internal name is used only when the id is null and the VO
            // exposes one.
            Long id = EntityVO.getId(vo);
            String internalName = null;
            if (vo instanceof IInternalNamedEntity) {
                internalName = ((IInternalNamedEntity) vo).getInternalName();
            }
            try {
                if (id != null) {
                    getEntityManagerHandler().find(entityType, id);
                } else if (internalName != null) {
                    getEntityManagerHandler().find((Class) entityType, internalName);
                }
                // A VO with neither an id nor an internal name passes without any lookup.
                return true;
            } catch (final Exception e) {
                return false;
            }
        }
        // Values of other types, including null, fail.
        return false;
    }
}
