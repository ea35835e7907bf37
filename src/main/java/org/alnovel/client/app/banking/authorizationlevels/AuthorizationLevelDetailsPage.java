/*
 * Provides the details page for creating or editing an authorization level by supplying the
 * generic DetailsPage with the level RPC service, the form, the headings and what to do after a
 * save. A new level is tied to a transfer type whose id comes from the page parameters. After a
 * save, control returns to that transfer type's details page.
 */
package org.alnovel.client.app.banking.authorizationlevels;

import org.alnovel.client.app.banking.transfertypes.TransferTypesPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.AuthorizationLevelRpcService;
import org.alnovel.utils.Submodule;

public class AuthorizationLevelDetailsPage extends DetailsPage<AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> {

	private AuthorizationLevelRpcService authorizationLevelService = AuthorizationLevelRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return BankingSubmodule.AUTHORIZATION_LEVELS;
	}

	@Override
	protected TransferTypeVO getDataParamsForNew() {
		// The "transferTypeId" parameter is read as required, so a new level can only be opened
		// where the caller supplies the owning transfer type's id.
		return new TransferTypeVO(getParameters().getRequiredLong("transferTypeId"));
	}

	@Override
	protected CRUDRpcService<AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> getService() {
		return authorizationLevelService;
	}

	@Override
	protected void initialize() {
		final AuthorizationLevelForm form = new AuthorizationLevelForm(data);
		initForm(form);
	}

	@Override
	protected void onAfterSave(Long id) {
		// Turned off before navigating so that the form-modification check does not run when
		// leaving the form that was just saved.
		Navigation.skipFormModificationCheck();
		// The target id comes from the saved model's transfer type, so this works for new and
		// existing levels alike.
		Navigation.backOrGo(TransferTypesPageAnchor.DETAILS, "id", getModel().getTransferType().getId());
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(BankingKeys.AuthorizationLevels.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(BankingKeys.AuthorizationLevels.HEADING_NEW);
	}

}
