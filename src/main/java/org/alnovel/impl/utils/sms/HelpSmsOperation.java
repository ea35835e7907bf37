package org.alnovel.impl.utils.sms;

import java.util.List;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QSmsOperationConfiguration;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Operation that returns the help of an operation with a given alias, or of all available operations
 * 
 */
public class HelpSmsOperation extends BaseSmsOperation {

    @Autowired
    private InboundSmsHandler inboundSmsHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    /**
     * No count check: the alias is optional and may span several words.
     */
    @Override
    protected void checkParametersCount(final SmsOperationConfiguration operationConfiguration, final List<String> parameters) throws SmsOperationException {
    }

    @Override
    protected void doExecute(
            final SmsOperationConfiguration operationConfiguration,
            final MobilePhone phone, final InboundSmsData sms, final SmsParameterProcessor processor)
            throws SmsOperationException {

        Channel smsChannel = channelService.getSms();
        ConfigurationAccessor configuration = getRequestDataConfiguration();
        // This cast requires the SMS channel's configuration to be a SmsChannelConfiguration.
        final SmsChannelConfiguration channelConfiguration = (SmsChannelConfiguration) configuration.getChannelConfiguration(smsChannel);

        String alias = null;
        if (processor.hasNext()) {
            // All remaining words, joined by single spaces, form the alias, so multi-word aliases
            // are matched.
            alias = processor.remaining(MessagingKeys.Notifications.SMS_HELP_PARAMETER_OPERATION_ALIAS, " ");
        }
        SmsOperationConfiguration aliasOperationConfiguration = getAliasOperationConfiguration(alias, channelConfiguration);
        String helpText;
        // This branch also covers an alias that matches no enabled operation. It never reaches
        // getHelpComponents for this operation, which would throw.
        if (aliasOperationConfiguration == null || aliasOperationConfiguration.getNature() == SmsOperationConfigurationNature.HELP) {
            //if the alias is null, or the alias refers this current help operation, returns the help for the help operation
            helpText = getHelpForHelpOperation(operationConfiguration);
        } else {
            // returns the help of the operation with the given alias
            helpText = getHelpForOperation(aliasOperationConfiguration, alias);
        }
        sendResponse(phone, helpText);
    }

    /**
     * Always throws, because the help for this operation is built in getHelpForHelpOperation
     * instead.
     */
    @Override
    protected List<String> getHelpComponents(final SmsOperationConfiguration operationConfiguration) {
        throw new UnsupportedOperationException("The help message for the help operation itlself is resolved in the getHelpForHelpOperation(...) method");
    }

    /**
     * Returns the operation configuration for the given alias
     */
    private SmsOperationConfiguration getAliasOperationConfiguration(final String alias, final SmsChannelConfiguration channelConfiguration) {
        if (alias == null) {
            return null;
        }
        QSmsOperationConfiguration op = QSmsOperationConfiguration.smsOperationConfiguration;
        // The alias is lowercased before matching. Only enabled operations of the same channel
        // configuration are searched.
        return rawEntityManagerHandler.from(op)
                .where(op.channelConfiguration().eq(channelConfiguration), op.enabled.isTrue(), op.aliases.contains(alias.toLowerCase())).singleResult(op);
    }

    /**
     * Returns a comma separated String with the longest alias from each available operation for a given channel configuration
     */
    private String getAvailableOperationsResponse(final SmsOperationConfiguration helpOperationConfig, final SmsChannelConfiguration channelConfiguration) {
        QSmsOperationConfiguration op = QSmsOperationConfiguration.smsOperationConfiguration;
        // The help operation itself and disabled operations are excluded from the listing.
        final List<SmsOperationConfiguration> operationConfigurations = rawEntityManagerHandler.from(op).where(op.channelConfiguration().eq(channelConfiguration),
                op.id.ne(helpOperationConfig.getId()), op.enabled.isTrue()).list(op);
        StringBuilder availableAliases = new StringBuilder();
        for (final SmsOperationConfiguration opConfig : operationConfigurations) {
            if (availableAliases.length() > 0) {
                availableAliases.append(", ");
            }
            availableAliases.append(getLongestAlias(opConfig));
        }
        // Returns null rather than an empty string when nothing is listed, so the caller sends the
        // "no available operations" message.
        return availableAliases.length() == 0 ? null : availableAliases.toString();
    }

    /**
     * Returns the String to be sent as the response to this help operation
     */
    private String getHelpForHelpOperation(final SmsOperationConfiguration operationConfiguration) {
        String helpText = operationConfiguration.getHelpMessage();
        if (StringHelper.isNotBlank(helpText)) {
            return helpText;
        } else {
            // no configured help message: list the aliases of the available operations
            String availableOperations = getAvailableOperationsResponse(operationConfiguration, operationConfiguration.getChannelConfiguration());
            if (StringHelper.isBlank(availableOperations)) {
                // the are no available operations to inform. Send error message
                return message(MessagingKeys.Notifications.SMS_HELP_RESPONSE_NOT_AVAILABLE_OPERATIONS);
            } else {
                // returns the message with the help for the alias resulted from getLongestAlias(...) plus the available aliases resulted from getAvailableOperationsResponse(...)
                return message(MessagingKeys.Notifications.SMS_HELP_RESPONSE_OPERATION_SYNTAX, getLongestAlias(operationConfiguration) + " " + availableOperations);
            }
        }
    }

    /**
     * Returns the help text for the given operation
     */
    private String getHelpForOperation(final SmsOperationConfiguration operationConfiguration, final String alias) {
        String helpText = operationConfiguration.getHelpMessage();
        if (StringHelper.isNotBlank(helpText)) {
            return helpText;
        } else {
            // the operation configuration has no help message. Get it from SmsOperation class
            SmsOperation operation = inboundSmsHandler.getSmsOperation(operationConfiguration);
            // The text comes from the operation implementation. A blank result falls back to the
            // "help not available" message.
            helpText = operation.getHelp(operationConfiguration, alias);
            if (StringHelper.isNotBlank(helpText)) {
                return helpText;
            } else {
                return message(MessagingKeys.Notifications.SMS_HELP_RESPONSE_HELP_NOT_AVAILABLE, alias);
            }
        }
    }

    /**
     * The configuration is loaded by the id in the session's request data.
     */
    private ConfigurationAccessor getRequestDataConfiguration() {
        QConfiguration c = QConfiguration.configuration;
        return configurationHandler.getAccessor(rawEntityManagerHandler.from(c).where(
                c.id.eq(getSessionData().getRequestData().getConfigurationId())).singleResult(c));
    }
}
