/*
 * Edits an account's balance limits in two sections: a credit limit and an upper credit limit.
 * Each section has a mode selector, a custom amount field bound to the model, and a read-only
 * field that shows the limit coming from products. Changing a mode toggles which field is visible
 * and writes the matching from-product flag, plus a null upper limit for unlimited, onto the model
 * that the page later saves. The description area and the Save button exist only when the data is
 * editable. Clicking Save runs saveCallback, which the owning page must set before the user can
 * click.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.math.BigDecimal;
import java.util.Arrays;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountLimitDTO;
import org.alnovel.model.banking.accounts.UserAccountLimitData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Info form for account balance limits
 */
public class AccountBalanceLimitsForm extends Form<AccountLimitDTO> {

    private CurrencyAmountField creditLimitField;
    private SingleSelectionField<CreditLimitOption> creditLimitOptions;
    private CurrencyAmountField productsCreditLimitField;
    /**
     * Besides the DTO passed to the superclass, data supplies the product-derived limits and the
     * editable flag.
     */
    private UserAccountLimitData data;
    private CurrencyAmountField upperCreditLimitField;
    private Field<?> productsUpperCreditLimitField;
    private SingleSelectionField<UpperCreditLimitOption> upperCreditLimitOptions;
    /**
     * Set by the owning page after construction. The Save button calls it directly.
     */
    private Runnable saveCallback;
    private TextAreaField description;

    public AccountBalanceLimitsForm(UserAccountLimitData data) {
        super(data.getDto());
        this.data = data;
        initialize();
    }

    public void setSaveCallback(Runnable saveCallback) {
        this.saveCallback = saveCallback;
    }

    /**
     * Builds the credit limit section and chooses the initial mode from the model's from-product
     * flag.
     */
    protected void addCreditLimitFields() {
        // Credit limit custom
        creditLimitField = getLimitField(AmountField.Signal.NEGATIVE, BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_CREDIT_LIMIT);
        creditLimitField.setRequired(true);
        creditLimitField.bindDecimal(model, AccountLimitDTO.CREDIT_LIMIT);

        // credit limit from products
        if (data.getProductsCreditLimit() != null && data.getProductsCreditLimit().getAmount() != null) {
            productsCreditLimitField = new CurrencyAmountField(AmountField.Signal.NEGATIVE, message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_CREDIT_LIMIT));
            productsCreditLimitField.setValue(data.getProductsCreditLimit());
        } else {
            // With no product credit limit, a zero-amount field built the same way as the custom
            // field stands in its place.
            productsCreditLimitField = getLimitField(AmountField.Signal.NEGATIVE, BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_CREDIT_LIMIT);
        }

