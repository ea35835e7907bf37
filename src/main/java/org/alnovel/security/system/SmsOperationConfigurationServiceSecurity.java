/*
 * Controls access to SMS operation configurations, each of which hangs off a channel configuration
 * that in turn belongs to a configuration. A text-nature entry is open to anyone who can manage
 * that configuration's content. Every other case falls back to the view or manage rules of the
 * channel configuration security service. The two SMS listing operations first resolve the channel
 * configuration through a raw lookup and reject global ones or ones outside the session network
 * before delegating to the local service.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.SmsOperationConfigurationServiceLocal;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDataParams;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;
import org.alnovel.model.system.smsoperationconfigurations.SmsTextsListData;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.SmsOperationConfigurationService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation of {@link SmsOperationConfigurationService}
 * 
 */
@Security
public class SmsOperationConfigurationServiceSecurity extends CRUDServiceSecurity<SmsOperationConfigurationDTO, SmsOperationConfiguration, SmsOperationConfigurationData, SmsOperationConfigurationDataParams>
        implements SmsOperationConfigurationService {
    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;
    @Autowired
    private ChannelConfigurationServiceSecurity channelConfigurationServiceSecurity;
    @Autowired
    private SmsOperationConfigurationServiceLocal smsOperationConfigurationService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    public SmsOperationConfigurationServiceSecurity() {
        super(SmsOperationConfiguration.class);
    }

    @Override
    public boolean doHasViewAccess(final SmsOperationConfiguration entity) {
        // Content managers see text entries without needing channel configuration view access.
        if (hasManageContent(entity)) {
            return true;
        }
        if (!channelConfigurationServiceSecurity.doHasViewAccess(entity.getChannelConfiguration())) {
            return false;
        }
        return true;
    }

    public SmsTextsListData getSmsTextsListData(final Long smsChannelConfigurationId) throws FrameworkException {
        final ChannelConfiguration channelConfiguration = checkConfigurationViewAccessForSms(smsChannelConfigurationId);
        final SmsTextsListData data = smsOperationConfigurationService.getSmsTextsListData(smsChannelConfigurationId);
        // Editability of the list follows whether the caller can manage content of the owning
        // configuration, not whether they have channel manage access.
        data.setEditable(configurationServiceSecurity.hasManageContent(channelConfiguration.getConfiguration()));
        return data;
    }

    public boolean hasManageContent(final SmsOperationConfiguration smsTextConfiguration) {
        // Only text-nature entries count as content. Any other nature returns false here, so
        // callers fall through to the channel configuration rules.
        if (smsTextConfiguration.getNature() != SmsOperationConfigurationNature.TEXT) {
            return false;
        }
        return configurationServiceSecurity.hasManageContent(smsTextConfiguration.getChannelConfiguration().getConfiguration());
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final SmsOperationConfiguration entity) {
        if (hasManageContent(entity)) {
            return true;
        }
        // Mirrors doHasViewAccess, but asks the channel configuration service with the given
        // session data.
        if (!channelConfigurationServiceSecurity.isAccessible(sessionData, entity.getChannelConfiguration())) {
            return false;
        }
        return true;
    }

    public List<SmsOperationConfigurationVO> listSmsTexts(final Long smsChannelConfigurationId) throws FrameworkException {
        checkConfigurationViewAccessForSms(smsChannelConfigurationId);
        return smsOperationConfigurationService.listSmsTexts(smsChannelConfigurationId);
    }

    @Override
    protected void checkCreateNew(final SmsOperationConfigurationDataParams params) {
        // The channel configuration is looked up from the id in the params before any decision,
        // because both branches need it.
        final SmsChannelConfiguration channelConfiguration = find(SmsChannelConfiguration.class, params.getChannelConfigurationId());
        final SmsOperationConfigurationNature nature = params.getNature();
        // For example, a new TEXT entry by a content manager returns here with no further check. A
        // new entry of any other nature, or one made by someone without content rights, must pass
        // the channel configuration manage check.
        if (nature == SmsOperationConfigurationNature.TEXT && configurationServiceSecurity.hasManageContent(channelConfiguration.getConfiguration())) {
            return;
        }
        channelConfigurationServiceSecurity.checkManageAccess(channelConfiguration);
    }

    @Override
    protected void customizeData(final SmsOperationConfigurationData data) {
        if (data.isEditable()) {
            // The channel configuration is reloaded by the DTO's channel configuration id so its
            // defined flag can be read.
            final ChannelConfiguration channelConfiguration = find(ChannelConfiguration.class, data.getDto().getChannelConfiguration().getId());
            if (!channelConfiguration.isDefined()) {
                // If it is not defined, editing is not allowed
                data.setEditable(false);
            }
        }
    }

    @Override
    protected boolean doHasManageAccess(final SmsOperationConfiguration entity) {
        // Uses the same text-entry shortcut as viewing; otherwise manage rights come from the
        // channel configuration.
        if (hasManageContent(entity)) {
            return true;
        }
        return channelConfigurationServiceSecurity.doHasManageAccess(entity.getChannelConfiguration());
    }

    @Override
    protected SmsOperationConfigurationServiceLocal getImplementation() {
        return smsOperationConfigurationService;
    }

    private ChannelConfiguration checkConfigurationViewAccessForSms(final Long smsChannelConfigurationId) {
        // The raw entity manager lookup comes before the network and view checks, so the checks
        // below decide access themselves.
        final ChannelConfiguration channelConfiguration = rawEntityManagerHandler.find(ChannelConfiguration.class, smsChannelConfigurationId);
        // A global channel configuration is rejected with a validation error saying the SMS
        // channel configuration is not defined.
        if (channelConfiguration.isGlobal()) {
            throw new ValidationException(message(GeneralKeys.Errors.SMS_CHANNEL_CONFIGURATION_NOT_DEFINED));
        }
        // A configuration from another network is reported as not found, so its existence is not
        // revealed to this session.
        if (!channelConfiguration.getNetwork().equals(getSessionData().getNetwork())) {
            throw new EntityNotFoundException(ChannelConfiguration.class, smsChannelConfigurationId);
        }
        channelConfigurationServiceSecurity.checkViewAccess(channelConfiguration);
        return channelConfiguration;
    }
}
