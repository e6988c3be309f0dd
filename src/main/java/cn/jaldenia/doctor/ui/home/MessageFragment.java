/*
 * Drives the doctor's message home tab, which has a ten-tile grid of message categories and an
 * auto-scrolling banner of recent messages. Tiles start from local icons in iconIds order; server
 * data is then copied into them by index. Each resume or re-show fetches both the grid data and
 * the banner data. The banner runs on a Timer that onPause tears down, and handleScrollMessages
 * only restarts it while the fragment is resumed. Grid taps, banner taps, bound card views and
 * toolbar items all funnel into the same go methods, each of which opens one message screen.
 */
package cn.jaldenia.doctor.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.bean.MessageV2;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.bean.msg.PortalMsgBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.home.msg.MsgBedActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgChronicActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgConsultActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgFamilyManageActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgNewReportActivity;
import cn.jaldenia.doctor.ui.home.msg.MsgVisitActivity;
import cn.jaldenia.doctor.ui.session.SystemMsgActivity;
import cn.jaldenia.doctor.ui.sign.WeChatSignStateActivity;
import cn.jaldenia.doctor.ui.yuyue.ZhuanzhenMessageActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends RxBaseFragment implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_msg)
    RecyclerView msgRv;
    @BindView(R.id.vp)
    ViewPager msgVp;

    /**
     * Banner timer state. Both are created in handleScrollMessages and cancelled and cleared in
     * onPause; null means no auto-advance is scheduled.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Index i fixes three things: the icon of tile i, the case in onItemClick, and the server
     * entry that updatePortalMsgs copies into it. Reordering this array changes all three mappings
     * at once. With 10 entries the grid has 10 tiles.
     */
    int[] iconIds = {R.mipmap.ic_system, R.mipmap.ic_wechat, R.mipmap.ic_new, R.mipmap.ic_disease, R.mipmap.ic_advisory, R.mipmap.ic_visiting, R.mipmap.ic_bed, R.mipmap.ic_round, R.mipmap.ic_family, R.mipmap.ic_referral2};
    @BindViews({R.id.remind1, R.id.remind2, R.id.remind3, R.id.remind4, R.id.remind5,
            R.id.remind6, R.id.remind7, R.id.remind8, R.id.remind9})
            ImageView[] remindIvs;
    /**
     * Filled in id order by the binding class, so timeTvs[0] is time_tv1 and timeTvs[8] is
     * time_tv9.
     */
    @BindViews({R.id.time_tv1, R.id.time_tv2, R.id.time_tv3, R.id.time_tv4, R.id.time_tv5,
            R.id.time_tv6, R.id.time_tv7, R.id.time_tv8, R.id.time_tv9})
            TextView[] timeTvs;
    /**
     * Backing list shared with the grid adapter. It is filled once in initViews with icon-only
     * beans and later updated in place, never replaced, so the adapter keeps seeing the same list.
     */
    List<PortalMsgBean> msgList = new ArrayList<>();
    MessageAdapter adapter;

    public MessageFragment() {
    }

    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("消息");
        toolbar.inflateMenu(R.menu.msg_filter_xinyang);
        toolbar.setOnMenuItemClickListener(this);

        // Three columns, so the 10 tiles lay out as rows of 3, 3, 3 and 1.
        msgRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        for (int i = 0; i < iconIds.length; i++) {
            PortalMsgBean bean = new PortalMsgBean();
            bean.setSrcId(iconIds[i]);
            msgList.add(bean);
        }
        adapter = new MessageAdapter(getContext(), R.layout.item_home_msg, msgList);
        msgRv.setAdapter(adapter);

        // Positions follow iconIds order. Position 9 reaches goZhuanzhen, which has no card
        // binding of its own.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (position) {
                    case 0:
                        goSystemMsg();
                        break;
                    case 1:
                        goWeChat();
                        break;
                    case 2:
                        goAdd();
                        break;
                    case 3:
                        goDisease();
                        break;
                    case 4:
                        goAdvisory();
                        break;
                    case 5:
                        goVisit();
                        break;
                    case 6:
                        goBed();
                        break;
                    case 7:
                        goRound();
                        break;
                    case 8:
                        goFamilyManage();
                        break;
                    case 9:
                        goZhuanzhen();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Starts true and drops to false only for unrecognised ids, reporting those items as not
        // handled here.
        boolean isHandle = true;
        switch (item.getItemId()) {
            case R.id.msg_alert:
                // Unlike goSystemMsg, this opens the system screen without the key_msg_alert
                // extra.
                startActivity(new Intent(getContext(), SystemMsgActivity.class));
                break;
            case R.id.all:
                startActivity(new Intent(getContext(), MsgActivity.class));
                break;
            default:
                isHandle = false;
                break;
        }
        return isHandle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so onEvent fires only while the fragment
        // is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads both parts, which also restarts the banner timer that onPause
        // cancelled.
        loadPortalMsgs();
        loadScrollMessages();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown again through a show/hide transaction does not trigger onResume, so the same
        // reloads run here.
        if (!hidden) {
            loadPortalMsgs();
            loadScrollMessages();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing both stops page advances while paused. A banner response that arrives later
        // will not reschedule them, because it checks isResumed first.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void loadPortalMsgs() {
        // Ids are read from the current user on every call, so a changed user is picked up on the
        // next load.
        long teamId = MyApp.getInstance().getCurrentUser().getTeamId();
        long userId = MyApp.getInstance().getCurrentUser().getId();
        Call<NetResponse<List<PortalMsgBean>>> call = ApiClient.createSecondaryService().getPortalMessages(teamId, userId);
        // Handed to the base class's addDestroyTask before it is enqueued.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<PortalMsgBean>>() {
            @Override
            protected void onSuccess(List<PortalMsgBean> t) {
                // Only this success path updates the grid. The callback has no failure override,
                // so on failure the tiles keep their earlier text.
                handleMessages(t);
            }

            protected void handleMessages(List<PortalMsgBean> msgs) {
                updatePortalMsgs(msgs);
            }
        });
    }

    private void updatePortalMsgs(List<PortalMsgBean> portalMsgList) {
        // Lists with fewer than 9 entries are ignored entirely and every tile keeps its current
        // values. The null test comes first so size() is never called on null.
        if (portalMsgList == null || portalMsgList.isEmpty() || portalMsgList.size() < 9)
            return;
        // Worked case: the grid has 10 tiles. If the server sends 9 entries, count = 9 and tile 9
        // keeps a null time. If it sends 12, count = 10 and the extra two are ignored.
        int count = Math.min(msgList.size(), portalMsgList.size());
        for (int i = 0; i < count; i++) {
            PortalMsgBean localMsg = msgList.get(i);
            PortalMsgBean logicMsg = portalMsgList.get(i);
            // Only the time and the type name are copied; the icon stays the local one. Because of
            // this, the server list must follow the same order as iconIds.
            localMsg.setLastUpdateTime(logicMsg.getLastUpdateTime());
            localMsg.setTypeName(logicMsg.getTypeName());
        }
        // One full refresh after all copies, rather than one per tile.
        adapter.notifyDataSetChanged();
    }

    private void loadScrollMessages() {
        UserBean user = MyApp.getInstance().getCurrentUser();
        long teamId = user.getTeamId();
        long userId = user.getId();
        // The arguments go userId then teamId here, the reverse order of getPortalMessages.
        Call<NetResponse<List<MessageV2>>> call = ApiClient.createSecondaryService().getTopThreeMessages(userId, teamId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<MessageV2>>() {
            @Override
            protected void onSuccess(List<MessageV2> t) {
                handleScrollMessages(t);
            }

            protected void handleScrollMessages(List<MessageV2> msgs) {
                // This local variable shadows the fragment's grid adapter field. Each load
                // replaces the pager's adapter with a new one.
                MessagePagerAdapter adapter = new MessagePagerAdapter(msgs);
                msgVp.setAdapter(adapter);
                // An earlier timer is cancelled first, so repeated loads (resume, then re-show)
                // never leave two timers advancing the banner.
                if (timerTask != null){
                    timerTask.cancel();
                }
                if (timer != null){
                    timer.cancel();
                }
                // Advance the banner every 3 seconds while the page is resumed: onPause stops it, onResume loads again
                if (!isResumed()) {
                    return;
                }
                // A fresh Timer is created for each load. The task is stored in timerTask as it is
                // scheduled, so onPause can cancel it. The first advance comes 3000 ms after
                // scheduling, then one every 3000 ms.
                timer = new Timer();
                timer.schedule(timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer runs its task on a background thread, so the page change is
                        // posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Wraps at the virtual count: from page 9999 the target is (9999 +
                                // 1) % 10000 = 0, a smooth scroll back to the first page.
                                msgVp.setCurrentItem((msgVp.getCurrentItem() + 1) % 10000, true);
                            }
                        });
                    }
                }, 3000, 3000);
            }
        });
    }

    /**
     * Grid adapter that renders one item_home_msg tile per PortalMsgBean in msgList.
     */
    class MessageAdapter extends CommonAdapter<PortalMsgBean> {
        public MessageAdapter(Context context, int layoutId, List<PortalMsgBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, PortalMsgBean msgBean, int position) {
            convertItem(holder, msgBean, position);
        }

        protected void convertItem(ViewHolder holder, PortalMsgBean msgBean, int position){
            String time = msgBean.getLastUpdateTime();
            // TextUtils.isEmpty treats null and "" alike. A tile not yet filled from the server,
            // or an entry with no time, shows the fixed placeholder text instead of a date.
            if (!TextUtils.isEmpty(time)){
                holder.setText(R.id.tv_time, "更新于"+ DateUtil.getMonthDayPart(time));
            }else {
                holder.setText(R.id.tv_time, "无");
            }
            holder.setText(R.id.tv_name, msgBean.getTypeName());
            holder.setImageResource(R.id.iv_msg, msgBean.getSrcId());
        }

    }

    /**
     * Banner adapter over the server messages. Pages are inflated on demand, and each page view
     * serves as its own key object.
     */
    class MessagePagerAdapter extends PagerAdapter {
        private List<MessageV2> messages;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createScrollItem(container, position);
        }

        MessagePagerAdapter(List<MessageV2> messages) {
            this.messages = messages;
        }

        @Override
        public int getCount() {
            // Returning zero pages for a null or empty list also keeps createScrollItem from
            // taking a modulo by zero.
            if (messages == null || messages.isEmpty()) {
                return 0;
            }
            // Large virtual count so the banner appears to loop endlessly
            return 10 * 1000;
        }


        public View createScrollItem(ViewGroup container, int position) {
            // Inflated without a parent and added by hand, because instantiateItem must add its
            // page to the container itself.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_msg_scroll, null);
            container.addView(view);
            // Maps the virtual page to a real message. With 3 messages, pages 0 to 5 show messages
            // 0, 1, 2, 0, 1, 2.
            position = position % messages.size();

            TextView tvContent = (TextView)view.findViewById(R.id.tv_content);
            tvContent.setText(messages.get(position).getContent());


            TextView detailTv = (TextView) view.findViewById(R.id.tv_detail);
            // Captured as final so the click listener can read its type when tapped.
            final MessageV2 message = messages.get(position);
            // Only the detail text is clickable, not the whole page. Types with no case, such as
            // 4, 18 or 25, leave the tap doing nothing, and no type leads to goRound.
            detailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open the list screen that matches the message type
                    switch (message.getType()) {
                        case 0:
                            goSystemMsg();
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                        case 19:
                            goBed();
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            goVisit();
                            break;
                        case 12:
                        case 13:
                            goAdvisory();
                            break;
                        case 14:
                        case 15:
                        case 16:
                        case 20:
                        case 21:
                            goDisease();
                            break;
                        case 17:
                            goAdd();
                            break;
                        case 22:
                        case 24:
                            goFamilyManage();
                            break;
                        case 23:
                            goWeChat();
                            break;
                        case 26:
                        case 27:
                            goZhuanzhen();
                            break;
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view itself (see isViewFromObject), so it is removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Status-bar styling is applied on lazy load, with the toolbar passed as the title bar.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshType type){
        if (type == RefreshType.REFRESH_MSG){
            loadPortalMsgs();
        }
    }

    /**
     * Grid tile 0, card cv1 and banner type 0 all arrive here. The key_msg_alert extra is what
     * separates this entry from the toolbar's msg_alert item.
     */
    @OnClick(R.id.cv1)
    void goSystemMsg(){
        Intent intent = new Intent(getContext(), SystemMsgActivity.class);
        intent.putExtra("key_msg_alert", "msg_alert");
        startActivity(intent);
    }

    @OnClick(R.id.cv2)
    void goWeChat(){
        startActivity(new Intent(getActivity(), WeChatSignStateActivity.class));
    }

    @OnClick(R.id.cv3)
    void goAdd(){
        startActivity(new Intent(getActivity(), MsgNewReportActivity.class));
    }

    @OnClick(R.id.cv4)
    void goDisease(){
        startActivity(new Intent(getActivity(), MsgChronicActivity.class));
    }

    @OnClick(R.id.cv5)
    void goAdvisory(){
        startActivity(new Intent(getActivity(), MsgConsultActivity.class));
    }

    @OnClick(R.id.cv6)
    void goVisit(){
        startActivity(new Intent(getActivity(), MsgVisitActivity.class));
    }

    @OnClick(R.id.cv7)
    void goBed(){
        startActivity(new Intent(getActivity(), MsgBedActivity.class));
    }

    @OnClick(R.id.cv8)
    void goRound(){
        startActivity(new Intent(getActivity(), cn.jaldenia.doctor.ui.home.msg.MsgRoundActivity.class));
    }

    @OnClick(R.id.cv9)
    void goFamilyManage(){
        startActivity(new Intent(getActivity(), MsgFamilyManageActivity.class));
    }

    void goZhuanzhen(){
        startActivity(new Intent(getContext(), ZhuanzhenMessageActivity.class));
    }

}
