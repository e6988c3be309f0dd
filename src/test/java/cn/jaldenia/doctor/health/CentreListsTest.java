/*
 * A Robolectric test calls the centre list endpoints of the quinary service directly, without any
 * screen, and checks the filtering and paging of what the server returns. fetch enqueues a call
 * and holds the test until the success callback has stored the payload, so each request has
 * finished before the next one is made.
 */
package cn.jaldenia.doctor.health;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.jaldenia.doctor.TestServer;
import cn.jaldenia.doctor.bean.chronic.ChronicCenterBean;
import cn.jaldenia.doctor.bean.healthrecord.HealthRecordCenterBean;
import cn.jaldenia.doctor.bean.physique.PhysiqueCenterBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import retrofit2.Call;
import cn.jaldenia.doctor.network.NetResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The centre screens open the resident's home and wait for it;
 * the lists they ask for are checked here, as the screens ask for them.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreListsTest {

    /**
     * Collects the success payload in a list that the anonymous callback can add to, because a
     * captured local must be effectively final. Only onSuccess is overridden, so a failed call
     * leaves the list empty and the wait unmet. Returns the first payload.
     */
    private static <T> T fetch(Call<NetResponse<T>> call) {
        final List<T> got = new ArrayList<>();
        call.enqueue(new BaseCallback<T>() {
            @Override
            protected void onSuccess(T data) {
                got.add(data);
            }
        });
        TestServer.await(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void centreListsFilterByTypeAndPage() {
        // The logged-in doctor's team id scopes every list request below.
        long team = TestServer.login().getTeamId();
        // Type 2, page 1, size 20; every returned row must carry type 2.
        List<ChronicCenterBean> glucose = fetch(ApiClient.createQuinaryService().getChronicDiseaseList(team, 2, 1, 20, ""));
        assertTrue(!glucose.isEmpty());
        for (ChronicCenterBean row : glucose) {
            assertEquals(2, row.getType());
        }
        // With a page size of 1, the second request passes page 0 and the first row's id as its
        // last argument. The check expects a different row back.
        List<ChronicCenterBean> first = fetch(ApiClient.createQuinaryService().getChronicDiseaseList(team, 0, 1, 1, ""));
        List<ChronicCenterBean> next = fetch(ApiClient.createQuinaryService().getChronicDiseaseList(team, 0, 0, 1,
                first.get(0).getId() + ""));
        assertTrue(first.get(0).getId() != next.get(0).getId());

        // Physique list for type 1; every row must read 平和质.
        List<PhysiqueCenterBean> pinghe = fetch(ApiClient.createQuinaryService().getPhysiqueCenterList(team, 1, 1, 20, "", true));
        for (PhysiqueCenterBean row : pinghe) {
            assertEquals("平和质", row.getCorporeityContent());
        }

        List<HealthRecordCenterBean> records = fetch(ApiClient.createQuinaryService().getHealthRecordCenterList(team, 1, 20, ""));
        // Patient ids are collected and any repeat fails, so the record list must hold one row per
        // resident, patient 3 among them.
        List<Long> residents = new ArrayList<>();
        for (HealthRecordCenterBean row : records) {
            assertTrue(!residents.contains(row.getPatientId()));
            residents.add(row.getPatientId());
        }
        assertTrue(residents.contains(3L));
    }
}
