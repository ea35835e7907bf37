/*
 * Lists the SMS texts of one channel configuration, whose id comes from the required
 * "channelConfigurationId" page parameter. The page first fetches SmsTextsListData. Only when that
 * arrives does initialize() build the results, adding the add-new action and remove support when
 * the data is editable. The first rows are drawn from the fetched data rather than from an initial
 * search. Later searches call listSmsTexts for the same channel configuration id.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.system.configurations.ConfigurationSmsTextsResults;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;
import org.alnovel.model.system.smsoperationconfigurations.SmsTextsListData;
import org.alnovel.utils.Submodule;

public class SmsTextsListPage extends ListPage<SmsOperationConfigurationVO> {

    private org.alnovel.rpc.system.SmsOperationConfigurationRpcService smsOperationConfigurationService = org.alnovel.rpc.system.SmsOperationConfigurationRpcService.get();

    private Long channelConfigurationId;

    private SmsTextsListData data;

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.SMS_OPERATION_CONFIGURATIONS;
    }

    @Override
    protected void initializeComponents() {
        // Kept in a field because onSearch and the add-new action both reuse this id after setup.
        channelConfigurationId = parameters.getRequiredLong("channelConfigurationId");
        // initialize() is called only from this callback, so data is already assigned whenever
        // initialize() reads it.
        smsOperationConfigurationService.getSmsTextsListData(channelConfigurationId, result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.SmsOperationConfigurations.HEADING_SMS_TEXTS));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<SmsOperationConfigurationVO>> callback) {
        smsOperationConfigurationService.listSmsTexts(channelConfigurationId, asListCallback(callback));
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // Initialize the results using the data, rather than calling the server
        return false;
    }

    /**
     * Rendering uses ConfigurationSmsTextsResults from the configurations package, not
     * SmsTextsResults.
     */
    private void initialize() {
        ConfigurationSmsTextsResults results = new ConfigurationSmsTextsResults();
        if (data.isEditable()) {
            addAction(message(GeneralKeys.Ui.ADD_NEW), () -> {
                Parameters params = new Parameters();
                // The details page gets the owning channel configuration and the TEXT nature but
                // no "id". SMS_TEXT_DETAILS is instantiated as the same details page as DETAILS.
                params.setLong("channelConfigurationId", channelConfigurationId);
                params.setEnum("nature", SmsOperationConfigurationNature.TEXT);
                Navigation.push(SmsOperationConfigurationsPageAnchor.SMS_TEXT_DETAILS, params);
            });

            results.initializeRemove(smsOperationConfigurationService, afterRemoveCallback);
        }
        // Rows come from the already fetched data, which matches shouldInitiallyUpdate returning
        // false. initResults runs last, after the action and remove setup.
        results.render(data.getSmsTexts());
        initResults(results);
    }
}
