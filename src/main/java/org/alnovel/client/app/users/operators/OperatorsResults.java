/*
 * Builds the columns of the operators search result table in order. First comes an optional user
 * link column, then one column per configured profile field, or a single display column when none
 * are configured. A group column is always added last. Basic profile fields become property
 * columns and custom fields become custom value columns; a field of any other type produces no
 * column.
 */
package org.alnovel.client.app.users.operators;

import java.util.List;

import org.alnovel.client.ui.widgets.CustomValueColumn;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.Property;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;

/**
 * Displays the result of an operators search
 */
public class OperatorsResults extends DataTable<OperatorWithFieldsVO> {
    public OperatorsResults(List<ProfileField> profileFieldsInList, boolean showUser) {
        // showUser adds a link to the owning user's profile as the first column.
        if (showUser) {
            addColumn(new ProfileLinkColumn<OperatorWithFieldsVO>(message(UsersKeys.Users.USER), OperatorWithFieldsVO.USER));
        }

        if (CollectionHelper.isNotEmpty(profileFieldsInList)) {
            for (ProfileField profileField : profileFieldsInList) {
                DataColumn<OperatorWithFieldsVO> column = null;
                if (profileField instanceof BasicProfileField) {
                    BasicProfileField basicProfileField = (BasicProfileField) profileField;
                    // The model helper maps the basic field to the matching property of the result
                    // row.
                    Property<?, ? super OperatorWithFieldsVO> property = ModelHelper.operatorWithFieldsProperty(basicProfileField);
                    column = new PropertyColumn<OperatorWithFieldsVO>(basicProfileField.getMessageKey(), property);
                } else if (profileField instanceof CustomFieldVO) {
                    column = new CustomValueColumn<OperatorWithFieldsVO>((CustomFieldVO) profileField, OperatorWithFieldsVO.CUSTOM_VALUES);
                }
                // column stays null for a field that is neither basic nor custom, and such a field
                // is skipped.
                if (column != null) {
                    addColumn(column);
                }
            }
        } else {
            // With no configured fields, a single column shows the operator's display value.
            addColumn(new PropertyColumn<OperatorWithFieldsVO>(UsersKeys.Operators.OPERATOR, OperatorWithFieldsVO.DISPLAY));
        }

        addColumn(new PropertyColumn<OperatorWithFieldsVO>(UsersKeys.Operators.OPERATOR_GROUP, OperatorWithFieldsVO.GROUP) {
            @Override
            public String resolveText(OperatorWithFieldsVO row, int index, boolean last) {
                if (row.getGroup() == null) {
                    // Rows without a group show the "without group" message instead of an empty
                    // cell.
                    return OperatorsResults.this.message(UsersKeys.Operators.OPERATOR_WITHOUT_GROUP);
                } else {
                    return super.resolveText(row, index, last);
                }
            }
        });
    }
}
