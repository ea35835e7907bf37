/*
 * Describes one authorization action taken on a transaction: who acted, when, at which level and
 * with what remarks, alongside whatever it extends from Entity. It is a plain mutable bean;
 * setters store values without validation and any field may stay null. Equality and hashing first
 * defer to the parent's methods and then compare the four own fields, so toString, equals and
 * hashCode must be extended together when a field is added.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * A transaction authorization
 */
@ApiModel(description = "A transaction authorization")
public class Authorization extends Entity implements RestModel {

    public static final String BY = "by";
    public static final String DATE = "date";
    public static final String LEVEL = "level";
    public static final String COMMENTS = "comments";

    private User by = null;
    private DateTime date = null;
    /**
     * No range is enforced on the level; any Integer, or null, is accepted.
     */
    private Integer level = null;
    private String comments = null;

    /**
     * The user who performed the authorization action
     **/
    @ApiModelProperty(value = "The user who performed the authorization action")
    @JsonProperty(BY)
    public User getBy() {
        return by;
    }

    public void setBy(User by) {
        this.by = by;
    }

    /**
     * The authorization date
     **/
    @ApiModelProperty(value = "The authorization date")
    @JsonProperty(DATE)
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    /**
     * The authorization level
     **/
    @ApiModelProperty(value = "The authorization level")
    @JsonProperty(LEVEL)
    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * The comments given on the authorization
     **/
    @ApiModelProperty(value = "The comments given on the authorization")
    @JsonProperty(COMMENTS)
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Authorization)) {
            return false;
        }
        // The parent check comes first; the cast below is reached only once both the type test and
        // the parent comparison pass.
        if (!super.equals(o)) {
            return false;
        }
        Authorization authorization = (Authorization) o;
        return Objects.equals(this.by, authorization.by) &&
                Objects.equals(this.date, authorization.date) &&
                Objects.equals(this.level, authorization.level) &&
                Objects.equals(this.comments, authorization.comments);
    }

    @Override
    public int hashCode() {
        // Objects.hash treats a null field as zero, so an Authorization with every own field null
        // still hashes without error.
        return Objects.hash(super.hashCode(), by, date, level, comments);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Authorization {\n");
        // The parent's text is nested and re-indented so it sits inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    by: ").append(toIndentedString(by)).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        sb.append("    level: ").append(toIndentedString(level)).append("\n");
        sb.append("    comments: ").append(toIndentedString(comments)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Null fields print as the word null.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
