/*
 * Lets the user search the current user's hospital for families by a typed key, then either return
 * one to the caller or pass it on to a change-family screen. Text edits go to a DelayedTrigger
 * whose listener calls executeSearch. The search button and the keyboard's search action call
 * executeSearch as well. executeSearch empties the shown list, queues a network call, and refills
 * mFamilies on success. FamilyAdapter and ResultHolder both read mFamilies by position, so every
 * change to that list is followed by notifyDataSetChanged. The activity registers with EventBus in
 * initViews and unregisters in onDestroy.
 */
package cn.jaldenia.doctor.ui.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.FamilyBean;
import cn.jaldenia.doctor.event.ValueEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.handler.DelayedTrigger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFamilyActivity extends RxBaseActivity {

    @BindView(R.id.search_rec)
    RecyclerView rec;
    @BindView(R.id.search_hint)
    TextView hint;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.search_edit)
    EditText edit;
    @BindView(R.id.search_text_clear)
    ImageView clear;
    @BindView(R.id.search_card_view)
    CardView card;

    /**
     * Backing list for the adapter; it is cleared and refilled in place, never replaced, so the
     * adapter and holders always read the same object.
     */
    private List<FamilyBean> mFamilies = new ArrayList<>();
    private FamilyAdapter mFamilyAdapter;
    private DelayedTrigger mDebouncer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_family;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        rec.setLayoutManager(new LinearLayoutManager(this));
        mFamilyAdapter = new FamilyAdapter();
        rec.setAdapter(mFamilyAdapter);
        // Uses the looper of the thread running initViews, so the trigger's callback is delivered
        // on that thread.
        mDebouncer = new DelayedTrigger(Looper.myLooper());
        mDebouncer.setListener(new DelayedTrigger.TextListener() {
            @Override
            public void onText(String text) {
                executeSearch();
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon tracks the raw length, so whitespace-only text still shows it
                // even though such text searches nothing.
                if (s.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {
                // Every edit is passed on trimmed, including one that empties the field; an empty
                // key makes executeSearch do nothing, so old results stay until clear() runs.
                mDebouncer.schedule(s.toString().trim());
            }
        });
        edit.requestFocus();
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query; every action returns true, marking it as
                // handled.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        executeSearch();
                        break;
                    default:
                        return true;
                }
                return true;
            }
        });
    }

    @OnClick(R.id.search_back)
    void back() {
        finish();
    }

    @OnClick(R.id.search_text_clear)
    void clear() {
        // setText("") fires the TextWatcher, which hides the icon and schedules an empty search
        // that does nothing; the following lines restore the initial list and labels.
        edit.setText("");
        mFamilies.clear();
        mFamilyAdapter.notifyDataSetChanged();
        clear.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        hint.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.search_img)
    void executeSearch() {
        // Trimmed, so a key of "   " counts as empty and skips the whole search.
        String searchKey = edit.getText().toString().trim();
        if (!searchKey.isEmpty()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
            // Old results are cleared before the request, so if the call returns nothing the list
            // stays empty.
            mFamilies.clear();
            mFamilyAdapter.notifyDataSetChanged();
            empty.setVisibility(View.GONE);
            // The query is scoped to the hospital id of the current user.
            Call<NetResponse<List<FamilyBean>>> call = ApiClient.createTertiaryService().searchFamily(MyApp.getInstance().getCurrentUser().getHospitalId(), searchKey);
            // Registers the call with the base activity's destroy tasks.
            addDestroyTask(call);
            BaseCallback callback = new BaseCallback<List<FamilyBean>>() {
                @Override
                protected void onSuccess(List<FamilyBean> data) {
                    updateFamilies(data);
                }

                protected void updateFamilies(List<FamilyBean> families) {
                    hint.setVisibility(View.GONE);
                    // A null or empty result shows the empty label; otherwise the list is
                    // replaced. Example: after a 3-family result, a search with 0 hits leaves the
                    // list empty, because it was cleared before the call, and shows the label.
                    if (families != null && !families.isEmpty()) {
                        mFamilies.clear();
                        mFamilies.addAll(families);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    mFamilyAdapter.notifyDataSetChanged();
                }
            };
            call.enqueue(callback);
        }
    }

    class FamilyAdapter extends RecyclerView.Adapter<ResultHolder> {

        @Override
        public void onBindViewHolder(ResultHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ResultHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_family, parent, false);
            return new ResultHolder(itemView);
        }

        public void bindHolder(final ResultHolder holder, final int position) {
            // The position indexes mFamilies directly, so it is valid only while the list matches
            // the last notify.
            holder.name.setText(mFamilies.get(position).getName());
            holder.address.setText(mFamilies.get(position).getAddress());
            // The avatar is circle-cropped, shows the male placeholder while loading, and appears
            // without animation.
            Glide.with(holder.itemView.getContext())
                    .load(mFamilies.get(position).getAvatar())
                    .placeholder(R.mipmap.phead_male)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate()
                    .into(holder.avatar);
            // The holder itself is the click listener, so BaseViewHolder has to implement
            // View.OnClickListener.
            holder.itemView.setOnClickListener(holder);
        }

        @Override
        public int getItemCount() {
            // Returns 0 when mFamilies is null.
            return mFamilies == null ? 0 : mFamilies.size();
        }
    }

    // Hide the soft keyboard on touch while an EditText has focus
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    class ResultHolder extends BaseViewHolder {
        TextView name;
        TextView address;
        ImageView avatar;

        public ResultHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
        }

        // With a family_id extra, open the change-family screen; otherwise return the selection to the caller
        @Override
        public void onItemClick(View view, int position) {
            // 0 is the default for a missing extra, so a passed id of 0 is treated as no id.
            // Example: launched with family_id 12, tapping a row whose id is 40 opens
            // change-family with family_id 12 and family_id2 40.
            long id = getIntent().getLongExtra("family_id", 0L);
            if (id != 0) {
                Intent intent = new Intent().setClassName(SearchFamilyActivity.this, "cn.jaldenia.doctor.ui.patient.ChangeFamilyActivity");
                intent.putExtra("family_id", id);
                intent.putExtra("family_id2", mFamilies.get(position).getId());
                intent.putExtra("patient_id", getIntent().getLongExtra("patient_id", 0L));
                // This branch leaves the search screen open, unlike the result branch, which
                // finishes.
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("family_id", mFamilies.get(position).getId());
                intent.putExtra("family_name", mFamilies.get(position).getName());
                intent.putExtra("team_name", mFamilies.get(position).getTeamName());
                intent.putExtra("selected_team_id", mFamilies.get(position).getTeamId());
                // The caller reads the chosen family's id and name and its team's id and name from
                // this intent with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueEvent value) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews so the bus stops delivering to this finished
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
