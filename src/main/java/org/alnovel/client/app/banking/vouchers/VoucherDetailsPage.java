/*
 * Shows one voucher, loaded by the required "id" parameter, and adds action buttons according to
 * its status and the permissions in the returned data. The heading, breadcrumb and menu token are
 * all set only after the data arrives, which is why initializeHeading does nothing. Cancelling and
 * changing the expiration date each call the service and reset the page on success.
 */
package org.alnovel.client.app.banking.vouchers;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.Collections;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.vouchers.CancelVouchersDTO;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.Submodule;

/**
 * Page that shows the details of a voucher and allows acting on it (such as
 * printing, cancelling or changing its expiration date)
 */
public class VoucherDetailsPage extends AbstractMutableFormPage {

	private VoucherRpcService voucherService = VoucherRpcService.get();

	private VoucherData data;

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(BankingSubmodule.VOUCHERS, BankingSubmodule.VOUCHER_TYPES);
	}

	@Override
	protected void initializeComponents() {
		voucherService.getData(parameters.getRequiredLong("id"), new RpcCallback<VoucherData>() {
			@Override
			public void onSuccess(VoucherData result) {
				data = result;

				// Set the current menu token
				String menuToken = null;
				// Admins get the search menu only if the search page is in the navigation history,
				// and the profile menu otherwise. Other users get the search menu only when they
				// are the pack's buyer.
				if (LoggedUser.isAdmin()) {
					if (Navigation.isInHistory(VouchersPageAnchor.SEARCH)) {
						menuToken = Pages.token(VouchersPageAnchor.SEARCH);
					} else {
						menuToken = Pages.token(UsersPageAnchor.PROFILE.menuPageAnchor());
					}
				} else {
					if (LoggedUser.getUser().equals(result.getVoucher().getPack().getBuyer())) {
						menuToken = Pages.token(VouchersPageAnchor.SEARCH);
					} else {
						menuToken = Pages.token(UsersPageAnchor.PROFILE.menuPageAnchor());
					}
				}
				setMenuToken(menuToken);
				setHeading(data.getTitle());
				setBreadCrumbDetails(message(BankingKeys.Vouchers.HEADING_DETAILS));
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		// Do nothing, as we'll set the heading when loading data
	}

	private void doCancel(String confirmationPassword) {
		CancelVouchersDTO params = new CancelVouchersDTO();
		// Cancellation takes a set of vouchers; here the set holds only the voucher on display.
		params.setVouchers(Collections.singleton(data.getVoucher()));
		params.setConfirmationPassword(confirmationPassword);
		voucherService.cancel(params, new RpcCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				Notification.information(message(BankingKeys.Vouchers.CANCEL_DONE));
				reset();
			}
		});
	}

	private void doChangeExpirationDate(ChangeVoucherExpirationDateDTO params) {
		voucherService.changeExpirationDate(params, new RpcCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				Notification.information(message(BankingKeys.Vouchers.EXPIRATION_DATE_CHANGED));
				reset();
			}
		});
	}

	private void initialize() {
		VoucherForm form = new VoucherForm(data);
		ActionPanel actions = form.getActions();
		// Printing is offered only for open vouchers, and it downloads from a path built from the
		// voucher id.
		if (data.getVoucher().getStatus() == VoucherStatus.OPEN) {
			ActionButton print = new ActionButton(message(GeneralKeys.Ui.PRINT));
			print.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					ContentHelper.download("vouchers/print/" + data.getVoucher().getId());
				}
			});
			actions.addRight(print);
		}

		if (data.isCanCancel()) {
			ActionButton cancel = new ActionButton(message(BankingKeys.Vouchers.CANCEL));
			cancel.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					PasswordInputDTO confirmationPasswordInput = data.getConfirmationPasswordInput();
					// The plain cancel text is chosen when a buy exists and its amount equals the
					// pack amount, e.g. a buy of 50.00 with a pack of 50.00. With a buy of 20.00
					// and a pack of 50.00, or with no buy at all, the pack wording is used.
					String message = message(data.getBuy() != null
							&& BigDecimalHelper.areEquals(data.getBuy().getCurrencyAmount().getAmount(),
									data.getVoucher().getPack().getAmount()) ? BankingKeys.Vouchers.CANCEL_CONFIRMATION
							: BankingKeys.Vouchers.CANCEL_PACK_CONFIRMATION);
					// Without a password input, a yes/no confirmation is enough and the cancel is
					// sent with a null password. Otherwise the popup collects the password and
					// passes it to doCancel.
					if (confirmationPasswordInput == null) {
						Notification.confirmYesNo(message, new NotificationCallback() {
							@Override
							public void onSuccess(Void result) {
								doCancel(null);
							}
						});
					} else {
						ConfirmationPasswordPopup.show(confirmationPasswordInput, message,
								confirmationPassword -> doCancel(confirmationPassword));
					}
				}
			});
			actions.addLeft(cancel);
		}

		if (data.isCanChangeExpirationDate()) {
			ActionButton changeExpiration = new ActionButton(message(BankingKeys.Vouchers.CHANGE_EXPIRATION_DATE));
			changeExpiration.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// The popup receives the voucher data and calls doChangeExpirationDate with
					// the params it builds.
					ChangeExpirationDatePopup popup = new ChangeExpirationDatePopup(data,
							BankingKeys.Vouchers.CHANGE_EXPIRATION_DATE, params -> doChangeExpirationDate(params));
					popup.setVisible(true);
				}
			});
			actions.addLeft(changeExpiration);
		}

		// The buttons were added to the form's own action panel, so adding the form also shows
		// them.
		add(form);
		setCurrentForm(form);
	}

}
