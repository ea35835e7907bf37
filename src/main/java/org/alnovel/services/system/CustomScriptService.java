package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptData;
import org.alnovel.model.system.scripts.CustomScriptQuery;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.RunScriptData;
import org.alnovel.model.system.scripts.RunScriptParams;
import org.alnovel.model.system.scripts.ScriptResult;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for custom script operations
 */
public interface CustomScriptService extends CRUDService<CustomScriptDTO, CustomScriptData, ScriptType> {

    /**
     * Returns the code for debug
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream getCodeForDebug(CustomScriptVO script) throws FrameworkException;

    /**
     * Returns the run data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RunScriptData getRunData() throws FrameworkException;

    /**
     * Runs the custom script for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ScriptResult run(RunScriptParams params) throws FrameworkException;

    /**
     * Searches the custom script for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<CustomScriptVO> search(CustomScriptQuery params) throws FrameworkException;
}
