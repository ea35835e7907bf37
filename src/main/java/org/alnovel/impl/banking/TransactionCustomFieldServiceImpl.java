/*
 * Manages the custom fields attached to transactions: generic storage and ordering come from the
 * inherited base service, while this class links fields to payment transfer types and filters
 * which fields the current session may see. The listing methods sort fields by their order value.
 * listRelated and listVisible read the session's products to decide visibility, and system
 * sessions bypass the product filter in listRelated. Saving a field with no current copy while
 * logged in under an admin group adds it to that group's admin product. That path and every
 * removal schedule a clear of the products-accessor cache, so cached product data is rebuilt.
 */
package org.alnovel.impl.banking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDetailedVO;
import org.alnovel.model.banking.transactions.CreateTicketDTO;
import org.alnovel.model.banking.transactions.ImportTransferDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.users.IUser;
import org.alnovel.server.utils.SortHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransactionCustomFieldServiceImpl
        extends
        BaseCustomFieldServiceImpl<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue, QTransactionCustomField, TransactionCustomFieldDTO, TransactionCustomFieldData, Void>
        implements TransactionCustomFieldServiceLocal {

    @Autowired
    private TransactionCustomFieldPossibleValueServiceLocal transactionCustomFieldPossibleValueService;

    @Autowired
    private TransactionCustomFieldPossibleValueCategoryServiceLocal transactionCustomFieldPossibleValueCategoryService;

    @Autowired
    private CacheHandler cacheHandler;

    public TransactionCustomFieldServiceImpl() {
        // Hands the base service the entity class, its query root, and the DTO and data classes it
        // works with for this kind of field.
        super(TransactionCustomField.class, QTransactionCustomField.transactionCustomField, TransactionCustomFieldDTO.class, TransactionCustomFieldData.class);
    }

    @Override
    public void addRelation(final TransferTypeVO transferType, final CustomFieldVO customField) throws EntityNotFoundException {
        // Both value objects are resolved to entities, and the conversion can raise
        // EntityNotFoundException. The relation exists only as a change to the type's custom field
        // collection; no explicit save call follows here.
        PaymentTransferType type1 = conversionHandler.convert(PaymentTransferType.class, transferType);
        TransactionCustomField field = conversionHandler.convert(TransactionCustomField.class, customField);
        type1.getCustomFields().add(field);
    }

    @Override
    public List<TransactionCustomFieldDetailedVO> list() {
        return conversionHandler.convertList(TransactionCustomFieldDetailedVO.class, listAll());
    }

    @Override
    public List<TransactionCustomField> listAll() {
        final QTransactionCustomField qcf = QTransactionCustomField.transactionCustomField;
        // Covers every transaction field with no type or visibility filter, ordered by ascending
        // order value.
        return from(qcf).orderBy(qcf.order.asc()).list(qcf);
    }

    @Override
    public List<CustomFieldVO> listAllRelated(final TransferTypeVO transferType) throws EntityNotFoundException {
        PaymentTransferType type = conversionHandler.convert(PaymentTransferType.class, transferType);
        // The fields are copied into a new list so that sorting does not reorder the transfer
        // type's own collection.
        List<TransactionCustomField> fields = new ArrayList<TransactionCustomField>(type.getCustomFields());
        Collections.sort(fields, new Comparator<TransactionCustomField>() {
            @Override
            public int compare(final TransactionCustomField field1, final TransactionCustomField field2) {
                // Compares the order values directly, so every related field is expected to carry
                // a non-null order.
                return field1.getOrder().compareTo(field2.getOrder());
            }
        });
        return conversionHandler.convertList(CustomFieldVO.class, fields);
    }

    @Override
    public List<TransactionCustomField> listRelated(final TransferType transferType) {
        // Only payment transfer types carry custom fields. Any other transfer type yields an
        // immutable empty list, which callers must not add to.
        if (transferType instanceof PaymentTransferType) {
            final PaymentTransferType paymentTransferType = (PaymentTransferType) transferType;
            final SessionData sessionData = getSessionData();
            List<TransactionCustomField> list = SortHelper.sortBy(paymentTransferType.getCustomFields());
            // System sessions see every related field. Other sessions keep only the fields listed
            // as visible in their product, and retainAll keeps the sorted order. For example,
            // sorted fields [A, B, C] with visible fields {A, C} give [A, C].
            if (!sessionData.isSystem()) {
                list.retainAll(sessionData.getProducts().product().getVisibleTransactionFields());
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<CustomFieldVO> listRelated(final TransferTypeVO transferType) throws EntityNotFoundException {
        // The value object is converted to the base TransferType rather than PaymentTransferType,
        // so non-payment types reach the empty branch instead of failing conversion.
        TransferType convert = conversionHandler.convert(TransferType.class, transferType);
        List<TransactionCustomField> list = listRelated(convert);
        return conversionHandler.convertList(CustomFieldVO.class, list);
    }

    /**
     * Chooses which product's visible fields to return from how the session relates to the owner.
     * A system owner gets the admin product's fields. A user gets the broker product's fields when
     * the session is that user's broker, else the admin product's fields when the session
     * administers them, else the member product's fields. The broker check runs first, so a
     * session that is both broker and admin gets the broker fields. Any other owner type gets an
     * empty list.
     */
    @Override
    public List<TransactionCustomField> listVisible(final AccountOwner owner) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        if (owner instanceof SystemAccountOwner) {
            return products.admin().getVisibleTransactionFields();
        } else if (owner instanceof IUser) {
            // The owner is converted to a User entity because the session's broker and admin
            // checks take an entity.
            User user = conversionHandler.convert(User.class, owner);
            if (sessionData.isBrokerOf(user)) {
                return products.broker().getVisibleTransactionFields();
            } else if (sessionData.isAdminOf(user)) {
                return products.admin().getVisibleTransactionFields();
            } else {
                return products.member().getVisibleTransactionFields();
            }
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public TransactionCustomField newEntity(final Void params) {
        // The Void parameter carries nothing; each call creates a blank field.
        return new TransactionCustomField();
    }

    @Override
    public void removeRelation(final TransferTypeVO transferType, final CustomFieldVO customField) throws EntityNotFoundException {
        PaymentTransferType type = conversionHandler.convert(PaymentTransferType.class, transferType);
        TransactionCustomField field = conversionHandler.convert(TransactionCustomField.class, customField);
        // Only the link is dropped; the field itself stays stored and stays linked to other types.
        type.getCustomFields().remove(field);
    }

    @Override
    protected Integer getMaxOrder(final TransactionCustomField field) {
        final QTransactionCustomField qf = QTransactionCustomField.transactionCustomField;
        // Takes the maximum order over all transaction fields and ignores the passed field. With
        // no fields stored, SQL MAX yields null.
        return from(qf).singleResult(qf.order.max());
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> getPossibleValueCategoryService() {
        return transactionCustomFieldPossibleValueCategoryService;
    }

    @Override
    protected TransactionCustomFieldPossibleValueServiceLocal getPossibleValueService() {
        return transactionCustomFieldPossibleValueService;
    }

    @Override
    protected List<Class<?>> getPropertyClasses() {
        // Returned to the base service as the property classes for transaction fields: the ticket,
        // external payment, import, direct, recurring and scheduled payment DTOs, and the payment
        // request DTO.
        return Arrays.<Class<?>>asList(
                CreateTicketDTO.class,
                PerformExternalPaymentDTO.class,
                ImportTransferDTO.class,
                PerformPaymentDTO.class,
                PerformRecurringPaymentDTO.class,
                PerformScheduledPaymentDTO.class,
                SendPaymentRequestDTO.class
        );
    }

    @Override
    protected boolean isBinaryTypesAllowed() {
        // Transaction fields may use binary field types.
        return true;
    }

    @Override
    protected void onAfterRemove(final TransactionCustomField entity) {
        // Product visibility lists can reference the removed field, so the cached products data is
        // scheduled for clearing.
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
    }

    @Override
    protected void onAfterSave(final TransactionCustomField entity, final TransactionCustomField currentCopy, final Object dataFromOnBeforeSave) {
        // Acts only when no current copy was passed; saves that have a current copy leave product
        // visibility and the cache untouched.
        if (currentCopy == null) {
            final Group group = getSessionData().getGroup();
            // Only admin groups get the field added to their product. Other group types get
            // neither the visibility entry nor the cache clear.
            if (group instanceof AdminGroup) {
                ((AdminGroup) group).getAdminProduct().getVisibleTransactionFields().add(entity);
                cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network(), true);
    }

}
