/*
 * Checks that VulTags maps each listed class's lowercased simple name to a component or container
 * tag whose attributes create that class and reach its setters by reflection. The two loop tests
 * pass every class through assertStandardAttrs, which builds an instance and applies caption, icon
 * and sizefull the way a caller would. Other tests invoke tag-specific attributes with the
 * argument types their setters take, and check that unknown or wrong-kind tags and attributes give
 * false or null.
 */
package org.velnodex.vul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vaadin.terminal.ExternalResource;
import com.vaadin.terminal.Sizeable;
import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.AbstractComponent;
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

import org.junit.Test;

public class VulTagsTest {
	/**
	 * JUnit 4 makes a new test instance per test method, so each test gets its own VulTags.
	 */
	private final VulTags tags = new VulTags();

	/**
	 * Tags of these classes must be answered by isComponent and getComponentAttr, while those in
	 * CONTAINERS go through isContainer and getContainerAttr.
	 */
	private static final Class[] COMPONENTS = { Embedded.class, Label.class, Link.class,
			MenuBar.class, Upload.class, Button.class, CheckBox.class, Form.class,
			ProgressIndicator.class, OptionGroup.class, TwinColSelect.class, DateField.class,
			InlineDateField.class, PopupDateField.class, ComboBox.class, ListSelect.class,
			TextField.class, RichTextArea.class, Table.class, Tree.class, Slider.class };

	private static final Class[] CONTAINERS = { Accordion.class, Window.class, Panel.class,
			SplitPanel.class, TabSheet.class, GridLayout.class, HorizontalLayout.class,
			VerticalLayout.class, AbsoluteLayout.class, CssLayout.class, FormLayout.class };

	/**
	 * PopupDateField gives "popupdatefield", the same spelling the tag-specific test looks up.
	 */
	private static String tag(Class comp) {
		return comp.getSimpleName().toLowerCase();
	}

	/** Creates the tag's class and applies caption, icon and sizefull as a caller would. */
	private static void assertStandardAttrs(VulAttributes attrs, Class comp) throws Exception {
		assertSame(comp, attrs.getCompClass());
		// The class needs a public no-argument constructor, and the cast lets the set values be
		// read back.
		AbstractComponent instance = (AbstractComponent) comp.getConstructor().newInstance();
		ExternalResource icon = new ExternalResource("http://localhost/icon.png");
		attrs.getMethod("caption").invoke(instance, "Title");
		attrs.getMethod("icon").invoke(instance, icon);
		// sizefull is invoked with no arguments, so its mapped method must take none.
		attrs.getMethod("sizefull").invoke(instance);
		assertEquals("Title", instance.getCaption());
		// assertSame checks that the component keeps the very resource object passed in.
		assertSame(icon, instance.getIcon());
		assertEquals(100, instance.getWidth(), 0);
		assertEquals(Sizeable.UNITS_PERCENTAGE, instance.getHeightUnits());
	}

	@Test
	public void everyComponentTagCreatesItsClassAndTakesStandardAttributes() throws Exception {
		for (Class comp : COMPONENTS) {
			// The tag is the failure message, so a failing loop names the tag it stopped on.
			assertTrue(tag(comp), tags.isComponent(tag(comp)));
			assertStandardAttrs(tags.getComponentAttr(tag(comp)), comp);
		}
	}

	@Test
	public void everyContainerTagCreatesItsClassAndTakesStandardAttributes() throws Exception {
		for (Class comp : CONTAINERS) {
			assertTrue(tag(comp), tags.isContainer(tag(comp)));
			assertStandardAttrs(tags.getContainerAttr(tag(comp)), comp);
		}
	}

	@Test
	public void tagSpecificAttributesCallTheirSetters() throws Exception {
		Table table = new Table();
		// Attribute names need not match setter names: "unsorted" turns sorting off and "x" sets
		// the X position, with the boxed argument unboxed by reflection.
		tags.getComponentAttr("table").getMethod("unsorted").invoke(table, true);
		assertTrue(table.isSortDisabled());

		Window window = new Window();
		tags.getContainerAttr("window").getMethod("x").invoke(window, 40);
		assertEquals(40, window.getPositionX());

		TabSheet tabSheet = new TabSheet();
		tags.getContainerAttr("tabsheet").getMethod("tabshidden").invoke(tabSheet, true);
		assertTrue(tabSheet.areTabsHidden());

		GridLayout grid = new GridLayout();
		// MarginInfo built from one boolean covers every side, so checking the top margin is
		// enough.
		tags.getContainerAttr("gridlayout").getMethod("margin")
				.invoke(grid, new Layout.MarginInfo(true));
		assertTrue(grid.getMargin().hasTop());

		PopupDateField date = new PopupDateField();
		tags.getComponentAttr("popupdatefield").getMethod("prompt").invoke(date, "When?");
		assertEquals("When?", date.getInputPrompt());

		TextField text = new TextField();
		tags.getComponentAttr("textfield").getMethod("rows").invoke(text, 5);
		assertEquals(5, text.getRows());
	}

	@Test
	public void unknownTagsAndAttributesAreNotFound() {
		assertFalse(tags.isComponent("nosuch"));
		assertFalse(tags.isContainer("nosuch"));
		assertNull(tags.getComponentAttr("nosuch"));
		assertNull(tags.getContainerAttr("nosuch"));

		// button is a component only and window a container only, so asking the other table gives
		// false and null.
		assertFalse(tags.isContainer("button"));
		assertNull(tags.getContainerAttr("button"));
		assertFalse(tags.isComponent("window"));
		assertNull(tags.getComponentAttr("window"));

		// An unknown attribute of a known tag gives a null method rather than an exception.
		assertNull(tags.getComponentAttr("button").getMethod("nosuch"));
	}
}
