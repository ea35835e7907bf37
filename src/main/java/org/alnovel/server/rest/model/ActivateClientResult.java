/*
 * Returns the outcome of activating an access client: the generated token plus references to the
 * activated client and its type. The fields are filled through setters and serialized by Jackson
 * under the names in the constants. It holds these three values only and performs no checks or
 * derivation; equals, hashCode and toString all cover the same three fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Data about an access client activation")
public class ActivateClientResult implements RestModel {
    /**
     * The token is stored exactly as set, with no trimming or prefixing applied here.
     */
    private String token = null;
    private EntityReference accessClient = null;
    private EntityReference accessClientType = null;
    public static final String TOKEN = "token";
    public static final String ACCESS_CLIENT = "accessClient";
    public static final String ACCESS_CLIENT_TYPE = "accessClientType";
    
    
    /**
     * The generated access client token. It should be passed using the `Access-Client-Token` header. If a prefix was informed on activation, it will not be returned, here, but should be sent prepending the returned token     **/
    @ApiModelProperty(value = "The generated access client token. It should be passed using the `Access-Client-Token` header. If a prefix was informed on activation, it will not be returned, here, but should be sent prepending the returned token\n")
    @JsonProperty(TOKEN)
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }


    
    
    /**
     * A reference to the activated access client     **/
    @ApiModelProperty(value = "A reference to the activated access client")
    @JsonProperty(ACCESS_CLIENT)
    public EntityReference getAccessClient() {
        return accessClient;
    }
    /**
     * The reference is stored without checks; it may be null, and equals still works through
     * Objects.equals.
     */
    public void setAccessClient(EntityReference accessClient) {
        this.accessClient = accessClient;
    }


    
    
    /**
     * A reference to the access client type     **/
    @ApiModelProperty(value = "A reference to the access client type")
    @JsonProperty(ACCESS_CLIENT_TYPE)
    public EntityReference getAccessClientType() {
        return accessClientType;
    }
    public void setAccessClientType(EntityReference accessClientType) {
        this.accessClientType = accessClientType;
    }


    
    
    
    
    

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instanceof test lets subclass instances pass, comparing them on these three fields
        // only.
        if (o == null || !(o instanceof ActivateClientResult) ) {
            return false;
        }
        
        ActivateClientResult activateClientResult = (ActivateClientResult) o;
        // Token comparison is case-sensitive String equality; the two references are compared
        // through EntityReference's own equals.
        if (Objects.equals(token, activateClientResult.token) &&
                Objects.equals(accessClient, activateClientResult.accessClient) &&
                Objects.equals(accessClientType, activateClientResult.accessClientType)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 in Objects.hash, so a result with all three fields unset hashes
        // to 29791 (1×31, ×31, ×31).
        return Objects.hash(token, accessClient, accessClientType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ActivateClientResult {\n");
        
        // Each label is followed by the field's text, or "null" when the field is unset.
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    accessClient: ").append(toIndentedString(accessClient)).append("\n");
        sb.append("    accessClientType: ").append(toIndentedString(accessClientType)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Guarding null prevents a NullPointerException from calling toString on an unset field.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
