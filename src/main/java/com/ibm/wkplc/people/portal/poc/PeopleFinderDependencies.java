/*
 * Holds the three portal services that the People Finder resolver needs: the state manager home,
 * the COR POC service home and the identification service. They are looked up once through JNDI
 * when the singleton is built and handed out through plain getters.
 * PeopleFinderResolutionService's no-argument constructor uses this instance as its Dependencies.
 */
package com.ibm.wkplc.people.portal.poc;

import com.ibm.portal.cor.service.StateManagerServiceHome;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.resolver.service.CorPocServiceHome;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;

/**
 * PeopleFinderDependencies is a singleton class that implements the interface PeopleFinderResolutionService.Dependencies.
 */
public class PeopleFinderDependencies implements
		PeopleFinderResolutionService.Dependencies {
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, 5724-E76, 5724-E77, 5724-I29 and 5655-Y16, "
			+ "(C) Copyright Example Corp. 2001, 2013 - All Rights reserved. US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String LOG_CLASS = PeopleFinderDependencies.class.getName();

	/**
	 * Constructor entry and exit are traced only when FINEST is loggable for this class name.
	 */
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	private static final Level DEFAULT_LEVEL = Level.FINEST;

	/**
	 * Built when the class initialises, so the JNDI lookups run once for all resolver instances
	 * that use it.
	 */
	public static final PeopleFinderDependencies SINGLETON = new PeopleFinderDependencies();

	private StateManagerServiceHome stateManagerServiceHome;

	private CorPocServiceHome corPocServiceHome;

	private Identification identification;

	/**
	 * Private, so SINGLETON is the only instance.
	 */
	private PeopleFinderDependencies() {
		final boolean log = LOGGER.isLoggable(DEFAULT_LEVEL);
		if (log) {
			LOGGER.entering(LOG_CLASS, "PeopleFinderDependencies()", new Object[0]);
		}
		// The lookups run in order, and if one fails, it and every later field stay null, so their
		// getters return null. The failure is logged as SEVERE.
		try {
			final InitialContext context = new InitialContext();
			stateManagerServiceHome = (StateManagerServiceHome) context.lookup("portal:service/state/cor/StateManagerServiceHome");
			corPocServiceHome = (CorPocServiceHome) context.lookup("portal:service/resolver/CorPocServiceHome");
			identification = (Identification) context.lookup("portal:service/Identification");
		} catch (final Exception e) {
			// The exception is logged instead of thrown, so creating the singleton never fails.
			LOGGER.log(Level.SEVERE, LOG_CLASS + ".<constructor>", e);
		}
		if (log) {
			LOGGER.exiting(LOG_CLASS, "PeopleFinderDependencies()");
		}
	}

	// implementation of PeopleFinderResolutionService.Dependencies

	public StateManagerServiceHome getStateManagerServiceHome() {
		return stateManagerServiceHome;
	}

	public CorPocServiceHome getCorPocServiceHome() {
		return corPocServiceHome;
	}

	public Identification getIdentification() {
		return identification;
	}

}
