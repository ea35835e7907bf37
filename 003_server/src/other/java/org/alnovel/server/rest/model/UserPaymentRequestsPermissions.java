package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Specifies the payment requests permissions the user has
 */

public class UserPaymentRequestsPermissions  implements RestModel {
    private Boolean view;

    private Boolean sendFromSystem;

    private Boolean sendFromUser;

    private Boolean sendAsUserToUser;

    private Boolean sendAsUserToSystem;

    /**
     * Whether this profile is allowed to send payment requests from the system
     * @return sendFromSystem
     **/
    @JsonProperty(SEND_FROM_SYSTEM)
    public Boolean getSendFromSystem() {
        return sendFromSystem;
    }

    public void setSendFromSystem(Boolean sendFromSystem) {
        this.sendFromSystem = sendFromSystem;
    }


    /**
     * Whether this profile is allowed to send payment requests from the defined user
     * @return sendFromUser
     **/
    @JsonProperty(SEND_FROM_USER)
    public Boolean getSendFromUser() {
        return sendFromUser;
    }

    public void setSendFromUser(Boolean sendFromUser) {
        this.sendFromUser = sendFromUser;
    }


    /**
     * Whether this profile is allowed to send payment requests as user to other users
     * @return sendAsUserToUser
     **/
    @JsonProperty(SEND_AS_USER_TO_USER)
    public Boolean getSendAsUserToUser() {
        return sendAsUserToUser;
    }

    public void setSendAsUserToUser(Boolean sendAsUserToUser) {
        this.sendAsUserToUser = sendAsUserToUser;
    }


    /**
     * Whether this profile is allowed to send payment requests as user to the system
     * @return sendAsUserToSystem
     **/
    @JsonProperty(SEND_AS_USER_TO_SYSTEM)
    public Boolean getSendAsUserToSystem() {
        return sendAsUserToSystem;
    }

    public void setSendAsUserToSystem(Boolean sendAsUserToSystem) {
        this.sendAsUserToSystem = sendAsUserToSystem;
    }


    /**
     * Unlike the other flags, view has no description; the JSON name still comes from the VIEW
     * constant below.
     */
    @JsonProperty(VIEW)
    public Boolean getView() {
        return view;
    }

    public void setView(Boolean view) {
        this.view = view;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test already rejects null, so the explicit null check changes nothing;
        // subclasses pass this test, so equality is not limited to the exact class.
        if (o == null || !(o instanceof UserPaymentRequestsPermissions)) {
            return false;
        }
        UserPaymentRequestsPermissions userPaymentRequestsPermissions = (UserPaymentRequestsPermissions) o;
        // All five flags take part, and null is distinct from false: a permissions object with
        // view unset does not equal one with view false.
        return Objects.equals(this.view, userPaymentRequestsPermissions.view) &&
                Objects.equals(this.sendFromSystem, userPaymentRequestsPermissions.sendFromSystem) &&
                Objects.equals(this.sendFromUser, userPaymentRequestsPermissions.sendFromUser) &&
                Objects.equals(this.sendAsUserToUser, userPaymentRequestsPermissions.sendAsUserToUser) &&
                Objects.equals(this.sendAsUserToSystem, userPaymentRequestsPermissions.sendAsUserToSystem);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects always hash alike;
        // keep both lists in step when adding a field.
        return Objects.hash(view, sendFromSystem, sendFromUser, sendAsUserToUser, sendAsUserToSystem);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserPaymentRequestsPermissions {\n");
        sb.append("    view: ").append(toIndentedString(view)).append("\n");

        sb.append("    sendFromSystem: ").append(toIndentedString(sendFromSystem)).append("\n");
        sb.append("    sendFromUser: ").append(toIndentedString(sendFromUser)).append("\n");
        sb.append("    sendAsUserToUser: ").append(toIndentedString(sendAsUserToUser)).append("\n");
        sb.append("    sendAsUserToSystem: ").append(toIndentedString(sendAsUserToSystem)).append("\n");

        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents nested lines by four spaces so a multi-line value stays aligned under its label.
        return o.toString().replace("\n", "\n    ");
    }
    /**
     * JSON property names used by the getters; renaming a value changes the wire format.
     */
    public static final String VIEW = "view";
    public static final String SEND_FROM_SYSTEM = "sendFromSystem";
    public static final String SEND_FROM_USER = "sendFromUser";
    public static final String SEND_AS_USER_TO_USER = "sendAsUserToUser";
    public static final String SEND_AS_USER_TO_SYSTEM = "sendAsUserToSystem";

}
