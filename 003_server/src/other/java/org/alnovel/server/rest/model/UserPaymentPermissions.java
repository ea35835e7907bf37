/*
 * Holds five Boolean payment permission flags as a Jackson bean whose keys come from the constants
 * at the end. equals and hashCode work over all five flags, and toString prints one labelled line
 * per flag.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Payment permissions for user
 */
public class UserPaymentPermissions implements RestModel {
    
    /**
     * Boxed Booleans start null, so a flag never set or absent from the JSON stays distinct from
     * false; unboxing a null one throws NullPointerException.
     */
    private Boolean asUserToSelf;
    private Boolean asUserToSystem;
    private Boolean asUserToUser;
    private Boolean systemToUser;
    private Boolean userToUser;
    
    @JsonProperty(AS_USER_TO_SELF)
    public Boolean getAsUserToSelf() {
        return asUserToSelf;
    }
    public void setAsUserToSelf(Boolean asUserToSelf) {
        this.asUserToSelf = asUserToSelf;
    }
    
    @JsonProperty(AS_USER_TO_SYSTEM)
    public Boolean getAsUserToSystem() {
        return asUserToSystem;
    }
    public void setAsUserToSystem(Boolean asUserToSystem) {
        this.asUserToSystem = asUserToSystem;
    }
    
    @JsonProperty(AS_USER_TO_USER)
    public Boolean getAsUserToUser() {
        return asUserToUser;
    }
    public void setAsUserToUser(Boolean asUserToUser) {
        this.asUserToUser = asUserToUser;
    }
    
    @JsonProperty(SYSTEM_TO_USER)
    public Boolean getSystemToUser() {
        return systemToUser;
    }
    public void setSystemToUser(Boolean systemToUser) {
        this.systemToUser = systemToUser;
    }
    
    @JsonProperty(USER_TO_USER)
    public Boolean getUserToUser() {
        return userToUser;
    }
    public void setUserToUser(Boolean userToUser) {
        this.userToUser = userToUser;
    }
    
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any subclass instance passes this instanceof check and is compared on these five fields
        // only.
        if (o == null || !(o instanceof UserPaymentPermissions)) {
            return false;
        }
        UserPaymentPermissions userPaymentPermissions = (UserPaymentPermissions) o;
        // The && chain stops at the first mismatch, and null matches only null.
        return 
        		Objects.equals(this.asUserToSelf, userPaymentPermissions.asUserToSelf) &&
        		Objects.equals(this.asUserToSystem, userPaymentPermissions.asUserToSystem) &&
        		Objects.equals(this.asUserToUser, userPaymentPermissions.asUserToUser) &&
        		Objects.equals(this.systemToUser, userPaymentPermissions.systemToUser) &&
        		Objects.equals(this.userToUser, userPaymentPermissions.userToUser);
    }
    
    @Override
    public int hashCode() {
      // Uses the same five fields as equals, so equal instances share a hash; Objects.hash counts
      // a null flag as 0.
      return Objects.hash(asUserToSelf, asUserToSystem, asUserToUser, systemToUser, userToUser);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserPaymentPermissions {\n");
        
        // Each flag goes through toIndentedString, which turns null into the text null and leaves
        // true or false unchanged.
        sb.append("    asUserToSelf: ").append(toIndentedString(asUserToSelf)).append("\n");
        sb.append("    asUserToSystem: ").append(toIndentedString(asUserToSystem)).append("\n");
        sb.append("    asUserToUser: ").append(toIndentedString(asUserToUser)).append("\n");
        sb.append("    systemToUser: ").append(toIndentedString(systemToUser)).append("\n");
        sb.append("    userToUser: ").append(toIndentedString(userToUser)).append("\n");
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
    
    public static final String AS_USER_TO_SELF = "asUserToSelf";
    public static final String AS_USER_TO_SYSTEM = "asUserToSystem";
    public static final String AS_USER_TO_USER = "asUserToUser";
    public static final String SYSTEM_TO_USER = "systemToUser";
    public static final String USER_TO_USER = "userToUser";
}
