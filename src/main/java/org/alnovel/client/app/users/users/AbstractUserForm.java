/*
 * Base form over a UserDTO that adds the name, email, group and custom-field controls and decides
 * per field, from the profile field actions, whether it is hidden, read-only or editable. When any
 * field action allows managing privacy, the form gets one extra widget column and the email and
 * custom-field rows add a lock/visibility icon or a Space in that column. privacyField binds the
 * icon to a Boolean property of a bean and keeps its tooltip in step with the checked state.
 */
package org.alnovel.client.app.users.users;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public abstract class AbstractUserForm extends DTOForm<UserDTO, UserData> {

    private static final String HIDE_STYLE = "formDetails rightAligned topAligned";

    /**
     * One extra widget column for the privacy icons when privacy can be managed, otherwise none.
     */
    private static int getWidgetColumns(final boolean showTheHideColumn) {
        return (showTheHideColumn ? 1 : 0);
    }

    /**
     * True as soon as any field's actions allow managing privacy; an empty list gives false.
     */
    private static boolean hasManagePrivacy(final UserData data) {
        for (final UserProfileFieldActions actions : data.getProfileFieldActions()) {
            if (actions.isManagePrivacy()) {
                return true;
            }
        }
        return false;
    }

    protected UserData data;
    protected TextField name;
    protected TextField email;
    protected List<CustomValueField> customValues;
    protected boolean showManagePrivacyColumn;

    public AbstractUserForm(final UserData data) {
        // hasManagePrivacy runs twice because fields cannot be assigned before the super call,
        // which needs the column count.
        super(1, getWidgetColumns(hasManagePrivacy(data)), data, CustomFieldHelper.hasAnyFieldWithInformation(data.getProfileFieldActions()));
        showManagePrivacyColumn = hasManagePrivacy(data);
        this.data = data;
    }

    /**
     * Add the custom field editors
     */
    protected void addCustomFields() {
        final List<CustomFieldDetailedVO> fields = CustomFieldHelper.getCustomFields(data.getProfileFieldActions());
        // The list is reset even when there are no custom fields, so it is never null after this
        // call.
        customValues = new ArrayList<CustomValueField>();
        if (CollectionHelper.isEmpty(fields)) {
            return;
        }

        for (final CustomFieldDetailedVO field : fields) {
            final UserProfileFieldActions actions = CustomFieldHelper.findActions(field, data.getProfileFieldActions());
            // A field is read-only when it has no actions or can be viewed but not edited; e.g.
            // view=true, edit=false gives true.
            boolean fieldReadonly = actions == null ? true : actions.isView() && !actions.isEdit();
            // findValue runs before the skip check, so a missing value is created and appended to
            // the model even for a field that ends up hidden.
            final UserCustomFieldValueDTO customValue = findValue(field);
            if (fieldReadonly && CustomFieldHelper.getCustomFieldValue(customValue) == null) {
                // Don't show read-only fields without a value
                continue;
            }
            final CustomValueField editor = new CustomValueField(field);
            editor.bind(customValue);
            customValues.add(editor);
            add(editor);
            // With the privacy column on, each editor is followed by a second cell, either the
            // privacy icon or a Space, so later rows stay aligned.
            if (showManagePrivacyColumn) {
                if (actions.isManagePrivacy()) {
                    final CheckableImage<Boolean> hideField = privacyField(customValue, UserCustomFieldValueDTO.HIDDEN, true);
                    add(hideField, HIDE_STYLE, "10%");
                } else {
                    add(new Space());
                }
            }

            editor.setReadOnly(fieldReadonly);
        }
    }

    /**
     * @return true if email field is displayed, false if not
     */
    protected boolean addEmailField(final boolean isEmailMandatory) {
        final UserProfileFieldActions emailActions = CustomFieldHelper.findActions(BasicProfileField.EMAIL, data.getProfileFieldActions());
        // Email is hidden when there are no actions, viewing is not allowed, or it is read-only
        // and blank; the method then returns false and adds nothing.
        if (emailActions == null || !emailActions.isView() ||
                (!emailActions.isEdit() && StringHelper.isBlank(getModel().getEmail()))) {
            return false;
        }

        this.email = bind(UserDTO.EMAIL, new TextField(message(UsersKeys.Users.EMAIL)));
        this.email.setSize(FieldSize.LARGE);
        this.email.setRequired(isEmailMandatory);
        add(this.email);

        final boolean edit = emailActions.isEdit();
        email.setReadOnly(!edit);

        if (showManagePrivacyColumn) {
            // In the privacy column the email icon is always added, but it is enabled only when
            // the email actions allow managing privacy.
            final CheckableImage<Boolean> hideEmail = privacyField(model, UserDTO.HIDE_EMAIL, emailActions.isManagePrivacy());
            add(hideEmail, HIDE_STYLE, "10%");
        }

        return true;
    }

    /**
     * Add the group field (not editable)
     */
    protected void addGroupField() {
        // The group is shown as a plain label, never as an input.
        LabelField group = new LabelField(UsersKeys.Users.GROUP, getModel().getGroup());
        add(group);
    }

    /**
     * Adds the name field
     */
    protected void addNameField() {
        final UserProfileFieldActions fullNameActions = CustomFieldHelper.findActions(BasicProfileField.FULL_NAME,
                data.getProfileFieldActions());
        // Same visibility rule as the email field; once shown, the name is always required and is
        // read-only without edit permission.
        if (fullNameActions == null || !fullNameActions.isView() ||
                (!fullNameActions.isEdit() && StringHelper.isBlank(getModel().getName()))) {
            return;
        }

        this.name = bind(UserDTO.NAME, new TextField(message(UsersKeys.Users.NAME)));
        this.name.setSize(FieldSize.LARGE);
        this.name.setRequired(true);
        add(this.name);

        name.setReadOnly(!fullNameActions.isEdit());
    }

    /**
     * Find the adequate value object for the given field
     */
    protected UserCustomFieldValueDTO findValue(final CustomFieldDetailedVO field) {
        // A null list is replaced by an empty one stored on the model, and a missing value is
        // created, filled and appended, so the returned object is always in the model's list.
        List<UserCustomFieldValueDTO> values = getModel().getCustomValues();
        if (values == null) {
            values = new ArrayList<UserCustomFieldValueDTO>();
            getModel().setCustomValues(values);
        }

        UserCustomFieldValueDTO customValue = CustomFieldHelper.findValue(field, values);
        if (customValue == null) {
            customValue = new UserCustomFieldValueDTO();
            CustomFieldHelper.fillNewFieldValue(field, customValue);
            values.add(customValue);
        }
        return customValue;
    }

    protected <T extends Bean> CheckableImage<Boolean> privacyField(final T model, final Property<Boolean, T> property, final boolean enabled) {
        final CheckableImage<Boolean> privacy = new CheckableImage<Boolean>(true) {

            @Override
            protected ThemeImageEnum resolveIcon() {
                // Checked means hidden (locked icon); unchecked shows the publicly visible icon.
                return isChecked() ? Icon.LOCK_LOCKED : Icon.PUBLICLY_VISIBLE;
            }
        };
        // Only Boolean.TRUE checks the icon; null or false leave it unchecked.
        privacy.setChecked(Boolean.TRUE.equals(model.get(property)));
        privacy.setEnabled(enabled);
        // A disabled icon gets neither a change handler nor a tooltip, so it only displays the
        // stored state.
        if (enabled) {
            privacy.addChangeHandler(event -> {
                // Each toggle writes the new checked state straight back into the bound property,
                // then refreshes the tooltip.
                model.set(property, privacy.isChecked());
                updateTooltip(privacy);
            });
            updateTooltip(privacy);
        }
        return privacy;
    }

    private void updateTooltip(final CheckableImage<Boolean> privacy) {
        // The tooltip text is translated from the hidden or visible key, matching the checked
        // state.
        final MessageKey key = privacy.isChecked() ? GeneralKeys.Ui.FIELD_PRIVACY_HIDDEN : GeneralKeys.Ui.FIELD_PRIVACY_VISIBLE;
        final String title = Translation.message(key);
        privacy.setTitle(title);
    }
}
