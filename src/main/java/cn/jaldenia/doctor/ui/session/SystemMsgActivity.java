/*
 * Shows a paged list of system messages for the current user's team and opens a matching detail
 * screen when one is tapped. initViews builds a RefreshLoader around the swipe layout, registers
 * the adapter and this activity as its page source, and starts the first load. The loader then
 * calls refresh or loadMore, and both go through requestPage to enqueue a Retrofit call whose
 * ListCallback wraps the loader's callback. The adapter owns the message list, which loadMore
 * reads to take the id of the last item as the cursor for the next page. An intent extra switches
 * the screen to reminder mode, which changes the title and filters the request by message type.
 */
package cn.jaldenia.doctor.ui.session;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.SystemMsgBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.ui.bed.BedActivity;
import cn.jaldenia.doctor.ui.bed.BedFinishActivity;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.bed.OrderActivity;
import cn.jaldenia.doctor.ui.bed.PatrolActivity;
import cn.jaldenia.doctor.ui.bed.SummaryActivity;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.sign.SignCheckActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SystemMsgActivity extends RxBaseActivity implements PageLoader<List<SystemMsgBean>> {

    @BindView(R.id.rec)
    RecyclerView rec;
    private SystemMsgAdapter adapter;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private PageController<List<SystemMsgBean>> pageLoader;
    /**
     * Non-null only when the launching intent carried key_msg_alert; its presence, not its value,
     * selects reminder mode.
     */
    private String alertType;

    @Override public int getLayoutId() {
        return R.layout.activity_list_refresh;
    }

    @Override public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("系统通知");
        alertType = getIntent().getStringExtra("key_msg_alert");
        if (alertType != null) {
            setTitle("系统提醒");
        }

        rec.setLayoutManager(new LinearLayoutManager(this));
        pageLoader = new RefreshLoader<>(swipe);
        // The swipe layout is still handed to the loader, but the user cannot pull it; the first
        // page comes from the explicit refresh call below.
        swipe.setEnabled(false);
        adapter = new SystemMsgAdapter();
        pageLoader.setAdapter(adapter);
        pageLoader.setPageLoader(this);
        // Runs after setAdapter and setPageLoader, so the loader has both a source to call and an
        // adapter to fill.
        pageLoader.refresh();
    }

    @Override public Call refresh(LoadCallback<List<SystemMsgBean>> callback) {
        // A refresh sends previous=1 with an empty message id, so no cursor is given.
        return requestPage(callback, 1, "");
    }

    @Override public Call loadMore(LoadCallback<List<SystemMsgBean>> callback) {
        // Expects the adapter to hold at least one message; the id of the last displayed item,
        // taken after the reversal in addData, becomes the cursor and is sent with previous=0.
        List<SystemMsgBean> messages = adapter.getMessages();
        return requestPage(callback, 0,
            messages.get(messages.size() - 1).getId() + "");
    }

    private Call requestPage(LoadCallback<List<SystemMsgBean>> callback, int previous,
        String messageId) {
        // In reminder mode the request is limited to message types 20 and 21, which onItemClick
        // opens as H5 detail pages; otherwise the filter string stays empty.
        String alertTypeStr = "";
        if (alertType != null) {
            alertTypeStr = "20,21";
        }
        // The fixed page size of 20 must match the threshold addData uses to decide whether more
        // pages exist.
        Call c = ApiClient.createSecondaryService()
            .getSystemMessages(MyApp.getInstance().getCurrentUser().getTeamId(), previous, 20, messageId,
                    alertTypeStr, MyApp.getInstance().getCurrentUser().getId());
        // The call is registered through addDestroyTask before it is enqueued, and it is also
        // returned to the loader.
        addDestroyTask(c);
        c.enqueue(new ListCallback(callback));
        return c;
    }

    static class SystemMsgAdapter extends RecyclerView.Adapter
        implements PagedAdapter<List<SystemMsgBean>> {
        /**
         * The list in display order; it grows as pages are appended and is cleared only on
         * refresh.
         */
        private List<SystemMsgBean> messages = new ArrayList<>();
        /**
         * Starts true so the first load-more check passes; reset on every refresh and set false by
         * any short page.
         */
        protected boolean hasMore = true;

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((SystemMsgViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public SystemMsgViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_msg_system, parent, false);
            return new SystemMsgViewHolder(view);
        }

        public void bindItem(SystemMsgViewHolder holder, int position) {
            holder.titleView.setText(messages.get(position).getTitle());
            holder.contentView.setText(messages.get(position).getContent());
            holder.timeView.setText(formatTime(messages.get(position).getSendTime()));
            // The holder itself is the click listener, and its onItemClick looks up the message by
            // position in this same list.
            holder.itemView.setOnClickListener(holder);
            // Only message types that open a detail page show the arrow
            switch (messages.get(position).getType()) {
                // This set of types must match the cases in onItemClick; otherwise a row shows an
                // arrow but does nothing when tapped, or opens a screen with no arrow shown.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 14:
                case 15:
                case 16:
                case 19:
                case 20:
                case 21:
                case 23:
                    holder.detailView.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.detailView.setVisibility(View.GONE);
            }
        }

        /**
         * Turns a send time into a label relative to the start of today: the time alone for today,
         * a yesterday prefix for the day before, a weekday name for the five days before that, and
         * the full date and time for anything older. A ParseException or a null parse result gives
         * an empty string.
         */
        public static String formatTime(String time) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                String s = DateUtil.formatToMinute(time);
                Date targetDate = simpleDateFormat.parse(s);
                if (targetDate == null) {
                    return "";
                }

                // Zeroing the hours, minutes and seconds of now gives the start of today in the
                // default time zone.
                Date curr = new Date();
                curr.setHours(0);
                curr.setMinutes(0);
                curr.setSeconds(0);
                // Example: if today is Wednesday, yesterday is Tuesday 00:00 and eary is Thursday
                // 00:00 of the week before. A Tuesday 15:30 message shows the yesterday prefix and
                // 15:30, a Friday 09:00 message shows its weekday and 09:00, and a message from
                // the previous Wednesday shows the full date.
                Date yesterday = new Date(curr.getTime() - 60 * 60 * 24 * 1000);
                Date eary = new Date(curr.getTime() - 60 * 60 * 24 * 1000 * 6);

                if (targetDate.after(curr)) {
                    return new SimpleDateFormat("HH:mm").format(targetDate);
                } else if (targetDate.after(yesterday)) {
                    return "昨天" + " " + new SimpleDateFormat("HH:mm").format(targetDate);
                } else if (targetDate.after(eary)) {
                    String[] litweek = {
                        "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
                    };
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(targetDate);
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                    // subtracting one gives an index into litweek, whose first entry is Sunday.
                    int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if (index < 0) {
                        index = 0;
                    }
                    return litweek[index] + " " + new SimpleDateFormat("HH:mm").format(targetDate);
                } else {
                    return simpleDateFormat.format(targetDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override public int getItemCount() {
            return messages == null ? 0 : messages.size();
        }

        /**
         * A refresh empties the list and resets hasMore before appending, and any page shorter
         * than 20 items, including an empty one, marks the end. Each page is reversed in place
         * before it is appended, so the caller's list is changed and the items appear in the
         * opposite of the order received.
         */
        public void addData(List<SystemMsgBean> page, boolean isRefresh) {
            if (isRefresh) {
                messages.clear();
                hasMore = true;
            }
            if (page.size() < 20) {
                hasMore = false;
            }
            Collections.reverse(page);
            messages.addAll(page);
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy; loadMore reads its last element.
         */
        public List<SystemMsgBean> getMessages() {
            return messages;
        }

        @Override public boolean isEmpty() {
            return getItemCount() == 0;
        }

        @Override public boolean hasMore() {
            return hasMore;
        }

        /**
         * A non-static inner class, so it reads the adapter's messages list directly.
         */
        class SystemMsgViewHolder extends BaseViewHolder {
            TextView titleView, contentView, timeView;
            ImageView detailView;

            public SystemMsgViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.name);
                contentView = (TextView) itemView.findViewById(R.id.last);
                timeView = (TextView) itemView.findViewById(R.id.time);
                detailView = (ImageView) itemView.findViewById(R.id.detail);
            }

            /**
             * Each handled type starts one screen with the message's outer id. Most cases parse
             * that id as a long, so a non-numeric id throws NumberFormatException, while type 23
             * passes it unchanged as a string. Types not listed do nothing.
             */
            @Override public void onItemClick(View v, int pos) {
                SystemMsgBean messageBean = messages.get(pos);
                Intent intent;
                switch (messageBean.getType()) {
                    case 1: {
                        // Type 1 opens the bed state screen with state 1 and no id; type 19 below
                        // reuses the same screen with state 4 and a bed id.
                        intent = new Intent(v.getContext(), BedStateActivity.class);
                        intent.putExtra("bed_state", 1);
                        v.getContext().startActivity(intent);
                        break;
                    }
                    case 2: {
                        intent = new Intent(v.getContext(), BedActivity.class);
                        intent.putExtra("bed_id", Long.parseLong(messageBean.getOuterId()));
                        v.getContext().startActivity(intent);
                        break;
                    }
                    case 3: {
                        intent = new Intent(v.getContext(), BedFinishActivity.class);
                        intent.putExtra("bed_id", Long.parseLong(messageBean.getOuterId()));
                        v.getContext().startActivity(intent);
                        break;
                    }
                    case 4: {
                        intent = new Intent(v.getContext(), PatrolActivity.class);
                        intent.putExtra("patrol_id", Long.parseLong(messageBean.getOuterId()));
                        intent.putExtra("page_state", 1);
                        v.getContext().startActivity(intent);
                        break;
                    }
                    case 5: {
                        intent = new Intent(v.getContext(), SummaryActivity.class);
                        intent.putExtra("summary_id", Long.parseLong(messageBean.getOuterId()));
                        intent.putExtra("page_state", 1);
                        v.getContext().startActivity(intent);
                        break;
                    }
                    case 6: {
                        intent = new Intent(v.getContext(), OrderActivity.class);
                        intent.putExtra("order_id", Long.parseLong(messageBean.getOuterId()));
                        intent.putExtra("page_state", 1);
                        v.getContext().startActivity(intent);
                        break;
                    }
                    // Types 14 and 20, 15 and 21, and 16 all build the same H5 detail URL, using
                    // the outer id as the patient id and the current user's id as the doctor id;
                    // they differ only in appendType 1, 2 or 3.
                    case 14:
                    case 20: {
                        intent = new Intent(v.getContext(), H5DataActivity.class);
                        intent.putExtra("title", "慢病管理");
                        intent.putExtra("url",
                            AppConfig.H5_BASE_URL + "ChronicDisease/Detail?patientId="
                                + messageBean.getOuterId() + "&doctorId=" + MyApp.getInstance()
                                .getCurrentUser()
                                .getId() + "&type=2&appendType=1");
                        intent.putExtra("is_back_for_finish", true);
                        v.getContext().startActivity(intent);
                        break;
                    }
                    case 15:
                    case 21: {
                        intent = new Intent(v.getContext(), H5DataActivity.class);
                        intent.putExtra("title", "慢病管理");
                        intent.putExtra("url",
                            AppConfig.H5_BASE_URL + "ChronicDisease/Detail?patientId="
                                + messageBean.getOuterId() + "&doctorId=" + MyApp.getInstance()
                                .getCurrentUser()
                                .getId() + "&type=2&appendType=2");
                        intent.putExtra("is_back_for_finish", true);
                        v.getContext().startActivity(intent);
                        break;
                    }
                    case 16: {
                        intent = new Intent(v.getContext(), H5DataActivity.class);
                        intent.putExtra("title", "慢病管理");
                        intent.putExtra("url",
                            AppConfig.H5_BASE_URL + "ChronicDisease/Detail?patientId="
                                + messageBean.getOuterId() + "&doctorId=" + MyApp.getInstance()
                                .getCurrentUser()
                                .getId() + "&type=2&appendType=3");
                        intent.putExtra("is_back_for_finish", true);
                        v.getContext().startActivity(intent);
                        break;
                    }
                    case 19: {
                        intent = new Intent(v.getContext(), BedStateActivity.class);
                        intent.putExtra("bed_state", 4);
                        intent.putExtra("bed_id", Long.parseLong(messageBean.getOuterId()));
                        v.getContext().startActivity(intent);
                        break;
                    }
                    case 23: {
                        intent = new Intent(v.getContext(), SignCheckActivity.class);
                        intent.putExtra("patient_id_no", messageBean.getOuterId());
                        v.getContext().startActivity(intent);
                        break;
                    }
                }
            }
        }
    }
}
