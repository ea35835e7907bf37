/*
 * Shared base for content-item CRUD services, where every item belongs to a configuration and has
 * a visibility. It sets the configuration on each DTO it builds and supplies validation rules that
 * subclasses extend with their own.
 */
package org.alnovel.impl.contentmanagement;

import com.querydsl.core.types.EntityPath;

import org.alnovel.entities.contentmanagement.ContentItem;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityData;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.ContentItemDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.server.utils.MethodHelper;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseContentItemServiceImpl<E extends ContentItem, A extends EntityPath<E>, DTO extends ContentItemDTO, D extends EntityData<DTO>, DP>
        extends CRUDServiceImpl<E, A, DTO, D, DP> {

    @Autowired
    protected ConfigurationServiceLocal configurationService;
    protected QConfiguration configurationPath;

    public BaseContentItemServiceImpl(Class<E> entityClass, A $, Class<DTO> dtoClass) {
        super(entityClass, $, dtoClass);
        // Gets the configuration path from the query path by invoking the accessor named after the
        // DTO's configuration property. Each subclass's query type must therefore have such a
        // method returning a QConfiguration.
        configurationPath = (QConfiguration) MethodHelper.invoke($, ContentItemDTO.CONFIGURATION.getName());
    }

    @Override
    public DTO toDTO(E entity) {
        DTO dto = super.toDTO(entity);
        ConfigurationServiceLocal.setConfiguration(dto, entity.getConfiguration());
        return dto;
    }

    @Override
    protected Validator resolveValidator(final DTO dto) {
        // Starts a new validator instead of the superclass's, requiring configuration and
        // visibility; subclasses call this and add their own properties.
        Validator validator = new Validator();
        validator.property(MenuEntryDTO.CONFIGURATION, ContentManagementKeys.ContentItems.CONFIGURATION).required();
        validator.property(MenuEntryDTO.VISIBILITY, ContentManagementKeys.ContentItems.VISIBILITY).required();
        return validator;
    }

}
