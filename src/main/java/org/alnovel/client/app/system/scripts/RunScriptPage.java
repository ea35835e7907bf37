/*
 * Builds a page for running a custom script: it first fetches run data from the custom script RPC
 * service, then creates the form, a hidden output area and a button bar. Pressing run sends the
 * shared params object, and the reply decides between a notification and a result view. The result
 * view hides the form and swaps the run button for a back button, and back reverses each of those
 * visibility changes. Fields other than the service stay null until the run data has arrived.
 */
package org.alnovel.client.app.system.scripts;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.scripts.RunScriptData;
import org.alnovel.model.system.scripts.RunScriptParams;
import org.alnovel.rpc.system.CustomScriptRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * The 'run script' page in the custom scripts submodule
 */
public class RunScriptPage extends AbstractMutableFormPage {

    private CustomScriptRpcService customScriptRpcService = CustomScriptRpcService.get();

    /**
     * Handed to the form in initialize and sent as it stands by run on every press.
     */
    private RunScriptParams params;
    private FormContainer formContainer;
    private FlowPanel outputContainer;
    private HTML output;
    private ActionPanel actions;
    private ActionButton run;
    private ActionButton close;

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.SCRIPTS;
    }

    @Override
    protected void initializeComponents() {
        // Components are built only inside this callback, so hideResult, run and showResult cannot
        // work before the run data has returned.
        customScriptRpcService.getRunData(dto -> {
            initialize(dto);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Scripts.HEADING_RUN));
    }

    /**
     * Restores the layout built in initialize: default heading, form shown, output hidden, run
     * shown and back hidden; the last output stays in the HTML widget but is hidden.
     */
    private void hideResult() {
        initializeHeading();
        formContainer.setVisible(true);
        outputContainer.setVisible(false);
        actions.setShowTopBorder(false);
        run.setVisible(true);
        close.setVisible(false);
    }

    private void initialize(RunScriptData data) {
        params = new RunScriptParams();
        // Each new params object starts with run-as-system turned on.
        params.setRunAsSystem(true);
        RunScriptForm form = new RunScriptForm(data, params);
        setCurrentForm(form);
        formContainer = new FormContainer(form);
        add(formContainer);

        output = new HTML();
        outputContainer = new FlowPanel();
        outputContainer.setVisible(false);
        outputContainer.add(output);
        add(outputContainer);

        run = new ActionButton(message(SystemKeys.Scripts.RUN));
        run.addClickHandler(event -> run());

        close = new ActionButton(message(GeneralKeys.Ui.BACK));
        close.addClickHandler(event -> hideResult());
        close.setVisible(false);

        actions = new ActionPanel();
        actions.addLeft(close);
        actions.addRight(run);
        actions.setShowTopBorder(false);
        add(actions);
    }

    private void run() {
        Notification.hide();
        customScriptRpcService.run(params, result -> {
            // The checks run in a fixed order: a non-blank notification wins, then plain text,
            // then rich text. For example, a result carrying both plain and rich text shows only
            // the escaped plain text.
            if (StringHelper.isNotBlank(result.getNotification())) {
                Notification.dynamic(result.getNotification());
            } else if (StringHelper.isNotBlank(result.getPlainText())) {
                showResult(result.getTitle(), result.getPlainText(), false);
            } else if (StringHelper.isNotBlank(result.getRichText())) {
                showResult(result.getTitle(), result.getRichText(), true);
            } else {
                // Nothing usable came back, so only an information notice appears and the form
                // stays visible.
                Notification.information(message(SystemKeys.Scripts.RUN_DONE_NO_RESULT));
            }
        });
    }

    private void showResult(String title, String body, boolean isHTML) {
        // A blank or missing title falls back to the generic done heading.
        if (StringHelper.isBlank(title)) {
            title = message(SystemKeys.Scripts.RUN_DONE_TITLE);
        }
        setHeading(title);
        formContainer.setVisible(false);
        if (isHTML) {
            // Rich text is set as HTML directly, without escaping.
            output.setHTML(body);
        } else {
            // Escape the plain text, turning its line breaks into HTML line breaks
            output.setHTML(new SafeHtmlBuilder().appendEscapedLines(body).toSafeHtml());
        }
        outputContainer.setVisible(true);
        actions.setShowTopBorder(true);
        run.setVisible(false);
        close.setVisible(true);
    }
}
