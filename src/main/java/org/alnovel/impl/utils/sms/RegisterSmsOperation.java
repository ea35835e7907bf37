/*
 * Registers a new member from an SMS sent by a guest. The group's configuration decides the
 * parameter layout: a username unless usernames are generated, a password only when the group's
 * SMS channel uses the manual access password mode, then a full name that takes the rest of the
 * text. The same two checks drive the minimum parameter count, the help text and the parsing, so
 * the three must keep the same order. After the user service registers the user, the reply says
 * whether a password was generated (and includes it) and whether the account is active or pending
 * activation.
 */
package org.alnovel.impl.utils.sms;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.RegisterSmsOperationConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.RegisterUserBySmsParams;
import org.alnovel.impl.users.RegisterUserBySmsResult;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationExecution;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * SMS Operation that registers a member
 * @see SmsOperation
 */
public class RegisterSmsOperation extends BaseSmsOperation {
    
    @Autowired
    private UserServiceLocal userService;
    
    @Autowired
    private ChannelServiceLocal channelService;
    
    /**
     * Returns true if the SMS channel configuration for the group of the register operation has the access password mode as manual
     */
    static boolean isManualAccessPassword(final RegisterSmsOperationConfiguration operationConfiguration, final ConfigurationHandler configurationHandler, ChannelServiceLocal channelService) {
        // Reads the group's channel configuration for the SMS channel; any password mode other
        // than MANUAL gives false.
        ConfigurationAccessor accessor = configurationHandler.getAccessor(operationConfiguration.getGroup());
        ChannelConfiguration channelConfiguration = accessor.getChannelConfiguration(channelService.getSms());
        if (channelConfiguration.getAccessPassword().getPasswordMode() == PasswordMode.MANUAL) {
            return true;
        }
        return false;
    }
    
    @Override
    public SmsOperationExecution getOperationExecution(final SmsOperationConfiguration operationConfiguration) {
        // Execution is limited to ONLY_BY_GUESTS, which fits a sender who has no account yet.
        return SmsOperationExecution.ONLY_BY_GUESTS;
    }
    
    @Override
    protected void checkParametersCount(final SmsOperationConfiguration operationConfiguration, final List<String> parameters) throws SmsOperationException {
        RegisterSmsOperationConfiguration registerConfiguration = (RegisterSmsOperationConfiguration) operationConfiguration;
        // The minimum is 2 when the password is manual and 1 otherwise; the generated-username
        // setting is not considered here.
        int minParameters = !isManualAccessPassword(registerConfiguration) ? 1 : 2;
        if (CollectionHelper.size(parameters) < minParameters) {
            // The expected range is passed as message arguments, from minParameters up to 99.
            throw new SmsOperationException(BaseError.INVALID_PARAMETERS_COUNT.getMessageKey(), minParameters, 99);
        }
    }
    
    @Override
    protected void doExecute(final SmsOperationConfiguration operationConfiguration, final MobilePhone phone, final InboundSmsData sms, final SmsParameterProcessor processor) throws SmsOperationException {
        //Get parameters
        RegisterSmsOperationConfiguration configuration = (RegisterSmsOperationConfiguration) operationConfiguration;
        // The phone number comes from the inbound SMS itself rather than from the phone argument.
        RegisterUserBySmsParams newUser = createNewRegisterUserParam(configuration, processor, sms.getPhoneNumber());
        RegisterUserBySmsResult userRegResult = userService.registerBySms(newUser);
        notifyRegistration(configuration, userRegResult);
    }
    
    @Override
    protected List<String> getHelpComponents(final SmsOperationConfiguration operationConfiguration) {
        List<String> components = new ArrayList<String>();
        
        // The help order matches the parsing order in createNewRegisterUserParam: username, then
        // password, then full name.
        if (!isGeneratedUserName((RegisterSmsOperationConfiguration) operationConfiguration)) {
            components.add(message(MessagingKeys.Notifications.SMS_REGISTER_PARAMETER_USERNAME));
        }
        
        //If is password manual 
        if (isManualAccessPassword(operationConfiguration)) {
            components.add(message(MessagingKeys.Notifications.SMS_REGISTER_PARAMETER_CREDENTIALS));
        }
        
        components.add(message(MessagingKeys.Notifications.SMS_REGISTER_PARAMETER_FULL_NAME));
        
        return components;
    }
    
