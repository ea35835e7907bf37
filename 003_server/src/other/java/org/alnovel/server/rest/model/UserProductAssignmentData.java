/*
 * Carries a user's product-assignment data as a mutable bean: the user, a group, product lists
 * tied to the user, the group and a group set, the products that can be assigned, a list of
 * strings for unassignable entries, and an assignment log. Each getter's @JsonProperty names its
 * JSON key through a constant at the end of the class. equals, hashCode and toString each cover
 * all eight fields, so a new field must be added to all three and given a constant.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserProductAssignmentData implements RestModel {
  /**
   * user and group start null; equals, hashCode and toString all accept that.
   */
  private User user = null;
  private Group group = null;
  /**
   * Every list starts empty, so a new object exposes empty lists rather than null until a setter
   * replaces one.
   */
  private List<ProductWithUserAccount> userProducts = new ArrayList<>();
  private List<ProductWithUserAccount> groupProducts = new ArrayList<>();
  private List<ProductWithUserAccount> groupSetProducts = new ArrayList<>();
  private List<ProductWithUserAccount> assignable = new ArrayList<>();
  /**
   * Holds plain strings, not ProductWithUserAccount entries like the other product lists.
   */
  private List<String> unassignable = new ArrayList<>();
  private List<ProductAssignmentLog> history = new ArrayList<>();

  
   /** Get user */
  @JsonProperty(USER)
  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  
   /** Get group */
  @JsonProperty(GROUP)
  public Group getGroup() {
    return group;
  }

  public void setGroup(Group group) {
    this.group = group;
  }

  
   /** Get userProducts */
  @JsonProperty(USER_PRODUCTS)
  public List<ProductWithUserAccount> getUserProducts() {
    // Returns the stored list itself, not a copy; edits made through it change this object and its
    // equals and hashCode results.
    return userProducts;
  }

  /**
   * The setters keep the caller's list by reference; passing null replaces the empty default with
   * null.
   */
  public void setUserProducts(List<ProductWithUserAccount> userProducts) {
    this.userProducts = userProducts;
  }

  
   /** Get groupProducts */
  @JsonProperty(GROUP_PRODUCTS)
  public List<ProductWithUserAccount> getGroupProducts() {
    return groupProducts;
  }

  public void setGroupProducts(List<ProductWithUserAccount> groupProducts) {
    this.groupProducts = groupProducts;
  }

  
   /** Get groupSetProducts */
  @JsonProperty(GROUP_SET_PRODUCTS)
  public List<ProductWithUserAccount> getGroupSetProducts() {
    return groupSetProducts;
  }

  public void setGroupSetProducts(List<ProductWithUserAccount> groupSetProducts) {
    this.groupSetProducts = groupSetProducts;
  }

  
   /** Get assignable */
  @JsonProperty(ASSIGNABLE)
  public List<ProductWithUserAccount> getAssignable() {
    return assignable;
  }

  public void setAssignable(List<ProductWithUserAccount> assignable) {
    this.assignable = assignable;
  }

  
   /** Get unassignable */
  @JsonProperty(UNASSIGNABLE)
  public List<String> getUnassignable() {
    return unassignable;
  }

  public void setUnassignable(List<String> unassignable) {
    this.unassignable = unassignable;
  }

  
   /** Get history */
  @JsonProperty(HISTORY)
  public List<ProductAssignmentLog> getHistory() {
    return history;
  }

  public void setHistory(List<ProductAssignmentLog> history) {
    this.history = history;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof also rejects null; a subclass instance passes and is then compared field by
    // field.
    if (o == null || !(o instanceof UserProductAssignmentData)) {
      return false;
    }
    UserProductAssignmentData userProductAssignmentData = (UserProductAssignmentData) o;
    // Objects.equals treats two nulls as equal, and each list matches only with equal elements in
    // the same order.
    return Objects.equals(user, userProductAssignmentData.user) &&
        Objects.equals(group, userProductAssignmentData.group) &&
        Objects.equals(userProducts, userProductAssignmentData.userProducts) &&
        Objects.equals(groupProducts, userProductAssignmentData.groupProducts) &&
        Objects.equals(groupSetProducts, userProductAssignmentData.groupSetProducts) &&
        Objects.equals(assignable, userProductAssignmentData.assignable) &&
        Objects.equals(unassignable, userProductAssignmentData.unassignable) &&
        Objects.equals(history, userProductAssignmentData.history);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields equals compares; since the lists are mutable, changing one
    // after storing the object in a hash-based set or map changes its hash.
    return Objects.hash(user, group, userProducts, groupProducts, groupSetProducts, assignable, unassignable, history);
  }

  @Override
  public String toString() {
    // Writes one line per field under a class header, with nested values indented by
    // toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class UserProductAssignmentData {\n");
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    group: ").append(toIndentedString(group)).append("\n");
    sb.append("    userProducts: ").append(toIndentedString(userProducts)).append("\n");
    sb.append("    groupProducts: ").append(toIndentedString(groupProducts)).append("\n");
    sb.append("    groupSetProducts: ").append(toIndentedString(groupSetProducts)).append("\n");
    sb.append("    assignable: ").append(toIndentedString(assignable)).append("\n");
    sb.append("    unassignable: ").append(toIndentedString(unassignable)).append("\n");
    sb.append("    history: ").append(toIndentedString(history)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the word null.
    if (o == null) {
      return "null";
    }
    // Example: "a\nb" becomes "a\n    b", keeping a nested value's later lines inside this
    // object's block.
    return o.toString().replace("\n", "\n    ");
  }

  
  public static final String USER = "user";
  public static final String GROUP = "group";
  public static final String USER_PRODUCTS = "userProducts";
  public static final String GROUP_PRODUCTS = "groupProducts";
  public static final String GROUP_SET_PRODUCTS = "groupSetProducts";
  public static final String ASSIGNABLE = "assignable";
  public static final String UNASSIGNABLE = "unassignable";
  public static final String HISTORY = "history";
}
