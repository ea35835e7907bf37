/*
 * Holds what a client needs to build a new-user form: which fields to show, password types,
 * images, agreements, identity providers, and the user being filled in. Jackson reads and writes
 * each value through the getters marked with @JsonProperty, and the JSON key names come from the
 * string constants below. Each field is plain, unsynchronized state that is set one at a time, and
 * the getters return the stored objects directly. equals and toString fold in the superclass's
 * results, while hashCode uses only the fields declared here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Data that allow creating a new user
 */
public class UserDataForNew extends BasicUserDataForNew implements RestModel{

	/**
	 * Left null by default, like the other Boolean fields with no initializer, so a read before
	 * any set returns null rather than false. Unboxing that null into a primitive boolean throws
	 * NullPointerException.
	 */
	private Boolean emailRequired
  ;
	private Boolean enablePrivacy
  ;
	/**
	 * Starts as an empty HashMap so callers can add entries without a null check.
	 * setProfileFieldActions replaces it with whatever instance is passed, including null.
	 */
	private Map<String, ProfileFieldActions> profileFieldActions
   = new HashMap<String, ProfileFieldActions>();
	/**
	 * List fields here and below start empty rather than null, so iterating them on a freshly
	 * built object yields nothing instead of throwing.
	 */
	private List<UserCustomFieldDetailed> customFields
   = new ArrayList<UserCustomFieldDetailed>();
	/**
	 * Single-object configuration fields like this one start as null and stay null until a setter
	 * or deserialization assigns them.
	 */
	private CustomFieldBinaryValues binaryValues
   = null;
	private Boolean allowSetSendActivationEmail
  ;
	private Boolean generatedUsername
  ;
	private PhoneConfigurationForUserProfile phoneConfiguration
   = null;
	private List<PasswordTypeRegistration> passwordTypes
   = new ArrayList<PasswordTypeRegistration>();
	private String nameLabel
  ;
	private GroupForRegistration group
   = null;
	private User broker
   = null;
	private List<IdentityProvider> identityProviders
   = new ArrayList<IdentityProvider>();
	private AddressConfigurationForUserProfile addressConfiguration
   = null;
	/**
	 * Has no initializer, so Java's default leaves it null, the same as the fields that are
	 * explicitly set to null.
	 */
	private ContactInfoConfigurationForUserProfile contactInfoConfiguration
  ;
	private ImageConfigurationForUserProfile imageConfiguration
  ;
	/**
	 * The user being entered on the form. It stays null until set, and toString then prints it as
	 * "null".
	 */
	private UserNew user
   = null;
	private List<Image> images
   = new ArrayList<Image>();
	private List<AgreementWithContent> agreements
   = new ArrayList<AgreementWithContent>();
	private List<EntityReference> securityQuestions
   = new ArrayList<EntityReference>();
	private List<EntityReference> nfcTokenTypes
   = new ArrayList<EntityReference>();
	/**
	 * Stays null until set. Equality compares enum constants by identity through Objects.equals.
	 */
	private CaptchaProviderEnum captchaType
   = null;
	
	public static final String EMAIL_REQUIRED = "emailRequired";
	public static final String ENABLE_PRIVACY = "enablePrivacy";
	public static final String PROFILE_FIELD_ACTIONS = "profileFieldActions";
	public static final String CUSTOM_FIELDS = "customFields";
	public static final String BINARY_VALUES = "binaryValues";
	public static final String ALLOW_SET_SEND_ACTIVATION_EMAIL = "allowSetSendActivationEmail";
	public static final String GENERATED_USERNAME = "generatedUsername";
	public static final String PHONE_CONFIGURATION = "phoneConfiguration";
	public static final String PASSWORD_TYPES = "passwordTypes";
	public static final String NAME_LABEL = "nameLabel";
	public static final String GROUP = "group";
	public static final String BROKER = "broker";
	public static final String IDENTITY_PROVIDERS = "identityProviders";
	public static final String ADDRESS_CONFIGURATION = "addressConfiguration";
	public static final String CONTACT_INFO_CONFIGURATION = "contactInfoConfiguration";
	public static final String IMAGE_CONFIGURATION = "imageConfiguration";
	public static final String USER = "user";
	public static final String IMAGES = "images";
	public static final String AGREEMENTS = "agreements";
	public static final String SECURITY_QUESTIONS = "securityQuestions";
	public static final String NFC_TOKEN_TYPES = "nfcTokenTypes";
	public static final String CAPTCHA_TYPE = "captchaType";

