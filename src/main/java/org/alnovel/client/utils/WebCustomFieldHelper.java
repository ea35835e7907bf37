/*
 * Builds GWT widgets that edit, filter and display custom field values, and parses custom field
 * values typed as strings. Edit and search editors are each bound to a value object from the
 * model's custom value list or the query's search-value set. For search filters, findValue first
 * looks in the query's set and, when nothing matches, creates the set and a new value and adds
 * them to the query. getViewWidget picks a widget by field type and uses formatCustomFieldValue
 * for plain types. parseValue and toPossibleValue turn trimmed strings into typed values, or null
 * when the text cannot be read.
 */
package org.alnovel.client.utils;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.AddressFieldValueForSearchField;
import org.alnovel.client.ui.widgets.BaseValueForSearchField;
import org.alnovel.client.ui.widgets.BasicProfileFieldValueForSearchField;
import org.alnovel.client.ui.widgets.CustomFieldValueFilesUpload;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.CustomValueForSearchField;
import org.alnovel.client.ui.widgets.ImagePopup;
import org.alnovel.client.ui.widgets.ImageWithThumbnails;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Property;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueFileVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueImageVO;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.LinkedEntityVO;
import org.alnovel.model.system.fields.LinkedUserVO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Stateless static helpers; every method works only on its arguments and on the query or model
 * objects passed in.
 */
public class WebCustomFieldHelper {

    /**
     * Editors are added to the form and returned in the order of the fields list, because
     * createEditors fills a LinkedHashMap; a null list adds nothing and returns an empty list.
     */
    public static List<CustomValueField> addFieldsToForm(final List<? extends CustomFieldDetailedVO> fields, final Form<? extends ModelWithCustomValues<? extends CustomFieldValueDTO>> form) {
        final Map<CustomFieldDetailedVO, CustomValueField> map = createEditors(fields, form.getModel());
        final List<CustomValueField> editors = new ArrayList<CustomValueField>(map.values());
        for (final CustomValueField editor : editors) {
            form.add(editor);
        }
        return editors;
    }

    /**
     * Create {@link CustomValueField} instances for the given fields
     */
    public static Map<CustomFieldDetailedVO, CustomValueField> createEditors(final List<? extends CustomFieldDetailedVO> fields, final ModelWithCustomValues<? extends CustomFieldValueDTO> model) {
        // The returned empty map is immutable, so callers must not put entries into it.
        if (fields == null) {
            return Collections.emptyMap();
        }
        List<CustomFieldValueDTO> customValues;
        // Without a model, editors are bound to values held only in this local list, so nothing
        // outside this method keeps them.
        if (model == null) {
            customValues = new ArrayList<CustomFieldValueDTO>();
        } else {
            customValues = model.getCustomValues();
            if (customValues == null) {
                // Stores an empty list on the model and then reads it back through the getter, so
                // later lookups use whatever list the model now holds.
                model.setCustomValues(new ArrayList<>());
                customValues = model.getCustomValues();
            }
        }
        // Insertion order follows the fields list; a field equal to an earlier one replaces that
        // editor but keeps the earlier position.
        final Map<CustomFieldDetailedVO, CustomValueField> editors = new LinkedHashMap<CustomFieldDetailedVO, CustomValueField>();
        for (final CustomFieldDetailedVO field : fields) {
            final CustomValueField editor = new CustomValueField(field);
            // Each editor is bound to the value that CustomFieldHelper.findValueOrNew returns for
            // this field from the model's list.
            final CustomFieldValueDTO customValue = CustomFieldHelper.findValueOrNew(field, customValues);
            editor.bind(customValue);
            editors.put(field, editor);
        }
        return editors;
    }

