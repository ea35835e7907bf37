/*
 * Carries the outcome of registering a user back to the client: the created user, the root URL of
 * its network, the status after registration, which password types were generated and sent, and
 * the principals usable for login. Each property is read and written by Jackson through an
 * annotated getter keyed by the constants below, and equals, hashCode and toString all cover the
 * same five fields. The principals list nests UserRegistrationPrincipal objects, whose own
 * toString output gets indented inside this one.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Result of a user registration
 */
@ApiModel(description = "Result of a user registration")
public class UserRegistrationResult implements RestModel {

    public static final String USER = "user";
    public static final String ROOT_URL = "rootUrl";
    public static final String STATUS = "status";
    public static final String GENERATED_PASSWORDS = "generatedPasswords";
    public static final String PRINCIPALS = "principals";

    private User user = null;
    private String rootUrl = null;
    /**
     * Status is an enum, so only its declared constants or null can be stored.
     */
    private UserRegistrationStatusEnum status = null;
    /**
     * Both lists start empty so they can be filled through their getters; the single-valued fields
     * start null.
     */
    private List<EntityReference> generatedPasswords = new ArrayList<>();
    private List<UserRegistrationPrincipal> principals = new ArrayList<>();

    /**
     * The registered user
     */
    @ApiModelProperty(value = "The registered user")
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The root url of the network the user was registered in
     */
    @ApiModelProperty(value = "The root url of the network the user was registered in")
    @JsonProperty(ROOT_URL)
    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * The status of the user after the registration
     */
    @ApiModelProperty(value = "The status of the user after the registration")
    @JsonProperty(STATUS)
    public UserRegistrationStatusEnum getStatus() {
        return status;
    }

    public void setStatus(UserRegistrationStatusEnum status) {
        this.status = status;
    }

    /**
     * The password types whose values were generated and sent to the user
     */
    @ApiModelProperty(value = "The password types whose values were generated and sent to the user")
    @JsonProperty(GENERATED_PASSWORDS)
    public List<EntityReference> getGeneratedPasswords() {
        return generatedPasswords;
    }

    public void setGeneratedPasswords(List<EntityReference> generatedPasswords) {
        this.generatedPasswords = generatedPasswords;
    }

    /**
     * The principals the user can use to login
     */
    @ApiModelProperty(value = "The principals the user can use to login")
    @JsonProperty(PRINCIPALS)
    public List<UserRegistrationPrincipal> getPrincipals() {
        return principals;
    }

    /**
     * Stores the list reference given; later changes to that list by the caller show through this
     * object.
     */
    public void setPrincipals(List<UserRegistrationPrincipal> principals) {
        this.principals = principals;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserRegistrationResult)) {
            return false;
        }
        UserRegistrationResult userRegistrationResult = (UserRegistrationResult) o;
        // All five fields must match; principals compare element by element with each principal's
        // own equals, which checks type, value and channels.
        return Objects.equals(this.user, userRegistrationResult.user) &&
                Objects.equals(this.rootUrl, userRegistrationResult.rootUrl) &&
                Objects.equals(this.status, userRegistrationResult.status) &&
                Objects.equals(this.generatedPasswords, userRegistrationResult.generatedPasswords) &&
                Objects.equals(this.principals, userRegistrationResult.principals);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields, so list contents and each principal's hash feed the result.
        return Objects.hash(user, rootUrl, status, generatedPasswords, principals);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserRegistrationResult {\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    rootUrl: ").append(toIndentedString(rootUrl)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    generatedPasswords: ").append(toIndentedString(generatedPasswords)).append("\n");
        // A multi-line principal list string is indented through toIndentedString so nested
        // principal blocks sit under the principals label.
        sb.append("    principals: ").append(toIndentedString(principals)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