	/**
	 * Whether the email is required
	 */
	@Override
	@JsonProperty(EMAIL_REQUIRED)
	public Boolean getEmailRequired(){
		return emailRequired;
	}
	@Override
	public void setEmailRequired(Boolean emailRequired){
		this.emailRequired=emailRequired;
	}

	/**
	 * Whether to enable the privacy settings.
	 */
	@Override
	@JsonProperty(ENABLE_PRIVACY)
	public Boolean getEnablePrivacy(){
		return enablePrivacy;
	}
	@Override
	public void setEnablePrivacy(Boolean enablePrivacy){
		this.enablePrivacy=enablePrivacy;
	}

	/**
	 * The field actions for the current user. Maps field codes to field access control actions
	 */
	@Override
	@JsonProperty(PROFILE_FIELD_ACTIONS)
	public Map<String,ProfileFieldActions> getProfileFieldActions(){
		// Returns the live map, not a copy, so a caller that edits it also changes this object's
		// equals and hashCode results.
		return profileFieldActions;
	}
	@Override
	public void setProfileFieldActions(Map<String,ProfileFieldActions> profileFieldActions){
		// Keeps the caller's map reference, so later edits to that map show through this object.
		// Passing null replaces the empty default with null.
		this.profileFieldActions=profileFieldActions;
	}

	/**
	 * The custom field available for the user
	 */
	@Override
	@JsonProperty(CUSTOM_FIELDS)
	public List<UserCustomFieldDetailed> getCustomFields(){
		return customFields;
	}
	@Override
	public void setCustomFields(List<UserCustomFieldDetailed> customFields){
		// Stores the given list reference directly. A null argument leaves the getter returning
		// null instead of an empty list.
		this.customFields=customFields;
	}

	/**
	 * The binary custom field values
	 */
	@Override
	@JsonProperty(BINARY_VALUES)
	public CustomFieldBinaryValues getBinaryValues(){
		return binaryValues;
	}
	@Override
	public void setBinaryValues(CustomFieldBinaryValues binaryValues){
		this.binaryValues=binaryValues;
	}

	/**
	 * Whether the sending the activation email can be set by the caller
	 */
	@Override
	@JsonProperty(ALLOW_SET_SEND_ACTIVATION_EMAIL)
	public Boolean getAllowSetSendActivationEmail(){
		return allowSetSendActivationEmail;
	}
	@Override
	public void setAllowSetSendActivationEmail(Boolean allowSetSendActivationEmail){
		this.allowSetSendActivationEmail=allowSetSendActivationEmail;
	}

	/**
	 * Whether the username can be auto-generated
	 */
	@Override
	@JsonProperty(GENERATED_USERNAME)
	public Boolean getGeneratedUsername(){
		return generatedUsername;
	}
	@Override
	public void setGeneratedUsername(Boolean generatedUsername){
		this.generatedUsername=generatedUsername;
	}

	/**
	 * The user phones configuration
	 */
	@Override
	@JsonProperty(PHONE_CONFIGURATION)
	public PhoneConfigurationForUserProfile getPhoneConfiguration(){
		return phoneConfiguration;
	}
	@Override
	public void setPhoneConfiguration(PhoneConfigurationForUserProfile phoneConfiguration){
		this.phoneConfiguration=phoneConfiguration;
	}

	/**
	 * The password types that the new user has
	 */
	@Override
	@JsonProperty(PASSWORD_TYPES)
	public List<PasswordTypeRegistration> getPasswordTypes(){
		return passwordTypes;
	}
	@Override
	public void setPasswordTypes(List<PasswordTypeRegistration> passwordTypes){
		// Stores the list as passed, so the order of password types is kept and counts for equals.
		this.passwordTypes=passwordTypes;
	}

	/**
	 * The label to the name field
	 */
	@JsonProperty(NAME_LABEL)
	public String getNameLabel(){
		return nameLabel;
	}
	public void setNameLabel(String nameLabel){
		this.nameLabel=nameLabel;
	}

	/**
	 * The group of the new user
	 */
	@JsonProperty(GROUP)
	public GroupForRegistration getGroup(){
		return group;
	}
	public void setGroup(GroupForRegistration group){
		this.group=group;
	}

	/**
	 * The broker of the new user
	 */
	@JsonProperty(BROKER)
	public User getBroker(){
		return broker;
	}
	public void setBroker(User broker){
		this.broker=broker;
	}