        // options which specify where the max credit  limit is got
        creditLimitOptions = new SingleSelectionField<>(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_LIMIT_MODE));
        add(creditLimitOptions);
        add(creditLimitField);
        add(productsCreditLimitField);
        // The product field is display only; its value is never bound to the model.
        setReadOnly(productsCreditLimitField, true);
        creditLimitOptions.addOptions(Arrays.asList(CreditLimitOption.values()));
        creditLimitOptions.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                // Later mode changes pass firstTime as false.
                configCreditLimit(creditLimitOptions.getValue(), false);
            }
        });
        CreditLimitOption selected = CreditLimitOption.CUSTOM;
        // In product mode the custom credit limit is cleared on the model, so the saved DTO
        // carries null, and the page's save skips the abs call.
        if (model.isCreditLimitFromProduct()) {
            selected = CreditLimitOption.PRODUCT;
            model.setCreditLimit(null);
        }
        creditLimitOptions.setValue(selected);
        // This applies the initial visibility, so only one of the two amount fields is shown from
        // the start.
        configCreditLimit(creditLimitOptions.getValue(), true);
    }

    private void addActions() {
        // The Save button is added only for editable data.
        if (data.isEditable()) {
            startSection(null);
            ActionButton b = new ActionButton(message(GeneralKeys.Ui.SAVE));
            b.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    saveCallback.run();
                }
            });
            addAction(b, ActionPanel.Position.RIGHT);
        }
    }

    private void addUpperCreditLimitFields() {
        // Upper credit limit custom
        upperCreditLimitField = getLimitField(AmountField.Signal.POSITIVE, BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_UPPER_CREDIT_LIMIT);
        upperCreditLimitField.setRequired(true);
        upperCreditLimitField.bindDecimal(model, AccountLimitDTO.UPPER_CREDIT_LIMIT);

        // upper credit limit from products
        if (data.getProductsUpperCreditLimit() != null && data.getProductsUpperCreditLimit().getAmount() != null) {
            productsUpperCreditLimitField = new CurrencyAmountField(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_UPPER_CREDIT_LIMIT));
            ((CurrencyAmountField) productsUpperCreditLimitField).setValue(data.getProductsUpperCreditLimit());
        } else {
            // With no product upper limit, the product slot shows the unlimited text as a label
            // instead of an amount.
            productsUpperCreditLimitField = new LabelField(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_UPPER_CREDIT_LIMIT));
            ((LabelField) productsUpperCreditLimitField).setValue(message(BankingKeys.Accounts.CREDIT_LIMIT_UNLIMITED));
        }

        // options which specify where the max credit  limit is got
        upperCreditLimitOptions = new SingleSelectionField<>(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_LIMIT_MODE));
        add(upperCreditLimitOptions);
        add(upperCreditLimitField);
        add(productsUpperCreditLimitField);
        setReadOnly(productsUpperCreditLimitField, true);
        upperCreditLimitOptions.addOptions(Arrays.asList(UpperCreditLimitOption.values()));
        upperCreditLimitOptions.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                configUpperCreditLimit(upperCreditLimitOptions.getValue(), false);
            }
        });
        UpperCreditLimitOption selected = UpperCreditLimitOption.CUSTOM;
        // The initial mode is resolved in a fixed order: the from-product flag wins, then a null
        // upper limit means UNLIMITED, and otherwise CUSTOM. For example, flag false with a limit
        // of null selects UNLIMITED.
        if (model.isUpperCreditLimitFromProduct()) {
            selected = UpperCreditLimitOption.PRODUCT;
            model.setUpperCreditLimit(null);
        } else if (model.getUpperCreditLimit() == null) {
            selected = UpperCreditLimitOption.UNLIMITED;
        }
        upperCreditLimitOptions.setValue(selected);
        configUpperCreditLimit(upperCreditLimitOptions.getValue(), true);
    }

    /**
     * Product mode shows only the product field, and custom mode shows only the bound custom
     * field. Each mode also sets the model's from-product flag.
     */
    private void configCreditLimit(CreditLimitOption option, boolean firstTime) {
        switch (option) {
            case PRODUCT:
                model.setCreditLimitFromProduct(true);
                setVisible(creditLimitField, false);
                setVisible(productsCreditLimitField, true);
                break;
            case CUSTOM:
                model.setCreditLimitFromProduct(false);
                setVisible(creditLimitField, true);
                setVisible(productsCreditLimitField, false);
                break;
        }
    }

    private void configUpperCreditLimit(UpperCreditLimitOption option, boolean firstTime) {
        switch (option) {
            case PRODUCT:
                model.setUpperCreditLimitFromProduct(true);
                setVisible(upperCreditLimitField, false);
                setVisible(productsUpperCreditLimitField, true);
                break;
            case CUSTOM:
                model.setUpperCreditLimitFromProduct(false);
                setVisible(upperCreditLimitField, true);
                setVisible(productsUpperCreditLimitField, false);
                break;
            // Unlimited mode hides both fields and stores a null upper limit with the flag false.
            // This is the same state that addUpperCreditLimitFields reads back as UNLIMITED.
            case UNLIMITED:
                model.setUpperCreditLimitFromProduct(false);
                model.setUpperCreditLimit(null);
                setVisible(upperCreditLimitField, false);
                setVisible(productsUpperCreditLimitField, false);
                break;
        }
    }

    /**
     * Builds an amount field with the given sign, a translated label and the model's single
     * currency, preset to an amount of 0.
     */
    private CurrencyAmountField getLimitField(AmountField.Signal signal, MessageKey labelKey) {
        CurrencyAmountField limitField = new CurrencyAmountField(signal);
        limitField.setLabel(message(labelKey));
        limitField.setSingleCurrency(model.getCurrency());
        CurrencyAmountDTO amount = new CurrencyAmountDTO();
        amount.setAmount(new BigDecimal(0));
        limitField.setValue(amount);
        return limitField;
    }

    private void initialize() {
        // Add the view with the description of the user
        final ProfileLinkField user = new ProfileLinkField(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_USER), (UserVO) data.getDto().getAccount().getOwner());
        add(user);

        // Add the form fields
        startSection(message(BankingKeys.Accounts.CREDIT_LIMIT_DETAILS), TableFlowPanel.SectionStyle.NO_BORDER);
        addCreditLimitFields();

        add(new Space());
        startSection(message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT_DETAILS), TableFlowPanel.SectionStyle.NO_BORDER);
        addUpperCreditLimitFields();

        // The description is bound to the model and shown, together with the actions, only for
        // editable data.
        if (data.isEditable()) {
            add(new Space());
            description = bind(AccountLimitDTO.DESCRIPTION, new TextAreaField(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_DESCRIPTION)));
            add(description);
            addActions();
        }
    }

    /**
     * Each option carries the message key used as its label in the mode selector.
     */
    private enum CreditLimitOption implements HasMessageKey {
        PRODUCT(BankingKeys.Accounts.CREDIT_LIMIT_PRODUCT),
        CUSTOM(BankingKeys.Accounts.CREDIT_LIMIT_CUSTOM);

        MessageKey key;

        CreditLimitOption(MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }
    }

    /**
     * The upper limit adds UNLIMITED, which the credit limit options do not have.
     */
    private enum UpperCreditLimitOption implements HasMessageKey {
        PRODUCT(BankingKeys.Accounts.UPPER_CREDIT_LIMIT_PRODUCT),
        CUSTOM(BankingKeys.Accounts.UPPER_CREDIT_LIMIT_CUSTOM),
        UNLIMITED(BankingKeys.Accounts.UPPER_CREDIT_LIMIT_UNLIMITED);

        MessageKey key;

        UpperCreditLimitOption(MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }
    }

}
