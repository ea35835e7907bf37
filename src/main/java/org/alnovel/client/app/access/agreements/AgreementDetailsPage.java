/*
 * Supplies the agreement-specific pieces that the DetailsPage base needs to show and edit one
 * agreement: the translation submodule, the RPC service, the headings for new and existing
 * records, and the form. initialize builds an AgreementForm from the page's loaded data and links
 * the save button's visibility to the version chosen in that form.
 */
package org.alnovel.client.app.access.agreements;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.AgreementRpcService;
import org.alnovel.utils.Submodule;

public class AgreementDetailsPage extends DetailsPage<AgreementDTO, AgreementData, Void> {

    private AgreementRpcService agreementService = AgreementRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.AGREEMENTS);
    }

    @Override
    protected Void getDataParamsForNew() {
        return null;
    }

    /**
     * The agreement service is cast to the raw CRUD type to match the base class signature, so the
     * unchecked warning is suppressed here.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected CRUDRpcService<AgreementDTO, AgreementData, Void> getService() {
        return (CRUDRpcService) agreementService;
    }

    @Override
    protected void initialize() {
        final AgreementForm form = new AgreementForm(data);
        // Runs on each version change: the save button is shown only while the selected version
        // equals the current one, so a historical version cannot be saved.
        form.setVersionsChangeHandler(event -> setSaveButtonVisible(form.isCurrentVersion()));
        setFormContainerStyle(FormContainer.FormContainerStyle.PLAIN);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(AccessKeys.Agreements.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(AccessKeys.Agreements.HEADING_NEW);
    }

}
