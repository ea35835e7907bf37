package org.alnovel.model.system.scripts;

import org.alnovel.utils.MessageKey;

/**
 * A function of a custom script. Each script type has an enum of the functions its scripts define.
 */
public interface ScriptFunction {

    /**
     * The function name, which identifies its code in the script
     */
    String name();

    /**
     * Whether scripts must define this function
     */
    boolean required();

    /**
     * The key of the message naming this function.
     */
    MessageKey messageKey();
}
