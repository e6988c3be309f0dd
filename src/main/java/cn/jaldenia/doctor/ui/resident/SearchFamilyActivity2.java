/*
 * Searches the current user's hospital for families matching the text typed into search_edit, then
 * lists the results. Tapping a family opens AddMemberActivity2 with that family's details and the
 * patient passed in to this screen. A search starts from the keyboard's search action or the
 * search_img button. Its result replaces the contents of familyList, which FamilyAdapter and
 * FamilyViewHolder read by position. The clear button restores the initial hint state. The
 * activity subscribes to EventBus in initViews, unsubscribes in onDestroy, and closes itself
 * whenever a ValueEvent arrives on the main thread.
 */
package cn.jaldenia.doctor.ui.resident;

import android.content.Intent;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭搜索页
 */

public class SearchFamilyActivity2 extends RxBaseActivity {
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
     * Shared backing list read by position in the adapter and the holder; it starts empty and is
     * never reassigned, only cleared and refilled.
     */
    private List<FamilyBean> familyList = new ArrayList<>();
    private FamilyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_family;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Pairs with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so initViews must run once per instance.
        EventBus.getDefault().register(this);
        rec.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamilyAdapter();
        rec.setAdapter(adapter);
        //实时监听文本变化
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box has text: typing "a" makes it visible,
                // and deleting back to an empty box hides it.
                if (s.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Focus goes to the box on open so the user can type straight away.
        edit.requestFocus();
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行搜索
                    executeSearch();
                }
                // Returns true for every action, not only search, so the editor's default action
                // handling never runs for this box.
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
        // Emptying the text also fires onTextChanged, which hides the clear icon as well.
        edit.setText("");
        familyList.clear();
        adapter.notifyDataSetChanged();
        clear.setVisibility(View.GONE);
        // Back to the initial state: the no-result message is hidden and the hint is shown.
        empty.setVisibility(View.GONE);
        hint.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.search_img)
    void executeSearch() {
        // Trimmed first, so a query of only spaces does nothing: "  " becomes "" and no request is
        // made.
        String text = edit.getText().toString().trim();
        if (!text.isEmpty()) {
            //隐藏软键盘
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard using the focused view's window token before the request goes
            // out.
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            familyList.clear();
            adapter.notifyDataSetChanged();
            empty.setVisibility(View.GONE);
            // The request carries the logged-in user's hospital id plus the trimmed query text.
            Call<NetResponse<List<FamilyBean>>> call = ApiClient.createTertiaryService().searchFamily(MyApp.getInstance().getCurrentUser().getHospitalId(), text);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    // The response data arrives as Object and is cast to a list of FamilyBean
                    // here.
                    bindResults((List<FamilyBean>) data);
                }

                // Always hides the hint. A null list shows the empty message and leaves familyList
                // cleared, while a non-null list, even an empty one, replaces the contents without
                // showing that message.
                protected void bindResults(List<FamilyBean> list) {
                    hint.setVisibility(View.GONE);
                    if (list != null) {
                        familyList.clear();
                        familyList.addAll(list);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Any touch-down while an EditText holds focus hides the keyboard, then the event continues to
     * normal dispatch so the tap still reaches its view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ValueEvent closes this screen, whatever value it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueEvent event) {
        finish();
    }

    /**
     * Raw adapter type, so holders are cast to FamilyViewHolder when bound; every row uses the
     * same layout, so viewType is ignored.
     */
    class FamilyAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindItem((FamilyViewHolder) holder, position);
        }

        public FamilyViewHolder createItemView(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_family, parent, false);
            return new FamilyViewHolder(view);
        }

        /**
         * Fills name and address from the entry at position, then requests the avatar with
         * R.mipmap.phead_male and a CircleCropTransformation into avatarView.
         */
        public void bindItem(FamilyViewHolder holder, final int position) {
            holder.nameView.setText(familyList.get(position).getName());
            holder.addressView.setText(familyList.get(position).getAddress());
            //加载头像
            Glide.with(holder.itemView.getContext()).load(familyList.get(position).getAvatar())
                    .placeholder(R.mipmap.phead_male)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate()
                    .into(holder.avatarView);
            // The holder itself is the row's click listener; each rebind sets it again on the
            // recycled row view.
            holder.itemView.setOnClickListener(holder);
        }

        @Override
        public int getItemCount() {
            return familyList == null ? 0 : familyList.size();
        }
    }

    /**
     * Row holder; its three child views are looked up once at creation and reused on every bind.
     */
    class FamilyViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView addressView;

        public FamilyViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            addressView = (TextView) itemView.findViewById(R.id.address);
        }

        /**
         * Builds the intent from the family at position and forwards the "patient" extra this
         * activity received, so AddMemberActivity2 gets both the chosen family and the resident.
         */
        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(v.getContext(), AddMemberActivity2.class);
            intent.putExtra("family_id", familyList.get(position).getId());
            intent.putExtra("contact_name", familyList.get(position).getContact());
            intent.putExtra("contact_phone", familyList.get(position).getContactPhone());
            intent.putExtra("patient", getIntent().getSerializableExtra("patient"));
            intent.putExtra("team_name", familyList.get(position).getTeamName());
            startActivity(intent);
        }
    }
}
