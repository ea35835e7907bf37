/*
 * Lets a user generate a pack of vouchers of one voucher type. initializeComponents reads the
 * required "type" parameter and asks the voucher service for generation data, and only when that
 * arrives does initialize build the form, so form stays null until then. Submitting first shows a
 * confirmation with the count and the per-voucher amount, and only after the user confirms does
 * submit send the DTO held in data to the service. Failures are mapped by exception type to
 * specific messages, and success reports the total and navigates away.
 */
package org.alnovel.client.app.banking.vouchers;

import java.math.BigDecimal;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * Voucher generation page
 */
public class GenerateVouchersPage extends AbstractMutableFormPage {

	private VoucherRpcService voucherService = VoucherRpcService.get();

	private GenerateVouchersData data;
	private GenerateVouchersForm form;

	@Override
	public void onDisplay() {
		// The form is only created once the generation data call has returned, so a display before
		// that has nothing to focus.
		if (form != null) {
			form.focusFirstField();
		}
	}

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(BankingSubmodule.VOUCHERS, BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS);
	}

	@Override
	protected void initializeComponents() {
		Long typeId = parameters.getRequiredLong("type");
		voucherService.getGenerateData(new VoucherTypeVO(typeId), new RpcCallback<GenerateVouchersData>() {
			@Override
			public void onSuccess(GenerateVouchersData result) {
				data = result;
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.Vouchers.HEADING_GENERATE));
	}

	private void initialize() {
		form = new GenerateVouchersForm(data);
		form.addAction(message(GeneralKeys.Ui.SUBMIT), dto -> {
			Notification.hide();
			dto.setConfirmationPassword(form.getConfirmationPassword());
			VoucherTypeVO type = data.getDto().getType();
			// The per-voucher amount in the confirmation is shown in the voucher type's configured
			// currency.
			CurrencyAmountDTO amount = ModelHelper.currencyAmount(type.getConfiguration().getCurrency(), dto.getAmount());
			String message = message(BankingKeys.Vouchers.GENERATE_CONFIRM, dto.getCount(), amount, type);
			Notification.confirm(message, new NotificationCallback() {
				@Override
				public void onSuccess(Void result) {
					submit();
				}
			});
		});
		add(new FormContainer(form));
		setCurrentForm(form);
		form.focusFirstField();
	}

	private void submit() {
		final GenerateVouchersDTO dto = data.getDto();
		voucherService.generate(dto, new RpcCallback<VoucherPackWithIdsVO>() {
			@Override
			public void onFailure(Throwable caught) {
				try {
					// Rethrowing lets the catch clauses pick a handler by the exception's runtime
					// type; the Throwable clause must stay last so only unmatched failures reach
					// the callback's default handling.
					throw caught;
				} catch (MaxTotalOpenAmountException e) {
					Notification.error(message(BankingKeys.Vouchers.ERROR_MAX_TOTAL_OPEN_AMOUNT, e.getMaxOpenAmount(),
							e.getCurrentOpenAmount()));
				} catch (PasswordException e) {
					// The rejected password is cleared from the form, so it has to be typed again
					// before the next attempt.
					form.clearConfirmationPassword();
					RpcCallback.super.onFailure(caught);
				} catch (TransferException e) {
					TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException(e);
					Notification.error(message(translation.getKey(), translation.getArguments()));
				} catch (Throwable e) {
					RpcCallback.super.onFailure(caught);
				}
			}

			@Override
			public void onSuccess(VoucherPackWithIdsVO result) {
				// The total is the per-voucher amount times the count, e.g. amount 25.00 and count
				// 4 give 100.00, and it is shown in the account's currency rather than the type's.
				BigDecimal totalAmount = dto.getAmount().multiply(new BigDecimal(dto.getCount()));
				CurrencyAmountDTO total = ModelHelper.currencyAmount(data.getAccount().getCurrency(), totalAmount);
				Notification.information(message(BankingKeys.Vouchers.GENERATE_DONE, dto.getCount(), total)
						).incrementStickiness();
				Navigation.backOrGo(VouchersPageAnchor.TYPE_FOR_GENERATE);
			}
		});
	}
}
