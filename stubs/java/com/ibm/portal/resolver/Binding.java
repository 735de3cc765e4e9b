package com.ibm.portal.resolver;

/**
 * Stand-in for a binding a resolution may answer with; the stand-in portal accepts none.
 */
public interface Binding {
}