    /**
     * Creates search field instances for the given profile fields
     */
    public static <Q extends QueryParameters> List<BaseValueForSearchField<? extends BaseValueForSearchDTO>> createProfileFilters(final Q query, final Property<Set<BaseValueForSearchDTO>, Q> property, final Collection<ProfileField> profileFields) {
    	// Passing no address field keeps BasicProfileField.ADDRESS as an ordinary basic profile
    	// filter.
    	return createProfileFilters(query, property, profileFields, null);
    }

    /**
     * Creates search field instances for the given profile fields
     */
    public static <Q extends QueryParameters> List<BaseValueForSearchField<? extends BaseValueForSearchDTO>> createProfileFilters(final Q query, final Property<Set<BaseValueForSearchDTO>, Q> property, final Collection<ProfileField> profileFields, final AddressQueryField addressField) {
        // A null profileFields collection yields an empty list.
        final List<BaseValueForSearchField<? extends BaseValueForSearchDTO>> customValues = new ArrayList<BaseValueForSearchField<? extends BaseValueForSearchDTO>>();
        if (profileFields != null) {
            for (final ProfileField profileField : profileFields) {
                // findValue may add a new search value to the query's set before the branches
                // below decide on an editor.
                final BaseValueForSearchDTO value = findValue(query, property, profileField);
                final BaseValueForSearchField<? extends BaseValueForSearchDTO> editor;
            	if (profileField instanceof BasicProfileField ) {
                    // Only the ADDRESS field combined with a non-null address field takes this
                    // path; ADDRESS without one falls through to a basic editor.
                    if(profileField == BasicProfileField.ADDRESS && addressField != null) {
                    	final AddressFieldValueForSearchField addressEditor = new AddressFieldValueForSearchField(addressField);
                    	editor = addressEditor;
                    	
                    	// Replace the basic profile value by an address value
                    	Set<BaseValueForSearchDTO> fields = query.get(property);
                    	// Removes the basic value that findValue returned, which may have just
                    	// been added, and puts a fresh address value for the given address field
                    	// in its place, so the set holds the address value and not the basic one.
                    	// Removal from the set depends on the value's equals and hashCode.
                    	fields.remove(value);
                    	AddressFieldValueForSearchDTO addressValue = new AddressFieldValueForSearchDTO();
                    	addressValue.setAddressField(addressField);
                    	fields.add(addressValue);
                    	addressEditor.bind(addressValue);
                    } else {

	            		final BasicProfileFieldValueForSearchField basicEditor = new BasicProfileFieldValueForSearchField((BasicProfileField) profileField);
	            		// The cast holds because findValue either matched a value by this
	            		// BasicProfileField or created a BasicProfileFieldValueForSearchDTO for
	            		// it.
	            		basicEditor.bind((BasicProfileFieldValueForSearchDTO) value);
	                    editor = basicEditor;
            		
                    }
            	} else if (profileField instanceof CustomFieldDetailedVO) {
                    final CustomValueForSearchField customEditor = new CustomValueForSearchField((CustomFieldDetailedVO) profileField);
                    // The cast relies on findValue having matched a custom field value or having
                    // created one, which it does when the field is a CustomFieldVO.
                    customEditor.bind((CustomFieldValueForSearchDTO) value);
                    editor = customEditor;
            	} else {
            		// Profile fields that are neither basic nor custom detailed fields get no
            		// editor and are left out of the result.
            		continue;
            	}
                customValues.add(editor);
            }
        }
        return customValues;
    }

    /**
     * Creates {@link CustomValueForSearchField} instances for the given custom fields
     */
    public static <Q extends QueryParameters> List<CustomValueForSearchField> createSearchFilters(final Q query, final Property<Set<CustomFieldValueForSearchDTO>, Q> property, final Collection<CustomFieldDetailedVO> customFields) {
        // A null customFields collection yields an empty list; otherwise the result has one editor
        // per field, in iteration order.
        final List<CustomValueForSearchField> customValues = new ArrayList<CustomValueForSearchField>();
        if (customFields != null) {
            for (final CustomFieldDetailedVO customField : customFields) {
                // Reuses the query's existing value for this field, or adds a new one, so the
                // editor and the query share one value object.
                final CustomFieldValueForSearchDTO customValue = findValue(query, property, customField);
                final CustomValueForSearchField editor = new CustomValueForSearchField(customField);
                editor.bind(customValue);
                customValues.add(editor);
            }
        }
        return customValues;
    }

