/*
 * Builds the columns and per-user rows of a CSV export of users. fillHeaders selects the exported
 * import fields, then custom fields, one column per account type, and last and first login. It
 * stores the selected fields and a row array with one slot per header in the context.
 * fillAttributes clears that row and fills it by position in the same order for one user. Columns
 * tied to a profile field that is not enabled for that user are left null. Both methods must keep
 * the same column order, since values are matched to headers only by index.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.utils.DateRange;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.system.imports.UserImportField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExportUsersToCsvHandlerImpl extends BaseNetworkedHandlerImpl implements ExportUserToCSVHandler {

    @Autowired
    private AccountServiceLocal accountService;

    @Autowired
    private DataTranslationHandler dataTranslationHandler;

    @Autowired
    private ProfileFieldHandler profileFieldHandler;

    @Autowired
    private LoginServiceLocal loginService;

    @Override
    public void fillAttributes(final ExportUsersToCSVContext context, final BasicUser user) {
        // The row from fillHeaders has exactly one slot per header. Clearing it drops the previous
        // user's values, because slots skipped below stay null.
        final String[] row = context.getRow();
        Arrays.fill(row, null);
        // Enabled fields are computed per user, unlike the context's profile fields used for the
        // headers. A column present in the header can therefore be blank for this user.
        final List<ProfileField> enabledFields = profileFieldHandler.getEnabledProfileFields(user);
        UserAddress address = null;
        Phone mobile = null;
        Phone landline = null;
        if (enabledFields.contains(BasicProfileField.ADDRESS)) {
            // Only the first address is exported. With no addresses, address stays null and every
            // address column is null.
            address = CollectionHelper.first(user.getUser().getAddresses());
        }
        if (enabledFields.contains(BasicProfileField.PHONE)) {
            if (CollectionHelper.isNotEmpty(user.getPhones())) {
                // Keeps the first mobile and the first landline found. For example, phones [mobile
                // A, mobile B, landline C] give mobile A and landline C.
                for (final Phone phone : user.getPhones()) {
                    if (mobile == null && phone.getNature() == PhoneNature.MOBILE) {
                        mobile = phone;
                    } else if (landline == null && phone.getNature() == PhoneNature.LANDLINE) {
                        landline = phone;
                    } else if (landline != null && mobile != null) {
                        break;
                    }
                }
            }
        }
        int i = 0;
        final FormatterImpl formatter = context.getFormatter();
        for (final UserImportField field : context.getFields()) {
            final BasicProfileField profileField = field.getProfileField();
            String value = null;
            // A field with no profile field is always written. A field tied to a profile field is
            // written only when that field is enabled for this user; otherwise it gets null.
            if (profileField == null || enabledFields.contains(profileField)) {
                switch (field) {
                    case ADDRESS_BUILDING_NUMBER:
                        value = address != null ? address.getBuildingNumber() : null;
                        break;
                    case ADDRESS_CITY:
                        value = address != null ? address.getCity() : null;
                        break;
                    case ADDRESS_COMPLEMENT:
                        value = address != null ? address.getComplement() : null;
                        break;
                    case ADDRESS_COUNTRY:
                        value = address != null ? address.getCountry() : null;
                        break;
                    case ADDRESS_LINE1:
                        value = address != null ? address.getAddressLine1() : null;
                        break;
                    case ADDRESS_LINE2:
                        value = address != null ? address.getAddressLine2() : null;
                        break;
                    case ADDRESS_NAME:
                        value = address != null ? address.getName() : null;
                        break;
                    case ADDRESS_NEIGHBORHOOD:
                        value = address != null ? address.getNeighborhood() : null;
                        break;
                    case ADDRESS_POBOX:
                        value = address != null ? address.getPoBox() : null;
                        break;
                    case ADDRESS_REGION:
                        value = address != null ? address.getRegion() : null;
                        break;
                    case ADDRESS_STREET:
                        value = address != null ? address.getStreet() : null;
                        break;
                    case ADDRESS_ZIP:
                        value = address != null ? address.getZip() : null;
                        break;
                    case BROKER:
                        // The main broker comes first, followed by the other brokers in getBrokers
                        // order, skipping the main one so it appears only once. For example, main
                        // broker B with brokers [A, B] gives the formatted names of B and then A,
                        // joined by a comma.
                        final List<String> brokers = new ArrayList<>();
                        final User mainBroker = user.getUser().getMainBroker();
                        if (mainBroker != null) {
                            brokers.add(formatter.format(mainBroker));
                        }
                        for (final User broker : user.getUser().getBrokers()) {
                            if (!broker.equals(mainBroker)) {
                                brokers.add(formatter.format(broker));
                            }
                        }
                        value = StringHelper.join(brokers, ",");
                        break;
                    case CREATION_DATE:
                        value = formatter.format(user.getCreationDate());
                        break;
                    case EMAIL:
                        value = user.getEmail();
                        break;
                    case LANDLINE_NAME:
                        value = landline != null ? landline.getName() : null;
                        break;
                    case LANDLINE_NUMBER:
                        value = landline != null ? landline.getNormalizedNumber() : null;
                        break;
                    case MOBILE_NAME:
                        value = mobile != null ? mobile.getName() : null;
                        break;
                    case MOBILE_NUMBER:
                        value = mobile != null ? mobile.getNormalizedNumber() : null;
                        break;
                    case NAME:
                        value = user.getName();
                        break;
                    case USERNAME:
                        value = user.getUsername();
                        break;
                    // A selected field with no case here is written as null.
                    default:
                        break;
                }
            }
            // i advances for every selected field, even skipped or null ones, which keeps
            // positions aligned with the headers.
            row[i++] = value;
        }
        // Custom field columns follow the order that fillHeaders stored in the context.
        for (final UserCustomField customField : context.getCustomFields()) {
            final UserCustomFieldValue value = CustomFieldHelper.findValue(customField, user.getCustomValues());
            row[i++] = formatter.format(value);
        }
        final Set<UserAccount> accounts = user.getUser().getAccounts();
        for (final UserAccountType accountType : context.getAccountTypes()) {
            BigDecimal balance = null;
            // No break follows a match, so if the user has several accounts of this type, the
            // balance of the last one in iteration order is kept. With no matching account, the
            // balance stays null.
            for (final UserAccount account : accounts) {
                if (accountType.equals(account.getType())) {
                    balance = accountService.getBalance(account, null);
                }
            }
            row[i++] = formatter.format(balance);
        }
        // Access information
        final DateRange login = loginService.getFirstAndLastLogin(user);
        // Last login (max) comes before first login (min), matching the order of the two headers
        // in fillHeaders. When no login data exists, both columns get formatter.format(null).
        row[i++] = formatter.format(login == null ? null : login.getMax());
        row[i++] = formatter.format(login == null ? null : login.getMin());

    }

    @Override
    public void fillHeaders(final ExportUsersToCSVContext context) {
        final List<ProfileField> profileFields = context.getProfileFields();

        final List<String> headers = new ArrayList<>();
        final List<UserImportField> fields = new ArrayList<>();
        // Columns follow the declaration order of UserImportField. They are limited to exported
        // fields whose profile field is null or is among the context's profile fields, which were
        // already filtered for CSV inclusion.
        for (final UserImportField importField : UserImportField.values()) {
            if (importField.isExported()) {
                final BasicProfileField profileField = importField.getProfileField();
                if (profileField == null || profileFields.contains(profileField)) {
                    fields.add(importField);
                    headers.add(importField.getName());
                }
            }
        }
        context.setFields(fields);

        // The custom fields come from the filtered profile fields. They are stored so that
        // fillAttributes writes the same columns in the same order.
        final List<UserCustomField> customFields = profileFieldHandler.getCustomFields(profileFields);
        context.setCustomFields(customFields);
        for (final UserCustomField field : customFields) {
            if (StringHelper.isNotBlank(field.getInternalName())) {
                // Uses the internal name with a "field." prefix when one is present, and the
                // translated name otherwise. For example, internal name age gives the header
                // field.age.
                headers.add("field." + field.getInternalName());
            } else {
                headers.add(dataTranslationHandler.getName(field));
            }
        }

        final List<UserAccountType> accountTypes = context.getAccountTypes();
        for (final UserAccountType accountType : accountTypes) {
            // Account type columns use the internal name without a prefix and fall back to the
            // translated name.
            if (StringHelper.isNotBlank(accountType.getInternalName())) {
                headers.add(accountType.getInternalName());
            } else {
                headers.add(dataTranslationHandler.getName(accountType));
            }
        }
        headers.add(message(UsersKeys.Users.USER_LAST_LOGIN));
        headers.add(message(UsersKeys.Users.USER_FIRST_LOGIN));

        // This array is first the header row and then, after each fillAttributes call, the data
        // row. Its length fixes how many slots fillAttributes writes.
        context.setRow(headers.toArray(new String[headers.size()]));
    }

}
