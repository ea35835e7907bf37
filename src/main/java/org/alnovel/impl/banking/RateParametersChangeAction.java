package org.alnovel.impl.banking;

/**
 * How the rate parameters of a transfer type change when it is saved
 */
enum RateParametersChangeAction {

    /** There were no parameters, and there are none now */
    NORATES,

    /** New parameters are given, where there were none */
    ENABLED_ANEW,

    /** The parameters in use are removed */
    DISABLED_ANEW,

    /** The parameters in use are given new values */
    CHANGED,

    /** The parameters in use keep their values */
    UNCHANGED
}
