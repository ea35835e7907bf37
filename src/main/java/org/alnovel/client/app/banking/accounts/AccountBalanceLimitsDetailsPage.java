/*
 * Loads the limit data for the account named by the required "id" parameter, then builds a log tab
 * and the limits form once that data arrives. The form, data and model fields are filled only from
 * inside the service callback, so resolveCurrentForm returns null until the reply comes back.
 * Saving starts in the form's Save button, which runs the callback set here. That callback asks
 * for a confirmation password only when the data carries a password input. It then sends the DTO
 * to the account service and resets the page on success.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountLimitDTO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.UserAccountLimitData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details page for account balance limits
 */
public class AccountBalanceLimitsDetailsPage extends Page {

    private AccountRpcService accountService = AccountRpcService.get();

    private UserAccountLimitData data;
    private AccountLimitDTO model;
    private AccountBalanceLimitsForm form;

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.ACCOUNTS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        Long id = parameters.getRequiredLong("id");
        AccountVO account = new AccountVO(id);
        // initialize runs only inside this callback, so the tabs and form are built after data is
        // set and nothing is added to the page before the reply.
        accountService.getUserAccountLimitData(account, result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_HEADING));
    }

    private void initialize() {
        // add the tabs
        addTab(message(BankingKeys.Accounts.HEADING_BALANCE_LIMITS_LOG), new AccountBalanceLimitsLogTab(data));

        // configure the main form the limits edition
        form = new AccountBalanceLimitsForm(data);
        // The form does not save by itself; it only runs this callback, so the password step and
        // the service call live on the page.
        form.setSaveCallback(new Runnable() {
            @Override
            public void run() {
                final PasswordInputDTO passwordInputDTO = data.getConfirmationPasswordInput();
                // A null password input means no confirmation is needed, and save receives null as
                // the password.
                if (passwordInputDTO == null) {
                    save(null);
                } else {
                    final String message = message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_CONFIRMATION_PASSWORD, passwordInputDTO.getName());
                    // The password the user types in the popup is what reaches save and is then
                    // stored on the DTO.
                    ConfirmationPasswordPopup.show(passwordInputDTO, message, confirmationPassword -> save(confirmationPassword));
                }
            }
        });
        add(form);
        // Editability comes from the loaded data and is applied after the form is added.
        form.setEditable(data.isEditable());
    }

    private void save(String confirmationPassword) {
        // The DTO is read from data, the same accessor the form was built from, so the values
        // bound in the form are the ones sent.
        model = data.getDto();
        model.setConfirmationPassword(confirmationPassword);
        // The credit limit is sent as an absolute value, so -500.00 entered in the NEGATIVE field
        // becomes 500.00. A null limit, which the form sets in product mode, is left as null.
        if (model.getCreditLimit() != null) {
            model.setCreditLimit(model.getCreditLimit().abs());
        }
        accountService.setBalanceLimit(model, result -> {
            Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED)).incrementStickiness();
            // reset runs only in the success callback, after the saved notification is raised.
            reset();
        });
    }
}
