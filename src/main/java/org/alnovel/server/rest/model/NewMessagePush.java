/*
 * Payload for a push that announces a newly received message, pairing the message with two
 * counters. It is a mutable bean that Jackson maps to and from JSON under the keys in the
 * constants. equals, hashCode and toString cover the message and both counts.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A new message was received
 */
@ApiModel(description = "A new message was received")
public class NewMessagePush implements RestModel {

    public static final String MESSAGE = "message";
    public static final String NEW_MESSAGES = "newMessages";
    public static final String UNREAD_MESSAGES = "unreadMessages";

    /**
     * Compared and printed through IncomingMessage's own equals and toString.
     */
    private IncomingMessage message = null;
    /**
     * Boxed Integers, so null means a count was not set, as distinct from 0. Nothing here checks
     * sign or how the two counts relate.
     */
    private Integer newMessages = null;
    private Integer unreadMessages = null;

    /**
     * The new message
     **/
    @ApiModelProperty(value = "The new message")
    @JsonProperty(MESSAGE)
    public IncomingMessage getMessage() {
        return message;
    }

    public void setMessage(IncomingMessage message) {
        this.message = message;
    }

    /**
     * The number of new messages
     **/
    @ApiModelProperty(value = "The number of new messages")
    @JsonProperty(NEW_MESSAGES)
    public Integer getNewMessages() {
        return newMessages;
    }

    public void setNewMessages(Integer newMessages) {
        this.newMessages = newMessages;
    }

    /**
     * The number of unread messages
     **/
    @ApiModelProperty(value = "The number of unread messages")
    @JsonProperty(UNREAD_MESSAGES)
    public Integer getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(Integer unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and is false for null.
        if (o == null || !(o instanceof NewMessagePush)) {
            return false;
        }
        NewMessagePush newMessagePush = (NewMessagePush) o;
        // Objects.equals compares Integer values with equals. Counts of 1000 held in separately
        // boxed objects therefore still match, which == would not guarantee.
        return Objects.equals(this.message, newMessagePush.message) &&
                Objects.equals(this.newMessages, newMessagePush.newMessages) &&
                Objects.equals(this.unreadMessages, newMessagePush.unreadMessages);
    }

    @Override
    public int hashCode() {
        // With all three fields null, the result is 31^3 = 29791, since null entries add 0.
        return Objects.hash(message, newMessages, unreadMessages);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NewMessagePush {\n");
        // A multi-line message toString is indented under its label by toIndentedString.
        sb.append("    message: ").append(toIndentedString(message)).append("\n");
        sb.append("    newMessages: ").append(toIndentedString(newMessages)).append("\n");
        sb.append("    unreadMessages: ").append(toIndentedString(unreadMessages)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Each inner line break gains 4 spaces, so nested output stays aligned.
        return o.toString().replace("\n", "\n    ");
    }
}
