/*
 * Supplies a MailContent on demand, from a lambda or from the nested builder. The builder stores
 * subject and body keys with their arguments and resolves them through a MessageProducer only when
 * mailContent is called.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MessageProducer;

@FunctionalInterface
public interface MailContentProducer {

    public static class MailContentBuilder implements MailContentProducer {
        private MessageProducer messageProducer;
        private MessageKey subjectKey;
        private Object[] subjectArgs;
        private MessageKey bodyKey;
        private Object[] bodyArgs;

        private MailContentBuilder(MessageProducer messageProducer) {
            this.messageProducer = messageProducer;
        }

        public MailContentBuilder body(final MessageKey bodyKey, final Object... bodyArgs) {
            this.bodyKey = bodyKey;
            this.bodyArgs = bodyArgs;
            return this;
        }

        /**
         * Resolves both messages on every call, the subject as PLAIN and the body as HTML. For
         * example, subject(k1, "a").body(k2, 3) gives a subject from k1 with "a" and a body from
         * k2 with 3.
         */
        @Override
        public MailContent mailContent() {
            String subject = messageProducer.message(MessageFormat.PLAIN, this.subjectKey, this.subjectArgs);
            String body = messageProducer.message(MessageFormat.HTML, this.bodyKey, this.bodyArgs);
            return new MailContent(subject, body);
        }

        public MailContentBuilder subject(final MessageKey subjectKey, final Object... subjectArgs) {
            this.subjectKey = subjectKey;
            this.subjectArgs = subjectArgs;
            return this;
        }
    }

    static MailContentBuilder builder(final MessageProducer messageProducer) {
        return new MailContentBuilder(messageProducer);
    }

    MailContent mailContent();
}
