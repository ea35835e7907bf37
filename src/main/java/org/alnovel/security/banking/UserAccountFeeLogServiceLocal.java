/*
 * Declares a local interface that adds nothing to UserAccountFeeLogService and only gives it a
 * distinct type.
 */
package org.alnovel.security.banking;

import org.alnovel.services.banking.UserAccountFeeLogService;

public interface UserAccountFeeLogServiceLocal extends UserAccountFeeLogService {

}
