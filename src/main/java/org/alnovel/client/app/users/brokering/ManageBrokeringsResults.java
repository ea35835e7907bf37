/*
 * Table of brokerings where each row shows the broker's display name and a centered check box
 * marking whether that brokering is the main one. A remove icon column is added only when the data
 * is editable. A click on a main check box passes that row's brokering to the listener set through
 * setMainBrokerListener. Every check box the column builds is also kept, so callers can reach them
 * through getMainCheckBoxList.
 */
package org.alnovel.client.app.users.brokering;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ImageCheckBox;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringVO;

public class ManageBrokeringsResults extends DataTable<BrokeringVO> {
    
    /**
     * Stays null when the data is not editable, because the column is created only in that case.
     */
    private RemoveIconColumn<BrokeringVO> removeColumn;
    /**
     * Filled by the main broker column each time it builds a row widget, in creation order.
     */
    private List<ImageCheckBox<BrokeringVO>> mainCheckBoxList = new ArrayList<ImageCheckBox<BrokeringVO>>();
    /**
     * Read when a check box is clicked, not when it is built, so it must be set before the first
     * click.
     */
    private Consumer<BrokeringVO> mainBrokerListener;
    
    public ManageBrokeringsResults(BrokeringData data) {
        addColumn(new TextColumn<BrokeringVO>(UsersKeys.Users.USER) {
            @Override
            public String resolveText(BrokeringVO row, int index, boolean last) {
                return row.getBroker().getDisplay();
            }
        });
        addColumn(new WidgetColumn<BrokeringVO>(message(UsersKeys.Brokering.MAIN_BROKER)) {
            {
                // Ten percent width, centered, since the column holds only one small check box.
                setWidth("10%");
                setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
            }
            @Override
            public Widget resolveWidget(BrokeringVO row, int index, boolean last) {
                ImageCheckBox<BrokeringVO> mainCheckbox = new ImageCheckBox<BrokeringVO>(row);
                // The check box carries the row itself, so the listener gets the BrokeringVO back
                // through getValue().
                mainCheckbox.setChecked(row.isMain());
                mainCheckbox.addClickHandler(event -> mainBrokerListener.accept(mainCheckbox.getValue()));
                // Nothing in this class clears the list, so it holds every check box this column
                // has built.
                mainCheckBoxList.add(mainCheckbox);
                return mainCheckbox;
            }
        });

        // Without edit rights no remove column exists, and setRemoveListener then has nothing to
        // attach to.
        if (data.isEditable()) {
            removeColumn = new RemoveIconColumn<BrokeringVO>();
            addColumn(removeColumn);
        }
    }
    
    public List<ImageCheckBox<BrokeringVO>> getMainCheckBoxList() {
        return mainCheckBoxList;
    }
    
    public void setMainBrokerListener(Consumer<BrokeringVO> mainBrokerListener) {
        this.mainBrokerListener = mainBrokerListener;
    }
    
    public void setRemoveListener(Consumer<BrokeringVO> removeListener) {
        // When the data is not editable the listener is dropped, because there is no remove
        // column.
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
