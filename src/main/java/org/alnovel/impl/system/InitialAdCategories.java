/*
 * Defines a fixed two-level tree of ad categories, each constant holding its parent category (null
 * for the eight top-level groups) and the message key for its display text. getParents and
 * getChilds build lists by filtering values() on the parent reference, so both keep declaration
 * order. getImageFileName and getInternalName derive names from the constant name through
 * StringHelper.camelize. These derived names rely on a naming rule: each child's name is its
 * parent's name followed by an underscore and a suffix.
 */
package org.alnovel.impl.system;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Each constant exposes its display text only through the message key returned by getMessageKey.
 */
public enum InitialAdCategories implements HasMessageKey {

   /**
    * A null parent makes a constant top level, so getParents returns it and getChilds(null) does
    * too.
    */
   COMMUNITY(null, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY),
   COMMUNITY_ACTIVITIES(COMMUNITY, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY_ACTIVITIES),
   COMMUNITY_ARTISTS(COMMUNITY, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY_ARTISTS),
   COMMUNITY_CHILDCARE(COMMUNITY, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY_CHILDCARE),
   COMMUNITY_CLASSES(COMMUNITY, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY_CLASSES),
   COMMUNITY_LOCAL_NEWS(COMMUNITY, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY_LOCAL_NEWS),
   COMMUNITY_MUSICIANS(COMMUNITY, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY_MUSICIANS),
   COMMUNITY_OTHER(COMMUNITY, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY_OTHER),
   COMMUNITY_POLITICS(COMMUNITY, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY_POLITICS),
   COMMUNITY_RIDESHARE(COMMUNITY, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY_RIDESHARE),
   COMMUNITY_VOLUNTEERS(COMMUNITY, GeneralKeys.InitialData.AD_CATEGORY_COMMUNITY_VOLUNTEERS),

   FOOD(null, GeneralKeys.InitialData.AD_CATEGORY_FOOD),
   FOOD_BAKING(FOOD, GeneralKeys.InitialData.AD_CATEGORY_FOOD_BAKING),
   FOOD_BEVERAGES(FOOD, GeneralKeys.InitialData.AD_CATEGORY_FOOD_BEVERAGES),
   FOOD_CATERING(FOOD, GeneralKeys.InitialData.AD_CATEGORY_FOOD_CATERING),
   FOOD_MEAL_PREPARATION(FOOD, GeneralKeys.InitialData.AD_CATEGORY_FOOD_MEAL_PREPARATION),
   FOOD_OTHER(FOOD, GeneralKeys.InitialData.AD_CATEGORY_FOOD_OTHER),
   FOOD_PASTRY(FOOD, GeneralKeys.InitialData.AD_CATEGORY_FOOD_PASTRY),
   FOOD_VEGETARIAN(FOOD, GeneralKeys.InitialData.AD_CATEGORY_FOOD_VEGETARIAN),

   GOODS(null, GeneralKeys.InitialData.AD_CATEGORY_GOODS),
   GOODS_ANTIQUES(GOODS, GeneralKeys.InitialData.AD_CATEGORY_GOODS_ANTIQUES),
   GOODS_CLOTHING(GOODS, GeneralKeys.InitialData.AD_CATEGORY_GOODS_CLOTHING),
   GOODS_CONSUMER_ELECTRONICS(GOODS, GeneralKeys.InitialData.AD_CATEGORY_GOODS_CONSUMER_ELECTRONICS),
   GOODS_HOUSE_GARDEN(GOODS, GeneralKeys.InitialData.AD_CATEGORY_GOODS_HOUSE_GARDEN),
   GOODS_OTHER(GOODS, GeneralKeys.InitialData.AD_CATEGORY_GOODS_OTHER),
   GOODS_SPORTS_EQUIPMENT(GOODS, GeneralKeys.InitialData.AD_CATEGORY_GOODS_SPORTS_EQUIPMENT),
   GOODS_VEHICLES(GOODS, GeneralKeys.InitialData.AD_CATEGORY_GOODS_VEHICLES),

