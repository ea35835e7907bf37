/*
 * Base security layer for the possible values of a custom field. As with categories, view, manage
 * and accessibility are decided by the owning field through the subclass-supplied field security.
 * Writes check manage access on the field or on the loaded value before the implementation runs.
 * Searching needs view access on the queried field.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDataParams;
import org.alnovel.model.system.fields.CustomFieldPossibleValueQuery;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.services.system.BaseCustomFieldPossibleValueService;
import org.alnovel.utils.Page;

public abstract class BaseCustomFieldPossibleValueServiceSecurity<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> extends CRUDServiceSecurity<CustomFieldPossibleValueDTO, PV, CustomFieldPossibleValueData, CustomFieldPossibleValueDataParams> implements BaseCustomFieldPossibleValueService {

    /**
     * Passes the possible value entity class to the CRUD base, which uses it to find values by id.
     */
    public BaseCustomFieldPossibleValueServiceSecurity(Class<PV> possibleValueClass) {
        super(possibleValueClass);
    }

    @Override
    public boolean doHasManageAccess(PV possibleValue) {
        // Manage access on a value follows manage access on its field.
        return getFieldSecurity().hasManageAccess(possibleValue.getField());
    }

    @Override
    public boolean doHasViewAccess(PV possibleValue) {
        return getFieldSecurity().hasViewAccess(possibleValue.getField());
    }

    @Override
    public final void insert(CustomFieldVO customFieldVO, CustomFieldPossibleValueCategoryVO customFieldPossibleValueCategoryVO, List<String> possibleValues) throws FrameworkException {
        // Bulk insert builds data params only so that it can reuse the normal create check. The
        // strings themselves are not inspected here, so a batch of three values costs the same
        // single field check as one value.
        CustomFieldPossibleValueDataParams params = new CustomFieldPossibleValueDataParams();
        params.setCustomField(customFieldVO);
        params.setCategory(customFieldPossibleValueCategoryVO);
        checkCreateNew(params);
        getImplementation().insert(customFieldVO, customFieldPossibleValueCategoryVO, possibleValues);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final PV possibleValue) {
        // The value is accessible to a session exactly when its field is.
        return getFieldSecurity().isAccessible(sessionData, possibleValue.getField());
    }

    @Override
    public void move(Long possibleValueId, boolean up) throws EntityNotFoundException {
        // The value is loaded and checked before the implementation moves it.
        PV possibleValue = find(possibleValueId);
        checkManageAccess(possibleValue);
        getImplementation().move(possibleValueId, up);
    }

    @Override
    public final Page<CustomFieldPossibleValueVO> search(CustomFieldPossibleValueQuery query) throws FrameworkException {
        // The query's field is converted to an entity and checked for view access before any page
        // of results is produced.
        CF field = conversionHandler.convert(getImplementation().getCustomFieldClass(), query.getField());
        getFieldSecurity().checkViewAccess(field);
        return getImplementation().search(query);
    }

    @Override
    protected void checkCreateNew(CustomFieldPossibleValueDataParams params) {
        // Creating a value is allowed only with manage access on the field named in the params.
        CF field = conversionHandler.convert(getImplementation().getCustomFieldClass(), params.getCustomField());
        conversionHandler.convert(getImplementation().getPossibleValueCategoryClass(), params.getCategory());
        getFieldSecurity().checkManageAccess(field);
    }

    /**
     * Subclasses supply the field security that every access decision here is passed to.
     */
    protected abstract BaseCustomFieldServiceSecurity<?, CF, C, PV, ?, ?> getCustomFieldServiceSecurity();

    @Override
    protected abstract BaseCustomFieldPossibleValueServiceLocal<CF, C, PV> getImplementation();

    private BaseCustomFieldServiceSecurity<?, CF, C, PV, ?, ?> getFieldSecurity() {
        return getCustomFieldServiceSecurity();
    }

}
