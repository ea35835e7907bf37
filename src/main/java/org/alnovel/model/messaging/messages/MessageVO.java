/*
 * Summarizes one message as an EntityVO: category, date, removal date, subject and the read and
 * replied flags. DetailedMessageVO and IncomingMessageVO extend it, and MessageData keeps replies
 * as MessageVO.
 */
package org.alnovel.model.messaging.messages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for a message.
 */
public class MessageVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<MessageCategoryVO, MessageVO> CATEGORY = new BasicProperty<MessageCategoryVO, MessageVO>("category", MessageCategoryVO.class,
            MessageVO.class);
    public static final BasicProperty<DateTime, MessageVO> DATE = new BasicProperty<DateTime, MessageVO>("date", DateTime.class, MessageVO.class);
    /**
     * READ and REPLIED are the only descriptors here given the extra false argument.
     */
    public static final BasicProperty<Boolean, MessageVO> READ = new BasicProperty<Boolean, MessageVO>("read", Boolean.class, MessageVO.class, false);
    public static final BasicProperty<DateTime, MessageVO> REMOVED_AT = new BasicProperty<DateTime, MessageVO>("removedAt", DateTime.class, MessageVO.class);
    public static final BasicProperty<Boolean, MessageVO> REPLIED = new BasicProperty<Boolean, MessageVO>("replied", Boolean.class, MessageVO.class, false);
    public static final BasicProperty<String, MessageVO> SUBJECT = new BasicProperty<String, MessageVO>("subject", String.class, MessageVO.class);

    public MessageCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public DateTime getRemovedAt() {
        return get(REMOVED_AT);
    }

    public String getSubject() {
        return get(SUBJECT);
    }

    /**
     * Returns a primitive boolean, so the Boolean from get is unboxed; a null value would throw
     * NullPointerException here.
     */
    public boolean isRead() {
        return get(READ);
    }

    /**
     * Unboxes in the same way as isRead, with the same NullPointerException on null.
     */
    public boolean isReplied() {
        return get(REPLIED);
    }

    public void setCategory(final MessageCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    /**
     * Takes a primitive boolean that is boxed before set, so this setter cannot store null for
     * read.
     */
    public void setRead(final boolean read) {
        set(READ, read);
    }

    public void setRemovedAt(final DateTime removedAt) {
        set(REMOVED_AT, removedAt);
    }

    public void setReplied(final boolean replied) {
        set(REPLIED, replied);
    }

    public void setSubject(final String subject) {
        set(SUBJECT, subject);
    }
}
