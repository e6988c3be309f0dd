/*
 * Shows a category menu together with a paged, pull-to-refresh message list. The "args_type"
 * argument sets the mode: 0 uses the five visit categories and getVisitMessages, and any other
 * value uses the seven bed categories and getHomeBedMessages. Tapping a menu row stores its
 * position as the selected category and refreshes the list. That position is sent to the server
 * and also decides which screen a tapped message opens. Mode 0 reloads on every onResume, and
 * other modes load once from initViews. lastId is a paging cursor shared by refresh, loadMore and
 * the response callbacks.
 */
package cn.jaldenia.doctor.ui.home.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.msg.V2MessageBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.bed.BedActivity;
import cn.jaldenia.doctor.ui.bed.BedFinishActivity;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.bed.OrderActivity;
import cn.jaldenia.doctor.ui.bed.PatrolActivity;
import cn.jaldenia.doctor.ui.bed.SummaryActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitNextActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitReqActivity;
import cn.jaldenia.doctor.ui.visit.VisitDetailActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * 消息 - 预约管理/床位申请
 */
public class MsgLeftRightFragment extends RxBaseFragment implements PageLoader<List<V2MessageBean>> {

    @BindView(R.id.left_rec) RecyclerView mLeftRv;
    @BindView(R.id.right_rec) RecyclerView mRightRv;
    @BindView(R.id.swipe) SwipeRefreshLayout swipe;
    /**
     * Replaced in initViews by a fixed-size list backed by the array. In mode 0 the other list
     * stays empty.
     */
    private List<String> leftTitles = new ArrayList<>();
    private List<String> rightTitles = new ArrayList<>();
    /**
     * The array index equals the leftSelected value that the message click dispatch checks.
     * Positions 0 to 4 each have a branch there, so the order here must match that code.
     */
    private String[] leftTitleArray = {"预约上门", "接受上门", "拒绝上门", "上门待支付", "完成上门"}; // 预约管理消息分类
    /**
     * The array index equals rightSelected. Positions 0 to 3 open bed pages by bed status, and
     * positions 4, 5 and 6 open the order, summary and patrol pages.
     */
    private String[] rightTitleArray = {"申请建床", "完成建床", "撤床", "驳回建床", "医嘱", "阶段小结", "巡诊记录"}; // 床位申请消息分类
    private PageController<List<V2MessageBean>> pageLoader;
    private MsgLeftRightAdapter msgAdapter;
    private MsgLeftRightMenuAdapter leftAdapter;
    private int tabType;    // tab类型：0 预约管理 其他 床位申请
    /**
     * Menu position in mode 0. It starts at 0, so the first category is used before any tap. It is
     * sent to the server as the category.
     */
    private int leftSelected;
    /**
     * Menu position in the other mode, used in the same way as leftSelected.
     */
    private int rightSelected;
    /**
     * Paging cursor. It is 0 after refresh and then holds the id of the last message of the latest
     * non-empty page, whichever endpoint returned it.
     */
    private long lastId;

    public static MsgLeftRightFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        // initViews reads this same key. A missing key gives 0, which selects the visit mode.
        bundle.putInt("args_type", type);
        MsgLeftRightFragment fragment = new MsgLeftRightFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_left_right;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tabType = getArguments().getInt("args_type");
        mLeftRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRightRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the title list for the active mode is built. Both modes share the one menu adapter
        // and the left RecyclerView.
        if (tabType == 0) {
            leftTitles = Arrays.asList(leftTitleArray);
            leftAdapter = new MsgLeftRightMenuAdapter(getContext(), R.layout.item_textview, leftTitles);
        } else {
            rightTitles = Arrays.asList(rightTitleArray);
            leftAdapter = new MsgLeftRightMenuAdapter(getContext(), R.layout.item_textview, rightTitles);
        }
        mLeftRv.setAdapter(leftAdapter);

        msgAdapter = new MsgLeftRightAdapter();

