/*
 * Holds, for one authorization level of a payment, which roles may authorize it and which specific
 * brokers are allowed, as a Jackson-bound REST model. Each property is read and written through
 * plain getters and setters whose JSON names come from the constants below. equals, hashCode and
 * toString all cover the same five fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Contains detailed data of a payment's authorization level.\n")
public class TransactionAuthorizationLevelData  implements RestModel  {
  
  /**
   * The flags are Boolean objects rather than primitives, so null can stand for a value that was
   * never set, and Objects.equals treats two nulls as equal.
   */
  private Boolean allowBroker = null;
  private Boolean allowPayer = null;
  private Boolean allowReceiver = null;
  private Boolean allowAdmin = null;
  /**
   * Starts as an empty list rather than null, so a fresh instance returns an empty list from
   * getBrokers, though setBrokers may still replace it with null.
   */
  private List<User> brokers = new ArrayList<User>();

  /**
   * Indicates that any of the payer&#x27;s brokers can authorize this level.
   **/
  @ApiModelProperty("Indicates that any of the payer's brokers can authorize this level.")
  @JsonProperty(ALLOW_BROKER)
  public Boolean getAllowBroker() {
    return allowBroker;
  }
  public void setAllowBroker(Boolean allowBroker) {
    this.allowBroker = allowBroker;
  }

  /**
   * Indicates that the payer can authorize this level.
   **/
  @ApiModelProperty("Indicates that the payer can authorize this level.")
  @JsonProperty(ALLOW_PAYER)
  public Boolean getAllowPayer() {
    return allowPayer;
  }
  public void setAllowPayer(Boolean allowPayer) {
    this.allowPayer = allowPayer;
  }

  /**
   * Indicates that the receiver can authorize this level.
   **/
  @ApiModelProperty("Indicates that the payer can authorize this level.")
  @JsonProperty(ALLOW_RECEIVER)
  public Boolean getAllowReceiver() {
    return allowReceiver;
  }
  public void setAllowReceiver(Boolean allowReceiver) {
    this.allowReceiver = allowReceiver;
  }

  /**
   * Indicates that an administrator can authorize this level.
   **/
  @ApiModelProperty("Indicates that an administrator can authorize this level.")
  @JsonProperty(ALLOW_ADMIN)
  public Boolean getAllowAdmin() {
    return allowAdmin;
  }
  public void setAllowAdmin(Boolean allowAdmin) {
    this.allowAdmin = allowAdmin;
  }

  /**
   * Contains the brokers that can authorize this level.
   **/
  @ApiModelProperty("Contains the brokers that can authorize this level.")
  @JsonProperty(BROKERS)
  public List<User> getBrokers() {
    // Returns the stored list itself, so changes made by the caller alter this object's state.
    return brokers;
  }
  public void setBrokers(List<User> brokers) {
    this.brokers = brokers;
  }

	/** Predefined property allowBroker */
	public static final String ALLOW_BROKER = "allowBroker";
	/** Predefined property allowPayer */
	public static final String ALLOW_PAYER = "allowPayer";
	/** Predefined property allowReceiver */
	public static final String ALLOW_RECEIVER = "allowReceiver";
	/** Predefined property allowAdmin */
	public static final String ALLOW_ADMIN = "allowAdmin";
	/** Predefined property brokers */
	public static final String BROKERS = "brokers";

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof TransactionAuthorizationLevelData)) {
      return false;
    }
    TransactionAuthorizationLevelData transactionAuthorizationLevelData = (TransactionAuthorizationLevelData) o;
    // Compares all five fields with the null-safe Objects.equals; brokers lists are equal only
    // when they hold equal users in the same order.
    return Objects.equals(allowBroker, transactionAuthorizationLevelData.allowBroker) &&
    Objects.equals(allowPayer, transactionAuthorizationLevelData.allowPayer) &&
    Objects.equals(allowReceiver, transactionAuthorizationLevelData.allowReceiver) &&
    Objects.equals(allowAdmin, transactionAuthorizationLevelData.allowAdmin) &&
    Objects.equals(brokers, transactionAuthorizationLevelData.brokers);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(allowBroker, allowPayer, allowReceiver, allowAdmin, brokers);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TransactionAuthorizationLevelData {\n");
    
    sb.append("    allowBroker: ").append(toIndentedString(allowBroker)).append("\n");
    sb.append("    allowPayer: ").append(toIndentedString(allowPayer)).append("\n");
    sb.append("    allowReceiver: ").append(toIndentedString(allowReceiver)).append("\n");
    sb.append("    allowAdmin: ").append(toIndentedString(allowAdmin)).append("\n");
    sb.append("    brokers: ").append(toIndentedString(brokers)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so the multi-line output of nested
    // models, such as users printed inside the brokers list, lines up under its field name.
    return o.toString().replace("\n", "\n    ");
  }
}
