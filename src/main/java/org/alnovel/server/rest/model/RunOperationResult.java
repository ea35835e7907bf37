package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Result of running a custom operation. Which fields are filled depends on resultType. For
 * fileDownload this object is not returned at all, because the response body is the file itself.
 */
@ApiModel(description = "Defines what is returned when a custom operation is executed. The actual property that are filled depend on the `resultType` property. Not returned when the `resultType` is file. In that case, the response content will be the file content \n")
public class RunOperationResult  implements RestModel  {
  
  /**
   * Selects which of the other fields clients should read. Leaving it null leaves clients without
   * a rule for reading the rest.
   */
  private OperationResultTypeEnum resultType = null;
  /**
   * Expected only for plainText, richText or resultPage results.
   */
  private String title = null;
  /**
   * Holds plain or HTML text depending on resultType. Only plainText and richText set it.
   */
  private String content = null;
  /**
   * Used together with notificationLevel, and only for the notification result type.
   */
  private String notification = null;
  private NotificationLevelEnum notificationLevel = null;
  /**
   * Target of a client redirect, for both url and externalRedirect. With externalRedirect, a
   * second execution is expected when the other service sends the client back.
   */
  private String url = null;
  /**
   * Either an id or an internal name of the operation to return to. It is independent of
   * resultType.
   */
  private EntityReference backTo = null;
  /**
   * Boolean wrapper, so null means not specified, which is distinct from false.
   */
  private Boolean backToRoot = null;
  /**
   * Also nullable. It applies to the operation returned to, or to the action container when there
   * is no back target.
   */
  private Boolean reRun = null;
  /**
   * When present, names an action from actions that the client runs without user input.
   */
  private String autoRunActionId = null;
  /**
   * Columns, rows and actions start as empty lists, so a non-page result still serializes them as
   * empty arrays unless they are set to null.
   */
  private List<RunOperationResultColumn> columns = new ArrayList<RunOperationResultColumn>();
  /**
   * Each row's cells are keyed by a column's property, so rows only make sense alongside the
   * matching columns.
   */
  private List<RunOperationResultRow> rows = new ArrayList<RunOperationResultRow>();
  /**
   * The parameters returned in each action must be sent back to the server when that action runs.
   */
  private List<RunOperationAction> actions = new ArrayList<RunOperationAction>();

  /**
   * The kind of data a custom operation execution is expected to return Possible values are:\n* externalRedirect: The main execution returns an URL for another service. Then a second execution is expected when this other service redirects the client back to Alnovel\n* fileDownload: Returns a file, which can be downloaded\n* notification: Returns a text to be displayed as a simple notification\n* plainText: Returns a plain text to be displayed in a page, and optionally printed\n* resultPage: Returns a page or list of results, which should be displayed in a table like any other search / list\n* richText: Returns an HTML formatted text to be displayed in a page, and optionally printed\n* url: The result should be an URL to which the client should be redirected to\n
   **/
  @ApiModelProperty("The kind of data a custom operation execution is expected to return Possible values are:\n* externalRedirect: The main execution returns an URL for another service. Then a second execution is expected when this other service redirects the client back to Alnovel\n* fileDownload: Returns a file, which can be downloaded\n* notification: Returns a text to be displayed as a simple notification\n* plainText: Returns a plain text to be displayed in a page, and optionally printed\n* resultPage: Returns a page or list of results, which should be displayed in a table like any other search / list\n* richText: Returns an HTML formatted text to be displayed in a page, and optionally printed\n* url: The result should be an URL to which the client should be redirected to\n")
  @JsonProperty(RESULT_TYPE)
  public OperationResultTypeEnum getResultType() {
    return resultType;
  }
  public void setResultType(OperationResultTypeEnum resultType) {
    this.resultType = resultType;
  }

