/*
 * Shows one patient's personal details, passed in as a serialized extra, and for signed patients
 * fetches and lists the service packages they have bought. initViews must run first: it registers
 * for EventBus events and fills patient, which the click and event handlers read. Three events
 * keep the screen current: an info update rewrites patient and its labels, a ValueEvent closes the
 * screen, and a plain Event reruns the sign-status load. The packages list filled by the network
 * callback is read both by PackageAdapter for display and by goPackage, which passes it on to the
 * purchase screen.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BuyPackageBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.UpdatePatientInfoObj;
import cn.jaldenia.doctor.event.Event;
import cn.jaldenia.doctor.event.ValueEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.ui.sign.SignListActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientDetailActivity extends RxBaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.idno)
    TextView idno;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.cphone)
    TextView cphone;
    @BindView(R.id.sign_layout)
    LinearLayout signLayout;
    @BindView(R.id.unsign_layout)
    LinearLayout unsignLayout;
    @BindView(R.id.rec)
    RecyclerView rec;

    /**
     * Set once in initViews from the "patient" extra and then changed in place by
     * onEvent(UpdatePatientInfoObj), so later intents carry the edited values.
     */
    private PatientDetailBean patient;
    /**
     * Null until the first successful package load, so goPackage does nothing before then; each
     * load with a non-null list replaces it with a new ArrayList, which is Serializable and can go
     * into an intent extra.
     */
    private ArrayList<BuyPackageBean> packages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("详细资料");

        // Paired with the unregister in onDestroy, so events reach this screen for the activity's
        // whole lifetime.
        EventBus.getDefault().register(this);

        // The cast assumes the caller stored a PatientDetailBean under "patient"; if the extra is
        // absent, patient is null and the next line throws.
        patient = (PatientDetailBean) getIntent().getSerializableExtra("patient");
        name.setText("姓名：" + patient.getName());
        idno.setText("身份证号：" + patient.getIDNo());
        phone.setText("手机号码：" + patient.getPhone() + " ");
        cname.setText("紧急联系人：" + patient.getContact());
        cphone.setText("联系人号码：" + patient.getContactPhone() + " ");

        loadSignStatus();
    }

    private void loadSignStatus() {
        // Only signed patients trigger the request; unsigned ones get unsignLayout shown and
        // packages keeps whatever value it had.
        if (patient.isSigned()) {
            signLayout.setVisibility(View.VISIBLE);
            retrofit2.Call<NetResponse<List<BuyPackageBean>>> call = ApiClient.createQuinaryService().getBoughtServicePackages(patient.getId());
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    // BaseCallback delivers its payload as Object, so the list is cast unchecked
                    // before display.
                    showPackages((List<BuyPackageBean>) data);
                }

                protected void showPackages(List<BuyPackageBean> list) {
                    // A null list leaves packages and the RecyclerView untouched, so any earlier
                    // list stays on screen and goPackage keeps using it.
                    if (list != null) {
                        packages = new ArrayList<>();
                        packages.addAll(list);

                        // Each load installs a fresh layout manager and adapter rather than
                        // notifying the old one; since the adapter reads packages directly, it
                        // shows the new copy.
                        LinearLayoutManager manager = new LinearLayoutManager(PatientDetailActivity.this);
                        rec.setLayoutManager(manager);
                        PackageAdapter adapter = new PackageAdapter();
                        rec.setAdapter(adapter);
                    }
                }
            });
        } else {
            unsignLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit, menu);
        return true;
    }

    /**
     * The item id is not checked, so any menu item opens EditInfoActivity with the current
     * patient, and the selection is always reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (patient != null) {
            Intent intent = new Intent(this, EditInfoActivity.class);
            intent.putExtra("patient", patient);
            startActivity(intent);
        }
        return true;
    }

    @OnClick(R.id.sign)
    void goSign() {
        // Only unsigned patients are sent to the signing screen; for a signed patient the click
        // has no effect.
        if (patient != null && !patient.isSigned()) {
            Intent intent = new Intent(this, NewFamilyActivity.class);
            intent.putExtra("patient", patient);
            startActivity(intent);
        }
    }

    @OnClick(R.id.record)
    void goRecord() {
        if (patient != null) {
            // An unsigned patient gets a toast instead; the record list receives id, name and ID
            // number as separate extras rather than the whole bean.
            if (patient.isSigned()) {
                Intent intent = new Intent(this, SignListActivity.class);
                intent.putExtra("patient_id",patient.getId());
                intent.putExtra("patient_name",patient.getName());
                intent.putExtra("patient_id_no",patient.getIDNo());
                startActivity(intent);
            } else {
                ToastHelper.INSTANCE.show2("该居民尚未签约！");
            }
        }
    }

    @OnClick(R.id.buy_package)
    void goPackage() {
        // Needs both a patient and a loaded package list; packages is filled only by the
        // signed-patient load, so in practice the isSigned check below is already met.
        if (patient != null && packages != null) {
            if (patient.isSigned()) {
                Intent intent = new Intent(this, BuyPackageActivity.class);
                intent.putExtra("patient", patient);
                intent.putExtra("service_packages", packages);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePatientInfoObj event) {
        patient.setName(event.getName());
        patient.setIDNo(event.getIdNo());
        patient.setPhone(event.getPhoneNo());
        patient.setContact(event.getContact());
        patient.setContactPhone(event.getContactPhone());
        patient.setRelationship(event.getRelationship());
        patient.setAddress(event.getAddress());

        // Uses the same label prefixes and trailing spaces as initViews, so an update looks
        // identical to the first display.
        name.setText("姓名：" + patient.getName());
        idno.setText("身份证号：" + patient.getIDNo());
        phone.setText("手机号码：" + patient.getPhone() + " ");
        cname.setText("紧急联系人：" + patient.getContact());
        cphone.setText("联系人号码：" + patient.getContactPhone() + " ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Reruns the whole load; for a signed patient this refetches packages and rebuilds the
        // list with a new adapter.
        loadSignStatus();
    }

    /**
     * Holds no list of its own and reads the activity's packages field, so the item count and
     * contents always follow whichever list showPackages stored last.
     */
    class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {

        @Override
        public void onBindViewHolder(PackageViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }


        public PackageViewHolder createHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the item layout params from the
            // RecyclerView while leaving the attaching to it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pkg, parent, false);
            return new PackageViewHolder(v);
        }

        public void bindHolder(PackageViewHolder holder, int position) {
            holder.nameView.setText(packages.get(position).getName());
            // The period is the date parts of the start and end times from DateUtil.getDatePart,
            // joined by the literal separator between them.
            holder.timeView.setText(DateUtil.getDatePart(packages.get(position).getStartTime()) + " 至 "
                    + DateUtil.getDatePart(packages.get(position).getEndTime()));
            // The placeholder image shows while the picture loads, and dontAnimate skips Glide's
            // fade so recycled rows do not flicker.
            Glide.with(holder.itemView.getContext()).load(packages.get(position).getPicture()).placeholder(R.mipmap.service_pic_one).dontAnimate().into(holder.avatar);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while packages is still null.
            return packages == null ? 0 : packages.size();
        }
    }

    class PackageViewHolder extends BaseViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView timeView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.img);
            nameView = (TextView) itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(R.id.time);
        }

        /**
         * Item clicks on a package row have no effect.
         */
        @Override
        public void onItemClick(View view, int position) {

        }
    }
}