    /**
     * Formats the given custom field value, considering the field type and the decimal digits configured on the custom field
     */
    public static String formatCustomFieldValue(final ICustomFieldValue<?, ?> fieldValue) {
        final Object value = CustomFieldHelper.getCustomFieldValue(fieldValue);
        final ICustomField field = fieldValue.getField();
        CustomFieldType type = field.getType();
        switch (type) {
        case DECIMAL:
            // A field with no decimal digits set is formatted with 2 decimals.
            final int decimals = ObjectHelper.defaultValue(field.getDecimalDigits(), 2);
            return ClientFormatter.getInstance().format((BigDecimal) value, decimals);
        case DATE:
            return ClientFormatter.getInstance().formatAsDate((DateTime) value);
        default:
            return ClientFormatter.getInstance().format(value);
        }
    }

    public static String getFormattedValue(final UserWithFieldsVO user, final ProfileField profileField) {
        // Formats whatever CustomFieldHelper.getValue returns for this user and profile field,
        // with the generic format call and no type-specific handling.
        return ClientFormatter.getInstance().format(CustomFieldHelper.getValue(user, profileField));
    }

    /**
     * Return a widget suitable to view custom field value.
     * Returns a SimplePanel always
     */
    public static SimplePanel getViewWidget(final ICustomFieldValue<CustomFieldValueFileVO, CustomFieldValueImageVO> fieldValue) {
        // The container is returned in every case; it is left empty when no widget can be built.
        final SimplePanel container = new SimplePanel();
        container.setStyleName("spacedLabel");
        final ICustomField field = fieldValue == null ? null : fieldValue.getField();
        // A null value, or a value without a field, yields the empty container.
        if (field == null) {
            return container;
        }
        Widget widget = null;
        final CustomFieldType type = field.getType();
        // Linked users become profile links. Other linked entities become a page hyperlink when
        // the target page is accessible and the entity has an id, and otherwise a label with the
        // linked value's name. A null linked value that is not a user leaves the container empty.
        if (type == CustomFieldType.LINKED_ENTITY) {
            final LinkedEntityVO linkedEntityValue = fieldValue.getLinkedEntityValue();
            final EntityVO entity = CustomFieldHelper.getLinkedEntity(linkedEntityValue);
            if (entity instanceof LinkedUserVO) {
                widget = new ProfileLink((UserVO) entity);
            } else if (linkedEntityValue != null) {
                // The target page comes from the location of the field's linked entity type,
                // mapped to an anchor by LocationMapping.
                final PageAnchor<?> anchor = LocationMapping.resolveAnchor(field.getLinkedEntityType().getLocation());
                if (Pages.isAccessible(anchor)) {
                    final Long id = EntityVO.getId(entity);
                    if (id != null) {
                        final HyperlinkPanel link = new HyperlinkPanel(entity.toString());
                        link.addStyleName("spacedLabel");
                        // Passes the entity id to the target page under the "id" parameter.
                        link.setPage(anchor, "id", id);
                        widget = link;
                    }
                }
                // Reached when the page is not accessible or the entity has no id.
                if (widget == null) {
                    widget = new Label(linkedEntityValue.getName());
                }
            }
        } else if (type == CustomFieldType.IMAGE) {
            final List<CustomFieldValueImageVO> images = fieldValue.getImageValues();
            if (CollectionHelper.isNotEmpty(images)) {
                final ImageWithThumbnails thumbs = new ImageWithThumbnails(images, true);
                thumbs.addStyleName("full");
                // One popup per view widget is shared by all thumbnails; each click only changes
                // which image it shows.
                final ImagePopup popup = new ImagePopup(images);
                thumbs.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(final ClickEvent event) {
                        // The handler relies on the click source being a FocusPanel whose parent
                        // is a ThumbnailHolder, and reads the clicked image from that holder.
                        FocusPanel panel = (FocusPanel) event.getSource();
                        if (panel != null) {
                            ThumbnailHolder holder = (ThumbnailHolder) panel.getParent();
                            popup.selectImage(holder.getImage());
                            popup.setVisible(true);
                        }
                    }
                });
                widget = thumbs;
            }
        } else if (type == CustomFieldType.FILE) {
            // An empty or null file list leaves the container empty.
            List<CustomFieldValueFileVO> files = fieldValue.getFileValues();
            if (CollectionHelper.isNotEmpty(files)) {
            	FlowPanel links = new FlowPanel();
            	for (CustomFieldValueFileVO file : files) {
            		// A separator goes before every link except the first; for 3 files the panel
            		// holds link, ", ", link, ", ", link, which is 5 widgets.
            		if(links.getWidgetCount() > 0) {
            			links.add(new InlineLabel(", "));
            		}
            		links.add(CustomFieldValueFilesUpload.linkFor(file));
            	}
            	widget = links;
            }
        } else {
            /*
             * a regular field
             */
            final String formattedValue = formatCustomFieldValue(fieldValue);
            if (StringHelper.isNotBlank(formattedValue)) {
                switch (type) {
                case TEXT:
                    // appendEscapedLines escapes the text and turns its line breaks into HTML
                    // breaks, so multi-line TEXT keeps its lines.
                    widget = new HTML(new SafeHtmlBuilder().appendEscapedLines(formattedValue).toSafeHtml());
                    break;
                case RICH_TEXT:
                    // RICH_TEXT content is taken as markup.
                    widget = new HTML(formattedValue);
                    break;
                case URL:
                    final HyperlinkPanel link = new HyperlinkPanel(formattedValue);
                    link.addClickHandler(new ClickHandler() {
                        @Override
                        public void onClick(final ClickEvent event) {
                            String target = formattedValue;
                            if (StringHelper.isNotBlank(target)) {
                                if (target.contains("://") == false) {
                                    target = "http://" + target;
                                }
                                // An empty window name opens the address in a new window.
                                Window.open(target, "", "");
                            }
                        }
                    });
                    widget = link;
                    break;
                default:
                    widget = new Label(formattedValue);
                }
            }
        }
        // setWidget with null leaves the container empty.
        container.setWidget(widget);
        return container;
    }

    /**
     * Parses a custom field value from its string representation, trying to coerce to a value of the given type
     */
    public static Object parseValue(final CustomFieldType type, String valueStr) {
        // Blank or null input returns null for every field type, before the type is looked at.
        valueStr = StringHelper.trimToNull(valueStr);
        if (valueStr == null) {
            return null;
        }
        switch (type) {
        case STRING:
        case TEXT:
        case RICH_TEXT:
        case DYNAMIC_SELECTION:
        case URL:
            // Text-like types keep the trimmed string as it is.
            return valueStr;
        case SINGLE_SELECTION:
            return toPossibleValue(valueStr);
        case MULTI_SELECTION:
        case FILE:
        case IMAGE:
            // Splits on commas and trims each piece; these three types all produce a Set.
            List<String> idStrings = StringHelper.splitTrimming(valueStr, ",");
            if (type == CustomFieldType.MULTI_SELECTION) {
                // Each numeric piece becomes a possible value with that id, and any other piece
                // becomes one with that internal name, so "12, red" gives one value with id 12 and
                // one with internal name "red".
                return idStrings.stream().map(s -> {
                    CustomFieldPossibleValueVO vo = new CustomFieldPossibleValueVO();
                    try {
                        long id = Long.parseLong(s);
                        vo.setId(id);
                    } catch (NumberFormatException e) {
                        vo.setInternalName(s);
                    }
                    return vo;
                }).collect(Collectors.toSet());
            } else {
                // Numeric pieces become file or image beans with that id, and non-numeric pieces
                // are dropped, so "5,x,7" gives two beans, with ids 5 and 7.
                return idStrings.stream().map(s -> {
                    EntityVO bean = type == CustomFieldType.FILE ? new CustomFieldValueFileVO() : new CustomFieldValueImageVO();
                    try {
                        long id = Long.parseLong(s);
                        bean.setId(id);
                        return bean;
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }).filter(Objects::nonNull).collect(Collectors.toSet());
            }
        case INTEGER:
            // Integer, decimal and boolean text are converted by CoercionHelper; dates are parsed
            // by ClientFormatter.
            return CoercionHelper.coerce(Integer.class, valueStr);
        case DECIMAL:
            return CoercionHelper.coerce(BigDecimal.class, valueStr);
        case DATE:
            return ClientFormatter.getInstance().parseDate(valueStr);
        case BOOLEAN:
            return CoercionHelper.coerce(Boolean.class, valueStr);
        case LINKED_ENTITY:
            try {
                // Non-numeric text throws, and the catch turns that into a null result instead of
                // a linked entity.
                final Long id = new Long(valueStr);
                return new LinkedEntityVO(id);
            } catch (Exception e) {
                return null;
            }
        default:
            // Field types not listed above parse to null.
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <Q extends QueryParameters, DTO extends BaseValueForSearchDTO> DTO findValue(final Q query, final Property<Set<DTO>, Q> property, final ProfileField field) {
        // When the query has no set yet, a HashSet is stored on it, and whatever query.set returns
        // is used from then on, so new values land in the query.
        Set<DTO> values = query.get(property);
        if (values == null) {
            values = new HashSet<DTO>();
            values = query.set(property, values);
        }

        // Values that are neither custom nor basic profile search values are skipped; the rest
        // match when the field equals the value's field.
        for (final DTO value : values) {
            final Object valueField;
            if (value instanceof CustomFieldValueForSearchDTO) {
                valueField = ((CustomFieldValueForSearchDTO) value).getField();
            } else if (value instanceof BasicProfileFieldValueForSearchDTO) {
            	valueField = ((BasicProfileFieldValueForSearchDTO) value).getField();
            } else {
            	continue;
            }
            if (field.equals(valueField)) {
                return value;
            }
        }
        // Not found: create a new one
        final DTO value;
        // The new value's type follows the field: custom field value objects for CustomFieldVO and
        // basic values for BasicProfileField. Any other field returns null and nothing is added.
        if (field instanceof CustomFieldVO) {
            value = (DTO) new CustomFieldValueForSearchDTO();
            ((CustomFieldValueForSearchDTO) value).setField((CustomFieldVO) field);
        } else if (field instanceof BasicProfileField) {
            value = (DTO) new BasicProfileFieldValueForSearchDTO();
            ((BasicProfileFieldValueForSearchDTO) value).setField((BasicProfileField) field);
        } else {
        	return null;
        }
        // Adding the new value to the query's set lets the next lookup for this field find the
        // same object.
        values.add(value);
        return value;
    }

    /**
     * The string is trimmed again, so the method also handles untrimmed input on its own.
     */
    private static CustomFieldPossibleValueVO toPossibleValue(String valueStr) {
        valueStr = StringHelper.trimToNull(valueStr);
        if (valueStr == null) {
            return null;
        }
        CustomFieldPossibleValueVO possibleValue = new CustomFieldPossibleValueVO();
        try {
            // Numeric text becomes the id, such as "42" giving id 42; any other text, such as
            // "gold", becomes the internal name.
            possibleValue.setId(new Long(valueStr));
        } catch (Exception e) {
            possibleValue.setInternalName(valueStr);
        }
        return possibleValue;
    }
}
