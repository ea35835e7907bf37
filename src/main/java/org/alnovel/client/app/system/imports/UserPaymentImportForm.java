/*
 * Import form for user payment files, adding the source account and payment type to the base
 * import form. While the model is transient, a radio group of accounts drives a payment type
 * select: each account change filters the payment types to those leaving that account's type,
 * picks the first and hides the select when it offers one option or none. Once the import exists,
 * both values are shown read-only from the stored payment type, and uploads are tagged with the
 * user payments import type.
 */
package org.alnovel.client.app.system.imports;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.app.banking.transactions.BasePaymentForm;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.UserPaymentImportedFileDTO;
import org.alnovel.model.system.imports.UserPaymentImportedFileData;
import org.alnovel.utils.CollectionHelper;

public class UserPaymentImportForm extends ImportForm {

    private RadioButtonGroupField<AccountWithStatusVO> fromAccount;
    private SingleSelectionField<TransferTypeVO> paymentType;

    private List<TransferTypeWithCurrencyVO> paymentTypes;

    public UserPaymentImportForm(final UserPaymentImportedFileData data) {
        super(data);

        // Relies on the model set by super(data) being a UserPaymentImportedFileDTO.
        final UserPaymentImportedFileDTO dto = (UserPaymentImportedFileDTO) this.getModel();

        if (dto.isTransient()) {

            this.paymentTypes = data.getPaymentTypes();

            this.fromAccount = new RadioButtonGroupField<AccountWithStatusVO>(message(BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT));
            fromAccount.setOnePerLine(true);
            fromAccount.setLabelResolver(new BasePaymentForm.AccountWithStatusLabelResolver());
            fromAccount.addChangeHandler(event -> {
                onFromAccountChanged();
            });

            fromAccount.setOptions(data.getAccounts());
            fromAccount.setValue(CollectionHelper.first(data.getAccounts()));


            // Only the payment type is bound to the model; the account choice serves just to
            // filter the types.
            this.paymentType = bind(UserPaymentImportedFileDTO.PAYMENT_TYPE,
                    new SingleSelectionField<TransferTypeVO>(message(BankingKeys.Transactions.TYPE)));
        }

    }

    @Override
    protected void addBasic() {

        super.addBasic();

        final UserPaymentImportedFileDTO dto = (UserPaymentImportedFileDTO) this.getModel();

        if (dto.isTransient()) {

            add(fromAccount);

            // With a single payment type overall the select is never added, yet
            // onFromAccountChanged still sets its value.
            if (this.paymentTypes.size() > 1) {
                add(paymentType);
            }

            // Runs after the fields are added so the default account's filtering and selection
            // apply on first display.
            onFromAccountChanged();

        } else {
            // The account field was never created for a stored import, so the account type is read
            // from the payment type's from side.
            TransferTypeVO tt = dto.getPaymentType();
            add(new LabelField(message(BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT), tt.getFrom()));
            add(new LabelField(message(BankingKeys.Transactions.TYPE), tt));

        }

    }

    @Override
    protected void appendUploadParameters() {
        super.appendUploadParameters();
        // Tells the upload which import type the file belongs to.
        upload.setParameter("type", ImportType.USER_PAYMENTS_IMPORT.name());
    }

    private void onFromAccountChanged() {

        // Needs an account selected; the constructor defaults to the first account.
        final AccountTypeVO fromType = this.fromAccount.getValue().getType();
        // Example: types A→X, A→Y and B→Z with an account of type A give the sorted list [X, Y], X
        // is selected and the select stays visible.
        final List<TransferTypeVO> actualPaymentTypes = paymentTypes.stream().filter(tt -> tt.getFrom().equals(fromType)).
                sorted().collect(Collectors.toList());
        this.paymentType.setOptions(actualPaymentTypes);
        this.paymentType.setValue(CollectionHelper.first(actualPaymentTypes));
        // Fires change handlers for a value set in code, not by the user.
        this.paymentType.fireChangeEvent();

        // Hidden with zero or one option, since there is nothing to choose.
        setVisible(this.paymentType, actualPaymentTypes.size() > 1);
    }

}
