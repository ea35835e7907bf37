/*
 * Decides who may view or manage stored raw files and who may upload temporary files, then
 * delegates to the local raw file service. Id-based operations load the RawFile and pass it to
 * hasPermission, which switches on the file's nature. Documents and imported files are refused,
 * and temp files go to their uploader or to guests. A custom field value file is judged by the
 * entity that owns the value: a user profile, contact, contact info, ad, record or transaction.
 * Temp listing and upload go through checkPermissionForNewTemp, which asks hasEditableFields
 * whether the session could fill in any custom field of the given type. The entity check exposes
 * the same view rule for TempFile entities.
 */
package org.alnovel.security.system;

import com.querydsl.core.types.Path;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.TempFile;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.QMemberProductCustomOperation;
import org.alnovel.entities.users.QProductMyAdField;
import org.alnovel.entities.users.QProductMyContactField;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.QProductRecordField;
import org.alnovel.entities.users.QProductRecordType;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.utils.RawFile;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.system.RawFileServiceLocal;
import org.alnovel.impl.users.ContactCustomFieldServiceLocal;
import org.alnovel.impl.users.ContactInfoFieldServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.RecordFieldHandler;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.banking.TransactionServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.RawFileService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class RawFileServiceSecurity extends BaseServiceSecurity implements RawFileService {

    @Autowired
    private RawFileServiceLocal rawFileService;
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    private RecordFieldHandler recordFieldHandler;
    /**
     * Transaction accessibility for transaction-owned files is decided by the transaction security
     * service.
     */
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;
    @Autowired
    private ContactCustomFieldServiceLocal contactCustomFieldService;
    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;

    /**
     * A guest passes if guest temp uploads are enabled and at least one possible initial group
     * offers an editable profile field of the type. Any other session passes if its own products
     * offer an editable field of the type in any supported area.
     */
    public void checkPermissionForNewTemp(final CustomFieldType type) {
        final SessionData sessionData = getSessionData();
        if (sessionData.isGuest()) {
            // If not enabled for guests, cannot upload temp files
            final int max = sessionData.getConfiguration().getMaxGuestTempImages();
            // Zero or a negative maximum disables guest temp uploads entirely.
            if (max <= 0) {
                throw new PermissionDeniedException();
            }

            // Check if there is at least one possible initial group which has at least one
            // editable profile field of the given type
            for (final UserGroup group : sessionData.getConfiguration().getPossibleInitialGroups()) {
                // Each group a guest could register into is checked against its own products. The
                // first match allows the upload, and an empty group list ends in refusal.
                final ProductsAccessor products = productsHandler.getAccessor(group);
                if (hasEditableFields(true, products, type)) {
                    return;
                }
            }
            throw new PermissionDeniedException();
        } else {
            // If a user/operator, check at least one possible editable field of the given type
            if (!hasEditableFields(false, sessionData.getProducts(), type)) {
                throw new PermissionDeniedException();
            }
        }
    }

    /**
     * Manage and view share one rule, differing only in the manage flag passed to hasPermission.
     */
    public boolean hasManagePermission(final RawFile file) {
        return hasPermission(file, true);
    }

    public boolean hasViewPermission(final RawFile file) {
        return hasPermission(file, false);
    }

    @Override
    public List<RawFileVO> listTemp(final String guestKey) throws FrameworkException {
        // Listing temp files uses the same FILE-type upload check as saveTemp.
        checkPermissionForNewTemp(CustomFieldType.FILE);
        return rawFileService.listTemp(guestKey);
    }

    @Override
    public RawFileVO load(final Long id) throws FrameworkException {
        // The file is loaded and checked for view permission before the local service is called.
        checkView(id);
        return rawFileService.load(id);
    }

    @Override
    public SerializableInputStream readContent(final Long id) throws FrameworkException {
        checkView(id);
        return rawFileService.readContent(id);
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        checkManage(id);
        rawFileService.remove(id);
    }

    @Override
    public void removeAll(final List<Long> ids) {
        // Every id is checked before anything is removed, so a single denied id aborts the whole
        // batch with nothing removed.
        for (final Long id : ids) {
            checkManage(id);
        }
        rawFileService.removeAll(ids);
    }

    @Override
    public void saveName(final Long id, final String name) throws FrameworkException {
        checkManage(id);
        rawFileService.saveName(id, name);
    }

    @Override
    public RawFileVO saveTemp(final String guestKey, final String name, final String contentType, final SerializableInputStream content) throws FrameworkException {
        checkPermissionForNewTemp(CustomFieldType.FILE);
        return rawFileService.saveTemp(guestKey, name, contentType, content);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // TempFile visibility goes through hasViewPermission, which reaches the TEMP branch of
        // hasPermission.
        return new BaseEntityCheck<TempFile>(TempFile.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final TempFile file) {
                return hasViewPermission(file);
            }
        };
    }

    private void checkManage(final Long id) {
        final RawFile file = find(RawFile.class, id);
        if (!hasManagePermission(file)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkView(final Long id) {
        final RawFile file = find(RawFile.class, id);
        if (!hasViewPermission(file)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks the field sources in a fixed order and stops at the first match. The order is
     * profile, contact, contact info, payment, ad, record, then custom operation fields. For
     * example, a user whose only FILE field is an editable contact field fails the profile step,
     * matches at the contact step, and skips the rest. With profileOnly set, only the profile
     * fields of the given products are consulted.
     */
    private boolean hasEditableFields(final boolean profileOnly, final ProductsAccessor products, final CustomFieldType type) {
        boolean result = false;
        // Profile fields
        Set<Map.Entry<ProfileField, BooleanProperties>> userEntries = new HashSet<Map.Entry<ProfileField, BooleanProperties>>();
        userEntries.addAll(products.product().getMyProfileFields().entries());
        if (!profileOnly) {
            userEntries.addAll(products.userManagement().getUserProfileFields().entries());
        }
        result = userEntries.stream().anyMatch(e -> {
            final ProfileField field = e.getKey();
            // Only UserCustomField keys of the requested type count. The field must be flagged
            // editable or editable at registration, and both flags are read through the
            // own-profile field paths for either source.
            if ((field instanceof UserCustomField) && ((UserCustomField) field).getType() == type) {
                if (e.getValue().isSet(QProductMyProfileField.productMyProfileField.editable) ||
                        e.getValue().isSet(QProductMyProfileField.productMyProfileField.editableAtRegistration)) {
                    return true;
                }
            }
            return false;
        });
        // Guests stop here, so other field areas never make them eligible.
        if (profileOnly) {
            return result;
        }
        // Contact fields
        if (!result) {
            // Own and user-management contact fields are merged, and a matching field must carry
            // the editable flag.
            Set<Map.Entry<ContactCustomField, BooleanProperties>> contactEntries = new HashSet<Map.Entry<ContactCustomField, BooleanProperties>>();
            contactEntries.addAll(products.product().getMyContactFields().entries());
            contactEntries.addAll(products.userManagement().getUserContactFields().entries());
            result = contactEntries.stream().anyMatch(e -> {
                final ContactCustomField field = e.getKey();
                if (field.getType() == type) {
                    return e.getValue().isSet(QProductMyContactField.productMyContactField.editable);
                }
                return false;
            });
        }
        // ContactInfo fields
        if (!result) {
            // Any own contact info field of the type counts, with no flag to check. Failing that,
            // the user contact info manage permission widens the search to every contact info
            // field that exists.
            result = products.member().getContactInfoFields().stream().anyMatch(f -> f.getType() == type);
        }
        if (!result && products.userManagement().hasPermission(Permission.USER_CONTACT_INFO_MANAGE)) {
            result = contactInfoFieldService.listAll().stream().anyMatch(f -> f.getType() == type);
        }
        // Payment fields
        if (!result) {
            // A payment field counts only if its type matches and it is also among the product's
            // visible transaction fields. The transfer types are gathered from member, admin and
            // user-management payment rights.
            final List<TransactionCustomField> visibleTransactionFields = products.product().getVisibleTransactionFields();
            Set<PaymentTransferType> transferTypes = new HashSet<PaymentTransferType>();
            transferTypes.addAll(products.member().getMyPaymentTypes());
            transferTypes.addAll(products.member().getMyExternalPaymentTypes());
            transferTypes.addAll(products.member().getMyPaymentRequestTypes());
            transferTypes.addAll(products.member().getMyCreateTicketPaymentTypes());
            transferTypes.addAll(products.member().getReceivePayments());
            transferTypes.addAll(products.admin().getSystemPayments());
            transferTypes.addAll(products.admin().getSystemToUserExternalPayments());
            transferTypes.addAll(products.admin().getSystemPaymentRequestsSendToUser());
            transferTypes.addAll(products.userManagement().getPaymentsAsUser());
            transferTypes.addAll(products.userManagement().getRequestPaymentsAsUser());
            transferTypes.addAll(products.userManagement().getExternalPaymentsAsUser());
            result = transferTypes.stream().anyMatch(tt -> tt.getCustomFields().stream().anyMatch(f -> f.getType() == type && visibleTransactionFields.contains(f)));
        }
        // Ad custom fields
        if (!result) {
            // Own and user-management ad fields are merged, and a matching field must carry the
            // manage flag.
            Set<Map.Entry<AdCustomField, BooleanProperties>> adEntries = new HashSet<Map.Entry<AdCustomField, BooleanProperties>>();
            adEntries.addAll(products.member().getMyAdFields().entries());
            adEntries.addAll(products.userManagement().getUserAdFields().entries());
            result = adEntries.stream().anyMatch(e -> {
                final AdCustomField field = e.getKey();
                if (field.getType() == type) {
                    return e.getValue().isSet(QProductMyAdField.productMyAdField.manage);
                }
                return false;
            });
        }
        // Record custom fields
        if (!result) {
            Set<Map.Entry<RecordCustomField, BooleanProperties>> recordEntries = new HashSet<Map.Entry<RecordCustomField, BooleanProperties>>();
            // Record types are selected through the create and edit flags, and their fields are
            // gathered from own, system and user-management record rights.
            Set<Path<Boolean>> modifiers = CollectionHelper.asSet(QProductRecordType.productRecordType.create, QProductRecordType.productRecordType.edit);
            products.product().getMyRecordTypes().keysSet(modifiers).stream()
            .map(rt -> products.product().getMyRecordFields(rt))
            .forEach(bph -> recordEntries.addAll(bph.entries()));
            products.admin().getSystemRecordTypes().keysSet(modifiers).stream()
            .map(rt -> products.admin().getSystemRecordFields(rt))
            .forEach(bph -> recordEntries.addAll(bph.entries()));
            products.userManagement().getUserRecordTypes().keysSet(modifiers).stream()
            .map(rt -> products.userManagement().getUserRecordFields(rt))
            .forEach(bph -> recordEntries.addAll(bph.entries()));
            // A matching record field needs the create or edit flag.
            result = recordEntries.stream().anyMatch(e -> {
                final RecordCustomField field = e.getKey();
                if (field.getType() == type) {
                    if (e.getValue().isSet(QProductRecordField.productRecordField.create) ||
                            e.getValue().isSet(QProductRecordField.productRecordField.edit)) {
                        return true;
                    }
                }
                return false;
            });
        }
        // Custom operations
        if (!result) {
            // Custom operations runnable by the user, on others, as user management or as admin
            // are merged; any form parameter of the type is enough.
            Set<CustomOperation> customOperations = new HashSet<CustomOperation>();
            customOperations.addAll(products.member().getCustomOperations().keysSet(QMemberProductCustomOperation.memberProductCustomOperation.run));
            customOperations.addAll(products.member().getCustomOperations().keysSet(QMemberProductCustomOperation.memberProductCustomOperation.runOnOthers));
            customOperations.addAll(products.userManagement().getUserCustomOperationsRun());
            customOperations.addAll(products.admin().getSystemCustomOperationsRun());
            result = customOperations.stream().anyMatch(op -> op.getFormParameters().stream().anyMatch(f -> f.getType() == type));
        }
        return result;
    }

    private boolean hasPermission(final RawFile file, final boolean manage) {
        final SessionData sessionData = getSessionData();
        // Natures not handled by the switch, and custom field owners of any other type, fall
        // through to the final false.
        switch (file.getNature()) {
        // Document and imported files are never viewable or manageable through this service.
        case DOCUMENT:
        case IMPORTED:
            return false;
        case CUSTOM_FIELD_VALUE:
            final CustomFieldValueFile custom = (CustomFieldValueFile) file;
            final CustomFieldValue<?, ?, ?, ?> customFieldValue = custom.getCustomFieldValue();
            final SimpleEntity owner = customFieldValue.getOwner();
            final CustomField<?, ?, ?> customField = customFieldValue.getField();
            // The field is cast to the custom field class matching the owner's kind, such as
            // UserCustomField for a user owner.
            if (owner instanceof BasicUser) {
                final BasicUser user = (BasicUser) owner;
                final UserCustomField field = (UserCustomField) customField;
                // Managing a profile file requires the EDIT action on the field; viewing requires
                // VIEW.
                return profileFieldHandler.isAllowed(user, field, manage ? ProfileFieldAction.EDIT : ProfileFieldAction.VIEW);
            } else if (owner instanceof Contact) {
                final Contact contact = (Contact) owner;
                final List<ContactCustomField> contactFields;
                // The file is allowed when the value's field is among the contact fields listed
                // for the contact's owner, editable ones for manage and visible ones for view.
                if (manage) {
                    contactFields = contactCustomFieldService.listEditable(contact.getOwner());
                } else {
                    contactFields = contactCustomFieldService.listVisible(contact.getOwner());
                }
                return contactFields.contains(customField);
            } else if (owner instanceof ContactInfo) {
                final ContactInfo contactInfo = (ContactInfo) owner;
                // Contact info files are visible and manageable by their own user; others need to
                // view profiles of that user's group, plus the contact info manage permission to manage.
                if (!contactInfo.getUser().equals(sessionData.getLoggedUser())
                        && (!groupsHandler.getViewProfileOnGroups().contains(contactInfo.getUser().getGroup())
                                || manage && !permission(contactInfo.getUser()).user(Permission.USER_CONTACT_INFO_MANAGE).granted())) {
                    return false;
                }
                return true;
            } else if (owner instanceof BasicAd) {
                final BasicAd ad = (BasicAd) owner;
                final AdCustomField field = (AdCustomField) customField;
                // The ad's owner decides the allowed operation on the field, and its manage or
                // view part is returned.
                final ViewManageOperation operation = adCustomFieldService.getOperation(field, ad.getOwner());
                return manage ? operation.manage() : operation.view();
            } else if (owner instanceof Record) {
                final Record record = (Record) owner;
                final RecordCustomField field = (RecordCustomField) customField;
                // Records that are not user records pass a null user to the record field handler.
                User user = null;
                if (record instanceof UserRecord) {
                    user = ((UserRecord) record).getUser();
                }
                final RecordFieldAction expectedAction;
                if (manage) {
                    // Managing a file on an unsaved record requires CREATE, and on a saved record
                    // EDIT. For example, uploading onto a new record needs CREATE even if EDIT is
                    // granted.
                    expectedAction = record.isTransient() ? RecordFieldAction.CREATE : RecordFieldAction.EDIT;
                } else {
                    expectedAction = RecordFieldAction.VIEW;
                }
                Set<RecordFieldAction> actions = recordFieldHandler.getFieldActions(record.getType(), user, field);
                return actions.contains(expectedAction);
            } else if (owner instanceof Transaction) {
                // Never managed; only visible if the transaction is accessible and the field
                // is visible
                if (manage) {
                    return false;
                }
                final Transaction transaction = (Transaction) owner;
                final TransactionCustomField field = (TransactionCustomField) customField;
                // Both the transaction check and the visible transaction fields of the session's
                // products must pass.
                if (!transactionServiceSecurity.isAccessible(transaction) ||
                        !sessionData.getProducts().product().getVisibleTransactionFields().contains(field)) {
                    return false;
                }
                return true;
            }
            // An owner of any type not matched above leaves the switch and ends in refusal.
            break;
        case TEMP:
            // Temp files belong to the user who uploaded them, or to guests
            final TempFile temp = (TempFile) file;
            if (temp.getByUser() != null) {
                // A file uploaded by a user is allowed for that same logged user or for the
                // invocation context's tempOwner attribute. A file with no uploader is allowed
                // only to guest sessions.
                return ObjectHelper.isOneOf(temp.getByUser(), sessionData.getLoggedUser(), InvocationContext.get().getAttribute("tempOwner"));
            } else {
                return sessionData.isGuest();
            }
        }
        return false;
    }

}
