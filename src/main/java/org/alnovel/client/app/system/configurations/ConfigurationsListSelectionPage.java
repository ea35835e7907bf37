/*
 * Serves as a chooser page shared by several sections that each need a configuration. It loads the
 * configuration list itself, then decides what to do from the count. With none it denies access.
 * With one it jumps straight to the target page. With several it renders a selectable table. The
 * page anchor it was opened with picks the target page and, for SMS texts, switches the navigation
 * parameter to the configuration's enabled SMS channel configuration instead of the configuration
 * itself. All parameter lookups depend on the fetched list being stored first.
 */
package org.alnovel.client.app.system.configurations;

import java.util.List;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.contentmanagement.contentitems.ContentItemsPageAnchor;
import org.alnovel.client.app.contentmanagement.mobilepages.MobilePagesPageAnchor;
import org.alnovel.client.app.contentmanagement.staticcontents.StaticContentsPageAnchor;
import org.alnovel.client.app.contentmanagement.themes.ThemesPageAnchor;
import org.alnovel.client.app.system.images.SystemImagesPageAnchor;
import org.alnovel.client.app.system.smsoperationconfigurations.SmsOperationConfigurationsPageAnchor;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.rpc.system.ConfigurationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * The page used to select a configuration. Then navigate to the
 * specific page of that configuration by using its id as a parameter. If
 * there is only one configuration, navigates directly to its page.
 */
public class ConfigurationsListSelectionPage extends ListPage<ConfigurationDetailedVO> {

    private ConfigurationRpcService configurationService = ConfigurationRpcService.get();
    private ConfigurationsResults results;
    /**
     * Holds the last fetched list; resolveParamValue searches it in SMS mode, so it must be
     * assigned before any parameter is resolved.
     */
    private List<ConfigurationDetailedVO> configurations;

    @Override
    public void onActivate() {
        // Before the list loads and in the single-configuration case no heading is set here, so
        // the breadcrumb only carries text once the multi-configuration heading exists.
        setBreadCrumbDetails(getHeading());
    }

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.CONFIGURATIONS;
    }

    @Override
    protected void initializeComponents() {
        // Loading happens here instead of in onSearch, which is empty, because
        // shouldInitiallyUpdate returns false and no search is ever triggered.
        configurationService.list((List<ConfigurationDetailedVO> result) -> {
            // Assigned before anything else because resolveParamValue reads this field rather than
            // its argument's own data.
            configurations = result;
            if (CollectionHelper.isEmpty(configurations)) {
                // Seeing no configuration at all is treated as lacking access to the target
                // section.
                throw new PermissionDeniedException();
            } else if (configurations.size() == 1) {
                ConfigurationDetailedVO configuration = CollectionHelper.first(configurations);
                String paramName = resolveParamName();
                Object paramValue = resolveParamValue(configuration);
                // In SMS mode the only configuration may have no enabled, defined SMS channel,
                // which yields a null value and this exception rather than a broken token.
                if (paramName == null || paramValue == null) {
                    throw new IllegalStateException();
                }
                // replace keeps this chooser out of browser history, so going back skips it.
                Navigation.replace(Pages.token(getTarget(), paramName, paramValue));
            } else {
                setHeading(message(SystemKeys.Configurations.HEADING_SELECT));
                // The table is hierarchical but without the preview column, so the only action is
                // choosing a row.
                results = new ConfigurationsResults(true, false);
                results.setRecordSelectedListener(new NavigateOnRecordSelected<ConfigurationDetailedVO>() {
                    @Override
                    protected String resolveHistoryToken(final ConfigurationDetailedVO configuration) {
                        PageAnchor<?> target = getTarget();
                        // The breadcrumb is updated to the chosen configuration's name as the
                        // token is computed, before navigation happens.
                        setBreadCrumbDetails(configuration.getName());

                        String paramName = resolveParamName();
                        Object paramValue = resolveParamValue(configuration);
                        if (paramName == null || paramValue == null) {
                            // With no usable SMS channel the listener gets a null token instead of
                            // a page to open.
                            return null;
                        }
                        return Pages.token(target, paramName, paramValue);
                    }
                });

                if (isSmsChannelConfiguration()) {
                    // Configurations without an enabled SMS channel are shown as disabled
                    results.getNameColumn().setStyleNameResolver(value -> {
                        if (resolveParamValue(value) == null) {
                            return "disabled";
                        } else {
                            return null;
                        }
                    });
                }

                // The already fetched list is rendered directly, since no search runs on this
                // page.
                results.render(configurations);
                initResults(results);
            }
        });
    }

    @Override
    protected void initializeHeading() {
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<ConfigurationDetailedVO>> callback) {

    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // Turning off the initial update leaves loading entirely to the callback in
        // initializeComponents.
        return false;
    }

    private PageAnchor<?> getTarget() {
        // Each selection anchor maps to the page that receives the chosen id; LIST, DETAILS and
        // ACTIVE_CONFIGURATION fall to the default and throw, as they never open this page.
        final ConfigurationsPageAnchor anchor = (ConfigurationsPageAnchor) getPageAnchor();
        switch (anchor) {
            case SELECTION_FOR_STATIC_CONTENT:
                return StaticContentsPageAnchor.LIST;
            case SELECTION_FOR_MENU_ENTRIES:
                return ContentItemsPageAnchor.MENU_ENTRIES_LIST;
            case SELECTION_FOR_BANNERS:
                return ContentItemsPageAnchor.BANNERS_LIST;
            case SELECTION_FOR_MOBILE_PAGES:
                return MobilePagesPageAnchor.LIST;
            case SELECTION_FOR_LOGOS:
                return SystemImagesPageAnchor.LOGOS;
            case SELECTION_FOR_SMS_TEXTS:
                return SmsOperationConfigurationsPageAnchor.SMS_TEXTS;
            case SELECTION_FOR_THEME:
                return ThemesPageAnchor.LIST;
            default:
                throw new IllegalStateException();
        }
    }

    private boolean isSmsChannelConfiguration() {
        if (getPageAnchor() == ConfigurationsPageAnchor.SELECTION_FOR_SMS_TEXTS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The name must match the value chosen in resolveParamValue: channelConfigurationId for SMS
     * texts, configurationId for every other selection.
     */
    private String resolveParamName() {
        if (isSmsChannelConfiguration()) {
            return "channelConfigurationId";
        } else {
            return "configurationId";
        }
    }

    private Object resolveParamValue(ConfigurationDetailedVO configuration) {
        if (isSmsChannelConfiguration()) {
            // The match uses equals against the fetched list, and the first channel configuration
            // whose channel has the SMS built-in internal name and is both enabled and defined
            // wins; an SMS channel that is disabled is skipped, giving null if no other qualifies.
            for (ConfigurationDetailedVO current : configurations) {
                if (current.equals(configuration)) {
                    for (ChannelConfigurationVO channelConfiguration : current.getChannelConfigurations()) {
                        if (BuiltInChannel.SMS.getInternalName().equals(channelConfiguration.getChannel().getInternalName())
                                && channelConfiguration.isEnabled() && channelConfiguration.isDefined()) {
                            return channelConfiguration.getId();
                        }
                    }
                }
            }
            return null;
        } else {
            // Outside SMS mode the configuration's own id is the parameter, so this branch never
            // returns null for a record with an id.
            return configuration.getId();
        }
    }

}
