/*
 * Abstract base for importing banking transactions from files. It defines which columns an import
 * may carry: the fixed transaction fields, then the custom transaction fields open to the
 * importing user. It also defines the columns every file must have and the columns treated as
 * keyword fields. Subclasses fix the imported file type IF and use the two protected parse helpers
 * to turn raw cell text into an account owner or a transfer type. Both helpers return null for
 * blank text, so each caller decides whether a missing value is an error.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.PaymentImportedFile;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.imports.BankingImportedFileDTO;
import org.alnovel.model.system.imports.BankingImportedFileData;
import org.alnovel.model.system.imports.TransactionImportField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BankingImportHandlerImpl<IF extends ImportedFile> extends BaseWithFieldsImportHandlerImpl<TransactionCustomField, CustomFieldValueDTO, BankingImportedFileDTO, BankingImportedFileData, IF> {

    /**
     * Lower-cased text of the system owner; parseAccountOwner lower-cases its input too, so the
     * match ignores case and "System" or "SYSTEM" both select the system owner.
     */
    private static final String SYSTEM_ACCOUNT_OWNER_KEYWORD = SystemAccountOwner.instance().toString().toLowerCase();

    /**
     * Built once and wrapped unmodifiable because getRequiredFields hands this same shared set to
     * every caller; a file lacking from, to, type or amount falls short of it.
     */
    protected static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(
            TransactionImportField.FROM.getName(), TransactionImportField.TO.getName(),
            TransactionImportField.TYPE.getName(), TransactionImportField.AMOUNT.getName()));

    @Autowired
    protected TransactionServiceLocal transactionService;
    @Autowired
    protected TransactionCustomFieldServiceLocal transactionCustomFieldService;

    /**
     * Package-private, so only subclasses in this package can extend it; the two classes tell the
     * base handler which custom field entity and value DTO back the custom columns.
     */
    BankingImportHandlerImpl() {
        super(TransactionCustomField.class, CustomFieldValueDTO.class);
    }

    @Override
    public List<String> getAllowedImportFields(ImportedFile importedFile) {
        // Every fixed transaction field is listed first, in enum declaration order, before any
        // custom field column.
        List<String> result = new ArrayList<String>();
        for (TransactionImportField f : TransactionImportField.values()) {
            result.add(f.getName());
        }
        // Payment files may not carry a date column, so it is removed from the allowed list for
        // them only.
        if (importedFile instanceof PaymentImportedFile) {
            result.remove(TransactionImportField.DATE.getName());
        }

        List<TransactionCustomField> customFields;
        if (importedFile.getBy() == null) {
            // Without a user, all custom fields can be used
            customFields = transactionCustomFieldService.listAll();
        } else {
            // Otherwise, only the custom fields visible to the importing user
            customFields = productsHandler.getAccessor(importedFile.getBy(), importedFile.getNetwork()).product().getVisibleTransactionFields();
        }
        // Custom field columns follow the fixed ones, with names produced by getImportFieldNames
        // for the chosen fields.
        result.addAll(getImportFieldNames(customFields));
        return result;
    }

    @Override
    public List<String> getKeywordFields() {
        // Only the from and to columns are keyword fields; Arrays.asList gives a fixed-size list,
        // so callers cannot add to or remove from it.
        return Arrays.asList(TransactionImportField.FROM.getName(),
                TransactionImportField.TO.getName());
    }

    @Override
    public Set<String> getRequiredFields() {
        return REQUIRED_HEADERS;
    }

    @Override
    public Object instantiateContext() {
        // Banking imports keep no per-import context, so subclasses receive null.
        return null;
    }

    @Override
    public Validator resolveValidator(BankingImportedFileDTO dto) {
        // An empty Validator, so no DTO-level rules apply at this level.
        return new Validator();
    }

    /**
     * Blank text gives null; text equal to the system keyword in any case gives the system owner;
     * any other text is resolved as a user by locateUser.
     */
    protected InternalAccountOwner parseAccountOwner(String accountOwner) {
        if (StringHelper.isBlank(accountOwner)) {
            return null;
        }
        if (accountOwner.toLowerCase().equals(SYSTEM_ACCOUNT_OWNER_KEYWORD)) {
            return SystemAccountOwner.instance();
        }
        return locateUser(accountOwner);
    }

    protected TransferType parseTransferType(String type) {
        if (StringHelper.isBlank(type)) {
            return null;
        }
        try {
            // The cell text is used directly as the TransferType identifier for the lookup.
            return entityManagerHandler.find(TransferType.class, type);
        } catch (Exception e) {
            String error = translationHandler.message(SystemKeys.Imports.ERROR_INVALID_TRANSFER_TYPE);
            throw new ValidationException(error);
        }
    }
}