        pageLoader = new RefreshLoader<>(swipe);
        pageLoader.setAdapter(msgAdapter);
        pageLoader.setPageLoader(this);
        // Mode 0 skips the first load here because onResume, which runs after the views are
        // created, performs it. Calling it in both places would send two first-page requests.
        if (tabType != 0) pageLoader.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time this fragment resumes in mode 0, the list reloads from the first page. Other
        // modes keep what they have loaded.
        if (tabType == 0)
            pageLoader.refresh();
    }

    /**
     * The two branches differ only in endpoint and category field. Team id, the constant 20, the
     * lastId cursor, the destroy-task registration and the cursor update are the same in both.
     */
    private Call requestList(final LoadCallback<List<V2MessageBean>> c) {
        Call<NetResponse<List<V2MessageBean>>> call;
        if (tabType == 0) {
            // The selected menu position goes to the server as the category argument.
            call = ApiClient.createSecondaryService().getVisitMessages(MyApp.getInstance().getCurrentUser().getTeamId(), leftSelected, 20, lastId);
            addDestroyTask(call);
            call.enqueue(new ListCallback<List<V2MessageBean>>(c) {
                @Override
                protected void onSuccess(List<V2MessageBean> messageList) {
                    // The base callback handles the list before the cursor moves to the id of its
                    // last element.
                    super.onSuccess(messageList);
                    if (messageList.size() > 0) {
                        lastId = messageList.get(messageList.size() - 1).getId();
                    }
                }
            });
        } else {
            // rightSelected is passed in the same position that leftSelected takes in the visit
            // request.
            call = ApiClient.createSecondaryService().getHomeBedMessages(MyApp.getInstance().getCurrentUser().getTeamId(), rightSelected, 20, lastId);
            addDestroyTask(call);
            call.enqueue(new ListCallback<List<V2MessageBean>>(c) {
                @Override
                protected void onSuccess(List<V2MessageBean> messageList) {
                    // The same cursor update as the visit branch: an empty page leaves lastId
                    // unchanged.
                    super.onSuccess(messageList);
                    if (messageList.size() > 0) {
                        lastId = messageList.get(messageList.size() - 1).getId();
                    }
                }
            });
        }
        return call;
    }

    @Override
    public Call refresh(LoadCallback<List<V2MessageBean>> c) {
        // Returning to cursor 0 asks for the first page of the current category. The menu click
        // relies on this when the category changes.
        lastId = 0;
        return requestList(c);
    }

    @Override
    public Call loadMore(LoadCallback<List<V2MessageBean>> c) {
        // Uses the cursor from the last non-empty page. That page may have come from another
        // category if the menu changed without a completed refresh.
        return requestList(c);
    }

    /**
     * Rows are bound from getItems(), each cast to V2MessageBean. Clicks are routed by the current
     * mode and menu position.
     */
    class MsgLeftRightAdapter extends BaseListAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((MsgLeftRightViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public MsgLeftRightViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new MsgLeftRightViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_common, parent, false));
        }

        public void bindItemView(MsgLeftRightViewHolder holder, int position) {
            // Every holder comes from createItemViewHolder, so the cast to MsgLeftRightViewHolder
            // matches.
            final V2MessageBean bean = (V2MessageBean) getItems().get(position);
            Glide.with(holder.itemView.getContext()).load(bean.getDisplayAvatar())
                    .placeholder(bean.getDisplaySex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())}).dontAnimate()
                    .into(holder.avatarIv);
            holder.descTv.setText(bean.getContent());
            holder.nameTv.setText(bean.getDisplayName());
            holder.dateTv.setText(DateUtil.formatToMinute(bean.getSendTime()));
            // The listener is set again on every bind and captures this row's bean, so a recycled
            // row opens its own message. leftSelected and rightSelected are read when the row is
            // clicked, not when it is bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabType == 0) { // 预约管理消息入口
                        if (leftSelected == 0) {
                            // 预约上门
                            Intent intent = new Intent(getContext(), DealVisitReqActivity.class);
                            // Long.parseLong throws NumberFormatException when the outer id is
                            // null or not a decimal number. The same applies to every parse below.
                            intent.putExtra("visit_id", Long.parseLong(bean.getOuterId()));
                            // Positions 0 and 2 open the same activity and differ only in this
                            // flag: true here, false for position 2.
                            intent.putExtra("visit_deal", true);
                            startActivity(intent);
                        } else if (leftSelected == 1) {
                            // 接受上门
                            Intent intent = new Intent(getContext(), DealVisitNextActivity.class);
                            intent.putExtra("visit_id", Long.parseLong(bean.getOuterId()));
                            startActivity(intent);
                        } else if (leftSelected == 2) {
                            // 拒绝上门
                            Intent intent = new Intent(getContext(), DealVisitReqActivity.class);
                            intent.putExtra("visit_id", Long.parseLong(bean.getOuterId()));
                            intent.putExtra("visit_deal", false);
                            startActivity(intent);
                        } else if (leftSelected == 3 || leftSelected == 4) {
                            Intent intent = new Intent(getContext(), VisitDetailActivity.class);
                            intent.putExtra("visit_id", bean.getOuterId());
                            startActivity(intent);
                        }
                    } else { // 床位申请消息入口
                        // Positions 0 to 3 are handled alike. The page opened depends on the
                        // message's bed status, not on the menu position.
                        if (rightSelected == 0) {       // 申请建床
                            openBedPage(bean);
                        } else if (rightSelected == 1) { // 完成建床
                            openBedPage(bean);
                        } else if (rightSelected == 2) { // 撤床
                            openBedPage(bean);
                        } else if (rightSelected == 3) { // 驳回建床
                            openBedPage(bean);
                        } else if (rightSelected == 4) { // 医嘱
                            Intent intent = new Intent(getContext(), OrderActivity.class);
                            intent.putExtra("order_id", Long.parseLong(bean.getOuterId()));
                            // The order, summary and patrol pages each receive page_state 1 along
                            // with their own id key.
                            intent.putExtra("page_state", 1);
                            startActivity(intent);
                        } else if (rightSelected == 5) { // 阶段小结
                            Intent intent = new Intent(getContext(), SummaryActivity.class);
                            intent.putExtra("summary_id", Long.parseLong(bean.getOuterId()));
                            intent.putExtra("page_state", 1);
                            startActivity(intent);
                        } else if (rightSelected == 6) { // 巡诊记录
                            Intent intent = new Intent(getContext(), PatrolActivity.class);
                            intent.putExtra("patrol_id", Long.parseLong(bean.getOuterId()));
                            intent.putExtra("page_state", 1);
                            startActivity(intent);
                        }
                    }
                }
            });
            // The marker is set on every bind because recycled rows would otherwise keep the
            // previous message's state.
            holder.remindIv.setVisibility(bean.isHasUnfinishedTask() ? View.VISIBLE : View.GONE);
        }

        /**
         *  床位申请中相关消息分类入口，按床位状态打开对应页面
         */
        private void openBedPage(final V2MessageBean bean) {
            // Status 1 opens BedStateActivity with bed_state 1 and no bed id. Status 2 opens
            // BedActivity and status 3 opens BedFinishActivity, each with the parsed bed_id.
            // Status 4 opens BedStateActivity with bed_state 4 and bed_id. Any other status opens
            // nothing; for example, status 4 with outer id "15" sends bed_state 4 and bed_id 15L.
            if (bean.getBedStatus() == 1) {
                Intent intent = new Intent(getContext(), BedStateActivity.class);
                intent.putExtra("bed_state", 1);
                startActivity(intent);
            } else if (bean.getBedStatus() == 2) {
                Intent intent = new Intent(getContext(), BedActivity.class);
                intent.putExtra("bed_id", Long.parseLong(bean.getOuterId()));
                startActivity(intent);
            } else if (bean.getBedStatus() == 3) {
                Intent intent = new Intent(getContext(), BedFinishActivity.class);
                intent.putExtra("bed_id", Long.parseLong(bean.getOuterId()));
                startActivity(intent);
            } else if (bean.getBedStatus() == 4) {
                Intent intent = new Intent(getContext(), BedStateActivity.class);
                intent.putExtra("bed_state", 4);
                intent.putExtra("bed_id", Long.parseLong(bean.getOuterId()));
                startActivity(intent);
            }
        }
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById.
     */
    class MsgLeftRightViewHolder extends BaseViewHolder {
        TextView nameTv;
        TextView descTv;
        TextView dateTv;
        TextView detailTv;
        ImageView avatarIv;
        ImageView remindIv;

        public MsgLeftRightViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name);
            descTv = (TextView) itemView.findViewById(R.id.desc);
            dateTv = (TextView) itemView.findViewById(R.id.date_tv);
            detailTv = (TextView) itemView.findViewById(R.id.detail_tv);
            avatarIv = (ImageView) itemView.findViewById(R.id.avatar);
            remindIv = (ImageView) itemView.findViewById(R.id.msg_remind_iv);
        }
    }

    /**
     * Menu adapter for the title list. selectedPos is the highlighted row and starts at 0,
     * matching the default of leftSelected and rightSelected.
     */
    class MsgLeftRightMenuAdapter extends CommonAdapter {

        private int selectedPos;

        public MsgLeftRightMenuAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
            setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position is stored before refresh() so the new request already carries
                    // the new category.
                    selectedPos = position;
                    if (tabType == 0) leftSelected = position;
                    else rightSelected = position;
                    pageLoader.refresh();
                    // Rebinds every row so the old row loses its highlight and the tapped row
                    // gains it.
                    notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int position) {
            setItemState(holder, (String) o, position);
        }

        /**
         * The selected row gets a white background and the color_25bd8c text color. All other rows
         * get a transparent background and a fixed hex text color, and both states are set on each
         * bind because holders are recycled.
         */
        protected void setItemState(ViewHolder holder, String item, int position) {
            holder.setText(R.id.item_tv, item);
            if (position == selectedPos) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
                holder.setTextColor(R.id.item_tv, ContextCompat.getColor(getContext(), R.color.color_25bd8c));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                holder.setTextColor(R.id.item_tv, Color.parseColor("#666666"));
            }
        }
    }
}
