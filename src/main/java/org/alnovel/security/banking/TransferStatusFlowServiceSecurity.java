/*
 * Guards transfer status flows under the account configuration view and manage permissions. A flow
 * is accessible only if the current session's product holds a properties entry for it with the
 * visible flag set. list needs the view permission, and the remaining operations are inherited and
 * reach the local service through getImplementation.
 */
package org.alnovel.security.banking;

import com.querydsl.core.types.Path;

import java.util.List;

import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.users.QProductTransferStatusFlow;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransferStatusFlowServiceLocal;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowData;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.TransferStatusFlowService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TransferStatusFlowServiceSecurity extends SimpleCRUDServiceSecurity<TransferStatusFlowDTO, TransferStatusFlow, TransferStatusFlowData, Void> implements TransferStatusFlowService {

	@Autowired
	private TransferStatusFlowServiceLocal transferStatusFlowService;

	public TransferStatusFlowServiceSecurity() {
		super(TransferStatusFlow.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
	}

	/**
	 * Reads the transfer status flow settings of the session's product and looks up this flow. A
	 * missing entry gives null and therefore false, as does an entry whose visible flag is not
	 * set.
	 */
	@Override
	public boolean isAccessible(SessionData sessionData, TransferStatusFlow flow) {
		BooleanPropertiesHolder<TransferStatusFlow> ptsf = sessionData.getProducts().product().getTransferStatusFlows();
		BooleanProperties properties = ptsf.get(flow);
		if (properties != null && properties.isSet((Path) QProductTransferStatusFlow.productTransferStatusFlow.visible)) {
			return true;
		}

		return false;
	}

	/**
	 * Not marked as an override, but still checks the view permission before delegating.
	 */
	public List<TransferStatusFlowVO> list() throws FrameworkException {
		checkViewPermission();
		return transferStatusFlowService.list();
	}


	@Override
	protected CRUDServiceLocal<TransferStatusFlow, TransferStatusFlowDTO, TransferStatusFlowData, Void> getImplementation() {
		return transferStatusFlowService;
	};

}
