package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Possible values are:&lt;br&gt;* system:&lt;ul&gt;&lt;li&gt;loggedOut: the session was logged out&lt;/li&gt;&lt;li&gt;accountStatus: an account status changed&lt;/li&gt;&lt;li&gt;newMessage: a new message was received&lt;/li&gt;&lt;li&gt;newNotification: a new notification was created&lt;/li&gt;&lt;/ul&gt;* workflow:&lt;ul&gt;&lt;li&gt;ticket: a workflow ticket was created or status changed&lt;/li&gt;&lt;/ul&gt;
 */
public enum PushNotificationEventKind implements ValuedEnum {
  
  /**
   * The constants are listed alphabetically; the description groups LOGGED_OUT, ACCOUNT_STATUS,
   * NEW_MESSAGE and NEW_NOTIFICATION as system events and TICKET as a workflow event.
   */
  ACCOUNT_STATUS("accountStatus"),
  
  LOGGED_OUT("loggedOut"),
  
  NEW_MESSAGE("newMessage"),
  
  NEW_NOTIFICATION("newNotification"),
  
  TICKET("ticket");

  private final String value;

  PushNotificationEventKind(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
