/*
 * Base operator form bound to an OperatorDTO, whose fields are created, hidden or made read-only
 * from the profile field actions in the data object. Subclasses call the add methods in the order
 * the fields should appear. Each basic field exists only when its actions allow viewing, and it is
 * read-only when they do not allow editing. Custom field editors are bound to value entries that
 * findValue looks up in, or appends to, the model's custom values, so getModel() must return a
 * model by the time addCustomFields runs.
 */
package org.alnovel.client.app.users.operators;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;

public abstract class AbstractOperatorForm<D extends OperatorData> extends DTOForm<OperatorDTO, D> {

    /**
     * Each of these stays null unless its add method ran and the field's actions allowed viewing.
     */
    protected TextField name;
    protected TextField username;
    protected TextField email;
    /**
     * Editors of the custom fields that were actually shown; replaced by a new list on each
     * addCustomFields call.
     */
    protected List<CustomValueField> customValues;

    public AbstractOperatorForm(final D data) {
        // The second argument is whether any profile field action carries information, as decided
        // by CustomFieldHelper.
        super(data, CustomFieldHelper.hasAnyFieldWithInformation(data.getProfileFieldActions()));
    }

    protected void addCustomFields() {
        final List<CustomFieldDetailedVO> fields = CustomFieldHelper.getCustomFields(data.getProfileFieldActions());
        // Created before the empty check, so the list is empty, not null, when there are no custom
        // fields.
        customValues = new ArrayList<CustomValueField>();
        if (CollectionHelper.isEmpty(fields)) {
            return;
        }

        for (final CustomFieldDetailedVO field : fields) {
            final UserProfileFieldActions actions = CustomFieldHelper.findActions(field, data.getProfileFieldActions());

            // Missing actions count as read-only; otherwise the field is read-only when it may be
            // viewed but not edited, e.g. view true and edit false gives true.
            final boolean fieldReadonly = actions == null ? true : actions.isView() && !actions.isEdit();

            // Called before the skip check, so a skipped field may still leave a new value
            // appended to the model.
            final CustomFieldValueDTO customValue = findValue(field);
            // A read-only field without a value is left out, as there would be nothing to show.
            if (fieldReadonly && CustomFieldHelper.getCustomFieldValue(customValue) == null) {
                continue;
            }

            final CustomValueField editor = new CustomValueField(field);
            editor.bind(customValue);
            customValues.add(editor);

            add(editor);
            editor.setReadOnly(fieldReadonly);
        }
    }

    protected void addEmailField() {
        final UserProfileFieldActions emailActions = CustomFieldHelper.findActions(BasicProfileField.EMAIL, data.getProfileFieldActions());

        if (emailActions != null && emailActions.isView()) {
            email = bind(OperatorRegistrationDTO.EMAIL, new TextField(message(UsersKeys.Users.EMAIL)));
            email.setSize(FieldSize.LARGE);
            // Unlike name and username, which are always required, whether email is required comes
            // from the data object.
            email.setRequired(data.isEmailRequired());
            add(email);
            setReadOnly(email, !emailActions.isEdit());
        }
    }

    protected void addNameField() {
        final UserProfileFieldActions nameActions = CustomFieldHelper.findActions(BasicProfileField.FULL_NAME, data.getProfileFieldActions());

        if (nameActions != null && nameActions.isView()) {
            name = bind(OperatorDTO.NAME, new TextField(message(UsersKeys.Users.NAME)));
            name.setSize(FieldSize.LARGE);
            name.setRequired(true);
            add(name);
            setReadOnly(name, !nameActions.isEdit());
        }
    }

    protected void addUsernameField() {
        final UserProfileFieldActions usernameActions = CustomFieldHelper.findActions(BasicProfileField.LOGIN_NAME, data.getProfileFieldActions());

        if (usernameActions != null && usernameActions.isView()) {
            username = bind(OperatorDTO.USERNAME, new TextField(message(UsersKeys.Users.USERNAME)));
            username.setRequired(true);
            username.setSize(FieldSize.LARGE);
            add(username);
            setReadOnly(username, !usernameActions.isEdit());
        }
    }

    /**
     * Never returns null: a null list is replaced with a new one on the model, and a missing entry
     * is created, filled by fillNewFieldValue and appended, so the returned value always sits in
     * the model's list and edits to it reach the DTO.
     */
    protected CustomFieldValueDTO findValue(final CustomFieldDetailedVO field) {
        List<CustomFieldValueDTO> values = getModel().getCustomValues();
        if (values == null) {
            values = new ArrayList<CustomFieldValueDTO>();
            getModel().setCustomValues(values);
        }
        CustomFieldValueDTO customValue = CustomFieldHelper.findValue(field, values);
        if (customValue == null) {
            customValue = new CustomFieldValueDTO();
            CustomFieldHelper.fillNewFieldValue(field, customValue);
            values.add(customValue);
        }
        return customValue;
    }

}
