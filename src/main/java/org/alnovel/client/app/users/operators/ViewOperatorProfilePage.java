/*
 * Operator profile page that loads its data over RPC and then builds the heading, form, edit link
 * and action panel. initializeComponents picks the operator id from the anchor, the logged user
 * for MY_PROFILE and the required "id" parameter otherwise, and the reply drives initialize. Every
 * handler built in initialize receives resetHandler, which calls reset(), the same call made on
 * each activation, after an action finishes.
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.app.users.users.ViewUserProfileHelper;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operators.OperatorProfileActionsData;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.rpc.users.OperatorRpcService;
import org.alnovel.utils.Submodule;

public class ViewOperatorProfilePage extends Page {
	private OperatorRpcService operatorService = OperatorRpcService.get();
	private Long operatorId;
	private ViewOperatorProfileData data;
	private ViewOperatorProfileForm form;

	@Override
	public void onActivate() {
		super.onActivate();
		reset();
	}

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.OPERATORS);
	}

	@Override
	public IsForm resolveCurrentForm() {
		return null;
	}

	@Override
	protected void initializeComponents() {
		Parameters parameters = getParameters();

		// My profile uses the logged user's basic id; any other anchor requires an "id" parameter.
		if (getPageAnchor() == OperatorsPageAnchor.MY_PROFILE) {
			operatorId = LoggedUser.getBasicUserId();
		} else {
			operatorId = parameters.getRequiredLong("id");
		}

		operatorService.getViewProfileData(UsersHelper.getLocator(operatorId), new RpcCallback<ViewOperatorProfileData>() {
			@Override
			public void onSuccess(ViewOperatorProfileData viewData) {
				// The id from the reply replaces the requested one, so edit links and actions use
				// the server's id.
				operatorId = viewData.getId();
				// The menu token marks the operator's own search for own operators and the users
				// search otherwise.
				if (viewData.isOwnOperator()) {
					setMenuToken(Pages.token(OperatorsPageAnchor.MY_SEARCH));
				} else {
					setMenuToken(Pages.token(UsersPageAnchor.SEARCH));
				}
				initialize(viewData);
			}
		});
	}

	@Override
	protected void initializeHeading() {
		// Set when data fetched
	}

	private void initialize(ViewOperatorProfileData userData) {
		this.data = userData;

		// Removes any content already on the page before the form is added.
		clear();
		setHeading(data.getDisplay());

		form = new ViewOperatorProfileForm(data);
		add(form);

		// The edit link goes to MY_EDIT on the own profile anchor; otherwise it targets MY_DETAILS
		// or USER_DETAILS with the operator id, depending on ownership.
		if (data.isCanEditProfile()) {
			HyperlinkPanel edit = ViewUserProfileHelper.createEdit();
			if (getPageAnchor() == OperatorsPageAnchor.MY_PROFILE) {
				edit.setPage(OperatorsPageAnchor.MY_EDIT);
			} else {
				OperatorsPageAnchor anchor = data.isOwnOperator() ? OperatorsPageAnchor.MY_DETAILS : OperatorsPageAnchor.USER_DETAILS;
				edit.setPage(anchor, "id", operatorId);
			}
			addHeadingWidget(edit);
		}

		Runnable resetHandler = new Runnable() {
			@Override
			public void run() {
				reset();
			}
		};
		// The helpers receive an OperatorVO built from the id alone.
		OperatorVO operator = new OperatorVO(data.getId());
		OperatorProfileActionsData profileActions = data.getActions();

		// These setters run after the form is built, matching the form's deferred click-time use
		// of its handlers.
		form.setDisconnectHandler(ViewUserProfileHelper.disconnectHandler(operator, resetHandler));
		form.setResetSecurityQuestionHandler(ViewUserProfileHelper.resetSecurityQuestionHandler(operator, resetHandler));
		form.setResendEmailChangeHandler(ViewUserProfileHelper.resendEmailChangeHandler(operator, resetHandler));
		form.setManuallyValidateEmailHandler(ViewUserProfileHelper.manuallyValidateEmailChangeHandler(operator,
				resetHandler));

		// The helper may return null, in which case no action panel is added.
		ActionPanel actions = ViewUserProfileHelper.actions(operatorId, profileActions, false, resetHandler);
		if (actions != null) {
			add(actions);
		}
	}
}
