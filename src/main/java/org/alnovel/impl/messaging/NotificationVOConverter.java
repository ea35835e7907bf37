/*
 * Converts notifications into NotificationVO objects whose subject is a translated message and
 * whose message is the notification's HTML text. For user alert and system alert notifications,
 * the alert is looked up by the notification's entity id, and the message key of its type becomes
 * the one argument of the translated subject. Sources that are not notifications fall back to the
 * inherited instantiation.
 */
package org.alnovel.impl.messaging;

import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NotificationVOConverter extends EntityVOConverter<NotificationVO> {

    @Autowired
    private EntityManagerHandler entityManagerHandler;
    @Autowired
    private TranslationHandler translationHandler;

    public NotificationVOConverter() {
        super(NotificationVO.class);
    }

    @Override
    protected NotificationVO instantiate(final Class<NotificationVO> beanType, final Object source, final InvocationContext.ConversionContext context) {
        if (source instanceof Notification) {
            final Notification notification = (Notification) source;
            NotificationVO vo = super.instantiate(beanType, source, context);
            INotificationType type = notification.getType();
            Long entityId = notification.getEntityId();
            MessageKey key = type.getMessageKey();
            UserAlert alert;
            SystemAlert sysAlert;
            // Stays null for every type other than the two alert types, and also when the alert
            // lookup fails.
            Object argument = null;
            // If the alert no longer exists, EntityNotFoundException is swallowed and the subject
            // is still translated, with a null argument.
            try {
                if (type == AdminNotificationType.USER_ALERT) {
                    alert = entityManagerHandler.find(UserAlert.class, entityId);
                    argument = alert.getType().getMessageKey();
                } else if (type == AdminNotificationType.SYSTEM_ALERT) {
                    sysAlert = entityManagerHandler.find(SystemAlert.class, entityId);
                    argument = sysAlert.getType().getMessageKey();
                }
            } catch (final EntityNotFoundException e) {
                // Ignore
            }
            vo.setSubject(translationHandler.message(key, argument));
            vo.setMessage(notification.getHtmlText());
            return vo;
        }
        // Sources that are not Notification instances are built by EntityVOConverter alone,
        // without subject or message being set here.
        return super.instantiate(beanType, source, context);
    }
}
