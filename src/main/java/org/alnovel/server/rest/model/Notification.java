/*
 * Models a received notification. It carries a date, type, location, read flag, related user,
 * related entity id and type, subject and message, on top of the fields of Entity. Each value has
 * a getter and setter keyed by a class constant. The type can also be set from a string through a
 * second setter that Jackson ignores. equals and hashCode cover all nine fields plus the
 * superclass result, and toString lists them in declaration order after the nested superclass
 * text.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.server.rest.ValuedEnumHelper;
import org.alnovel.utils.DateTime;

/**
 * A received notification
 */
@ApiModel(description = "A received notification")
public class Notification extends Entity implements RestModel {

    public static final String DATE = "date";
    public static final String TYPE = "type";
    public static final String LOCATION = "location";
    public static final String READ = "read";
    public static final String RELATED_USER = "relatedUser";
    public static final String ENTITY_ID = "entityId";
    public static final String ENTITY_TYPE = "entityType";
    public static final String SUBJECT = "subject";
    public static final String MESSAGE = "message";

    /**
     * All fields start null. read is a Boolean rather than a boolean, so an unset flag stays null
     * rather than defaulting to false.
     */
    private DateTime date = null;
    private NotificationTypeEnum type = null;
    private String location = null;
    private Boolean read = null;
    /**
     * The related user is a full User object, so equality and text output rely on User's own
     * equals and toString.
     */
    private User relatedUser = null;
    /**
     * Together with entityType, this names the related entity; both stay null when no entity is
     * related.
     */
    private String entityId = null;
    private NotificationEntityTypeEnum entityType = null;
    private String subject = null;
    private String message = null;

    /**
     * The notification date
     **/
    @ApiModelProperty(value = "The notification date")
    @JsonProperty(DATE)
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    /**
     * The notification type
     **/
    @ApiModelProperty(value = "The notification type")
    @JsonProperty(TYPE)
    public NotificationTypeEnum getType() {
        return type;
    }

    /**
     * This is the typed setter; the String overload further down assigns the same field.
     */
    public void setType(NotificationTypeEnum type) {
        this.type = type;
    }

    /**
     * The location of the notified data
     **/
    @ApiModelProperty(value = "The location of the notified data")
    @JsonProperty(LOCATION)
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Was the notification read?
     **/
    @ApiModelProperty(value = "Was the notification read?")
    @JsonProperty(READ)
    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    /**
     * The user related to the notification, if any
     **/
    @ApiModelProperty(value = "The user related to the notification, if any")
    @JsonProperty(RELATED_USER)
    public User getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(User relatedUser) {
        this.relatedUser = relatedUser;
    }

    /**
     * The id of the entity related to the notification, if any
     **/
    @ApiModelProperty(value = "The id of the entity related to the notification, if any")
    @JsonProperty(ENTITY_ID)
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * The type of the entity related to the notification, if any
     **/
    @ApiModelProperty(value = "The type of the entity related to the notification, if any")
    @JsonProperty(ENTITY_TYPE)
    public NotificationEntityTypeEnum getEntityType() {
        return entityType;
    }

    public void setEntityType(NotificationEntityTypeEnum entityType) {
        this.entityType = entityType;
    }

    /**
     * The notification subject
     **/
    @ApiModelProperty(value = "The notification subject")
    @JsonProperty(SUBJECT)
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The notification message
     **/
    @ApiModelProperty(value = "The notification message")
    @JsonProperty(MESSAGE)
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Sets the type from its JSON value, as a camelized name of the notification type. An unknown
     * value gives no type.
     */
    @JsonIgnore
    public void setType(String type) {
        // Passes the enum class and the string to ValuedEnumHelper.valueOf. @JsonIgnore excludes
        // this overload from Jackson's property handling, so it serves only callers that hold the
        // string form.
        this.type = ValuedEnumHelper.valueOf(NotificationTypeEnum.class, type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Notification)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        Notification notification = (Notification) o;
        // Runs only after the superclass fields match, and then requires all nine notification
        // fields to be equal as well.
        return Objects.equals(this.date, notification.date) &&
                Objects.equals(this.type, notification.type) &&
                Objects.equals(this.location, notification.location) &&
                Objects.equals(this.read, notification.read) &&
                Objects.equals(this.relatedUser, notification.relatedUser) &&
                Objects.equals(this.entityId, notification.entityId) &&
                Objects.equals(this.entityType, notification.entityType) &&
                Objects.equals(this.subject, notification.subject) &&
                Objects.equals(this.message, notification.message);
    }

    @Override
    public int hashCode() {
        // Hashes the superclass result with the same nine fields that equals compares, in
        // declaration order.
        return Objects.hash(super.hashCode(), date, type, location, read, relatedUser, entityId, entityType, subject, message);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Notification {\n");
        // The Entity text is nested first, so the inherited fields appear above the notification's
        // own.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    location: ").append(toIndentedString(location)).append("\n");
        // A null read flag prints as "null", which tells an unset flag apart from an explicit
        // false.
        sb.append("    read: ").append(toIndentedString(read)).append("\n");
        sb.append("    relatedUser: ").append(toIndentedString(relatedUser)).append("\n");
        sb.append("    entityId: ").append(toIndentedString(entityId)).append("\n");
        sb.append("    entityType: ").append(toIndentedString(entityType)).append("\n");
        sb.append("    subject: ").append(toIndentedString(subject)).append("\n");
        sb.append("    message: ").append(toIndentedString(message)).append("\n");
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
        // Multi-line values such as a message or a nested user keep their later lines indented:
        // "Hi\nthere" becomes "Hi\n    there".
        return o.toString().replace("\n", "\n    ");
    }
}
