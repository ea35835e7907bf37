/*
 * Builds the result table of a user search. Columns are added in a fixed order: an optional
 * thumbnail, then either one column per configured profile field or a single user column, then a
 * distance column that starts hidden, then an optional main-broker column. The caller shows the
 * distance column through setDistanceVisible when distances are relevant.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.widgets.CustomValueColumn;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.ThumbnailColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Property;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Data table used for search users results
 */
public class UsersResults extends DataTableWithRemove<UserWithFieldsVO> {

    /**
     * Kept as a field so setDistanceVisible can toggle the column after construction.
     */
    private TextColumn<UserWithFieldsVO> distance;

    public UsersResults(boolean showUserImages, boolean isBrokeredSearch, final Long userId,
            List<ProfileField> profileFieldsInList) {
        // Thumbnails
        if (showUserImages) {
            ThumbnailColumn<UserWithFieldsVO> thumbnailColumn = new ThumbnailColumn<UserWithFieldsVO>() {
                @Override
                protected ThumbnailHolder resolveThumbnail(UserWithFieldsVO user, int index, boolean odd) {
                    ThumbnailHolder holder = new ThumbnailHolder(user.getImage());
                    // Adds a 6-pixel top margin to each thumbnail.
                    holder.getElement().getStyle().setMarginTop(6, Style.Unit.PX);
                    return holder;
                }
            };
            addColumn(thumbnailColumn);
        }
        // Profile fields
        if (CollectionHelper.isNotEmpty(profileFieldsInList)) {
            for (ProfileField profileField : profileFieldsInList) {
                // Profile fields that are neither basic nor custom leave column null and get no
                // column.
                DataColumn<UserWithFieldsVO> column = null;
                if (profileField instanceof BasicProfileField) {
                    BasicProfileField basicProfileField = (BasicProfileField) profileField;
                    Property<?, ? super UserWithFieldsVO> property = ModelHelper
                            .userWithFieldsProperty(basicProfileField);
                    MessageKey messageKey = basicProfileField.getMessageKey();
                    column = new PropertyColumn<UserWithFieldsVO>(messageKey, property);
                } else if (profileField instanceof CustomFieldVO) {
                    column = new CustomValueColumn<UserWithFieldsVO>((CustomFieldVO) profileField,
                            UserWithFieldsVO.CUSTOM_VALUES);
                }
                if (column != null) {
                    addColumn(column);
                }
            }
        } else {
            // User
            addColumn(new PropertyColumn<UserWithFieldsVO>(UsersKeys.Users.USER, UserWithFieldsVO.DISPLAY));
        }
        // Distance
        distance = new TextColumn<UserWithFieldsVO>(GeneralKeys.Ui.DISTANCE) {
            @Override
            public String resolveText(UserWithFieldsVO record, int rowIndex, boolean odd) {
                UserAddressVO address = record.getAddress();
                // Rows without an address show an empty cell; otherwise the current distance
                // becomes a BigDecimal.
                BigDecimal distance = address == null ? null : new BigDecimal(address
                        .getCurrentDistance().doubleValue());
                if (distance == null) {
                    return null;
                }
                // The unit label comes from the distance unit in the initialization data, and the
                // value is formatted with one fraction digit; for example, a distance near 2.5
                // appears as that number inside the unit's message.
                MessageKey key = DistanceUnit.resolverForDistanceWithUnit()
                        .resolveKey(Alnovel.getInitializationData().getDistanceUnit());
                return UsersResults.this.message(key, ClientFormatter.getInstance().format(distance, 1));
            }
        };
        // Hidden by default until setDistanceVisible(true) is called.
        distance.setVisible(false);
        addColumn(distance);
        // Main Broker
        if (isBrokeredSearch) {
            addColumn(new TextColumn<UserWithFieldsVO>(UsersKeys.Users.MAIN_BROKER) {
                {
                    // The instance initializer sets a 15% width and centered alignment when the
                    // column is created.
                    setWidth("15%");
                    setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
                }

                @Override
                public String resolveText(UserWithFieldsVO row, int rowIndex, boolean odd) {
                    // Shows YES only when userId is non-null and equals the row's main broker id;
                    // with a null userId every row shows NO.
                    if (userId != null && userId.equals(EntityVO.getId(row.getMainBroker()))) {
                        return UsersResults.this.message(GeneralKeys.Ui.YES);
                    }
                    return UsersResults.this.message(GeneralKeys.Ui.NO);
                }
            });
        }
    }

    public void setDistanceVisible(boolean visible) {
        distance.setVisible(visible);
    }

}
