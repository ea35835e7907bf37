/*
 * Holds the fields of a login request as a mutable bean. Jackson reads and writes it under the
 * JSON keys held in the constants, and the Swagger annotations describe the model. Every field
 * starts null and changes only through its setter, and nothing here checks or requires a value.
 * equals, hashCode and toString all cover the same five fields, so two instances with the same
 * values compare equal and hash alike.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data used to login a user
 */
@ApiModel(description = "Contains data used to login a user")
public class LoginUser implements RestModel {

    public static final String USER = "user";
    public static final String PASSWORD = "password";
    public static final String REMOTE_ADDRESS = "remoteAddress";
    public static final String CHANNEL = "channel";
    public static final String SESSION_TIMEOUT = "sessionTimeout";

    private String user = null;
    private String password = null;
    private String remoteAddress = null;
    private String channel = null;
    /**
     * A nested model object, so its own equals, hashCode and toString take part in this class's
     * results.
     */
    private TimeInterval sessionTimeout = null;

    /**
     * The user identification
     **/
    @ApiModelProperty(value = "The user identification")
    @JsonProperty(USER)
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * The user password
     **/
    @ApiModelProperty(value = "The user password")
    @JsonProperty(PASSWORD)
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The IP address of the user requesting the login
     **/
    @ApiModelProperty(value = "The IP address of the user requesting the login")
    @JsonProperty(REMOTE_ADDRESS)
    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    /**
     * The channel internal name
     **/
    @ApiModelProperty(value = "The channel internal name")
    @JsonProperty(CHANNEL)
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The session timeout
     **/
    @ApiModelProperty(value = "The session timeout")
    @JsonProperty(SESSION_TIMEOUT)
    public TimeInterval getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(TimeInterval sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also lets an instance of a LoginUser subclass through, and it is
        // false for null.
        if (o == null || !(o instanceof LoginUser)) {
            return false;
        }
        LoginUser loginUser = (LoginUser) o;
        // Objects.equals counts two nulls as equal, so two new instances with nothing set compare
        // equal.
        return Objects.equals(this.user, loginUser.user) &&
                Objects.equals(this.password, loginUser.password) &&
                Objects.equals(this.remoteAddress, loginUser.remoteAddress) &&
                Objects.equals(this.channel, loginUser.channel) &&
                Objects.equals(this.sessionTimeout, loginUser.sessionTimeout);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps equal objects at equal hash
        // codes. Null entries add 0, so with all five fields null the result is 31^5 = 28629151.
        return Objects.hash(user, password, remoteAddress, channel, sessionTimeout);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class LoginUser {\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    password: ").append(toIndentedString(password)).append("\n");
        sb.append("    remoteAddress: ").append(toIndentedString(remoteAddress)).append("\n");
        sb.append("    channel: ").append(toIndentedString(channel)).append("\n");
        sb.append("    sessionTimeout: ").append(toIndentedString(sessionTimeout)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Shifts each line break inside a value by 4 spaces so a multi-line nested value stays
        // under its label; for example "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
