/*
 * Turns each imported line of a transfer import file into an ImportTransaction plus a set of
 * transfer statuses, for both validation and processing. Both paths start with
 * convertToImportTransaction, which reads the from, to, type, amount, description, date and custom
 * field columns. Validation then checks that transaction against its transfer type and parses the
 * status columns only so that bad ones fail early. Processing persists the import transaction and
 * passes it, with the parsed statuses, to the transfer service, returning the new transfer's id.
 * The allowed column list adds one status column per status flow, and the overloads taking base
 * types cast and delegate to the typed ones.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.ImportTransaction;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QImportTransaction;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.TransferImportedFile;
import org.alnovel.entities.users.User;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.TransferServiceLocal;
import org.alnovel.impl.banking.TransferStatusFlowServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.ImportTransferDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.imports.BankingImportedFileDTO;
import org.alnovel.model.system.imports.BankingImportedFileData;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.TransactionImportField;
import org.alnovel.model.system.imports.TransferImportedFileDTO;
import org.alnovel.model.system.imports.TransferImportedFileData;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransferImportHandlerImpl extends BankingImportHandlerImpl {

    /**
     * Status columns are named this prefix plus a flow internal name, so flow "x" maps to column
     * "status.x"; the same prefix is used when reading the columns back in parseTransferStatuses.
     */
    private static final String TRANSFER_STATUS_IMPORT_PREFIX = "status.";
    @Autowired
    protected TransferServiceLocal     transferService;
    @Autowired
    protected TransferTypeServiceLocal transferTypeService;
    @Autowired
    protected AccountServiceLocal      accountService;
    @Autowired
    protected CustomFieldValueHandler  customFieldValueHandler;
    @Autowired
    protected TransferStatusFlowServiceLocal transferStatusFlowService;

    /**
     * The superclass list is extended in place, so with flows "a" and "b" it gains "status.a" and
     * "status.b" after the banking fields.
     */
    public List<String> getAllowedImportFields(final TransferImportedFile importedFile) {
        final List<String> allowedImportFields = super.getAllowedImportFields(importedFile);

        final List<TransferStatusFlow> flows = this.transferStatusFlowService.listAll();
        for (final TransferStatusFlow flow : flows) {
            final String flowInternalName = flow.getInternalName();
            allowedImportFields.add(new StringBuilder(TRANSFER_STATUS_IMPORT_PREFIX).append(flowInternalName).toString());
        }

        return allowedImportFields;
    }

    /**
     * Only the DTO converted from the entity is filled in on the returned data object.
     */
    public BankingImportedFileData getData(final TransferImportedFile importedFile) {
        final TransferImportedFileData data = new TransferImportedFileData();
        data.setDto(this.conversionHandler.convert(TransferImportedFileDTO.class, importedFile));
        return data;
    }

    @Override
    public Class<TransferImportedFile> getEntityClass() {
        return TransferImportedFile.class;
    }

    @Override
    public List<ImportField> getSearchImportedLineFields() {
        final List<ImportField> fields = new ArrayList<ImportField>();
        fields.add(TransactionImportField.DATE);
        fields.add(TransactionImportField.FROM);
        fields.add(TransactionImportField.TO);
        fields.add(TransactionImportField.TYPE);
        return fields;
    }

    /**
     * The DTO is not read; an empty entity is returned.
     */
    public TransferImportedFile newEntity(final BankingImportedFileDTO dto) {
        return new TransferImportedFile();
    }

    @Override
    public Long processImportedLine(final ImportedLine importedLine, final Object processContext) {
        final ImportTransaction importTransaction = this.convertToImportTransaction(importedLine);
        this.persist(importTransaction);
        final Set<TransferStatus> statuses = this.parseTransferStatuses(importedLine);
        return this.transferService.insertImportTransfer(importTransaction, statuses).getId();
    }

    @Override
    public void validateImportedLine(final ImportedLine importedLine, final Object context) throws ValidationException {
        final ImportTransaction importTransaction = this.convertToImportTransaction(importedLine);
        this.validateImportTransaction(importTransaction);
        this.parseTransferStatuses(importedLine);
    }
    /**
     * The amount is parsed in the transfer type's currency, so with no type, or when parsing
     * yields null, the amount stays unset and the required check on amount reports it.
     */
    protected void setAmount(
            final String amount,
            final ImportTransaction importTransaction,
            final TransferType transferType) {
        if (transferType != null) {
            final CurrencyAmountDTO parsedAmount = this.parseAmount(amount, transferType
                    .getCurrency());
            if (parsedAmount != null) {
                importTransaction.setAmount(parsedAmount.getAmount());
            }
        }
    }

    /**
     * From is checked before to, so a line missing both reports only the missing from owner.
     */
    private ImportTransaction convertToImportTransaction(final ImportedLine importedLine) {
        final ImportTransaction importTransaction = new ImportTransaction();

        final InternalAccountOwner from = this.parseAccountOwner(importedLine.getValue(TransactionImportField.FROM));
        final InternalAccountOwner to = this.parseAccountOwner(importedLine.getValue(TransactionImportField.TO));

        if (from == null) {
            final String error = this.translationHandler.message(SystemKeys.Imports.TRANSFER_FROM_IS_REQUIRED);
            throw new ValidationException(error);
        } else if (to == null) {
            final String error = this.translationHandler.message(SystemKeys.Imports.TRANSFER_TO_IS_REQUIRED);
            throw new ValidationException(error);
        }

        final TransferType transferType = this.parseTransferType(importedLine.getValue(TransactionImportField.TYPE));

        importTransaction.setType(transferType);

        importTransaction.setFromOwner(from);
        // The performing user and the channel come from the imported file, so every line in one
        // file shares them.
        importTransaction.setBy(importedLine.getImportedFile().getBy());
        importTransaction.setToOwner(to);
        importTransaction.setChannel(importedLine.getImportedFile().getChannel());

        final String amount = importedLine.getValue(TransactionImportField.AMOUNT);
        setAmount(amount, importTransaction, transferType);

        importTransaction.setDescription(importedLine.getValue(TransactionImportField.DESCRIPTION));
        // When the converted date is null, the transaction is dated at conversion time.
        importTransaction.setDate(this.toDate(this.parseDateTime(importedLine.getValue(TransactionImportField.DATE))));
        if (importTransaction.getDate() == null) {
            importTransaction.setDate(new Date());
        }

        this.setCustomFieldValues(importedLine, importTransaction);
        return importTransaction;
    }

    /**
     * A blank status value means no status for that flow and yields null rather than an error. The
     * flow is looked up first, because the status is then looked up within that flow; each failed
     * lookup becomes a ValidationException with its own message.
     */
    private TransferStatus parseTransferStatus(final String transferStatusInternalName, final String flowInternalName) {
        TransferStatusFlow flow = null;
        if (StringHelper.isBlank(transferStatusInternalName)) {
            return null;
        }
        try {
            flow = this.entityManagerHandler.find(TransferStatusFlow.class, flowInternalName);
        } catch (final EntityNotFoundException e) {
            final String error = this.translationHandler.message(SystemKeys.Imports.TRANSFER_STATUS_FLOW_NOT_ALLOWED, flowInternalName);
            throw new ValidationException(error);
        }

        try {
            return this.entityManagerHandler.find(TransferStatus.class, transferStatusInternalName, flow);
        } catch (final EntityNotFoundException e) {
            final String error = this.translationHandler.message(SystemKeys.Imports.TRANSFER_STATUS_INVALID, transferStatusInternalName);
            throw new ValidationException(error);
        }
    }

    /**
     * The map keys are used as flow internal names. Blank values are skipped, and any unknown flow
     * or status throws, so the whole line fails rather than importing some of its statuses.
     */
    private Set<TransferStatus> parseTransferStatuses(final ImportedLine importedLine) {
        final Set<TransferStatus> statuses = new HashSet<TransferStatus>();
        final Map<String, String> values = ImportHelper.getFieldValuesForPrefix(importedLine.getValues(), TRANSFER_STATUS_IMPORT_PREFIX);
        for (final String flowInternalName : values.keySet()) {
            final TransferStatus status = this.parseTransferStatus(values.get(flowInternalName), flowInternalName);
            if (status != null) {
                statuses.add(status);
            }
        }
        return statuses;
    }

    /**
     * Custom values are first read into an ImportTransferDTO by the superclass overload. Field
     * entities are then looked up by internal name from the raw column map, and that one set is
     * passed for both field-set arguments when the values are copied onto the transaction.
     */
    private void setCustomFieldValues(final ImportedLine importedLine, final ImportTransaction importTransaction) {
        final ImportTransferDTO model = new ImportTransferDTO();
        this.setCustomFieldValues(importedLine, (ModelWithCustomValues) model);

        final Map<String, String> values = this.getCustomFieldValues(importedLine);

        final Set<TransactionCustomField> fields = values.keySet().stream()
                .map(iName -> entityManagerHandler.find(TransactionCustomField.class, iName))
                .collect(Collectors.toSet());

        customFieldValueHandler.setCustomValues(importTransaction, fields, fields, model.getCustomValues());
    }

    /**
     * Description is limited to 4000 characters, and the amount must be present and positive for
     * the type. All type-dependent checks are skipped when the type is null.
     */
    private void validateImportTransaction(final ImportTransaction importTransaction) {
        final Validator validator = new Validator();

        final QImportTransaction t = QImportTransaction.importTransaction;
        validator.property((Path) t.description, GeneralKeys.Ui.DESCRIPTION).maxLength(4000);
        validator.property(t.amount, BankingKeys.Transactions.AMOUNT).required().positiveNonZero(importTransaction.getType());

        final TransferType transferType = importTransaction.getType();
        final InternalAccountOwner from = importTransaction.getFromOwner();
        final InternalAccountOwner to = importTransaction.getToOwner();
        final Property typeProp = validator.property(t.type(), BankingKeys.Transactions.TYPE);
        if (transferType != null) {
            // The direction resolved from the actual from and to owners must match the type's
            // declared direction, otherwise the type property is marked invalid.
            final TransferTypeDirection direction = this.transferTypeService.resolveDirection(from, to);
            if (transferType.getDirection() != direction) {
                typeProp.invalid();
            }

            // Ensure the from/to system/user is equal to the owner type of the transfer type
            if (from != null && to != null && (transferType.isFromUser() && from instanceof SystemAccountOwner ||
                    transferType.isFromSystem() && from instanceof User || transferType.isToSystem() && to instanceof User || transferType
                    .isToUser() && to instanceof SystemAccountOwner)) {
                // A user-side type used with a system owner, or a system-side type used with a
                // user, is reported on the type property rather than on the owners.
                typeProp.invalid();
            }

            // Validate the custom fields
            Set<TransactionCustomField> customFields = Collections.emptySet();
            // Only payment transfer types declare custom fields, so for any other type the set
            // stays empty and any custom value on the line fails below.
            if (transferType instanceof PaymentTransferType) {
                customFields = ((PaymentTransferType) transferType).getCustomFields();
            }
            final Set<TransactionCustomFieldValue> customValues = importTransaction.getCustomValues();
            for (final TransactionCustomFieldValue v : customValues) {
                if (!customFields.contains(v.getField())) {
                    final String error = this.translationHandler.message(SystemKeys.Imports.INVALID_CUSTOM_FIELD, v.getField().getInternalName());
                    throw new ValidationException(error);
                }
            }

            // These named bindings are passed to each custom field's value validation, giving
            // access to the type, both owners and their located account results.
            final Map<String, Object> dynamicValueBindings = new HashMap<String, Object>();
            dynamicValueBindings.put("paymentType", transferType);
            dynamicValueBindings.put("fromOwner", from);
            dynamicValueBindings.put("fromOwnerResult", this.accountHandler.locate(from));
            dynamicValueBindings.put("toOwner", to);
            dynamicValueBindings.put("toOwnerResult", this.accountHandler.locate(to));
            for (final TransactionCustomField field : customFields) {
                this.customFieldValueHandler.addValueValidation(validator, field, QTransactionCustomFieldValue.transactionCustomFieldValue, dynamicValueBindings);
            }
        }

        // Errors gathered on the validator are reported only here, after the earlier custom field
        // membership check, which throws at once.
        this.validate(validator, importTransaction);
    }

    @Override
    public ImportedFileData getData(final ImportedFile file) {
        return getData((TransferImportedFile) file);
    }

    @Override
    public ImportedFile newEntity(final ImportedFileDTO dto) {
        return newEntity((BankingImportedFileDTO) dto);
    }

    @Override
    public List getAllowedImportFields(final ImportedFile file) {
        return getAllowedImportFields((TransferImportedFile) file);
    }

}
