/*
 * Sends a free-text feedback message tied to the current user's id and closes the screen once the
 * request succeeds.
 */
package cn.jaldenia.doctor.ui.common;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.FeedbackObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

public class FeedbackActivity extends RxBaseActivity {

    @BindView(R.id.text)
    EditText text;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("意见反馈");
    }

    @OnClick(R.id.submit)
    void submit() {
        // The trimmed text is both checked and sent, so input made only of whitespace counts as
        // empty and is refused with a toast.
        String content = text.getText().toString().trim();
        if (content.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入内容");
            return;
        }
        FeedbackObj obj = new FeedbackObj();
        obj.setContent(content);
        obj.setDoctorId(MyApp.getInstance().getCurrentUser().getId());
        Call<?> request = ApiClient.createSecondaryService().submitFeedback(obj);
        // The call is registered with the base activity through addDestroyTask before it is
        // enqueued.
        addDestroyTask(request);
        request.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                ToastHelper.INSTANCE.show2("提交反馈成功，谢谢！");
                finish();
            }
        });
    }
}
