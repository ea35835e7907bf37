/*
 * Details page for one SMS operation configuration. It works with the SMS operation RPC service,
 * picks the form subclass that matches the nature of the loaded DTO, and sets the breadcrumb text.
 * For a new record, the channel configuration id and the nature come from the page parameters, and
 * the nature also chooses the heading. initialize casts the loaded data to the subtype each form
 * needs, so for each nature the service must return that subtype.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.smsoperationconfigurations.AccountInformationSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.CustomSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.CustomizableSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.PaymentSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.PerformExternalPaymentSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.RegisterSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SendPaymentRequestSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDataParams;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.SmsOperationConfigurationRpcService;
import org.alnovel.utils.Submodule;

public class SmsOperationConfigurationDetailsPage extends DetailsPage<SmsOperationConfigurationDTO, SmsOperationConfigurationData, SmsOperationConfigurationDataParams> {

    /**
     * Obtained once per page instance and handed to the base class through getService.
     */
    private SmsOperationConfigurationRpcService operationConfigurationService = SmsOperationConfigurationRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.SMS_OPERATION_CONFIGURATIONS;
    }

    @Override
    protected SmsOperationConfigurationDataParams getDataParamsForNew() {
        // Builds the request for a blank record from two page parameters: the id of the channel
        // configuration it belongs to and its nature, for example PAYMENT.
        SmsOperationConfigurationDataParams params = new SmsOperationConfigurationDataParams();
        params.setChannelConfigurationId(parameters.getRequiredLong("channelConfigurationId"));
        params.setNature(parameters.getRequiredEnum("nature", SmsOperationConfigurationNature.class));

        return params;
    }

    @Override
    protected CRUDRpcService<SmsOperationConfigurationDTO, SmsOperationConfigurationData, SmsOperationConfigurationDataParams> getService() {
        return operationConfigurationService;
    }

    @Override
    protected void initialize() {
        // Uses the nature of the loaded DTO rather than the page parameters.
        SmsOperationConfigurationDTO dto = data.getDto();
        SmsOperationConfigurationForm form = null;
        SmsOperationConfigurationNature nature = dto.getNature();
        String breadCrumbDetails = null;
        // Natures whose form reads extra options get the data cast to their own data subtype.
        // TEXT, HELP, DENY_PAYMENT_REQUEST, ACCEPT_PAYMENT_REQUEST and REDEEM_VOUCHER take the
        // base type. A data object of the wrong subtype fails here with ClassCastException, and a
        // null nature makes the switch throw NullPointerException.
        switch (nature) {
            case ACCOUNT_INFORMATION:
                form = new AccountInformationSmsOperationConfigurationForm((AccountInformationSmsOperationConfigurationData) data);
                break;
            case PAYMENT:
                form = new PaymentSmsOperationConfigurationForm((PaymentSmsOperationConfigurationData) data);
                break;
            case REGISTER:
                form = new RegisterSmsOperationConfigurationForm((RegisterSmsOperationConfigurationData) data);
                break;
            case CUSTOM:
                form = new CustomSmsOperationConfigurationForm((CustomSmsOperationConfigurationData) data);
                // Only the custom form switches the form container to the plain style.
                setFormContainerStyle(FormContainer.FormContainerStyle.PLAIN);
                break;
            case TEXT:
                form = new TextSmsOperationConfigurationForm(data);
                break;
            case HELP:
                form = new HelpSmsOperationConfigurationForm(data);
                break;
            case SEND_PAYMENT_REQUEST:
                form = new SendPaymentRequestSmsOperationConfigurationForm((SendPaymentRequestSmsOperationConfigurationData) data);
                break;
            case DENY_PAYMENT_REQUEST:
                form = new DenyPaymentRequestSmsOperationConfigurationForm(data);
                break;
            case ACCEPT_PAYMENT_REQUEST:
                form = new AcceptPaymentRequestSmsOperationConfigurationForm(data);
                break;
            case PERFORM_EXTERNAL_PAYMENT:
                form = new PerformExternalPaymentSmsOperationConfigurationForm((PerformExternalPaymentSmsOperationConfigurationData) data);
                break;
            case REDEEM_VOUCHER:
                form = new RedeemVoucherSmsOperationConfigurationForm(data);
                break;
        }
        // Reached when the nature matches no case above, for example an enum constant that has no
        // form here.
        if (form == null) {
            throw new IllegalStateException();
        }

        // Customizable natures show their own name in the breadcrumb; the cast relies on their
        // DTOs being CustomizableSmsOperationConfigurationDTO.
        if (nature.isCustomizable()) {
            breadCrumbDetails = ((CustomizableSmsOperationConfigurationDTO) dto).getName();
        }
        // Falls back to the translated label of the nature when it is not customizable or when its
        // name is null.
        if (breadCrumbDetails == null) {
            breadCrumbDetails = message(nature.getMessageKey());
        }
        setBreadCrumbDetails(breadCrumbDetails);

        // Called last, after the container style and breadcrumb are set.
        initForm(form);
    }

    @Override
    protected String resolveHeadingForNew() {

        // A nature that is not customizable gets the details heading even on a new record; only
        // customizable natures get the new heading.
        SmsOperationConfigurationNature nature = parameters.getRequiredEnum("nature", SmsOperationConfigurationNature.class);
        if (!nature.isCustomizable()) {
            return message(SystemKeys.SmsOperationConfigurations.HEADING_DETAILS);
        }
        return message(SystemKeys.SmsOperationConfigurations.HEADING_NEW);

    }
}
