/*
 * Sends outbound SMS through a configured sender, enforces monthly limits, and records every
 * attempt as a persisted OutboundSms. Each public send variant delegates to doSend with flags for
 * skipping disabled phones, applying the per-recipient limit, and the limit for an unregistered
 * number. Limits use counts of SUCCESS records in the month period containing now: one per
 * outbound configuration, one per user or per unregistered number. doSend advances local copies of
 * those counts as it sends, so a multi-phone send respects them part-way through. When a send
 * lands exactly on a limit, a system alert or a user notification follows the loop.
 */
package org.alnovel.impl.utils.sms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.messaging.QOutboundSms;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.UrgentSituation;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OutboundSmsHandlerImpl extends BaseNetworkedHandlerImpl implements OutboundSmsHandler {

    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private AlertServiceLocal alertService;

    @Override
    public int getCurrentSmsCountForUser(final User user) {
        // The period is the month that includes the current moment, matching the period doSend
        // uses for its own checks.
        final DatePeriod monthPeriod = DatePeriod.periodIncluding(TimeInterval.ONE_MONTH, new Date());
        return getCurrentSmsCountForUser(user, monthPeriod);
    }

    @Override
    public List<OutboundSms> send(final BasicUser user, final String message, final OutboundSmsType smsType) {
        final List<MobilePhone> phones = phoneService.listEnabledPhonesForSmsNotification(user, smsType.isIncludeOperators());
        // The final 0 is the unregistered limit, which doSend ignores when a user is given. Users
        // take their limit from their product instead.
        return doSend(null, user, phones, message, true, true, 0, smsType);
    }

    @Override
    public OutboundSms send(final MobilePhone phone, final String sms, final OutboundSmsType smsType) {
        // Returns the single log for this phone. The list is empty when the phone is skipped, or
        // when SMS is disabled or the message is blank.
        final List<OutboundSms> logs = doSend(null, phone.getUser(), Collections.singletonList(phone), sms, true, true, 0, smsType);
        return CollectionHelper.first(logs);
    }

    @Override
    public OutboundSms sendEvenIfDisabled(final MobilePhone phone, final String sms, final OutboundSmsType smsType) {
        // checkEnabled is false, so the phone's own SMS flag is ignored, but the per-user monthly
        // limit still applies.
        final List<OutboundSms> logs = doSend(null, phone.getUser().getUser(), Collections.singletonList(phone), sms, false, true, 0, smsType);
        return CollectionHelper.first(logs);
    }

    @Override
    public OutboundSms sendToUnregistered(final ConfigurationAccessor system, final String phoneNumber, final String sms, OutboundSmsType smsType) {
        return sendToUnregistered(system, phoneNumber, sms, smsType, system.getOutboundSmsConfiguration().getMaxMessagesToUnregistered());
    }

    @Override
    public OutboundSms sendToUnregistered(final ConfigurationAccessor system, final String phoneNumber, final String sms, OutboundSmsType smsType, final Integer maxMessagesToUnregistered) {
        // With no user, the configuration cannot be derived inside doSend and must be supplied.
        // The number is passed as a plain String.
        final List<OutboundSms> logs = doSend(system, null, Collections.singletonList(phoneNumber), sms, false, true, maxMessagesToUnregistered, smsType);
        return CollectionHelper.first(logs);
    }

    @Override
    public List<OutboundSms> sendUnrestricted(final BasicUser user, final String message, final OutboundSmsType smsType) {
        final List<MobilePhone> phones = phoneService.listEnabledPhonesForSmsNotification(user, smsType.isIncludeOperators());
        // Passes false for the per-user limit, so only the global monthly limit can block these
        // sends. Disabled phones are still skipped.
        return doSend(null, user, phones, message, true, false, 0, smsType);
    }

    /**
     * Send an sms to the phones of a user. If the given user is null, we assume that the phone list is not made of phone entities, but simple strings.
     */
    private List<OutboundSms> doSend(ConfigurationAccessor configuration, @Nullable final BasicUser basicUser, final List<?> phones, String message, final boolean checkEnabled, final boolean checkMaxPerUserSmsPerMonth, final Integer maxMessagesToUnregistered, final OutboundSmsType smsType) {
        // Nothing is sent or logged for an empty phone list or a blank message.
        if (CollectionHelper.isEmpty(phones) || StringHelper.isBlank(message)) {
            return Collections.emptyList();
        }
        if (basicUser == null && CollectionHelper.size(phones) > 1) {
            // The unregistered count below is read for the first number only, so more than one
            // number would share one count.
            throw new IllegalStateException("When not sending to a user, this method can only be used to send to a single phone");
        }

        final User user = basicUser == null ? null : basicUser.getUser();
        if (configuration == null && basicUser != null) {
            // Without an explicit configuration, the user's configuration is used. If neither is
            // available, smsConfiguration is null and the method returns empty below.
            configuration = configurationHandler.getAccessor(basicUser);
        }

        final DatePeriod monthPeriod = DatePeriod.periodIncluding(TimeInterval.ONE_MONTH, new Date());

        final OutboundSmsConfiguration smsConfiguration = configuration == null ? null : configuration.getOutboundSmsConfiguration();
        if (smsConfiguration == null || !smsConfiguration.isEnabled()) {
            return Collections.emptyList();
        }

        // A null or 0 maximum means no global limit, and the global count query is then skipped.
        final int globalMaximum = ObjectHelper.defaultValue(smsConfiguration.getMaxMessagesPerMonth(), 0);
        final Configuration configurationForOutbound = configuration.getConfigurationFor(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION.getName());
        int globalMessagesCount = 0;
        if (globalMaximum > 0) {
            globalMessagesCount = getCurrentSmsCountForConfiguration(configurationForOutbound.getId(), monthPeriod);
        }

        int userMessagesCount = 0;
        Integer maximumUserSmsPerMonth = null;
        if (user != null) {
            // Get the maximum user sms per month
            final ProductsAccessor products = productsHandler.getAccessor(user);
            maximumUserSmsPerMonth = products.product().getMaxSmsPerMonth();
            // A product maximum of 0 means unlimited, so it is turned into null, which disables
            // the per-user check.
            if (maximumUserSmsPerMonth == 0) {
                maximumUserSmsPerMonth = null;
            }

            // The user's OUTBOUND_SMS lock is taken before the count is read, so the count and the
            // sends that follow happen under that lock.
            lockHandler.lock(LockType.OUTBOUND_SMS, user.getId());
            userMessagesCount = getCurrentSmsCountForUser(user, monthPeriod);

            final DirectUserSessionData toSessionData = new DirectUserSessionData(user, getSessionData(), EnumSet.allOf(UrgentSituation.class));
            // Profile field variables are resolved while running as the recipient, with every
            // urgent situation enabled. They are then substituted into the message, and the
            // substituted text is what gets sent and logged.
            final Map<String, String> profileFieldVariables = invokerHandler.runAs(toSessionData, () -> profileFieldHandler.getProfileFieldVariables(user));
            message = StringHelper.replaceVariables(message, profileFieldVariables);
        } else {
            // For an unregistered number, the caller's limit applies. A null limit means no
            // per-number limit.
            maximumUserSmsPerMonth = maxMessagesToUnregistered;
            final String phoneNumber = (String) CollectionHelper.first(phones);
            userMessagesCount = getCurrentSmsCountForUnregistered(phoneNumber, monthPeriod);
        }

        boolean notifyMaximumUserMessagesReached = false;
        boolean notifyGlobalMaximumReached = false;
        final List<OutboundSms> result = new ArrayList<OutboundSms>();
        for (final Object phoneObj : phones) {
            MobilePhone phone = null;
            String phoneNumber = null;
            if (phoneObj instanceof MobilePhone) {
                phone = (MobilePhone) phoneObj;
                phoneNumber = phone.getNormalizedNumber();
                // A phone without a normalized number is skipped without any log record.
                if (StringHelper.isBlank(phoneNumber)) {
                    continue;
                }
                if (checkEnabled && !phone.isEnabledForSms()) {
                    continue;
                }
            } else {
                phoneNumber = phoneObj.toString();
            }

            OutboundSmsStatus status;
            // The global limit is checked first, so when both limits are hit the status is
            // MAX_GLOBAL_MESSAGES_REACHED. For example, with maximum 100 and count 100, nothing is
            // sent, but the attempt is still logged.
            if (globalMaximum > 0 && globalMessagesCount >= globalMaximum) {
                status = OutboundSmsStatus.MAX_GLOBAL_MESSAGES_REACHED;
            } else if (checkMaxPerUserSmsPerMonth && maximumUserSmsPerMonth != null && userMessagesCount >= maximumUserSmsPerMonth) {
                // The status tells an unregistered number's limit apart from a registered user's
                // limit.
                status = user == null ? OutboundSmsStatus.MAX_UNREGISTERED_MESSAGES_REACHED : OutboundSmsStatus.MAX_USER_MESSAGES_REACHED;
            } else {
                // Perform the SMS send and calculate the status
                final SmsSender smsSender = this.getSmsSender(smsConfiguration);
                try {
                    status = smsSender.send(configuration, phone, phoneNumber, message);
                    // Flags the alert only when this send lands exactly on the limit. For example,
                    // with maximum 10 and count 9 this send makes 10, so the alert is raised once
                    // rather than on every later blocked attempt.
                    if (globalMaximum > 0 && globalMessagesCount + 1 == globalMaximum) {
                        notifyGlobalMaximumReached = true;
                    }
                    // This check ignores checkMaxPerUserSmsPerMonth, so an unrestricted send can
                    // still trigger the limit-reached notification.
                    if (maximumUserSmsPerMonth != null && userMessagesCount + 1 == maximumUserSmsPerMonth) {
                        notifyMaximumUserMessagesReached = true;
                    }
                } catch (final Exception e) {
                    // A sender failure becomes UNKNOWN_ERROR for this phone only, and the loop
                    // continues with the remaining phones.
                    getLogger().error("Error sending SMS message", e);
                    status = OutboundSmsStatus.UNKNOWN_ERROR;
                }
            }

            // Log the attempt
            final OutboundSms sms = new OutboundSms();
            // Every attempt, blocked ones included, is persisted with the outbound configuration
            // id. That id is what getCurrentSmsCountForConfiguration counts on.
            sms.setConfigurationId(configurationForOutbound.getId());
            sms.setDate(new Date());
            sms.setUser(basicUser);
            sms.setNetwork(getSessionData().getNetwork());
            sms.setPhoneNumber(phoneNumber);
            sms.setStatus(status);
            sms.setMessage(message);
            sms.setType(smsType);
            persist(sms);

            result.add(sms);

            // Increase counters
            if (status == OutboundSmsStatus.SUCCESS) {
                // Only successes advance the local counts, mirroring the queries, which count
                // SUCCESS records only.
                userMessagesCount++;
                globalMessagesCount++;
            }
        }

        // Check maximum reached messages
        if (notifyGlobalMaximumReached) {
            // The alert is raised after the loop, so a multi-phone send creates at most one alert.
            alertService.create(SystemAlertType.MAX_GLOBAL_SMS_REACHED, globalMaximum, configuration.getConfiguration().getName());
        }
        // Only registered users can be notified. For an unregistered number the flag has no
        // effect.
        if (notifyMaximumUserMessagesReached && user != null) {
            notificationHandler.user(user).personal().maxSmsPerMonthReached(maximumUserSmsPerMonth);
        }

        return result;
    }

    private int getCurrentSmsCountForConfiguration(final Long configurationId, final DatePeriod monthPeriod) {
        final QOutboundSms s = QOutboundSms.outboundSms;
        // Counts successful SMS under this outbound configuration within the period, for the
        // global limit.
        return from(s).where(s.configurationId.eq(configurationId), s.status.eq(OutboundSmsStatus.SUCCESS), s.date.period(monthPeriod)).count();
    }

    private int getCurrentSmsCountForUnregistered(final String phoneNumber, final DatePeriod monthPeriod) {
        final QOutboundSms s = QOutboundSms.outboundSms;
        // Only records without a user are matched, so the same number's sends as a registered
        // user's phone don't count here.
        return from(s).where(s.user().isNull(), s.phoneNumber.eq(phoneNumber), s.status.eq(OutboundSmsStatus.SUCCESS), s.date.period(monthPeriod)).count();
    }

    private int getCurrentSmsCountForUser(final User user, final DatePeriod monthPeriod) {
        final QOutboundSms s = QOutboundSms.outboundSms;
        // SMS of type MAX_USER_MESSAGES_REACHED are left out of the user's monthly count.
        return from(s).where(s.user().eq(user), s.status.eq(OutboundSmsStatus.SUCCESS), s.date.period(monthPeriod), s.type.ne(OutboundSmsType.MAX_USER_MESSAGES_REACHED)).count();
    }

    private SmsSender getSmsSender(final OutboundSmsConfiguration configuration) {
        // A configured script selects the script-based sender; otherwise the gateway sender is
        // used.
        if (configuration.getScript() != null) {
            return beanHandler.getBean(ScriptSmsSender.class);
        } else {
            return beanHandler.getBean(GatewaySmsSender.class);
        }
    }
}