   HOUSING(null, GeneralKeys.InitialData.AD_CATEGORY_HOUSING),
   /**
    * The child name repeats its parent's word, but getImageFileName strips only the first
    * "HOUSING_", leaving "APARTMENTS_HOUSING" as the child part.
    */
   HOUSING_APARTMENTS_HOUSING(HOUSING, GeneralKeys.InitialData.AD_CATEGORY_HOUSING_APARTMENTS_HOUSING),
   HOUSING_OFFICE_COMMERCIAL(HOUSING, GeneralKeys.InitialData.AD_CATEGORY_HOUSING_OFFICE_COMMERCIAL),
   HOUSING_OTHER(HOUSING, GeneralKeys.InitialData.AD_CATEGORY_HOUSING_OTHER),
   HOUSING_PARKING(HOUSING, GeneralKeys.InitialData.AD_CATEGORY_HOUSING_PARKING),
   HOUSING_REAL_ESTATE_FOR_SALE(HOUSING, GeneralKeys.InitialData.AD_CATEGORY_HOUSING_REAL_ESTATE_FOR_SALE),
   HOUSING_ROOMS_SHARED(HOUSING, GeneralKeys.InitialData.AD_CATEGORY_HOUSING_ROOMS_SHARED),
   HOUSING_STORAGE(HOUSING, GeneralKeys.InitialData.AD_CATEGORY_HOUSING_STORAGE),
   HOUSING_SUBLETS_TEMPORARY(HOUSING, GeneralKeys.InitialData.AD_CATEGORY_HOUSING_SUBLETS_TEMPORARY),
   HOUSING_VACATION_RENTALS(HOUSING, GeneralKeys.InitialData.AD_CATEGORY_HOUSING_VACATION_RENTALS),

   JOBS(null, GeneralKeys.InitialData.AD_CATEGORY_JOBS),
   JOBS_ART_MEDIA_DESIGN(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_ART_MEDIA_DESIGN),
   JOBS_BUSINESS_MANAGEMENT(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_BUSINESS_MANAGEMENT),
   JOBS_CUSTOMER_SERVICE(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_CUSTOMER_SERVICE),
   JOBS_EDUCATION(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_EDUCATION),
   JOBS_HUMAN_RESOURCES(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_HUMAN_RESOURCES),
   JOBS_MANUFACTURING(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_MANUFACTURING),
   JOBS_MARKETING_PR_AD(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_MARKETING_PR_AD),
   JOBS_MEDICAL_HEALTH(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_MEDICAL_HEALTH),
   JOBS_NONPROFIT_SECTOR(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_NONPROFIT_SECTOR),
   JOBS_OTHER(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_OTHER),
   JOBS_RETAIL_WHOLESALE(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_RETAIL_WHOLESALE),
   JOBS_SALON_SPA_FITNESS(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_SALON_SPA_FITNESS),
   JOBS_SECURITY(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_SECURITY),
   JOBS_TRANSPORT(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_TRANSPORT),
   JOBS_WEB_INFO_DESIGN(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_WEB_INFO_DESIGN),
   JOBS_WRITING_EDITING(JOBS, GeneralKeys.InitialData.AD_CATEGORY_JOBS_WRITING_EDITING),

   LABOR(null, GeneralKeys.InitialData.AD_CATEGORY_LABOR),
   LABOR_AGRICULTURE(LABOR, GeneralKeys.InitialData.AD_CATEGORY_LABOR_AGRICULTURE),
   LABOR_ELECTRICAL(LABOR, GeneralKeys.InitialData.AD_CATEGORY_LABOR_ELECTRICAL),
   LABOR_GENERAL(LABOR, GeneralKeys.InitialData.AD_CATEGORY_LABOR_GENERAL),
   LABOR_MECHANICAL(LABOR, GeneralKeys.InitialData.AD_CATEGORY_LABOR_MECHANICAL),
   LABOR_OTHER(LABOR, GeneralKeys.InitialData.AD_CATEGORY_LABOR_OTHER),
   LABOR_PAINTING(LABOR, GeneralKeys.InitialData.AD_CATEGORY_LABOR_PAINTING),
   LABOR_PLUMBING(LABOR, GeneralKeys.InitialData.AD_CATEGORY_LABOR_PLUMBING),
   LABOR_RENOVATION(LABOR, GeneralKeys.InitialData.AD_CATEGORY_LABOR_RENOVATION),

   LEISURE(null, GeneralKeys.InitialData.AD_CATEGORY_LEISURE),
   LEISURE_CONCERTS(LEISURE, GeneralKeys.InitialData.AD_CATEGORY_LEISURE_CONCERTS),
   LEISURE_EVENTS(LEISURE, GeneralKeys.InitialData.AD_CATEGORY_LEISURE_EVENTS),
   LEISURE_HOTELS(LEISURE, GeneralKeys.InitialData.AD_CATEGORY_LEISURE_HOTELS),
   LEISURE_OTHER(LEISURE, GeneralKeys.InitialData.AD_CATEGORY_LEISURE_OTHER),
   LEISURE_RESTAURANTS_BARS(LEISURE, GeneralKeys.InitialData.AD_CATEGORY_LEISURE_RESTAURANTS_BARS),
   LEISURE_SPORTS(LEISURE, GeneralKeys.InitialData.AD_CATEGORY_LEISURE_SPORTS),
   LEISURE_TRAVELING(LEISURE, GeneralKeys.InitialData.AD_CATEGORY_LEISURE_TRAVELING),

