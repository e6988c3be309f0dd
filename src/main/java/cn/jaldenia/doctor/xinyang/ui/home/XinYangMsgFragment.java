/*
 * Shows the team's home-page conversation list in a pull-to-refresh RecyclerView, and the toolbar
 * menu filters that list by task state. loadMessages fetches the list for the current user's team.
 * On success it keeps the full result in messages and copies it into MsgAdapter, and each load
 * ends by stopping the refresh spinner. filterMessages always works from that stored full list, so
 * filters never stack, and a new load shows the unfiltered list again. Loads start from initViews,
 * a swipe, or a RefreshType event, which is received between onAttach and onDetach. Tapping a row
 * opens either the system-message screen or a patient session.
 */
package cn.jaldenia.doctor.xinyang.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.HomeMsgBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.session.SessionActivity;
import cn.jaldenia.doctor.ui.session.SystemMsgActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XinYangMsgFragment extends RxBaseFragment implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rec)
    RecyclerView rec;
    private MsgAdapter adapter;
    /**
     * Last full list returned by the server; null until the first successful load, and the only
     * source the filters read from.
     */
    private List<HomeMsgBean> messages;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("消息");
        toolbar.inflateMenu(R.menu.msg_filter_xinyang);
        toolbar.setOnMenuItemClickListener(this);

        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MsgAdapter();
        rec.setAdapter(adapter);

        swipe.setOnRefreshListener(this);

        // The spinner is shown by hand because setRefreshing does not trigger onRefresh, so the
        // first load is started directly here.
        swipe.setRefreshing(true);
        loadMessages();
    }

    private void loadMessages() {
        Call<NetResponse<List<HomeMsgBean>>> call = ApiClient.createSecondaryService().getHomePageMessages(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<HomeMsgBean>>() {
            @Override
            protected void onSuccess(List<HomeMsgBean> msg) {
                // A null body keeps the earlier rows and filter source, but the spinner is still
                // stopped below.
                if (msg != null) {
                    messages = msg;
                    adapter.setMessages(msg);
                }
                swipe.setRefreshing(false);
            }

            @Override
            protected void afterFail() {
                swipe.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Menu ids map to filter codes: all gives 2, already_finish gives 0 and unfinished gives
        // 1, while msg_alert opens the system message screen instead of filtering.
        switch (item.getItemId()) {
            case R.id.all:
                filterMessages(2);
                return true;
            case R.id.already_finish:
                filterMessages(0);
                return true;
            case R.id.msg_alert:
                Intent intent = new Intent(getContext(), SystemMsgActivity.class);
                startActivity(intent);
                return true;
            case R.id.unfinished:
                filterMessages(1);
                return true;
        }
        return false;
    }

    private void filterMessages(int type) {
        // nothing loaded yet
        if (messages == null) {
            return;
        }
        // Builds a new list so messages itself is never trimmed; any type other than 0 or 1 keeps
        // every row.
        List<HomeMsgBean> list = new ArrayList<>();
        for (HomeMsgBean msg : messages) {
            if (type == 0) {//已完成
                if (!msg.isHasUnfinishedTask()) {
                    list.add(msg);
                }
            } else if (type == 1) {//待办
                if (msg.isHasUnfinishedTask()) {
                    list.add(msg);
                }
            } else {//全部
                list.add(msg);
            }
        }
        adapter.setMessages(list);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach limits the onEvent subscription to the
        // time the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Applies the immersive status bar to this page, with the toolbar as its title bar.
        ImmersionBar.with(this).titleBar(toolbar).init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshType event) {
        loadMessages();
    }

    @Override
    public void onRefresh() {
        loadMessages();
    }

    /**
     * Keeps its own list, separate from the fragment's messages, so a filtered view never changes
     * the full list.
     */
    class MsgAdapter extends RecyclerView.Adapter {

        private List<HomeMsgBean> messages = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((MsgViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void setMessages(List<HomeMsgBean> messages) {
            // Clears and refills the same list object instead of replacing it, because every
            // MsgViewHolder holds this exact list to look up clicked rows.
            this.messages.clear();
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }

        public MsgViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_home, parent, false);
            return new MsgViewHolder(view, messages);
        }

        public void bindHolder(MsgViewHolder holder, int position) {
            // The placeholder doubles as the default avatar. sendId 0 marks the system sender and
            // gets the system icon. Otherwise sex 0 gets the male head and any other value gets
            // the female head. The image is cropped to a circle.
            Glide.with(XinYangMsgFragment.this.getContext())
                    .load(messages.get(position).getAvatar())
                    .placeholder(messages.get(position).getSendId() == 0 ? R.mipmap.home_system : (messages.get(position).getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female))
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(XinYangMsgFragment.this.getContext())})
                    .into(holder.backColorView);
            holder.timeView.setText(formatTime(messages.get(position).getSendTime()));
            holder.nameView.setText(messages.get(position).getSendName());
            holder.lastView.setText(messages.get(position).getLastestMessage());
            if (messages.get(position).isHasUnfinishedTask())
                holder.remindView.setVisibility(View.VISIBLE);
            else
                holder.remindView.setVisibility(View.GONE);
            // For system rows, a fixed label overwrites the sender name set above.
            if (messages.get(position).getSendId() == 0) {
                holder.nameView.setText("系统提醒");
            }
        }

        @Override
        public int getItemCount() {
            if (messages == null) {
                return 0;
            }
            return messages.size();
        }

    }

    /**
     * Finds its views once by id and keeps the adapter's live list, so a click reads the row as it
     * is now.
     */
    class MsgViewHolder extends BaseViewHolder {

        ImageView backColorView;
        TextView nameView;
        TextView lastView;
        TextView timeView;
        ImageView remindView;
        private List<HomeMsgBean> messages;

        public MsgViewHolder(View view, List<HomeMsgBean> messages) {
            super(view);
            this.messages = messages;
            nameView = (TextView) view.findViewById(R.id.name);
            lastView = (TextView) view.findViewById(R.id.last);
            timeView = (TextView) view.findViewById(R.id.time);
            backColorView = (ImageView) view.findViewById(R.id.back_color);
            remindView = (ImageView) view.findViewById(R.id.remind);
            // Registers the holder as the click listener for the whole row.
            view.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View view, int pos) {
            // sendId 0 is the system sender, which opens the system message screen with the
            // msg_alert marker. Any other id opens a patient session that carries that patient's
            // details as extras.
            if (messages.get(pos).getSendId() == 0) {
                Intent intent = new Intent(getContext(), SystemMsgActivity.class);
                intent.putExtra("key_msg_alert", "msg_alert");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), SessionActivity.class);
                intent.putExtra("patient_id", messages.get(pos).getSendId());
                intent.putExtra("patient_name", messages.get(pos).getSendName());
                intent.putExtra("patient_avatar", messages.get(pos).getAvatar());
                intent.putExtra("patient_address", messages.get(pos).getAddress());
                intent.putExtra("patient_phone", messages.get(pos).getPhone());
                intent.putExtra("sign_state", messages.get(pos).isSigned());
                intent.putExtra("patient_id_no", messages.get(pos).getIDNo());
                intent.putExtra("patient_sex", messages.get(pos).getSex());
                startActivity(intent);
            }
        }
    }

    /**
     * 会话时间格式化
     */
    public static String formatTime(String time) {
        // Stays empty when parsing throws or yields null.
        String result = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Drops the milliseconds, so after hours, minutes and seconds are zeroed below,
            // curDate is exactly today's local midnight.
            Date curDate = new Date(System.currentTimeMillis() / 1000 * 1000);
            Date date = simpleDateFormat.parse(DateUtil.formatToMinute(time));
            if (date == null) {
                return "";
            }
            curDate.setHours(0);
            curDate.setMinutes(0);
            curDate.setSeconds(0);
            Date yesterday = new Date(curDate.getTime() - (1000 * 60 * 60 * 24));
            Date weekBegin = new Date(curDate.getTime() - (1000 * 60 * 60 * 24 * 6));
            // Example: at Wednesday 15:00, curDate is Wednesday 00:00, yesterday is Tuesday 00:00
            // and weekBegin is the previous Thursday 00:00. A Wednesday 09:30 message shows 09:30,
            // Tuesday 20:00 shows 昨天, Saturday shows 星期六, and the previous Wednesday falls through
            // to a full date.
            if (!date.before(curDate)) {

                result = new SimpleDateFormat("HH:mm").format(date);
            } else if (date.after(yesterday)) {
                result = "昨天";
            } else if (date.after(weekBegin)) {
                String[] weekDayNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // weekDayNames directly; the clamp only guards against a negative index.
                int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
                if (index < 0) {
                    index = 0;
                }

                result = weekDayNames[index];
            } else {
                result = new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
}
