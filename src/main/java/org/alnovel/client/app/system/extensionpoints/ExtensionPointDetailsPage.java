/*
 * Shows the page for creating or viewing one extension point: the page framework loads an
 * ExtensionPointData through the CRUD service, then initialize picks the form subclass that
 * matches the data's nature and hands it to initForm. For a new record the nature comes from the
 * required "nature" page parameter, which the list page's add-new actions supply. If the data
 * carries no scripts, only an error notification is shown and no form is built.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointData;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.ExtensionPointRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class ExtensionPointDetailsPage extends DetailsPage<ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> {
	private ExtensionPointRpcService extensionPointService = ExtensionPointRpcService.get();

	public ExtensionPointDetailsPage() {
		setFormContainerStyle(FormContainer.FormContainerStyle.PLAIN);
	}

	@Override
	public Submodule requiredTranslation() {
		return SystemSubmodule.EXTENSION_POINTS;
	}

	@Override
	protected ExtensionPointNature getDataParamsForNew() {
		// Reads the nature that the list page's add action pushes as the "nature" parameter; this
		// value decides which form initialize builds.
		return parameters.getRequiredEnum("nature", ExtensionPointNature.class);
	}

	@Override
	protected CRUDRpcService<ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> getService() {
		// Raw cast so the extension point service fits the generic CRUD signature the base page
		// expects.
		return (CRUDRpcService) extensionPointService;
	}

	@Override
	protected void initialize() {
		// Every form marks the script as required, so with no scripts there would be nothing valid
		// to choose.
		if (CollectionHelper.isEmpty(data.getScripts())) {
			// No scripts. Show an error and do not initialize the form
			Notification.errorFull(message(SystemKeys.ExtensionPoints.ERROR_NO_SCRIPTS));
			return;
		}

		ExtensionPointForm form = null;
		// Each nature maps to one form class; the data must be of the cast type for that nature,
		// otherwise the cast throws ClassCastException.
		switch (data.getNature()) {
			case USER:
				form = new UserExtensionPointForm((ExtensionPointWithGroupData) data);
				break;
			case USER_ADDRESS:
				form = new UserAddressExtensionPointForm((ExtensionPointWithGroupData) data);
				break;
			case PHONE:
				form = new PhoneExtensionPointForm((ExtensionPointWithGroupData) data);
				break;
			case RECORD:
				form = new RecordExtensionPointForm((RecordExtensionPointData) data);
				break;
			case AD:
				form = new AdExtensionPointForm((ExtensionPointWithGroupData) data);
				break;
			case TRANSACTION:
				form = new TransactionExtensionPointForm((ExtensionPointWithTransferTypeData) data);
				break;
			case TRANSFER:
				form = new TransferExtensionPointForm((ExtensionPointWithTransferTypeData) data);
				break;
			case AUTHORIZATION:
				form = new AuthorizationExtensionPointForm((ExtensionPointWithTransferTypeData) data);
				break;
			case VOUCHER:
				form = new VoucherExtensionPointForm((VoucherExtensionPointData) data);
				break;
		}
		// Reached for a nature with no case above, so an unmapped nature fails with an exception
		// instead of showing an empty page.
		if (form == null) {
			throw new IllegalStateException();
		}
		// The form builds its fields before initForm receives it.
		form.initialize();
		initForm(form);
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(SystemKeys.ExtensionPoints.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(SystemKeys.ExtensionPoints.HEADING_NEW);
	}

}
