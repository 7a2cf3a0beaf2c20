/*
 * Holds, for one component class, a map from attribute names to the reflective setter each name
 * invokes; addAttr fills it and getMethod reads it.
 */
package org.velnodex.vul;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class VulAttributes {
	private Class compClass;
	private Map<String, Method> attrs = new HashMap<String, Method>();
	
	public VulAttributes(Class comp) {
		compClass = comp;
	}
	
	public Class getCompClass() { return compClass; }
	public void addAttr(String name, Method m) {
		attrs.put(name, m);
	}
	public Method getMethod(String name) {
		return attrs.get(name);
	}
}
