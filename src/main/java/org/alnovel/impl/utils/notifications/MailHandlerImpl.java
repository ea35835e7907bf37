/*
 * Turns mail requests into PendingMail records and delivers them over SMTP. Each send overload
 * builds a record through createPendingMail and validatePendingMail, persists it and wakes
 * MailProcessingPollingTask so delivery happens later. The sendNow overloads skip persistence:
 * they deliver at once through doSend and then pause through sleep. Delivery uses a JavaMailSender
 * that is built from the SMTP settings of the mail's configuration. That sender is kept in the
 * shared local cache under the owning configuration's id, and it is rebuilt whenever that
 * configuration's version changes.
 */
package org.alnovel.impl.utils.notifications;

import com.google.common.cache.Cache;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.EnumSet;
import java.util.Map;
import java.util.Properties;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.messaging.MailContext;
import org.alnovel.entities.messaging.PendingMail;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.SmtpConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.UrgentSituation;
import org.alnovel.impl.messaging.MailProcessingPollingTask;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.model.ValidationException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.SmtpSecurity;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

@Component
public class MailHandlerImpl extends BaseNetworkedHandlerImpl implements MailHandlerImplementor {

    /**
     * Timeout in milliseconds, as JavaMail reads these properties. Here 15000 ms is 15 seconds,
     * applied to connecting, reading and writing alike.
     */
    private static final String TIMEOUT = "15000";

    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private PollingTaskHandler pollingHandler;
    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private CacheHandler cacheHandler;

    /**
     * Cache key that wraps the id of the configuration that holds the SMTP settings. Equality and
     * hash depend on the id only, so a key for configuration 7 matches any other key for 7. The
     * getClass check keeps it from matching other key types in the shared local cache.
     */
    private static class MailSenderCacheKey implements Serializable {
        private static final long serialVersionUID = 1L;
        private long id;

        public MailSenderCacheKey(long id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            MailSenderCacheKey other = (MailSenderCacheKey) obj;
            if (id == other.id) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }
    }

    /**
     * Pairs a built sender with the configuration version it was built from. getMailSender reuses
     * the sender only while that version still matches.
     */
    private static class MailSenderCacheValue {
        private Integer version;
        private JavaMailSender mailSender;

        public MailSenderCacheValue(Integer version, JavaMailSender mailSender) {
            super();
            this.version = version;
            this.mailSender = mailSender;
        }
    }

    /**
     * Builds an address whose personal name is encoded as UTF-8. Null is returned only if the
     * UTF-8 encoding is rejected, and every Java platform must support UTF-8.
     */
    private static InternetAddress addressOf(final String email, final String name) {
        try {
            return new InternetAddress(email, name, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
        }
        return null;
    }

    @Override
    public JavaMailSender getMailSender() {
        return getMailSender(getConfiguration());
    }

    /**
     * Resolves the accessor for the given configuration and delegates to the cached lookup. The
     * result is null when no configuration in the chain holds SMTP settings.
     */
    @Override
    public JavaMailSender getMailSender(final Configuration configuration) {
        final ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);
        return getMailSender(accessor);
    }

    /**
     * The sender name and address are both taken from the recipient's configuration accessor. The
     * from user and the context play no part in the result, and the Pair is ordered as name first,
     * address second.
     */
    @Override
    public Pair<String, String> resolveFromNameAndAddress(final BasicUser from, final BasicUser to, final MailContext context) {
        final ConfigurationAccessor accessor = configurationHandler.getAccessor(to);
        final String emailAddress = accessor.getSmtpConfiguration().getFromAddress();
        final String emailName = accessor.getEmailName();
        return new Pair<String, String>(emailName, emailAddress);
    }

    @Override
    public void send(final BasicUser from, final BasicUser to, final MailContentProducer producer) {
        send(from, to, null, producer);
    }

