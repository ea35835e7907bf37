/*
 * Imports a file of payments from one user to other users, one payment per line. newEntity builds
 * the file entity from the DTO, resolveValidator requires a payment type, and getData offers the
 * payer's usable accounts and payment types while the file is still unsaved. Each line is turned
 * into a PerformPaymentDTO by toPerformDTO; validateImportedLine previews that DTO and
 * processImportedLine imports it, returning the new payment id. Allowed columns are the fixed
 * import fields plus the payment type's custom fields that the file's user can see.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.UserPaymentImportedFile;
import org.alnovel.entities.users.User;
import org.alnovel.impl.banking.PaymentServiceLocal;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.UserPaymentImportField;
import org.alnovel.model.system.imports.UserPaymentImportedFileDTO;
import org.alnovel.model.system.imports.UserPaymentImportedFileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class is responsible for handling imported files of type {@link ImportType#USER_PAYMENTS_IMPORT}.
 */
@Component
public class UserPaymentsImportHandlerImpl extends BaseWithFieldsImportHandlerImpl<TransactionCustomField, CustomFieldValueDTO, UserPaymentImportedFileDTO, UserPaymentImportedFileData, UserPaymentImportedFile> {

    /**
     * Returned by getRequiredFields: every file must contain both the user and the amount columns.
     */
    protected static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(UserPaymentImportField.USER.getName(), UserPaymentImportField.AMOUNT.getName()));
    
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    
    UserPaymentsImportHandlerImpl() {
        // Hands the custom field entity class and its value DTO class to the base handler.
        super(TransactionCustomField.class, CustomFieldValueDTO.class);
    }

    @Override
    public List<String> getAllowedImportFields(UserPaymentImportedFile importedFile) {
        // Fixed import field names come first, then the custom field names.
        List<String> result = new ArrayList<String>();
        for (UserPaymentImportField f : UserPaymentImportField.values()) {
            result.add(f.getName());
        }
        final PaymentTransferType type = importedFile.getPaymentType();
        final List<TransactionCustomField> visibleFields = transactionCustomFieldService.listVisible(importedFile.getUser());
        // Intersects in place the list returned by the service, e.g. visible {a, b, c} and type
        // fields {b, d} leave {b}.
        visibleFields.retainAll(type.getCustomFields());
        result.addAll(getImportFieldNames(visibleFields));
        return result;
    }

    @Override
    public UserPaymentImportedFileData getData(UserPaymentImportedFile importedFile) {
        UserPaymentImportedFileData data = new UserPaymentImportedFileData();
        data.setDto(conversionHandler.convert(UserPaymentImportedFileDTO.class, importedFile));
        // Only an unsaved file gets the account and payment type choices; a saved file's data
        // carries only its DTO.
        if (importedFile.isTransient()) {
            final PerformPaymentData paymentData = transactionService.getPaymentData(importedFile.getUser(), null, null);
            // Keeps only payment types whose destination account type has USER nature; a null type
            // list counts as empty.
            List<TransferTypeWithCurrencyVO> paymentTypes = CollectionHelper.orEmpty(paymentData.getPaymentTypes()).stream()
                    .filter(tt -> tt.getTo().getNature() == AccountTypeNature.USER)
                    .collect(Collectors.toList());
            // Source account types of the remaining payment types, used to filter the payer's
            // accounts.
            final Set<AccountTypeVO> accountTypes = paymentTypes.stream()
                    .map(tt -> tt.getFrom())
                    .collect(Collectors.toSet());
            final List<AccountWithStatusVO> accounts = paymentData.getAccounts();
            // Removes, from the list the service returned, accounts that cannot be the source of
            // any kept type, e.g. types A to user plus accounts of types A and B leave only the A
            // account.
            accounts.removeIf(a -> !accountTypes.contains(a.getType()));
            // With no usable type or no usable account, nothing can be imported, so setup fails
            // with a validation error.
            if (CollectionHelper.isEmpty(paymentTypes) || CollectionHelper.isEmpty(accounts)) {
                throw new ValidationException(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES));
            }
            data.setAccounts(accounts);
            data.setPaymentTypes(paymentTypes);
        }
        return data;
    }

    @Override
    public Class<UserPaymentImportedFile> getEntityClass() {
        return UserPaymentImportedFile.class;
    }

    @Override
    public List<String> getKeywordFields() {
        // These use the enum constant names, unlike the other methods, which use getName().
        return Arrays.asList(new String[] {
                UserPaymentImportField.USER.name(),
                UserPaymentImportField.DESCRIPTION.name()});
    }

    @Override
    public Set<String> getRequiredFields() {
        return REQUIRED_HEADERS;
    }

    @Override
    public List<ImportField> getSearchImportedLineFields() {
        // The columns imported lines can be searched by: user, amount and description.
        List<ImportField> fields = new ArrayList<ImportField>();
        fields.add(UserPaymentImportField.USER);
        fields.add(UserPaymentImportField.AMOUNT);
        fields.add(UserPaymentImportField.DESCRIPTION);
        return fields;
    }

    @Override
    public Object instantiateContext() {
        // No shared state is needed; processImportedLine and validateImportedLine ignore the
        // context they receive.
        return null;
    }

    @Override
    public UserPaymentImportedFile newEntity(UserPaymentImportedFileDTO dto) {
        UserPaymentImportedFile importedFile = new UserPaymentImportedFile();
        // Without a user, the logged user imports his own payments, as getData offers his accounts
        importedFile.setUser(dto.getUser() == null ? getSessionData().getLoggedUser() : conversionHandler.convert(User.class, dto.getUser()));
        // The payment type is converted from the DTO; resolveValidator makes it required.
        importedFile.setPaymentType(conversionHandler.convert(PaymentTransferType.class, dto.getPaymentType()));
        return importedFile;
    }

    @Override
    public Long processImportedLine(ImportedLine importedLine, Object processContext) {
        // Builds the same DTO that validateImportedLine previewed for this line.
        final PerformPaymentDTO dto = toPerformDTO(importedLine);
        // The imported line is linked to the id of the payment created from it.
        return paymentService.importPayment(dto).getId();
    }
    
    @Override
    public Validator resolveValidator(UserPaymentImportedFileDTO dto) {
        final Validator validator = new Validator();
        validator.property(UserPaymentImportedFileDTO.PAYMENT_TYPE, BankingKeys.Transactions.TYPE).required();
        return validator;
    }
    
    @Override
    public void validateImportedLine(ImportedLine importedLine, Object context) {
        try {
            final PerformPaymentDTO dto = toPerformDTO(importedLine);
            // Previews the exact DTO that processing will import, so a line that fails here is
            // reported before any payment is made.
            paymentService.preview(dto);
        } catch (EntityNotFoundException e) {
            // Only a missing user is turned into the import-specific invalid user message,
            // carrying the raw user column value; any other missing entity is rethrown unchanged.
            if (User.class.getSimpleName().equals(e.getEntityType())) {
                String user = importedLine.getValue(UserPaymentImportField.USER);
                throw new ValidationException(message(SystemKeys.Imports.INVALID_USER, user));
            }
            throw e;
        }
    }

    @Override
    protected Collection<TransactionCustomField> getCustomFields(ImportedLine importedLine) {
        // Custom field columns are resolved against the file's payment type, not against all
        // visible fields.
        final UserPaymentImportedFile file = (UserPaymentImportedFile) importedLine.getImportedFile();
        final Set<TransactionCustomField> allFields = file.getPaymentType().getCustomFields();
        BiFunction<String, Set<TransactionCustomField>, TransactionCustomField> searchCF = (name, fields) -> {
            // Matches by internal name; the first match wins and no match gives null.
            return fields.stream().filter(f -> f.getInternalName().equals(name)).findFirst().orElse(null);
        };
        // Column names with no matching field are dropped, and the set collapses duplicate fields.
        return getCustomFieldValues(importedLine).keySet().stream()
            .map(iName -> searchCF.apply(iName, allFields))
            .filter(field -> field != null)
            .collect(Collectors.toSet());
    }

    private PerformPaymentDTO toPerformDTO(ImportedLine importedLine) {
        // The payer and payment type are per file, while the recipient, amount and description are
        // per line.
        final UserPaymentImportedFile file = (UserPaymentImportedFile) importedLine.getImportedFile();
        final PaymentTransferType paymentType = file.getPaymentType(); 
        final UserLocatorVO user = new UserLocatorVO();
        // The recipient is located by the user column value with principal type "*".
        user.setPrincipalType("*");
        user.setPrincipal(importedLine.getValue(UserPaymentImportField.USER));
        final PerformPaymentDTO dto = new PerformPaymentDTO();
        dto.setType(new TransferTypeVO(paymentType.getId()));
        // The file's user is the payer, which newEntity sets to the logged user when the DTO has
        // no user.
        dto.setFrom(file.getUser());
        dto.setTo(user);
        // The amount is parsed in the payment type's currency; a null parse result leaves the DTO
        // amount null.
        CurrencyAmountDTO amount = parseAmount(importedLine.getValue(UserPaymentImportField.AMOUNT), paymentType.getCurrency());
        dto.setAmount(amount == null ? null : amount.getAmount());
        dto.setDescription(importedLine.getValue(UserPaymentImportField.DESCRIPTION));
        // Copies this line's custom field values into the DTO through the base handler.
        setCustomFieldValues(importedLine, dto);
        return dto;
    }

}
