/*
 * Service-side view of MailingListService, implemented by MailingListServiceImpl; declares no
 * extra members.
 */
package org.alnovel.impl.messaging;

import org.alnovel.services.messaging.MailingListService;

public interface MailingListServiceLocal extends MailingListService {

}
