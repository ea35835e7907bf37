package org.alnovel.client.app.contentmanagement.documents;

import java.util.Collections;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documents.UserDocumentDTO;
import org.alnovel.model.contentmanagement.documents.UserDocumentData;

/**
 * Add / Edit form for User Documents
 */
public class UserDocumentForm extends StaticDocumentForm {

	private UserSelectionField user;
	private BooleanField memberVisible;
	private BooleanField brokerVisible;
	private BooleanField brokerManageable;

	public UserDocumentForm(UserDocumentData data, boolean isManaged) {
		// The super constructor calls addFields, so the user and broker fields exist before the
		// lines below use them.
		super(data);

		// isOwner is false when the document has no user yet.
		boolean isOwner = data.getUser() != null && data.getUser().getId().equals(LoggedUser.getUserId());

		// If the document is persistent or managed, the user cannot be changed
		if (getModel().isPersistent() || isManaged) {
			// A saved document or one managed from a user's page keeps its owner fixed.
			user.setReadOnly(true);
		}

		/**
		 * The logged user have: Broker Role AND Permission Documents Manage AND
		 * Document to Add/Edit is transient AND User is Member of Document is not the logged user
		 */
		if (LoggedUser.isBroker() && LoggedUser.hasPermission(Permission.USER_DOCUMENTS_MANAGE)
				&& getModel().isTransient() && !isOwner) {
			// A broker with manage permission creating a document for another user gets both
			// broker flags on by default; firing change events runs the dependent handlers.
			brokerVisible.setValue(true);
			brokerVisible.fireChangeEvent();
			brokerManageable.setValue(true);
			brokerManageable.fireChangeEvent();
		}

		// Syncs the manageable field with the initial visibility value, since no change event
		// fires for loaded values.
		onBrokerVisibilityChange();

		// If logged user is Broker, the broker fields are read-only
		showBrokerFields();
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	protected void addFields() {
		// User that is owner of the document
		this.user = bind(UserDocumentDTO.USER, new UserSelectionField(message(ContentManagementKeys.Documents.USER)));
		// Only members can own a user document.
		user.getQuery().setRoles(Collections.singleton(Role.MEMBER));
		user.setRequired(true);
		add(user);

		// Member can see the document
		this.memberVisible = bind(UserDocumentDTO.MEMBER_VISIBLE,
				new BooleanField(message(ContentManagementKeys.Documents.MEMBER_VISIBLE)));
		add(memberVisible);

		// Broker can see the document
		this.brokerVisible = bind(UserDocumentDTO.BROKER_VISIBLE,
				new BooleanField(message(ContentManagementKeys.Documents.BROKER_VISIBLE)));
		this.brokerVisible.addChangeHandler(event -> onBrokerVisibilityChange());
		add(brokerVisible);

		// Broker can manage the document
		this.brokerManageable = bind(UserDocumentDTO.BROKER_MANAGEABLE,
				new BooleanField(message(ContentManagementKeys.Documents.BROKER_MANAGEABLE)));
		add(brokerManageable);
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	protected boolean useCategory() {
		// User documents have no category.
		return false;
	}

	private void onBrokerVisibilityChange() {
		if (this.brokerVisible.isChecked()) {
			show(brokerManageable);
		} else {
			hide(brokerManageable);
			// Manageable is cleared when hidden, so a document the broker cannot see is never
			// broker-manageable.
			brokerManageable.setValue(false);
		}
	}

	private void showBrokerFields() {
		// Brokers cannot alter the broker flags, including the defaults set above.
		if (LoggedUser.isBroker()) {
			setReadOnly(brokerVisible, true);
			setReadOnly(brokerManageable, true);
		}
	}
}
