/*
 * Shows a list of session messages as cards, with a relative send time, a type label, the content
 * and a minute-precision service time. Each message's integer type (1 to 13) picks the captions
 * and label colours when a card is bound, and picks which screen opens when the card is tapped.
 * Data arrives through setData. RecyclerView then calls onCreateViewHolder, which uses
 * createHolder, and onBindViewHolder, which uses bindHolder. A tap goes from
 * SessionViewHolder.onItemClick to openDetail, which reads the same shared list by position.
 */
package cn.jaldenia.doctor.ui.session;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.bean.SessionMsgBean;
import cn.jaldenia.doctor.ui.bed.BedActivity;
import cn.jaldenia.doctor.ui.bed.BedFinishActivity;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.bed.OrderActivity;
import cn.jaldenia.doctor.ui.bed.PatrolActivity;
import cn.jaldenia.doctor.ui.bed.SummaryActivity;
import cn.jaldenia.doctor.ui.patient.AskActivity;
import cn.jaldenia.doctor.ui.patient.FAQActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitNextActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitReqActivity;
import cn.jaldenia.doctor.ui.visit.VisitDetailActivity;
import cn.jaldenia.doctor.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SessionMsgAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference exactly as passed to setData; null counts as an empty list.
     */
    private List<SessionMsgBean> mData;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only factory and it always builds a
        // SessionViewHolder.
        bindHolder((SessionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller must trigger a
     * refresh after calling it.
     */
    public void setData(List<SessionMsgBean> data) {
        mData = data;
    }

    @Override
    public int getItemCount() {
        // Before setData is called, or after it is given null, the list shows zero rows instead of
        // throwing.
        return mData != null ? mData.size() : 0;
    }

    public SessionViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params come from the parent
        // while leaving attachment to RecyclerView.
        return new SessionViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_msg2, parent, false));
    }

    public void bindHolder(SessionViewHolder holder, int position) {
        SessionMsgBean item = mData.get(position);
        // The top time shows the send time in relative form, while the time field below shows the
        // service time at minute precision.
        holder.timeLeave.setText(formatSendTime(item.getSendTime()));
        holder.label.setText(item.getTypeDesc());
        holder.content.setText(item.getContent());
        holder.time.setText(DateUtil.formatToMinute(item.getServiceTime()));
        // Types 1 to 13 each set both captions and the label colours. Holders are recycled, so an
        // unmatched type falls to default and keeps whatever captions and colours the previous
        // item bound to that holder left behind.
        switch (item.getType()){
            // Types 1, 7, 10 and 12 get a red label with white text; every other listed type gets
            // a white label with black text.
            case 1:
                holder.contentType.setText("申请建床");
                holder.timeType.setText("申请时间");
                holder.label.setBackgroundColor(Color.parseColor("#ff6666"));
                holder.label.setTextColor(Color.WHITE);
                break;
            case 2:
                holder.contentType.setText("完成建床");
                holder.timeType.setText("建床时间");
                holder.label.setBackgroundColor(Color.WHITE);
                holder.label.setTextColor(Color.BLACK);
                break;
            case 3:
                holder.contentType.setText("撤床");
                holder.timeType.setText("撤床时间");
                holder.label.setBackgroundColor(Color.WHITE);
                holder.label.setTextColor(Color.BLACK);
                break;
            case 4:
                holder.contentType.setText("巡诊");
                holder.timeType.setText("巡诊时间");
                holder.label.setBackgroundColor(Color.WHITE);
                holder.label.setTextColor(Color.BLACK);
                break;
            case 5:
                holder.contentType.setText("阶段小结");
                holder.timeType.setText("小结时间");
                holder.label.setBackgroundColor(Color.WHITE);
                holder.label.setTextColor(Color.BLACK);
                break;
            case 6:
                holder.contentType.setText("医嘱");
                holder.timeType.setText("医嘱时间");
                holder.label.setBackgroundColor(Color.WHITE);
                holder.label.setTextColor(Color.BLACK);
                break;
            case 7:
                holder.contentType.setText("居民主诉");
                holder.timeType.setText("希望上门时间");
                holder.label.setBackgroundColor(Color.parseColor("#ff6666"));
                holder.label.setTextColor(Color.WHITE);
                break;
            case 8:
                holder.contentType.setText("拒绝理由");
                holder.timeType.setText("拒绝时间");
                holder.label.setBackgroundColor(Color.WHITE);
                holder.label.setTextColor(Color.BLACK);
                break;
            case 9:
                holder.contentType.setText("接受上门");
                holder.timeType.setText("接受时间");
                holder.label.setBackgroundColor(Color.WHITE);
                holder.label.setTextColor(Color.BLACK);
                break;
            // Types 10 and 11 share the content caption and differ only in the time caption, and
            // both open the same detail screen on tap.
            case 10:
                holder.contentType.setText("服务项目");
                holder.timeType.setText("账单生成时间");
                holder.label.setBackgroundColor(Color.parseColor("#ff6666"));
                holder.label.setTextColor(Color.WHITE);
                break;
            case 11:
                holder.contentType.setText("服务项目");
                holder.timeType.setText("完成时间");
                holder.label.setBackgroundColor(Color.WHITE);
                holder.label.setTextColor(Color.BLACK);
                break;
            case 12:
                holder.contentType.setText("咨询内容");
                holder.timeType.setText("咨询时间");
                holder.label.setBackgroundColor(Color.parseColor("#ff6666"));
                holder.label.setTextColor(Color.WHITE);
                break;
            case 13:
                holder.contentType.setText("回复内容");
                holder.timeType.setText("回复时间");
                holder.label.setBackgroundColor(Color.WHITE);
                holder.label.setTextColor(Color.BLACK);
                break;
            default:
        }

    }

    /**
     * The input is normalised through DateUtil.formatToMinute and parsed as "yyyy-MM-dd HH:mm",
     * then placed in one of four buckets measured from local midnight today. At or after midnight
     * it shows "HH:mm". After yesterday's midnight it shows "昨天 HH:mm". After midnight six days
     * back it shows a weekday plus "HH:mm". Anything older shows the full date and time. A parse
     * failure returns an empty string.
     */
    public static String formatSendTime(String timeString) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date time = sdf.parse(DateUtil.formatToMinute(timeString));
            if (time == null) {
                return result;
            }
            // Dividing and multiplying by 1000 drops the milliseconds, which setHours, setMinutes
            // and setSeconds leave untouched, so "today" lands exactly on 00:00:00.000.
            Date today = new Date(System.currentTimeMillis() / 1000 * 1000);
            today.setHours(0);
            today.setMinutes(0);
            today.setSeconds(0);
            // 86400000 ms is one day. If today is midnight of day D, then D-1 08:30 is after
            // yesterday and gives "昨天 08:30". Exactly D-1 00:00 is not after yesterday, so it
            // falls to the weekday branch.
            long timeLine = today.getTime() - 86400000L;
            Date yesterday = new Date(timeLine);
            // Six days back bounds the weekday bucket. D-3 10:00 shows a weekday name, while
            // exactly D-6 00:00 is not after this bound and shows the full date.
            long timeLine2 = today.getTime() - 6 * 86400000L;
            Date beforeYesterday = new Date(timeLine2);

            // Using !before instead of after puts a time of exactly midnight today into the
            // "HH:mm" bucket.
            if (!time.before(today)) {

                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                result = sdf1.format(time);
            } else if (time.after(yesterday)) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                result = "昨天 " + sdf1.format(time);
            } else if (time.after(beforeYesterday)) {
                String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                int week_index = 0;
                Calendar cal = Calendar.getInstance();
                cal.setTime(time);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
                // weeks array, which starts at Sunday. For example, Wednesday is 4 and maps to
                // weeks[3].
                week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
                if (week_index < 0) {
                    week_index = 0;
                }
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                result = weeks[week_index] + " " + sdf1.format(time);
            } else {
                result = sdf.format(time);
            }
        } catch (ParseException e) {
            // The stack trace is printed and result is still "", so the card shows a blank send
            // time instead of failing.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * It is a non-static inner class so that its click handler can reach the adapter's openDetail
     * and mData.
     */
    class SessionViewHolder extends BaseViewHolder {

        TextView timeLeave;
        TextView label;
        TextView time;
        TextView timeType;
        TextView content;
        TextView contentType;

        public SessionViewHolder(View itemView) {
            super(itemView);
            timeLeave = (TextView) itemView.findViewById(R.id.time_leave);
            label = (TextView) itemView.findViewById(R.id.label);
            time = (TextView) itemView.findViewById(R.id.time);
            timeType = (TextView) itemView.findViewById(R.id.time_type);
            content = (TextView) itemView.findViewById(R.id.content);
            contentType = (TextView) itemView.findViewById(R.id.content_type);
            // Registers the holder itself as the row's click listener, and onItemClick below
            // receives the tapped view and position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View v, int pos) {
            openDetail(v, pos);
        }
    }

    //点击查看详情
    private void openDetail(View v, int pos) {
        // Types 2 to 9 convert the outer id with Long.parseLong, which throws
        // NumberFormatException on a null or non-numeric id. Types 10 to 13 pass the id through as
        // a String extra. Type 1 sends no id at all, only bed_state 1, and any other type does
        // nothing.
        switch (mData.get(pos).getType()) {
            case 1:         //申请建床
                Intent intent1 = new Intent(v.getContext(), BedStateActivity.class);
                intent1.putExtra("bed_state", 1);
                v.getContext().startActivity(intent1);
                break;
            case 2:         //建床
                Intent intent2 = new Intent(v.getContext(), BedActivity.class);
                intent2.putExtra("bed_id", Long.parseLong(mData.get(pos).getOuterId()));
                v.getContext().startActivity(intent2);
                break;
            case 3:         //撤床
                Intent intent3 = new Intent(v.getContext(), BedFinishActivity.class);
                intent3.putExtra("bed_id", Long.parseLong(mData.get(pos).getOuterId()));
                v.getContext().startActivity(intent3);
                break;
            case 4:         //巡诊
                Intent intent4 = new Intent(v.getContext(), PatrolActivity.class);
                intent4.putExtra("patrol_id", Long.parseLong(mData.get(pos).getOuterId()));
                // For types 4, 5 and 6, page_state 1 goes along with the record id to the target
                // screen.
                intent4.putExtra("page_state", 1);
                v.getContext().startActivity(intent4);
                break;
            case 5:         //阶段小结
                Intent intent5 = new Intent(v.getContext(), SummaryActivity.class);
                intent5.putExtra("summary_id", Long.parseLong(mData.get(pos).getOuterId()));
                intent5.putExtra("page_state", 1);
                v.getContext().startActivity(intent5);
                break;
            case 6:         //医嘱
                Intent intent6 = new Intent(v.getContext(), OrderActivity.class);
                intent6.putExtra("order_id", Long.parseLong(mData.get(pos).getOuterId()));
                intent6.putExtra("page_state", 1);
                v.getContext().startActivity(intent6);
                break;
            case 7:         //主诉
                Intent intent7 = new Intent(v.getContext(), DealVisitReqActivity.class);
                intent7.putExtra("visit_id", Long.parseLong(mData.get(pos).getOuterId()));
                // Types 7 and 8 open the same screen and differ only in the visit_deal flag, which
                // is true for type 7 and false for type 8.
                intent7.putExtra("visit_deal", true);
                v.getContext().startActivity(intent7);
                break;
            case 8:         //拒绝
                Intent intent8 = new Intent(v.getContext(), DealVisitReqActivity.class);
                intent8.putExtra("visit_id", Long.parseLong(mData.get(pos).getOuterId()));
                intent8.putExtra("visit_deal", false);
                v.getContext().startActivity(intent8);
                break;
            case 9:         //接受
                Intent intent9 = new Intent(v.getContext(), DealVisitNextActivity.class);
                intent9.putExtra("visit_id", Long.parseLong(mData.get(pos).getOuterId()));
                v.getContext().startActivity(intent9);
                break;
            case 10:        //服务项目
            case 11:        //服务项目
                Intent intent10 = new Intent(v.getContext(), VisitDetailActivity.class);
                // Unlike types 2 to 9, this id is sent as a String, so the receiving screen must
                // read it as a String extra, not a long.
                intent10.putExtra("visit_id", mData.get(pos).getOuterId());
                v.getContext().startActivity(intent10);
                break;
            case 12:        //咨询
                Intent intent12 = new Intent(v.getContext(), AskActivity.class);
                intent12.putExtra("ask_id", mData.get(pos).getOuterId());
                v.getContext().startActivity(intent12);
                break;
            case 13:        //提问
                Intent intent13 = new Intent(v.getContext(), FAQActivity.class);
                // Types 12 and 13 both use the "ask_id" key but open different screens.
                intent13.putExtra("ask_id", mData.get(pos).getOuterId());
                v.getContext().startActivity(intent13);
                break;
            default:
        }
    }
}
