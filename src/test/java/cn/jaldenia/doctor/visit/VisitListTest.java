/*
 * Calls the visit-list endpoint directly through the API client, with no screen involved. It
 * checks how the state argument filters visits by status, and how mode, size and a start id page
 * the results by visit id.
 */
package cn.jaldenia.doctor.visit;

import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.visit.VisitCenterBean;
import cn.jaldenia.doctor.network.ApiClient;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The visit list the visit centre and a
 * resident's visits rest on: filtered by state group, paged from the last visit shown.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitListTest {
    /**
     * Passes, in order: team, state group, a fixed 0L, mode, page size and start id. body() is
     * used without a null check, so a failed call shows up as an exception.
     */
    private static List<VisitCenterBean> list(long team, int state, int mode, int size, String startId) throws IOException {
        return ApiClient.createTertiaryService().getVisitList(team, state, 0L, mode, size, startId).execute().body().getResultValue();
    }

    @Test
    public void theTeamsVisitsAreFilteredByStateAndPagedFromTheLastShown() throws IOException {
        TestServer.login();
        for (VisitCenterBean v : list(1, 2, 1, 20, "")) {
            assertEquals(3, v.getStatus());
        }
        for (VisitCenterBean v : list(1, 3, 1, 20, "")) {
            assertTrue(v.getStatus() == 2 || v.getStatus() >= 4);
        }
        // Mode 1 with an empty start id gives the newest visits first. Mode 0 with the last id
        // shown continues below it. For example, a first page of ids 9 and 8 is followed by ids
        // under 8.
        List<VisitCenterBean> first = list(1, 0, 1, 2, "");
        assertEquals(2, first.size());
        assertTrue(first.get(0).getVisitId() > first.get(1).getVisitId());
        List<VisitCenterBean> next = list(1, 0, 0, 2, first.get(1).getVisitId() + "");
        assertTrue(next.get(0).getVisitId() < first.get(1).getVisitId());
        assertEquals("张建国", list(1, 2, 1, 20, "").get(0).getName());
        // The seed data gives team 2 no visits, so its list is empty.
        assertTrue(list(2, 0, 1, 20, "").isEmpty());
    }
}
