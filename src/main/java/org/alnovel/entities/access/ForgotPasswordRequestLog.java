/*
 * Guest log row with the discriminator FORGOT_PASSWORD_REQUEST that stores only the inherited
 * network, principal, date and remote address.
 */
package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Log of a forgotten password request
 */
@Entity
@DiscriminatorValue("FORGOT_PASSWORD_REQUEST")
public class ForgotPasswordRequestLog extends GuestFailedActionLog {

    private static final long serialVersionUID = 8033502512398078233L;
}
