/*
 * Form for a custom web service's HTTP method, run-as mode, credentials, script, script
 * parameters, URL mappings and optional IP whitelist. The password field takes one of two shapes,
 * chosen once in the constructor. For a persisted service already running as
 * GUEST_WITH_AUTHORIZATION, it is wrapped in a checkbox bound to PASSWORD_SET and starts
 * unchecked. Otherwise it is a plain required field. updateRunAsFields() shows the username and
 * whichever password field exists only while run-as is GUEST_WITH_AUTHORIZATION; it runs at the
 * end of the constructor and on every run-as change.
 */
package org.alnovel.client.app.system.webservices;

import java.util.Arrays;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.webservices.CustomWebServiceDTO;
import org.alnovel.model.system.webservices.CustomWebServiceData;
import org.alnovel.model.system.webservices.HttpMethod;
import org.alnovel.model.system.webservices.RunAs;

public class CustomWebServiceForm extends ConfigurationEntityDTOForm<CustomWebServiceDTO, CustomWebServiceData> {

    private TextField username;
    private CheckBoxWrapperField<String> wrappedPassword;
    private TextAreaField scriptParameters;
    private TextAreaField urlMappings;
    private SingleSelectionField<CustomScriptVO> script;
    private TextAreaField ipWhitelistField;
    private RadioButtonGroupField<RunAs> runAs;
    private RadioButtonGroupField<HttpMethod> method;
    /**
     * True only for the plain password shape, in which case wrappedPassword is never assigned and
     * stays null; updateRunAsFields branches on this flag for that reason.
     */
    private boolean onlyDisplayingPasswordTextField;
    /**
     * Always created, but bound to PASSWORD directly only in the plain shape; otherwise it is
     * bound through wrappedPassword.
     */
    private PasswordField password;

    public CustomWebServiceForm(final CustomWebServiceData data) {
        super(data);

        // if the webservice is already persistent, check if the runAs role is GUEST_WITH_AUTHORIZATION
        // if it is, a password is set on the server and cannot be pre-set in the client.
        // if it isn't, we can just show an empty password field.
        boolean passwordIsSetOnServer = getModel().isPersistent()
                && getModel().getRunAs() == RunAs.GUEST_WITH_AUTHORIZATION;
        method = bind(CustomWebServiceDTO.METHOD, new RadioButtonGroupField<HttpMethod>(message(SystemKeys.WebServices.METHOD)));
        method.setOptions(Arrays.asList(HttpMethod.values()));
        method.setRequired(true);
        add(method);

        runAs = bind(CustomWebServiceDTO.RUN_AS, new RadioButtonGroupField<RunAs>(message(SystemKeys.WebServices.RUN_AS)));
        runAs.setOptions(Arrays.asList(RunAs.values()));
        runAs.setRequired(true);
        add(runAs);
        // The handler reads runAs.getValue(), so visibility follows the radio selection as it
        // changes.
        runAs.addChangeHandler(event -> updateRunAsFields());

        username = bind(CustomWebServiceDTO.USERNAME, new TextField(message(SystemKeys.WebServices.USERNAME)));
        username.setRequired(true);
        add(username);
        password = new PasswordField(message(SystemKeys.WebServices.PASSWORD));

        if (passwordIsSetOnServer) {
            wrappedPassword = bind(CustomWebServiceDTO.PASSWORD, new CheckBoxWrapperField<>(password));
            // The wrapper's checkbox state is bound to the model's PASSWORD_SET property.
            wrappedPassword.getEnabledField().bind(getModel(), CustomWebServiceDTO.PASSWORD_SET);
            add(wrappedPassword);

            // Unchecked at start; fireChangeEvent then notifies listeners of that state before the
            // required flag and the "password defined" label are set.
            wrappedPassword.setEnabled(false);
            wrappedPassword.fireChangeEvent();
            wrappedPassword.setRequired(true);
            wrappedPassword.setText(message(SystemKeys.WebServices.PASSWORD_DEFINED));
        } else {
            onlyDisplayingPasswordTextField = true;
            password = bind(CustomWebServiceDTO.PASSWORD, password);
            password.setRequired(true);
            // In the plain shape PASSWORD_SET is forced true, so the model reports a password as
            // set whenever this field is shown, new services included.
            getModel().setPasswordSet(true);
            add(password);
        }

        script = bind(CustomWebServiceDTO.SCRIPT, new SingleSelectionField<>(message(SystemKeys.WebServices.SCRIPT)));
        script.setRequired(true);
        // The field stays required but offers an empty choice labelled "please select".
        script.setAllowEmpty(true);
        script.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
        script.setOptions(data.getScripts());
        add(script);

        scriptParameters = bind(CustomWebServiceDTO.SCRIPT_PARAMETERS, new TextAreaField(message(SystemKeys.WebServices.SCRIPT_PARAMETERS)));
        add(scriptParameters);

        urlMappings = bind(CustomWebServiceDTO.URL_MAPPINGS, new TextAreaField(message(SystemKeys.WebServices.URL_MAPPINGS)));
        urlMappings.setRequired(true);
        add(urlMappings);

        ipWhitelistField = new TextAreaField(message(SystemKeys.WebServices.IP_WHITELIST));
        // The whitelist text area is wrapped in a checkbox bound to USE_IP_WHITELIST. The
        // wrapper's text, the "any IP" label, is also set as its view-mode value.
        CheckBoxWrapperField<String> ipWhitelist = bind(CustomWebServiceDTO.IP_WHITELIST, new CheckBoxWrapperField<>(ipWhitelistField));
        ipWhitelist.getEnabledField().bind(getModel(), CustomWebServiceDTO.USE_IP_WHITELIST);
        ipWhitelist.setText(message(SystemKeys.WebServices.IP_WHITELIST_ANY));
        ipWhitelist.setValueForViewWidget(ipWhitelist.getText());
        add(ipWhitelist);

        // Sets the first visibility from the loaded runAs value, so it must come after username
        // and both password shapes are set up.
        updateRunAsFields();
    }

    private void updateRunAsFields() {
        boolean isVisible = runAs.getValue() == RunAs.GUEST_WITH_AUTHORIZATION;
        setVisible(username, isVisible);
        // For example, with runAs set to anything other than GUEST_WITH_AUTHORIZATION, the
        // username and the active password field are both hidden; the flag keeps the null
        // wrappedPassword from being touched.
        if (onlyDisplayingPasswordTextField) {
            setVisible(password, isVisible);
        } else {
            setVisible(wrappedPassword, isVisible);
        }
    }

}
