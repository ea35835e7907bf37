/*
 * Lists users as thumbnail rows, each row showing the user's image, a title and a subtitle. The
 * title is the first configured profile field, and the remaining non-blank fields are stacked in
 * the subtitle with line breaks between them. Without configured fields the title falls back to
 * the user's display text. Selecting a row navigates to that user's profile page, and a remove
 * column is added only for managers who ask for it.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.InformationColumn;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.ListThumbnailColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class UserListThumbResults extends ListThumbResults<UserWithFieldsVO> {

    private RemoveIconColumn<UserWithFieldsVO> removeColumn;

    /**
     * Remove column is only displayed if the user can manage and the remove column is requested
     */
    public UserListThumbResults(boolean canManage, boolean hasRemoveColumn, Long userId, final List<ProfileField> profileFieldsInList) {
        setRecordSelectedListener(new NavigateOnRecordSelected<UserWithFieldsVO>() {
            @Override
            protected String resolveHistoryToken(UserWithFieldsVO record) {
                // The history token points to the PROFILE anchor with the record's id as the "id"
                // parameter.
                return Pages.token(UsersPageAnchor.PROFILE, "id", record.getId());
            }
        });

        //Image column
        ListThumbnailColumn<UserWithFieldsVO> thumbnailColumn = new ListThumbnailColumn<UserWithFieldsVO>() {
            @Override
            protected ThumbnailHolder resolveThumbnail(UserWithFieldsVO user, int index, boolean last) {
                return new ThumbnailHolder(user.getImage());
            }
        };
        addColumn(thumbnailColumn);

        //Information column
        addColumn(new InformationColumn<UserWithFieldsVO>() {
            @Override
            protected Widget resolveSubTitle(UserWithFieldsVO user, String style) {
                // A null, empty or one-element field list yields no subtitle, because the only
                // field is already used as the title.
                if (CollectionHelper.isEmpty(profileFieldsInList) || profileFieldsInList.size() == 1) {
                    // Nothing besides the title
                    return null;
                }
                SafeHtmlBuilder sb = new SafeHtmlBuilder();
                boolean hasData = false;
                // Index 0 is skipped as the title; blank values are dropped and "<br>" goes only
                // between shown values, e.g. fields [name, email, phone] with phone blank give
                // just the email with no break.
                for (int i = 0; i < profileFieldsInList.size(); i++) {
                    if (i == 0) {
                        // First is the title
                        continue;
                    }
                    ProfileField profileField = profileFieldsInList.get(i);
                    String value = WebCustomFieldHelper.getFormattedValue(user, profileField);
                    if (StringHelper.isNotBlank(value)) {
                        if (hasData) {
                            sb.appendHtmlConstant("<br>");
                        }
                        // Values are escaped so field text never becomes markup; only the break is
                        // appended as trusted constant HTML.
                        sb.appendEscaped(value);
                        hasData = true;
                    }
                }
                // When every remaining value is blank, an empty HTML widget is returned rather
                // than null.
                HTML subtitle = new HTML(sb.toSafeHtml());
                subtitle.setStyleName(style);
                return subtitle;
            }

            @Override
            protected Widget resolveTitle(UserWithFieldsVO user, String style) {
                String text;
                // With fields configured, the first one formatted for this user is the title;
                // otherwise the user's display text is used.
                if (CollectionHelper.isNotEmpty(profileFieldsInList)) {
                    ProfileField profileField = CollectionHelper.<ProfileField>first(profileFieldsInList);
                    text = WebCustomFieldHelper.getFormattedValue(user, profileField);
                } else {
                    text = user.getDisplay();
                }
                Label title = new Label(text);
                title.setStyleName(style);
                return title;
            }
        });

        // Check if the user can manage
        if (canManage && hasRemoveColumn) {
            removeColumn = new RemoveIconColumn<UserWithFieldsVO>();
            addColumn(removeColumn);
        }
    }

    public void setRemoveListener(Consumer<UserWithFieldsVO> removeListener) {
        // Without a remove column, meaning canManage and hasRemoveColumn were not both true, the
        // listener is silently ignored.
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
