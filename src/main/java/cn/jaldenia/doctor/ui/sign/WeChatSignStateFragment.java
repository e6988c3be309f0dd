/*
 * Pages through the sign review messages of the current user's team, filtered by one status, in a
 * pull-to-refresh list. A RefreshLoader drives the paging: it calls refresh or loadMore, and
 * both go through loadData. loadData remembers the id of the last item received, so the next
 * request continues after it. Tapping a row or its button opens SignCheckActivity for that
 * message.
 */
package cn.jaldenia.doctor.ui.sign;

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

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.msg.V2MessageBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import retrofit2.Call;

import java.util.List;

/**
 * 微信签约审核列表页
 */

public class WeChatSignStateFragment extends RxBaseFragment implements PageLoader<List<V2MessageBean>> {
	@BindView(R.id.rec)
	RecyclerView rec;
	@BindView(R.id.swipe)
	SwipeRefreshLayout swipe;
	private SignAdapter adapter;
	/**
	 * The tab index passed through newInstance; it is sent to the server as the status filter and
	 * also chooses the row button text.
	 */
	private int signStatus;
	/**
	 * Paging cursor: 0 asks for the first page; any other value is the id of the last item of the
	 * previous page.
	 */
	private long lastId;
	private PageController<List<V2MessageBean>> refreshHelper;

	/**
	 * The status travels in fragment arguments, so it is still there when the system recreates the
	 * fragment.
	 */
	public static WeChatSignStateFragment newInstance(int signStatus) {
		WeChatSignStateFragment fragment = new WeChatSignStateFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("signStatus", signStatus);
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_wechat_sign_state;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// The fragment must be built through newInstance; without arguments, getArguments() is
		// null and this line throws.
		signStatus = getArguments().getInt("signStatus");
		adapter = new SignAdapter();
		rec.setLayoutManager(new LinearLayoutManager(getContext()));
		refreshHelper = new RefreshLoader<>(swipe);
		refreshHelper.setAdapter(adapter);
		// The fragment serves as the page loader, so the helper's pull-to-refresh and load-more
		// requests come back to refresh and loadMore here.
		refreshHelper.setPageLoader((PageLoader<List<V2MessageBean>>) this);
		refreshHelper.refresh();

	}

	private Call loadData(final LoadCallback<List<V2MessageBean>> h) {
		// Requests up to 20 messages after lastId for the logged-in user's team; for example,
		// after a page ending with id 57, the next call sends 57.
		Call<NetResponse<List<V2MessageBean>>> call = ApiClient.createSecondaryService()
				.getWechatSignMessages(MyApp.getInstance().getCurrentUser().getTeamId(), signStatus, 20, lastId);
		addDestroyTask(call);
		call.enqueue(new ListCallback<List<V2MessageBean>>(h) {
			@Override
			protected void onSuccess(List<V2MessageBean> data) {
				// The base callback hands the data to the LoadCallback first; only then is the
				// cursor moved, and an empty page leaves it unchanged.
				super.onSuccess(data);
				// remember the last id so the next page continues after it
				if (data.size() > 0) {
					lastId = data.get(data.size() - 1).getId();
				}
			}
		});
		return call;
	}

	@Override
	public Call refresh(LoadCallback<List<V2MessageBean>> h) {
		// Resetting the cursor makes a refresh start again from the first page.
		lastId = 0;
		return loadData(h);
	}

	@Override
	public Call loadMore(LoadCallback<List<V2MessageBean>> h) {
		return loadData(h);
	}

	class SignAdapter extends BaseListAdapter {

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItem((SignViewHolder) holder, position);

		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateViewHolder(parent, viewType);
		}

		public SignViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
			return new SignViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_check_state, parent, false));
		}

		public void bindItem(SignViewHolder holder, int position) {
			final V2MessageBean message = (V2MessageBean) getItems().get(position);
			Glide.with(holder.itemView.getContext()).load(message.getDisplayAvatar())
					.placeholder(message.getDisplaySex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
					.transform(new BitmapTransformation[] { new CircleCropTransformation(holder.itemView.getContext()) }).dontAnimate()
					.into(holder.avatarView);
			holder.nameView.setText(message.getDisplayName());
			holder.dateView.setText(DateUtil.formatToMinute(message.getSendTime()));

			// Status 0, the first tab, gets the confirm-review label; every other status gets the
			// view-details label.
			if (signStatus == 0) {
				holder.detailView.setText("确认审核");
			} else {
				holder.detailView.setText("查看详情");
			}

			// The button and the whole row open the same SignCheckActivity, keyed by the message's
			// outer id.
			holder.detailView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), SignCheckActivity.class);
					intent.putExtra("patient_id_no", message.getOuterId());
					startActivity(intent);
				}
			});

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), SignCheckActivity.class);
					intent.putExtra("patient_id_no", message.getOuterId());
					startActivity(intent);
				}
			});

			if (message.isHasUnfinishedTask()) {
				holder.remindView.setVisibility(View.VISIBLE);
			} else {
				holder.remindView.setVisibility(View.GONE);
			}

			// Sex 0 is shown as male and any other value as female, followed by the age; for
			// example, sex 1 and age 34 gives 女, two tabs, then 34岁.
			holder.descView.setText((message.getDisplaySex() == 0 ? "男" : "女") + "\t\t" + message.getDisplayAge() + "岁");

		}
	}

	/**
	 * Looks up the row's child views once per holder, so binding a row does not search its layout
	 * again.
	 */
	class SignViewHolder extends BaseViewHolder {
		TextView nameView;
		TextView descView;
		TextView dateView;
		TextView detailView;
		ImageView avatarView;
		ImageView remindView;

		public SignViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.name);
			descView = (TextView) itemView.findViewById(R.id.desc);
			dateView = (TextView) itemView.findViewById(R.id.date_tv);
			detailView = (TextView) itemView.findViewById(R.id.detail_tv);
			avatarView = (ImageView) itemView.findViewById(R.id.avatar);
			remindView = (ImageView) itemView.findViewById(R.id.msg_remind_iv);
		}
	}
}
