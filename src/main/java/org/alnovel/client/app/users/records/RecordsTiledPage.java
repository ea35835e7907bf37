/*
 * Shows records of one type as a form for a new record above a history of existing records. The
 * records are for all users, one user or the logged user, depending on the tiled anchor. Every
 * activation clears the page and fetches the tiled data again, and the heading, form and history
 * are built only when that data arrives. Saving and removing go through the record service and
 * then reload the same way, so the page is rebuilt from fresh data after each change.
 */
package org.alnovel.client.app.users.records;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.records.TiledRecordsData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.users.RecordRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class RecordsTiledPage extends Page {

	private RecordRpcService recordService = RecordRpcService.get();
	private TiledRecordsData data;
	private RecordForm form;

	@Override
	public void onActivate() {
		reload();
	}

	@Override
	public void onDisplay() {
		// The form stays null until data has loaded, and it stays null when creation is not
		// allowed.
		if (form != null) {
			form.focusFirstField();
		}
	}

	public Submodule requiredTranslation() {
		return UsersSubmodule.RECORDS;
	}

	@Override
	public IsForm resolveCurrentForm() {
		return form;
	}

	@Override
	protected void initializeComponents() {
		final Long typeId = parameters.getRequiredLong("recordTypeId");
		final Long userId = getUserId();
		recordService.getTiledRecordsData(new RecordTypeVO(typeId), UsersHelper.getLocator(userId), (RpcCallback<TiledRecordsData>) result -> {
			data = result;
			initializeHeading();
			initialize();
		});
	}

	@Override
	protected void initializeHeading() {
		// The data is null until the request returns, so calls before then set nothing; the load
		// callback calls this again.
		if (data != null) {
			setHeading(data.getDto().getType().getPluralName());
		}
	}

	@Override
	protected void initializeMenuToken() {
		if (!isSystem() && !isMy()) {
			setMenuTokenFromAnchor(UsersPageAnchor.PROFILE.menuPageAnchor());
		} else {
			setMenuTokenFromAnchor(getPageAnchor(), parameters);
		}
	}

	private Long getUserId() {
		if (isSystem()) {
			return null;
		}
		final Long userId;
		if (isMy()) {
			userId = LoggedUser.getUserId();
		} else if (isUser()) {
			userId = parameters.getLong("userId");
		} else {
			throw new IllegalStateException();
		}
		return userId;
	}

	private void initialize() {
		// The form edits data.getDto(), the same object that save() later sends, so it is shown
		// only when creating is allowed.
		if (data.isCanCreateNew()) {
			form = new RecordForm(data, false);
			form.addAction(message(GeneralKeys.Ui.SAVE), param -> save());
			add(form);
			form.focusFirstField();
		}

		PageSection resultsSection = new PageSection(message(UsersKeys.Records.HISTORY));
		// An empty result list shows a no-results label instead of the tiled results.
		if (CollectionHelper.isEmpty(data.getResults())) {
			Label label = new Label(message(GeneralKeys.Ui.PAGINATION_NO_RESULTS));
			resultsSection.add(label);
		} else {
			RecordsTiledResults results = new RecordsTiledResults(data);
			if (data.isCanRemove()) {
				results.setRemoveRecordListener(record -> remove(record.getId()));
			}
			resultsSection.add(results);
		}
		add(resultsSection);
	}

	private boolean isMy() {
		if (getPageAnchor() == RecordsPageAnchor.MY_TILED) {
			return true;
		}
		return false;
	}

	private boolean isSystem() {
		if (getPageAnchor() == RecordsPageAnchor.SYSTEM_TILED) {
			return true;
		}
		return false;
	}

	private boolean isUser() {
		if (getPageAnchor() == RecordsPageAnchor.USER_TILED) {
			return true;
		}
		return false;
	}

	private void reload() {
		// Clearing first keeps a reload from stacking a second form and history section onto the
		// page.
		clear();
		initializeComponents();
	}

	private void remove(final Long recordId) {
		// Any shown notification is hidden before the request, and the page reloads once the
		// server confirms the removal.
		Notification.hide();
		recordService.remove(recordId, (RpcCallback<Void>) result -> reload());
	}

	private void save() {
		Notification.hide();
		// The saved notice is shown once the server returns the new id. The page is then rebuilt,
		// so the form starts over from freshly loaded data.
		recordService.save(data.getDto(), (RpcCallback<Long>) result -> {
			showSavedNotification();
			reload();
		});
	}

	private void showSavedNotification() {
		Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
	}
}
