/*
 * Resolves a URI by selecting the People Finder page in the request's navigation state. It then
 * re-resolves the URI as a portlet URI that addresses the People Finder Control portlet on that
 * page and carries the original URI. The portal services come from a Dependencies object: by
 * default the JNDI-backed singleton, or any implementation passed to the one-argument constructor.
 * The boolean result is whatever the portal's resolution service returns. Serialization, URI and
 * IO errors are rethrown as resolver exceptions, and the state manager service and selection
 * accessor are disposed in every case.
 */
package com.ibm.wkplc.people.portal.poc;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.Disposable;
import com.ibm.portal.ObjectID;
import com.ibm.portal.cor.service.StateManagerServiceHome;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.resolver.Binding;
import com.ibm.portal.resolver.ResolutionService;
import com.ibm.portal.resolver.Resolved;
import com.ibm.portal.resolver.exceptions.ResolutionException;
import com.ibm.portal.resolver.exceptions.ResolutionSerializationException;
import com.ibm.portal.resolver.exceptions.uri.ResolutionIOException;
import com.ibm.portal.resolver.exceptions.uri.ResolutionURIException;
import com.ibm.portal.resolver.service.CorPocServiceHome;
import com.ibm.portal.resolver.uri.PortletURI;
import com.ibm.portal.serialize.SerializationException;
import com.ibm.portal.state.StateHolderController;
import com.ibm.portal.state.accessors.selection.SelectionAccessorController;
import com.ibm.portal.state.accessors.selection.SelectionAccessorFactory;
import com.ibm.portal.state.exceptions.StateException;
import com.ibm.portal.state.service.StateManagerService;
import com.ibm.wkplc.people.common.PersonTagLogger;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Set;

/**
 * This class resolves URIs to the People Finder control portlet on the People Finder page.
 */
public class PeopleFinderResolutionService implements ResolutionService {
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, 5724-E76, 5724-E77, 5724-I29 and 5655-Y16, "
			+ "(C) Copyright Example Corp. 2001, 2013 - All Rights reserved. US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static PersonTagLogger _logger = new PersonTagLogger(PeopleFinderResolutionService.class);

	/**
	 * The People Finder page name.
	 */
	public static final String PEOPLE_FINDER_PAGE = "ibm.portal.People.Finder";

	/**
	 * The People Finder Control portlet name.
	 */
	public static final String PEOPLE_FINDER_CONTROL = "ibm.portal.People.Finder.Control";

	/**
	 * Read on every resolve call, so the services it returns can change between calls.
	 */
	private final Dependencies dependencies;

	public PeopleFinderResolutionService(final Dependencies dependencies) {
		super();
		// The assert runs only when assertions are enabled; otherwise a null value is stored and
		// resolve fails with a NullPointerException.
		assert (dependencies != null);
		this.dependencies = dependencies;
	}

	public PeopleFinderResolutionService() {
		this(PeopleFinderDependencies.SINGLETON);
	}

	public boolean resolve(final Resolved res, final URI uri, final String command, final Map<String, String[]> params, final Set<Binding> acceptedBindings, final Context ctx) throws ResolutionException,
			StateException {
		if (_logger.isTraceEntryExitEnabled())
			_logger.traceEntry(PeopleFinderResolutionService.class, "resolve(res, uri, verb, params, acceptedBindings, ctx)", new Object[] { res, uri, command, params, acceptedBindings, ctx });

		boolean result = false;

		// These calls sit before the try, so a null home from a failed lookup throws here, before
		// anything needs disposing.
		final StateManagerServiceHome stateManagerServiceHome = this.dependencies.getStateManagerServiceHome();
		final StateManagerService stateManagerService = stateManagerServiceHome.getStateManagerService(ctx);
		SelectionAccessorController selectionAccessorController = null;
		try {
			final StateHolderController stateHolderController = res.getStateHolderController();
			final SelectionAccessorFactory selectionAccessorFactory = (SelectionAccessorFactory) stateManagerService.getAccessorFactory(SelectionAccessorFactory.class);
			selectionAccessorController = selectionAccessorFactory.getSelectionAccessorController(stateHolderController);
			// Writing the selection into the state holder of res makes the resolved state show the
			// People Finder page.
			selectionAccessorController.setSelection(PeopleFinderResolutionService.PEOPLE_FINDER_PAGE);

			final ObjectID pageObjectID = this.dependencies.getIdentification().deserialize(PeopleFinderResolutionService.PEOPLE_FINDER_PAGE);
			// Both unique names are turned into object IDs by the identification service, and the
			// original URI is passed on inside the portlet URI.
			final URI portletURI = PortletURI.newInstance(this.dependencies.getIdentification().deserialize(PeopleFinderResolutionService.PEOPLE_FINDER_CONTROL), pageObjectID, uri, this.dependencies.getIdentification());

			final ResolutionService resolutionService = this.dependencies.getCorPocServiceHome().getResolutionService();
			// The portal's own resolution service handles the portlet URI, and its result becomes
			// this method's result.
			result = resolutionService.resolve(res, portletURI, command, params, acceptedBindings, ctx);
		} catch (final SerializationException e) {
			throw new ResolutionSerializationException(e);
		} catch (final URISyntaxException e) {
			throw new ResolutionURIException(e);
		} catch (final IOException e) {
			throw new ResolutionIOException(e);
		} finally {
			disposeObject(stateManagerService);
			disposeObject(selectionAccessorController);
		}
		if (_logger.isTraceEntryExitEnabled())
			_logger.traceExit(PeopleFinderResolutionService.class, "resolve(res, uri, verb, params, acceptedBindings, ctx)", result);
		return result;
	}

	private static void disposeObject(final Disposable disposable) {
		if (disposable != null) {
			disposable.dispose();
		}
	}

	/**
	 * The services the resolver needs, kept behind an interface so that a caller can supply them
	 * through the one-argument constructor.
	 */
	public static interface Dependencies {

		public StateManagerServiceHome getStateManagerServiceHome();

		public CorPocServiceHome getCorPocServiceHome();

		public Identification getIdentification();

	}

}
