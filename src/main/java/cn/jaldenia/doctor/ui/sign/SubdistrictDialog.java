package cn.jaldenia.doctor.ui.sign;

import cn.jaldenia.doctor.bean.GardenBean;
import cn.jaldenia.doctor.bean.Subdistrict;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 选择街道, 再选择该街道下的社区; 结果交给 SubdistrictSelectListener。
 */
public class SubdistrictDialog extends ListPickDialog {
    public interface SubdistrictSelectListener {
        void onSelected(String subdistrict, String community, long subdistrictId, long communityId);
    }

    private SubdistrictSelectListener listener;
    private List<Subdistrict> subdistricts = new ArrayList<>();
    private List<GardenBean> communities;
    private Subdistrict subdistrict;

    public void setListener(SubdistrictSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected String title() {
        return "选择街道/社区";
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
            picked(subdistrict, community);
            dismiss();
        }
    }

    protected void picked(Subdistrict subdistrict, GardenBean community) {
        if (listener != null) {
            listener.onSelected(subdistrict.getName(), community.getName(), subdistrict.getId(), community.getId());
        }
    }
}
