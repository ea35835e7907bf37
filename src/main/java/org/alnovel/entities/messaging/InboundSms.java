/*
 * Inbound SMS subclass stored in "sms_logs" with discriminator value "INBOUND". On top of BaseSms
 * it records which operation the message matched, through its alias, configuration id and nature,
 * and the processing status of the message.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.messaging.sms.InboundSmsStatus;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * An SMS message received from a user
 */
@Entity
@DiscriminatorValue("INBOUND")
public class InboundSms extends BaseSms {

    private static final long serialVersionUID = -4675515008094167290L;

    /**
     * Operation alias as written in the received message text.
     */
    @Basic
    @Column(name = "operation_alias")
    private String operationAlias;

    /**
     * Configuration id kept as a plain number rather than a mapped association.
     */
    @Basic
    @Column(name = "operation_configuration_id")
    private Long operationConfigurationId;

    /**
     * Stored by enum constant name, so renaming a constant makes existing rows fail to map back.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "operation_nature")
    private SmsOperationConfigurationNature operationNature;

    /**
     * Also stored by name; a null value means no status has been set.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private InboundSmsStatus status;

    public String getOperationAlias() {
        return operationAlias;
    }

    public Long getOperationConfigurationId() {
        return operationConfigurationId;
    }

    public SmsOperationConfigurationNature getOperationNature() {
        return operationNature;
    }

    public InboundSmsStatus getStatus() {
        return status;
    }

    public void setOperationAlias(final String operationAlias) {
        this.operationAlias = operationAlias;
    }

    public void setOperationConfigurationId(final Long operationConfigurationId) {
        this.operationConfigurationId = operationConfigurationId;
    }

    public void setOperationNature(final SmsOperationConfigurationNature operationNature) {
        this.operationNature = operationNature;
    }

    public void setStatus(final InboundSmsStatus status) {
        this.status = status;
    }
}
