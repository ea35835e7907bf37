/*
 * Forwards calls to the service named "smsOperationConfigurationService". Inherited CRUD uses
 * SmsOperationConfigurationDataParams as its third type argument. Two extra calls both take an SMS
 * channel configuration id: one returns a SmsTextsListData object, the other a List of
 * SmsOperationConfigurationVO. get() lazily creates the shared instance.
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDataParams;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;
import org.alnovel.model.system.smsoperationconfigurations.SmsTextsListData;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the sms operation configuration service from the browser client
 */
public class SmsOperationConfigurationRpcService extends CRUDRpcService<SmsOperationConfigurationDTO, SmsOperationConfigurationData, SmsOperationConfigurationDataParams> {

    /**
     * Created once by get() and reused.
     */
    private static SmsOperationConfigurationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static SmsOperationConfigurationRpcService get() {
        if (instance == null) {
            instance = new SmsOperationConfigurationRpcService("smsOperationConfigurationService");
        }
        return instance;
    }

    /**
     * Protected so a subclass can pass its own service name.
     */
    protected SmsOperationConfigurationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the sms texts list data
     */
    public AlnovelRequest getSmsTextsListData(final Long smsChannelConfigurationId, final RpcCallback<? super SmsTextsListData> callback) {
        // Sends the channel configuration id and expects a single SmsTextsListData rather than a
        // list.
        return invoke("getSmsTextsListData", SmsTextsListData.class, null, callback, smsChannelConfigurationId);
    }

    /**
     * Lists the sms texts
     */
    public AlnovelRequest listSmsTexts(final Long smsChannelConfigurationId, final RpcCallback<? super List<SmsOperationConfigurationVO>> callback) {
        // Takes the same id argument as getSmsTextsListData, but the result is a List with
        // SmsOperationConfigurationVO items.
        return invoke("listSmsTexts", List.class, SmsOperationConfigurationVO.class, callback, smsChannelConfigurationId);
    }
}
