/*
 * Local interface for the SMS service, adding nothing of its own.
 */
package org.alnovel.impl.messaging;

import org.alnovel.services.messaging.SmsService;

public interface SmsServiceLocal extends SmsService {

}
