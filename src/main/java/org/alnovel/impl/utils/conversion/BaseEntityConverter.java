/*
 * Turns DTOs, VOs, numbers and strings into persistent entities. instantiate decides whether to
 * load an existing entity by id or internal name or to create a new one, and checks a DTO's
 * version against the stored one. fill copies properties only from a DTO or into a transient
 * entity, so a loaded entity that was only referenced keeps its stored values.
 */
package org.alnovel.impl.utils.conversion;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.StaleEntityException;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converter implementation for {@link SimpleEntity}
 */
@Component
public class BaseEntityConverter<E extends SimpleEntity> extends ObjectConverter<E> {

    @Autowired
    protected ApplicationHandler applicationHandler;

    @SuppressWarnings("unchecked")
    public BaseEntityConverter() {
        // A subclass using this constructor would get SimpleEntity as its bean type, so the check
        // below rejects it.
        super((Class<E>) SimpleEntity.class);
        if (!getClass().equals(BaseEntityConverter.class)) {
            throw new IllegalArgumentException("Subclasses are not meant to use the default constructor");
        }
    }

    public BaseEntityConverter(final Class<E> entityType) {
        super(entityType);
    }

    @Override
    protected void fill(final Object source, final E result, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {
        // A VO, number or string only references an entity, so a loaded persistent entity is left
        // unchanged by it.
        if (source instanceof EntityDTO || result.isTransient()) {
            super.fill(source, result, excludingProperties, context);
        }
    }

    /**
     * Loading by id goes through this method, which subclasses may override.
     */
    protected E find(final Class<E> entityType, final Long id) {
        return entityManagerHandler.find(entityType, id);
    }

    @Override
    protected E instantiate(final Class<E> beanType, final Object source, final InvocationContext.ConversionContext context) {
        Long id = null;
        String internalName = null;
        boolean requireLoad = false;
        Integer expectedVersion = null;
        if (source instanceof EntityDTO) {
            // Gets the id and version from the DTO
            final EntityDTO dto = (EntityDTO) source;
            id = dto.getId();
            expectedVersion = dto.getVersion();
            // An existing entity sent without a version cannot be checked for changes, so it is
            // treated as stale.
            if (id != null && expectedVersion == null) {
                throw new StaleEntityException();
            }
        } else if (source instanceof EntityVO) {
            // The id or internal name may be present on an VO
            final EntityVO vo = (EntityVO) source;
            id = EntityVO.getId(vo);
            // The id takes precedence; the internal name is read only when the VO has no id.
            if (id == null && source instanceof IInternalNamedEntity) {
                internalName = ((IInternalNamedEntity) source).getInternalName();
            }
            // References must resolve to an existing entity: with nothing to load by, the result
            // is null rather than a new instance.
            requireLoad = true;
        } else if (source instanceof Number) {
            // Any number is considered the ID
            id = ((Number) source).longValue();
            requireLoad = true;
        } else if (source instanceof String) {
            // Any string is considered the ID or internal name
            final String str = StringHelper.trimToNull(source);
            if (str != null) {
                try {
                    // "12" becomes id 12; a string that does not parse, such as "abc", is kept as
                    // an internal name.
                    id = Long.parseLong(str);
                } catch (final NumberFormatException e) {
                    internalName = str;
                }
            }
            requireLoad = true;
        }
        // Only IInternalNamedEntity can have the internal name
        if (internalName != null && !IInternalNamedEntity.class.isAssignableFrom(beanType)) {
            // For such types a non-numeric string therefore has nothing to load by and, since a
            // load was required, yields null.
            internalName = null;
        }
        E entity;
        // A DTO without id gives a new entity; a blank string has requireLoad set and gives null.
        if (id == null && internalName == null) {
            // Nothing to load by -> null if a load was required, otherwise instantiate a new one
            entity = requireLoad ? null : beanHandler.instantiate(beanType);
        } else {
            // Load either by id or internal name
            if (id != null) {
                entity = find(beanType, id);
            } else if (internalName != null) {
                entity = (E) entityManagerHandler.find((Class) beanType, internalName);
            } else {
                entity = null;
            }
            // Only DTOs set expectedVersion; e.g. DTO version 3 against stored version 4 throws. A
            // missing entity skips the check and null is returned.
            if (entity instanceof BaseEntity && expectedVersion != null && !expectedVersion.equals(((BaseEntity) entity).getVersion())) {
                // The entity has changed since the user loaded it
                throw new StaleEntityException();
            }
        }

        return entity;
    }
}
