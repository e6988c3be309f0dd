/*
 * Shows one patient's payment records as a single, non-paged list. initViews reads the patient id
 * from the intent, builds the adapter, and connects a RefreshLoader to that adapter and to this
 * activity as its page loader before starting the first refresh. refresh sends one network request
 * through loadRecords and passes the list, or a failure, to the loader's callback. loadMore
 * returns null and the adapter's hasMore returns false, so that single response is the whole list
 * and pulling to refresh is turned off.
 */
package cn.jaldenia.doctor.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.response.PayRecordRespBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PayRecordActivity extends RxBaseActivity implements PageLoader<List<PayRecordRespBean>> {
	@BindView(R.id.rec)
	RecyclerView rec;
	@BindView(R.id.swipe)
	SwipeRefreshLayout swipe;
	private long patientId;
	private String patientName;
	private PayRecordAdapter adapter;
	private PageController<List<PayRecordRespBean>> loader;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_pay_record;
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		initToolbar();
		setTitle("支付记录");
		// A missing extra gives a patient id of 0, which is still sent in the request.
		patientId = getIntent().getLongExtra("patient_id", 0L);
		patientName = getIntent().getStringExtra("patient_name");
		// Pull-to-refresh is turned off, but the view is still given to the loader below, and
		// afterFail uses it to hide the refresh indicator.
		swipe.setEnabled(false);
		adapter = new PayRecordAdapter(this, R.layout.item_pay_record, new ArrayList<PayRecordRespBean>());
		rec.setLayoutManager(new LinearLayoutManager(this));
		// The adapter and page loader must be set before refresh() is called, or the loader has
		// nowhere to send results and nothing to load from.
		loader = new RefreshLoader<>(swipe);
		loader.setAdapter(adapter);
		loader.setPageLoader(this);
		loader.refresh();
	}

	@Override
	public Call refresh(LoadCallback<List<PayRecordRespBean>> callback)
	{
		return loadRecords(callback);
	}

	@Override
	public Call loadMore(LoadCallback<List<PayRecordRespBean>> callback)
	{
		// No further page exists, so no call is made and null is returned.
		return null;
	}

	private Call loadRecords(final LoadCallback<List<PayRecordRespBean>> callback)
	{
		// The request uses fixed arguments, and loadMore never asks for more, so whatever this
		// call returns is everything the screen shows.
		Call<NetResponse<List<PayRecordRespBean>>> call = ApiClient.createQuinaryService().getPaidRecordList(patientId, 0L, 1, 99, null);
		// The call is registered with the base activity's destroy tasks so it is handled when the
		// activity is torn down.
		addDestroyTask(call);
		call.enqueue(new BaseCallback<List<PayRecordRespBean>>()
		{
			@Override
			protected void onSuccess(List<PayRecordRespBean> resp)
			{
				// A successful response with a null body counts as a failure, not as an empty
				// list.
				if (resp == null)
				{
					callback.onLoadFailed();
				}
				else
				{
					callback.onLoaded(resp);
				}
			}

			@Override
			protected void afterFail()
			{
				// On failure, only the refresh indicator is cleared here.
				swipe.setRefreshing(false);
			}
		});
		return call;
	}

	class PayRecordAdapter extends CommonAdapter implements PagedAdapter<List<PayRecordRespBean>>
	{
		public PayRecordAdapter(Context context, int layoutId, List<PayRecordRespBean> datas)
		{
			super(context, layoutId, datas);
		}

		/**
		 * The placeholder avatar depends on sex: 0 uses the male head, and any other value uses
		 * the female head. The hospital field is always blank.
		 */
		protected void bindItem(ViewHolder holder, PayRecordRespBean item, int position)
		{
			holder.setText(R.id.pay_time_tv, "支付时间    " + DateUtil.formatToMinute(item.getPayTime()));
			holder.setText(R.id.pay_content_tv, "付费内容    " + item.getPayContent());
			holder.setText(R.id.pay_money_tv, "付费金额    " + item.getFee());
			holder.setText(R.id.pay_mode_tv, "支付方式    " + item.getPayType());
			holder.setText(R.id.hospital_name, "");
			holder.setText(R.id.name, item.getName());
			Glide.with(mContext)
					.load(item.getAvatar())
					.placeholder(item.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
					.transform(new BitmapTransformation[]{new CircleCropTransformation(mContext)})
					.dontAnimate()
					.into((ImageView) holder.getView(R.id.avatar));
		}

		@Override
		protected void convert(ViewHolder holder, Object o, int position)
		{
			// CommonAdapter is used as a raw type, so each item arrives as Object and is cast
			// before binding.
			bindItem(holder, (PayRecordRespBean) o, position);
		}

		/**
		 * isReset is not checked. Each call clears the list, replaces it with the new data and
		 * redraws everything.
		 */
		public void addData(List<PayRecordRespBean> data, boolean isReset)
		{
			mDatas.clear();
			mDatas.addAll(data);
			notifyDataSetChanged();

		}

		@Override
		public boolean isEmpty()
		{
			return mDatas.isEmpty();
		}

		@Override
		public boolean hasMore()
		{
			// Always false, which tells the loader that the single refresh is the last page.
			return false;
		}
	}
}
