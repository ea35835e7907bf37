/*
 * CRUD service for actions that tie an owner custom operation to an action operation. Incoming VOs
 * and DTO references are turned into entities through the conversion handler before querying or
 * building. Actions are listed per owner and sorted by action operation name, and new actions are
 * created unsaved from the two operations in the params. Save validation requires both operations
 * and checks each parameter mapping against the form parameters of the matching operation, while
 * network mappings follow the owner operation.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.CustomOperationAction;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.QCustomOperationAction;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.operations.CustomOperationActionDTO;
import org.alnovel.model.system.operations.CustomOperationActionData;
import org.alnovel.model.system.operations.CustomOperationActionDataParams;
import org.alnovel.model.system.operations.CustomOperationActionParemeterDTO;
import org.alnovel.model.system.operations.CustomOperationActionVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.CustomOperationWithParametersVO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Service;

@Service
public class CustomOperationActionServiceImpl extends CRUDServiceImpl<CustomOperationAction, QCustomOperationAction, CustomOperationActionDTO, CustomOperationActionData, CustomOperationActionDataParams> implements CustomOperationActionServiceLocal {

    public CustomOperationActionServiceImpl() {
        super(CustomOperationAction.class, QCustomOperationAction.customOperationAction, CustomOperationActionDTO.class);
    }

    @Override
    public List<CustomOperationActionVO> list(final CustomOperationVO ownerOperation) throws FrameworkException {
        final CustomOperation cutomOperation = conversionHandler.convert(CustomOperation.class, ownerOperation);
        return from().where($.ownerOperation().eq(cutomOperation)).orderBy($.actionOperation().name.asc()).list(CustomOperationActionVO.class, $);
    }

    @Override
    public CustomOperationAction newEntity(final CustomOperationActionDataParams params) {
        final CustomOperation ownerOperation = conversionHandler.convert(CustomOperation.class, params.getOwnerOperation());
        final CustomOperation actionOperation = conversionHandler.convert(CustomOperation.class, params.getActionOperation());
        final CustomOperationAction action = new CustomOperationAction();
        action.setActionOperation(actionOperation);
        action.setOwnerOperation(ownerOperation);
        return action;
    }

    @Override
    protected CustomOperationActionData getData(final CustomOperationAction customOperationAction) {
        final CustomOperationActionData data = new CustomOperationActionData();
        data.setDto(toDTO(customOperationAction));
        data.setActionOperation(conversionHandler.convert(CustomOperationWithParametersVO.class, customOperationAction.getActionOperation()));
        data.setOwnerOperation(conversionHandler.convert(CustomOperationWithParametersVO.class, customOperationAction.getOwnerOperation()));
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.ownerOperation().network());
    }

    @Override
    protected Validator resolveValidator(final CustomOperationActionDTO dto) {
        final Validator validator = new Validator();
        validator.property(CustomOperationActionDTO.ACTION_OPERATION, SystemKeys.Operations.ACTIONS_ACTION_OPERATION).required();
        validator.property(CustomOperationActionDTO.OWNER_OPERATION, SystemKeys.Operations.ACTIONS_OWNER_OPERATION).required();
        // Parameter checks run only when parameters were sent; the two operations are converted
        // once here, outside the rule, and the rule captures them.
        if (CollectionHelper.isNotEmpty(dto.getParameters())) {
            final CustomOperation actionOperation = conversionHandler.convert(CustomOperation.class, dto.getActionOperation());
            final CustomOperation ownerOperation = conversionHandler.convert(CustomOperation.class, dto.getOwnerOperation());
            // Scans parameters in order and returns the first mismatch; returning null means every
            // parameter passed. Example: a parameter whose action field is not among the action
            // operation's form parameters fails with that field and the action operation.
            validator.general(o -> {
                for (CustomOperationActionParemeterDTO p : dto.getParameters()) {
                    CustomOperationField param = conversionHandler.convert(CustomOperationField.class, p.getActionField());
                    if (!actionOperation.getFormParameters().contains(param)) {
                        return new ValidationError(SystemKeys.Operations.ACTIONS_ERROR_INVALID_PARAMETERS, param, actionOperation);
                    }
                    // The owner field is optional: when it converts to null the owner check is
                    // skipped, otherwise it must be one of the owner operation's form parameters.
                    param = conversionHandler.convert(CustomOperationField.class, p.getOwnerField());
                    if (param != null && !ownerOperation.getFormParameters().contains(param)) {
                        return new ValidationError(SystemKeys.Operations.ACTIONS_ERROR_INVALID_PARAMETERS, param, ownerOperation);
                    }
                }
                return null;
            });
        }
        return validator;
    }
}
