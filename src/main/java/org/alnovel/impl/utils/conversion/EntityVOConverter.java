/*
 * Turns numbers and strings into VO references carrying only an id or an internal name, and fills
 * whole VOs from other sources. fill copies properties only when the VO has neither an id nor an
 * internal name, so a reference built by instantiate is left as is. A copied internal name comes
 * from the source entity in qualified form.
 */
package org.alnovel.impl.utils.conversion;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

@Component
public class EntityVOConverter<VO extends EntityVO> extends ObjectConverter<VO> {

    @SuppressWarnings("unchecked")
    public EntityVOConverter() {
        super((Class<VO>) EntityVO.class);
        // Rejects subclasses for the same reason as BaseEntityConverter: they would be registered
        // for EntityVO itself.
        if (!getClass().equals(EntityVOConverter.class)) {
            throw new IllegalArgumentException("Subclasses are not meant to use the default constructor");
        }
    }

    public EntityVOConverter(final Class<VO> beanType) {
        super(beanType);
    }

    @Override
    protected void fill(final Object source, final VO vo, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {
        Object[] properties = excludingProperties;
        final Long id = vo.getId();
        String internalName = null;
        final boolean hasInternalName = vo instanceof IInternalNamedEntity;
        if (hasInternalName) {
            internalName = ((IInternalNamedEntity) vo).getInternalName();
        }

        // Only fill the full object if the id and internal name are null
        if (id == null && internalName == null) {
            if (hasInternalName) {
                // The internal name is left out of the generic copy because it is set below in
                // qualified form; ArrayUtils.add returns a new array, so the caller's array is not
                // changed.
                properties = ArrayUtils.add(properties, ConfigurationEntityVO.INTERNAL_NAME);
            }
            super.fill(source, vo, properties, context);
            // Is the source a IInternalNamedEntity?
            if (hasInternalName && source instanceof IInternalNamedEntity) {
                // Only set when the source itself has an internal name; otherwise the VO's
                // internal name stays as the generic copy left it.
                final String qualifiedInternalName = entityManagerHandler.getQualifiedInternalName((IInternalNamedEntity) source);
                ((IInternalNamedEntity) vo).setInternalName(qualifiedInternalName);
            }
        }
    }

    @Override
    protected VO instantiate(final Class<VO> beanType, final Object source, final InvocationContext.ConversionContext context) {
        Long id = null;
        String internalName = null;
        if (source instanceof Number) {
            id = ((Number) source).longValue();
        } else if (source instanceof String) {
            final String string = StringHelper.trimToNull(source);
            try {
                // "42" sets id 42; a non-numeric string such as "abc" becomes the internal name
                // instead.
                id = Long.parseLong(string);
            } catch (final NumberFormatException e) {
                internalName = string;
            }
        }
        // A new VO is created for every source; for sources other than numbers and strings both id
        // and internal name stay null, so fill copies the full object.
        final VO vo = beanHandler.instantiate(beanType);
        vo.setId(id);
        if (vo instanceof IInternalNamedEntity) {
            ((IInternalNamedEntity) vo).setInternalName(internalName);
        }
        return vo;
    }

}
