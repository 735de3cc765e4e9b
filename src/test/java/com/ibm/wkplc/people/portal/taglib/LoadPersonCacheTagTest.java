/*
 * Renders cache.jsp and captures the FINER log records that LoadPersonCacheTag.loadCache writes.
 * This checks which values, and of which type, are loaded together in each batch.
 */
package com.ibm.wkplc.people.portal.taglib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.wkplc.people.Pages;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class LoadPersonCacheTagTest {

	@Test
	void loadsOneValueACollectionAndTheLoopInOneBatch() throws Exception {
		List<String> loads = new ArrayList<String>();
		Logger logger = Logger.getLogger(LoadPersonCacheTag.class.getName());
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				// Only records from loadCache are kept, and its RETURN exit record is dropped, so
				// each entry is the argument list of one load.
				if ("LoadPersonCacheTag.loadCache".equals(record.getSourceMethodName()) && !record.getMessage().equals("RETURN"))
					loads.add(record.getMessage());
			}
			public void flush() {}
			public void close() {}
		};
		// FINER is needed for the entry records to be published at all.
		logger.setLevel(Level.FINER);
		logger.addHandler(handler);
		try {
			Pages.get("/cache.jsp");
		} finally {
			// Both steps run even if the page fails; a null level makes the logger inherit its
			// parent's level again.
			logger.removeHandler(handler);
			logger.setLevel(null);
		}
		// Three uids, from one value, a collection and the loop, arrive as a single WMMID batch,
		// followed by the EMAIL and LDAPDN batches in that order.
		assertEquals(List.of("[[jdoe, jsmith, alopez], WMMID]", "[[jane.doe@example.com], EMAIL]", "[[cn=Jane Doe,o=Example], LDAPDN]"), loads);
	}
}
