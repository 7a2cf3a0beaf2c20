package org.velnodex.vul;

import com.vaadin.terminal.ExternalResource;
import com.vaadin.terminal.Resource;
import com.vaadin.ui.Layout;

import java.lang.reflect.Method;

/**
 * Example caller: creates the component of a tag and applies TAG [ATTR=VALUE ...] to it through
 * the setters that VulTags maps.
 */
public class VulExample {
	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			fail("usage: TAG [ATTR=VALUE ...]");
		}
		VulTags tags = new VulTags();
		String tag = args[0];
		VulAttributes attrs = tags.isComponent(tag) ? tags.getComponentAttr(tag)
				: tags.getContainerAttr(tag);
		if (attrs == null) {
			fail("unknown tag: " + tag);
		}
		Object comp = attrs.getCompClass().getConstructor().newInstance();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			Method m = attrs.getMethod(pair[0]);
			if (m == null) {
				fail("unknown attribute of " + tag + ": " + pair[0]);
			}
			Class[] types = m.getParameterTypes();
			if (types.length == 0) {
				m.invoke(comp);
			} else {
				m.invoke(comp, convert(types[0], pair.length > 1 ? pair[1] : ""));
			}
			System.out.println(pair[0] + getterValue(comp, m.getName()));
		}
	}

	/**
	 * Converts attribute text to the setter's parameter type.
	 */
	private static Object convert(Class type, String text) {
		if (type == boolean.class) {
			return Boolean.valueOf(text);
		}
		if (type == int.class) {
			return Integer.valueOf(text);
		}
		if (type == Resource.class) {
			return new ExternalResource(text);
		}
		if (type == Layout.MarginInfo.class) {
			return new Layout.MarginInfo(Boolean.parseBoolean(text));
		}
		return text;
	}

	/**
	 * Returns " = value" from the get or is method that matches the setter, or "" without one.
	 */
	private static String getterValue(Object comp, String setter) throws Exception {
		if (setter.startsWith("set")) {
			for (String prefix : new String[] { "get", "is" }) {
				try {
					Method getter = comp.getClass().getMethod(prefix + setter.substring(3));
					return " = " + getter.invoke(comp);
				} catch (NoSuchMethodException ex) {
				}
			}
		}
		return "";
	}

	private static void fail(String message) {
		System.err.println(message);
		System.exit(2);
	}
}
