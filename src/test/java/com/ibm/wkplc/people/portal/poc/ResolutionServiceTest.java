/*
 * Tests the URI resolution plug-ins in two ways: through the test portal's /poc page, and by
 * building PeopleFinderResolutionService directly with recording dependencies. The page tests
 * check what is resolved, which page is selected, which URI is handed on, and when a redirect is
 * written instead. The direct tests check that a URI unusable after rewriting fails with
 * ResolutionURIException. They also check that the state services are disposed whether resolving
 * succeeds or throws.
 */
package com.ibm.wkplc.people.portal.poc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.cor.service.StateManagerServiceHome;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.resolver.Resolved;
import com.ibm.portal.resolver.exceptions.ResolutionSerializationException;
import com.ibm.portal.resolver.exceptions.uri.ResolutionURIException;
import com.ibm.portal.resolver.service.CorPocServiceHome;
import com.ibm.portal.state.StateHolderController;
import com.ibm.portal.state.accessors.selection.SelectionAccessorController;
import com.ibm.portal.state.accessors.selection.SelectionAccessorFactory;
import com.ibm.portal.state.service.StateManagerService;
import com.ibm.wkplc.people.Pages;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ResolutionServiceTest {

	/** Dependencies that keep the state manager and the selection controller they hand out. */
	private static class Recording implements PeopleFinderResolutionService.Dependencies {
		final Identification identification;
		/**
		 * Set as a side effect when the home creates a state manager, and overwritten on each
		 * call, so it always holds the last one handed out.
		 */
		StateManagerService stateManager;
		/**
		 * Set when the selection factory hands out a controller, so disposed() can only be asked
		 * after a resolve that requested both services.
		 */
		SelectionAccessorController selection;

		Recording(Set<String> uniqueNames) {
			identification = new Identification(uniqueNames);
		}

		public StateManagerServiceHome getStateManagerServiceHome() {
			return new StateManagerServiceHome() {
				public StateManagerService getStateManagerService(Context context) {
					SelectionAccessorFactory selections = new SelectionAccessorFactory() {
						public SelectionAccessorController getSelectionAccessorController(StateHolderController state) {
							// The assignment both records the controller made by the base factory
							// and returns it to the code under test.
							return selection = super.getSelectionAccessorController(state);
						}
					};
					// getAccessorFactory answers the same selection factory whatever class is
					// asked for, and the manager is recorded as it is returned.
					return stateManager = new StateManagerService() {
						public Object getAccessorFactory(Class accessorFactory) {
							return selections;
						}
					};
				}
			};
		}

		public CorPocServiceHome getCorPocServiceHome() {
			return new CorPocServiceHome();
		}

		public Identification getIdentification() {
			return identification;
		}

		/**
		 * True only when the last state manager and the last selection controller handed out were
		 * both disposed.
		 */
		boolean disposed() {
			return stateManager.isDisposed() && selection.isDisposed();
		}
	}

	private static boolean resolve(Recording dependencies, Resolved resolved) throws Exception {
		// Each call resolves personrecord:jdoe with the view command, no parameters, no accepted
		// bindings and a fresh Context.
		return new PeopleFinderResolutionService(dependencies).resolve(resolved, new URI("personrecord:jdoe"), "view",
				new HashMap<String, String[]>(), new HashSet<>(), new Context());
	}

	@Test
	void resolvesPersonRecordsToThePeopleFinder() throws Exception {
		// The handed-on URI carries the original URI percent-encoded as its uri parameter
		// ("personrecord%3Ajdoe").
		assertEquals("resolved: true\nselected page: ibm.portal.People.Finder\n"
				+ "handed on: pm:oid:ibm.portal.People.Finder.Control@oid:ibm.portal.People.Finder?uri=personrecord%3Ajdoe\nredirect: null\n",
				Pages.get("/poc?uri=personrecord:jdoe"));
	}

	@Test
	void redirectsAnonymousViewersOfAddToListToThePeopleFinder() throws Exception {
		// An anonymous viewer is not resolved; instead the redirect goes through the protected
		// /myportal path, carrying the nm:oid URI of the finder's addtostlist action for jdoe,
		// encoded.
		assertEquals("resolved: false\nselected page: null\nhanded on: null\n"
				+ "redirect: /myportal/poc?uri=nm%3Aoid%3Aibm.portal.People.Finder%3Aaddtostlist%3Ajdoe\n",
				Pages.get("/poc?uri=addtostlist:jdoe"));
		// Once jdoe is signed in, no redirect is written.
		assertTrue(Pages.get("/poc?uri=addtostlist:jdoe&user=jdoe").endsWith("redirect: null\n"));
	}

	@Test
	void rejectsAUriThatCannotBeCarriedOn() throws Exception {
		// The zone of an IPv6 host reads as a bad escape once the URI is not the whole URI.
		assertThrows(ResolutionURIException.class, () -> new AddToStListResolutionService().resolve(new Resolved(),
				new URI("addtostlist://[fe80::1%eth0]/jdoe"), "view", new HashMap<String, String[]>(), new HashSet<>(), new Context()));
	}

	@Test
	void disposesTheStateServicesWhetherResolvingWorksOrNot() throws Exception {
		// The identification knows both the finder page and its control, so serializing succeeds
		// and resolve returns true.
		Recording working = new Recording(Set.of(PeopleFinderResolutionService.PEOPLE_FINDER_PAGE, PeopleFinderResolutionService.PEOPLE_FINDER_CONTROL));
		Resolved resolved = new Resolved();
		assertTrue(resolve(working, resolved));
		assertTrue(working.disposed());

		// With no known names, deserialize throws SerializationException, which comes out of
		// resolve as ResolutionSerializationException.
		Recording failing = new Recording(Set.of());
		assertThrows(ResolutionSerializationException.class, () -> resolve(failing, new Resolved()));
		assertTrue(failing.disposed());
	}
}
