/*
 * Redeems a voucher in two steps on the same page. Initial data is fetched first, then the initial
 * form collects a token into dataParams and its submit asks the service for redeem data. On
 * success the page is cleared and a second form shows the voucher and its custom fields. Cancel
 * goes back to step one, and submit sends the redeem DTO. Both service calls share
 * BaseRedeemAsyncCallback, which turns the known redeem exceptions into error messages.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.ArrayList;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.Submodules;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForVoucherException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedTodayException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedYetException;
import org.alnovel.model.banking.vouchers.RedeemingUserBlockedException;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page for redeeming vouchers
 */
public class RedeemVoucherPage extends AbstractMutableFormPage {

	private VoucherRpcService voucherService = VoucherRpcService.get();

	private InitialRedeemVoucherForm initialForm;
	private InitialRedeemVoucherData initialData;
	private RedeemVoucherDataParams dataParams;
	private RedeemVoucherData data;
	private RedeemVoucherDTO dto;
	private RedeemVoucherForm form;

	@Override
	public void onDisplay() {
		// The current form switches between the token form and the redeem form, so the page asks
		// which one is current instead of reading a field.
		IsForm form = resolveCurrentForm();
		if (form != null) {
			form.focusFirstField();
		}
	}

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(BankingSubmodule.VOUCHERS, BankingSubmodule.ACCOUNTS);
	}

	@Override
	public void reset() {
		initialForm = null;
		initialData = null;
		data = null;
		dto = null;
		super.reset();
	}

	@Override
	protected void initializeComponents() {
		voucherService.getRedeemInitialData(getUserLocator(), new RpcCallback<InitialRedeemVoucherData>() {
			@Override
			public void onSuccess(InitialRedeemVoucherData result) {
				initialData = result;
				showInitialForm();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.Vouchers.HEADING_REDEEM));
	}

	private UserLocatorVO getUserLocator() {
		// A user id is sent only when the page was reached through the USER_REDEEM anchor.
		// Otherwise the locator is null for the data request and for both DTOs.
		if (getPageAnchor() == VouchersPageAnchor.USER_REDEEM) {
			return new UserLocatorVO(parameters.getRequiredLong("userId"));
		} else {
			return null;
		}
	}

	// The first step of redeem the voucher: let's select the voucher
	private void showInitialForm() {
		clear();
		// A new params object on each entry means that cancelling from step two discards the token
		// entered before.
		dataParams = new RedeemVoucherDataParams();
		dataParams.setUser(getUserLocator());
		initialForm = new InitialRedeemVoucherForm(initialData, dataParams);
		initialForm.addAction(message(GeneralKeys.Ui.SUBMIT),
				params -> voucherService.getRedeemData(params, new BaseRedeemAsyncCallback<RedeemVoucherData>() {
					@Override
					public void onSuccess(RedeemVoucherData result) {
						data = result;
						showRedeemForm();
					}
				}), ActionPanel.Position.RIGHT);
		add(new FormContainer(initialForm));
		setCurrentForm(initialForm);
		initialForm.focusFirstField();
	}

	// The second step of redeeming a voucher: fill optional custom fields
	private void showRedeemForm() {
		Notification.warning(message(BankingKeys.Vouchers.REDEEM_CONFIRM));
		clear();
		dto = new RedeemVoucherDTO();
		dto.setUser(getUserLocator());
		// The token comes from dataParams, which the initial form was bound to, so the DTO names
		// the same token the redeem data was fetched for.
		dto.setToken(dataParams.getToken());
		// The form's custom fields are attached to this list, so it must exist before the form is
		// built.
		dto.setCustomValues(new ArrayList<>());

		form = new RedeemVoucherForm(data, dto);
		form.addAction(message(GeneralKeys.Ui.CANCEL), entity -> showInitialForm(), ActionPanel.Position.LEFT);
		form.addAction(message(GeneralKeys.Ui.SUBMIT),
				entity -> voucherService.redeem(dto, new BaseRedeemAsyncCallback<RedeemVoucherResult>() {
					@Override
					public void onSuccess(RedeemVoucherResult result) {
						Notification.information(message(BankingKeys.Vouchers.REDEEM_DONE)).incrementStickiness();
						// On success the page moves to the details of the redeemed voucher, using
						// the id from the result.
						Navigation.replace(VouchersPageAnchor.DETAILS, "id", result.getVoucherId());
					}
				}), ActionPanel.Position.RIGHT);
		add(new FormContainer(form));
		setCurrentForm(form);
		form.focusFirstField();
	}

	/**
	 * RpcCallback used to transform expected exceptions into popup error
	 * messages
	 */
	private abstract class BaseRedeemAsyncCallback<T> implements RpcCallback<T> {
		@Override
		public void onFailure(Throwable caught) {
			try {
				// Rethrowing dispatches on the runtime type; the Throwable clause must stay last
				// so only unmatched failures reach the default handling.
				throw caught;
			} catch (EntityNotFoundException e) {
				String message = message(GeneralKeys.Errors.INVALID, message(BankingKeys.Vouchers.TOKEN));
				// An unknown token becomes a ValidationException on the "token" property. Its
				// message is built from the INVALID key and the token label, and it is thrown out
				// of onFailure rather than shown as a notification.
				throw new ValidationException("token", message);
			} catch (RedeemingNotAllowedForVoucherException e) {
				VoucherStatus status = e.getStatus();
				// The status is shown by its own translated label, so the message names the state
				// that prevents redeeming.
				String label = message(status.getMessageKey());
				Notification.error(message(BankingKeys.Vouchers.REDEEM_ERROR_VOUCHER_STATUS, label));
			} catch (RedeemingNotAllowedForUserException e) {
				Notification.error(message(BankingKeys.Vouchers.REDEEM_ERROR_USER));
			} catch (RedeemingNotAllowedYetException e) {
				Notification.error(message(BankingKeys.Vouchers.REDEEM_ERROR_NOT_ALLOWED_YET, e.getRedeemAfterDate()));
			} catch (RedeemingNotAllowedTodayException e) {
				Notification.error(message(BankingKeys.Vouchers.REDEEM_ERROR_NOT_ALLOWED_TODAY, e.getAllowedDays()));
			} catch (RedeemingUserBlockedException e) {
				// Only the blocked-user case uses errorFull instead of error.
				Notification.errorFull(message(BankingKeys.Vouchers.REDEEM_ERROR_USER_BLOCKED));
			} catch (Throwable e) {
				RpcCallback.super.onFailure(caught);
			}
		}
	}

}
