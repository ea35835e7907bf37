/*
 * CRUD service for the possible values of an enumerated custom field, which may be grouped in
 * categories. It is generic over the field, category and value entities and the QueryDSL path A.
 * The constructor gets the category class from an instance of the field class and resolves query
 * paths by reflection. Order numbers are kept per group of one field and one category, or no
 * category. onBeforeSave puts new or re-categorised values last in their group, move swaps
 * neighbours within a group, and search sorts by category order, then value order. onAfterSave
 * links new values to their field and keeps a single default for single-selection fields.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.List;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.QCustomFieldPossibleValue;
import org.alnovel.entities.system.QCustomFieldPossibleValueCategory;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDataParams;
import org.alnovel.model.system.fields.CustomFieldPossibleValueQuery;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Abstract class for the implementation of the {@link BaseCustomFieldPossibleValueService}
 */
public abstract class BaseCustomFieldPossibleValueServiceImpl<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, A extends EntityPath<PV>> extends CRUDServiceImpl<PV, A, CustomFieldPossibleValueDTO, CustomFieldPossibleValueData, CustomFieldPossibleValueDataParams> implements BaseCustomFieldPossibleValueServiceLocal<CF, C, PV> {

    private final Class<CF>                  customFieldClass;
    private final Class<C>                   possibleValueCategoryClass;
    /**
     * Query paths resolved once in the constructor. The category path with its id and order groups
     * and sorts values by category; the default-value and order paths serve the save hooks and
     * move.
     */
    private final EntityPath<CF>             fieldPath;
    private final NumberPath<Long>           fieldIdPath;
    private final EntityPathBase<C>          categoryPath;
    private final NumberPath<Long>           categoryIdPath;
    private final BooleanPath                defaultValuePath;
    private final NumberPath<Integer>        orderPath;
    private final NumberPath<Integer>        categoryOrderPath;

    @Autowired
    private BeanHandler                      beanHandler;

