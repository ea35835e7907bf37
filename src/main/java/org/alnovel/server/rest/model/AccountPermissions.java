/*
 * Describes which related transfer types may be used with one account, grouped by where the
 * payment goes: system accounts, other users, the owner's other accounts, or received at a point
 * of sale. It is a plain holder filled through setters and read by Jackson through getters whose
 * JSON names come from the constants below. equals, hashCode and toString all use the same five
 * fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Permissions over an account")
public class AccountPermissions implements RestModel {
    private AccountWithCurrency account = null;
    /**
     * The four lists start empty rather than null, so a fresh instance returns an empty list from
     * each getter; a setter may still replace one with null.
     */
    private List<RelatedTransferType> systemPayments = new ArrayList<RelatedTransferType>();
    private List<RelatedTransferType> userPayments = new ArrayList<RelatedTransferType>();
    private List<RelatedTransferType> selfPayments = new ArrayList<RelatedTransferType>();
    private List<RelatedTransferType> posPayments = new ArrayList<RelatedTransferType>();
    public static final String ACCOUNT = "account";
    public static final String SYSTEM_PAYMENTS = "systemPayments";
    public static final String USER_PAYMENTS = "userPayments";
    public static final String SELF_PAYMENTS = "selfPayments";
    public static final String POS_PAYMENTS = "posPayments";
    
    
    /**
     * The account     **/
    @ApiModelProperty(value = "The account")
    @JsonProperty(ACCOUNT)
    public AccountWithCurrency getAccount() {
        return account;
    }
    /**
     * The account is stored as given with no check, so it may stay null while the payment lists
     * are filled.
     */
    public void setAccount(AccountWithCurrency account) {
        this.account = account;
    }


    
    
    /**
     * Payment types allowed to be performed to system accounts.     **/
    @ApiModelProperty(value = "Payment types allowed to be performed to system accounts.")
    @JsonProperty(SYSTEM_PAYMENTS)
    public List<RelatedTransferType> getSystemPayments() {
        // The getter hands back the stored list itself, so adding to it changes this object's
        // state and its equals and hashCode results.
        return systemPayments;
    }
    public void setSystemPayments(List<RelatedTransferType> systemPayments) {
        this.systemPayments = systemPayments;
    }


    
    
    /**
     * Payment types allowed to be performed to other users     **/
    @ApiModelProperty(value = "Payment types allowed to be performed to other users")
    @JsonProperty(USER_PAYMENTS)
    public List<RelatedTransferType> getUserPayments() {
        return userPayments;
    }
    public void setUserPayments(List<RelatedTransferType> userPayments) {
        this.userPayments = userPayments;
    }


    
    
    /**
     * Payment types allowed to be performed to other self accounts.\nOnly returned for user accounts.\n     **/
    @ApiModelProperty(value = "Payment types allowed to be performed to other self accounts.\nOnly returned for user accounts.\n")
    @JsonProperty(SELF_PAYMENTS)
    public List<RelatedTransferType> getSelfPayments() {
        return selfPayments;
    }
    public void setSelfPayments(List<RelatedTransferType> selfPayments) {
        this.selfPayments = selfPayments;
    }


    
    
    /**
     * Payment types allowed to be used on POS (receive payments\nfrom other users).\nOnly returned for user accounts.        **/
    @ApiModelProperty(value = "Payment types allowed to be used on POS (receive payments\nfrom other users).\nOnly returned for user accounts.        \n")
    @JsonProperty(POS_PAYMENTS)
    public List<RelatedTransferType> getPosPayments() {
        return posPayments;
    }
    public void setPosPayments(List<RelatedTransferType> posPayments) {
        this.posPayments = posPayments;
    }


    
    
    
    
    

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the test is instanceof, a subclass instance passes and is compared on these five
        // fields.
        if (o == null || !(o instanceof AccountPermissions) ) {
            return false;
        }
        
        AccountPermissions accountPermissions = (AccountPermissions) o;
        // List equality is element by element and in order, so the same transfer types listed in a
        // different order make the objects unequal; a null list equals only another null list.
        if (Objects.equals(account, accountPermissions.account) &&
                Objects.equals(systemPayments, accountPermissions.systemPayments) &&
                Objects.equals(userPayments, accountPermissions.userPayments) &&
                Objects.equals(selfPayments, accountPermissions.selfPayments) &&
                Objects.equals(posPayments, accountPermissions.posPayments)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hash folds the fields in this order starting from 1, multiplying by 31 at each
        // step, with null counting as 0; an empty list hashes to 1, not 0.
        return Objects.hash(account, systemPayments, userPayments, selfPayments, posPayments);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountPermissions {\n");
        
        // Each nested value's own newlines are indented by toIndentedString, so multi-line element
        // text stays under its label.
        sb.append("    account: ").append(toIndentedString(account)).append("\n");
        sb.append("    systemPayments: ").append(toIndentedString(systemPayments)).append("\n");
        sb.append("    userPayments: ").append(toIndentedString(userPayments)).append("\n");
        sb.append("    selfPayments: ").append(toIndentedString(selfPayments)).append("\n");
        sb.append("    posPayments: ").append(toIndentedString(posPayments)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Returning the text "null" keeps toString working after a setter stored null.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
