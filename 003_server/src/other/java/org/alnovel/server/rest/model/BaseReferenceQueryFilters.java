/*
 * Query filters for listing references, paged and narrowed by period, reference level, direction
 * and a related user. The page, pageSize and skipTotalCount accessors override those of
 * QueryFilters but read and write fields declared here. Jackson maps every getter by its
 * @JsonProperty name. equals requires the superclass to agree before comparing the seven fields of
 * this class. toString prints the superclass text ahead of them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class BaseReferenceQueryFilters extends QueryFilters  implements RestModel   {
  
  
  /**
   * All three paging values are nullable wrappers. null means no value was supplied, and no bounds
   * or sign are checked here.
   */
  private Integer page;
  private Integer pageSize;
  private Boolean skipTotalCount;
  /**
   * Starts empty rather than null. This class does not check how many DateTime entries the list
   * has or their order.
   */
  private List<DateTime> period = new ArrayList<>();
  /**
   * Also starts empty. An empty list and a null list are different values for equals and hashCode.
   */
  private List<ReferenceLevelEnum> levels = new ArrayList<>();
  private ReferenceDirectionEnum direction;
  /**
   * User identifier, login name or e-mail
   */
  private String relatedUser;

  /**
   * Page number
   * @return page
  **/
  @Override
  @JsonProperty("page")
  public Integer getPage() {
    return page;
  }
  /**
   * The setters override QueryFilters too, so a caller holding the superclass type still writes
   * into these fields.
   */
  @Override
  public void setPage(Integer page) {
    this.page = page;
  }

  
  /**
   * The result page size
   * @return pageSize
  **/
  @Override
  @JsonProperty("pageSize")
  public Integer getPageSize() {
    return pageSize;
  }
  @Override
  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  
  /**
   * Whether to skip total count or not
   * @return skipTotalCount
  **/
  @Override
  @JsonProperty("skipTotalCount")
  public Boolean getSkipTotalCount() {
    return skipTotalCount;
  }
  @Override
  public void setSkipTotalCount(Boolean skipTotalCount) {
    this.skipTotalCount = skipTotalCount;
  }


  /**
   * In case of custom period
   * @return period
  **/
  @JsonProperty("period")
  public List<DateTime> getPeriod() {
    return period;
  }
  /**
   * Stores the given list itself, not a copy. Passing null makes getPeriod return null in place of
   * the initial empty list.
   */
  public void setPeriod(List<DateTime> period) {
    this.period = period;
  }


  /**
   * Reference levels to include
   * @return levels
  **/
  @JsonProperty("levels")
  public List<ReferenceLevelEnum> getLevels() {
    return levels;
  }
  public void setLevels(List<ReferenceLevelEnum> levels) {
    this.levels = levels;
  }

  
  /**
   * Direction can be in/out users or all
   * @return direction
  **/
  @JsonProperty("direction")
  public ReferenceDirectionEnum getDirection() {
    return direction;
  }
  public void setDirection(ReferenceDirectionEnum direction) {
    this.direction = direction;
  }

  
  /**
   * User identifier, login name or e-mail
   * @return relatedUser
  **/
  @JsonProperty("relatedUser")
  public String getRelatedUser() {
    return relatedUser;
  }
  public void setRelatedUser(String relatedUser) {
    this.relatedUser = relatedUser;
  }


  /**
   * The superclass must agree first; only then are page, paging flags, period, levels, direction
   * and relatedUser compared. Lists compare element by element in order, so the same levels in
   * another order are unequal.
   */
  @Override
  public boolean equals(java.lang.Object o){
    if (this == o) return true;
    if(o == null || !(o instanceof BaseReferenceQueryFilters)) return false;
    if (!super.equals(o)) return false;
    BaseReferenceQueryFilters baseReferenceQueryFilters = (BaseReferenceQueryFilters) o;
    return (
      Objects.equals(this.page, baseReferenceQueryFilters.page) &&
      Objects.equals(this.pageSize, baseReferenceQueryFilters.pageSize) &&
      Objects.equals(this.skipTotalCount, baseReferenceQueryFilters.skipTotalCount) &&
      Objects.equals(this.period, baseReferenceQueryFilters.period) &&
      Objects.equals(this.levels, baseReferenceQueryFilters.levels) &&
      Objects.equals(this.direction, baseReferenceQueryFilters.direction) &&
      Objects.equals(this.relatedUser, baseReferenceQueryFilters.relatedUser)    );
  }

  /**
   * Hashes the seven fields declared here, matching what equals compares after its superclass
   * check.
   */
  @Override
  public int hashCode() {
    return Objects.hash(page, pageSize, skipTotalCount, period, levels, direction, relatedUser);
  }


  /**
   * The superclass text is printed first, indented one level, then one line per field.
   */
  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BaseReferenceQueryFilters {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    page: ").append(toIndentedString(page)).append("\n");
    sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
    sb.append("    skipTotalCount: ").append(toIndentedString(skipTotalCount)).append("\n");
    sb.append("    period: ").append(toIndentedString(period)).append("\n");
    sb.append("    levels: ").append(toIndentedString(levels)).append("\n");
    sb.append("    direction: ").append(toIndentedString(direction)).append("\n");
    sb.append("    relatedUser: ").append(toIndentedString(relatedUser)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of failing on toString.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  public static final java.lang.String PAGE = "page";
  public static final java.lang.String PAGE_SIZE = "pageSize";
  public static final java.lang.String SKIP_TOTAL_COUNT = "skipTotalCount";
  public static final java.lang.String PERIOD = "period";
  public static final java.lang.String LEVELS = "levels";
  public static final java.lang.String DIRECTION = "direction";
  public static final java.lang.String RELATED_USER = "relatedUser";



}
