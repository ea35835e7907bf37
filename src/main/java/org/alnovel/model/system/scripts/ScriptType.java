/*
 * Lists every kind of custom script and, by switch, derives three things for each kind: whether it
 * may choose its run identity, which ScriptFunction enum lists its functions, and its display
 * message key. mustRunAsSystem builds on allowAuthenticationCustomization, so changing that list
 * of cases changes both answers. Each switch ends in a default branch, so a constant added without
 * its own case silently takes that branch's result.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The types of custom scripts, by where they are used.
 */
public enum ScriptType implements HasMessageKey {

    /**
     * There are eighteen constants, and LIBRARY is the only one that neither may choose its
     * identity nor must run as system.
     */
    LIBRARY, ACCOUNT_FEE_CALCULATION, ACCOUNT_NUMBER_GENERATION, CUSTOM_FIELD_VALIDATION, CUSTOM_OPERATION, CUSTOM_WEB_SERVICE, EXTENSION_POINT,
    INBOUND_SMS, LINK_GENERATION, LOAD_CUSTOM_FIELD_VALUES, OUTBOUND_SMS, PASSWORD_HANDLING, SCHEDULED_TASK, SERVICE_INTERCEPTOR, SESSION_HANDLING,
    SMS_OPERATION, TRANSFER_FEE_CALCULATION, TRANSFER_STATUS;

    /**
     * Whether scripts of this type may choose to run as system or as the logged user
     */
    public boolean allowAuthenticationCustomization() {
        // Eight constants fall through to true; the other ten, LIBRARY included, reach default and
        // get false.
        switch (this) {
            case CUSTOM_FIELD_VALIDATION:
            case CUSTOM_OPERATION:
            case CUSTOM_WEB_SERVICE:
            case EXTENSION_POINT:
            case LOAD_CUSTOM_FIELD_VALUES:
            case SERVICE_INTERCEPTOR:
            case SMS_OPERATION:
            case TRANSFER_STATUS:
                return true;
            default:
                return false;
        }
    }

    /**
     * The enum of the functions scripts of this type define
     */
    public Class<? extends ScriptFunction> getFunctionClass() {
        // Six constants have their own function enum, and the twelve others share
        // DefaultScriptFunction; SCHEDULED_TASK, for example, returns DefaultScriptFunction.class.
        switch (this) {
            case CUSTOM_OPERATION:
                return CustomOperationScriptFunction.class;
            case EXTENSION_POINT:
                return ExtensionPointScriptFunction.class;
            case INBOUND_SMS:
                return InboundSmsScriptFunction.class;
            case LOAD_CUSTOM_FIELD_VALUES:
                return LoadValuesScriptFunction.class;
            case SERVICE_INTERCEPTOR:
                return ServiceInterceptorScriptFunction.class;
            case SESSION_HANDLING:
                return SessionHandlingScriptFunction.class;
            default:
                return DefaultScriptFunction.class;
        }
    }

    @Override
    public MessageKey getMessageKey() {
        // TRANSFER_STATUS has no case of its own and is served by default, so a new constant
        // without a case would get the transfer status label.
        switch (this) {
            case LIBRARY:
                return SystemKeys.Scripts.TYPE_LIBRARY;
            case ACCOUNT_FEE_CALCULATION:
                return SystemKeys.Scripts.TYPE_ACCOUNT_FEE_CALCULATION;
            case ACCOUNT_NUMBER_GENERATION:
                return SystemKeys.Scripts.TYPE_ACCOUNT_NUMBER_GENERATION;
            case CUSTOM_FIELD_VALIDATION:
                return SystemKeys.Scripts.TYPE_CUSTOM_FIELD_VALIDATION;
            case CUSTOM_OPERATION:
                return SystemKeys.Scripts.TYPE_CUSTOM_OPERATION;
            case CUSTOM_WEB_SERVICE:
                return SystemKeys.Scripts.TYPE_CUSTOM_WEB_SERVICE;
            case EXTENSION_POINT:
                return SystemKeys.Scripts.TYPE_EXTENSION_POINT;
            case INBOUND_SMS:
                return SystemKeys.Scripts.TYPE_INBOUND_SMS;
            case LINK_GENERATION:
                return SystemKeys.Scripts.TYPE_LINK_GENERATION;
            case LOAD_CUSTOM_FIELD_VALUES:
                return SystemKeys.Scripts.TYPE_LOAD_CUSTOM_FIELD_VALUES;
            case OUTBOUND_SMS:
                return SystemKeys.Scripts.TYPE_OUTBOUND_SMS;
            case PASSWORD_HANDLING:
                return SystemKeys.Scripts.TYPE_PASSWORD_HANDLING;
            case SCHEDULED_TASK:
                return SystemKeys.Scripts.TYPE_SCHEDULED_TASK;
            case SERVICE_INTERCEPTOR:
                return SystemKeys.Scripts.TYPE_SERVICE_INTERCEPTOR;
            case SESSION_HANDLING:
                return SystemKeys.Scripts.TYPE_SESSION_HANDLING;
            case SMS_OPERATION:
                return SystemKeys.Scripts.TYPE_SMS_OPERATION;
            case TRANSFER_FEE_CALCULATION:
                return SystemKeys.Scripts.TYPE_TRANSFER_FEE_CALCULATION;
            default:
                return SystemKeys.Scripts.TYPE_TRANSFER_STATUS;
        }
    }

    /**
     * Whether scripts of this type always run as system, as they run with no logged user
     */
    public boolean mustRunAsSystem() {
        // Worked cases: SCHEDULED_TASK is not LIBRARY and is not in the allow list, so the result
        // is true. CUSTOM_OPERATION is in the allow list, so it is false. LIBRARY is excluded
        // directly, so it is false.
        return this != LIBRARY && !allowAuthenticationCustomization();
    }
}