    /**
     * Builds the registration parameters from the SMS parameters
     */
    private RegisterUserBySmsParams createNewRegisterUserParam(final RegisterSmsOperationConfiguration configuration, final SmsParameterProcessor processor, final String phoneNumber) {
        String username = null;
        if (!isGeneratedUserName(configuration)) {
            // Each nextString consumes one parameter in order, so the username must be read before
            // the credentials.
            username = processor.nextString(MessagingKeys.Notifications.SMS_REGISTER_PARAMETER_USERNAME);
        }
        String credentials = null;
        if (isManualAccessPassword(configuration)) {
            credentials = processor.nextString(MessagingKeys.Notifications.SMS_REGISTER_PARAMETER_CREDENTIALS);
        }
        
        String fullName = null;
        // Remaining words are joined with spaces. For example, with a manual password, "john
        // secret John Smith" gives username "john", password "secret" and name "John Smith".
        if (processor.hasNext()) {
            fullName = processor.remaining(MessagingKeys.Notifications.SMS_REGISTER_PARAMETER_FULL_NAME, " ");
        } else {
            // With no words left, the name falls back to the username; when usernames are
            // generated the username is still null here, so the name is null too.
            fullName = username;
        }
        
        RegisterUserBySmsParams newUser = new RegisterUserBySmsParams();
        newUser.setGroup(configuration.getGroup());
        newUser.setName(fullName);
        newUser.setUsername(username);
        newUser.setPassword(credentials);
        newUser.setPhoneNumber(phoneNumber);
        return newUser;
    }
    
    private boolean isGeneratedUserName(final RegisterSmsOperationConfiguration operationForHelpConfig) {
        ConfigurationAccessor accessor = configurationHandler.getAccessor(operationForHelpConfig.getGroup());
        return accessor.isGeneratedUsername();
    }
    
    /**
     * Returns true if the SMS channel configuration for the group of the register operation has the access password mode as manual
     */
    private boolean isManualAccessPassword(final SmsOperationConfiguration operationConfiguration) {
        // Delegates to the static check, using this operation's configuration handler and channel
        // service.
        return isManualAccessPassword((RegisterSmsOperationConfiguration) operationConfiguration, configurationHandler, channelService);
    }

    private void notifyRegistration(final RegisterSmsOperationConfiguration configuration, final RegisterUserBySmsResult userRegResult) {
        ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration.getGroup());
        ChannelConfiguration channelConfiguration = accessor.getChannelConfiguration(channelService.getSms());
        // Only the GENERATED mode puts the new password in the reply; MANUAL and any other mode
        // give the plain OK message.
        boolean generatedCredentials = channelConfiguration.getAccessPassword().getPasswordMode() == PasswordMode.GENERATED;
        
        // Reloads the user by the id in the registration result to read its status and phones.
        User user = userService.find(userRegResult.getResult().getUser().getId());
        String resgisteredMsg;
        if (generatedCredentials) {
            //Credentials generated
            resgisteredMsg = message(MessagingKeys.Notifications.SMS_REGISTER_RESPONSE_OK_GENERATED_PASS, userRegResult.getGeneratedPassword());
        } else {
            resgisteredMsg = message(MessagingKeys.Notifications.SMS_REGISTER_RESPONSE_OK);
        }
        // ACTIVE gives the activated message; any other status gives the pending-activation
        // message.
        String activeMsg = message(user.getStatus() == UserStatus.ACTIVE ? MessagingKeys.Notifications.SMS_REGISTER_RESPONSE_ACTIVATED : MessagingKeys.Notifications.SMS_REGISTER_RESPONSE_PENDING_ACTIVATE);
        
        // The reply goes to the first phone of the reloaded user, since doExecute sends no phone
        // object along.
        MobilePhone mobilePhone = (MobilePhone) CollectionHelper.first(user.getPhones());
        // The final text embeds the registration message and the activation message as two
        // arguments.
        this.sendResponse(mobilePhone, message(MessagingKeys.Notifications.SMS_REGISTER_RESPONSE, resgisteredMsg, activeMsg));
    }
}
