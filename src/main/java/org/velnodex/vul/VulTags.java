/*
 * Builds two registries of tag names, one for components and one for containers, each mapping a
 * lowercased class simple name to a VulAttributes of setters looked up by reflection. The
 * constructor registers every supported class. Each class passes through setupStandardComponent or
 * setupStandardContainer, which adds the shared setters, and the per-class setup methods then add
 * extra attribute names. Callers classify a tag with isComponent or isContainer, then fetch its
 * VulAttributes to find the setter for an attribute name.
 */
package org.velnodex.vul;

import com.vaadin.terminal.Resource;
import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.Accordion;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.DateField;
import com.vaadin.ui.Embedded;
import com.vaadin.ui.Form;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.InlineDateField;
import com.vaadin.ui.Label;
import com.vaadin.ui.Layout;
import com.vaadin.ui.Link;
import com.vaadin.ui.ListSelect;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.Panel;
import com.vaadin.ui.PopupDateField;
import com.vaadin.ui.ProgressIndicator;
import com.vaadin.ui.RichTextArea;
import com.vaadin.ui.Slider;
import com.vaadin.ui.SplitPanel;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.Table;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;
import com.vaadin.ui.TwinColSelect;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.util.HashMap;
import java.util.Map;

public class VulTags {
	/**
	 * Component tags, keyed by the class's simple name in lowercase; for example, Button.class
	 * gives "button".
	 */
	private Map<String, VulAttributes> comps = new HashMap<String, VulAttributes>();
	/**
	 * Container tags, keyed the same way; each registered class lands in exactly one of the two
	 * maps, depending on which setupStandard method stored it.
	 */
	private Map<String, VulAttributes> conts = new HashMap<String, VulAttributes>();

	public VulTags() {
		// Registration runs in this order; a setter lookup that throws fails the constructor, so no
		// registry is left with the later tags missing.
		try {
			setupStandardComponent(Embedded.class);
			setupStandardComponent(Label.class);
			setupStandardComponent(Link.class);
			setupStandardComponent(MenuBar.class);
			setupStandardComponent(Upload.class);
			setupStandardComponent(Button.class);
			setupStandardComponent(CheckBox.class);
			setupStandardComponent(Form.class);
			setupStandardComponent(ProgressIndicator.class);
			setupStandardComponent(OptionGroup.class);
			setupStandardComponent(TwinColSelect.class);
			// Classes with extra attributes go through dedicated setup methods, each of which
			// still runs the standard registration first.
			setupDateField();
			setupInlineDateField();
			setupPopupDateField();
			setupComboBox();
			setupListSelect();
			setupTextField();
			setupRichTextArea();
			setupTable();
			setupTree();
			setupSlider();
			// Accordion needs no extra attributes, so it goes straight through
			// setupStandardContainer, unlike the other containers below.
			setupStandardContainer(Accordion.class);
			setupWindow();
			setupPanel();
			setupSplitPanel();
			setupTabSheet();
			setupGridLayout();
			setupHorizontalLayout();
			setupVerticalLayout();
			setupAbsoluteLayout();
			setupCssLayout();
			setupFormLayout();
		} catch (Exception ex) {
			// Wraps the checked reflection errors, such as NoSuchMethodException when a class
			// lacks one of the named setters, so the constructor declares no checked exception.
			throw new IllegalStateException("Tag registration failed", ex);
		}
	}

	/**
	 * An unregistered tag, or a null one, gets null from the HashMap and so yields false; keys are
	 * all lowercase, so "Button" does not match while "button" does.
	 */
	public boolean isContainer(String tag) {
		return conts.get(tag) != null;
	}
	public boolean isComponent(String tag) {
		return comps.get(tag) != null;
	}
	/**
	 * Returns null for a tag that is not a container; isContainer tells the two cases apart
	 * beforehand.
	 */
	public VulAttributes getContainerAttr(String tag) {
		return conts.get(tag);
	}
	public VulAttributes getComponentAttr(String tag) {
		return comps.get(tag);
	}
	
	/**
	 * Registers the setters shared by every tag. getMethod searches public methods, inherited ones
	 * included, and needs exact parameter types, so boolean.class matches setEnabled(boolean) but
	 * not a setEnabled(Boolean); any missing setter throws and aborts construction.
	 */
	private void addStandardAttrs(Class comp, VulAttributes compAttrs)
			throws Exception {
		compAttrs.addAttr("width", comp.getMethod("setWidth", String.class));
		compAttrs.addAttr("height", comp.getMethod("setHeight", String.class));
		compAttrs.addAttr("caption", comp.getMethod("setCaption", String.class));
		compAttrs
				.addAttr("stylename", comp.getMethod("setStyleName", String.class));
		compAttrs.addAttr("description",
				comp.getMethod("setDescription", String.class));
		compAttrs.addAttr("enabled",
				comp.getMethod("setEnabled", boolean.class));
		compAttrs.addAttr("visible",
				comp.getMethod("setVisible", boolean.class));
		// sizefull maps to a no-argument setter, so it must be invoked with no arguments, unlike
		// every other standard attribute, which takes one.
		compAttrs.addAttr("sizefull", comp.getMethod("setSizeFull"));
		compAttrs.addAttr("icon",
				comp.getMethod("setIcon", Resource.class));
	}

