package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Base interface for services that manage the possible value categories of a kind of custom field
 */
public interface BaseCustomFieldPossibleValueCategoryService
        extends CRUDService<CustomFieldPossibleValueCategoryDTO, CustomFieldPossibleValueCategoryData, CustomFieldVO> {

    /**
     * Lists the possible value categories of the given custom field
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldPossibleValueCategoryVO> list(CustomFieldVO customFieldVO) throws FrameworkException;

    /**
     * Moves the category one position up or down
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void move(Long categoryId, boolean up) throws EntityNotFoundException;

    /**
     * Saves the given categories
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveCategories(List<CustomFieldPossibleValueCategoryDTO> categoriesVO) throws FrameworkException;

    /**
     * Saves the order of the categories with the given ids
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<Long> customFieldCategoryIds) throws FrameworkException;
}
