/*
 * Holds who may authorize one level of a payment: four nullable Boolean flags and a list of
 * brokers. Jackson reads and writes them under the names in @JsonProperty, and Swagger documents
 * them. The string constants repeat those same JSON names, so other code can refer to a field by
 * name. equals, hashCode and toString all cover the same five fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains detailed data of a payment's authorization level.
 **/
@ApiModel(description = "Contains detailed data of a payment's authorization level.\n")

public class AuthorizationLevelData implements RestModel {

	/**
	 * Boolean wrappers start as null, so a flag that was never set stays different from false;
	 * toString prints it as "null".
	 */
	private Boolean allowBroker = null;
	private Boolean allowPayer = null;
	private Boolean allowReceiver = null;
	private Boolean allowAdmin = null;
	/**
	 * Starts as an empty list rather than null, but setBrokers can still store null. The Objects
	 * calls in equals and hashCode accept that.
	 */
	private List<User> brokers = new ArrayList<>();

	public static final String ALLOW_BROKER = "allowBroker";
	public static final String ALLOW_PAYER = "allowPayer";
	public static final String ALLOW_RECEIVER = "allowReceiver";
	public static final String ALLOW_ADMIN = "allowAdmin";
	public static final String BROKERS = "brokers";

	/**
	 * Indicates that any of the payer's brokers can authorize this level.
	 **/
	@ApiModelProperty(value = "Indicates that any of the payer's brokers can authorize this level.")
	@JsonProperty("allowBroker")
	public Boolean getAllowBroker() {
		return allowBroker;
	}
	public void setAllowBroker(Boolean allowBroker) {
		this.allowBroker = allowBroker;
	}

	/**
	 * Indicates that the payer can authorize this level.
	 **/
	@ApiModelProperty(value = "Indicates that the payer can authorize this level.")
	@JsonProperty("allowPayer")
	public Boolean getAllowPayer() {
		return allowPayer;
	}
	public void setAllowPayer(Boolean allowPayer) {
		this.allowPayer = allowPayer;
	}

	/**
	 * Indicates that the receiver can authorize this level.
	 **/
	@ApiModelProperty(value = "Indicates that the payer can authorize this level.")
	@JsonProperty("allowReceiver")
	public Boolean getAllowReceiver() {
		return allowReceiver;
	}
	public void setAllowReceiver(Boolean allowReceiver) {
		this.allowReceiver = allowReceiver;
	}

	/**
	 * Indicates that an administrator can authorize this level.
	 **/
	@ApiModelProperty(value = "Indicates that an administrator can authorize this level.")
	@JsonProperty("allowAdmin")
	public Boolean getAllowAdmin() {
		return allowAdmin;
	}
	public void setAllowAdmin(Boolean allowAdmin) {
		this.allowAdmin = allowAdmin;
	}

	/**
	 * Contains the brokers that can authorize this level.
	 **/
	@ApiModelProperty(value = "Contains the brokers that can authorize this level.")
	@JsonProperty("brokers")
	public List<User> getBrokers() {
		return brokers;
	}
	public void setBrokers(List<User> brokers) {
		// Keeps the caller's list reference as given, so later changes to that list show through
		// getBrokers.
		this.brokers = brokers;
	}


	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// instanceof also matches subclasses, so a subclass instance with the same five field
		// values compares equal.
		if (o == null || !(o instanceof AuthorizationLevelData)) {
			return false;
		}
		AuthorizationLevelData authorizationLevelData = (AuthorizationLevelData) o;
		// Objects.equals counts two nulls as equal, so two fresh objects with every flag unset are
		// equal. The brokers lists are compared element by element, in order.
		if (Objects.equals(allowBroker, authorizationLevelData.allowBroker) &&
				Objects.equals(allowPayer, authorizationLevelData.allowPayer) &&
				Objects.equals(allowReceiver, authorizationLevelData.allowReceiver) &&
				Objects.equals(allowAdmin, authorizationLevelData.allowAdmin) &&
				Objects.equals(brokers, authorizationLevelData.brokers)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, so equal objects get equal hashes. A field
		// added to one method must be added to the other.
		return Objects.hash(allowBroker, allowPayer, allowReceiver, allowAdmin, brokers);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class AuthorizationLevelData {\n");

		// Each field goes on its own line, indented four spaces under the class header line.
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
	private String toIndentedString(java.lang.Object o) {
		if (o == null) {
			return "null";
		}
		// Shifts every inner line of a multi-line value right by four spaces, so a nested model's
		// text lines up under its label. For example, "a\nb" becomes "a\n    b".
		return o.toString().replace("\n", "\n    ");
	}

}