    @Override
    public void send(final BasicUser from, final BasicUser to, final MailContext context, final MailContentProducer producer) {
        final PendingMail mail = createPendingMail(from, to, context, producer);
        persist(mail);
        pollingHandler.scheduleAwake(MailProcessingPollingTask.class);
    }

    /**
     * Fills a null sender name or address from the current configuration, not from any user. The
     * mail gets no reply-to and takes the network of the current session.
     */
    @Override
    public void send(String fromName, String fromEmail, final String toName, final String toEmail, final String subject, final String body) {
        final ConfigurationAccessor configuration = getConfiguration();
        if (fromName == null) {
            fromName = configuration.getEmailName();
        }
        if (fromEmail == null) {
            fromEmail = configuration.getSmtpConfiguration().getFromAddress();
        }
        final PendingMail mail = createPendingMail(fromName, fromEmail, toName, toEmail, null, null, subject, body, configuration.getConfiguration(), getSessionData().getNetwork());
        persist(mail);
        pollingHandler.scheduleAwake(MailProcessingPollingTask.class);
    }

    /**
     * Builds the mail with no context, so the recipient's regular address is used and no reply-to
     * is set. It is then delivered right away without being persisted.
     */
    @Override
    public void sendNow(final BasicUser from, final BasicUser to, final MailContentProducer producer) {
        final PendingMail mail = createPendingMail(from, to, producer);
        sendNow(mail);
    }

    @Override
    public void sendNow(final PendingMail mail) {
        doSend(mail);
        sleep();
    }

    /**
     * A null sender means neither the mail's configuration nor any configuration above it holds
     * SMTP settings. Every failure is reported to the caller as the same ERROR_SENDING validation
     * error.
     */
    protected void doSend(final PendingMail mail) {
        final JavaMailSender mailSender = getMailSender(mail.getConfiguration());
        if (mailSender == null) {
            getLogger().error("SMTP is not set on the mail configuration, nor it's parent configurations (if any). E-mail will not be sent.");
            throw new ValidationException(message(GeneralKeys.Emails.ERROR_SENDING));
        }
        final MimeMessage message = mailSender.createMimeMessage();
        final MimeMessageHelper helper = new MimeMessageHelper(message);

        final String subject = mail.getSubject();
        final String body = mail.getBody();

        try {
            final InternetAddress fromAddress = addressOf(mail.getFromEmail(), mail.getFromName());
            // When a reply-to exists, the From and Reply-To headers both show the reply-to person,
            // and the configured sender goes into the Sender header. For example, a forwarded
            // internal message appears to come from the original user, while the system address
            // stays visible as the sender.
            if (StringHelper.isNotBlank(mail.getReplyToEmail())) {
                final InternetAddress replyAddress = addressOf(mail.getReplyToEmail(), mail.getReplyToName());
                helper.setFrom(replyAddress);
                message.addHeader("Sender", fromAddress.toString());
                helper.setReplyTo(replyAddress);
            } else {
                helper.setFrom(fromAddress);
                helper.setReplyTo(fromAddress);
            }

            helper.setTo(addressOf(mail.getToEmail(), mail.getToName()));
            helper.setSubject(subject);
            // The second argument marks the body as HTML rather than plain text.
            helper.setText(body, true);
            mailSender.send(message);
        } catch (final Exception e) {
            final StringBuilder sb = new StringBuilder(message(GeneralKeys.Emails.ERROR_SENDING));
            sb.append(" from.email ").append(mail.getFromEmail());
            sb.append(" to.email ").append(mail.getToEmail());
            sb.append(" with the given subject: \"").append(subject).append("\"");
            getLogger().warn(sb.toString(), e);
            // Only a generic message is exposed to the caller
            throw new ValidationException(message(GeneralKeys.Emails.ERROR_SENDING));
        }
    }

    private PendingMail createPendingMail(final BasicUser from, final BasicUser to, final MailContentProducer producer) {
        return createPendingMail(from, to, null, producer);
    }

