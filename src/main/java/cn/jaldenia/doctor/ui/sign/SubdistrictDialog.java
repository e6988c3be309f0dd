/*
 * One ListView and adapter serve both levels. The subdistrict request goes out while the dialog is
 * built. A tap on a subdistrict requests its communities, and only when they arrive do the title,
 * the rows and the subdistrict field switch. A tap on a community passes both names and ids to the
 * listener and dismisses the dialog. The bean lists are filled alongside the adapter rows, so a
 * tap position indexes the matching bean.
 */
package cn.jaldenia.doctor.ui.sign;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.jaldenia.doctor.bean.GardenBean;
import cn.jaldenia.doctor.bean.Subdistrict;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;

/**
 * 街道-社区选择对话框: 先列出街道, 点选后列出该街道的社区, 选定社区后回调两者的名称和 id
 */
public class SubdistrictDialog extends DialogFragment {

    private SubdistrictSelectListener listener;
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;
    /**
     * Filled in the same order as the adapter rows, so index i here is row i on screen.
     */
    private final List<Subdistrict> subdistricts = new ArrayList<>();
    private final List<GardenBean> communities = new ArrayList<>();
    /** The subdistrict picked, or null while the subdistricts are listed. */
    private Subdistrict subdistrict;

    public void setListener(SubdistrictSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // subdistrict stays null until the community list has arrived, so taps before that
                // still count as subdistrict picks.
                if (subdistrict == null) {
                    loadCommunities(subdistricts.get(position));
                } else {
                    GardenBean community = communities.get(position);
                    if (listener != null) {
                        // Argument order: subdistrict name, community name, subdistrict id,
                        // community id.
                        listener.onSelected(subdistrict.getName(), community.getName(), subdistrict.getId(), community.getId());
                    }
                    dismiss();
                }
            }
        });
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("选择街道")
                .setView(list)
                .setNegativeButton("取消", null)
                .create();
        // Sent while the dialog is being built; the rows appear when the response arrives.
        ApiClient.createSecondaryService().getSubdistricts().enqueue(new BaseCallback<List<Subdistrict>>() {
            @Override
            protected void onSuccess(List<Subdistrict> data) {
                // Beans and rows are cleared together so both stay the same length.
                subdistricts.clear();
                adapter.clear();
                for (Subdistrict s : data) {
                    subdistricts.add(s);
                    adapter.add(s.getName());
                }
            }
        });
        return dialog;
    }

    private void loadCommunities(final Subdistrict picked) {
        ApiClient.createSecondaryService().getGardens(picked.getId()).enqueue(new BaseCallback<List<GardenBean>>() {
            @Override
            protected void onSuccess(List<GardenBean> data) {
                // The level switches only inside onSuccess. If the request fails, nothing here
                // runs and the subdistrict list stays on screen.
                subdistrict = picked;
                // For example, a subdistrict named X gives the title "X - 选择社区".
                dialog.setTitle(picked.getName() + " - 选择社区");
                communities.clear();
                adapter.clear();
                for (GardenBean g : data) {
                    communities.add(g);
                    adapter.add(g.getName());
                }
            }
        });
    }

    public interface SubdistrictSelectListener {
        void onSelected(String subdistrict, String community, long subdistrictId, long communityId);
    }
}
