/*
 * Details page for creating or editing a transfer type. For a new type, the nature and source
 * account type come from required page parameters and are passed on as data parameters. The page
 * then picks the form class from the runtime type of the loaded DTO. When the data is
 * EditTransferTypeData, tabs for custom fields, fees and authorization levels are added according
 * to the type. After a new type that requires authorization is saved, the saved message also says
 * that its authorization levels are still missing.
 */
package org.alnovel.client.app.banking.transfertypes;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.EditTransferTypeData;
import org.alnovel.model.banking.transfertypes.GeneratedTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.TransferTypeRpcService;
import org.alnovel.utils.Submodule;

public class TransferTypeDetailsPage extends DetailsPage<TransferTypeDTO, TransferTypeData, TransferTypeDataParams> {

    private TransferTypeRpcService transferTypeService = TransferTypeRpcService.get();
    /**
     * Set only in getDataParamsForNew, so it marks pages opened for creation;
     * showSavedNotification reads it.
     */
    private boolean isNew = false;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(
                BankingSubmodule.TRANSFER_TYPES,
                SystemSubmodule.FIELDS,
                BankingSubmodule.TRANSACTION_FIELDS,
                BankingSubmodule.TRANSFER_FEES,
                BankingSubmodule.RATES,
                BankingSubmodule.AUTHORIZATION_LEVELS,
                UsersSubmodule.REFERENCES);
    }

    @Override
    protected TransferTypeDataParams getDataParamsForNew() {
        TransferTypeNature nature = getParameters().getRequiredEnum("nature", TransferTypeNature.class);
        // The account type is passed as an AccountTypeVO built from the id alone.
        final Long accountTypeId = getParameters().getRequiredLong("accountTypeId");
        isNew = true;

        TransferTypeDataParams params = new TransferTypeDataParams();
        params.setNature(nature);
        params.setFromAccountType(new AccountTypeVO(accountTypeId));
        return params;
    }

    @Override
    protected CRUDRpcService<TransferTypeDTO, TransferTypeData, TransferTypeDataParams> getService() {
        return transferTypeService;
    }

    @Override
    protected void initialize() {
        TransferTypeDTO transferType = getModel();
        TransferTypeForm form;
        // Only generated and payment DTOs have a form; any other subtype throws
        // IllegalStateException, so a new subtype needs its own branch here.
        if (transferType instanceof GeneratedTransferTypeDTO) {
            form = new GeneratedTransferTypeForm(data);
        } else if (transferType instanceof PaymentTransferTypeDTO) {
            form = new PaymentTransferTypeForm(data);
        } else {
            throw new IllegalStateException();
        }
        // Builds the fields before the form is handed to initForm.
        form.initialize();
        initForm(form);

        if (data instanceof EditTransferTypeData) {
            EditTransferTypeData editData = (EditTransferTypeData) data;
            // Custom fields are linked only to PAYMENT transfer types, so the custom fields tab is
            // added only for them.
            if (transferType.getNature() == TransferTypeNature.PAYMENT) {
                addTab(message(BankingKeys.TransactionFields.HEADING_LIST), new CustomFieldsTab(editData));
            }
            addTab(message(BankingKeys.TransferFees.HEADING_LIST), new TransferFeesTab(editData));
            // Based on the value at load time, so turning authorization on in the form adds this
            // tab only after the page is loaded again.
            if (transferType.isRequiresAuthorization()) {
                addTab(message(BankingKeys.AuthorizationLevels.HEADING_LIST), new AuthorizationLevelsTab(editData));
            }
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(BankingKeys.TransferTypes.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(BankingKeys.TransferTypes.HEADING_NEW);
    }

    @Override
    protected void showSavedNotification() {
        // Both flags must hold. The saved text and the missing-levels text are joined by a "<br>"
        // break into a single notification.
        if (isNew && getModel().isRequiresAuthorization()) {
            String saved = message(GeneralKeys.Ui.NOTIFICATION_SAVED);
            Notification.information(saved + "<br>" + message(BankingKeys.TransferTypes.MISSING_AUTHORIZATION_LEVELS_AFTER_SAVE));
        } else {
            super.showSavedNotification();
        }
    }

}
