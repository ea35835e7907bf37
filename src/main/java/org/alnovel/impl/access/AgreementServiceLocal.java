/*
 * Local extension of AgreementService adding generic CRUD operations for agreements; no creation
 * parameters (Void).
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.Agreement;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.services.access.AgreementService;

public interface AgreementServiceLocal extends AgreementService, CRUDServiceLocal<Agreement, AgreementDTO, AgreementData, Void> {
}
