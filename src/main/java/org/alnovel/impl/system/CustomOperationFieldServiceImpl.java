/*
 * Service for fields attached to custom operations, built on the base custom field service. Fields
 * are listed per operation by ascending order, new fields are created bound to an operation, and
 * the highest order already used within the same operation is reported to the base class. The base
 * class also receives the possible value and category services wired here, is told binary types
 * are not allowed, and network access follows the owning operation.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomOperationFieldPossibleValue;
import org.alnovel.entities.system.CustomOperationFieldPossibleValueCategory;
import org.alnovel.entities.system.QCustomOperationField;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operationfields.CustomOperationFieldDTO;
import org.alnovel.model.system.operationfields.CustomOperationFieldData;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomOperationFieldServiceImpl extends BaseCustomFieldServiceImpl<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue, QCustomOperationField, CustomOperationFieldDTO, CustomOperationFieldData, CustomOperationVO> implements CustomOperationFieldServiceLocal {

    /**
     * Handed to the base class by getPossibleValueService for this field type's possible values.
     */
    @Autowired
    private CustomOperationFieldPossibleValueServiceLocal documentCustomFieldPossibleValueService;
    /**
     * Handed to the base class by getPossibleValueCategoryService.
     */
    @Autowired
    private CustomOperationFieldPossibleValueCategoryServiceLocal customOperationFieldPossibleValueCategoryService;

    public CustomOperationFieldServiceImpl() {
        super(CustomOperationField.class, QCustomOperationField.customOperationField, CustomOperationFieldDTO.class, CustomOperationFieldData.class);
    }

    @Override
    public List<CustomFieldVO> list(final CustomOperationVO customOperationVO) {
        final CustomOperation op = conversionHandler.convert(CustomOperation.class, customOperationVO);
        return from().where($.customOperation().eq(op)).orderBy($.order.asc()).list(CustomFieldVO.class, $);
    }

    @Override
    public CustomOperationField newEntity(final CustomOperationVO customOperationVO) {
        final CustomOperation op = conversionHandler.convert(CustomOperation.class, customOperationVO);
        final CustomOperationField field = new CustomOperationField();
        field.setCustomOperation(op);
        return field;
    }

    @Override
    protected Integer getMaxOrder(final CustomOperationField field) {
        return from($).where($.customOperation().eq(field.getCustomOperation())).singleResult($.order.max());
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue> getPossibleValueCategoryService() {
        return customOperationFieldPossibleValueCategoryService;
    }

    @Override
    protected BaseCustomFieldPossibleValueServiceLocal<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue> getPossibleValueService() {
        return documentCustomFieldPossibleValueService;
    }

    @Override
    protected boolean isBinaryTypesAllowed() {
        return false;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.customOperation().network());
    }

}
