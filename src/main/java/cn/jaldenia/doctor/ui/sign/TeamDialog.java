/*
 * Shows the teams of the current user's hospital and reports the picked one to the host activity.
 * newInstance stores the current team id in the arguments. load fetches the teams, keeps them in
 * teams and shows one row per team, marking the current team. onPicked maps a row position back to
 * its TeamBean and passes the name and id to the host if it implements TeamSelectListener. Rows
 * are built in list order, so a row position is an index into teams.
 */
package cn.jaldenia.doctor.ui.sign;

import android.os.Bundle;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.bean.TeamBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 选择签约团队: 本医院的团队, 当前团队打勾; 选中后交给宿主 Activity 的 TeamSelectListener。
 */
public class TeamDialog extends ListPickDialog {
    public interface TeamSelectListener {
        void onSelected(String teamName, long teamId);
    }

    /**
     * Empty until the request succeeds; onPicked looks up the picked row by position in this list.
     */
    private List<TeamBean> teams = new ArrayList<>();

    public static TeamDialog newInstance(long teamId) {
        TeamDialog dialog = new TeamDialog();
        Bundle args = new Bundle();
        args.putLong("team_id", teamId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected String title() {
        return "选择团队";
    }

    @Override
    protected void load() {
        // Without arguments the current id is 0, and no row is marked unless a team has id 0.
        final long current = getArguments() == null ? 0 : getArguments().getLong("team_id");
        Call<NetResponse<List<TeamBean>>> call = ApiClient.createSecondaryService()
                .getTeamsWithoutMember(MyApp.getInstance().getCurrentUser().getHospitalId());
        request(call);
        call.enqueue(new BaseCallback<List<TeamBean>>() {
            @Override
            protected void onSuccess(List<TeamBean> data) {
                // A null result becomes an empty list, so the loop and later lookups never meet
                // null.
                teams = data == null ? new ArrayList<TeamBean>() : data;
                List<String> rows = new ArrayList<>();
                for (TeamBean team : teams) {
                    // Example: with current 5, the team with id 5 named "A" shows as "A ✓" and
                    // every other team shows its bare name.
                    rows.add(team.getId() == current ? team.getName() + " ✓" : team.getName());
                }
                showRows(rows);
            }
        });
    }

    @Override
    protected void onPicked(int position) {
        TeamBean team = teams.get(position);
        // A host that doesn't implement the listener gets nothing, but the dialog is still
        // dismissed.
        if (getActivity() instanceof TeamSelectListener) {
            ((TeamSelectListener) getActivity()).onSelected(team.getName(), team.getId());
        }
        dismiss();
    }
}
