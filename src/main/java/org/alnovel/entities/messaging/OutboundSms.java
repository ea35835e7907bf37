/*
 * Marks an SMS row as outbound through the OUTBOUND discriminator value and adds a status and a
 * type, both stored by enum constant name.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;

/**
 * An SMS message sent to a user
 */
@Entity
@DiscriminatorValue("OUTBOUND")
public class OutboundSms extends BaseSms {

    private static final long serialVersionUID = 2638105175094025507L;

    /**
     * Stored by constant name, so renaming an OutboundSmsStatus constant breaks the match with
     * rows already written, while reordering the constants is harmless.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private OutboundSmsStatus status;

    /**
     * Stored by name in the same way; the column is named type, and it is separate from the
     * subclass discriminator.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private OutboundSmsType type;

    public OutboundSmsStatus getStatus() {
        return status;
    }

    public OutboundSmsType getType() {
        return type;
    }

    public void setStatus(final OutboundSmsStatus status) {
        this.status = status;
    }

    public void setType(final OutboundSmsType type) {
        this.type = type;
    }
}
