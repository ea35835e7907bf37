/*
 * Base for SMS search pages: it gives subclasses one shared SMS RPC service and reports the
 * MESSAGES submodule for translations, while subclasses choose the query and record types within
 * SmsQuery and SmsMessageVO.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.messages.SmsMessageVO;
import org.alnovel.model.messaging.messages.SmsQuery;
import org.alnovel.rpc.messaging.SmsRpcService;
import org.alnovel.utils.Submodule;

/**
 * Common code for any page dealing with SMS queries and records
 */
public abstract class BaseSmsSearchPage<Q extends SmsQuery, T extends SmsMessageVO> extends SearchPage<Q, T> {

    protected SmsRpcService smsService = SmsRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MESSAGES;
    }
}
