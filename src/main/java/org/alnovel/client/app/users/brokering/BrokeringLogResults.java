/*
 * Table of brokering log entries. Its columns are the formatted action date, the broker's display
 * name, the action property and who performed the action.
 */
package org.alnovel.client.app.users.brokering;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.users.UsersKeys.Brokering;
import org.alnovel.model.users.brokering.BrokeringLogVO;

public class BrokeringLogResults extends DataTable<BrokeringLogVO> {

	public BrokeringLogResults() {
		addColumn(new TextColumn<BrokeringLogVO>(Brokering.ACTION_DATE) {
			@Override
			public String resolveText(BrokeringLogVO row, int index, boolean last) {
				return ClientFormatter.getInstance().format(row.getDate());
			}
		});
		addColumn(new TextColumn<BrokeringLogVO>(Brokering.BROKER) {
			@Override
			public String resolveText(BrokeringLogVO row, int index, boolean last) {
				// Each row must carry a broker, since getDisplay is called on it directly.
				return row.getBroker().getDisplay();
			}
		});
		addColumn(new PropertyColumn<BrokeringLogVO>(Brokering.ACTION, BrokeringLogVO.ACTION));
		addColumn(new WidgetColumn<BrokeringLogVO>(message(Brokering.BY)) {
			@Override
			public Widget resolveWidget(BrokeringLogVO row, int index, boolean last) {
				// An entry with no acting user shows the application's configured user name as
				// plain text; otherwise it shows a link to the actor's profile.
				if (row.getBy() == null) {
					return new Label(Alnovel.getInitializationData().getApplicationUsername());
				} else {
					return new ProfileLink(row.getBy());
				}
			}
		});
	}

}
