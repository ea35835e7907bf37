/*
 * Declares the feedback and reference notification events, each tagged with a
 * FeedbackAndReferenceNotification type. The methods take one of two shapes. Changes to feedback
 * or references take the entity and the acting user, while transaction reminders take the
 * transaction, the recipient and an expiration date.
 */
package org.alnovel.impl.utils.notifications;

import java.util.Date;

import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.users.GeneralReference;
import org.alnovel.entities.users.TransactionFeedback;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;

/**
 * Handler for feedback / references notifications
 */
public interface FeedbackAndReferenceNotificationsHandler {
    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_CHANGED)
    void feedbackChanged(TransactionFeedback feedback, User by);

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_CREATED)
    void feedbackCreated(TransactionFeedback newTransactionFeedback, User by);

    /**
     * feedbackExpirationReminder, feedbackOptional and feedbackRequired share this exact signature
     * and differ only in their annotation type, so the annotation alone tells them apart.
     */
    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_EXPIRATION_REMINDER)
    void feedbackExpirationReminder(Transaction transaction, User to, Date dateOfExpiration);

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_OPTIONAL)
    void feedbackOptional(Transaction transaction, User to, Date dateOfExpiration);

    /**
     * A reply is passed as a TransactionFeedback, just like new or changed feedback; only the
     * annotation marks it as a reply.
     */
    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_REPLY_CREATED)
    void feedbackReplyCreated(TransactionFeedback replyFeedback, User by);

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.FEEDBACK_REQUIRED)
    void feedbackRequired(Transaction transaction, User to, Date dateOfExpiration);

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.REFERENCE_CHANGED)
    void referenceChanged(GeneralReference reference, User by);

    @FeedbackAndReferenceNotification(FeedbackAndReferenceNotificationType.REFERENCE_CREATED)
    void referenceCreated(GeneralReference reference, User by);

}
