/*
 * Checks that PersonMenuController builds its menu from a comma-separated list of PersonMenuItem
 * class names in the listed order. The nested items give an entry, no entry, a failure and an
 * awareness-sensitive entry.
 */
package com.ibm.wkplc.people.portal.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.portal.um.User;
import com.ibm.workplace.people.portal.data.value.MenuData;
import com.ibm.workplace.people.portal.workspace.PersonMenuItem;

import java.util.List;

import javax.servlet.jsp.PageContext;

import org.junit.jupiter.api.Test;

class PersonMenuControllerTest {

	public static class First implements PersonMenuItem {
		public MenuData getMenuData(PageContext context, User user) {
			return new MenuData("javascript:first()", "First");
		}
	}

	public static class Nothing implements PersonMenuItem {
		public MenuData getMenuData(PageContext context, User user) {
			return null;
		}
	}

	public static class Failing implements PersonMenuItem {
		public MenuData getMenuData(PageContext context, User user) {
			throw new IllegalStateException("fails");
		}
	}

	public static class Last implements PersonMenuItem {
		public MenuData getMenuData(PageContext context, User user) {
			// The three-argument form sets AwarenessSensitive to true; the two-argument form used
			// by First shows false.
			return new MenuData("/last", "Last", true);
		}
	}

	@Test
	void keepsTheConfiguredOrderAndSkipsWhatFailsOrGivesNothing() {
		String name = PersonMenuControllerTest.class.getName();
		// The list mixes a missing class, a class that is not a menu item, an item giving null, a
		// failing item and an empty name; only First and Last reach the menu.
		PersonMenuController controller = new PersonMenuController(
				name + "$First,no.such.Item,java.lang.String," + name + "$Nothing," + name + "$Failing,," + name + "$Last");
		// Null page context and user are enough here, since none of these items reads them.
		List<?> menu = controller.getMenuDataForUser(null, null);
		assertEquals("[MenuItem: First AwarenessSensitive: false Has URI: javascript:first(), MenuItem: Last AwarenessSensitive: true Has URI: /last]",
				menu.toString());
	}
}
