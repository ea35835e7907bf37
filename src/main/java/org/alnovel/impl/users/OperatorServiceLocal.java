package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.services.users.OperatorService;

public interface OperatorServiceLocal extends
		CRUDServiceLocal<Operator, OperatorDTO, OperatorData, OperatorDataParams>, OperatorService {

	/**
	 * Shared query alias for operators, named "op", for queries built on this service.
	 */
	QOperator op = new QOperator("op");

	/**
	 * Returns a operator group account access instance for the given account type, for the current logged user, and current operator group
	 */
	OperatorGroupAccountAccess accountAccess(AccountType accountType);

	/**
	 * Return a list of excluded properties which will be filled into the entity from DTO
	 */
	Object[] getExcludedPropertiesToEntity();

	/**
	 * Tells whether the given user has any operators.
	 */
	boolean hasOperators(User user);

	/**
	 * Lists operators of the given user
	 */
	List<Operator> list(User user);

	/**
	 * Lists aliases of the given user
	 */
	List<Operator> listAliases(User user);

	/**
	 * Check certain required information during the registration validation
	 */
	void onRegistrationValidation(Operator operator);

	/**
	 * Removes all operators for the given user
	 */
	void removeAll(User user);

}