	/**
	 * The identityProviders to use in registration.
	 */
	@JsonProperty(IDENTITY_PROVIDERS)
	public List<IdentityProvider> getIdentityProviders(){
		return identityProviders;
	}
	public void setIdentityProviders(List<IdentityProvider> identityProviders){
		this.identityProviders=identityProviders;
	}

	/**
	 * The user address configuration
	 */
	@JsonProperty(ADDRESS_CONFIGURATION)
	public AddressConfigurationForUserProfile getAddressConfiguration(){
		return addressConfiguration;
	}
	public void setAddressConfiguration(AddressConfigurationForUserProfile addressConfiguration){
		this.addressConfiguration=addressConfiguration;
	}

	/**
	 * The user contact info configuration
	 */
	@JsonProperty(CONTACT_INFO_CONFIGURATION)
	public ContactInfoConfigurationForUserProfile getContactInfoConfiguration(){
		return contactInfoConfiguration;
	}
	public void setContactInfoConfiguration(ContactInfoConfigurationForUserProfile contactInfoConfiguration){
		this.contactInfoConfiguration=contactInfoConfiguration;
	}

	/**
	 * The images config for profile to be edited/added
	 */
	@JsonProperty(IMAGE_CONFIGURATION)
	public ImageConfigurationForUserProfile getImageConfiguration(){
		return imageConfiguration;
	}
	public void setImageConfiguration(ImageConfigurationForUserProfile imageConfiguration){
		this.imageConfiguration=imageConfiguration;
	}

	/**
	 * The user data to be edited/added
	 */
	@JsonProperty(USER)
	public UserNew getUser(){
		return user;
	}
	public void setUser(UserNew user){
		this.user=user;
	}

	/**
	 * The images to show in the user profile
	 */
	@JsonProperty(IMAGES)
	public List<Image> getImages(){
		return images;
	}
	public void setImages(List<Image> images){
		// Keeps the caller's list. Because List.equals is order-sensitive, the same images in a
		// different order make two objects unequal.
		this.images=images;
	}

	/**
	 * The agreements to accept before submitting the registration
	 */
	@JsonProperty(AGREEMENTS)
	public List<AgreementWithContent> getAgreements(){
		return agreements;
	}
	public void setAgreements(List<AgreementWithContent> agreements){
		this.agreements=agreements;
	}

	/**
	 * The security questions to choose between when inserting the security answer.
	 */
	@JsonProperty(SECURITY_QUESTIONS)
	public List<EntityReference> getSecurityQuestions(){
		return securityQuestions;
	}
	public void setSecurityQuestions(List<EntityReference> securityQuestions){
		this.securityQuestions=securityQuestions;
	}

	/**
	 * The NFC token types to choose between when inserting the NFC token.
	 */
	@JsonProperty(NFC_TOKEN_TYPES)
	public List<EntityReference> getNfcTokenTypes(){
		return nfcTokenTypes;
	}
	public void setNfcTokenTypes(List<EntityReference> nfcTokenTypes){
		this.nfcTokenTypes=nfcTokenTypes;
	}

	/**
	 * The captcha type for the captcha
	 */
	@JsonProperty(CAPTCHA_TYPE)
	public CaptchaProviderEnum getCaptchaType(){
		return captchaType;
	}
	public void setCaptchaType(CaptchaProviderEnum captchaType){
		this.captchaType=captchaType;
	}

