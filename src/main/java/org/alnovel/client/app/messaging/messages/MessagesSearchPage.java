/*
 * Messages search page that adds nothing of its own to BaseMessagesSearchPage.
 */
package org.alnovel.client.app.messaging.messages;

public class MessagesSearchPage extends BaseMessagesSearchPage {

}
