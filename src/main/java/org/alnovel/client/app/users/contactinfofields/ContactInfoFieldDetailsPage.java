/*
 * Configures the shared custom-field details page for contact info fields by supplying the
 * contact-specific RPC services, page anchors, form, translations and headings that the base class
 * calls back into. The base page drives the page's work, and this subclass only answers its hook
 * methods. The possible-value hooks point at the category and value detail anchors, which the
 * instantiator maps to their own pages. A new field needs no data parameters, so the third type
 * argument is Void.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.fields.BaseCustomFieldDetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.ContactInfoFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.users.ContactInfoFieldPossibleValueRpcService;
import org.alnovel.rpc.users.ContactInfoFieldRpcService;
import org.alnovel.utils.Submodule;

public class ContactInfoFieldDetailsPage extends BaseCustomFieldDetailsPage<ContactInfoFieldDTO, ContactInfoFieldData, Void, ContactInfoFieldForm> {
    /**
     * Fetched once per page instance, and getService returns this same object on each call, while
     * the possible-value getters fetch their service anew on each call.
     */
    private ContactInfoFieldRpcService contactCustomFieldRpcService = ContactInfoFieldRpcService.get();

    @Override
    public PageAnchor<?> getPossibleValueCategoryDetailsAnchor() {
        return ContactInfoFieldsPageAnchor.POSSIBLE_VALUE_CATEGORY_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService() {
        return ContactInfoFieldPossibleValueCategoryRpcService.get();
    }

    @Override
    public PageAnchor<?> getPossibleValueDetailsAnchor() {
        return ContactInfoFieldsPageAnchor.POSSIBLE_VALUE_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueRpcService getPossibleValueService() {
        return ContactInfoFieldPossibleValueRpcService.get();
    }

    @Override
    public ContactInfoFieldRpcService getService() {
        return contactCustomFieldRpcService;
    }

    @Override
    public Submodule requiredTranslation() {
        // Aggregating the generic fields texts with the contact-info-field texts lets messages
        // from either submodule be resolved, including the headings below.
        return Submodules.aggregate(SystemSubmodule.FIELDS, UsersSubmodule.CONTACT_INFO_FIELDS);
    }

    @Override
    protected ContactInfoFieldForm createForm(final ContactInfoFieldData data) {
        return new ContactInfoFieldForm(data);
    }

    @Override
    protected Void getDataParamsForNew() {
        return null;
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.ContactInfoFields.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.ContactInfoFields.HEADING_NEW);
    }
}
