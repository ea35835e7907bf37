/*
 * Read-only profile view of one operator, built entirely in the constructor from
 * ViewOperatorProfileData. It adds, in order, optional management actions, basic values, email,
 * phones, custom fields, a pending email validation widget and an activities section. The pending
 * email widget's click handlers call Runnables that the owning page supplies afterwards through
 * setters; the disconnect and reset-security-question handlers are passed straight to
 * OperatorManagementActions instead. The setters therefore only work once construction has
 * finished.
 */
package org.alnovel.client.app.users.operators;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.app.users.users.ViewUserProfileHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.PhoneLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorActivitiesData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class ViewOperatorProfileForm extends SimpleForm {
	private ViewOperatorProfileData data;
	/**
	 * Assigned first in the constructor, before any setter can run.
	 */
	private OperatorManagementActions managementActions;
	/**
	 * Both Runnables are read only when the user clicks, which is why the page can set them after
	 * the form is built.
	 */
	private Runnable resendEmailChangeHandler;

	private Runnable manuallyValidateEmailHandler;

	public ViewOperatorProfileForm(ViewOperatorProfileData data) {
		this.data = data;
		managementActions = new OperatorManagementActions(data);
		// The actions, and an untitled section that separates them from the values, appear only
		// when the actions component reports itself visible.
		if (managementActions.isManagementActionsVisible()) {
			add(managementActions);
			add(startSection(""));
		}

		Object group = data.getGroup();
		// A missing group is shown as the "no group" message instead of an empty value.
		if (group == null) {
			group = message(UsersKeys.Operators.GROUP_NONE);
		}
		addValue(UsersKeys.Users.GROUP, group);

		addValue(UsersKeys.Users.STATUS, data.getStatus());
		addValue(UsersKeys.Users.USERNAME, data.getUsername());

		addValue(UsersKeys.Users.NAME, data.getName());

		// Show the user only if it's different than the logged user
		if (!data.getUser().equals(LoggedUser.getUser())) {
			addValue(UsersKeys.Users.USER, data.getUser());
		}

		// Shown as a date only, through the shared client formatter.
		addValue(UsersKeys.Users.PROFILE_ACTIVITIES_USER_CREATION_DATE,
				ClientFormatter.getInstance().formatAsDate(data.getUserCreationDate()));

		addEmail(data);
		addPhones(data);
		addCustomFields();

		// These wrappers read the fields at click time instead of capturing them now, because the
		// setters have not been called yet during construction.
		ClickHandler resendEmailHandler = new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				resendEmailChangeHandler.run();

			}
		};
		ClickHandler manuallyValidateHandler = new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				manuallyValidateEmailHandler.run();

			}
		};

		// A null result means there is nothing to show, so the row is skipped.
		Widget emailPendingValidation = ViewUserProfileHelper.getEmailPendingWidget(data.getEmailPendingValidation(),
				data.getActions(), resendEmailHandler,
				manuallyValidateHandler);
		if (emailPendingValidation != null) {
			addWidget(message(UsersKeys.Users.EMAIL_PENDING_VALIDATION), emailPendingValidation);
		}

		addActivities();
	}

	/**
	 * The disconnect action belongs to the management actions component, so it is passed on rather
	 * than stored here.
	 */
	public void setDisconnectHandler(Runnable disconnectHandler) {
		if (managementActions != null) {
			managementActions.setDisconnectUserHandler(disconnectHandler);
		}
	}

	public void setManuallyValidateEmailHandler(Runnable manuallyValidateEmailHandler) {
		this.manuallyValidateEmailHandler = manuallyValidateEmailHandler;
	}

	public void setResendEmailChangeHandler(Runnable resendEmailChangeHandler) {
		this.resendEmailChangeHandler = resendEmailChangeHandler;
	}

	public void setResetSecurityQuestionHandler(Runnable resetSecurityQuestionHandler) {
		if (managementActions != null) {
			managementActions.setResetSecurityQuestionHandler(resetSecurityQuestionHandler);
		}
	}

	private void addActivities() {
		OperatorActivitiesData activities = data.getActivities();
		// Missing or hidden activities skip the whole section, heading included.
		if (activities == null || activities.isHidden()) {
			return;
		}
		// Values added from here on fall under this borderless activities section.
		startSection(message(UsersKeys.Users.PROFILE_ACTIVITIES), TableFlowPanel.SectionStyle.NO_BORDER);
		// Each activity row has its own visibility flag from the server.
		if (activities.isUserActivationDateVisible()) {
			addValue(message(UsersKeys.Users.PROFILE_ACTIVITIES_USER_ACTIVATION_DATE),
					ClientFormatter.getInstance().formatAsDate(activities.getUserActivationDate()));
		}

		if (activities.isLastLoginVisible()) {
			addLastLogin();
		}
	}

	/**
	 * A value is shown only when the helper's panel holds a widget; values that produce an empty
	 * panel are skipped.
	 */
	private void addCustomFields() {
		if (CollectionHelper.isNotEmpty(data.getCustomValues())) {
			for (CustomFieldValueVO value : data.getCustomValues()) {
				SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget((ICustomFieldValue) value);
				if (viewWidget.getWidget() != null) {
					addWidget(value.getField().getName(), viewWidget);
				}
			}
		}
	}

	/**
	 * A blank email adds no row; otherwise the address is shown as a mailto link.
	 */
	private void addEmail(ViewOperatorProfileData data) {
		String email = data.getEmail();
		if (StringHelper.isNotBlank(email)) {
			HyperlinkPanel emailLink = new HyperlinkPanel(email);
			emailLink.setMailTo(email);
			addWidget(message(UsersKeys.Users.EMAIL), emailLink);
		}
	}

	private void addLastLogin() {
		String lastLoginStr = null;
		// Being online takes priority over any stored last login. Example: an offline operator
		// with a last login shows the disconnected message with that formatted time; with no last
		// login the never-logged message is shown.
		if (data.getActivities().isOnline()) {
			lastLoginStr = message(UsersKeys.Users.CONNECTED);
		} else if (data.getActivities().getLastLogin() != null) {
			lastLoginStr = message(UsersKeys.Users.DISCONNECTED_STATUS,
					ClientFormatter.getInstance().format(data.getActivities().getLastLogin()));
		} else {
			lastLoginStr = message(UsersKeys.Users.PROFILE_ACTIVITIES_NEVER_LOGGED);
		}

		Label lastLogin = new Label(lastLoginStr);
		addWidget(message(UsersKeys.Users.USER_CONNECTION_STATUS), lastLogin);
	}

	/**
	 * Missing phone data or an empty phone list adds no rows.
	 */
	private void addPhones(ViewOperatorProfileData data) {
		PhoneListData phoneListData = data.getPhoneListData();
		if (phoneListData == null) {
			return;
		}
		List<PhoneVO> phones = phoneListData.getPhones();
		if (CollectionHelper.isNotEmpty(phones)) {
			for (PhoneVO phone : phones) {
				// Only LANDLINE gets the landline icon; every other nature gets the mobile icon.
				Icon icon = phone.getNature() == PhoneNature.LANDLINE ? Icon.LANDLINE
						: Icon.MOBILE;
				Image image = ImageHelper.image(icon);
				// Each phone is a row with its icon, its name as label and a PhoneLink as value.
				addWidget(image, phone.getName(), new PhoneLink(phone));
			}
		}
	}
}
