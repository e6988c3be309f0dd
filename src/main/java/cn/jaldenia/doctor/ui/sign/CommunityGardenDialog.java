package cn.jaldenia.doctor.ui.sign;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.bean.GardenBean;
import cn.jaldenia.doctor.bean.Subdistrict;

/**
 * 选择居民所在的社区: 先选街道, 再选社区; 结果交给宿主 Activity 的 GardenSelectListener
 * (社区名, 街道名, 地区 id, 社区 id, 街道 id)。
 */
public class CommunityGardenDialog extends SubdistrictDialog {
    public interface GardenSelectListener {
        void onSelected(String communityName, String area, long districtId, long communityId, long communityPrecinctId);
    }

    @Override
    protected String title() {
        return "选择社区";
    }

    @Override
    protected void picked(Subdistrict subdistrict, GardenBean community) {
        if (getActivity() instanceof GardenSelectListener) {
            ((GardenSelectListener) getActivity()).onSelected(community.getName(), subdistrict.getName(),
                    MyApp.getInstance().getCurrentUser().getAreaId(), community.getId(), subdistrict.getId());
        }
    }
}