    public BaseCustomFieldPossibleValueServiceImpl(final Class<CF> customFieldClass, final Class<PV> possibleValueClass, final A path) {
        super(possibleValueClass, path, CustomFieldPossibleValueDTO.class);
        this.customFieldClass = customFieldClass;
        try {
            // The category class is read from a throwaway instance of the field class, so CF needs
            // an accessible no-argument constructor; reflection failures surface as
            // IllegalStateException when the service is built.
            possibleValueCategoryClass = customFieldClass.newInstance().getPossibleValueCategoryClass();
        } catch (final InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Calls the accessors on path whose names match the DTO's field and category properties,
        // so every value path type must expose methods with those names.
        fieldPath = (EntityPath<CF>) MethodHelper.invoke(path, CustomFieldPossibleValueDTO.FIELD.getName());
        fieldIdPath = FieldHelper.get(fieldPath, CustomFieldDTO.ID.getName());
        categoryPath = (EntityPathBase<C>) MethodHelper.invoke(path, CustomFieldPossibleValueDTO.CATEGORY.getName());
        categoryIdPath = FieldHelper.get(categoryPath, CustomFieldPossibleValueCategoryDTO.ID.getName());
        categoryOrderPath = FieldHelper.get(categoryPath, PropertyHelper.getPropertyName(QCustomFieldPossibleValueCategory.customFieldPossibleValueCategory.order));
        defaultValuePath = FieldHelper.get(path, CustomFieldPossibleValueDTO.DEFAULT_VALUE.getName());
        orderPath = FieldHelper.get(path, PropertyHelper.getPropertyName(QCustomFieldPossibleValue.customFieldPossibleValue.order));
    }

    @Override
    public Class<CF> getCustomFieldClass() {
        return this.customFieldClass;
    }

    @Override
    public Class<C> getPossibleValueCategoryClass() {
        return this.possibleValueCategoryClass;
    }

    @Override
    public void insert(final CustomFieldVO customFieldVO, final CustomFieldPossibleValueCategoryVO customFieldPossibleValueCategoryVO, final List<String> possibleValues) throws FrameworkException {
        final CF field = conversionHandler.convert(getCustomFieldClass(), customFieldVO);
        final C category = conversionHandler.convert(getPossibleValueCategoryClass(), customFieldPossibleValueCategoryVO);
        if (field == null || CollectionHelper.isEmpty(possibleValues)) {
            throw new ValidationException();
        }
        // A given category must belong to the same field; a category of another field is rejected
        // as a validation error.
        if (category != null && !field.equals(category.getField())) {
            throw new ValidationException();
        }
        for (final String value : possibleValues) {
            final CustomFieldPossibleValueDTO dto = new CustomFieldPossibleValueDTO();
            dto.setField(new CustomFieldVO(field.getId()));
            dto.setCategory(category == null ? null : new CustomFieldPossibleValueCategoryVO(category.getId()));
            dto.setValue(value);
            // Each value goes through save, so the validator, including the "|" rule, and the
            // ordering hook in onBeforeSave run for every string.
            final Long id = save(dto);
            final PV pv = find(field.getPossibleValueClass(), id);
            field.getPossibleValues().add(pv);
        }
    }

    @Override
    public void move(final Long id, final boolean up) throws EntityNotFoundException {
        final PV possibleValue = find(id);
        final Long categoryId = possibleValue.getCategory() != null ? possibleValue.getCategory().getId() : null;
        final List<PV> siblings = from().where(categoryId == null ? categoryPath.isNull() : categoryIdPath.eq(categoryId), fieldIdPath.eq(possibleValue.getField().getId())).orderBy(orderPath.asc()).list($);
        final int currentIndex = siblings.indexOf(possibleValue);
        final boolean outOfBounds = (up && currentIndex < 1) || (!up && currentIndex >= (siblings.size() - 1));
        if (!outOfBounds) {
            final PV other = siblings.get(up ? currentIndex - 1 : currentIndex + 1);
            final int oldOrder = possibleValue.getOrder();
            possibleValue.setOrder(other.getOrder());
            other.setOrder(oldOrder);
        }
    }

    @Override
    public PV newEntity(final CustomFieldPossibleValueDataParams params) {
        final CF field = conversionHandler.convert(customFieldClass, params.getCustomField());
        // Values may only be added to enumerated field types; any other type raises
        // IllegalActionException.
        if (!field.getType().isEnumerated()) {
            throw new IllegalActionException();
        }
        final PV possibleValue = beanHandler.instantiate(entityClass);
        possibleValue.setField(field);

        final C category = conversionHandler.convert(possibleValueCategoryClass, params.getCategory());
        if (category != null) {
            // A category from another field is reported as EntityNotFoundException rather than
            // accepted for this value.
            if (!field.equals(category.getField())) {
                throw new EntityNotFoundException();
            }
            possibleValue.setCategory(category);
        }
        return possibleValue;
    }

    @Override
    public Page<CustomFieldPossibleValueVO> search(final CustomFieldPossibleValueQuery query) throws FrameworkException {
        final CF field = conversionHandler.convert(customFieldClass, query.getField());
        final C category = conversionHandler.convert(possibleValueCategoryClass, query.getCategory());
        return from().where(field == null ? idPath.isNull() : fieldIdPath.eq(field.getId()), category == null ? idPath.isNotNull() : categoryIdPath.eq(category.getId())).orderBy(categoryOrderPath.asc(), orderPath.asc()).page(CustomFieldPossibleValueVO.class, query, $);
    }

    @Override
    protected CustomFieldPossibleValueData getData(final PV entity) {
        // Besides the DTO, the data lists every category of the value's field as VOs, giving the
        // categories the value can be placed in.
        final CustomFieldPossibleValueData data = new CustomFieldPossibleValueData();
        data.setDto(toDTO(entity));
        final CF field = entity.getField();
        data.setCategories(conversionHandler.convertList(CustomFieldPossibleValueCategoryVO.class, field.getPossibleValueCategories()));
        return data;
    }

    @Override
    protected void onAfterSave(final PV possibleValue, final PV currentCopy, final Object dataFromOnBeforeSave) {
        final CF field = possibleValue.getField();
        // A null currentCopy marks a first save, so the value joins its field's list only once.
        if (currentCopy == null) {
            field.getPossibleValues().add(possibleValue);
        }
        // For single-selection fields, saving a value marked default clears the default flag on
        // every other value of the same field, so this value is the field's only default. Other
        // field types may keep several defaults.
        if (field.getType() == CustomFieldType.SINGLE_SELECTION) {
            if (possibleValue.isDefaultValue()) {
                // Only one default is available for single_selection types
                final List<PV> otherDefaults = from().where(idPath.ne(possibleValue.getId()), defaultValuePath.isTrue(), fieldIdPath.eq(field.getId())).list($);
                for (final PV current : otherDefaults) {
                    current.setDefaultValue(false);
                }
            }
        }
    }

    @Override
    protected Object onBeforeSave(final PV entity, final PV currentCopy) {
        // Order is set only for new values or when the category changed; an update in the same
        // category keeps its position. currentCopy is read only when the entity is not transient,
        // because the short-circuit skips it otherwise.
        if (entity.isTransient() || !ObjectHelper.equalsOrBothNull(entity.getCategory(), currentCopy.getCategory())) {
            // New, or category changed - put at end
            final C category = entity.getCategory();
            final Integer maxOrder = from().where(category == null ? categoryPath.isNull() : categoryIdPath.eq(category.getId()), fieldIdPath.eq(entity.getField().getId())).singleResult(orderPath.max());
            // The value goes last in its group: if the group's highest order is 4 it gets 5; in an
            // empty group max returns null and it gets 0.
            entity.setOrder(maxOrder == null ? 0 : maxOrder + 1);
        }
        // No data is passed on, so onAfterSave receives null as dataFromOnBeforeSave.
        return null;
    }

    @Override
    protected Validator resolveValidator(final CustomFieldPossibleValueDTO dto) {
        final Validator validator = new Validator();
        // The field is required only when creating; an existing value's DTO is not checked for it.
        if (dto.isTransient()) {
            validator.property(CustomFieldPossibleValueDTO.FIELD, SystemKeys.Fields.POSSIBLE_VALUE_CUSTOM_FIELD).required();
        }
        // The value is required, and after trimming it may not contain "|". Blank values pass this
        // inner check and are left to the required rule.
        validator.property(CustomFieldPossibleValueDTO.VALUE, SystemKeys.Fields.POSSIBLE_VALUE_VALUE).required().add(new BasePropertyValidation() {
            @Override
            protected boolean isValid(final Object object, final Object property, final Object valueObj) {
                final String value = StringHelper.trimToNull(valueObj);
                if (value != null && value.contains("|")) {
                    return false;
                }
                return true;
            }
        });
        // The category rule is added only when the DTO's field converts to an existing field. A
        // given category must then belong to that same field.
        final CF field = conversionHandler.convert(customFieldClass, dto.getField());
        if (field != null) {
            validator.property(CustomFieldPossibleValueDTO.CATEGORY, SystemKeys.Fields.POSSIBLE_VALUE_CATEGORY).entity(field.getPossibleValueCategoryClass(), new BaseEntityValidation<C>() {
                @Override
                protected boolean isValid(final Object object, final Object property, final C category) {
                    return field.equals(category.getField());
                }
            });
        }
        return validator;
    }

}
