/*
 * Local extension of AgreementLogService that exposes entity-level operations for recording
 * acceptances and checking pending agreements.
 */
package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.AgreementLog;
import org.alnovel.entities.users.User;
import org.alnovel.model.FrameworkException;
import org.alnovel.services.access.AgreementLogService;

public interface AgreementLogServiceLocal extends AgreementLogService {

    AgreementLog accept(Agreement agreement, User user);

    List<Agreement> getUserPendingAgreements(User user) throws FrameworkException;
    
    boolean hasPendingAgreements(User user);
    
    boolean isAgreementAccepted(Agreement agreement, User user);

}
