/*
 * Lists the constitution types named in the launching intent, each as a colored card that opens a
 * bundled HTML page. initViews builds a fixed catalogue of nine types, keeps only those whose
 * names appear in the intent's string list, and hands them to PhyTypeAdapter. The adapter fills in
 * each row's name and description, sets a rounded gradient background chosen by position, and
 * starts H5DataActivity with that type's asset page when the row is tapped.
 */
package cn.jaldenia.doctor.ui.physique;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.widget.fastscroll.DisplayUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PhyTypeActivity extends RxBaseActivity
{
	@BindView(R.id.rec)
	RecyclerView recyclerView;
	@BindView(R.id.swipe)
	SwipeRefreshLayout swipe;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_phy_type;
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		initToolbar();
		setTitle("体质报告");
		// The list is static, so pull-to-refresh is turned off.
		swipe.setEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		List<PhyType> phyTypes = new ArrayList<>();
		PhyType phyType1 = new PhyType("平和质", "阴阳气血调和，以体态适中、面色红润、精力充沛 等为主要特征。", "pinhe.html");
		PhyType phyType2 = new PhyType("气虚质", "总体特征:元气不足，以疲乏、气短、自汗等气虚 表现为主要特征。 ", "qixu.html");
		PhyType phyType3 = new PhyType("阴虚质", "阴液亏少，以口燥咽干、手足心热等虚热表现为 主要特征。 ", "yinxu.html");
		PhyType phyType4 = new PhyType("痰湿质", "痰湿凝聚，以形体肥胖、腹部肥满、口黏苔腻等 痰湿表现为主要特征。", "tanshi.html");
		PhyType phyType5 = new PhyType("湿热质", "湿热内蕴，以面垢油光、口苦、苔黄腻等湿热表 现为主要特征。", "shire.html");
		PhyType phyType6 = new PhyType("血瘀质", "血行不畅，以肤色晦黯、舌质紫黯等血瘀表现为 主要特征。", "xueyu.html");
		PhyType phyType7 = new PhyType("气郁质", "气机郁滞，以神情抑郁、忧虑脆弱等气郁表现为 主要特征。", "qiyu.html");
		PhyType phyType8 = new PhyType("特禀质", "先天失常，以生理缺陷、过敏反应等为主要特征。", "tebin.html");
		PhyType phyType9 = new PhyType("阳虚质", "阳气不足，以畏寒怕冷、手足不温等虚寒表现为 主要特征。", "yangxu.html");
		phyTypes.add(phyType1);
		phyTypes.add(phyType2);
		phyTypes.add(phyType3);
		phyTypes.add(phyType4);
		phyTypes.add(phyType5);
		phyTypes.add(phyType6);
		phyTypes.add(phyType7);
		phyTypes.add(phyType8);
		phyTypes.add(phyType9);
		// The extra must be present, because data.size() is called without a null check.
		List<String> data = getIntent().getStringArrayListExtra("key_phy_type_list");
		List<PhyType> target = new ArrayList<>();
		// The result follows the intent's order, not the catalogue's. Names with no match are
		// dropped, and a name listed twice produces two rows.
		for (int i = 0; i < data.size(); i++)
		{
			for (int j = 0; j < phyTypes.size(); j++)
			{
				if (phyTypes.get(j).getName().equals(data.get(i)))
				{
					target.add(phyTypes.get(j));
					// Stops at the first matching name, so each intent entry adds at most one row.
					break;
				}
			}
		}

		PhyTypeAdapter adapter = new PhyTypeAdapter(this, R.layout.item_phy_type, target);
		recyclerView.setAdapter(adapter);

	}

	/////////////////////////////////////////////
	//  entity
	////////////////////////////////////////////
	class PhyType
	{
		String name;
		String description;
		String page;

		public PhyType(String name, String description, String page)
		{
			this.name = name;
			this.description = description;
			this.page = page;
		}

		public String getName()
		{
			return name;
		}

		public String getDescription()
		{
			return description;
		}

		public String getPage()
		{
			return page;
		}
	}

	/////////////////////////////////////////////////////////////
	// adapter
	/////////////////////////////////////////////////////////////
	class PhyTypeAdapter extends CommonAdapter
	{

		public PhyTypeAdapter(Context context, int layoutId, List<PhyType> datas)
		{
			super(context, layoutId, datas);
		}

		@Override
		protected void convert(ViewHolder holder, Object o, int position)
		{
			bindItem(holder, (PhyType) o, position);
		}

		protected void bindItem(ViewHolder holder, final PhyType type, int position)
		{
			holder.setText(R.id.name_tv, type.getName());
			holder.setText(R.id.detail_tv, type.getDescription());
			// Backgrounds cycle through the nine color pairs. For example, position 10 gives 10 %
			// 9 = 1, the second pair.
			holder.itemView.setBackground(createBackground(gradientColors[position % gradientColors.length]));
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(v.getContext(), H5DataActivity.class);
					intent.putExtra("title", "报告详情");
					// The page is loaded from the app's assets folder by file name.
					intent.putExtra("url", "file:////android_asset/" + type.getPage());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Builds a top-to-bottom gradient from the given colors, with corners rounded by 5dp converted
	 * to pixels for this screen.
	 */
	Drawable createBackground(int[] colors)
	{
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		drawable.setCornerRadius(DisplayUtils.dpToPx(this, 5.0F));
		return drawable;
	}

	/**
	 * Each inner array holds two int colors, the start and end of one card's gradient.
	 */
	static final int[][] gradientColors = {{-5961, -276379},
			{-14655, -154727},
			{-6894599, -10190358},
			{-5004810, -8034567},
			{-5919039, -9272671},
			{-5136394, -7968776},
			{-80448, -154213},
			{-71756, -276377},
			{-7026184, -10124566},};
}
