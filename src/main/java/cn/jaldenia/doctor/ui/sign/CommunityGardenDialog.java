/*
 * A two-level picker on ListPickDialog. load fills the list with subdistricts. The first pick
 * fetches that subdistrict's communities into the same list, and the second pick reports the
 * chosen community to the host activity and closes the dialog. Whether communities is null decides
 * which level a pick belongs to, and each request is passed to request() before it is enqueued.
 */
package cn.jaldenia.doctor.ui.sign;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.bean.GardenBean;
import cn.jaldenia.doctor.bean.Subdistrict;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 选择居民所在的社区: 先选街道, 再选社区; 结果交给宿主 Activity 的 GardenSelectListener
 * (社区名, 签约团队名, 团队 id, 社区 id, 街道 id); 团队是当前医生的团队。
 */
public class CommunityGardenDialog extends ListPickDialog {
    public interface GardenSelectListener {
        void onSelected(String communityName, String teamName, long teamId, long communityId, long communityPrecinctId);
    }

    /**
     * Starts empty and is replaced by the server's list; a null payload also becomes an empty
     * list.
     */
    private List<Subdistrict> subdistricts = new ArrayList<>();
    /**
     * Stays null until one subdistrict's communities arrive; after that, onPicked treats every tap
     * as a community pick.
     */
    private List<GardenBean> communities;
    private Subdistrict subdistrict;

    @Override
    protected String title() {
        return "选择社区";
    }

    @Override
    protected void load() {
        Call<NetResponse<List<Subdistrict>>> call = ApiClient.createSecondaryService().getSubdistricts();
        request(call);
        call.enqueue(new BaseCallback<List<Subdistrict>>() {
            @Override
            protected void onSuccess(List<Subdistrict> data) {
                subdistricts = data == null ? new ArrayList<Subdistrict>() : data;
                List<String> rows = new ArrayList<>();
                for (Subdistrict s : subdistricts) {
                    rows.add(s.getName());
                }
                showRows(rows);
            }
        });
    }

    @Override
    protected void onPicked(int position) {
        if (communities == null) {
            // Kept so its id can go into the final callback.
            subdistrict = subdistricts.get(position);
            Call<NetResponse<List<GardenBean>>> call = ApiClient.createSecondaryService().getGardens(subdistrict.getId());
            request(call);
            call.enqueue(new BaseCallback<List<GardenBean>>() {
                @Override
                protected void onSuccess(List<GardenBean> data) {
                    communities = data == null ? new ArrayList<GardenBean>() : data;
                    List<String> rows = new ArrayList<>();
                    for (GardenBean g : communities) {
                        rows.add(g.getName());
                    }
                    showRows(rows);
                }
            });
        } else {
            GardenBean community = communities.get(position);
            // Team name and id come from the logged-in user, not from the community. A host
            // activity that does not implement GardenSelectListener gets nothing, but the dialog
            // still closes.
            if (getActivity() instanceof GardenSelectListener) {
                ((GardenSelectListener) getActivity()).onSelected(community.getName(), MyApp.getInstance().getCurrentUser().getTeamName(),
                        MyApp.getInstance().getCurrentUser().getTeamId(), community.getId(), subdistrict.getId());
            }
            dismiss();
        }
    }
}