    /**
     * Reply-to is set only for FORWARD_INTERNAL_MESSAGE with a non-null sender. Content is
     * produced while running as the recipient with every UrgentSituation flag enabled, so the
     * producer and the profile variables are evaluated in the recipient's session. The recipient
     * must be non-null here, because its name, network and address are read unconditionally.
     */
    private PendingMail createPendingMail(final BasicUser from, final BasicUser to, final MailContext context, final MailContentProducer producer) {
        final Pair<String, String> fromNameAndAddress = resolveFromNameAndAddress(from, to, context);
        final String fromName = fromNameAndAddress.getFirst();
        final String fromEmail = fromNameAndAddress.getSecond();

        String replyToName;
        String replyToEmail;
        if (context == MailContext.FORWARD_INTERNAL_MESSAGE && from != null) {
            replyToName = from.getName();
            replyToEmail = from.getEmail();
        } else {
            replyToName = null;
            replyToEmail = null;
        }

        final DirectUserSessionData toSessionData = new DirectUserSessionData(to, getSessionData(), EnumSet.allOf(UrgentSituation.class));
        return invokerHandler.runAs(toSessionData, () -> {

            final Map<String, String> profileFieldVariables = profileFieldHandler.getProfileFieldVariables(to);

            final MailContent mailContent = producer.mailContent();
            // Placeholders in the subject and body are replaced with the recipient's profile field
            // values, after the producer has created the content.
            final String subject = StringHelper.replaceVariables(mailContent.getSubject(), profileFieldVariables);
            final String body = StringHelper.replaceVariables(mailContent.getBody(), profileFieldVariables);

            final String toName = to.getName();
            final Network network = to.getNetwork();
            final String toEmail = resolveToAddress(to, context);
            final Configuration configuration = resolveConfiguration(from, to);

            return createPendingMail(fromName, fromEmail, toName, toEmail, replyToName, replyToEmail, subject, body, configuration, network);
        });
    }

    /**
     * Final assembly for every path. Validation runs before the mail is returned, so an invalid
     * mail throws before it can be persisted or sent.
     */
    private PendingMail createPendingMail(final String fromName, final String fromEmail, final String toName, final String toEmail, String replyToName, String replyToEmail, final String subject, final String body, final Configuration configuration, final Network network) {
        final PendingMail mail = new PendingMail();
        mail.setFromName(fromName);
        mail.setFromEmail(fromEmail);
        mail.setToName(toName);
        mail.setToEmail(toEmail);
        mail.setReplyToName(replyToName);
        mail.setReplyToEmail(replyToEmail);
        mail.setSubject(subject);
        mail.setBody(body);
        mail.setConfiguration(configuration);
        mail.setNetwork(network);
        validatePendingMail(mail);
        return mail;
    }

    /**
     * Fails with ERROR_SENDING when the host is blank. SMTP authentication is switched on only
     * when a user is set. STARTTLS and SSL each turn on their own JavaMail property, and any other
     * security value leaves both off, so the connection is plain.
     */
    private JavaMailSenderImpl doCreateMailSender(final ConfigurationAccessor configuration) {
        final SmtpConfiguration smtpConfiguration = configuration.getSmtpConfiguration();

        String smtpHost = smtpConfiguration.getHost();
        if (StringHelper.isBlank(smtpHost)) {
            getLogger().error(new StringBuilder("SMTP is not set on configuration '").append(configuration.getName()).append("', nor it's parent configurations (if any). E-mail will not be sent.").toString());
            throw new ValidationException(message(GeneralKeys.Emails.ERROR_SENDING));
        }

        final JavaMailSenderImpl impl = new JavaMailSenderImpl();
        String smtpUser = smtpConfiguration.getUser();
        impl.setHost(smtpHost);
        impl.setPort(smtpConfiguration.getPort());
        impl.setDefaultEncoding("UTF-8");

        final Properties properties = new Properties();
        properties.setProperty("mail.smtp.connectiontimeout", TIMEOUT);
        properties.setProperty("mail.smtp.timeout", TIMEOUT);
        properties.setProperty("mail.smtp.writetimeout", TIMEOUT);

        if (StringHelper.isNotBlank(smtpUser)) {
            properties.setProperty("mail.smtp.auth", "true");
            impl.setUsername(smtpUser);
            impl.setPassword(smtpConfiguration.getPassword());
        }

        final SmtpSecurity security = smtpConfiguration.getSecurity();
        if (security == SmtpSecurity.STARTTLS) {
            properties.setProperty("mail.smtp.starttls.enable", "true");
        } else if (security == SmtpSecurity.SSL) {
            properties.setProperty("mail.smtp.ssl.enable", "true");
        }

        impl.setJavaMailProperties(properties);
        return impl;
    }

