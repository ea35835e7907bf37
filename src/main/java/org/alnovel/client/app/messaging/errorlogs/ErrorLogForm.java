/*
 * Read-only panel of labelled values taken from an ErrorLogDetailedVO, with the stack trace in a
 * text area below them. The network row is added only for global admins, which matches the network
 * column in ErrorLogResults.
 */
package org.alnovel.client.app.messaging.errorlogs;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.messaging.MessagingKeys.ErrorLogs;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.utils.ObjectHelper;

/**
 * Panel to show the details of an Error Log Instance
 */
public class ErrorLogForm extends FieldsPanel {

    public ErrorLogForm(final ErrorLogDetailedVO vo) {
        super();
        add(new LabelField(ErrorLogs.DATE, vo.getDate()));
        if (LoggedUser.isGlobalAdmin()) {
            // The GLOBAL_NETWORK key is passed as the default for the VO's network, so a log with
            // no network is labelled as belonging to the global network.
            add(new LabelField(ErrorLogs.NETWORK, ObjectHelper.defaultValue(vo.getNetwork(), ErrorLogs.GLOBAL_NETWORK)));
        }
        add(new LabelField(ErrorLogs.CHANNEL, vo.getChannel()));
        // In the same way, LOGGED_USER_NONE is passed as the default when no user was logged in.
        add(new LabelField(ErrorLogs.LOGGED_USER, ObjectHelper.defaultValue(vo.getLoggedUser(), ErrorLogs.LOGGED_USER_NONE)));
        add(new LabelField(ErrorLogs.METHOD, vo.getMethod()));

        final TextAreaField stackTrace = new TextAreaField(message(ErrorLogs.STACK_TRACE));
        stackTrace.setLabelPosition(Field.LabelPosition.ABOVE);
        stackTrace.setDelimited(true);
        stackTrace.setValue(vo.getStackTrace());
        final Widget widget = stackTrace.getViewWidget();
        // The pixel width is read from the page container once, at construction, so the cap stays
        // the same if the page is resized later.
        widget.getElement().getStyle().setPropertyPx("maxWidth", Alnovel.getLayout().getMainBar().getPageContainer().getOffsetWidth());
        add(stackTrace);
        // Read-only is switched on only after the value, label position and style have been set
        // and the field has been added.
        stackTrace.setReadOnly(true);
    }
}
