/*
 * Shows six extra fields about a patient, loaded by the bed_id extra from a separate service.
 * Without a bed_id nothing is requested, and the text views keep their layout contents. The
 * relationship field is a number shown through the relationship string array, offset by one.
 */
package cn.jaldenia.doctor.ui.bed;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PatientMoreInfoBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

public class BedMoreInfoActivity extends RxBaseActivity {
  @BindView(R.id.more_info_txt1)
  TextView txt1;
  @BindView(R.id.more_info_txt2)
  TextView txt2;
  @BindView(R.id.more_info_txt3)
  TextView txt3;
  @BindView(R.id.more_info_txt4)
  TextView txt4;
  @BindView(R.id.more_info_txt5)
  TextView txt5;
  @BindView(R.id.more_info_txt6)
  TextView txt6;

  @Override
  public int getLayoutId() {
    return R.layout.activity_bed_more_info;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    initToolbar();
    setTitle("更多信息");
    long bedId = getIntent().getLongExtra("bed_id", 0);
    // 0 is the default for a missing extra, so the request is skipped entirely.
    if (bedId != 0) {
      Call<NetResponse<PatientMoreInfoBean>> call =
          ApiClient.createQuinaryService().getPatientMoreInfo(bedId);
      addDestroyTask(call);
      call.enqueue(new BaseCallback() {
        @Override
        protected void onSuccess(Object result) {
          showInfo((PatientMoreInfoBean) result);
        }

        // A null result leaves every view unchanged.
        protected void showInfo(PatientMoreInfoBean info) {
          if (info != null) {
            txt1.setText(info.getProfession());
            txt2.setText(info.getNativePlace());
            txt3.setText(info.getEthnic());
            txt4.setText(info.getMarriage());
            txt5.setText(info.getProvider());
            String[] strings = getResources().getStringArray(R.array.relationship);
            // relationship values map to the string array shifted by one entry
            if (info.getRelationship() >= 0 && info.getRelationship() < strings.length - 1) {
              // For example, with a five-entry array, relationships 0 to 3 show entries 1 to 4. A
              // value of 4 or more, or a negative one, fails the range check and leaves txt6
              // unchanged, which keeps the index inside the array.
              txt6.setText(strings[info.getRelationship() + 1]);
            }
          }
        }
      });
    }
  }
}