    /**
     * Finds the configuration that actually holds the SMTP settings, which may be a parent, and
     * caches by its id. For example, if id 7 is cached at version 3 and the settings are later
     * saved as version 4, the versions differ, so the entry is dropped and a new sender is stored
     * with version 4. Two null versions count as equal.
     */
    private JavaMailSender getMailSender(final ConfigurationAccessor configuration) {
        final Configuration config = configuration.getConfigurationFor(ConfigurationDTO.SMTP_CONFIGURATION.getName());
        if (config == null) {
            return null;
        }

        final Cache<Object, Object> localCache = cacheHandler.getLocalCache();
        final MailSenderCacheKey key = new MailSenderCacheKey(config.getId());

        final MailSenderCacheValue currentValue = (MailSenderCacheValue) localCache.getIfPresent(key);
        if (currentValue != null) {
            if (ObjectHelper.equalsOrBothNull(config.getVersion(), currentValue.version)) {
                return currentValue.mailSender;
            } else {
                localCache.invalidate(key);
            }
        }
        final JavaMailSenderImpl mailSender = doCreateMailSender(configuration);
        localCache.put(key, new MailSenderCacheValue(config.getVersion(), mailSender));
        return mailSender;
    }

    private Configuration resolveConfiguration(final BasicUser from, final BasicUser to) {
        // Use the configuration of the receiver, if any, otherwise of the sender, otherwise the default one
        ConfigurationAccessor configuration;
        if (to != null) {
            configuration = configurationHandler.getAccessor(to);
        } else if (from != null) {
            configuration = configurationHandler.getAccessor(from);
        } else {
            configuration = configurationHandler.getDefaultAccessor();
        }
        return configuration.getConfiguration();
    }

    /**
     * For NEW_EMAIL_VALIDATION the mail goes to the user's new address instead of the current one.
     */
    private String resolveToAddress(final BasicUser to, final MailContext context) {
        if (context == MailContext.NEW_EMAIL_VALIDATION) {
            return to.getNewEmail();
        } else {
            return to.getEmail();
        }
    }

    /**
     * The pause length in seconds comes from the application properties. Zero or a negative value
     * skips the pause, and 2 gives a 2000 ms sleep. An interrupt ends the sleep early and is
     * swallowed.
     */
    private void sleep() {
        int seconds = alnovelProperties.getMailSleepSeconds();
        if (seconds > 0) {
            try {
                Thread.sleep(seconds * 1000);
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

    /**
     * The recipient address is checked first, and the subject is checked only when the address is
     * present. A blank address or a null subject fails, while an empty subject passes. Both
     * failures throw the same MISSING_EMAIL error after logging which check failed.
     */
    private void validatePendingMail(final PendingMail mail) {
        boolean errorDetected = false;

        if (StringUtils.isBlank(mail.getToEmail())) {
            getLogger().error("E-mail will not be sent: missing email address.");
            errorDetected = true;
        } else if (mail.getSubject() == null) {
            getLogger().error(new StringBuilder("E-mail will not be sent: missing 'Subject'. To: ").append(mail.getToEmail()).toString());
            errorDetected = true;
        }

        if (errorDetected) {
            throw new ValidationException(message(GeneralKeys.Emails.MISSING_EMAIL));
        }
    }

}
