/*
 * Represents one row of a user search with balances: the inherited user data plus the raw balance,
 * its level and the date the balance turned negative, all bound to JSON by Jackson. equals first
 * checks the UserResult state through super.equals and then the three balance fields. hashCode
 * covers only those three fields. toString nests the superclass text inside its own block.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import org.alnovel.utils.DateTime;

@ApiModel(description = "Result of a user search with balance\n")
public class UserWithBalanceResult extends UserResult implements RestModel {
  private BigDecimal balance = null;

  /**
   * High, low or medium, relative to the medium balance range described in the property
   * annotation; null when not set.
   */
  private BalanceLevelEnum balanceLevel = null;

  /**
   * Null when the field is unset.
   */
  private DateTime negativeSince = null;



  public static final String BALANCE = "balance"; 
  public static final String BALANCE_LEVEL = "balanceLevel"; 
  public static final String NEGATIVE_SINCE = "negativeSince"; 
  
  
  @ApiModelProperty( value = "The raw account balance" )
  @JsonProperty("balance")
  public BigDecimal getBalance() {
    return balance;
  }
  public void setBalance(BigDecimal balance) {
    this.balance = balance;
  }
  
  
  @ApiModelProperty( value = "Contains the possible balance levels on the users with balances search  Possible values are:\n* high: High balance, above the medium balance range upper bound\n* low: Low balance, below the medium balance range lower bound\n* medium: Medium balance, between the lower and upper bounds of the medium balance range\n" )
  @JsonProperty("balanceLevel")
  public BalanceLevelEnum getBalanceLevel() {
    return balanceLevel;
  }
  public void setBalanceLevel(BalanceLevelEnum balanceLevel) {
    this.balanceLevel = balanceLevel;
  }
  
  
  @ApiModelProperty( value = "The date since the account has been negative" )
  @JsonProperty("negativeSince")
  public DateTime getNegativeSince() {
    return negativeSince;
  }
  public void setNegativeSince(DateTime negativeSince) {
    this.negativeSince = negativeSince;
  }
  
  
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
        return true;
    }
    if (o == null || !(o instanceof UserWithBalanceResult)) {
      return false;
    }
    // The inherited user fields must match before the balance fields are compared.
    if(!super.equals(o)) {
      return false;
    }
    UserWithBalanceResult _userWithBalanceResult = ( UserWithBalanceResult ) o;
                
            if(!java.util.Objects.equals(balance, _userWithBalanceResult.balance)) {
              return false;
            }                    
            if(!java.util.Objects.equals(balanceLevel, _userWithBalanceResult.balanceLevel)) {
              return false;
            }                    
            if(!java.util.Objects.equals(negativeSince, _userWithBalanceResult.negativeSince)) {
              return false;
            }                    
        return true;
  }
  
  @Override
  public int hashCode() {
    // Hashes only the balance fields, which equals also compares, so equal results hash alike.
    return java.util.Objects.hash(balance, balanceLevel, negativeSince);
  }
    
  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserWithBalanceResult {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
      sb.append("    balance: ").append(toIndentedString(balance)).append("\n");
      sb.append("    balanceLevel: ").append(toIndentedString(balanceLevel)).append("\n");
      sb.append("    negativeSince: ").append(toIndentedString(negativeSince)).append("\n");
    sb.append("}");
    return sb.toString();
  }
  
    /*
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents each continuation line by four spaces, so "x\ny" prints as "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }
}
