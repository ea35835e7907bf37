/*
 * Shows and edits one voucher type, supplying the details-page framework with the voucher type
 * service, the headings and the form. For a new voucher type, the configuration it belongs to
 * comes from the page's "configurationId" parameter, which the list page's add action passes when
 * it navigates here. The form is built from the loaded data in initialize, and image removal goes
 * through a separate image service after the user confirms it.
 */
package org.alnovel.client.app.banking.vouchertypes;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDTO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.VoucherTypeImageRpcService;
import org.alnovel.rpc.banking.VoucherTypeRpcService;
import org.alnovel.utils.Submodule;

public class VoucherTypeDetailsPage extends DetailsPage<VoucherTypeDTO, VoucherTypeData, ConfigurationVO> {

    /**
     * Loads and saves the voucher type; the image service below handles only removing the stored
     * image.
     */
    private VoucherTypeRpcService voucherTypeService = VoucherTypeRpcService.get();
    private VoucherTypeImageRpcService voucherTypeImageService = VoucherTypeImageRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Combines the voucher type and voucher submodules, so messages from both are available on
        // this page.
        return Submodules.aggregate(BankingSubmodule.VOUCHER_TYPES, BankingSubmodule.VOUCHERS);
    }

    @Override
    protected ConfigurationVO getDataParamsForNew() {
        // getRequiredLong makes the parameter mandatory, so a new-record page has to be opened
        // with "configurationId", as the list page's navigation does.
        return new ConfigurationVO(parameters.getRequiredLong("configurationId"));
    }

    @Override
    protected CRUDRpcService<VoucherTypeDTO, VoucherTypeData, ConfigurationVO> getService() {
        return voucherTypeService;
    }

    @Override
    protected void initialize() {
        final VoucherTypeForm form = new VoucherTypeForm(data);
        // The handler has an effect only if the form created an image field, which it does only
        // for voucher types that are already stored.
        form.setRemoveImageHandler((VoucherTypeImageVO image) -> {
            final Long imageId = EntityVO.getId(image);
            // An image without an id has nothing stored on the server, so no confirmation or call
            // is made for it.
            if (imageId != null) {
                Notification.confirm(message(GeneralKeys.Ui.REMOVE_CONFIRMATION), new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        // The image is cleared on the page data only in the success callback, so
                        // the page still shows it if the removal fails.
                        voucherTypeImageService.remove(imageId, unused -> data.setImage(null));
                    }
                });
            }
        });
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(BankingKeys.VoucherTypes.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(BankingKeys.VoucherTypes.HEADING_NEW);
    }
}
