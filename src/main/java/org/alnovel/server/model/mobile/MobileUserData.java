/*
 * Extends the shared mobile payload with the data for a logged-in user: authentication, allowed
 * and custom operations, mobile pages, help elements, principals allowing QR codes, display
 * settings and several feature flags. It is a plain bean with no logic; fields are set one by one
 * through setters and read back through getters, with object fields null and boolean flags false
 * until set.
 */
package org.alnovel.server.model.mobile;

import java.util.List;

import org.alnovel.model.access.MobileOperation;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.server.model.access.login.AuthVO;

/**
 * Initial mobile data for authenticated users
 */
public class MobileUserData extends BaseMobileData {

  /**
   * Independent of BaseMobileData's id; changing either one stops streams written under the old
   * value from deserializing.
   */
  private static final long serialVersionUID = 1L;

  private List<MobileOperation> allowedOperations;
  /**
   * Same AuthVO type that UiData carries for its authentication.
   */
  private AuthVO auth;
  /**
   * Boxed, unlike the flags below, so it can be null when unset; unboxing a null into an int
   * throws NullPointerException.
   */
  private Integer autoCompleteResults;
  private List<CustomOperationVO> customOperations;
  private String mapBrowserApiKey;
  private UIElementResultVO mobileHelp;
  private String nameOfUser;
  private List<MobilePageVO> pages;
  private UIElementResultVO posHelp;
  private List<PrincipalVO> principalsAllowingQRCode;
  /**
   * The four primitive flags default to false, so an unset flag reads as false rather than null.
   */
  private boolean canReceiveFromNfcTag;
  private boolean hideUsersSearchMenu;
  private boolean mobileCameraOnPayment;
  private boolean personalizeOtherUsers;
  /**
   * Boxed like autoCompleteResults, so null and zero are distinct values for readers of this
   * field.
   */
  private Integer shoppingCartWebShopCount;

  public List<MobileOperation> getAllowedOperations() {
    return allowedOperations;
  }

  public AuthVO getAuth() {
    return auth;
  }

  public Integer getAutoCompleteResults() {
    return autoCompleteResults;
  }

  public List<CustomOperationVO> getCustomOperations() {
    return customOperations;
  }

  public String getMapBrowserApiKey() {
    return mapBrowserApiKey;
  }

  public UIElementResultVO getMobileHelp() {
    return mobileHelp;
  }

  public String getNameOfUser() {
    return nameOfUser;
  }

  public List<MobilePageVO> getPages() {
    return pages;
  }

  public UIElementResultVO getPosHelp() {
    return posHelp;
  }

  public List<PrincipalVO> getPrincipalsAllowingQRCode() {
    return principalsAllowingQRCode;
  }

  public Integer getShoppingCartWebShopCount() {
    return shoppingCartWebShopCount;
  }

  /**
   * The is-prefixed name lets JavaBeans introspection derive the property canReceiveFromNfcTag,
   * matching both the field and setCanReceiveFromNfcTag.
   */
  public boolean isCanReceiveFromNfcTag() {
    return canReceiveFromNfcTag;
  }

  public boolean isHideUsersSearchMenu() {
    return hideUsersSearchMenu;
  }

  public boolean isMobileCameraOnPayment() {
    return mobileCameraOnPayment;
  }

  public boolean isPersonalizeOtherUsers() {
    return personalizeOtherUsers;
  }

  /**
   * Stores the caller's list itself, so later changes to it show in getAllowedOperations.
   */
  public void setAllowedOperations(final List<MobileOperation> allowedOperations) {
    this.allowedOperations = allowedOperations;
  }

  public void setAuth(final AuthVO auth) {
    this.auth = auth;
  }

  public void setAutoCompleteResults(final Integer autoCompleteResults) {
    this.autoCompleteResults = autoCompleteResults;
  }

  public void setCanReceiveFromNfcTag(final boolean canReceiveFromNfcTag) {
    this.canReceiveFromNfcTag = canReceiveFromNfcTag;
  }

  public void setCustomOperations(final List<CustomOperationVO> customOperations) {
    this.customOperations = customOperations;
  }

  public void setHideUsersSearchMenu(final boolean hideUsersSearchMenu) {
    this.hideUsersSearchMenu = hideUsersSearchMenu;
  }

  public void setMapBrowserApiKey(final String mapBrowserApiKey) {
    this.mapBrowserApiKey = mapBrowserApiKey;
  }

  public void setMobileCameraOnPayment(final boolean mobileCameraOnPayment) {
    this.mobileCameraOnPayment = mobileCameraOnPayment;
  }

  public void setMobileHelp(final UIElementResultVO mobileHelp) {
    this.mobileHelp = mobileHelp;
  }

  public void setNameOfUser(final String nameOfUser) {
    this.nameOfUser = nameOfUser;
  }

  public void setPages(final List<MobilePageVO> pages) {
    this.pages = pages;
  }

  public void setPersonalizeOtherUsers(final boolean personalizeOtherUsers) {
    this.personalizeOtherUsers = personalizeOtherUsers;
  }

  public void setPosHelp(final UIElementResultVO posHelp) {
    this.posHelp = posHelp;
  }

  /**
   * Also kept by reference, not copied.
   */
  public void setPrincipalsAllowingQRCode(final List<PrincipalVO> principalsAllowingQRCode) {
    this.principalsAllowingQRCode = principalsAllowingQRCode;
  }

  public void setShoppingCartWebShopCount(final Integer shoppingCartWebShopCount) {
    this.shoppingCartWebShopCount = shoppingCartWebShopCount;
  }

}
