/*
 * Bean carrying the outcome of a custom operation back to the caller. Each value lives under one
 * of the static property descriptors declared below, and each getter and setter is a one-line
 * pass-through to Bean's get and set with that descriptor. The result type sits in the same bean
 * as several groups of related values: a title and content, a notification text with its level, a
 * URL with a window flag, a file download, and a paged table made of a page context, columns,
 * rows, actions and counts.
 */
package org.alnovel.model.system.operations;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.NotificationLevel;

/**
 * The result of running a custom operation. Which properties are set depends on the result type.
 */
public class RunCustomOperationResult extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor pairs the property name with its value type and with this class as owner,
     * and the accessors below reuse these same static instances.
     */
    public static final BasicProperty<CustomOperationResultType, RunCustomOperationResult> RESULT_TYPE = new BasicProperty<CustomOperationResultType, RunCustomOperationResult>(
            "resultType", CustomOperationResultType.class, RunCustomOperationResult.class);
    public static final BasicProperty<String, RunCustomOperationResult> TITLE = new BasicProperty<String, RunCustomOperationResult>(
            "title", String.class, RunCustomOperationResult.class);
    public static final BasicProperty<String, RunCustomOperationResult> CONTENT = new BasicProperty<String, RunCustomOperationResult>(
            "content", String.class, RunCustomOperationResult.class);
    /**
     * NOTIFICATION holds the message text and NOTIFICATION_LEVEL holds its severity as a
     * NotificationLevel; they are separate properties, and nothing here requires both to be set
     * together.
     */
    public static final BasicProperty<String, RunCustomOperationResult> NOTIFICATION = new BasicProperty<String, RunCustomOperationResult>(
            "notification", String.class, RunCustomOperationResult.class);
    public static final BasicProperty<NotificationLevel, RunCustomOperationResult> NOTIFICATION_LEVEL = new BasicProperty<NotificationLevel, RunCustomOperationResult>(
            "notificationLevel", NotificationLevel.class, RunCustomOperationResult.class);
    public static final BasicProperty<String, RunCustomOperationResult> URL = new BasicProperty<String, RunCustomOperationResult>(
            "url", String.class, RunCustomOperationResult.class);
    /**
     * The getter returns the boxed Boolean rather than a primitive, so an unset flag is not forced
     * to false by this class.
     */
    public static final BasicProperty<Boolean, RunCustomOperationResult> NEW_WINDOW = new BasicProperty<Boolean, RunCustomOperationResult>(
            "newWindow", Boolean.class, RunCustomOperationResult.class);
    public static final BasicProperty<FileInfo, RunCustomOperationResult> FILE_DOWNLOAD = new BasicProperty<FileInfo, RunCustomOperationResult>(
            "fileDownload", FileInfo.class, RunCustomOperationResult.class);
    public static final BasicProperty<CustomOperationPageContext, RunCustomOperationResult> PAGE_CONTEXT = new BasicProperty<CustomOperationPageContext, RunCustomOperationResult>(
            "pageContext", CustomOperationPageContext.class, RunCustomOperationResult.class);
    /**
     * COLUMNS holds PageResultColumn objects while ROWS holds plain Strings, so each row is stored
     * as one string however many columns there are.
     */
    public static final ListProperty<PageResultColumn, RunCustomOperationResult> COLUMNS = new ListProperty<PageResultColumn, RunCustomOperationResult>(
            "columns", PageResultColumn.class, RunCustomOperationResult.class);
    public static final ListProperty<String, RunCustomOperationResult> ROWS = new ListProperty<String, RunCustomOperationResult>(
            "rows", String.class, RunCustomOperationResult.class);
    /**
     * ACTIONS is a List, so the order of the RunCustomOperationAction entries is kept as the
     * setter received it.
     */
    public static final ListProperty<RunCustomOperationAction, RunCustomOperationResult> ACTIONS = new ListProperty<RunCustomOperationAction, RunCustomOperationResult>(
            "actions", RunCustomOperationAction.class, RunCustomOperationResult.class);
    /**
     * The paging counters are independent boxed Integers and no relation between them is enforced
     * here. For example, a caller that sets totalCount 45 and pageSize 20 must also set pageCount
     * 3 itself.
     */
    public static final BasicProperty<Integer, RunCustomOperationResult> CURRENT_PAGE = new BasicProperty<Integer, RunCustomOperationResult>(
            "currentPage", Integer.class, RunCustomOperationResult.class);
    public static final BasicProperty<Integer, RunCustomOperationResult> PAGE_SIZE = new BasicProperty<Integer, RunCustomOperationResult>(
            "pageSize", Integer.class, RunCustomOperationResult.class);
    public static final BasicProperty<Integer, RunCustomOperationResult> PAGE_COUNT = new BasicProperty<Integer, RunCustomOperationResult>(
            "pageCount", Integer.class, RunCustomOperationResult.class);
    public static final BasicProperty<Integer, RunCustomOperationResult> TOTAL_COUNT = new BasicProperty<Integer, RunCustomOperationResult>(
            "totalCount", Integer.class, RunCustomOperationResult.class);

    /**
     * Accessors are ordered alphabetically rather than by declaration; each one returns or stores
     * the value under the matching descriptor.
     */
    public List<RunCustomOperationAction> getActions() {
        return get(ACTIONS);
    }

    public List<PageResultColumn> getColumns() {
        return get(COLUMNS);
    }

    public String getContent() {
        return get(CONTENT);
    }

    public Integer getCurrentPage() {
        return get(CURRENT_PAGE);
    }

    public FileInfo getFileDownload() {
        return get(FILE_DOWNLOAD);
    }

    public Boolean getNewWindow() {
        return get(NEW_WINDOW);
    }

    public String getNotification() {
        return get(NOTIFICATION);
    }

    public NotificationLevel getNotificationLevel() {
        return get(NOTIFICATION_LEVEL);
    }

    public CustomOperationPageContext getPageContext() {
        return get(PAGE_CONTEXT);
    }

    public Integer getPageCount() {
        return get(PAGE_COUNT);
    }

    public Integer getPageSize() {
        return get(PAGE_SIZE);
    }

    public CustomOperationResultType getResultType() {
        return get(RESULT_TYPE);
    }

    public List<String> getRows() {
        return get(ROWS);
    }

    public String getTitle() {
        return get(TITLE);
    }

    public Integer getTotalCount() {
        return get(TOTAL_COUNT);
    }

    public String getUrl() {
        return get(URL);
    }

    public void setActions(final List<RunCustomOperationAction> actions) {
        set(ACTIONS, actions);
    }

    public void setColumns(final List<PageResultColumn> columns) {
        set(COLUMNS, columns);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }

    public void setCurrentPage(final Integer currentPage) {
        set(CURRENT_PAGE, currentPage);
    }

    public void setFileDownload(final FileInfo fileDownload) {
        set(FILE_DOWNLOAD, fileDownload);
    }

    public void setNewWindow(final Boolean newWindow) {
        set(NEW_WINDOW, newWindow);
    }

    public void setNotification(final String notification) {
        set(NOTIFICATION, notification);
    }

    public void setNotificationLevel(final NotificationLevel notificationLevel) {
        set(NOTIFICATION_LEVEL, notificationLevel);
    }

    public void setPageContext(final CustomOperationPageContext pageContext) {
        set(PAGE_CONTEXT, pageContext);
    }

    public void setPageCount(final Integer pageCount) {
        set(PAGE_COUNT, pageCount);
    }

    public void setPageSize(final Integer pageSize) {
        set(PAGE_SIZE, pageSize);
    }

    public void setResultType(final CustomOperationResultType resultType) {
        set(RESULT_TYPE, resultType);
    }

    public void setRows(final List<String> rows) {
        set(ROWS, rows);
    }

    public void setTitle(final String title) {
        set(TITLE, title);
    }

    public void setTotalCount(final Integer totalCount) {
        set(TOTAL_COUNT, totalCount);
    }

    public void setUrl(final String url) {
        set(URL, url);
    }

    /**
     * Fully qualified name of this class held as a literal string and not derived from the class
     * object, so moving or renaming the class means updating this constant by hand.
     */
    public static final String CLASS_NAME = "org.alnovel.model.system.operations.RunCustomOperationResult";
}
