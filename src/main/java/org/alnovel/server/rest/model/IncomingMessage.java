/*
 * Represents one received message in REST form, adding to the Entity base a date, a category
 * reference, the sending user, a subject and a body. Each field has a getter tagged with its JSON
 * name from the constants above and a setter that stores the value unchecked. equals checks the
 * Entity part and then all five fields; hashCode and toString follow the same field order, and
 * toString nests the texts of the Entity part and the field objects through toIndentedString so
 * their lines stay indented under their labels.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * An incoming message
 */
@ApiModel(description = "An incoming message")
public class IncomingMessage extends Entity implements RestModel {

    public static final String DATE = "date";
    public static final String CATEGORY = "category";
    public static final String FROM_USER = "fromUser";
    public static final String SUBJECT = "subject";
    public static final String BODY = "body";

    /**
     * Uses the project's own DateTime type, so comparing two messages relies on that class's
     * equals.
     */
    private DateTime date = null;
    private EntityReference category = null;
    /**
     * May be null; Objects.equals treats two null senders as equal and a null sender against a set
     * one as different.
     */
    private User fromUser = null;
    private String subject = null;
    private String body = null;

    /**
     * The message date
     **/
    @ApiModelProperty(value = "The message date")
    @JsonProperty(DATE)
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    /**
     * The message category
     **/
    @ApiModelProperty(value = "The message category")
    @JsonProperty(CATEGORY)
    public EntityReference getCategory() {
        return category;
    }

    public void setCategory(EntityReference category) {
        this.category = category;
    }

    /**
     * The user who sent the message, if any
     **/
    @ApiModelProperty(value = "The user who sent the message, if any")
    @JsonProperty(FROM_USER)
    public User getFromUser() {
        return fromUser;
    }

    public void setFromUser(User fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * The message subject
     **/
    @ApiModelProperty(value = "The message subject")
    @JsonProperty(SUBJECT)
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The message body
     **/
    @ApiModelProperty(value = "The message body")
    @JsonProperty(BODY)
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof IncomingMessage)) {
            return false;
        }
        // The Entity part is compared first; only if it matches are date, category, sender,
        // subject and body checked, in that order, stopping at the first difference.
        if (!super.equals(o)) {
            return false;
        }
        IncomingMessage incomingMessage = (IncomingMessage) o;
        return Objects.equals(this.date, incomingMessage.date) &&
                Objects.equals(this.category, incomingMessage.category) &&
                Objects.equals(this.fromUser, incomingMessage.fromUser) &&
                Objects.equals(this.subject, incomingMessage.subject) &&
                Objects.equals(this.body, incomingMessage.body);
    }

    @Override
    public int hashCode() {
        // Hashes the Entity hash together with the five fields, matching exactly what equals
        // compares.
        return Objects.hash(super.hashCode(), date, category, fromUser, subject, body);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class IncomingMessage {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        sb.append("    category: ").append(toIndentedString(category)).append("\n");
        // The sender's full User text is embedded here, its inner lines shifted right by
        // toIndentedString.
        sb.append("    fromUser: ").append(toIndentedString(fromUser)).append("\n");
        sb.append("    subject: ").append(toIndentedString(subject)).append("\n");
        sb.append("    body: ").append(toIndentedString(body)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // For a body of two lines, the second line is printed with four leading spaces so it sits
        // under the body label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
