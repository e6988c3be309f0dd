package cn.jaldenia.doctor.ui.sign;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The pickers of the sign-up screens (team, subdistrict, community): a titled list that the
 * subclass fills from the server, level by level; a pick on the last level closes it.
 */
abstract class ListPickDialog extends DialogFragment {
    private ArrayAdapter<String> adapter;
    private Call call;

    /** Loads the first level. */
    protected abstract void load();

    /** A row of the current level was picked. */
    protected abstract void onPicked(int position);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPicked(position);
            }
        });
        load();
        return new AlertDialog.Builder(getActivity()).setTitle(title()).setView(list).create();
    }

    protected abstract String title();

    protected void showRows(List<String> rows) {
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    protected void request(Call call) {
        this.call = call;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}
