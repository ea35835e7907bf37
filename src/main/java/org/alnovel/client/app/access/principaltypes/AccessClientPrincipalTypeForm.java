/*
 * Builds the edit form for access-client principal types by adding three fields after the shared
 * base fields: a required permission selector, the inherited per-user maximum and an IP whitelist
 * checkbox. The fields are created and bound during construction, but they are placed on the form
 * only in initialize, which the caller must invoke after the constructor.
 */
package org.alnovel.client.app.access.principaltypes;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.AccessClientPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * Form for access client principal types
 */
@SuppressWarnings("serial")
public class AccessClientPrincipalTypeForm extends ActivatablePrincipalTypeForm {

    /**
     * Created in a field initializer, so the field already exists when the constructor body marks
     * it required and fills its options with every MemberAccessClientPermission value in
     * declaration order.
     */
    private SingleSelectionField<MemberAccessClientPermission> permission = bind(AccessClientPrincipalTypeDTO.PERMISSION, new SingleSelectionField<MemberAccessClientPermission>(message(AccessKeys.PrincipalTypes.PERMISSION)));
    private BooleanField allowIpWhitelist;

    public AccessClientPrincipalTypeForm(final PrincipalTypeData data) {
        super(data);
        permission.setRequired(true);
        permission.setOptions(Arrays.asList(MemberAccessClientPermission.values()));
        allowIpWhitelist = bind(AccessClientPrincipalTypeDTO.ALLOW_IP_WHITELIST, new BooleanField(message(AccessKeys.PrincipalTypes.ALLOW_IP_WHITELIST)));
    }

    @Override
    public void initialize() {
        super.initialize();
        // The order of these add calls sets the display order: the nature label, name, plural
        // name, internal name and description from super.initialize come first, then these three.
        add(permission);
        add(maximumActivePerUser);
        add(allowIpWhitelist);
    }


    @Override
    protected PrincipalTypeNature getNature() {
        return PrincipalTypeNature.ACCESS_CLIENT;
    }
}
