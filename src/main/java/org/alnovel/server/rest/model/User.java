package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Basic representation of a user (both admin and regular)
 */
@ApiModel(description = "Basic representation of a user (both admin and regular)")
public class User extends Entity implements RestModel {

    public static final String DISPLAY = "display";
    public static final String SHORT_DISPLAY = "shortDisplay";
    public static final String IMAGE = "image";
    public static final String USER = "user";

    private String display = null;
    private String shortDisplay = null;
    private Image image = null;
    private User user = null;

    /**
     * Contains the formatting of the user according to the configuration. When this object is in the result of a search, it contains the fields configured to be shown in the list
     */
    @ApiModelProperty(value = "Contains the formatting of the user according to the configuration. When this object is in the result of a search, it contains the fields configured to be shown in the list")
    @JsonProperty(DISPLAY)
    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * Contains the short name of this user, according to the configuration
     */
    @ApiModelProperty(value = "Contains the short name of this user, according to the configuration")
    @JsonProperty(SHORT_DISPLAY)
    public String getShortDisplay() {
        return shortDisplay;
    }

    public void setShortDisplay(String shortDisplay) {
        this.shortDisplay = shortDisplay;
    }

    /**
     * The primary user profile image
     */
    @ApiModelProperty(value = "The primary user profile image")
    @JsonProperty(IMAGE)
    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Only for operators: the user which owns this operator
     */
    @ApiModelProperty(value = "Only for operators: the user which owns this operator")
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any subclass instance also passes this check. The comparison then goes on to the
        // inherited fields and the four below.
        if (o == null || !(o instanceof User)) {
            return false;
        }
        // Inherited entity fields are compared first. A mismatch there ends the check before any
        // user field is looked at.
        if (!super.equals(o)) {
            return false;
        }
        // The local name shadows the field, so this.user and user.user compare the owning users,
        // which recurse through their own equals.
        User user = (User) o;
        return Objects.equals(this.display, user.display) &&
                Objects.equals(this.shortDisplay, user.shortDisplay) &&
                Objects.equals(this.image, user.image) &&
                Objects.equals(this.user, user.user);
    }

    @Override
    public int hashCode() {
        // The parent hash is mixed in so that objects equal under equals also hash equal.
        return Objects.hash(super.hashCode(), display, shortDisplay, image, user);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class User {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    display: ").append(toIndentedString(display)).append("\n");
        sb.append("    shortDisplay: ").append(toIndentedString(shortDisplay)).append("\n");
        sb.append("    image: ").append(toIndentedString(image)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Nested output is pushed right, so "a\nb" becomes "a\n    b" and lines up inside the
        // braces. Null prints as the text "null".
        return o.toString().replace("\n", "\n    ");
    }
}
