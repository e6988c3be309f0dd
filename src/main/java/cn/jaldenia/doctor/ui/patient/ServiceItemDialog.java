/*
 * Shows the service items of one package for one patient in a dialog pinned to the bottom of the
 * screen at full width. newInstance stores the package name, patient id and package id as
 * arguments. onCreateView reads the name and sets up the list, and onViewCreated reads the two ids
 * and starts one request. A successful response replaces the contents of the shared items list,
 * which the inner adapter reads directly. A null or empty response also shows the empty label, and
 * a failure only hides the spinner. The pending request is cancelled in onDetach.
 */
package cn.jaldenia.doctor.ui.patient;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.bean.response.ServiceItemRes;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemDialog extends DialogFragment {

    private TextView nameView;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private RecyclerView recyclerView;
    private ServiceItemAdapter adapter;
    /**
     * Backing list for ServiceItemAdapter. It is cleared and refilled in place rather than
     * reassigned, so the adapter always reads the same list object.
     */
    private List<ServiceItemRes> items = new ArrayList<>();
    /**
     * Kept so onDetach can cancel the request. It stays null until onViewCreated runs.
     */
    private Call call;

    /**
     * The keys "name", "pid" and "pkgId" must match the keys read back in onCreateView and
     * onViewCreated, or those reads fall back to null and 0.
     */
    public static ServiceItemDialog newInstance(String name, long patientId, long packageId) {
        ServiceItemDialog fragment = new ServiceItemDialog();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putLong("pid", patientId);
        args.putLong("pkgId", packageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it is called in onCreate rather than
        // in a later lifecycle method.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart. Its attributes are read, changed to bottom
        // gravity and full width, and written back.
        WindowManager.LayoutParams attr = getDialog().getWindow().getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(attr);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_package_detail, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.rec);
        nameView = (TextView) root.findViewById(R.id.name);
        loadingBar = (ProgressBar) root.findViewById(R.id.loading_pb);
        emptyView = (TextView) root.findViewById(R.id.empty_tv);

        String packageName = getArguments().getString("name");
        nameView.setText(packageName);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ServiceItemAdapter();
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        long patientId = getArguments().getLong("pid");
        long packageId = getArguments().getLong("pkgId");

        // The spinner stays visible until one of the two callbacks below hides it.
        loadingBar.setVisibility(View.VISIBLE);
        call = ApiClient.createQuinaryService().getPackageItemDetails(patientId, packageId);
        call.enqueue(new BaseCallback<List<ServiceItemRes>>() {
            @Override
            protected void onSuccess(List<ServiceItemRes> items) {
                loadingBar.setVisibility(View.GONE);
                // The label is only ever shown here. Each view makes a single request, so there is
                // no earlier state to undo.
                if (items == null || items.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // The list is cleared first so it holds only this response. A null response leaves
                // it empty, and getItemCount then returns 0.
                ServiceItemDialog.this.items.clear();
                if (items != null) {
                    ServiceItemDialog.this.items.addAll(items);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void afterFail() {
                loadingBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // call is still null if the fragment detaches before onViewCreated.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Holds no data of its own. Every row and the item count come from the dialog's items field.
     */
    class ServiceItemAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ServiceItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public ServiceItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_rest_item, parent, false);
            return new ServiceItemViewHolder(root);
        }

        public void bindItem(ServiceItemViewHolder holder, int position) {
            ServiceItemRes item = items.get(position);
            // The row layout has a cut view that this dialog never uses, so it is hidden on every
            // bind.
            holder.cutView.setVisibility(View.GONE);
            holder.nameView.setText(item.getServiceItemName());
            // The count is followed by the unit "次". For example, a count of 3 displays as "3次".
            holder.countView.setText(item.getCount() + "次");
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class ServiceItemViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView cutView;
        TextView countView;

        public ServiceItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            cutView = (TextView) itemView.findViewById(R.id.cut);
            countView = (TextView) itemView.findViewById(R.id.count);
        }

        /**
         * Rows do nothing when tapped.
         */
        @Override
        public void onItemClick(View view, int position) {
        }
    }
}
