/*
 * Provides the page for viewing, editing or creating one privacy control by tying a privacy
 * control form to the privacy control RPC service through the generic details page base. The base
 * class supplies the data, calls initialize to build the form, and asks this page for its
 * headings, translation submodule and service.
 */
package org.alnovel.client.app.users.privacycontrols;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.privacycontrols.PrivacyControlDTO;
import org.alnovel.model.users.privacycontrols.PrivacyControlData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.PrivacyControlRpcService;
import org.alnovel.utils.Submodule;

public class PrivacyControlDetailsPage extends DetailsPage<PrivacyControlDTO, PrivacyControlData, Void>{
	private PrivacyControlRpcService privacyControlService = PrivacyControlRpcService.get();
    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.PRIVACY_CONTROLS;
    }

    @Override
    protected Void getDataParamsForNew() {
        // New records need no creation parameters, which is why the third type argument is Void
        // and this returns null.
        return null;
    }

    @Override
    protected CRUDRpcService<PrivacyControlDTO, PrivacyControlData, Void> getService() {
        // The raw cast fits the privacy control service to the generic CRUD type without a
        // compile-time check, so the service must really handle these DTO and data types.
        return (CRUDRpcService) privacyControlService;
    }

    @Override
    protected void initialize() {
    	PrivacyControlForm form = new PrivacyControlForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.PrivacyControls.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.PrivacyControls.HEADING_NEW);
    }
}
