/*
 * Forwards script calls to the service named "customScriptService". Inherited CRUD operations are
 * combined with fetching run data, running a script and searching scripts. Each method passes the
 * method name, result class, optional element class, callback and arguments to invoke. get() hands
 * out one lazily created instance.
 */
package org.alnovel.rpc.system;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptData;
import org.alnovel.model.system.scripts.CustomScriptQuery;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.RunScriptData;
import org.alnovel.model.system.scripts.RunScriptParams;
import org.alnovel.model.system.scripts.ScriptResult;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the custom script service from the browser client
 */
public class CustomScriptRpcService extends CRUDRpcService<CustomScriptDTO, CustomScriptData, ScriptType> {

    /**
     * Holds the single instance created by get(); null until first use.
     */
    private static CustomScriptRpcService instance;

    /**
     * Returns the shared instance
     */
    public static CustomScriptRpcService get() {
        if (instance == null) {
            instance = new CustomScriptRpcService("customScriptService");
        }
        return instance;
    }

    protected CustomScriptRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the run data
     */
    public AlnovelRequest getRunData(final RpcCallback<? super RunScriptData> callback) {
        // Takes no arguments besides the callback; the null element class marks RunScriptData as a
        // plain, non-collection result.
        return invoke("getRunData", RunScriptData.class, null, callback);
    }

    /**
     * Runs the custom script for the given params
     */
    public AlnovelRequest run(final RunScriptParams params, final RpcCallback<? super ScriptResult> callback) {
        // ScriptResult.class tells invoke the expected type of the run outcome; params is the sole
        // argument sent.
        return invoke("run", ScriptResult.class, null, callback, params);
    }

    /**
     * Searches the custom script for the given params
     */
    public AlnovelRequest search(final CustomScriptQuery params, final RpcCallback<? super Page<CustomScriptVO>> callback) {
        // Page result with CustomScriptVO as its element type, since Page's type argument is not
        // available at runtime.
        return invoke("search", Page.class, CustomScriptVO.class, callback, params);
    }
}
