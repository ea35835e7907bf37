/*
 * Shows the details of one configuration as an edit form and, once the configuration is saved,
 * adds a channels tab built from the same data. The form is created lazily. It is built during
 * initialize when the page opens on no tab or on "default", and otherwise when the default tab is
 * first selected. initializeFormIfNeeded builds it at most once. A new configuration starts from a
 * VO holding the parent id from the page parameters, and loading and saving go through the
 * configuration RPC service.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.app.system.channelconfigurations.ChannelsTab;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.ConfigurationRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class ConfigurationDetailsPage extends DetailsPage<ConfigurationDTO, ConfigurationData, ConfigurationVO> {
    public static final String CHANNELS_TAB_ID = "channels";
    /**
     * Static so callers can get the translation set without an instance; requiredTranslation
     * returns the same aggregate.
     */
    public static Submodule getRequiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.CONFIGURATIONS, SystemSubmodule.LANGUAGES,
                UsersSubmodule.PRODUCTS, UsersSubmodule.USERS, UsersSubmodule.ADDRESSES,
                SystemSubmodule.CHANNEL_CONFIGURATIONS, SystemSubmodule.SMS_OPERATION_CONFIGURATIONS,
                BankingSubmodule.TRANSFERS, BankingSubmodule.ACCOUNTS, BankingSubmodule.RATES);
    }

    private ConfigurationRpcService configurationService = ConfigurationRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return getRequiredTranslation();
    }

    @Override
    protected ConfigurationVO getDataParamsForNew() {
        // The new configuration is attached to the parent whose id comes from the "parentId" page
        // parameter.
        return new ConfigurationVO(parameters.getRequiredLong("parentId"));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected CRUDRpcService<ConfigurationDTO, ConfigurationData, ConfigurationVO> getService() {
        // Cast through the raw type to match the generic CRUD signature, hence the suppressed
        // unchecked warning.
        return (CRUDRpcService) configurationService;
    }

    @Override
    protected void initialize() {
        String initialTabId = getInternalState();
        // When the page opens directly on another tab, the form is skipped here and
        // onDefaultTabSelected builds it later.
        if (StringHelper.isBlank(initialTabId) || initialTabId.equals("default")) {
            initializeFormIfNeeded();
        }

        ConfigurationDTO dto = getModel();
        // The channels tab is added only for persistent configurations, so a new one gets just the
        // form.
        if (dto.isPersistent()) {
            addTab(message(SystemKeys.Configurations.TAB_CHANNELS), new ChannelsTab(data));
        }
    }

    @Override
    protected void onDefaultTabSelected() {
        initializeFormIfNeeded();
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Configurations.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Configurations.HEADING_NEW);
    }

    private void initializeFormIfNeeded() {
        if (getForm() == null) {
            initForm(new ConfigurationForm(data));
        }
    }

}
