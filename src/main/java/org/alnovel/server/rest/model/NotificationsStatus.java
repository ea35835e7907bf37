package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Details of the current notification status for the authenticated user.
 */
public class NotificationsStatus   implements RestModel {
      
  /**
   * All three fields start as null, and null means the value was not sent; a null is not a zero
   * count.
   */
  private Integer newNotifications = null;
  private Integer unreadNotifications = null;
  private DateTime lastViewDate = null;
  
  /**
   * Number of unviewed notifications. This count represents notifications received after the last view date.
   * 
   */
  public final static String NEW_NOTIFICATIONS = "newNotifications";
  @JsonProperty(NEW_NOTIFICATIONS) public Integer getNewNotifications() {
    return newNotifications;
  }
  public void setNewNotifications(Integer newNotifications) {
    this.newNotifications = newNotifications;
  }
   
  
  /**
   * Total number of unread notifications.
   * 
   */
  public final static String UNREAD_NOTIFICATIONS = "unreadNotifications";
  @JsonProperty(UNREAD_NOTIFICATIONS) public Integer getUnreadNotifications() {
    return unreadNotifications;
  }
  public void setUnreadNotifications(Integer unreadNotifications) {
    this.unreadNotifications = unreadNotifications;
  }
   
  
  /**
   * Last time notifications were viewed by the end user
   * 
   */
  public final static String LAST_VIEW_DATE = "lastViewDate";
  @JsonProperty(LAST_VIEW_DATE) public DateTime getLastViewDate() {
    return lastViewDate;
  }
  public void setLastViewDate(DateTime lastViewDate) {
    this.lastViewDate = lastViewDate;
  }
   
  

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // The instanceof check already rejects null; the explicit null test has no effect on the
    // result.
    if (o == null || !(o instanceof NotificationsStatus)) {
      return false;
    }
    
    NotificationsStatus notificationsStatus = (NotificationsStatus) o;
    return Objects.equals(newNotifications, notificationsStatus.newNotifications) &&
        Objects.equals(unreadNotifications, notificationsStatus.unreadNotifications) &&
        Objects.equals(lastViewDate, notificationsStatus.lastViewDate);
  }

  @Override
  public int hashCode() {
    
    // Uses the same fields as equals, so equal instances always hash alike.
    return Objects.hash(newNotifications, unreadNotifications, lastViewDate);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NotificationsStatus {\n");
    
    sb.append("    newNotifications: ").append(toIndentedString(newNotifications)).append("\n");
    sb.append("    unreadNotifications: ").append(toIndentedString(unreadNotifications)).append("\n");
    sb.append("    lastViewDate: ").append(toIndentedString(lastViewDate)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the literal text "null" rather than throwing.
    if (o == null) {
      return "null";
    }
    // Indents nested multi-line values, so a child printing "a\nb" is emitted as "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
