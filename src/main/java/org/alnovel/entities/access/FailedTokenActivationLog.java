/*
 * Carries no state of its own; its rows differ only by the discriminator value
 * FAILED_TOKEN_ACTIVATION.
 */
package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Log of a failed token activation
 */
@Entity
@DiscriminatorValue("FAILED_TOKEN_ACTIVATION")
public class FailedTokenActivationLog extends UserFailedActionLog {

    private static final long serialVersionUID = 8406317692098601304L;
}
