/*
 * Shows contact search results as a thumbnail list. It has a thumbnail column with the contact
 * user's image, an information column with the contact's display name as title and the values of
 * the list fields as subtitle, and a remove column only when the search data allows managing.
 * setRemoveListener wires the removal callback into that column and does nothing when the column
 * is absent.
 */
package org.alnovel.client.app.users.contacts;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.InformationColumn;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.ListThumbnailColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;

public class ContactsListThumbResults extends ListThumbResults<ContactVO> {
    /**
     * Stays null unless the search data allows managing, which is why setRemoveListener checks it.
     */
    private RemoveIconColumn<ContactVO> removeColumn;

    public ContactsListThumbResults(final ContactSearchData data) {
        ListThumbnailColumn<ContactVO> thumbnailColumn = new ListThumbnailColumn<ContactVO>() {
            @Override
            protected ThumbnailHolder resolveThumbnail(ContactVO contact, int index, boolean last) {
                // The thumbnail is the image of the contact user, not of the owner.
                return new ThumbnailHolder(contact.getContact().getImage());
            }
        };

        addColumn(thumbnailColumn);
        addColumn(new InformationColumn<ContactVO>() {
            @Override
            protected Widget resolveSubTitle(ContactVO contact, String style) {
                // With no list fields configured, no subtitle widget is produced at all.
                if (CollectionHelper.isEmpty(data.getFieldsForList())) {
                    return null;
                }
                // Each non-blank formatted value is appended escaped, so it renders as text, and
                // values are separated by line breaks; for example, values "A", blank and "B" give
                // "A<br>B".
                SafeHtmlBuilder sb = new SafeHtmlBuilder();
                // This flag ensures a break is only written between two values, never before the
                // first one.
                boolean hasData = false;
                for (CustomFieldDetailedVO customField : data.getFieldsForList()) {
                    CustomFieldValueVO fieldValue = CustomFieldHelper.findValue(customField, contact.getCustomValues());
                    String value = ClientFormatter.getInstance().format(fieldValue);
                    if (StringHelper.isNotBlank(value)) {
                        if (hasData) {
                            sb.appendHtmlConstant("<br>");
                        }
                        sb.appendEscaped(value);
                        hasData = true;
                    }
                }
                // If every value is blank, an empty HTML widget is still returned rather than
                // null.
                HTML subtitle = new HTML(sb.toSafeHtml());
                subtitle.setStyleName(style);
                return subtitle;
            }

            @Override
            protected Widget resolveTitle(ContactVO contact, String style) {
                Label title = new Label(contact.getContact().getDisplay());
                title.setStyleName(style);
                return title;
            }
        });
        if (data.isCanManage()) {
            removeColumn = new RemoveIconColumn<>();
            addColumn(removeColumn);
        }
    }

    /**
     * Has an effect only after construction with managing allowed; otherwise the listener is
     * silently ignored.
     */
    public void setRemoveListener(Consumer<ContactVO> removeListener) {
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
