/*
 * Converts a contact-info entity into its view object, copying ordinary properties generically and
 * building the phone numbers and custom values by hand. Phone numbers are normalized and formatted
 * using the country configured for the entity's user. The session configuration decides whether
 * they are shown in international form. Custom values are kept only for fields enabled for that
 * user and are ordered by field. Any source that is not a contact-info entity falls through to the
 * plain generic fill.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldValue;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContactInfoVOConverter extends EntityVOConverter<ContactInfoVO> {

    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;
    @Autowired
    private TranslationHandler translationHandler;

    public ContactInfoVOConverter() {
        super(ContactInfoVO.class);
    }

    @Override
    protected void fill(Object source, ContactInfoVO vo, Object[] excludingProperties, InvocationContext.ConversionContext context) {
        if (source instanceof ContactInfo) {
            ContactInfo contactInfo = (ContactInfo) source;
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, so the
            // add calls below would throw UnsupportedOperationException.
            List<Object> excluding = new ArrayList<Object>(Arrays.asList(excludingProperties));
            // These three properties are excluded from the generic copy because they are filled
            // below with formatted or filtered values, and the generic copy would otherwise write
            // raw data into them.
            excluding.add(ContactInfoVO.CUSTOM_VALUES);
            excluding.add(ContactInfoVO.LAND_LINE_PHONE);
            excluding.add(ContactInfoVO.MOBILE_PHONE);
            super.fill(source, vo, excluding.toArray(), context);

            // Format the phone numbers
            boolean hasMobilePhone = StringHelper.isNotBlank(contactInfo.getMobilePhone());
            boolean hasLandLinePhone = StringHelper.isNotBlank(contactInfo.getLandLinePhone());
            // The country and configuration lookups run only when at least one number is present,
            // so a contact info with no phones skips them entirely.
            if (hasMobilePhone || hasLandLinePhone) {
                String country = configurationHandler.getAccessor(contactInfo.getUser()).getCountry();
                ConfigurationAccessor configuration = getSessionData().getConfiguration();
                // International format is used when the configuration forces it, or when the
                // user's country differs from the session's country. For example, a user
                // configured for one country viewed from a session configured for another gets the
                // international form.
                boolean international = configuration.isAlwaysShowInternationalPhoneNumber() || !country.equals(configuration.getCountry());
                if (hasMobilePhone) {
                    // Each number gets two fields: a normalized value from normalize and a display
                    // value from format. Both use the same user country.
                    vo.setNormalizedMobilePhone(PhoneNumberHelper.normalize(contactInfo.getMobilePhone(), country));
                    vo.setMobilePhone(PhoneNumberHelper.format(contactInfo.getMobilePhone(), country, international));
                }
                if (hasLandLinePhone) {
                    vo.setNormalizedLandLinePhone(PhoneNumberHelper.normalize(contactInfo.getLandLinePhone(), country));
                    vo.setLandLinePhone(PhoneNumberHelper.format(contactInfo.getLandLinePhone(), country, international));
                    if (StringHelper.isNotBlank(contactInfo.getLandLineExtension())) {
                        // The extension is appended to the already formatted display value as
                        // "number prefix extension", with a translated prefix. The normalized
                        // land-line value never carries the extension.
                        vo.setLandLinePhone(vo.getLandLinePhone() + " " + translationHandler.message(GeneralKeys.Ui.PHONE_EXTENSION_PREFIX, new Object[0]) + " " + contactInfo.getLandLineExtension());
                    }
                }
            }

            // Only values whose field appears in this user's enabled list survive. The sort needs
            // the field type to be Comparable and gives the view a stable field order.
            List<ContactInfoField> customFields = contactInfoFieldService.listEnabled(contactInfo.getUser());
            List<CustomFieldValueVO> customValues = contactInfo.getCustomValues()
                    .stream()
                    .filter(fv -> customFields.contains(fv.getField()))
                    .sorted(Comparator.comparing(ContactInfoFieldValue::getField))
                    .map(conversionHandler.convertingFunction(CustomFieldValueVO.class))
                    .collect(Collectors.toList());
            vo.setCustomValues(customValues);
        } else {
            super.fill(source, vo, excludingProperties, context);
        }
    }

}
