/*
 * Shows the outcome of one constitution questionnaire and lets the doctor save written advice for
 * it. initViews fills the code-to-image and code-to-name tables, reads the question id from the
 * intent and starts loadPhysiqueResult. When that request succeeds, showResult copies the nine
 * scores into fields, and calculateType turns them into a main type code, a tendency string and a
 * list of type names, from which the header, bar chart and summary text are filled. The main type
 * code (1 to 9) is the shared key: typeImages and typeNames are looked up by it, and the chart
 * highlights bar mainType-1, whose x position carries the same name. save sends the advice through
 * one of two endpoints chosen from the current user and the loaded questionType, and more opens
 * PhyTypeActivity with the collected type names.
 */
package cn.jaldenia.doctor.ui.physique;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.physique.AddCorporeityNewInput;
import cn.jaldenia.doctor.bean.physique.AddPhysiqueInput;
import cn.jaldenia.doctor.bean.physique.PhysiqueBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.fastscroll.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Result screen for one questionnaire; the BindView fields are ButterKnife bindings to views in
 * activity_physique_result, and all state below lives for one loaded result.
 */
public class PhysiqueResultActivity extends RxBaseActivity {
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.most_iv)
    ImageView mostIv;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.doctor_name_tv)
    TextView docNameTv;
    @BindView(R.id.p_name_tv)
    TextView pnameTv;
    @BindView(R.id.jianyi_et)
    EditText jianyiEt;
    @BindView(R.id.tfl)
    TagFlowLayout flowLayout;
    @BindView(R.id.avatar)
    ImageView avatar;

    /**
     * Raw per-type scores copied from the loaded bean; calculateType compares them against
     * thresholds that depend on questionType, and initChart plots them in a fixed bar order.
     */
    int pingHeScore,qiXuScore,yangXuScore,yinXuScore,tanXuScore,shiReScore,qiYuScore,xueYuScore,teBingScore;
    /**
     * Questionnaire kind parsed from the bean: 2 selects the 60/40/30 thresholds in calculateType
     * and any other value the 17/11/9 ones, while save checks for 1. It stays 0 until a result has
     * loaded.
     */
    int questionType;
    /**
     * Type code to score, filled only for types that reach the "belongs" threshold (40, or 11 on
     * the raw scale); calculateType picks its largest value as mainType.
     */
    Map<Integer,Integer> highScores = new HashMap<>();
    /**
     * Main type code matching the typeImages and typeNames keys. The default 1 (平和质) is kept
     * whenever calculateType puts nothing into highScores.
     */
    int mainType =1;
    /**
     * Leaning type names, each followed by "、", inserted into the result sentence by showResult.
     */
    StringBuilder tendencyText = new StringBuilder();
    /**
     * Keyed by type code; this numbering must agree with typeNames, with the codes put into
     * highScores, and with the chart bar order, where bar position is code minus one.
     */
    Map<Integer,Integer> typeImages = new HashMap<>();
    Map<Integer,String> typeNames = new HashMap<>();
    /**
     * Questionnaire id from the launching intent, used both to load the result and as the id of
     * the saved advice.
     */
    long questionId;
    /**
     * Patient id copied from the loaded bean; only the updateCorporeityNew path in save sends it.
     */
    long patientId;
    /**
     * Type names collected by calculateType in evaluation order, with belonging and leaning types
     * mixed. The field is created as an ArrayList, which the cast in more relies on.
     */
    List<String> resultTypes = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_physique_result;
    }


    /**
     * Labels for the tag flow; initTagFlow replaces this list with a fresh five-item one.
     */
    List<String> tagList= new ArrayList<>();

    /**
     * The lookup tables are filled before loadPhysiqueResult runs, because the response callback
     * reads typeImages and typeNames through showResult.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("辨识结果");
        typeImages.put(1, R.mipmap.img_pinghe);
        typeImages.put(2, R.mipmap.img_qixu);
        typeImages.put(3, R.mipmap.img_yinxu);
        typeImages.put(4, R.mipmap.img_yangxu);
        typeImages.put(5, R.mipmap.img_tanshi);
        typeImages.put(6, R.mipmap.img_shire);
        typeImages.put(7, R.mipmap.img_xueyu);
        typeImages.put(8, R.mipmap.img_qiyu);
        typeImages.put(9, R.mipmap.img_tebing);
        typeNames.put(1, "平和质");
        typeNames.put(2, "气虚质");
        typeNames.put(3, "阴虚质");
        typeNames.put(4, "阳虚质");
        typeNames.put(5, "痰湿质");
        typeNames.put(6, "湿热质");
        typeNames.put(7, "血瘀质");
        typeNames.put(8, "气郁质");
        typeNames.put(9, "特禀质");
        // getLongExtra yields 0 when the intent carries no question id.
        questionId =getIntent().getLongExtra("key_question_id",0);
        // The tag flow is configured first; loadPhysiqueResult then starts the network call whose
        // callback fills the rest of the screen.
        initTagFlow();
        loadPhysiqueResult();
    }

    /**
     * Builds five fixed care-category tags in a TagFlowLayout that is set to GONE, so they are
     * fully configured but take no space on screen.
     */
    private void initTagFlow() {
        flowLayout.setVisibility(View.GONE);
        tagList =  new ArrayList<>();
        tagList.add("情志调摄");
        tagList.add("饮食调养");
        tagList.add("起居调摄");
        tagList.add("运动保健");
        tagList.add("穴位保健");
        flowLayout.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }

            @Override
            public boolean setSelected(int position, String s) {
                return isSelectedTag(position, s);
            }

            // Each tag gets margins from dimension b8, 5dp horizontal and 2px vertical padding,
            // and selector colour and background so its look follows its selected state.
            public View createTagView(FlowLayout parent, int position, String cTag) {
                TextView tv = new TextView(parent.getContext());
                FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mlp.leftMargin = getResources().getDimensionPixelSize(R.dimen.b8);
                mlp.topMargin = getResources().getDimensionPixelOffset(R.dimen.b8);
                tv.setLayoutParams(mlp);
                tv.setPadding(DisplayUtils.dpToPx(parent.getContext(), 5f), 2, DisplayUtils.dpToPx(parent.getContext(), 5f), 2);
                // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the
                // dimension to pixels; SP here would scale it a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15));
                tv.setTextColor(ContextCompat.getColorStateList(parent.getContext(), R.color.selector_sugar_txt_color));
                tv.setBackgroundResource(R.drawable.selector_sugar_tag_bg);
                tv.setText(cTag);
                return tv;
            }

            // Decides which tags start selected: with five tags, positions 0, 2 and 4 are
            // preselected and 1 and 3 are not.
            public boolean isSelectedTag(int position, String cTag) {
                return position%2==0;
            }
        });
        // Selection changes are only written to the log; nothing else reads them.
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Log.e("aaaaaaaaa", String.valueOf(selectPosSet));
            }
        });
    }

    @OnClick(R.id.more_tv)
    void more(){
        // resultTypes is empty until a result has loaded, so opening this before the callback
        // passes an empty list.
        Intent intent = new Intent(this, PhyTypeActivity.class);
        intent.putStringArrayListExtra("key_phy_type_list",(ArrayList<String>) resultTypes);
        startActivity(intent);
    }

    @OnClick(R.id.save_btn)
    void save(){
        // Empty advice only shows a toast and sends nothing.
        String jianyi = jianyiEt.getText().toString();
        if(TextUtils.isEmpty(jianyi)){
            ToastHelper.INSTANCE.show2("请输入建议");
        }else{
            showProgress();
            // Endpoint choice: the new-form update wraps the advice together with patientId and is
            // used only when the user's location code is 2 and questionType is 1. Every other case
            // goes to addCorporeity with id and content only. questionType and patientId stay 0
            // until loadPhysiqueResult succeeds, so a save made before that takes the second path.
            if(MyApp.getInstance().getCurrentUser().getLocationCode() == 2 && questionType == 1){
                AddCorporeityNewInput input =new AddCorporeityNewInput();
                AddPhysiqueInput physiqueInput = new AddPhysiqueInput();
                physiqueInput.setId(questionId);
                physiqueInput.setContent(jianyi);
                physiqueInput.setPatientId(patientId);
                input.setCorporeityInput(physiqueInput);
                ApiClient.createQuinaryService().updateCorporeityNew(input)
                    .enqueue(new BaseCallback<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            saveSuccess(data);
                        }

                        // Hides the progress shown before enqueueing and confirms the save; the
                        // returned string is not read.
                        protected void saveSuccess(String data) {
                            hideProgress();
                            ToastHelper.INSTANCE.show2("保存成功");
                        }

                        // On failure only the progress indicator is cleared here, so the typed
                        // advice stays in the box for another try.
                        @Override
                        protected void afterFail() {
                            hideProgress();
                        }

                    });
            }else{
                AddPhysiqueInput physiqueInput = new AddPhysiqueInput();
                physiqueInput.setId(questionId);
                physiqueInput.setContent(jianyi);
                // Same payload as above minus patientId, sent through the older endpoint.
                Call<NetResponse<String>> call = ApiClient.createQuinaryService().addCorporeity(physiqueInput);
                addDestroyTask(call);
                call.enqueue(new BaseCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        saveSuccess(data);
                    }

                    protected void saveSuccess(String data) {
                        hideProgress();
                        ToastHelper.INSTANCE.show2("保存成功");
                    }

                    @Override
                    protected void afterFail() {
                        hideProgress();
                    }

                });
            }

        }
    }


    /**
     * Loads the single result for questionId; questionId is the only argument that varies, and the
     * others are fixed values.
     */
    void loadPhysiqueResult(){
        showProgress();
        Call<NetResponse<List<PhysiqueBean>>> call =ApiClient.createQuinaryService().getPhysiqueList(0l,questionId,0l,-1l,true,0,1,0l,0l);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<PhysiqueBean>>() {
            @Override
            protected void onSuccess(List<PhysiqueBean> data) {
                loadSuccess(data);
            }

            protected void loadSuccess(List<PhysiqueBean> data) {
                hideProgress();
                // Only the first element of the returned list is shown.
                showResult(data.get(0));
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }

        });
    }

    /**
     * Order matters: the scores and questionType must be copied before calculateType reads them,
     * and calculateType must run before initChart, the image and the summary text, which read
     * mainType and tendencyText.
     */
    void showResult(PhysiqueBean bean){
        pingHeScore = bean.getPingHeNum();
        yangXuScore = bean.getYangXuNum();
        qiXuScore=bean.getQiXuNum();//气虚质
        yinXuScore =bean.getYinXuNum();//阴虚质
        tanXuScore =bean.getTanXuNum();
        shiReScore = bean.getShiReNum();
        xueYuScore =bean.getXueYuNum();
        qiYuScore = bean.getQiYuNum() ;
        teBingScore = bean.getTeBingNum();
        // Integer.parseInt throws NumberFormatException if the bean's question type is not a plain
        // integer string.
        questionType = Integer.parseInt(bean.getQuestionType());
        patientId = bean.getPatientId();
        calculateType();

        // Sex code 0 picks the male placeholder and any other value the female one; the same
        // 0-or-other rule gives 男 or 女 below.
        Glide.with(this)
            .load(bean.getAvatar())
            .placeholder(bean.getSex()==0 ? R.mipmap.phead_male:R.mipmap.phead_female)
            .transform(new BitmapTransformation[]{new CircleCropTransformation(this)})
            .into(avatar);
        String docname ="评定医生："+ bean.getAddDoctorName();
        docNameTv.setText(docname);
        String name ="姓名："+ bean.getName();
        pnameTv.setText(name);
        String sex = "性别："+ (bean.getSex()==0 ? "男":"女");
        sexTv.setText(sex);
        String age ="年龄："+  bean.getAge()+"岁";
        ageTv.setText(age);
        String time ="评定时间："+  DateUtil.getDatePart(bean.getAddTime());
        timeTv.setText(time);
        initChart();
        // typeImages.get(mainType) auto-unboxes, so mainType must be one of the codes 1 to 9
        // filled in initViews.
        mostIv.setImageResource(typeImages.get(mainType));
        // Example: with mainType 2 and tendencyText "阳虚质、", the sentence reads
        // 基本属于（气虚质），有（阳虚质、）倾向; the tendency text is inserted exactly as calculateType built it.
        resultTv.setText("通过对问卷的分析，您基本属于（"+ typeNames.get(mainType)+"），有（"+tendencyText.toString()+"）倾向，我们根据您的体质特征为您制定个 性化的保健方案，为您日常养生保健提供依据和方法。详见各体质报告。");
        // Prefills the advice box with any earlier saved content, so the doctor edits it rather
        // than starting blank.
        jianyiEt.setText(bean.getContent());
    }

    /**
     * Sets up a static chart with touch, drag and scale turned off, no legend or description, and
     * both y axes hidden.
     */
    private void initChart() {
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        // Nine labels for the nine bars at x = 0 to 8.
        xAxis.setLabelCount(9);
        // Maps an x position to a type name. The order must match the entries below and typeNames
        // shifted by one (x = code − 1); any value outside 0–8 gets an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String name = "";
                switch ((int) value) {
                    case 0:
                        name = "平和质";
                        break;
                    case 1:
                        name = "气虚质";
                        break;
                    case 2:
                        name = "阴虚质";
                        break;
                    case 3:
                        name = "阳虚质";
                        break;
                    case 4:
                        name = "痰湿质";
                        break;
                    case 5:
                        name = "湿热质";
                        break;
                    case 6:
                        name = "血瘀质";
                        break;
                    case 7:
                        name = "气郁质";
                        break;
                    case 8:
                        name = "特禀质";
                        break;
                }
                return name;
            }
        });

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);
        // The axis starts at zero even though it is hidden, so bar heights stay proportional to
        // the scores.
        barChart.getAxisLeft().setAxisMinimum(0f);


        // Bar order is fixed by x position, not by field order: position 2 is 阴虚质 and position 3
        // is 阳虚质, matching codes 3 and 4.
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(0, pingHeScore));
        entries.add(new BarEntry(1, qiXuScore));
        entries.add(new BarEntry(2, yinXuScore));
        entries.add(new BarEntry(3, yangXuScore));
        entries.add(new BarEntry(4,tanXuScore));
        entries.add(new BarEntry(5, shiReScore));
        entries.add(new BarEntry(6,xueYuScore));
        entries.add(new BarEntry(7,qiYuScore));
        entries.add(new BarEntry(8,teBingScore));
        // mainType-1 converts a type code to a bar position, so code 2 (气虚质) highlights x = 1.
        HighlightedBarDataSet barDataSet = new HighlightedBarDataSet(entries,"",mainType-1);//根据主体质选择高亮
        // Colour 0 is used for ordinary bars and colour 1 for the highlighted bar, as chosen by
        // HighlightedBarDataSet.getColor.
        barDataSet.setColors(new int[]{Color.parseColor("#00C281"), Color.parseColor("#FFB606")});
        com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData(barDataSet);
        barData.setDrawValues(false);
        // Width 0.4 of the one-unit spacing between x positions leaves visible gaps between bars.
        barData.setBarWidth(0.4f);
        barChart.setData(barData);
        barChart.invalidate();
    }

    /**
     * Classifies the nine scores on one of two scales: questionType 2 uses 平和 ≥ 60 with bounds 30
     * and 40, and any other type uses 平和 ≥ 17 with bounds 9 and 11. A high 平和 score with every
     * other score under the low bound gives plain 平和. With every other score under the high bound
     * it gives 平和 plus leanings. Otherwise each other type either belongs (recorded in highScores)
     * or leans (appended to tendencyText), and the largest belonging score becomes mainType.
     * Results are appended to fields that are not cleared here.
     */
    void calculateType(){
        if(questionType == 2){
            // Example: 平和 65, 气虚 45, 阳虚 35, the rest 20. The first test fails (气虚 and 阳虚 ≥ 30) and
            // the second fails (气虚 ≥ 40), so the else branch adds tendency "阳虚质、", puts {2=45}
            // into highScores and sets mainType to 2.
            if(pingHeScore>=60){//平和质
                if(yangXuScore <30 && yinXuScore<30 && qiXuScore<30 && tanXuScore<30 && shiReScore<30 && xueYuScore<30 && teBingScore<30 && qiYuScore <30){//其他 8 型均小于 30 分,则判定齐为平和质.
                    mainType=1;
                    resultTypes.add("平和质");
                }else if(yangXuScore <40 && yinXuScore<40 && qiXuScore<40 && tanXuScore<40 && shiReScore<40 && xueYuScore<40 && teBingScore<40 && qiYuScore <40){//其他 8 型均小于 40 分,则判定齐为平和质.
                    mainType=1;
                    resultTypes.add("平和质");
                    // The upper bound 39 is already implied by the < 40 guard above for int
                    // scores; the check keeps each band explicit.
                    if(yangXuScore>=30 && yangXuScore <=39){//在两指标中出现时,会有基本属于并偏颇体质两个概念;单出现时,给出偏平和质的概念描述.
                        tendencyText.append("阳虚质、");
                        resultTypes.add("阳虚质");
                    }
                    if(yinXuScore>=30 && yinXuScore <=39){
                        tendencyText.append("阴虚质、");
                        resultTypes.add("阴虚质");
                    }
                    if(qiXuScore>=30 && qiXuScore <=39){
                        tendencyText.append("气虚质、");
                        resultTypes.add("气虚质");
                    }
                    if(tanXuScore>=30 && tanXuScore <=39){
                        tendencyText.append("痰湿质、");
                        resultTypes.add("痰湿质");
                    }
                    if(shiReScore>=30 && shiReScore <=39){
                        tendencyText.append("湿热质、");
                        resultTypes.add("湿热质");
                    }
                    if(xueYuScore>=30 && xueYuScore <=39){
                        tendencyText.append("血瘀质、");
                        resultTypes.add("血瘀质");
                    }
                    if(teBingScore>=30 && teBingScore <=39){
                        tendencyText.append("特禀质、");
                        resultTypes.add("特禀质");
                    }
                    if(qiYuScore>=30 && qiYuScore <=39){
                        tendencyText.append("气郁质、");
                        resultTypes.add("气郁质");
                    }
                }else{//除平和质以外的 8 个体质类型得分大于等于 40 分,则该种体质基本属于。除基本属于的体质之外,其他 8 个类型中得分在 30-39 的为,该体质偏颇
                    if(yangXuScore>=40){//在两指标中出现时,会有基本属于并偏颇体质两个概念;单出现时,给出偏颇体质概念描述.
                        highScores.put(4,yangXuScore);
                        resultTypes.add("阳虚质");
                    }else if(yangXuScore>=30 && yangXuScore <=39){
                        tendencyText.append("阳虚质、");
                        resultTypes.add("阳虚质");
                    }

                    if(yinXuScore>=40){
                        highScores.put(3,yinXuScore);
                        resultTypes.add("阴虚质");
                    }else if(yinXuScore>=30 && yinXuScore <=39){
                        tendencyText.append("阴虚质、");
                        resultTypes.add("阴虚质");
                    }

                    if(qiXuScore>=40){
                        highScores.put(2,qiXuScore);
                        resultTypes.add("气虚质");
                    }else if(qiXuScore>=30 && qiXuScore <=39){
                        tendencyText.append("气虚质、");
                        resultTypes.add("气虚质");
                    }

                    if(tanXuScore>=40){
                        highScores.put(5,tanXuScore);
                        resultTypes.add("痰湿质");
                    }else if(tanXuScore>=30 && tanXuScore <=39){
                        tendencyText.append("痰湿质、");
                        resultTypes.add("痰湿质");
                    }

                    if(shiReScore>=40){
                        highScores.put(6,shiReScore);
                        resultTypes.add("湿热质");
                    }else if(shiReScore>=30 && shiReScore <=39){
                        tendencyText.append("湿热质、");
                        resultTypes.add("湿热质");
                    }
                    if(xueYuScore>=40){
                        highScores.put(7,xueYuScore);
                        resultTypes.add("血瘀质");
                    }else if(xueYuScore>=30 && xueYuScore <=39){
                        tendencyText.append("血瘀质、");
                        resultTypes.add("血瘀质");
                    }
                    if(teBingScore>=40){
                        highScores.put(9,teBingScore);
                        resultTypes.add("特禀质");
                    }else if(teBingScore>=30 && teBingScore <=39){
                        tendencyText.append("特禀质、");
                        resultTypes.add("特禀质");
                    }
                    if(qiYuScore>=40){
                        resultTypes.add("气郁质");
                        highScores.put(8,qiYuScore);
                    }else if(qiYuScore>=30 && qiYuScore <=39){
                        tendencyText.append("气郁质、");
                        resultTypes.add("气郁质");
                    }

//                    找出积分最高的
                    int max = 0;
                    // Strictly greater comparison, so ties keep whichever entry the HashMap
                    // iteration reaches first. Every stored score is at least 40, so any non-empty
                    // map replaces the default mainType.
                    for(Map.Entry<Integer,Integer> entry : highScores.entrySet()){
                        if(entry.getValue()> max){
                            mainType = entry.getKey();
                            max = entry.getValue();
                        }
                    }
                }
            } else{//非平和质不考虑基本属于,仅有偏颇,则保留最高分的.
                if(yangXuScore>=40){
                    highScores.put(4,yangXuScore);
                    resultTypes.add("阳虚质");
                }else if(yangXuScore>=30 && yangXuScore <=39){
                    tendencyText.append("阳虚质、");
                    resultTypes.add("阳虚质");
                }

                if(yinXuScore>=40){
                    resultTypes.add("阴虚质");
                    highScores.put(3,yinXuScore);
                }else if(yinXuScore>=30 && yinXuScore <=39){
                    resultTypes.add("阴虚质");
                    tendencyText.append("阴虚质、");
                }

                if(qiXuScore>=40){
                    resultTypes.add("气虚质");
                    highScores.put(2,qiXuScore);
                }else if(qiXuScore>=30 && qiXuScore <=39){
                    resultTypes.add("气虚质");
                    tendencyText.append("气虚质、");
                }

                if(tanXuScore>=40){
                    resultTypes.add("痰湿质");
                    highScores.put(5,tanXuScore);
                }else if(tanXuScore>=30 && tanXuScore <=39){
                    resultTypes.add("痰湿质");
                    tendencyText.append("痰湿质、");
                }

                if(shiReScore>=40){
                    resultTypes.add("湿热质");
                    highScores.put(6,shiReScore);
                }else if(shiReScore>=30 && shiReScore <=39){
                    resultTypes.add("湿热质");
                    tendencyText.append("湿热质、");
                }

                if(xueYuScore>=40){
                    resultTypes.add("血瘀质");
                    highScores.put(7,xueYuScore);
                }else if(xueYuScore>=30 && xueYuScore <=39){
                    resultTypes.add("血瘀质");
                    tendencyText.append("血瘀质、");
                }

                if(teBingScore>=40){
                    resultTypes.add("特禀质");
                    highScores.put(9,teBingScore);
                }else if(teBingScore>=30 && teBingScore <=39){
                    resultTypes.add("特禀质");
                    tendencyText.append("特禀质、");
                }
                if(qiYuScore>=40){
                    resultTypes.add("气郁质");
                    highScores.put(8,qiYuScore);
                }else if(qiYuScore>=30 && qiYuScore <=39){
                    resultTypes.add("气郁质");
                    tendencyText.append("气郁质、");
                }

//                找出积分最高的
                int max = 0;
                for(Map.Entry<Integer,Integer> entry : highScores.entrySet()){
                    if(entry.getValue()> max){
                        mainType = entry.getKey();
                        max = entry.getValue();
                    }
                }

            }

        }else{
            // Raw scale for every questionType other than 2: 平和 qualifies at 17 or more, and other
            // types count as clear at 8 or less, leaning at 9–10 and belonging at 11 or more. The
            // structure mirrors the branch above.
            if( pingHeScore  >= 17){//平和质
                if(yangXuScore <=8 && yinXuScore<=8 && qiXuScore<=8 && tanXuScore<=8 && shiReScore<=8 && xueYuScore<=8 && teBingScore<=8 && qiYuScore <=8){//其他 8 型均不大于 8 分,则判定齐为平和质.
                    mainType=1;
                    resultTypes.add("平和质");
                }else if(yangXuScore <=10 && yinXuScore<=10 && qiXuScore<=10 && tanXuScore<=10 && shiReScore<=10 && xueYuScore<=10 && teBingScore<=10 && qiYuScore <=10){//其他 8 型均不大于 10 分,则判定齐为平和质.
                    mainType=1;
                    resultTypes.add("平和质");
                    if(yangXuScore>=9 && yangXuScore <=10){//在两指标中出现时,会有基本属于并偏颇体质两个概念;单出现时,给出偏平和质的概念描述.
                        resultTypes.add("阳虚质");
                        tendencyText.append("阳虚质、");
                    }
                    if(yinXuScore>=9 && yinXuScore <=10){
                        resultTypes.add("阴虚质");
                        tendencyText.append("阴虚质、");
                    }
                    if(qiXuScore>=9 && qiXuScore <=10){
                        resultTypes.add("气虚质");
                        tendencyText.append("气虚质、");
                    }
                    if(tanXuScore>=9 && tanXuScore <=10){
                        resultTypes.add("痰湿质");
                        tendencyText.append("痰湿质、");
                    }
                    if(shiReScore>=9 && shiReScore <=10){
                        resultTypes.add("湿热质");
                        tendencyText.append("湿热质、");
                    }
                    if(xueYuScore>=9 && xueYuScore <=10){
                        resultTypes.add("血瘀质");
                        tendencyText.append("血瘀质、");
                    }
                    if(teBingScore>=9 && teBingScore <=10){
                        resultTypes.add("特禀质");
                        tendencyText.append("特禀质、");
                    }
                    if(qiYuScore>=9 && qiYuScore <=10){
                        resultTypes.add("气郁质");
                        tendencyText.append("气郁质、");
                    }
                }else{//除平和质以外的 8 个体质类型得分大于=11 分,则该种体质基本属于。除基本属于的体质之外,其他 8 个类型中得分在 9-10 的为,该体质偏颇
                    if(yangXuScore>=11){//在两指标中出现时,会有基本属于并偏颇体质两个概念;单出现时,给出偏颇体质概念描述.
                        resultTypes.add("阳虚质");
                        highScores.put(4,yangXuScore);
                    }else if(yangXuScore>=9 && yangXuScore <=10){
                        resultTypes.add("阳虚质");
                        tendencyText.append("阳虚质、");
                    }
                    if(yinXuScore>=11){
                        resultTypes.add("阴虚质");
                        highScores.put(3,yinXuScore);
                    }else if(yinXuScore>=9 && yinXuScore <=10){
                        resultTypes.add("阴虚质");
                        tendencyText.append("阴虚质、");
                    }
                    if(qiXuScore>=11){
                        resultTypes.add("气虚质");
                        highScores.put(2,qiXuScore);
                    }else if(qiXuScore>=9 && qiXuScore <=10){
                        resultTypes.add("气虚质");
                        tendencyText.append("气虚质、");
                    }
                    if(tanXuScore>=11){
                        resultTypes.add("痰湿质");
                        highScores.put(5,tanXuScore);
                    }else if(tanXuScore>=9 && tanXuScore <=10){
                        resultTypes.add("痰湿质");
                        tendencyText.append("痰湿质、");
                    }
                    if(shiReScore>=11){
                        resultTypes.add("湿热质");
                        highScores.put(6,shiReScore);
                    }else if(shiReScore>=9 && shiReScore <=10){
                        resultTypes.add("湿热质");
                        tendencyText.append("湿热质、");
                    }
                    if(xueYuScore>=11){
                        resultTypes.add("血瘀质");
                        highScores.put(7,xueYuScore);
                    }else if(xueYuScore>=9 && xueYuScore <=10){
                        resultTypes.add("血瘀质");
                        tendencyText.append("血瘀质、");
                    }
                    if(teBingScore>=11){
                        resultTypes.add("特禀质");
                        highScores.put(9,teBingScore);
                    }else if(teBingScore>=9 && teBingScore <=10){
                        resultTypes.add("特禀质");
                        tendencyText.append("特禀质、");
                    }
                    if(qiYuScore>=11){
                        resultTypes.add("气郁质");
                        highScores.put(8,qiYuScore);
                    }else if(qiYuScore>=9 && qiYuScore <=10){
                        resultTypes.add("气郁质");
                        tendencyText.append("气郁质、");
                    }
//                    找出积分最高的
                    int max = 0;
                    // Same tie and default rules as the other loops: a strict maximum over scores
                    // of at least 11.
                    for(Map.Entry<Integer,Integer> entry : highScores.entrySet()){
                        if(entry.getValue()> max){
                            mainType = entry.getKey();
                            max = entry.getValue();
                        }
                    }
                }
            }else{
                if(yangXuScore>=11){
                    resultTypes.add("阳虚质");
                    highScores.put(4,yangXuScore);
                }else if(yangXuScore>=9 && yangXuScore <=10){
                    resultTypes.add("阳虚质");
                    tendencyText.append("阳虚质、");
                }
                if(yinXuScore>=11){
                    resultTypes.add("阴虚质");
                    highScores.put(3,yinXuScore);
                }else if(yinXuScore>=9 && yinXuScore <=10){
                    resultTypes.add("阴虚质");
                    tendencyText.append("阴虚质、");
                }
                if(qiXuScore>=11){
                    resultTypes.add("气虚质");
                    highScores.put(2,qiXuScore);
                }else if(qiXuScore>=9 && qiXuScore <=10){
                    resultTypes.add("气虚质");
                    tendencyText.append("气虚质、");
                }
                if(tanXuScore>=11){
                    resultTypes.add("痰湿质");
                    highScores.put(5,tanXuScore);
                }else if(tanXuScore>=9 && tanXuScore <=10){
                    resultTypes.add("痰湿质");
                    tendencyText.append("痰湿质、");
                }
                if(shiReScore>=11){
                    resultTypes.add("湿热质");
                    highScores.put(6,shiReScore);
                }else if(shiReScore>=9 && shiReScore <=10){
                    resultTypes.add("湿热质");
                    tendencyText.append("湿热质、");
                }
                if(xueYuScore>=11){
                    resultTypes.add("血瘀质");
                    highScores.put(7,xueYuScore);
                }else if(xueYuScore>=9 && xueYuScore <=10){
                    resultTypes.add("血瘀质");
                    tendencyText.append("血瘀质、");
                }
                if(teBingScore>=11){
                    resultTypes.add("特禀质");
                    highScores.put(9,teBingScore);
                }else if(teBingScore>=9 && teBingScore <=10){
                    resultTypes.add("特禀质");
                    tendencyText.append("特禀质、");
                }
                if(qiYuScore>=11){
                    resultTypes.add("气郁质");
                    highScores.put(8,qiYuScore);
                }else if(qiYuScore>=9 && qiYuScore <=10){
                    resultTypes.add("气郁质");
                    tendencyText.append("气郁质、");
                }

//                找出积分最高的
                int max = 0;
                for(Map.Entry<Integer,Integer> entry : highScores.entrySet()){
                    if(entry.getValue()> max){
                        mainType = entry.getKey();
                        max = entry.getValue();
                    }
                }
            }
        }

    }

    /**
     * Inner BarDataSet whose getColor ignores the usual colour cycling: it returns the second
     * configured colour for one bar position and the first for all others, so it needs at least
     * two entries in mColors.
     */
    public class HighlightedBarDataSet extends com.github.mikephil.charting.data.BarDataSet {
        /**
         * 0-based bar position to highlight, given as mainType-1 by initChart.
         */
        int highlightIndex =0;
        public HighlightedBarDataSet(List<BarEntry> entries, String label,int index) {
            super(entries, label);
            this.highlightIndex = index;
        }

        @Override
        public int getColor(int index) {
            // Example: with highlightIndex 1, index 1 gets mColors.get(1) and indices 0 and 2 to 8
            // get mColors.get(0).
            return index==highlightIndex ?  mColors.get(1) : mColors.get(0);
        }

    }
}
