/*
 * Payload for a push that announces a newly received notification, carrying the notification and a
 * count. Jackson maps the two fields under the keys in the constants, and equals, hashCode and
 * toString all use both fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A new notification was received
 */
@ApiModel(description = "A new notification was received")
public class NewNotificationPush implements RestModel {

    public static final String NOTIFICATION = "notification";
    public static final String NEW_NOTIFICATIONS = "newNotifications";

    /**
     * A nested model, compared and printed through its own methods.
     */
    private Notification notification = null;
    /**
     * A boxed Integer, so an unset count stays null rather than 0.
     */
    private Integer newNotifications = null;

    /**
     * The new notification
     **/
    @ApiModelProperty(value = "The new notification")
    @JsonProperty(NOTIFICATION)
    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * The number of new notifications
     **/
    @ApiModelProperty(value = "The number of new notifications")
    @JsonProperty(NEW_NOTIFICATIONS)
    public Integer getNewNotifications() {
        return newNotifications;
    }

    public void setNewNotifications(Integer newNotifications) {
        this.newNotifications = newNotifications;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also admits subclass instances and rejects null.
        if (o == null || !(o instanceof NewNotificationPush)) {
            return false;
        }
        NewNotificationPush newNotificationPush = (NewNotificationPush) o;
        // Compares values through Objects.equals, so both fields null on each side counts as
        // equal.
        return Objects.equals(this.notification, newNotificationPush.notification) &&
                Objects.equals(this.newNotifications, newNotificationPush.newNotifications);
    }

    @Override
    public int hashCode() {
        // If both fields are null, the result is 31 * 31 = 961.
        return Objects.hash(notification, newNotifications);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NewNotificationPush {\n");
        // A multi-line notification string is re-indented 4 spaces under its label.
        sb.append("    notification: ").append(toIndentedString(notification)).append("\n");
        sb.append("    newNotifications: ").append(toIndentedString(newNotifications)).append("\n");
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
        // For example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
