/*
 * Holds the fields shared by the guest and user mobile payloads, MobileGuestData and
 * MobileUserData, which extend it with their own data: countries, the client's current time, the
 * application version string, date, number and time formats, initial translations, the language
 * template, the root URL and the theme. Being abstract, it is only instantiated through a
 * subclass, and because it implements Serializable its fields are serialized along with either
 * subclass.
 */
package org.alnovel.server.model.mobile;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.contentmanagement.ThemeResultVO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.utils.DateTime;

/**
 * Base class for the mobile data objects
 */
public abstract class BaseMobileData implements Serializable {

  /**
   * Checked for this class alone; each subclass declares its own id, and Java compares each class
   * in the hierarchy separately on deserialization.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Every field here starts null; setters assign the reference as given, with no copy or check.
   */
  private List<CountryVO> countries;
  private DateTime currentClientTime;
  private String alnovelVersion;
  private DateFormat dateFormat;
  private TranslationsData initialTranslations;
  private BuiltinLanguage languageTemplate;
  private NumberFormat numberFormat;
  private String rootUrl;
  /**
   * Same type as the theme in UiData, so both payload styles share one theme representation.
   */
  private ThemeResultVO theme;
  private TimeFormat timeFormat;

  public List<CountryVO> getCountries() {
    return countries;
  }

  public DateTime getCurrentClientTime() {
    return currentClientTime;
  }

  public String getAlnovelVersion() {
    return alnovelVersion;
  }

  public DateFormat getDateFormat() {
    return dateFormat;
  }

  public TranslationsData getInitialTranslations() {
    return initialTranslations;
  }

  public BuiltinLanguage getLanguageTemplate() {
    return languageTemplate;
  }

  public NumberFormat getNumberFormat() {
    return numberFormat;
  }

  public String getRootUrl() {
    return rootUrl;
  }

  public ThemeResultVO getTheme() {
    return theme;
  }

  public TimeFormat getTimeFormat() {
    return timeFormat;
  }

  public void setCountries(final List<CountryVO> countries) {
    this.countries = countries;
  }

  public void setCurrentClientTime(final DateTime currentClientTime) {
    this.currentClientTime = currentClientTime;
  }

  public void setAlnovelVersion(final String alnovelVersion) {
    this.alnovelVersion = alnovelVersion;
  }

  public void setDateFormat(final DateFormat dateFormat) {
    this.dateFormat = dateFormat;
  }

  public void setInitialTranslations(final TranslationsData initialTranslations) {
    this.initialTranslations = initialTranslations;
  }

  public void setLanguageTemplate(final BuiltinLanguage languageTemplate) {
    this.languageTemplate = languageTemplate;
  }

  public void setNumberFormat(final NumberFormat numberFormat) {
    this.numberFormat = numberFormat;
  }

  public void setRootUrl(final String rootUrl) {
    this.rootUrl = rootUrl;
  }

  public void setTheme(final ThemeResultVO theme) {
    this.theme = theme;
  }

  public void setTimeFormat(final TimeFormat timeFormat) {
    this.timeFormat = timeFormat;
  }

}
