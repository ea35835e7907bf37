/*
 * Shows a table of scheduled task runs with date, status, time taken and a result column. The
 * result column shows the run's message as text when there is one, otherwise a link that opens a
 * modal popup holding the error stack trace. A run with neither gets no widget in that cell.
 */
package org.alnovel.client.app.system.scheduledtasks;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys.ScheduledTasks;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogVO;
import org.alnovel.utils.StringHelper;

public class CustomScheduledTaskLogResults extends DataTable<CustomScheduledTaskLogVO> {

	public CustomScheduledTaskLogResults() {
		addColumn(new PropertyColumn<CustomScheduledTaskLogVO>(ScheduledTasks.DATE, CustomScheduledTaskLogVO.DATE));
		addColumn(new PropertyColumn<CustomScheduledTaskLogVO>(ScheduledTasks.STATUS, CustomScheduledTaskLogVO.STATUS));

		TextColumn<CustomScheduledTaskLogVO> timeTakenColumn = new TextColumn<CustomScheduledTaskLogVO>(ScheduledTasks.TIME_TAKEN) {
			@Override
			public String resolveText(CustomScheduledTaskLogVO log, int index, boolean last) {
				// The raw time taken is shown through the client formatter's duration format,
				// centred in its column.
				return ClientFormatter.getInstance().formatDuration(log.getTimeTaken());
			}
		};
		timeTakenColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		addColumn(timeTakenColumn);

		addColumn(new WidgetColumn<CustomScheduledTaskLogVO>(message(ScheduledTasks.RESULT)) {
			@Override
			public Widget resolveWidget(final CustomScheduledTaskLogVO log, int index, boolean last) {
				// A non-blank message takes precedence, so the stack-trace link only appears for
				// runs without a message.
				if (StringHelper.isNotBlank(log.getMessage())) {
					return new Label(log.getMessage());
				} else if (StringHelper.isNotBlank(log.getErrorStackTrace())) {
					// The message lookup is qualified with the outer table so that the table's own
					// translations are used from inside the column.
					HyperlinkPanel link = new HyperlinkPanel(CustomScheduledTaskLogResults.this.message(ScheduledTasks.ERROR_LINK));
					link.addClickHandler(new ClickHandler() {
						@Override
						public void onClick(ClickEvent event) {
							// The click handler captures this row's log, so each link opens the
							// stack trace of its own run.
							showErrorPopup(log);
						}
					});
					return link;
				}
				return null;
			}
		});
	}

	/**
	 * Builds a new centred modal popup on each click, showing the trace in a delimited, read-only
	 * text area. The close action only hides the popup.
	 */
	private void showErrorPopup(CustomScheduledTaskLogVO log) {
		ContainerPopup popup = new ContainerPopup(message(ScheduledTasks.ERROR_HEADING));
		popup.setGlassStyle(Popup.GlassStyle.LIGHT);
		popup.setModal(true);
		popup.setAlignment(Popup.WidgetAlignment.CENTER);

		TextAreaField stackTrace = new TextAreaField();
		stackTrace.setDelimited(true);
		stackTrace.setValue(log.getErrorStackTrace());
		FieldsPanel form = new FieldsPanel();
		form.add(stackTrace);
		form.setReadOnly(stackTrace, true);
		popup.add(form);

		popup.addAction(message(GeneralKeys.Ui.CLOSE), new Runnable() {
			@Override
			public void run() {
				popup.setVisible(false);
			}
		});
		popup.setVisible(true);
	}
}
