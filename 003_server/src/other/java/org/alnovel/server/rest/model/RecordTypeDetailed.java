/*
 * Describes a record type in full: identifiers and names, an icon, display choices such as layout,
 * column count and label wrapping, menu and profile placement, an information text and its
 * sections. Values travel to and from JSON through the @JsonProperty getters, whose names match
 * the string constants. equals needs the parent's equals to pass before comparing every field
 * here, while hashCode mixes only this class's fields. toString prints the parent's text and then
 * each field, nesting multi-line values through toIndentedString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecordTypeDetailed extends RecordType implements RestModel {

    /**
     * Id, name, internal name and plural name are plain strings with no checks, so any value,
     * empty or null, is stored as given.
     */
    private java.lang.String id;

    private java.lang.String name;

    private java.lang.String internalName;

    private java.lang.String pluralName;

    private java.lang.String svgIcon;

    /**
     * Boxed Boolean, so null means not set and stays distinct from false in equals and toString.
     */
    private java.lang.Boolean useViewPage;

    /**
     * Holds one of the three RecordLayoutEnum constants or null; in JSON it appears as that
     * constant's lowercase value.
     */
    private RecordLayoutEnum layout;

    /**
     * The menu and profile section enums start as null, which equals treats as matching only
     * another null.
     */
    private AdminMenuEnum adminMenu = null;

    private UserMenuEnum userMenu = null;

    private UserProfileSectionEnum userProfileSection = null;

    /**
     * Boxed Integer with no range check, so zero, negative or null column counts are all kept as
     * given.
     */
    private java.lang.Integer fieldColumns;

    private java.lang.Boolean nowrapLabels;

    private java.lang.String informationText;

    /**
     * Starts empty so getSections is non-null by default; setSections keeps the caller's list
     * reference, and the order of entries matters to equals.
     */
    private List<RecordSection> sections = new ArrayList<>();

    /**
     * Each constant repeats the JSON property name of one field, so other code can name a property
     * without writing the literal.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String INTERNAL_NAME = "internalName";
    public static final String PLURAL_NAME = "pluralName";
    public static final String SVG_ICON = "svgIcon";
    public static final String USE_VIEW_PAGE = "useViewPage";
    public static final String LAYOUT = "layout";
    public static final String ADMIN_MENU = "adminMenu";
    public static final String USER_MENU = "userMenu";
    public static final String USER_PROFILE_SECTION = "userProfileSection";
    public static final String FIELD_COLUMNS = "fieldColumns";
    public static final String NOWRAP_LABELS = "nowrapLabels";
    public static final String INFORMATION_TEXT = "informationText";
    public static final String SECTIONS = "sections";

    @Override
    @JsonProperty("id")
    public java.lang.String getId() { return id; }

    /**
     * Setters assign directly with no validation, and Jackson calls them when filling an instance
     * from JSON.
     */
    @Override
    public void setId(java.lang.String id) { this.id = id; }

    @Override
    @JsonProperty("name")
    public java.lang.String getName() { return name; }

    @Override
    public void setName(java.lang.String name) { this.name = name; }

    @Override
    @JsonProperty("internalName")
    public java.lang.String getInternalName() { return internalName; }

    @Override
    public void setInternalName(java.lang.String internalName) { this.internalName = internalName; }

    @Override
    @JsonProperty("pluralName")
    public java.lang.String getPluralName() { return pluralName; }

    @Override
    public void setPluralName(java.lang.String pluralName) { this.pluralName = pluralName; }

    @Override
    @JsonProperty("svgIcon")
    public java.lang.String getSvgIcon() { return svgIcon; }

    @Override
    public void setSvgIcon(java.lang.String svgIcon) { this.svgIcon = svgIcon; }

    @Override
    @JsonProperty("useViewPage")
    public java.lang.Boolean getUseViewPage() { return useViewPage; }

    @Override
    public void setUseViewPage(java.lang.Boolean useViewPage) { this.useViewPage = useViewPage; }

    @Override
    @JsonProperty("layout")
    public RecordLayoutEnum getLayout() { return layout; }

    @Override
    public void setLayout(RecordLayoutEnum layout) { this.layout = layout; }

    @Override
    @JsonProperty("adminMenu")
    public AdminMenuEnum getAdminMenu() { return adminMenu; }

    @Override
    public void setAdminMenu(AdminMenuEnum adminMenu) { this.adminMenu = adminMenu; }

    @Override
    @JsonProperty("userMenu")
    public UserMenuEnum getUserMenu() { return userMenu; }

    @Override
    public void setUserMenu(UserMenuEnum userMenu) { this.userMenu = userMenu; }

    @Override
    @JsonProperty("userProfileSection")
    public UserProfileSectionEnum getUserProfileSection() { return userProfileSection; }

    @Override
    public void setUserProfileSection(UserProfileSectionEnum userProfileSection) { this.userProfileSection = userProfileSection; }


    @JsonProperty("fieldColumns")
    public java.lang.Integer getFieldColumns() { return fieldColumns; }

    /**
     * Accepts null, which clears the column count instead of falling back to any default.
     */
    public void setFieldColumns(java.lang.Integer fieldColumns) { this.fieldColumns = fieldColumns; }


    @JsonProperty("nowrapLabels")
    public java.lang.Boolean getNowrapLabels() { return nowrapLabels; }

    public void setNowrapLabels(java.lang.Boolean nowrapLabels) { this.nowrapLabels = nowrapLabels; }


    @JsonProperty("informationText")
    public java.lang.String getInformationText() { return informationText; }

    public void setInformationText(java.lang.String informationText) { this.informationText = informationText; }


    @JsonProperty("sections")
    public List<RecordSection> getSections() { return sections; }

    /**
     * Passing null replaces the default empty list, after which getSections returns null.
     */
    public void setSections(List<RecordSection> sections) { this.sections = sections; }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and anything that is not a RecordTypeDetailed or a subclass before the
        // cast.
        if (o == null || !(o instanceof RecordTypeDetailed)) {
            return false;
        }
        // Inherited state is checked first, so a mismatch in RecordType fields decides the result
        // before any field here is compared.
        if (!super.equals(o)) {
            return false;
        }
        RecordTypeDetailed recordTypeDetailed = (RecordTypeDetailed) o;
        // All fourteen fields must match through Objects.equals; the sections lists must hold
        // equal elements in the same order.
        return Objects.equals(this.id, recordTypeDetailed.id) &&
                Objects.equals(this.name, recordTypeDetailed.name) &&
                Objects.equals(this.internalName, recordTypeDetailed.internalName) &&
                Objects.equals(this.pluralName, recordTypeDetailed.pluralName) &&
                Objects.equals(this.svgIcon, recordTypeDetailed.svgIcon) &&
                Objects.equals(this.useViewPage, recordTypeDetailed.useViewPage) &&
                Objects.equals(this.layout, recordTypeDetailed.layout) &&
                Objects.equals(this.adminMenu, recordTypeDetailed.adminMenu) &&
                Objects.equals(this.userMenu, recordTypeDetailed.userMenu) &&
                Objects.equals(this.userProfileSection, recordTypeDetailed.userProfileSection) &&
                Objects.equals(this.fieldColumns, recordTypeDetailed.fieldColumns) &&
                Objects.equals(this.nowrapLabels, recordTypeDetailed.nowrapLabels) &&
                Objects.equals(this.informationText, recordTypeDetailed.informationText) &&
                Objects.equals(this.sections, recordTypeDetailed.sections);
    }

    @Override
    public int hashCode() {
        // Mixes the same fourteen fields that equals compares; objects that pass equals share
        // these values, so their hashes agree even though the parent's hash is not included.
        return Objects.hash(id, name, internalName, pluralName, svgIcon, useViewPage, layout, adminMenu,
                userMenu, userProfileSection, fieldColumns, nowrapLabels, informationText, sections);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordTypeDetailed {\n");
        // The parent's toString output is embedded on its own line, with any inner lines indented
        // four more spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    internalName: ").append(toIndentedString(internalName)).append("\n");
        sb.append("    pluralName: ").append(toIndentedString(pluralName)).append("\n");
        sb.append("    svgIcon: ").append(toIndentedString(svgIcon)).append("\n");
        sb.append("    useViewPage: ").append(toIndentedString(useViewPage)).append("\n");
        sb.append("    layout: ").append(toIndentedString(layout)).append("\n");
        sb.append("    adminMenu: ").append(toIndentedString(adminMenu)).append("\n");
        sb.append("    userMenu: ").append(toIndentedString(userMenu)).append("\n");
        sb.append("    userProfileSection: ").append(toIndentedString(userProfileSection)).append("\n");
        sb.append("    fieldColumns: ").append(toIndentedString(fieldColumns)).append("\n");
        sb.append("    nowrapLabels: ").append(toIndentedString(nowrapLabels)).append("\n");
        sb.append("    informationText: ").append(toIndentedString(informationText)).append("\n");
        // The sections list prints through its own toString, and any line breaks inside it are
        // indented by toIndentedString.
        sb.append("    sections: ").append(toIndentedString(sections)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null value prints as the word null, so toString never fails on unset fields.
        if (o == null) {
            return "null";
        }
        // Each newline is followed by four spaces, so "x\ny" becomes "x\n    y" and nested output
        // stays aligned under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
