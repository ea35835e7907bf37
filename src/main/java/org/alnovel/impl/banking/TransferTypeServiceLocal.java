package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.services.banking.TransferTypeService;
import org.alnovel.utils.Page;

/**
 * Local interface for {@link TransferTypeService}
 * 
 */
public interface TransferTypeServiceLocal extends TransferTypeService,
        CRUDServiceLocal<TransferType, TransferTypeDTO, TransferTypeData, TransferTypeDataParams> {

    /**
     * Filter out the transfer types that are not accessible for the given owner
     */
    <T extends TransferType> List<T> filterAccessibleTransferTypes(List<T> transferTypes, InternalAccountOwner owner);

    /**
     * Returns whether a payment of the given type would be possible from the given owner to the given owner
     */
    boolean isPaymentTypePossible(InternalAccountOwner from, AccountOwner to, PaymentTransferType type);

    /**
     * Resets the maturity policy of the transfer types of the given currency
     */
    void resetAllMaturityPolicy(Currency currency);

    /**
     * Resolves the transfer type direction between the given account types
     */
    TransferTypeDirection resolveDirection(AccountType from, AccountType to);

    /**
     * Resolves the transfer type direction between the given owners
     */
    TransferTypeDirection resolveDirection(InternalAccountOwner loggedUser, AccountOwner ownerVO);

    /**
     * Search for transfer types, based on an abstract class of the model. Used to generate specific query methods from the service
     * interface. Permissions depend on the result type.
     */
    <T> Page<T> search(Class<T> returnType, TransferTypeQuery params);

    /**
     * Search for external payment transfer types, no security checks are performed
     */
    Page<PaymentTransferType> searchExternalPayment(PaymentTransferTypeQuery transferTypeQuery);

    /**
     * Search for payment transfer types, no security checks are performed
     */
    Page<PaymentTransferType> searchPayment(PaymentTransferTypeQuery transferTypeQuery);

    /**
     * Search for payment request transfer types, no security checks are performed
     */
    Page<PaymentTransferType> searchPaymentRequest(PaymentTransferTypeQuery transferTypeQuery);

    /**
     * Search for ticket transfer types, no security checks are performed
     */
    Page<PaymentTransferType> searchTicket(PaymentTransferTypeQuery transferTypeQuery);

}
