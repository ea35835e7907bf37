/*
 * Table of a user's brokers. It shows each broker's display name and a main-broker column, and
 * adds a remove icon column when the data is editable. The page supplies listeners: the
 * main-broker listener is kept in a field, and the remove listener is registered on the remove
 * column.
 */
package org.alnovel.client.app.users.brokering;

import static com.google.gwt.user.client.ui.HasHorizontalAlignment.ALIGN_CENTER;

import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys.Brokering;
import org.alnovel.model.users.UsersKeys.Users;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Results of the brokering list
 */
public class BrokeringsResults extends DataTable<BrokeringVO> {

	private RemoveIconColumn<BrokeringVO> removeColumn;
	private Consumer<BrokeringVO> mainBrokerListener;

	public BrokeringsResults(final BrokeringData data) {
		addColumn(new PropertyColumn<BrokeringVO>(Users.USER, //
				NestedProperty.nested(BrokeringVO.BROKER,
						UserVO.DISPLAY)));
		WidgetColumn<BrokeringVO> mainColumn = new WidgetColumn<BrokeringVO>(
				message(Brokering.MAIN_BROKER)) {
			@Override
			public Widget resolveWidget(final BrokeringVO record, final int index,
					final boolean last) {
				// The main broker gets a tick. Others get a set-main link when editable, and no
				// widget otherwise.
				if (record.isMain()) {
					return ImageHelper.image(Icon.TICK);
				} else if (data.isEditable()) {
					HyperlinkPanel setMain = new HyperlinkPanel(
							BrokeringsResults.this.message(Brokering.SET_MAIN));
					setMain.addClickHandler(event -> {
						// The listener is called directly, so it must be set before a link is
						// clicked.
						mainBrokerListener.accept(record);
						// avoid record selected to fire when the link is clicked
						event.stopPropagation();
					});
					return setMain;
				}
				return null;
			}
		};
		mainColumn.setHorizontalAlignment(ALIGN_CENTER);
		mainColumn.setWidth("15%");
		addColumn(mainColumn);

		// Add remove button if editable
		if (data.isEditable()) {
			removeColumn = (new RemoveIconColumn<BrokeringVO>() {
				@Override
				public Widget resolveWidget(final BrokeringVO record, final int index,
						final boolean last) {
					// No remove icon for rows without a broker or whose broker equals the
					// logged-in user, so that user cannot remove themselves here.
					if (record.getBroker() == null || record.getBroker().equals(LoggedUser.getUser())) {
						return null;
					}
					return super.resolveWidget(record, index, last);
				}
			});
			addColumn(removeColumn);
		}
	}

	public void setMainBrokerListener(Consumer<BrokeringVO> mainBrokerListener) {
		this.mainBrokerListener = mainBrokerListener;
	}

	public void setRemoveListener(Consumer<BrokeringVO> removeListener) {
		// When the table is not editable there is no remove column, and the listener is dropped.
		if (removeColumn != null) {
			removeColumn.addRecordSelectedListener(removeListener);
		}
	}
}
