/*
 * Operator notification settings, stored in the shared settings table with OPERATOR in the
 * subclass column; the class declares no fields of its own.
 */
package org.alnovel.entities.messaging;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The notification settings of an operator
 */
@Entity
@DiscriminatorValue("OPERATOR")
public class OperatorNotificationSettings extends UserNotificationSettings {

    private static final long serialVersionUID = 1984724691063379800L;
}
