/*
 * Shows the selectable initial groups as a table with a radio-button name column and an optional
 * description column, without pagination. Every radio button created for a row joins one shared
 * CheckableImageGroup, which holds the chosen group, and clicking a row also sets that value.
 * Callers render the records, may then call selectFirst, and later read getSelectedGroup. The
 * shared group is emptied before each render so that buttons from an earlier render do not linger.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.CheckableImageGroup;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ImageRadioButton;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.utils.StringHelper;

public class InitialGroupResults extends DataTable<InitialGroupVO> {
    /**
     * Shared by every name-column radio button and the row click listener, and read by
     * getSelectedGroup.
     */
    private CheckableImageGroup<InitialGroupVO> checkableImageGroup = new CheckableImageGroup<InitialGroupVO>();
    private DataColumn<InitialGroupVO> descriptionColumn;

    public InitialGroupResults() {
        setWidth("100%");
        setDefaultHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        setSuppressPagination(true);
        // A click anywhere on a row selects that row's group, not only a click on its radio
        // button.
        setRecordSelectedListener(record -> checkableImageGroup.setValue(record));

        addColumn(new WidgetColumn<InitialGroupVO>() {
            {
                setHorizontalAlignment(ALIGN_LEFT);
                setWidth("30%");
                setHeading(message(GeneralKeys.Ui.NAME));
            }

            @Override
            public Widget resolveWidget(final InitialGroupVO group, final int index, final boolean last) {
                return new ImageRadioButton<InitialGroupVO>(checkableImageGroup, group, group.getName());
            }
        });

        // Kept in a field, unlike the name column, so setDescriptionColumnVisible can show or hide
        // it after construction.
        descriptionColumn = new WidgetColumn<InitialGroupVO>() {
            {
                setHorizontalAlignment(ALIGN_LEFT);
                setHeading(message(GeneralKeys.Ui.DESCRIPTION));
            }

            @Override
            public Widget resolveWidget(final InitialGroupVO group, final int index, final boolean last) {
                // Line breaks in the description become br tags because the text is shown as HTML.
                return new HTML(StringHelper.convertNewLineToBr(group.getDescription()));
            }
        };

        addColumn(descriptionColumn);
    }

    public InitialGroupVO getSelectedGroup() {
        return checkableImageGroup.getValue();
    }

    /**
     * Needs at least one rendered row, because it.next() throws NoSuchElementException on an empty
     * group. Call it after render, since the radio buttons join the group only as rows are built.
     */
    public void selectFirst() {
        Iterator<CheckableImage<InitialGroupVO>> it = checkableImageGroup.iterator();
        final CheckableImage<InitialGroupVO> record = it.next();
        record.setChecked(true);
    }

    public void setDescriptionColumnVisible(final boolean visible) {
        descriptionColumn.setVisible(visible);
    }

    @Override
    protected void onBeforeRender() {
        super.onBeforeRender();
        // Empties the group after the base preparation, so the coming render starts without the
        // previous render's buttons.
        checkableImageGroup.clear();
    }
}
