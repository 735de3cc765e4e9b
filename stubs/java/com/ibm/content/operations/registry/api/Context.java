package com.ibm.content.operations.registry.api;

/**
 * Stand-in for the portal's context of one resolution: the stand-in portal makes a fresh one for
 * each URI it resolves and keeps nothing in it.
 */
public class Context {
}