	/**
	 * Creates the attribute set, fills in the shared setters, stores it in comps and returns it so
	 * callers can chain extra addAttr calls; registering the same simple name twice would replace
	 * the earlier entry, since HashMap.put overwrites.
	 */
	private VulAttributes setupStandardComponent(Class comp) throws Exception {
		VulAttributes compAttrs = new VulAttributes(comp);
		addStandardAttrs(comp, compAttrs);
		comps.put(comp.getSimpleName().toLowerCase(), compAttrs);
		return compAttrs;
	}

	/**
	 * Same steps as setupStandardComponent, but stores into conts, which is what makes isContainer
	 * true for the tag.
	 */
	private VulAttributes setupStandardContainer(Class comp) throws Exception {
		VulAttributes compAttrs = new VulAttributes(comp);
		addStandardAttrs(comp, compAttrs);
		conts.put(comp.getSimpleName().toLowerCase(), compAttrs);
		return compAttrs;
	}

	/**
	 * resolution is looked up with an int parameter, so invoking it needs an Integer argument
	 * rather than the attribute's text.
	 */
	private void setupDateField() throws Exception {
		Class comp = DateField.class;
		setupStandardComponent(comp)
				.addAttr("resolution", comp.getMethod("setResolution", int.class));
	}

	private void setupInlineDateField() throws Exception {
		Class comp = InlineDateField.class;
		setupStandardComponent(comp)
				.addAttr("resolution", comp.getMethod("setResolution", int.class));
	}

	/**
	 * Adds prompt on top of resolution; the shared attributes are already present because
	 * setupStandardComponent ran first.
	 */
	private void setupPopupDateField() throws Exception {
		Class comp = PopupDateField.class;
		VulAttributes compAttrs = setupStandardComponent(comp);
		compAttrs
				.addAttr("resolution", comp.getMethod("setResolution", int.class));
		compAttrs.addAttr("prompt",
				comp.getMethod("setInputPrompt", String.class));
	}

	/**
	 * Attribute names need not match setter names: allownull invokes setNullSelectionAllowed.
	 */
	private void setupComboBox() throws Exception {
		Class comp = ComboBox.class;
		VulAttributes compAttrs = setupStandardComponent(comp);
		compAttrs.addAttr("multiselect",
				comp.getMethod("setMultiSelect", boolean.class));
		compAttrs.addAttr("allownull",
				comp.getMethod("setNullSelectionAllowed", boolean.class));
	}

	private void setupListSelect() throws Exception {
		Class comp = ListSelect.class;
		VulAttributes compAttrs = setupStandardComponent(comp);
		compAttrs.addAttr("rows", comp.getMethod("setRows", int.class));
		compAttrs.addAttr("cols", comp.getMethod("setColumns", int.class));
	}

	/**
	 * rows and cols take int and secret takes boolean, so each needs converting before invoke,
	 * while prompt takes a String directly.
	 */
	private void setupTextField() throws Exception {
		Class comp = TextField.class;
		VulAttributes compAttrs = setupStandardComponent(comp);
		compAttrs.addAttr("rows", comp.getMethod("setRows", int.class));
		compAttrs.addAttr("cols", comp.getMethod("setColumns", int.class));
		compAttrs.addAttr("secret", comp.getMethod("setSecret", boolean.class));
		compAttrs.addAttr("prompt",
				comp.getMethod("setInputPrompt", String.class));
	}

	/**
	 * Registers the same four extra names as setupTextField, resolved against RichTextArea's own
	 * methods.
	 */
	private void setupRichTextArea() throws Exception {
		Class comp = RichTextArea.class;
		VulAttributes compAttrs = setupStandardComponent(comp);
		compAttrs.addAttr("rows", comp.getMethod("setRows", int.class));
		compAttrs.addAttr("cols", comp.getMethod("setColumns", int.class));
		compAttrs.addAttr("secret", comp.getMethod("setSecret", boolean.class));
		compAttrs.addAttr("prompt",
				comp.getMethod("setInputPrompt", String.class));
	}

	/**
	 * headermode takes an int and the other four take boolean; unsorted invokes setSortDisabled,
	 * so the attribute name does not match the setter's name.
	 */
	private void setupTable() throws Exception {
		Class comp = Table.class;
		VulAttributes compAttrs = setupStandardComponent(comp);
		compAttrs.addAttr("headermode", comp.getMethod("setRowHeaderMode",
				int.class));
		compAttrs
				.addAttr("editable", comp.getMethod("setEditable", boolean.class));
		compAttrs.addAttr("footer", comp.getMethod("setFooterVisible",
				boolean.class));
		compAttrs.addAttr("selectable", comp.getMethod("setSelectable",
				boolean.class));
		compAttrs.addAttr("unsorted",
				comp.getMethod("setSortDisabled", boolean.class));
	}

