/*
 * Resolves named variables to formatted text for one user. After injection, initialize builds the
 * formatter and a map from each visible profile field key to its field. apply hands the name to
 * doApply and formats the raw value it returns. doApply tries the profile field map first, then
 * fixed names such as display or groupDisplay, then two-part dotted names that address the default
 * address or an account chosen by its type's internal name. A name that matches nothing resolves
 * to null.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.PostConstruct;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.system.LocalizationServiceLocal;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A function which returns the profile variable for a given user.
 */
public class ProfileVariablesFunction implements Function<String, String> {

    private static final String DISPLAY = "display";
    private static final String SHORT_DISPLAY = "shortDisplay";
    private static final String GROUP_SET = "groupSet";
    private static final String GROUP = "group";
    private static final String GROUP_DISPLAY = "groupDisplay";
    private static final String PHONES = "phones";
    private static final String MOBILE_PHONE = "mobilePhone";
    private static final String MOBILE_PHONES = "mobilePhones";
    private static final String LAND_LINE_PHONE = "landLinePhone";
    private static final String LAND_LINE_PHONES = "landLinePhones";
    private static final String ACCOUNT_NUMBER_SUFFIX = "number";
    private static final String ACCOUNT_BALANCE_SUFFIX = "balance";
    private static final String ACCOUNT_AVAILABLE_BALANCE_SUFFIX = "availableBalance";
    private static final String ACCOUNT_CREDIT_LIMIT_SUFFIX = "creditLimit";
    private static final String ACCOUNT_UPPER_CREDIT_LIMIT_SUFFIX = "upperCreditLimit";

    /**
     * A dotted name whose second part is in this list is resolved against an account; the first
     * part is the account type's internal name, as in "x.creditLimit".
     */
    private static final List<String> ALL_ACCOUNT_SUFFIXES = Arrays.asList(ACCOUNT_NUMBER_SUFFIX, ACCOUNT_BALANCE_SUFFIX,
            ACCOUNT_AVAILABLE_BALANCE_SUFFIX, ACCOUNT_CREDIT_LIMIT_SUFFIX, ACCOUNT_UPPER_CREDIT_LIMIT_SUFFIX);

    /**
     * Fixed at construction and may be any BasicUser; only a User supports dotted names and the
     * default address lookup for ADDRESS.
     */
    private final BasicUser user;

    @Autowired
    private ConfigurationHandler configurationHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private UserAddressServiceLocal addressService;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private AccountServiceLocal accountService;

    /**
     * Account type internal name to account, rebuilt by getAccount on each call.
     */
    private Map<String, UserAccount> accounts;

    @Autowired
    private LocalizationServiceLocal localizationService;
    @Autowired
    private DataTranslationHandler dataTranslationHandler;

    /**
     * Set in initialize from the accessor of the same user, so values are formatted for that user.
     */
    private FormatterImpl formatter;
    /**
     * Keys are basic field aliases or custom field internal names; only fields visible for the
     * user are present, so hidden fields fall through to the later lookups.
     */
    private Map<String, ProfileField> profileFields;

    public ProfileVariablesFunction(BasicUser user) {
        this.user = user;
    }

    @Override
    public String apply(String name) {
        // formatter is only set in initialize, so this relies on initialize having run first.
        return formatter.format(doApply(name));
    }

    @PostConstruct
    public void initialize() {
        formatter = InvocationContext.getFormatter(configurationHandler.getAccessor(user));
        profileFields = new HashMap<String, ProfileField>();
        for (ProfileField field : profileFieldHandler.getVisibleProfileFields(user)) {
            if (field instanceof BasicProfileField) {
                BasicProfileField basic = (BasicProfileField) field;
                // Every alias of a basic field maps to the same field; if two fields share a key,
                // the one put later wins.
                for (String alias : basic.getAliases()) {
                    profileFields.put(alias, field);
                }
            } else if (field instanceof UserCustomField) {
                UserCustomField custom = (UserCustomField) field;
                profileFields.put(custom.getInternalName(), field);
            }
        }
    }

