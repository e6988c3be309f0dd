/*
 * Shows the home message list for the current user's team. initViews sets up the toolbar filter
 * menu, the swipe-to-refresh list and the first load, and loadMessages fetches the list and hands
 * it to MessageAdapter. The unfiltered result is kept in messages, so the menu filters rebuild the
 * shown list from it without another request. A pull to refresh or a REFRESH_MSG event on the
 * EventBus reloads from the server and shows the full list again. Tapping a row opens either the
 * system message screen or a patient session, and formatSendTime turns each send time into a short
 * relative label.
 */
package cn.jaldenia.doctor.ui.home;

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
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.HomeMsgBean;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.session.SessionActivity;
import cn.jaldenia.doctor.ui.session.SystemMsgActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import retrofit2.Call;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgFragment extends RxBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rec)
    RecyclerView rec;


    /**
     * Last full list returned by the server, never filtered. It is null until the first successful
     * load, and filterMessages treats null as an empty list.
     */
    private List<HomeMsgBean> messages;
    private MessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        toolbar.setTitle("消息");
        toolbar.inflateMenu(R.menu.msg_filter_xinyang);
        toolbar.setOnMenuItemClickListener(this);
        // A location code of 0 hides the first item of the filter menu, whichever item the menu
        // resource puts first.
        if (MyApp.getInstance().getCurrentUser().getLocationCode() == 0) {
            toolbar.getMenu().getItem(0).setVisible(false);
        }
        toolbar.setNavigationIcon(R.drawable.svg_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        rec.setAdapter(adapter);

        swipe.setOnRefreshListener(this);
        // The spinner is switched on by hand because setRefreshing(true) does not call onRefresh;
        // both callbacks below switch it off again.
        swipe.setRefreshing(true);
        loadMessages();
    }


    private void loadMessages() {
        // The current user's team id selects which messages come back, and the call is handed to
        // addDestroyTask before it is enqueued.
        Call<NetResponse<List<HomeMsgBean>>> call = ApiClient.createSecondaryService().getHomePageMessages(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<HomeMsgBean>>() {
            @Override
            protected void onSuccess(List<HomeMsgBean> data) {
                onMessagesLoaded(data);
            }

            protected void onMessagesLoaded(List<HomeMsgBean> list) {
                // A null payload leaves both messages and the shown rows as they were, but the
                // spinner still stops.
                if (list != null) {
                    messages = list;
                    adapter.setData(list);
                }
                swipe.setRefreshing(false);
            }

            // A failure only stops the spinner, and the list keeps whatever it already showed.
            @Override
            protected void afterFail() {
                swipe.setRefreshing(false);
            }
        });
    }

    /**
     * Maps the three filter items to filterMessages flags (unfinished 1, finished 0, all 2) and
     * opens the system message screen for msg_alert, without the extra that a system row passes.
     * Other items return false so they are not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.unfinished:
                filterMessages(1);
                break;
            case R.id.already_finish:
                filterMessages(0);
                break;
            case R.id.all:
                filterMessages(2);
                break;
            case R.id.msg_alert:
                Intent intent = new Intent(getContext(), SystemMsgActivity.class);
                startActivity(intent);
                break;
            default:
                return false;
        }
        return true;
    }


    // flag 0: only finished, 1: only unfinished, otherwise all
    private void filterMessages(int flag) {
        List<HomeMsgBean> tmp = new ArrayList<>();
        // When nothing has loaded yet, the loop runs over the empty tmp itself, so the adapter is
        // cleared instead of failing on null.
        for (HomeMsgBean bean : messages == null ? tmp : messages) {
            if (flag == 0) {
                if (!bean.isHasUnfinishedTask()) {
                    tmp.add(bean);
                }
            } else if (flag == 1) {
                if (bean.isHasUnfinishedTask()) {
                    tmp.add(bean);
                }
            } else {
                tmp.add(bean);
            }
        }
        // The filtered result is not stored, so the next reload shows every message whatever
        // filter was chosen.
        adapter.setData(tmp);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with unregistration in onDetach, so onEvent receives events
        // only while the fragment is attached.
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
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .init();
    }


    /**
     * Delivered on the main thread because the reload ends up touching the adapter and the
     * spinner. RefreshType values other than REFRESH_MSG are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshType refreshType) {
        if (refreshType == RefreshType.REFRESH_MSG) {
            loadMessages();
        }
    }

    @Override
    public void onRefresh() {
        loadMessages();
    }


    /**
     * Holds the adapter's own items list rather than a copy, so a click reads the row data that is
     * current when the click happens. This works only because setData refills that same list in
     * place.
     */
    class MessageViewHolder extends BaseViewHolder {
        TextView nameText;
        TextView lastText;
        TextView timeText;
        ImageView avatarImage;
        ImageView remindImage;

        private List<HomeMsgBean> messageList;

        public MessageViewHolder(View view, List<HomeMsgBean> messageList) {
            super(view);
            this.messageList = messageList;
            nameText = (TextView) view.findViewById(R.id.name);
            lastText = (TextView) view.findViewById(R.id.last);
            timeText = (TextView) view.findViewById(R.id.time);
            avatarImage = (ImageView) view.findViewById(R.id.back_color);
            remindImage = (ImageView) view.findViewById(R.id.remind);
            view.setOnClickListener(this);
        }

        /**
         * A non-zero sender id is treated as a patient. The row's id, name, avatar, address,
         * phone, signed flag, ID number and sex are passed to SessionActivity as extras.
         */
        @Override
        public void onItemClick(View view, int position) {

            // a sender id of 0 marks a system message
            if (messageList.get(position).getSendId() == 0) {
                Intent intent = new Intent(getContext(), SystemMsgActivity.class);
                intent.putExtra("key_msg_alert", "msg_alert");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), SessionActivity.class);
                intent.putExtra("patient_id", messageList.get(position).getSendId());
                intent.putExtra("patient_name", messageList.get(position).getSendName());
                intent.putExtra("patient_avatar", messageList.get(position).getAvatar());
                intent.putExtra("patient_address", messageList.get(position).getAddress());
                intent.putExtra("patient_phone", messageList.get(position).getPhone());
                intent.putExtra("sign_state", messageList.get(position).isSigned());
                intent.putExtra("patient_id_no", messageList.get(position).getIDNo());
                intent.putExtra("patient_sex", messageList.get(position).getSex());
                startActivity(intent);

            }
        }


    }

    class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
        /**
         * Created once in the constructor and never replaced, because every MessageViewHolder
         * keeps a reference to this exact list.
         */
        private List<HomeMsgBean> items;

        public MessageAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_home, parent, false);
            return new MessageViewHolder(view, items);
        }

        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            // Placeholder choice: a sender id of 0 gets the system icon, otherwise sex 0 gets the
            // male head and any other value the female head. The loaded image is cropped to a
            // circle.
            Glide.with(getContext())
                    .load(items.get(position).getAvatar())
                    .placeholder(items.get(position).getSendId() == 0 ? R.mipmap.home_system : items.get(position).getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(getContext())})
                    .into(holder.avatarImage);
            holder.timeText.setText(formatSendTime(items.get(position).getSendTime()));
            holder.nameText.setText(items.get(position).getSendName());
            holder.lastText.setText(items.get(position).getLastestMessage());
            // The remind icon is set in both branches because recycled holders would otherwise
            // keep the visibility left by the previous row.
            if (items.get(position).isHasUnfinishedTask()) {
                holder.remindImage.setVisibility(View.VISIBLE);
            } else {
                holder.remindImage.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Copies into the existing list instead of assigning the argument, which keeps the
         * holders' reference valid and keeps later changes to the caller's list out of the
         * adapter. A null argument would throw here.
         */
        public void setData(List<HomeMsgBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

    }

    // today: time of day, yesterday: label, within the last week: weekday, older: date
    public static String formatSendTime(String sendTime) {
        String rs = "";

        // Parses the result of DateUtil.formatToMinute as yyyy-MM-dd HH:mm in the default locale
        // and time zone. A parse failure is printed and the method returns the empty string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date sendDate = format.parse(DateUtil.formatToMinute(sendTime));
            if (sendDate == null) {
                rs = "";
            } else {
                // Dividing and then multiplying by 1000 drops the milliseconds, which
                // setSeconds(0) would not clear, so today lands exactly on local midnight.
                Date today = new Date(System.currentTimeMillis() / 1000 * 1000);
                today.setHours(0);
                today.setMinutes(0);
                today.setSeconds(0);

                // lastDay is yesterday's midnight and lastWeek is the midnight six days before
                // today. Example, if now is Wednesday 10:00: Wednesday 08:30 shows 08:30, Tuesday
                // 15:00 shows 昨天, exactly Tuesday 00:00 falls through to 星期二, Saturday 09:00 shows
                // 星期六, and the previous Thursday 00:00 or earlier shows its full date.
                Date lastDay = new Date(today.getTime() - 24l * 3600 * 1000);
                Date lastWeek = new Date(today.getTime() - 24l * 3600l * 1000 * 6);
                // !before(today) also accepts exactly midnight and any future time, so a send time
                // ahead of the device clock still shows a time of day.
                if (!sendDate.before(today)) {
                    rs = new SimpleDateFormat("HH:mm").format(sendDate);
                } else if (sendDate.after(lastDay)) {
                    rs = "昨天";
                } else if (sendDate.after(lastWeek)) {
                    String[] weekday = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(sendDate);
                    // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1
                    // indexes the array from Sunday; Saturday gives 6.
                    int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if (w < 0) {
                        w = 0;
                    }
                    rs = weekday[w];
                } else {
                    rs = new SimpleDateFormat("yyyy-MM-dd").format(sendDate);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return rs;
    }

}
