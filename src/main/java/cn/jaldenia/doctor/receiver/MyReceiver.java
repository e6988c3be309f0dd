/*
 * Receives JPush broadcasts and turns each one into an app action. onReceive branches on the
 * intent action: a received notification either runs the forced-logout check in handleLogout or
 * posts a message-refresh event on EventBus, a custom message containing "tinker" starts a Bugly
 * upgrade check, and a new registration ID is saved through PreferenceHelper. An opened
 * notification clears the app's notifications, then reads the integer "key" and the "value" from
 * the JSON extra to pick one of the open helpers. Each open helper builds an Intent for one screen
 * with its extras, then either starts it directly or builds a TaskStackBuilder back stack,
 * depending on MyApp's created count.
 */
package cn.jaldenia.doctor.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.ui.bed.BedActivity;
import cn.jaldenia.doctor.ui.bed.BedFinishActivity;
import cn.jaldenia.doctor.ui.bed.BedStateActivity;
import cn.jaldenia.doctor.ui.bed.OrderActivity;
import cn.jaldenia.doctor.ui.bed.PatrolActivity;
import cn.jaldenia.doctor.ui.bed.SummaryActivity;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.common.LoginActivity;
import cn.jaldenia.doctor.ui.patient.AskActivity;
import cn.jaldenia.doctor.ui.report.ReportListActivity;
import cn.jaldenia.doctor.ui.session.SystemMsgActivity;
import cn.jaldenia.doctor.ui.sign.SignCheckActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitNextActivity;
import cn.jaldenia.doctor.ui.visit.DealVisitReqActivity;
import cn.jaldenia.doctor.ui.visit.VisitDetailActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.PreferenceHelper;
import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.beta.Beta;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; all state it touches lives in SharedPreferences, PreferenceHelper, MyApp and
 * the notification manager, so every call to onReceive stands on its own.
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Dispatches on the intent action; an action matching none of the four JPush constants falls
     * through and does nothing. The extras bundle is read without a null check, so each branch
     * expects JPush to have supplied its extras.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i("jpush", "ACTION_NOTIFICATION_RECEIVED");
            try {
                // EXTRA_EXTRA holds the custom JSON attached to the notification; getInt and
                // getLong throw JSONException when a field is missing or not numeric, which sends
                // control to the catch below.
                JSONObject object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                //强制下线通知
                if (object.getInt("key") == 18) {
                    Log.e("jpush", "kick_ACTION_NOTIFICATION_RECEIVED");
                    // The "value" field carries the account id the logout is aimed at, which
                    // handleLogout compares with the signed-in id; the notification id is passed
                    // so that a notification meant for another account can be removed.
                    handleLogout(context, object.getLong("value"), bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                } else {
                    // Any other key only asks subscribers to reload their message lists;
                    // REFRESH_MSG goes to the default EventBus, so only components registered
                    // there react.
                    EventBus.getDefault().post(RefreshType.REFRESH_MSG);
                }
            } catch (JSONException e) {
                Log.e("jpush", "notification extra parse failed", e);
                // A malformed extra is still treated as an ordinary message, so the lists refresh
                // even when the key cannot be read.
                EventBus.getDefault().post(RefreshType.REFRESH_MSG);
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i("jpush", "ACTION_MESSAGE_RECEIVED");
            // Only a message body containing the substring "tinker" triggers Bugly's
            // Beta.checkUpgrade; any other custom message is logged and ignored.
            String extra = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            if (extra != null && extra.contains("tinker")) {
                Log.i("jpush", "start check upgrade");
                Beta.checkUpgrade();
            }
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // Saves the JPush registration ID under "sp_registration" through
            // PreferenceHelper.putString2; code that reads it back must use the same helper and
            // key.
            PreferenceHelper.INSTANCE.putString2("sp_registration", bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //点击通知处理
            Log.e("jpush_notify_open","clear");
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null){
                // Tapping one notification removes every notification this app has posted, not
                // just the tapped one.
                nm.cancelAll();
            }
            try {
                JSONObject object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // The key selects the destination screen; a key with no case, such as 20 to 22 or
                // a negative number, returns without opening anything.
                switch (object.getInt("key")) {
                    case 0:
                        openSystemMsg(context);
                        return;
                    case 1:
                        openBedStateDefault(context);
                        return;
                    case 2:
                        // For keys 2 to 9 the value is cut with substring(18), which keeps only
                        // the characters from index 18 on, and that remainder is parsed as a long
                        // id. For example, a 20-character value whose last two characters are "42"
                        // yields 42L, so the value must be longer than 18 characters and hold only
                        // digits after them.
                        openBed(context,Long.parseLong(object.getString("value").substring(18)));
                        return;
                    case 3:
                        openBedFinish(context,Long.parseLong(object.getString("value").substring(18)));
                        return;
                    case 4:
                        openPatrol(context, Long.parseLong(object.getString("value").substring(18)));
                        return;
                    case 5:
                        openSummary(context, Long.parseLong(object.getString("value").substring(18)));
                        return;
                    case 6:
                        openOrder(context, Long.parseLong(object.getString("value").substring(18)));
                        return;
                    case 7:
                        // Keys 7 and 8 open the same DealVisitReqActivity and differ only in the
                        // visit_deal flag: true for key 7 via openVisitDeal, false for key 8 via
                        // openVisitRequest.
                        openVisitDeal(context, Long.parseLong(object.getString("value").substring(18)));
                        return;
                    case 8:
                        openVisitRequest(context, Long.parseLong(object.getString("value").substring(18)));
                        return;
                    case 9:
                        openDealVisitNext(context, Long.parseLong(object.getString("value").substring(18)));
                        return;
                    // Keys 10 and 11 share a target, as do 12 and 13; these also drop the first 18
                    // characters, but they pass the rest on as a String without parsing it.
                    case 10:
                    case 11:
                        openVisitDetail(context, object.getString("value").substring(18));
                        return;
                    case 12:
                    case 13:
                        openAsk(context, object.getString("value").substring(18));
                        return;
                    case 14:
                        // Keys 14 to 16 pass the whole value, untouched, as the patient id inside
                        // a web page URL; the three helpers differ only in the appendType they
                        // append (1, 2 and 3).
                        openChronicDisease1(context, object.getString("value"));
                        return;
                    case 15:
                        openChronicDisease2(context, object.getString("value"));
                        return;
                    case 16:
                        openChronicDisease3(context, object.getString("value"));
                        return;
                    case 17:
                        // Keys 17, 19 and 23 also use the whole value with no prefix stripped; 17
                        // and 19 parse it as a long inside their helper, while 23 passes it on as
                        // a String.
                        openReportList(context, object.getString("value"));
                        return;
                    case 18:
                        // Opening a key-18 notification goes to the login screen, whereas
                        // receiving one runs the account check in handleLogout above.
                        openLogin(context);
                        return;
                    case 19:
                        openBedState(context, object.getString("value"));
                        return;
                    case 23:
                        openSignCheck(context, object.getString("value"));
                        return;
                    default:
                        return;
                }
            } catch (JSONException e) {
                // A malformed extra on an opened notification is ignored; the notifications were
                // already cleared above, so the tap only dismisses them.
                return;
            }
        }
    }

    /**
     * 打开签约审核
     * @param context
     * @param patientIdNo
     */
    private void openSignCheck(Context context,String patientIdNo){
        // A created count above zero takes the direct path: NEW_TASK is required when starting an
        // activity from a receiver's non-Activity context, and REORDER_TO_FRONT brings an existing
        // instance of the target to the front instead of stacking a second one.
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, SignCheckActivity.class);
            // The patient id number stays a String here and is not parsed.
            mainIntent.putExtra("patient_id_no",patientIdNo);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            // Otherwise a TaskStackBuilder adds the parent activities declared for the target and
            // then the target itself, so Back from the target walks up that parent chain. Every
            // open helper below repeats this same two-branch pattern.
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(SignCheckActivity.class);
            Intent mainIntent = new Intent(context, SignCheckActivity.class);
            mainIntent.putExtra("patient_id_no",patientIdNo);
            // RESET_TASK_IF_NEEDED lets the system reset the task when this launch brings it
            // forward, so the built stack is what the user returns through.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    /**
     * 打开病床状态
     * @param context
     * @param bedId
     */
    private void openBedState(Context context,String bedId){
        // Unlike openBedStateDefault, this passes a bed id parsed from the whole value together
        // with bed_state 4; the default variant passes bed_state 1 and no bed id. The value must
        // be a decimal long, so "305" becomes 305L.
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, BedStateActivity.class);
            mainIntent.putExtra("bed_id",Long.parseLong(bedId));
            mainIntent.putExtra("bed_state",4);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(BedStateActivity.class);
            Intent mainIntent = new Intent(context, BedStateActivity.class);
            // The extras are written separately in both branches, so a change to one must be
            // mirrored in the other.
            mainIntent.putExtra("bed_id",Long.parseLong(bedId));
            mainIntent.putExtra("bed_state",4);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    /**
     * Decides whether a forced-logout push applies to this device's account. The signed-in id is
     * read from "sp_id" in the SharedPreferences named after the package, and 0 is used when none
     * is stored. For example, with 1001 stored, a push for 1002 only cancels notification nid,
     * while a push for 1001 logs this device out.
     */
    private void handleLogout(Context context, long dstId, int nid) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        long myAccount = sp.getLong("sp_id", 0L);
        if (myAccount != dstId) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                // Only the kick notification itself is removed; nothing else changes for a push
                // aimed at another account.
                nm.cancel(nid);
            }
        } else {
            // An empty alias and an empty tag set clear this device's JPush alias and tags, so it
            // no longer matches pushes targeted by them.
            JPushInterface.setAliasAndTags(context, "", new HashSet());
            // commit writes synchronously, so auto-login is already off on disk before the kick
            // broadcast goes out, and any screen reacting to it reads the new flag.
            sp.edit().putBoolean("sp_auto_login", false).commit();
            Log.e("handleLogout", "send_broadcast");
            Intent mainIntent = new Intent();
            // The kick is sent as an implicit broadcast; whatever registers for this action
            // performs the visible logout, not this receiver.
            mainIntent.setAction("cn.jaldenia.doctor.kick");
            context.sendBroadcast(mainIntent);
        }
    }

    private void openLogin(Context context) {
        // When activities exist, MyApp.finishActivities runs before LoginActivity starts, so the
        // login screen opens after whatever that call closes rather than on top of it.
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            MyApp.getInstance().finishActivities();
            Intent mainIntent = new Intent(context, LoginActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            // With no activities alive, login starts through a parent stack like the other
            // screens, with nothing to finish first.
            builder.addParentStack(LoginActivity.class);
            Intent mainIntent = new Intent(context, LoginActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openReportList(Context context, String pid) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, ReportListActivity.class);
            // The full value is parsed as the patient id; unlike keys 2 to 9, no prefix is
            // removed, so "12" gives 12L.
            mainIntent.putExtra("patient_id", Long.parseLong(pid));
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(ReportListActivity.class);
            Intent mainIntent = new Intent(context, ReportListActivity.class);
            mainIntent.putExtra("patient_id", Long.parseLong(pid));
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openChronicDisease3(Context context, String value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, H5DataActivity.class);
            mainIntent.putExtra("title", "慢病管理");
            // The URL joins AppConfig.REVISION_URL, the patient id from the push and the current
            // user's id; for patient "77" and user id 5 the query becomes
            // patientId=77&doctorId=5&type=2&appendType=3. getCurrentUser() must return a user in
            // either branch.
            mainIntent.putExtra("url", AppConfig.REVISION_URL + "ChronicDisease/Detail?patientId=" + value + "&doctorId=" + MyApp.getInstance().getCurrentUser().getId() + "&type=2&appendType=3");
            mainIntent.putExtra("is_back_for_finish", true);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(H5DataActivity.class);
            Intent mainIntent = new Intent(context, H5DataActivity.class);
            mainIntent.putExtra("title", "慢病管理");
            // The URL is rebuilt the same way in the stack branch, and the current user is looked
            // up again here, since the branch choice does not depend on it.
            mainIntent.putExtra("url", AppConfig.REVISION_URL + "ChronicDisease/Detail?patientId=" + value + "&doctorId=" + MyApp.getInstance().getCurrentUser().getId() + "&type=2&appendType=3");
            mainIntent.putExtra("is_back_for_finish", true);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openChronicDisease2(Context context, String value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, H5DataActivity.class);
            mainIntent.putExtra("title", "慢病管理");
            // Same page as openChronicDisease3 but with appendType=2; this is the key-15 path.
            mainIntent.putExtra("url", AppConfig.REVISION_URL + "ChronicDisease/Detail?patientId=" + value + "&doctorId=" + MyApp.getInstance().getCurrentUser().getId() + "&type=2&appendType=2");
            mainIntent.putExtra("is_back_for_finish", true);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(H5DataActivity.class);
            Intent mainIntent = new Intent(context, H5DataActivity.class);
            mainIntent.putExtra("title", "慢病管理");
            mainIntent.putExtra("url", AppConfig.REVISION_URL + "ChronicDisease/Detail?patientId=" + value + "&doctorId=" + MyApp.getInstance().getCurrentUser().getId() + "&type=2&appendType=2");
            mainIntent.putExtra("is_back_for_finish", true);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openChronicDisease1(Context context, String value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, H5DataActivity.class);
            mainIntent.putExtra("title", "慢病管理");
            // appendType=1 marks the key-14 path; apart from this number, the three
            // chronic-disease helpers build identical intents.
            mainIntent.putExtra("url", AppConfig.REVISION_URL + "ChronicDisease/Detail?patientId=" + value + "&doctorId=" + MyApp.getInstance().getCurrentUser().getId() + "&type=2&appendType=1");
            mainIntent.putExtra("is_back_for_finish", true);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(H5DataActivity.class);
            Intent mainIntent = new Intent(context, H5DataActivity.class);
            mainIntent.putExtra("title", "慢病管理");
            mainIntent.putExtra("url", AppConfig.REVISION_URL + "ChronicDisease/Detail?patientId=" + value + "&doctorId=" + MyApp.getInstance().getCurrentUser().getId() + "&type=2&appendType=1");
            mainIntent.putExtra("is_back_for_finish", true);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openAsk(Context context, String value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, AskActivity.class);
            // The ask id is the String left after removing the first 18 characters, so AskActivity
            // receives text, not a long.
            mainIntent.putExtra("ask_id", value);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(AskActivity.class);
            Intent mainIntent = new Intent(context, AskActivity.class);
            mainIntent.putExtra("ask_id", value);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openVisitDetail(Context context, String value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, VisitDetailActivity.class);
            // visit_id is a String here, while openDealVisitNext and the DealVisitReqActivity
            // helpers put visit_id as a long, so each receiving screen must read the matching
            // type.
            mainIntent.putExtra("visit_id", value);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(VisitDetailActivity.class);
            Intent mainIntent = new Intent(context, VisitDetailActivity.class);
            mainIntent.putExtra("visit_id", value);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openDealVisitNext(Context context, long value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, DealVisitNextActivity.class);
            // Key 9: the visit id arrives already stripped and parsed to a long in onReceive.
            mainIntent.putExtra("visit_id", value);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(DealVisitNextActivity.class);
            Intent mainIntent = new Intent(context, DealVisitNextActivity.class);
            mainIntent.putExtra("visit_id", value);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openVisitRequest(Context context, long value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, DealVisitReqActivity.class);
            mainIntent.putExtra("visit_id", value);
            // visit_deal false separates this key-8 path from openVisitDeal, which opens the same
            // activity with true.
            mainIntent.putExtra("visit_deal", false);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(DealVisitReqActivity.class);
            Intent mainIntent = new Intent(context, DealVisitReqActivity.class);
            mainIntent.putExtra("visit_id", value);
            mainIntent.putExtra("visit_deal", false);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openVisitDeal(Context context, long value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, DealVisitReqActivity.class);
            mainIntent.putExtra("visit_id", value);
            // visit_deal true is the only difference from openVisitRequest above.
            mainIntent.putExtra("visit_deal", true);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(DealVisitReqActivity.class);
            Intent mainIntent = new Intent(context, DealVisitReqActivity.class);
            mainIntent.putExtra("visit_id", value);
            mainIntent.putExtra("visit_deal", true);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openOrder(Context context, long value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, OrderActivity.class);
            mainIntent.putExtra("order_id", value);
            // page_state 1 travels with the order id; openSummary and openPatrol pass the same
            // value to their screens.
            mainIntent.putExtra("page_state", 1);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(OrderActivity.class);
            Intent mainIntent = new Intent(context, OrderActivity.class);
            mainIntent.putExtra("order_id", value);
            mainIntent.putExtra("page_state", 1);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openSummary(Context context, long value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, SummaryActivity.class);
            // Key 5: the summary id as a long plus page_state 1.
            mainIntent.putExtra("summary_id", value);
            mainIntent.putExtra("page_state", 1);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(SummaryActivity.class);
            Intent mainIntent = new Intent(context, SummaryActivity.class);
            mainIntent.putExtra("summary_id", value);
            mainIntent.putExtra("page_state", 1);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openPatrol(Context context, long value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, PatrolActivity.class);
            // Key 4: the patrol id as a long plus page_state 1.
            mainIntent.putExtra("patrol_id", value);
            mainIntent.putExtra("page_state", 1);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(PatrolActivity.class);
            Intent mainIntent = new Intent(context, PatrolActivity.class);
            mainIntent.putExtra("patrol_id", value);
            mainIntent.putExtra("page_state", 1);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openBedFinish(Context context, long value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, BedFinishActivity.class);
            // Key 3: the bed id goes under bed_id, the same extra name BedActivity reads for key
            // 2.
            mainIntent.putExtra("bed_id", value);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(BedFinishActivity.class);
            Intent mainIntent = new Intent(context, BedFinishActivity.class);
            mainIntent.putExtra("bed_id", value);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openBed(Context context, long value) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, BedActivity.class);
            // Key 2 opens BedActivity with the id already stripped and parsed in onReceive.
            mainIntent.putExtra("bed_id", value);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(BedActivity.class);
            Intent mainIntent = new Intent(context, BedActivity.class);
            mainIntent.putExtra("bed_id", value);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openBedStateDefault(Context context) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, BedStateActivity.class);
            // Key 1 passes bed_state 1 and no bed_id extra; key 19 opens the same activity with
            // state 4 and an id.
            mainIntent.putExtra("bed_state", 1);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(BedStateActivity.class);
            Intent mainIntent = new Intent(context, BedStateActivity.class);
            mainIntent.putExtra("bed_state", 1);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }

    private void openSystemMsg(Context context) {
        boolean isAppRunning = MyApp.getInstance().getCreatedCount() > 0;
        if (isAppRunning) {
            Intent mainIntent = new Intent(context, SystemMsgActivity.class);
            // Key 0 opens the system message screen with no extras.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
        } else {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addParentStack(SystemMsgActivity.class);
            Intent mainIntent = new Intent(context, SystemMsgActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.addNextIntent(mainIntent);
            builder.startActivities();
        }
    }
}