   SERVICES(null, GeneralKeys.InitialData.AD_CATEGORY_SERVICES),
   SERVICES_BEAUTY(SERVICES, GeneralKeys.InitialData.AD_CATEGORY_SERVICES_BEAUTY),
   SERVICES_CONSULTING(SERVICES, GeneralKeys.InitialData.AD_CATEGORY_SERVICES_CONSULTING),
   SERVICES_EDUCATION(SERVICES, GeneralKeys.InitialData.AD_CATEGORY_SERVICES_EDUCATION),
   SERVICES_ENTERTAINMENT(SERVICES, GeneralKeys.InitialData.AD_CATEGORY_SERVICES_ENTERTAINMENT),
   SERVICES_FINANCIAL(SERVICES, GeneralKeys.InitialData.AD_CATEGORY_SERVICES_FINANCIAL),
   SERVICES_HEALTH(SERVICES, GeneralKeys.InitialData.AD_CATEGORY_SERVICES_HEALTH),
   SERVICES_IT_TELECOM(SERVICES, GeneralKeys.InitialData.AD_CATEGORY_SERVICES_IT_TELECOM),
   SERVICES_OTHER(SERVICES, GeneralKeys.InitialData.AD_CATEGORY_SERVICES_OTHER),
   SERVICES_PERSONAL(SERVICES, GeneralKeys.InitialData.AD_CATEGORY_SERVICES_PERSONAL),
   SERVICES_TRANSPORTATION(SERVICES, GeneralKeys.InitialData.AD_CATEGORY_SERVICES_TRANSPORTATION),

   /**
    * The lone semicolon ends the constant list; the trailing comma before it is allowed, so new
    * constants can be appended without touching other lines.
    */
   ;

   /**
    * Set only by the constructor; it points to a constant declared earlier in the list.
    */
   private InitialAdCategories parent;
   /**
    * Key for the category's display text, passed through unchanged by getMessageKey.
    */
   private MessageKey key;

   /**
    * Compares parents by reference, which is exact for enum constants; a top-level constant such
    * as FOOD yields its seven children, and a child constant yields an empty list.
    */
   public static List<InitialAdCategories> getChilds(final InitialAdCategories parent) {
      // values() returns a fresh array on each call, so the returned list is newly built and can
      // be changed by the caller without affecting the enum.
      return Arrays.asList(InitialAdCategories.values())
            .stream()
            .filter(v -> v.parent == parent)
            .collect(Collectors.toList());
   }

   /**
    * Gives the same result as getChilds(null): the eight top-level groups in declaration order.
    */
   public static List<InitialAdCategories> getParents() {
      return Arrays.asList(InitialAdCategories.values())
            .stream()
            .filter(v -> v.parent == null)
            .collect(Collectors.toList());
   }

   /**
    * A parent must be declared above its children, because Java rejects a constant's arguments
    * referring to a constant declared later.
    */
   private InitialAdCategories(final InitialAdCategories parent, final MessageKey key) {
      this.parent = parent;
      this.key = key;
   }

   /**
    * A top-level category gives its camelized name plus ".png"; a child gives the camelized parent
    * name, a hyphen, then the camelized remainder of its own name, so GOODS_ANTIQUES yields
    * camelize("GOODS") + "-" + camelize("ANTIQUES") + ".png".
    */
   public String getImageFileName() {
      if (parent == null) {
         return StringHelper.camelize(name()) + ".png";
      } else {
         String parentName = parent.name();
         // replaceFirst treats its first argument as a regular expression; the enum names contain
         // only capital letters and underscores.
         String childName = name().replaceFirst(parentName + "_", "");
         return StringHelper.camelize(parentName) + "-" + StringHelper.camelize(childName) + ".png";
      }
   }

   /**
    * Unlike getImageFileName, this camelizes the whole constant name, parent prefix included.
    */
   public String getInternalName() {
      return StringHelper.camelize(name());
   }

   @Override
   public MessageKey getMessageKey() {
      return key;
   }

   /**
    * @return the parent
    */
   public InitialAdCategories getParent() {
      // Null for the eight top-level groups.
      return parent;
   }

}