    private Object doApply(String name) {
        // Firstly, check for profile fields
        ProfileField profileField = profileFields.get(name);
        if (profileField != null) {
            // The image field always resolves to null here.
            if (profileField == BasicProfileField.IMAGE) {
                return null;
            } else if (profileField == BasicProfileField.ADDRESS && user instanceof User) {
                return addressService.getDefaultUserAddress((User) user);
            } else if (profileField == BasicProfileField.PHONE) {
                return user.getPreferredPhone();
            } else {
                return profileFieldHandler.getFieldValue(user, profileField);
            }
        }

        // Reached only when the name is not a profile field key, so a field alias equal to one of
        // these names takes precedence over the fixed case.
        switch (name) {
            case DISPLAY:
                return user.getDisplay();
            case SHORT_DISPLAY:
                return user.getShortDisplay();
            case PHONES:
                return user.getPhones();
            case MOBILE_PHONE:
                return user.getPreferredMobilePhone();
            case MOBILE_PHONES:
                return user.getMobilePhones();
            case LAND_LINE_PHONE:
                return user.getPreferredLandLinePhone();
            case LAND_LINE_PHONES:
                return user.getLandLinePhones();
            case GROUP:
                // GROUP is gated on the group visibility flag.
                return getGroupVisibility().isGroupVisible() ? user.getUser().getGroup() : null;
            case GROUP_SET:
                return getGroupVisibility().isGroupSetVisible() ? user.getUser().getGroupSet() : null;
            case GROUP_DISPLAY:
                // Uses the same visibility flag as GROUP; the translated initial group description
                // is returned, falling back to the group itself via ObjectHelper.defaultValue.
                Group group = getGroupVisibility().isGroupVisible() ? user.getUser().getGroup() : null;
                return group == null ? null : ObjectHelper.defaultValue(dataTranslationHandler.getValue(group, QUserGroup.userGroup.initialGroupDescription), group);
        }

        List<String> parts = StringHelper.splitTrimming(name, ".");
        // Names that do not split into exactly two parts, or any user that is not a User, skip
        // this block and resolve to null.
        if (parts.size() == 2 && user instanceof User){
            // This local shadows the field so that the rest of the block works with the User type.
            User user = (User) this.user;
            String firstPart = parts.get(0);
            String secondPart = parts.get(1);

            if (BasicProfileField.ADDRESS.getAlias().equals(firstPart)) {
                UserAddress address = addressService.getDefaultUserAddress(user);
                if (UserAddressDTO.NAME.getName().equals(secondPart)) {
                    // A user without a default address has no address name.
                    return address == null ? null : address.getName();
                } else {
                    // A second part that names no address field leaves value null, and so does the
                    // name for the user without a default address via AddressHelper.
                    AddressFields addressField = AddressFields.findByInternalName(secondPart);
                    String value = null;
                    if (addressField != null) {
                        // Use the address helper, with the user address
                        value = AddressHelper.getValue(addressField, address);
                        // Only a non-blank country value is passed to the localization service,
                        // which turns it into a country name.
                        if (addressField == AddressFields.COUNTRY && StringHelper.isNotBlank(value)) {
                            // Translate the country name
                            value = localizationService.getCountryName(value);
                        }
                    }
                    return value;
                }
            } else if (ALL_ACCOUNT_SUFFIXES.contains(secondPart)){
                // A first part that matches no account type internal name returns null through the
                // final return.
                UserAccount account = getAccount(firstPart);
                if (account != null) {
                    if (ACCOUNT_NUMBER_SUFFIX.equals(secondPart)) {
                        return account.getNumber();
                    } else {
                        // The number is read from the account directly; the status is fetched only
                        // for the amount suffixes.
                        AccountStatusVO status = accountService.getAccountStatus(account, null, null);
                        BigDecimal amount = null;
                        switch (secondPart) {
                            case ACCOUNT_BALANCE_SUFFIX:
                                amount = status.getBalance();
                                break;
                            case ACCOUNT_AVAILABLE_BALANCE_SUFFIX:
                                amount = status.getAvailableBalance();
                                break;
                            case ACCOUNT_CREDIT_LIMIT_SUFFIX:
                                amount = status.getCreditLimit();
                                if (amount != null) {
                                    // The sign is flipped, so a credit limit of -500 from the
                                    // status is returned as 500.
                                    amount = amount.negate();
                                }
                                break;
                            case ACCOUNT_UPPER_CREDIT_LIMIT_SUFFIX:
                                amount = status.getUpperCreditLimit();
                                break;
                        }
                        // Pairing the amount with the account currency lets the formatter print it
                        // as money; a null amount stays null.
                        return amount == null ? null : new CurrencyAmount(account.getCurrency(), amount);
                    }

                }
            }
        }
        return null;
    }


    private UserAccount getAccount(String name) {
        // Because the map is cleared here, the list is fetched and the map rebuilt on every call.
        accounts = null;
        if (accounts == null) {
            accounts = new HashMap<String, UserAccount>();
            for (Account account : accountService.list(user)) {
                String internalName = account.getType().getInternalName();
                // Accounts whose type has a blank internal name are left out and cannot be
                // addressed by name.
                if (StringHelper.isNotBlank(internalName)) {
                    accounts.put(internalName, (UserAccount) account);
                }
            }
        }
        return accounts.get(name);
    }

    private GroupVisibility getGroupVisibility() {
        // Which group data is visible depends on whether the session's user is a broker of this
        // user.
        return userService.getGroupVisibility(InvocationContext.getSessionData().isBrokerOf(user));
    }
}
