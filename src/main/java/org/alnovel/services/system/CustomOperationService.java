package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationResultVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunExternalRedirectCallbackParams;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for custom operation operations
 */
public interface CustomOperationService extends CRUDService<CustomOperationDTO, CustomOperationData, Void> {

    /**
     * Returns the run data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RunCustomOperationData getRunData(RunCustomOperationDataParams params) throws FrameworkException;

    /**
     * Returns the runnable operations for ad
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomOperationVO> getRunnableOperationsForAd(BasicAdVO ad) throws FrameworkException;

    /**
     * Returns the runnable operations for contact
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomOperationVO> getRunnableOperationsForContact(ContactVO contact) throws FrameworkException;

    /**
     * Returns the runnable operations for contact info
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomOperationVO> getRunnableOperationsForContactInfo(ContactInfoVO contactInfo) throws FrameworkException;

    /**
     * Returns the runnable operations for record
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomOperationVO> getRunnableOperationsForRecord(RecordVO record) throws FrameworkException;

    /**
     * Returns the runnable operations for system
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomOperationVO> getRunnableOperationsForSystem() throws FrameworkException;

    /**
     * Returns the runnable operations for transfer
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomOperationVO> getRunnableOperationsForTransfer(TransferVO transfer) throws FrameworkException;

    /**
     * Returns the runnable operations for user
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomOperationVO> getRunnableOperationsForUser(UserLocatorVO user) throws FrameworkException;

    /**
     * Lists the custom operation entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomOperationResultVO> list() throws FrameworkException;

    /**
     * Runs the custom operation for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RunCustomOperationResult run(RunCustomOperationDTO params) throws FrameworkException;

    /**
     * Runs the external redirect callback
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String runExternalRedirectCallback(RunExternalRedirectCallbackParams params) throws FrameworkException;

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<Long> ids);
}
