package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDataParams;
import org.alnovel.model.system.fields.CustomFieldPossibleValueQuery;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Base interface for services that manage the possible values of a kind of custom field
 */
public interface BaseCustomFieldPossibleValueService extends CRUDService<CustomFieldPossibleValueDTO, CustomFieldPossibleValueData, CustomFieldPossibleValueDataParams> {

    /**
     * Inserts the given possible values in the custom field, optionally in a category
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void insert(CustomFieldVO customFieldVO, CustomFieldPossibleValueCategoryVO customFieldPossibleValueCategoryVO, List<String> possibleValues) throws FrameworkException;

    /**
     * Moves the possible value one position up or down
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void move(Long possibleValueId, boolean up) throws EntityNotFoundException;

    /**
     * Searches possible values
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<CustomFieldPossibleValueVO> search(CustomFieldPossibleValueQuery query) throws FrameworkException;
}
