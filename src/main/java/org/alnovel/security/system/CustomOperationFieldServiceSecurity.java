/*
 * Guards custom operation fields by deferring every decision to the custom operation that owns the
 * field. Manage, view and session accessibility are each evaluated against
 * field.getCustomOperation(). Listing and creation receive an operation VO instead of a field, so
 * they convert it to an entity, run the view or manage check on it, and then pass the VO to the
 * local field service.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomOperationFieldPossibleValue;
import org.alnovel.entities.system.CustomOperationFieldPossibleValueCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomOperationFieldServiceLocal;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operationfields.CustomOperationFieldDTO;
import org.alnovel.model.system.operationfields.CustomOperationFieldData;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.security.Security;
import org.alnovel.services.system.CustomOperationFieldService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class CustomOperationFieldServiceSecurity
        extends
        BaseCustomFieldServiceSecurity<CustomOperationFieldDTO, CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue, CustomOperationFieldData, CustomOperationVO>
        implements CustomOperationFieldService {

    @Autowired
    private CustomOperationFieldServiceLocal customOperationFieldService;

    @Autowired
    private CustomOperationServiceSecurity customOperationServiceSecurity;

    public CustomOperationFieldServiceSecurity() {
        super(CustomOperationField.class);
    }

    @Override
    public boolean doHasManageAccess(final CustomOperationField field) {
        // A field is manageable exactly when its owning operation is.
        return customOperationServiceSecurity.hasManageAccess(field.getCustomOperation());
    }

    @Override
    public boolean doHasViewAccess(final CustomOperationField field) {
        // A field is viewable exactly when its owning operation is.
        return customOperationServiceSecurity.hasViewAccess(field.getCustomOperation());
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final CustomOperationField entity) {
        // Session accessibility also follows the owning operation.
        return customOperationServiceSecurity.isAccessible(sessionData, entity.getCustomOperation());
    }

    public List<CustomFieldVO> list(final CustomOperationVO cusomOperationVO) {
        // The conversion serves only the view check; the original VO is what goes to the local
        // service.
        final CustomOperation cop = conversionHandler.convert(CustomOperation.class, cusomOperationVO);
        customOperationServiceSecurity.checkViewAccess(cop);
        return customOperationFieldService.list(cusomOperationVO);
    }

    @Override
    protected void checkCreateNew(final CustomOperationVO customVO) {
        // Adding a field needs manage access to the target operation, a stricter check than the
        // view access that listing requires.
        final CustomOperation custom = conversionHandler.convert(CustomOperation.class, customVO);
        customOperationServiceSecurity.checkManageAccess(custom);
    }

    @Override
    protected CustomOperationFieldServiceLocal getImplementation() {
        return customOperationFieldService;
    }

}
