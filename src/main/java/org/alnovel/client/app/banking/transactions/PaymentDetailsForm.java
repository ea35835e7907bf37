/*
 * Renders a payment's details and, when the payment data carries fees charged on authorization,
 * appends a section with one block per fee. Each block shows the fee's name, amount, type and its
 * from and to accounts. All of this is added after the base transaction details are built.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.TransferFeePreviewVO;
import org.alnovel.model.banking.transactions.TransferFeesPreviewVO;

/**
 * Form showing the payment details, including the fees charged on authorization
 */
public class PaymentDetailsForm extends TransDetailsForm {

    /**
     * Kept with its concrete type so initialize can read the authorization fees; the superclass
     * receives the same object through the constructor.
     */
    private PaymentData data;

    public PaymentDetailsForm(final PaymentData data) {
        super(data);
        this.data = data;
    }

    @Override
    public void initialize() {
        super.initialize();
        TransferFeesPreviewVO fees = data.getFeesOnAuthorization();
        // Without fees the form shows only the base details, and no empty fees section is started.
        if (fees == null) {
            return;
        }
        startSection(message(BankingKeys.Transactions.FEES_ON_AUTHORIZATION), TableFlowPanel.SectionStyle.REGULAR);
        // The first fee name gets medium top spacing and every later one full spacing, which
        // separates consecutive fee blocks; for example, with three fees the second and third use
        // topSpace-full.
        boolean first = true;
        for (TransferFeePreviewVO fee : fees.getFees()) {
            String name = fee.getName();
            Label nameLabel = new Label(name);
            nameLabel.setStyleName("emphasis " + (first ? "topSpace-medium" : "topSpace-full"));
            add(nameLabel);
            addValue(BankingKeys.Transactions.AMOUNT, fee.getAmount());
            addValue(BankingKeys.Transactions.TYPE, fee.getType());
            AccountVO from = fee.getFrom();
            AccountVO to = fee.getTo();
            addAccount(true, from, null, to, null);
            addAccount(false, from, null, to, null);
            first = false;
        }
    }
}
