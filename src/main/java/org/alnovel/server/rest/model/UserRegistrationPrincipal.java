/*
 * Describes one way a newly registered user can log in: the principal type, its value and the
 * channels where it is accepted. Jackson maps the three properties by their key constants, and
 * equals and hashCode compare all three by content.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A principal a registered user can use to login
 */
@ApiModel(description = "A principal a registered user can use to login")
public class UserRegistrationPrincipal implements RestModel {

    public static final String TYPE = "type";
    public static final String VALUE = "value";
    public static final String CHANNELS = "channels";

    /**
     * type and value start null; channels starts as an empty list so entries can be added through
     * the getter.
     */
    private PrincipalType type = null;
    private String value = null;
    private List<EntityReference> channels = new ArrayList<>();

    /**
     * The principal type
     */
    @ApiModelProperty(value = "The principal type")
    @JsonProperty(TYPE)
    public PrincipalType getType() {
        return type;
    }

    public void setType(PrincipalType type) {
        this.type = type;
    }

    /**
     * The principal value
     */
    @ApiModelProperty(value = "The principal value")
    @JsonProperty(VALUE)
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The channels in which the principal can be used
     */
    @ApiModelProperty(value = "The channels in which the principal can be used")
    @JsonProperty(CHANNELS)
    public List<EntityReference> getChannels() {
        return channels;
    }

    /**
     * Replaces the list reference, so a list passed in is shared with the caller rather than
     * copied.
     */
    public void setChannels(List<EntityReference> channels) {
        this.channels = channels;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserRegistrationPrincipal)) {
            return false;
        }
        UserRegistrationPrincipal userRegistrationPrincipal = (UserRegistrationPrincipal) o;
        // channels compare in order, so the same channels listed in a different order make two
        // principals unequal; nulls match only nulls.
        return Objects.equals(this.type, userRegistrationPrincipal.type) &&
                Objects.equals(this.value, userRegistrationPrincipal.value) &&
                Objects.equals(this.channels, userRegistrationPrincipal.channels);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal principals hash alike.
        return Objects.hash(type, value, channels);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserRegistrationPrincipal {\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
        sb.append("    channels: ").append(toIndentedString(channels)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null values print as the text null instead of throwing, so toString works on a partly
        // filled object.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
