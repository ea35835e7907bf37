/*
 * Single-column search filter form shared by SMS searches. It binds a date period and a phone text
 * field to the query's PERIOD and MOBILE_PHONE properties, and subclasses fix the concrete query
 * type.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.SmsQuery;

public abstract class SmsMessagesSearchFilters<Q extends SmsQuery> extends SearchFiltersForm<Q> {
  public SmsMessagesSearchFilters(Q query) {
    super(1, query);

    DatePeriodField period = bind(SmsQuery.PERIOD, new DatePeriodField(message(MessagingKeys.Messages.SMS_SEARCH_PERIOD)));
    TextField phone = bind(SmsQuery.MOBILE_PHONE, new TextField(message(MessagingKeys.Messages.SMS_PHONE)));
    add(period);
    add(phone);
  }
}