	private void setupTree() throws Exception {
		Class comp = Tree.class;
		VulAttributes compAttrs = setupStandardComponent(comp);
		compAttrs.addAttr("selectable",
				comp.getMethod("setSelectable", boolean.class));
	}

	private void setupSlider() throws Exception {
		Class comp = Slider.class;
		VulAttributes compAttrs = setupStandardComponent(comp);
		compAttrs.addAttr("orientation",
				comp.getMethod("setOrientation", int.class));
	}

	/**
	 * Window is registered as a container; x, y and border take int arguments, while the four
	 * flags take boolean.
	 */
	private void setupWindow() throws Exception {
		Class comp = Window.class;
		VulAttributes compAttrs = setupStandardContainer(comp);
		compAttrs.addAttr("scrollable",
				comp.getMethod("setScrollable", boolean.class));
		compAttrs.addAttr("draggable",
				comp.getMethod("setDraggable", boolean.class));
		compAttrs
				.addAttr("closable", comp.getMethod("setClosable", boolean.class));
		compAttrs.addAttr("resizable",
				comp.getMethod("setResizable", boolean.class));
		compAttrs.addAttr("x", comp.getMethod("setPositionX", int.class));
		compAttrs.addAttr("y", comp.getMethod("setPositionY", int.class));
		compAttrs.addAttr("border", comp.getMethod("setBorder", int.class));
	}

	/**
	 * Panel adds only scrollable, a flag that Window also registers under the same name.
	 */
	private void setupPanel() throws Exception {
		Class comp = Panel.class;
		VulAttributes compAttrs = setupStandardContainer(comp);
		compAttrs.addAttr("scrollable",
				comp.getMethod("setScrollable", boolean.class));
	}

	private void setupSplitPanel() throws Exception {
		Class comp = SplitPanel.class;
		VulAttributes compAttrs = setupStandardContainer(comp);
		compAttrs.addAttr("orientation",
				comp.getMethod("setOrientation", int.class));
	}

	private void setupTabSheet() throws Exception {
		Class comp = TabSheet.class;
		VulAttributes compAttrs = setupStandardContainer(comp);
		// tabshidden maps to hideTabs, which has no set prefix; the lookup works by exact method
		// name, whatever the prefix.
		compAttrs
				.addAttr("tabshidden", comp.getMethod("hideTabs", boolean.class));
	}

	/**
	 * margin takes a Layout.MarginInfo object, so its value must be built as one before invoking,
	 * unlike rows and cols, which take int.
	 */
	private void setupGridLayout() throws Exception {
		Class comp = GridLayout.class;
		VulAttributes compAttrs = setupStandardContainer(comp);
		compAttrs.addAttr("rows", comp.getMethod("setRows", int.class));
		compAttrs.addAttr("cols", comp.getMethod("setColumns",
				int.class));
		compAttrs.addAttr("margin",
				comp.getMethod("setMargin", Layout.MarginInfo.class));
	}

	private void setupHorizontalLayout() throws Exception {
		Class comp = HorizontalLayout.class;
		VulAttributes compAttrs = setupStandardContainer(comp);
		compAttrs.addAttr("spacing",
				comp.getMethod("setSpacing", boolean.class));
		compAttrs.addAttr("margin",
				comp.getMethod("setMargin", Layout.MarginInfo.class));
	}

	private void setupVerticalLayout() throws Exception {
		Class comp = VerticalLayout.class;
		VulAttributes compAttrs = setupStandardContainer(comp);
		compAttrs.addAttr("spacing",
				comp.getMethod("setSpacing", boolean.class));
		compAttrs.addAttr("margin",
				comp.getMethod("setMargin", Layout.MarginInfo.class));
	}

	private void setupAbsoluteLayout() throws Exception {
		Class comp = AbsoluteLayout.class;
		VulAttributes compAttrs = setupStandardContainer(comp);
		compAttrs.addAttr("margin",
				comp.getMethod("setMargin", Layout.MarginInfo.class));
	}

	private void setupCssLayout() throws Exception {
		Class comp = CssLayout.class;
		VulAttributes compAttrs = setupStandardContainer(comp);
		compAttrs.addAttr("margin",
				comp.getMethod("setMargin", Layout.MarginInfo.class));
	}

	/**
	 * Among the layouts registered here, FormLayout alone also gets orientation, in addition to
	 * spacing and margin.
	 */
	private void setupFormLayout() throws Exception {
		Class comp = FormLayout.class;
		VulAttributes compAttrs = setupStandardContainer(comp);
		compAttrs.addAttr("spacing",
				comp.getMethod("setSpacing", boolean.class));
		compAttrs.addAttr("margin",
				comp.getMethod("setMargin", Layout.MarginInfo.class));
		compAttrs.addAttr("orientation",
				comp.getMethod("setOrientation", int.class));
	}
}
