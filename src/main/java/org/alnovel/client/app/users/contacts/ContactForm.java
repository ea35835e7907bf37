/*
 * Builds the edit form for a contact and, through a static helper, a panel of links that launch
 * custom operations on it. The constructor adds a link to the owner only when the owner is not the
 * logged user. It then adds a required contact picker limited to users who are not yet the owner's
 * contacts, followed by the custom fields. A persisted contact also gets an actions section and a
 * fields section, with every field shown but only editable ones writable; a new contact gets only
 * the editable fields.
 */
package org.alnovel.client.app.users.contacts;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.ObjectHelper;

public class ContactForm extends DTOForm<ContactDTO, ContactData> {

    /**
     * Returns null when data is null or has no custom operations, so callers must check for null,
     * as addActions does.
     */
    public static Widget getCustomOperationActions(ContactData data) {
        List<CustomOperationVO> customOperations = data == null ? null : data.getCustomOperations();
        if (CollectionHelper.isEmpty(customOperations)) {
            return null;
        }
        FlowPanel actions = new FlowPanel();
        actions.addStyleName("bottomSpace-large");
        // The last link is kept so that its right margin can be dropped afterwards, which leaves
        // spacing only between links.
        HyperlinkPanel lastLink = null;
        for (CustomOperationVO vo : customOperations) {
            HyperlinkPanel link = new HyperlinkPanel();
            link.setStylePrimaryName("itemsPanelLink");
            link.addStyleName("no-wrap leftFloat rightSpace-large");
            link.add(ImageHelper.image(Icon.NEXT));
            link.add(new InlineLabel(vo.getLabel()));
            // The click runs the operation for this contact, then stops propagation and the
            // default action so outer handlers and the hyperlink's own behaviour do not also run.
            link.addClickHandler(event -> {
                runCustomOperation(data.getDto(), vo);
                event.stopPropagation();
                event.preventDefault();
            });
            actions.add(link);
            lastLink = link;
        }
        if (lastLink != null) {
            lastLink.removeStyleName("rightSpace-large");
        }
        return actions;
    }

    /**
     * Opens the custom operation run page under the RUN_CONTACT anchor and passes the contact id
     * as the "contactId" parameter.
     */
    private static void runCustomOperation(ContactDTO contact, CustomOperationVO vo) {
        RunCustomOperationPage.run(vo, OperationsPageAnchor.RUN_CONTACT,
                new Parameters("contactId", contact.getId()));
    }

    public ContactForm(ContactData data) {
        // The second argument tells the base form whether any custom field carries information.
        super(data, CustomFieldHelper.hasAnyFieldWithInformation(data.getCustomFields()));
        ContactDTO contact = getModel();
        UserVO owner = contact.getOwner();
        // The owner is shown only when someone other than the owner views the contact.
        if (!owner.equals(LoggedUser.getUser())) {
            add(new ProfileLinkField(message(UsersKeys.Contacts.OWNER), owner));
        }

        UserSelectionField contactUser = bind(ContactDTO.CONTACT, new UserSelectionField(message(UsersKeys.Contacts.CONTACT)));
        // The picker's query is restricted to users who are not already contacts of this owner, so
        // the same contact cannot be picked twice.
        UserQuery q = contactUser.getQuery();
        q.setContactsOwner(UsersHelper.getLocator(owner.getId()));
        q.setExcludeContacts(true);
        contactUser.setRequired(true);
        add(contactUser);
        // Once a contact user is set, the picker becomes read-only; this also applies to a new
        // form that was preset through the "contactId" parameter.
        setReadOnly(contactUser, contact.getContact() != null);

        // Only persisted contacts get the actions block, and the custom fields are then grouped
        // under their own borderless section.
        if (contact.isPersistent()) {
            addActions();
            startSection(message(UsersKeys.Contacts.FIELDS), TableFlowPanel.SectionStyle.NO_BORDER);
        }
        // This keeps only the custom fields whose id is in the editable id list, in their original
        // order.
        List<CustomFieldDetailedVO> editableFields = data.getCustomFields()
                .stream()
                .filter(f -> data.getEditableCustomFieldIds().contains(f.getId()))
                .collect(Collectors.toList());
        if (!contact.isTransient()) {
            // Show all fields, disabling non-editable and hiding unset
            List<CustomValueField> editors = WebCustomFieldHelper.addFieldsToForm(data.getCustomFields(), this);
            for (CustomValueField editor : editors) {
                CustomFieldVO customField = editor.getBoundValue().getField();
                // For example, a non-editable field with an empty value becomes read-only and
                // hidden, while an editable field with an empty value stays visible and writable.
                boolean editable = editableFields.contains(customField);
                setReadOnly(editor, !editable);
                Object value = CustomFieldHelper.getCustomFieldValue(editor.getValue());
                setVisible(editor, editable || ObjectHelper.isNotEmpty(value));
            }
        } else {
            // The only fields that can be edited by the creator are the editable custom fields. Show only those
            WebCustomFieldHelper.addFieldsToForm(editableFields, this);
        }
    }

    /**
     * The actions section is opened only when there is at least one custom operation, so an empty
     * section heading is never added.
     */
    private void addActions() {
        Widget actions = getCustomOperationActions(data);
        if (actions != null) {
            startSection(message(UsersKeys.Contacts.ACTIONS), TableFlowPanel.SectionStyle.NO_BORDER);
            addFull(actions);
            endSection();
        }
    }
}
