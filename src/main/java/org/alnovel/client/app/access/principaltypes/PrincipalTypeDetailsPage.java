/*
 * Details page that loads or creates a principal type through PrincipalTypeRpcService and shows
 * the form that matches the data's nature. For a new record, the nature comes from the required
 * "nature" navigation parameter, which the list page's New actions supply. The chosen form must be
 * initialized before initForm receives it.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.PrincipalTypeRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details page for {@link PrincipalType}
 */
public class PrincipalTypeDetailsPage extends DetailsPage<PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> {

    private PrincipalTypeRpcService principalTypeService = PrincipalTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.PRINCIPAL_TYPES;
    }

    @Override
    protected PrincipalTypeNature getDataParamsForNew() {
        // The parameter name must match the "nature" key that PrincipalTypesListPage pushes;
        // getRequiredEnum turns it into a PrincipalTypeNature.
        return parameters.getRequiredEnum("nature", PrincipalTypeNature.class);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected CRUDRpcService<PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> getService() {
        // The raw cast lets the base class use principalTypeService as a CRUDRpcService with these
        // type arguments, and the annotation suppresses the resulting warnings.
        return (CRUDRpcService) principalTypeService;
    }

    @Override
    protected void initialize() {
        PrincipalTypeForm form = null;
        // TOKEN and NFC_TOKEN share one form. The casts assume the data object's class matches its
        // nature. Any nature not listed leaves form null, so no form is set up.
        switch (data.getNature()) {
            case BUILT_IN:
                form = new BuiltInPrincipalTypeForm(data);
                break;
            case CUSTOM_FIELD:
                form = new CustomFieldPrincipalTypeForm((CustomFieldPrincipalTypeData) data);
                break;
            case TOKEN:
            case NFC_TOKEN:
                form = new TokenPrincipalTypeForm((TokenPrincipalTypeData) data);
                break;
            case ACCESS_CLIENT:
                form = new AccessClientPrincipalTypeForm(data);
                break;
            default:
                break;
        }
        if (form != null) {
            // Adds the nature label and all fields before initForm takes the form, so the fields
            // exist when the page uses it.
            form.initialize();
            initForm(form);
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(AccessKeys.PrincipalTypes.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(AccessKeys.PrincipalTypes.HEADING_NEW);
    }
}
