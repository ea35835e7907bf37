/*
 * Shows a list of messages as a selectable table, with columns for a profile link, a status icon,
 * a truncated subject, a relative date and a remove icon. Checkbox changes go to the supplied
 * handler, and selecting a row navigates to that message's details page. The profile column's
 * heading follows the active message box and is refreshed whenever the box changes. While rows
 * render, unread ones are emphasised, and rows whose category is in the managed category list are
 * registered with the remove column. Because the remove column is created during construction, a
 * remove listener can only be attached afterwards.
 */
package org.alnovel.client.app.messaging.messages;

import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ManagedIconColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.TruncatingLabelResolver;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.messages.MessageBox;
import org.alnovel.model.messaging.messages.MessageVO;

public class MessagesResults extends DataTable<MessageVO> {

    /**
     * Character limit handed to the subject column's truncating resolver.
     */
    protected static final int MAX_SUBJECT_SIZE = 65;
    protected static final String PROFILE_WIDTH = "240px";
    protected static final String SUBJECT_WIDTH = "400px";
    protected static final String STATUS_WIDTH = "16px";

    protected static final String FROM_USER_PROPERTY = "fromUser";
    protected static final String SENT_TO_USER_PROPERTY = "toUsers";

    protected ManagedIconColumn<MessageVO> removeColumn;
    /**
     * Stays null until setManageCategoryList is called; while null, preProcessRow registers no
     * rows with the remove column.
     */
    private List<MessageCategoryVO> managedCategoryList;
    protected ProfileLinkColumn<MessageVO> profileColumn;
    protected Consumer<MessageVO> removeListener;
    protected MessageBox activeBox;

    public MessagesResults(final ChangeHandler selectionChangeHandler) {
        setRecordSelectedListener(new NavigateOnRecordSelected<MessageVO>() {
            @Override
            protected String resolveHistoryToken(final MessageVO record) {
                // Builds the details page token with the message id as the "id" parameter.
                return Pages.token(MessagesPageAnchor.DETAILS, "id", record.getId());
            }
        });
        setCheckBoxChangeHandler(selectionChangeHandler);
        setMasterCheckBoxChangeHandler(selectionChangeHandler);
        setShowSelection(true);
        // Must be set before buildColumns, because building the user column calls setActiveColumn,
        // which switches on activeBox; a null value there would throw.
        activeBox = MessageBox.INBOX;
        buildColumns();
    }

    public List<MessageCategoryVO> getManagedCategoryList() {
        return managedCategoryList;
    }

    public void setActiveMessageBox(final MessageBox box) {
        activeBox = box;
        // Re-resolves the profile column heading for the new box, for example "sent to" when box
        // is SENT_ITEMS.
        setActiveColumn();
    }

    public void setManageCategoryList(final List<MessageCategoryVO> list) {
        managedCategoryList = list;
    }

    public void setRemoveListener(final Consumer<MessageVO> removeListener) {
        this.removeListener = removeListener;
        removeColumn.addRecordSelectedListener(removeListener);
    }

    protected void buildUserColumn() {
        profileColumn = new DynamicProfileLink();
        profileColumn.setWidth(PROFILE_WIDTH);
        // Gives the new column a heading at once, based on whatever box is active.
        setActiveColumn();
    }

    @Override
    protected void preProcessRow(final MessageVO row, final TableRowElement e, final int rowNumber, final boolean isLast) {
        if (row.isRead() == false) {
            e.addClassName("emphasis");
        }
        // Membership is decided by the list's contains, so the row's category must equal an entry
        // in the managed list.
        if (managedCategoryList != null && managedCategoryList.contains(row.getCategory())) {
            removeColumn.addManagedRow(row);
        }
    }

    private void buildColumns() {
        clearColumns();
        if (removeColumn != null) {
            removeColumn.resetManagedList();
        }

        buildUserColumn();
        final WidgetColumn<MessageVO> statusColumn = buildStatusColumn();

        final PropertyColumn<MessageVO> subjectColumn = new PropertyColumn<MessageVO>(MessagingKeys.Messages.SUBJECT, MessageVO.SUBJECT, new TruncatingLabelResolver(MAX_SUBJECT_SIZE));
        subjectColumn.setWidth(SUBJECT_WIDTH);
        final PropertyColumn<MessageVO> dateColumn = new PropertyColumn<MessageVO>(MessagingKeys.Messages.DATE, MessageVO.DATE);
        dateColumn.setWidth("20%");
        dateColumn.setLabelResolver(new PropertyLabelResolver<MessageVO>(MessageVO.DATE) {
            @Override
            public String resolveLabelFor(final MessageVO bean) {
                return ClientFormatter.getInstance().formatRelative(bean.getDate());
            }
        });
        removeColumn = new ManagedIconColumn<MessageVO>(!LoggedUser.isAdmin());

        // The order of these calls sets the left-to-right order of the columns.
        addColumn(profileColumn);
        addColumn(statusColumn);
        addColumn(subjectColumn);
        addColumn(dateColumn);
        addColumn(removeColumn);
    }

    private WidgetColumn<MessageVO> buildStatusColumn() {
        final WidgetColumn<MessageVO> statusColumn = new WidgetColumn<MessageVO>() {
            {
                setHorizontalAlignment(ALIGN_RIGHT);
                setWidth(STATUS_WIDTH);
            }

            @Override
            public Widget resolveWidget(final MessageVO row, final int i, final boolean selected) {
                // Later checks override earlier ones, so removed beats replied, which beats read
                // or unread. For example, a read, replied message with a removal time shows
                // MESSAGE_REMOVED.
                Icon icon;
                if (row.isRead()) {
                    icon = Icon.MESSAGE_READ;
                } else {
                    icon = Icon.MESSAGE_UNREAD;
                }
                if (row.isReplied()) {
                    icon = Icon.MESSAGE_REPLIED;
                }
                if (row.getRemovedAt() != null) {
                    icon = Icon.MESSAGE_REMOVED;
                }
                return ImageHelper.image(icon);
            }
        };
        return statusColumn;
    }

    private void setActiveColumn() {
        // Any box other than the three handled below leaves the heading empty.
        String heading = "";
        switch (activeBox) {
            case INBOX:
                heading = message(MessagingKeys.Messages.FROM);
                break;
            case SENT_ITEMS:
                heading = message(MessagingKeys.Messages.SENT_TO);
                break;
            case TRASH:
                heading = message(MessagingKeys.Messages.TRASH_HEADING);
                break;
            default:
                break;
        }

        profileColumn.setHeading(heading);
    }

}
