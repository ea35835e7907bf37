package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.alnovel.utils.DateTime;

/**
 * Users-with-balance search parameters. accountType is marked required in the API model, yet it
 * defaults to null here and nothing in this class enforces it.
 */
@ApiModel(description = "Parameters for searching users with their balances")
public class UsersWithBalanceQueryFilters extends BasicUserQueryFilters
    implements RestModel {

  private String accountType = null;

  /**
   * The bounds are Integers, unlike the BigDecimal amounts elsewhere, so decimal balance bounds
   * cannot be expressed. Index 0 is the lower bound and index 1 the upper bound.
   */
  private java.util.List<Integer> balanceRange = new java.util.ArrayList<>();

  private java.util.List<DateTime> lastIncomingTransferPeriod =
      new java.util.ArrayList<>();

  private java.util.List<DateTime> lastOutgoingTransferPeriod =
      new java.util.ArrayList<>();

  private java.util.List<DateTime> negativeSincePeriod =
      new java.util.ArrayList<>();

  /**
   * Only a two-element list, as [lower, upper], is described as taking effect. For example, [-100,
   * 500] sets the medium band, while [-100] is described as being ignored.
   */
  private java.util.List<Integer> mediumBalanceRange =
      new java.util.ArrayList<>();

  /**
   * Null leaves the ordering to whatever the search applies by default.
   */
  private UsersWithBalanceOrderByEnum orderBy = null;


  /**
   * These constants mirror the JSON property names and must change together with them.
   */
  public static final String ACCOUNT_TYPE = "accountType";
  public static final String BALANCE_RANGE = "balanceRange";
  public static final String LAST_INCOMING_TRANSFER_PERIOD =
      "lastIncomingTransferPeriod";
  public static final String LAST_OUTGOING_TRANSFER_PERIOD =
      "lastOutgoingTransferPeriod";
  public static final String NEGATIVE_SINCE_PERIOD = "negativeSincePeriod";
  public static final String MEDIUM_BALANCE_RANGE = "mediumBalanceRange";
  public static final String ORDER_BY = "orderBy";



  @ApiModelProperty(required = true, value = "The account type")
  @JsonProperty("accountType")
  public String getAccountType() {
    return accountType;
  }

  public void setAccountType(String accountType) {
    this.accountType = accountType;
  }

  /**
   * <p>
   * The minimum and / or maximum balance for users to be returned. Is
   * expressed an array, with the lower bound as first element, and the upper
   * bound as second element. When only one element, will have just the lower
   * bound. To specify only the upper bound, prefix the value with a comma.
   * </p>
   */
  @ApiModelProperty(value = "The minimum and / or maximum balance for users to be returned. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n")
  @JsonProperty("balanceRange")
  public java.util.List<Integer> getBalanceRange() {
    return balanceRange;
  }

  /**
   * Stored by reference with no size or order check, so [500, -100] is accepted here as is.
   */
  public void setBalanceRange(java.util.List<Integer> balanceRange) {
    this.balanceRange = balanceRange;
  }

  /**
   * <p>
   * The minimum / maximum date of the last incoming transfer for users to be
   * returned. Is expressed an array, with the lower bound as first element, and
   * the upper bound as second element. When only one element, will have just
   * the lower bound. To specify only the upper bound, prefix the value with a
   * comma.
   * </p>
   */
  @ApiModelProperty(value = "The minimum / maximum date of the last incoming transfer for users to be returned.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
  @JsonProperty("lastIncomingTransferPeriod")
  public java.util.List<DateTime> getLastIncomingTransferPeriod() {
    return lastIncomingTransferPeriod;
  }

  public void setLastIncomingTransferPeriod(
      java.util.List<DateTime> lastIncomingTransferPeriod) {
    this.lastIncomingTransferPeriod = lastIncomingTransferPeriod;
  }

  /**
   * <p>
   * The minimum / maximum date of the last outgoing transfer for users to be
   * returned. Is expressed an array, with the lower bound as first element, and
   * the upper bound as second element. When only one element, will have just
   * the lower bound. To specify only the upper bound, prefix the value with a
   * comma.
   * </p>
   */
  @ApiModelProperty(value = "The minimum / maximum date of the last outgoing transfer for users to be returned.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
  @JsonProperty("lastOutgoingTransferPeriod")
  public java.util.List<DateTime> getLastOutgoingTransferPeriod() {
    return lastOutgoingTransferPeriod;
  }

  public void setLastOutgoingTransferPeriod(
      java.util.List<DateTime> lastOutgoingTransferPeriod) {
    this.lastOutgoingTransferPeriod = lastOutgoingTransferPeriod;
  }

  /**
   * <p>
   * The minimum / maximum negative-since date for users to be returned. Is
   * expressed an array, with the lower bound as first element, and the upper
   * bound as second element. When only one element, will have just the lower
   * bound. To specify only the upper bound, prefix the value with a comma.
   * </p>
   */
  @ApiModelProperty(value = "The minimum / maximum negative-since date for users to be returned.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n")
  @JsonProperty("negativeSincePeriod")
  public java.util.List<DateTime> getNegativeSincePeriod() {
    return negativeSincePeriod;
  }

  public void setNegativeSincePeriod(
      java.util.List<DateTime> negativeSincePeriod) {
    this.negativeSincePeriod = negativeSincePeriod;
  }

  /**
   * <p>
   * An array with 2 elements, describing the lower and upper medium balance
   * bounds. If not specified, the range defined in the account type will be
   * used. If that one is also not defined, there will be no definitions for
   * balance levels. Both bounds need to be set as 2 element in the array, or it
   * won't be considered.
   * </p>
   */
  @ApiModelProperty(value = "An array with 2 elements, describing the lower and upper medium balance bounds. If not specified, the range defined in the account type will be used. If that one is also not defined, there will be no definitions for balance levels. Both bounds need to be set as 2 element in the array, or it won't be considered.\n")
  @JsonProperty("mediumBalanceRange")
  public java.util.List<Integer> getMediumBalanceRange() {
    return mediumBalanceRange;
  }

  public void setMediumBalanceRange(java.util.List<Integer> mediumBalanceRange) {
    this.mediumBalanceRange = mediumBalanceRange;
  }

  @ApiModelProperty(value = "Contains the possible 'order by' values when searching for users with balances  Possible values are:\n* alphabeticallyAsc: Users are ordered by name (or whatever field is set to format users) in ascending order.\n* alphabeticallyDesc: Users are ordered by name (or whatever field is set to format users) in descending order.\n* balanceAsc: User are ordered by balance, lower balances first.\n* balanceDesc: User are ordered by balance, higher balances first.\n")
  @JsonProperty("orderBy")
  public UsersWithBalanceOrderByEnum getOrderBy() {
    return orderBy;
  }

  public void setOrderBy(UsersWithBalanceOrderByEnum orderBy) {
    this.orderBy = orderBy;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof check means subclass instances may compare equal to this type.
    if (o == null || !(o instanceof UsersWithBalanceQueryFilters)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    UsersWithBalanceQueryFilters _usersWithBalanceQueryFilters =
        (UsersWithBalanceQueryFilters) o;

    if (!java.util.Objects.equals(accountType,
        _usersWithBalanceQueryFilters.accountType)) {
      return false;
    }
    // Lists compare in order, and an empty list is not equal to null.
    if (!java.util.Objects.equals(balanceRange,
        _usersWithBalanceQueryFilters.balanceRange)) {
      return false;
    }
    if (!java.util.Objects.equals(lastIncomingTransferPeriod,
        _usersWithBalanceQueryFilters.lastIncomingTransferPeriod)) {
      return false;
    }
    if (!java.util.Objects.equals(lastOutgoingTransferPeriod,
        _usersWithBalanceQueryFilters.lastOutgoingTransferPeriod)) {
      return false;
    }
    if (!java.util.Objects.equals(negativeSincePeriod,
        _usersWithBalanceQueryFilters.negativeSincePeriod)) {
      return false;
    }
    if (!java.util.Objects.equals(mediumBalanceRange,
        _usersWithBalanceQueryFilters.mediumBalanceRange)) {
      return false;
    }
    if (!java.util.Objects.equals(orderBy,
        _usersWithBalanceQueryFilters.orderBy)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // super.hashCode() is not mixed in. This still agrees with equals, which also checks
    // super.equals.
    return java.util.Objects.hash(accountType, balanceRange,
        lastIncomingTransferPeriod, lastOutgoingTransferPeriod,
        negativeSincePeriod, mediumBalanceRange, orderBy);
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UsersWithBalanceQueryFilters {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    accountType: ").append(toIndentedString(accountType))
        .append("\n");
    sb.append("    balanceRange: ").append(toIndentedString(balanceRange))
        .append("\n");
    sb.append("    lastIncomingTransferPeriod: ")
        .append(toIndentedString(lastIncomingTransferPeriod)).append("\n");
    sb.append("    lastOutgoingTransferPeriod: ")
        .append(toIndentedString(lastOutgoingTransferPeriod)).append("\n");
    sb.append("    negativeSincePeriod: ")
        .append(toIndentedString(negativeSincePeriod)).append("\n");
    sb.append("    mediumBalanceRange: ")
        .append(toIndentedString(mediumBalanceRange)).append("\n");
    sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /*
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // Null fields print as the literal null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so nested objects line up under their
    // field label.
    return o.toString().replace("\n", "\n    ");
  }
}