	/**
	 * Checks identity, then type, then the superclass's equals, and only then compares each field
	 * here with Objects.equals, which treats two nulls as equal. For example, two objects that
	 * differ only in emailRequired being null versus false are unequal.
	 */
	@Override
	public boolean equals(Object o){
		if (this == o) {
      return true;
    }

    if (o == null || !(o instanceof UserDataForNew)) {
      return false;
    }

    // Inherited state must match before any field here is compared. The cast below cannot fail
    // because the instanceof test has already passed.
    if(!super.equals(o)) {
      return false;
    }

    UserDataForNew other = (UserDataForNew) o;
    // Lists are compared element by element in order, and maps are compared by their entry sets.
    // The && chain stops at the first field that differs.
    return 
			Objects.equals(emailRequired, other.emailRequired)&&
			Objects.equals(enablePrivacy, other.enablePrivacy)&&
			Objects.equals(profileFieldActions, other.profileFieldActions)&&
			Objects.equals(customFields, other.customFields)&&
			Objects.equals(binaryValues, other.binaryValues)&&
			Objects.equals(allowSetSendActivationEmail, other.allowSetSendActivationEmail)&&
			Objects.equals(generatedUsername, other.generatedUsername)&&
			Objects.equals(phoneConfiguration, other.phoneConfiguration)&&
			Objects.equals(passwordTypes, other.passwordTypes)&&
			Objects.equals(nameLabel, other.nameLabel)&&
			Objects.equals(group, other.group)&&
			Objects.equals(broker, other.broker)&&
			Objects.equals(identityProviders, other.identityProviders)&&
			Objects.equals(addressConfiguration, other.addressConfiguration)&&
			Objects.equals(contactInfoConfiguration, other.contactInfoConfiguration)&&
			Objects.equals(imageConfiguration, other.imageConfiguration)&&
			Objects.equals(user, other.user)&&
			Objects.equals(images, other.images)&&
			Objects.equals(agreements, other.agreements)&&
			Objects.equals(securityQuestions, other.securityQuestions)&&
			Objects.equals(nfcTokenTypes, other.nfcTokenTypes)&&
			Objects.equals(captchaType, other.captchaType);
	}

	/**
	 * Hashes the 22 fields declared here in a fixed order. Since equals requires all of them to
	 * match, equal objects always get equal hashes even though inherited state is not included.
	 */
	@Override
	public int hashCode(){
		return Objects.hash(emailRequired,enablePrivacy,profileFieldActions,customFields,binaryValues,allowSetSendActivationEmail,generatedUsername,phoneConfiguration,passwordTypes,nameLabel,group,broker,identityProviders,addressConfiguration,contactInfoConfiguration,imageConfiguration,user,images,agreements,securityQuestions,nfcTokenTypes,captchaType);
	}

	/**
	 * Builds a multi-line dump with one "name: value" line per field, each indented four spaces,
	 * wrapped in "class UserDataForNew {" and "}".
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("class UserDataForNew {\n");
		
		// The superclass's text is nested on its own line, and toIndentedString pushes its inner
		// lines four spaces in to match.
		sb.append("    ").append(toIndentedString(super.toString())).append("\n");
		sb.append("    emailRequired: ").append(toIndentedString(emailRequired)).append("\n");
		sb.append("    enablePrivacy: ").append(toIndentedString(enablePrivacy)).append("\n");
		sb.append("    profileFieldActions: ").append(toIndentedString(profileFieldActions)).append("\n");
		sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
		sb.append("    binaryValues: ").append(toIndentedString(binaryValues)).append("\n");
		sb.append("    allowSetSendActivationEmail: ").append(toIndentedString(allowSetSendActivationEmail)).append("\n");
		sb.append("    generatedUsername: ").append(toIndentedString(generatedUsername)).append("\n");
		sb.append("    phoneConfiguration: ").append(toIndentedString(phoneConfiguration)).append("\n");
		sb.append("    passwordTypes: ").append(toIndentedString(passwordTypes)).append("\n");
		sb.append("    nameLabel: ").append(toIndentedString(nameLabel)).append("\n");
		sb.append("    group: ").append(toIndentedString(group)).append("\n");
		sb.append("    broker: ").append(toIndentedString(broker)).append("\n");
		sb.append("    identityProviders: ").append(toIndentedString(identityProviders)).append("\n");
		sb.append("    addressConfiguration: ").append(toIndentedString(addressConfiguration)).append("\n");
		sb.append("    contactInfoConfiguration: ").append(toIndentedString(contactInfoConfiguration)).append("\n");
		sb.append("    imageConfiguration: ").append(toIndentedString(imageConfiguration)).append("\n");
		sb.append("    user: ").append(toIndentedString(user)).append("\n");
		sb.append("    images: ").append(toIndentedString(images)).append("\n");
		sb.append("    agreements: ").append(toIndentedString(agreements)).append("\n");
		sb.append("    securityQuestions: ").append(toIndentedString(securityQuestions)).append("\n");
		sb.append("    nfcTokenTypes: ").append(toIndentedString(nfcTokenTypes)).append("\n");
		sb.append("    captchaType: ").append(toIndentedString(captchaType)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o){
		// Null values print as the literal "null" rather than throwing on toString.
		if (o == null) {
      return "null";
    }
		// Every newline gains four spaces after it, so nested output stays aligned. For example,
		// "a\nb" becomes "a\n    b", and the first line gets its indent from the caller's prefix.
		return o.toString().replace("\n", "\n    ");
	}
}
