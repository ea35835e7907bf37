/*
 * CRUD service for the categories that group the possible values of an enumerated custom field. It
 * is generic over the field, category and value entities and the QueryDSL path A. The constructor
 * resolves query paths for the category's field, field id and order by reflection on that path.
 * list and move use these paths to read or reorder one field's categories by ascending order.
 * newEntity ties a new category to its field, onAfterSave adds it to the field's category list
 * once, and saveCategories saves a batch and then stores the order of the field's whole category
 * list.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.List;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.QCustomFieldPossibleValueCategory;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseCustomFieldPossibleValueCategoryServiceImpl<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, A extends EntityPath<C>> extends CRUDServiceImpl<C, A, CustomFieldPossibleValueCategoryDTO, CustomFieldPossibleValueCategoryData, CustomFieldVO> implements BaseCustomFieldPossibleValueCategoryServiceLocal<CF, C, PV> {

    private final Class<CF>                customFieldClass;
    /**
     * These paths are resolved once in the constructor and reused by every query, so each concrete
     * subclass only needs to pass its entity path.
     */
    private final EntityPath<CF>           fieldPath;
    private final NumberPath<Long>         fieldIdPath;
    private final NumberPath<Integer>      orderPath;

    @Autowired
    private BeanHandler                    beanHandler;

    public BaseCustomFieldPossibleValueCategoryServiceImpl(final Class<CF> customFieldClass, final Class<C> categoryClass, final A path) {
        super(categoryClass, path, CustomFieldPossibleValueCategoryDTO.class);
        this.customFieldClass = customFieldClass;
        // Calls the accessor on path whose name matches the DTO's field property, so every
        // category path type must expose a method of that name.
        fieldPath = (EntityPath<CF>) MethodHelper.invoke(path, CustomFieldPossibleValueCategoryDTO.FIELD.getName());
        fieldIdPath = FieldHelper.get(fieldPath, CustomFieldPossibleValueCategoryDTO.ID.getName());
        // The order property name comes from the shared QCustomFieldPossibleValueCategory query
        // type but is read from this subclass's path, so each category type must use the same
        // property name.
        orderPath = FieldHelper.get(path, PropertyHelper.getPropertyName(QCustomFieldPossibleValueCategory.customFieldPossibleValueCategory.order));
    }

    @Override
    public Class<CF> getCustomFieldClass() {
        return customFieldClass;
    }

    @Override
    public List<CustomFieldPossibleValueCategoryVO> list(final CustomFieldVO customFieldVO) throws FrameworkException {
        // When the VO does not convert to a field, the filter becomes idPath.isNull() instead of a
        // field match, so the query is not left without a restriction.
        final CF cf = conversionHandler.convert(customFieldClass, customFieldVO);
        return from().where(cf == null ? idPath.isNull() : fieldIdPath.eq(cf.getId())).orderBy(orderPath.asc()).list(CustomFieldPossibleValueCategoryVO.class, $);
    }

    @Override
    public void move(final Long id, final boolean up) throws EntityNotFoundException {
        final C category = find(id);
        final List<C> siblings = from().where(fieldIdPath.eq(category.getField().getId())).orderBy(orderPath.asc()).list($);
        final int currentIndex = siblings.indexOf(category);
        // At an edge nothing moves: with three siblings, index 0 moving up or index 2 moving down
        // is out of bounds.
        final boolean outOfBounds = (up && currentIndex < 1) || (!up && currentIndex >= (siblings.size() - 1));
        if (!outOfBounds) {
            final C other = siblings.get(up ? currentIndex - 1 : currentIndex + 1);
            final int oldOrder = category.getOrder();
            category.setOrder(other.getOrder());
            other.setOrder(oldOrder);
        }
    }

    @Override
    public C newEntity(final CustomFieldVO customFieldVO) {
        final CF field = conversionHandler.convert(customFieldClass, customFieldVO);
        // Only enumerated field types may have categories; any other type raises
        // IllegalActionException before an entity is created.
        if (!field.getType().isEnumerated()) {
            throw new IllegalActionException();
        }
        final C category = beanHandler.instantiate(entityClass);
        category.setField(field);
        return category;
    }

    @Override
    public final void saveCategories(final List<CustomFieldPossibleValueCategoryDTO> dtos) {
        if (CollectionHelper.isNotEmpty(dtos)) {
            final CF field = findField(dtos.get(0).getField().getId());
            final List<C> possibleValueCategories = field.getPossibleValueCategories();
            for (final CustomFieldPossibleValueCategoryDTO dto : dtos) {
                final Long id = save(dto);
                final C cat = find(id);
                possibleValueCategories.add(cat);
            }
            saveOrder(SimpleEntity.getIds(possibleValueCategories));
        }
    }

    /**
     * Loads the custom field of this service's concrete field class by id.
     */
    protected CF findField(final Long id) {
        return find(customFieldClass, id);
    }

    @Override
    protected CustomFieldPossibleValueCategoryData getData(final C entity) {
        // The form data for a category carries only its DTO.
        final CustomFieldPossibleValueCategoryData data = new CustomFieldPossibleValueCategoryData();
        data.setDto(toDTO(entity));
        return data;
    }

    @Override
    protected void onAfterSave(final C entity, final C currentCopy, final Object dataFromOnBeforeSave) {
        // A null currentCopy marks a first save, so a category joins its field's list only once,
        // not on later updates.
        if (currentCopy == null) {
            entity.getField().getPossibleValueCategories().add(entity);
        }
    }

    @Override
    protected Validator resolveValidator(final CustomFieldPossibleValueCategoryDTO dto) {
        final Validator validator = new Validator();
        // Only the field is required here; the DTO's other properties get no rules at this level.
        validator.property(CustomFieldPossibleValueCategoryDTO.FIELD, SystemKeys.Fields.POSSIBLE_VALUE_CUSTOM_FIELD).required();
        return validator;
    }
}
