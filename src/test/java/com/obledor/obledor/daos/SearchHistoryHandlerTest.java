/*
 * Runs SearchHistoryHandler on a Robolectric application context. Saving one term twice keeps a
 * single entry, the first saved term comes back first, and deleteHistory returns true only while
 * there is something to delete.
 */
package com.obledor.obledor.daos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obledor.obledor.daos.databases.searchhistory.SearchHistoryHandler;
import com.obledor.obledor.objs.SucheComplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryHandlerTest {

    @Test
    public void savesEachTermOnceAndClears() {
        SearchHistoryHandler handler = new SearchHistoryHandler(RuntimeEnvironment.getApplication());
        handler.saveHistory("tatort");
        handler.saveHistory("tatort");
        handler.saveHistory("sport");

        List<SucheComplete> history = handler.getHistory();
        // Two entries from three saves shows the repeated term was not stored again.
        assertEquals(2, history.size());
        assertEquals("tatort", history.get(0).getDisplayName());

        assertTrue(handler.deleteHistory());
        assertTrue(handler.getHistory().isEmpty());
        assertFalse(handler.deleteHistory());
    }
}