  /**
   * The text title. May be returned only if &#x60;resultType&#x60; is either &#x60;plainText&#x60;, &#x60;richText&#x60; or &#x60;resultPage&#x60;.\n
   **/
  @ApiModelProperty("The text title. May be returned only if `resultType` is either `plainText`, `richText` or `resultPage`.\n")
  @JsonProperty(TITLE)
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * The execution result content. Only returned if &#x60;resultType&#x60; is either &#x60;plainText&#x60; or  &#x60;richText&#x60;.\n
   **/
  @ApiModelProperty("The execution result content. Only returned if `resultType` is either `plainText` or  `richText`.\n")
  @JsonProperty(CONTENT)
  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }

  /**
   * The execution result as string that should be shown as a notification. Only returned if &#x60;resultType&#x60; is &#x60;notification&#x60;.\n
   **/
  @ApiModelProperty("The execution result as string that should be shown as a notification. Only returned if `resultType` is `notification`.\n")
  @JsonProperty(NOTIFICATION)
  public String getNotification() {
    return notification;
  }
  public void setNotification(String notification) {
    this.notification = notification;
  }

  /**
   * Only returned if &#x60;resultType&#x60; is &#x60;notification&#x60;. Possible values are:\n* error: An error message, when some operation went wrong  \n* information: A general informative message\n* warning: A warning message, when special caution is required\n
   **/
  @ApiModelProperty("Only returned if `resultType` is `notification`. Possible values are:\n* error: An error message, when some operation went wrong  \n* information: A general informative message\n* warning: A warning message, when special caution is required\n")
  @JsonProperty(NOTIFICATION_LEVEL)
  public NotificationLevelEnum getNotificationLevel() {
    return notificationLevel;
  }
  public void setNotificationLevel(NotificationLevelEnum notificationLevel) {
    this.notificationLevel = notificationLevel;
  }

  /**
   * The execution result as an URL, to which the client should be redirected. Only returned if &#x60;resultType&#x60; is either &#x60;externalRedirect&#x60; or &#x60;url&#x60;.\n
   **/
  @ApiModelProperty("The execution result as an URL, to which the client should be redirected. Only returned if `resultType` is either `externalRedirect` or `url`.\n")
  @JsonProperty(URL)
  public String getUrl() {
    return url;
  }
  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Either the id or internal name of the custom operation to go back after run the operation.\n
   **/
  @ApiModelProperty("Either the id or internal name of the custom operation to go back after run the operation.\n")
  @JsonProperty(BACK_TO)
  public EntityReference getBackTo() {
    return backTo;
  }
  public void setBackTo(EntityReference backTo) {
    this.backTo = backTo;
  }

  /**
   * A boolean value indicating if the client application must go back to the page that originated the custom  operation executions.     \n
   **/
  @ApiModelProperty("A boolean value indicating if the client application must go back to the page that originated the custom  operation executions.     \n")
  @JsonProperty(BACK_TO_ROOT)
  public Boolean getBackToRoot() {
    return backToRoot;
  }
  public void setBackToRoot(Boolean backToRoot) {
    this.backToRoot = backToRoot;
  }

  /**
   * A boolean value indicating if the custom operation we went back to or the current action container operation must be re-run before display it.\n
   **/
  @ApiModelProperty("A boolean value indicating if the custom operation we went back to or the current action container operation must be re-run before display it.\n")
  @JsonProperty(RE_RUN)
  public Boolean getReRun() {
    return reRun;
  }
  public void setReRun(Boolean reRun) {
    this.reRun = reRun;
  }

  /**
   * If it is present, it indicates the id of the action that should be executed automatically.\n
   **/
  @ApiModelProperty("If it is present, it indicates the id of the action that should be executed automatically.\n")
  @JsonProperty(AUTO_RUN_ACTION_ID)
  public String getAutoRunActionId() {
    return autoRunActionId;
  }
  public void setAutoRunActionId(String autoRunActionId) {
    this.autoRunActionId = autoRunActionId;
  }

  /**
   * Contains the definitions for each column in the result. Only returned if &#x60;resultType&#x60; is &#x60;resultPage&#x60;. \n
   **/
  @ApiModelProperty("Contains the definitions for each column in the result. Only returned if `resultType` is `resultPage`. \n")
  @JsonProperty(COLUMNS)
  public List<RunOperationResultColumn> getColumns() {
    return columns;
  }
  /**
   * Keeps the caller's list reference, not a copy.
   */
  public void setColumns(List<RunOperationResultColumn> columns) {
    this.columns = columns;
  }

  /**
   * Each row is an object containing the cells for that row, keyed by each column&#39;s &#x60;property&#x60;. Only returned if &#x60;resultType&#x60; is &#x60;resultPage&#x60;.\n
   **/
  @ApiModelProperty("Each row is an object containing the cells for that row, keyed by each column's `property`. Only returned if `resultType` is `resultPage`.\n")
  @JsonProperty(ROWS)
  public List<RunOperationResultRow> getRows() {
    return rows;
  }
  public void setRows(List<RunOperationResultRow> rows) {
    this.rows = rows;
  }

  /**
   * Actions are other internal custom operations that can be executed from this custom operation. The returned parameters should be passed to the server when running this action.\n
   **/
  @ApiModelProperty("Actions are other internal custom operations that can be executed from this custom operation. The returned parameters should be passed to the server when running this action.\n")
  @JsonProperty(ACTIONS)
  public List<RunOperationAction> getActions() {
    return actions;
  }
  public void setActions(List<RunOperationAction> actions) {
    this.actions = actions;
  }

	/** Predefined property resultType */
	public static final String RESULT_TYPE = "resultType";
	/** Predefined property title */
	public static final String TITLE = "title";
	/** Predefined property content */
	public static final String CONTENT = "content";
	/** Predefined property notification */
	public static final String NOTIFICATION = "notification";
	/** Predefined property notificationLevel */
	public static final String NOTIFICATION_LEVEL = "notificationLevel";
	/** Predefined property url */
	public static final String URL = "url";
	/** Predefined property backTo */
	public static final String BACK_TO = "backTo";
	/** Predefined property backToRoot */
	public static final String BACK_TO_ROOT = "backToRoot";
	/** Predefined property reRun */
	public static final String RE_RUN = "reRun";
	/** Predefined property autoRunActionId */
	public static final String AUTO_RUN_ACTION_ID = "autoRunActionId";
	/** Predefined property columns */
	public static final String COLUMNS = "columns";
	/** Predefined property rows */
	public static final String ROWS = "rows";
	/** Predefined property actions */
	public static final String ACTIONS = "actions";

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Subclasses pass this check too. Unlike RedeemVoucherError, there is no superclass state to
    // compare.
    if (o == null || !(o instanceof RunOperationResult)) {
      return false;
    }
    RunOperationResult runOperationResult = (RunOperationResult) o;
    // All thirteen fields take part. Lists compare element by element in order, so reordering rows
    // makes the results unequal.
    return Objects.equals(resultType, runOperationResult.resultType) &&
    Objects.equals(title, runOperationResult.title) &&
    Objects.equals(content, runOperationResult.content) &&
    Objects.equals(notification, runOperationResult.notification) &&
    Objects.equals(notificationLevel, runOperationResult.notificationLevel) &&
    Objects.equals(url, runOperationResult.url) &&
    Objects.equals(backTo, runOperationResult.backTo) &&
    Objects.equals(backToRoot, runOperationResult.backToRoot) &&
    Objects.equals(reRun, runOperationResult.reRun) &&
    Objects.equals(autoRunActionId, runOperationResult.autoRunActionId) &&
    Objects.equals(columns, runOperationResult.columns) &&
    Objects.equals(rows, runOperationResult.rows) &&
    Objects.equals(actions, runOperationResult.actions);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal results hash alike.
    return Objects.hash(resultType, title, content, notification, notificationLevel, url, backTo, backToRoot, reRun, autoRunActionId, columns, rows, actions);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class RunOperationResult {\n");
    
    sb.append("    resultType: ").append(toIndentedString(resultType)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    content: ").append(toIndentedString(content)).append("\n");
    sb.append("    notification: ").append(toIndentedString(notification)).append("\n");
    sb.append("    notificationLevel: ").append(toIndentedString(notificationLevel)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    backTo: ").append(toIndentedString(backTo)).append("\n");
    sb.append("    backToRoot: ").append(toIndentedString(backToRoot)).append("\n");
    sb.append("    reRun: ").append(toIndentedString(reRun)).append("\n");
    sb.append("    autoRunActionId: ").append(toIndentedString(autoRunActionId)).append("\n");
    sb.append("    columns: ").append(toIndentedString(columns)).append("\n");
    sb.append("    rows: ").append(toIndentedString(rows)).append("\n");
    sb.append("    actions: ").append(toIndentedString(actions)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A field that was never set prints as "null" instead of failing.
    if (o == null) {
      return "null";
    }
    // Indents nested multi-line output by four spaces. A row printing "x\ny" appears as "x\n
    // y".
    return o.toString().replace("\n", "\n    ");
  }
}
