/*
 * Modal popup that edits a voucher's expiration date and its comments, prefilled from the
 * voucher's current values. Confirm hides the popup, copies the confirmation password into the DTO
 * when one is required, passes the DTO to the caller's handler and clears the password input.
 * Cancel only hides the popup. The same DTO instance is reused on each confirm.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

public class ChangeExpirationDatePopup extends ContainerPopup {
    /**
     * Null when the data needs no confirmation password. Every use below checks for null first.
     */
    private ConfirmationPasswordInput confirmationPassword;
    /**
     * The date and comment fields are bound to this object, so edits go into it directly and it is
     * what the handler receives.
     */
    private ChangeVoucherExpirationDateDTO params;

    public ChangeExpirationDatePopup(final VoucherData data, final MessageKey actionKey, final Consumer<ChangeVoucherExpirationDateDTO> actionHandler) {
        IPasswordInputDTO confirmationPasswordInput = data.getConfirmationPasswordInput();
        params = new ChangeVoucherExpirationDateDTO();
        VoucherVO voucher = data.getVoucher();
        params.setVoucher(voucher);
        // Prefilled so that confirming without changes sends the voucher's current date and
        // comments.
        params.setNewExpirationDate(voucher.getExpirationDate());
        params.setExpirationDateComments(voucher.getExpirationDateComments());

        setHeading(Translation.message(actionKey));
        setAlignment(Popup.WidgetAlignment.CENTER);
        setGlassStyle(Popup.GlassStyle.LIGHT);
        setModal(true);

        FieldsPanel f = new FieldsPanel();
        add(f);

        DateField expiryDateField = new DateField(Translation.message(BankingKeys.Vouchers.EXPIRATION_DATE));
        expiryDateField.bind(params, ChangeVoucherExpirationDateDTO.NEW_EXPIRATION_DATE);
        f.add(expiryDateField);

        TextField comments = new TextField(Translation.message(BankingKeys.Vouchers.EXPIRATION_DATE_COMMENTS));
        comments.bind(params, ChangeVoucherExpirationDateDTO.EXPIRATION_DATE_COMMENTS);
        f.add(comments);

        if (confirmationPasswordInput != null) {
            confirmationPassword = new ConfirmationPasswordInput(confirmationPasswordInput);
            confirmationPassword.getAuthenticationField().addStyleDependentName("centered");
            add(confirmationPassword);
        }
        addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> setVisible(false), ActionPanel.Position.LEFT);

        // Hides first, then hands params to the handler. The password is cleared only after it was
        // copied into params, so clearing the input does not change what the handler got.
        addAction(Translation.message(GeneralKeys.Ui.CONFIRM), () -> {
            setVisible(false);
            if (confirmationPassword != null) {
                params.setConfirmationPassword(confirmationPassword.getValue());
            }
            actionHandler.accept(params);
            if (confirmationPassword != null) {
                confirmationPassword.clear();
            }
        }, ActionPanel.Position.RIGHT);

        // When a password is required, it gets focus as soon as the popup appears.
        addPopupShownHandler(event -> {
            if (confirmationPassword != null) {
                confirmationPassword.setFocus(true);
            }
        });
    }
}
