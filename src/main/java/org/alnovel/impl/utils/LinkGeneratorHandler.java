package org.alnovel.impl.utils;

import java.math.BigDecimal;
import java.util.Map;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.system.ExternalRedirectExecution;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.model.utils.Location;

/**
 * Generates returned links to the users. This handler manages only the link generation itself, checking which parameters are valid and then creating the link. The actual parameters are checked before
 * calling methods in this handler.
 */
public interface LinkGeneratorHandler {

    /**
     * Attribute name used to store the type
     */
    public static final String ATTR_TYPE = "type";
    /**
     * Attribute name used to store the 'validation key' parameter
     */
    public static final String ATTR_VALIDATION_KEY = "validationKey";
    /**
     * Attribute used to store the user
     */
    public static final String ATTR_USER = "user";
    /**
     * Attribute used to store the location
     */
    public static final String ATTR_LOCATION = "location";
    /**
     * Attribute used to store any entity id (user, transaction, ad, message)
     */
    public static final String ATTR_ENTITY_ID = "entityId";
    /**
     * Attribute used to store the parameter name for the entity id
     */
    public static final String ATTR_ENTITY_ID_PARAM = "entityIdParam";
    /**
     * Attribute used to store the file part from the url location
     */
    public static final String ATTR_URL_FILE_PART = "urlFilePart";
    /**
     * Attribute used to store the file part from the mobile url location
     */
    public static final String ATTR_MOBILE_URL_FILE_PART = "mobileUrlFilePart";
    /**
     * Attribute used to store the {@link ExternalRedirectExecution} i.e. operation result
     */
    public static final String ATTR_EXTERNAL_REDIRECT_EXECUTION = "externalRedirectExecution";
    /**
     * Attribute used to store the ticket
     */
    public static final String ATTR_TICKET = "ticket";
    /**
     * Attribute names used for easy invoice links. Each one matches a parameter of easyInvoice.
     */
    public static final String ATTR_PAYMENT_TO = "paymentTo";
    public static final String ATTR_PAYMENT_AMOUNT = "paymentAmount";
    public static final String ATTR_PAYMENT_TYPE = "paymentType";
    public static final String ATTR_PAYMENT_CURRENCY = "paymentCurrency";
    public static final String ATTR_PAYMENT_DESCRIPTION = "paymentDescription";
    public static final String ATTR_PAYMENT_CUSTOM_VALUES = "paymentCustomValues";

    /**
     * Link for the operation result of an external redirect.
     */
    String customOperationExternalRedirect(ExternalRedirectExecution execution);

    /**
     * Payment request link for the located user. The amount, description, currency, transfer type
     * and custom values are placed in the link as the payment attributes.
     */
    String easyInvoice(LocateUserResult to, BigDecimal amount, String description, Currency currency, PaymentTransferType transferType, Map<TransactionCustomField, String> customValues);

    /**
     * Link the user follows to confirm an email change with the given validation key.
     */
    String emailChange(String validationKey, BasicUser user);

    /**
     * Password recovery link built from the given URL file part.
     */
    String forgotPassword(String urlFilePart, BasicUser user);

    /**
     * The location overloads build a link to the location for the user, optionally adding an
     * entity id and the parameter name used to pass it.
     */
    String location(Location location, BasicUser user);

    String location(Location location, Long entityId, BasicUser user);

    String location(Location location, String entityIdParam, Long entityId, BasicUser user);

    /**
     * Login link, built from the given configuration.
     */
    String login(ConfigurationAccessor cfg);

    /**
     * mobile and mobileRedirect build links from a mobile URL file part; mobileRedirect also takes
     * the user.
     */
    String mobile(String urlFilePart);

    String mobileRedirect(String urlFilePart, BasicUser user);

    /**
     * Link the user follows to validate a registration with the given validation key.
     */
    String registrationValidation(String validationKey, BasicUser user);

    /**
     * Link to the given ticket.
     */
    String ticket(Ticket ticket);
}
