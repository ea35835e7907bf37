/*
 * Reorderable table of dashboard actions with a selection checkbox per row, an icon column, a
 * label column and order controls; the list page reads and sets its selection and changes the
 * label heading through getLabelColumn.
 */
package org.alnovel.client.app.users.dashboardsettings;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.ImageCheckBox;
import org.alnovel.client.ui.widgets.LabelColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTable;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.dashboard.DashboardAction;

public class UserDashboardActionsResults extends ReOrderableDataTable<DashboardAction> {

    private LabelColumn<DashboardAction> labelColumn;

    ImageCheckBox<String> chk = new ImageCheckBox<String>(null);

    public UserDashboardActionsResults() {
        super();
        // The icon column builds each row's image from the action itself through ImageHelper, at a
        // fixed 60 pixel width.
        final DataColumn<DashboardAction> icon = new WidgetColumn<DashboardAction>() {
            @Override
            public Widget resolveWidget(final DashboardAction row, final int index, final boolean last) {
                return ImageHelper.image(row);
            }
        };
        icon.setWidth("60px");

        setShowSelection(true);

        addColumn(icon);

        labelColumn = new LabelColumn<DashboardAction>(UsersKeys.DashboardSettings.LIST_LABEL);
        addColumn(labelColumn);

        // Order columns are added after the icon and label columns.
        addOrderColumns();
    }

    public LabelColumn<DashboardAction> getLabelColumn() {
        return labelColumn;
    }

}
