package com.ibm.wps.util;

/**
 * Stand-in for the portal's message code: a key into its message catalogue. The stand-in portal
 * has no catalogue, so no code is ever made.
 */
public class MessageCode {
}
