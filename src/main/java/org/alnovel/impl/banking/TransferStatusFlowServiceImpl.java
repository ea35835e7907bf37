/*
 * A Spring CRUD service for transfer status flows, built on CRUDServiceImpl with $ as the flow
 * alias. Flows can be listed by name, either all of them or only those linked to transfer types
 * from or to an account type. Edit data pairs the DTO with every script of type TRANSFER_STATUS.
 * Validation accepts only such scripts, and removing a flow schedules a clear of the products
 * cache.
 */
package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.QTransferStatusFlow;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowData;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransferStatusFlowServiceImpl extends CRUDServiceImpl<TransferStatusFlow, QTransferStatusFlow, TransferStatusFlowDTO, TransferStatusFlowData, Void> implements TransferStatusFlowServiceLocal {

    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private CacheHandler cacheHandler;

    /**
     * Passes the entity class, root alias and DTO type to the base class, which uses them for its
     * generic CRUD queries.
     */
    public TransferStatusFlowServiceImpl() {
        super(TransferStatusFlow.class, QTransferStatusFlow.transferStatusFlow, TransferStatusFlowDTO.class);
    }

    @Override
    public List<TransferStatusFlowVO> list() throws FrameworkException {
        return conversionHandler.convertList(TransferStatusFlowVO.class, listAll());
    }

    @Override
    public List<TransferStatusFlow> listAll() {
        // Returns every flow sorted by name ascending, with no filter.
        return from().orderBy($.name.asc()).list($);
    }

    @Override
    public List<TransferStatusFlow> listByAccountType(AccountType type) {
        QTransferType tt = QTransferType.transferType;
        // Starts from transfer types and joins their status flows. It keeps types whose source or
        // destination is the account type. distinct stops a flow linked to several matching types
        // from appearing more than once.
        return from(tt)
                .join(tt.statusFlows, $)
                .where(tt.from().eq(type).or(tt.to().eq(type)))
                .orderBy($.name.asc())
                .distinct()
                .list($);
    }

    @Override
    public TransferStatusFlow newEntity(Void params) {
        // Flows need no creation parameters, so Void is ignored.
        return new TransferStatusFlow();
    }

    @Override
    protected TransferStatusFlowData getData(TransferStatusFlow status) {
        TransferStatusFlowData data = new TransferStatusFlowData();
        data.setDto(toDTO(status));
        // Adds every TRANSFER_STATUS script so the edit data offers the scripts a flow may use.
        data.setScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.TRANSFER_STATUS)));
        return data;
    }

    @Override
    protected void onAfterRemove(TransferStatusFlow entity) {
        // The cache is cleared only after a removal here. It is scheduled rather than cleared at
        // once.
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected Validator resolveValidator(TransferStatusFlowDTO dto) {
        Validator validator = new Validator();

        // The script property must refer to a CustomScript whose type is TRANSFER_STATUS. A script
        // of any other type fails validation under the SCRIPT key.
        validator.property(TransferStatusFlowDTO.SCRIPT, BankingKeys.TransferStatus.SCRIPT).entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {

            @Override
            protected boolean isValid(Object object, Object property, CustomScript customScript) {
                if (customScript.getType() == ScriptType.TRANSFER_STATUS) {
                    return true;
                }
                return false;
            }

        });

        return validator;
    }
}
