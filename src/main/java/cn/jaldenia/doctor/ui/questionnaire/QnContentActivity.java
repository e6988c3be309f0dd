/*
 * Shows one follow-up plan's questionnaire as a form built entirely in code, lets the user fill it
 * in or edit it, and submits the answers. Start-up reads the intent flags and plan id, then
 * loadQuestionnaire takes a locally stored draft and the server detail. bindHeader and
 * renderTopics turn the TopicBean tree into views, recording every view that holds an answer, with
 * its topic, in viewTopicMap. Submit checks required entries in that map's order, builds answer
 * objects from the entries and posts them, while saveDraft writes the same views back into the
 * beans and stores the tree locally. ChipAdapter keeps option check flags in the QnOptionBean
 * objects, which validation, collection and drafting all read.
 */
package cn.jaldenia.doctor.ui.questionnaire;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.event.PlanEvent;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.CancelFollowUpPlanObj;
import cn.jaldenia.doctor.bean.QnAnswerBean;
import cn.jaldenia.doctor.bean.QnOptionBean;
import cn.jaldenia.doctor.bean.QuestionnaireAnswerObj;
import cn.jaldenia.doctor.bean.QuestionnaireAnswerWapper;
import cn.jaldenia.doctor.bean.QuestionnaireDetailBean;
import cn.jaldenia.doctor.bean.TopicBean;
import cn.jaldenia.doctor.dao.QuestionEntity;
import cn.jaldenia.doctor.dao.QuestionEntityDao;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.follow.DatePickerDialog;
import cn.jaldenia.doctor.ui.follow.SingleChoiceDialog;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.ScreenUtils;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 问卷内容填写界面，包括新建问卷与修改已完成问卷
 */
public class QnContentActivity extends RxBaseActivity {
    @BindView(R.id.qn_content)
    LinearLayout qnContent;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Set clickable when a confirm-follow user opens the form and non-clickable for other
     * InvestigationAffirm users; otherwise the layout's own setting stands.
     */
    @BindView(R.id.qn_content_mask)
    View maskView;
    /**
     * validateAll scrolls this view to bring the first unanswered required view into sight.
     */
    @BindView(R.id.qn_content_sv)
    ScrollView mScrollView;

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.dr_name)
    TextView drName;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.way)
    TextView way;
    /**
     * Shown only for users with location code 2, for whom the follow-up method label becomes a
     * tappable picker.
     */
    @BindView(R.id.arrow_right)
    ImageView arrowRight;

    /**
     * Plan id from the intent, 0 when absent. Nothing loads unless it is positive, and it is used
     * for the local draft, the submission and the cancel request.
     */
    private long planId;
    /**
     * True when an already completed follow-up is being edited: no draft is loaded or saved, no
     * finish event is posted, and the button reads as save changes.
     */
    private boolean finished;
    /**
     * Method code sent on submit, derived from the way label: 1 phone, 2 home visit, 3 clinic. 0
     * means not chosen and blocks submission. It is never reset, so a value matched once stays for
     * later taps on submit.
     */
    private int followWay;
    private boolean tempFollow;  //本次随访是否为临时随访
    /**
     * The tree being shown and edited. It comes from the draft or the server, and rendering, the
     * chip adapter and saveDraft all read or change this same instance.
     */
    private QuestionnaireDetailBean questionnaireDetail;
    // 记录每一个 view 的属性，点击提交的时候进行校验，并收集答案
    private Map<View, TopicBean> viewTopicMap = new LinkedHashMap<>();
    /**
     * Shared sequence for group instance names. It starts at 1 and only grows across every group
     * of every root, so no two instances on one screen share a name. Example: root 12 draws two
     * instances named 12-1 and 12-2, then root 15 draws 15-3.
     */
    private int groupCounter = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_q_content;
    }

    /**
     * Reads the mode flags first, because the title, button text and permission branches depend on
     * them. Data loads only when a positive plan id was passed.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        finished = getIntent().getBooleanExtra("is_finish", false);
        tempFollow = getIntent().getBooleanExtra("is_temp_follow", false);
        boolean confirmFollow = getIntent().getBooleanExtra("is_confirm_follow", false);
        setTitle(finished ? "随访表单" : "开始随访");
        submit.setText(finished ? "保存修改" : "完成随访");
        // A user with YHInvestigationSync can view a finished form but cannot resubmit it. The
        // InvestigationAffirm branch runs only without that permission and hides submit when the
        // form was opened for confirmation.
        if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")){
            if (finished) {
                submit.setVisibility(View.GONE);
            }
        }else if (MyApp.getInstance().getCurrentUser().isAuthPermit("InvestigationAffirm")){
            submit.setVisibility(confirmFollow? View.GONE:View.VISIBLE);
            maskView.setClickable(confirmFollow? true:false);
        }
        // A missing extra gives 0, which skips loading and leaves the form empty apart from the
        // toolbar and button.
        planId = getIntent().getLongExtra("questionnaire_plan_id", 0);
        if (planId > 0) {
            loadQuestionnaire();
        }
    }

    /**
     * Loads the draft synchronously from the local database before the request. When the response
     * arrives, bindDetail can then compare the draft with the server copy. The call is registered
     * through addDestroyTask before it is enqueued.
     */
    private void loadQuestionnaire() {
        //未完成的随访要先加载草稿
        if (!finished) {
            loadDraft();
        }
        Call<NetResponse<QuestionnaireDetailBean>> buildCall = ApiClient.createPrimaryService().getPlanDetail(planId, true);
        addDestroyTask(buildCall);
        buildCall.enqueue(new BaseCallback<QuestionnaireDetailBean>() {
            @Override
            protected void onSuccess(QuestionnaireDetailBean data) {
                bindDetail(data);
            }

            // Chooses which tree to render. With no draft the server data is used. With a draft of
            // the same questionnaire version the draft is kept, so its saved answers and added
            // group instances come back. With a different version the server data replaces the
            // draft. A null response renders nothing. Example: draft version 3 and server version
            // 4 render the server tree.
            protected void bindDetail(QuestionnaireDetailBean data) {
                if (data != null) {
                    if (questionnaireDetail != null) {
                        if (questionnaireDetail.getQueVersion() != data.getQueVersion()) {
                            questionnaireDetail = data;
                            bindHeader();
                            renderTopics();
                            qnContent.setEnabled(false);
                        } else {
                            bindHeader();
                            renderTopics();
                            qnContent.setEnabled(false);
                        }
                    } else {
                        questionnaireDetail = data;
                        bindHeader();
                        renderTopics();
                        qnContent.setEnabled(false);
                    }
                }

            }
        });
    }

    /**
     * The chosen index is kept in the label's tag so the picker opens on it again. Before the
     * first choice the tag is null and index 0 is preselected. Only the label text changes here;
     * submit later maps that text to followWay.
     */
    private void showWayPicker(View textView) {
        final TextView textView2 = (TextView) textView;
        final String[] ways = getResources().getStringArray(R.array.follow_way);
        SingleChoiceDialog.OnChoiceSelectedListener listener = new SingleChoiceDialog.OnChoiceSelectedListener() {
            @Override
            public void onChoiceSelected(DialogFragment dialog, int which) {
                textView2.setText(ways[which]);
                textView2.setTag(which);
            }
        };
        int selectPosition = textView2.getTag() == null ? 0 : (int) textView2.getTag();

        SingleChoiceDialog dialog = new SingleChoiceDialog(selectPosition, ways, listener);
        dialog.show(getSupportFragmentManager(), "way");
    }

    /**
     * Fills the patient header from questionnaireDetail, so it must run after that field is set.
     */
    private void bindHeader() {
        // Drops the first five characters, turning a yyyy-MM-dd value into MM-dd. It assumes the
        // plan date has at least five characters.
        date.setText(questionnaireDetail.getPlanDate().substring(5));
        name.setText(questionnaireDetail.getPatientName());
        //加载图片
        Glide.with(this).load(questionnaireDetail.getPatientAvatar())
                .placeholder(R.mipmap.phead_male).transform(new BitmapTransformation[]{new CircleCropTransformation(this)})
                .dontAnimate().into(avatar);
        //将随访医生数组转化为string
        String doctorname = questionnaireDetail.getDoctors() == null ? "" : Arrays.toString(questionnaireDetail.getDoctors());
        // Arrays.toString wraps the names in brackets, which are stripped here. For example [A, B]
        // becomes A, B, and an empty array's [] becomes an empty string. A null array already gave
        // an empty string and fails the length check.
        if (doctorname.length() > 1) {
            doctorname = doctorname.substring(1, doctorname.length() - 1);
        }
        drName.setText(doctorname);


        // Location code 2 makes the method editable through the picker. Other users see the
        // server's method as plain text.
        if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
            way.setText(questionnaireDetail.getFashionType());
            arrowRight.setVisibility(View.VISIBLE);
            // For a new follow-up the label is replaced by a prompt that matches none of the
            // method strings in submit, so a method must be picked before submitting.
            if (!finished) {
                way.setText("点击选择随访方式");
            }
            way.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showWayPicker(view);
                }
            });
        } else {
            way.setText(questionnaireDetail.getFashionType());
        }

        // The questionnaire's name fills the type field; getQuestionnaire() must not be null.
        type.setText(questionnaireDetail.getQuestionnaire().getName());
    }

    /**
     * Each top-level topic is preceded by a divider and rendered at level 1. Deeper levels change
     * only indentation and text style.
     */
    private void renderTopics() {
        for (TopicBean topicBean : questionnaireDetail.getTopics()) {
            addDivider(qnContent);
            renderTopic(topicBean, 1, qnContent);
        }
    }

    //渲染 topic 以及所有子topic
    private void renderTopic(final TopicBean topic, final int level, final ViewGroup parent) {
        // The code from renderByType decides where children go. 1 means the group already drew
        // them. 2 means a choice topic whose reference options may need a collapsible container. 0
        // means the children go straight into the same parent, one level deeper.
        int type = renderByType(topic, level, parent);
        List<TopicBean> childTopic = topic.getChildTopic();
        // A topic with no child list stops here, whatever its type.
        if (childTopic == null) {
            return;
        }
        if (type == 1) {
            return;
        }
        //加载 topic 下面的 childTopic
        if (type == 2) {
            // A reference is an option of type 3. One such option is enough to send all children
            // into the addon container.
            boolean hasReference = false;
            for (int i = 0; i < topic.getOptions().size(); i++) {
                if (topic.getOptions().get(i).getType() == 3) {
                    hasReference = true;
                    break;
                }
            }
            //如果有引用，渲染引用（层级加一）
            if (hasReference) {
                //添加引用内容容器
                final LinearLayout addon = new LinearLayout(this);
                // The addon is added to the parent right after the chip list, so children it
                // reveals appear directly beneath the question.
                addon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                addon.setOrientation(LinearLayout.VERTICAL);
                parent.addView(addon);
                for (TopicBean topicBean : childTopic) {
                    renderTopic(topicBean, level + 1, addon);
                }
                //为该 topic 对应的 view 添加一个指向这个容器的 tag
                for (Map.Entry<View, TopicBean> entry : viewTopicMap.entrySet()) {
                    // Matched by object identity, this finds the chip RecyclerView that
                    // renderOptionChips registered for the topic. ChipAdapter reads this plain tag
                    // later to show or hide the addon. It does not clash with the keyed tag that
                    // holds the other-input box.
                    if (entry.getValue() == topic) {
                        entry.getKey().setTag(addon);
                        break;
                    }
                }
                //如果引用选项被选中，显示这个容器，否则隐藏
                boolean hasClick = false;
                // Initial visibility follows the check flags, which renderOptionChips has already
                // set from saved answers. A draft with a checked reference therefore reopens with
                // its children visible.
                for (int i = 0; i < topic.getOptions().size(); i++) {
                    if (topic.getOptions().get(i).getType() == 3 && topic.getOptions().get(i).isCheck()) {
                        hasClick = true;
                        break;
                    }
                }
                if (hasClick) {
                    addon.setVisibility(View.VISIBLE);
                } else {
                    addon.setVisibility(View.GONE);
                }
                return;
            }

            //没有引用
            for (TopicBean topicBean : childTopic) {
                // With no references the children go into the same parent and are always visible.
                renderTopic(topicBean, level + 1, parent); //添加子 topic的内容
            }
            return;
        }
        //添加子 topic 内容
        for (TopicBean topicBean : childTopic) {
            // Reached for type 0 topics and for any type renderByType does not know.
            renderTopic(topicBean, level + 1, parent);
        }
    }

    //渲染一个topic 的内容
    private int renderByType(TopicBean topic, int level, ViewGroup parent) {
        // Dispatches on topic type. The returned code is used only by renderTopic. An unknown type
        // draws nothing and returns 0.
        switch (topic.getType()) {

            case 0:
                //标题与备注
                renderTitleAndRemark(topic, level, parent);
                return 0;
            case 1:
                //单选题，返回 2
                renderSingleChoice(topic, level, parent);
                return 2;
            case 2:
                //多选题，返回 2
                renderMultiChoice(topic, level, parent);
                return 2;
            case 3:
                //文本输入
                renderTextInput(topic, level, parent);
                return 0;
            case 4:
                //返回1，分组自己渲染 childTopic
                renderGroup(topic, level, parent);
                return 1;
            case 5:
                //返回2
                renderPlaceholder(topic, level, parent);
                return 2;
            case 6:
                //日期选择
                renderDatePicker(topic, level, parent);
                return 0;
            case 7:
                //多行文本
                renderTextArea(topic, level, parent);
                return 0;
        }
        return 0;
    }

    //渲染分组：每个子 topic 一组，并添加“添加”按钮
    private View renderGroup(TopicBean topic, final int level, final ViewGroup parent) {
        // The group's own title is drawn first. An empty child list then gives no container and no
        // add button.
        renderTitleAndRemark(topic, level, parent);
        if (topic.getChildTopic().size() == 0) {
            return null;
        }
        //添加新的容器
        final LinearLayout container = new LinearLayout(this);
        // Holds one sub-container per group instance. The add button is placed after it in the
        // outer parent, so new instances appear above the button.
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        parent.addView(container);
        for (TopicBean topicBean : topic.getChildTopic()) {
            // addToRoot is false because these children already belong to root's list.
            renderChildTopic(topicBean, level, container, topic, false);
        }
        // Must follow the loop, because addAddButton takes root's first child as the template for
        // new instances.
        addAddButton(container, topic, level, parent);
        return container;
    }

    //渲染分组中的一组子 topic
    private void renderChildTopic(TopicBean topic, final int level, final ViewGroup parent, final TopicBean root, boolean addToRoot) {
        //subtopic 新容器
        LinearLayout container = new LinearLayout(this);
        // Each instance gets its own vertical container with bottom padding. The delete button
        // removes that container as a whole.
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.b8));
        container.setOrientation(LinearLayout.VERTICAL);
        // The instance name joins the root id and the shared counter, so root 12 with counter 3
        // gives 12-3. removeGroup later drops every map entry that carries this name.
        topic.setGroupName(root.getTopicId() + "-" + groupCounter);

        // Only type 0 (a titled sub-form) and type 3 (a single input) instances are drawn. Any
        // other type adds an empty container but still uses up a counter value.
        if (topic.getType() == 0) {
            renderRemovableItem(topic, level + 1, container, parent, root);
            for (TopicBean topicBean : topic.getChildTopic()) {
                // Children inside groups are made optional, so validateAll never stops on them.
                // They are drawn with renderByType, so their own children and references are not
                // drawn.
                topicBean.setRootTopicId(root.getTopicId());
                topicBean.setMust(false);
                // Nested groups are skipped, so a group's children show only one level deep.
                if (topicBean.getType() == 4) { //层级到此为止
                    continue;
                }
                // Children carry the instance's name so their map entries are removed together
                // with it.
                topicBean.setGroupName(root.getTopicId() + "-" + groupCounter);
                renderByType(topicBean, level + 2, container);
            }
        } else if (topic.getType() == 3) {
            renderRemovableInput(topic, level + 1, container, parent, root);
        }
        parent.addView(container);
        // Incremented after naming so the next instance gets a fresh name.
        groupCounter++; //分组编号递增
        // Only instances made by the add button are appended to root. This keeps the bean tree
        // matching the screen, so a draft restores the same number of instances.
        if (addToRoot) {
            root.getChildTopic().add(topic); //新建子集
        }
    }

    /**
     * Builds the add button for a group. The template is captured once, when the button is built;
     * deleting that first instance later removes it from root's list but leaves it as the source
     * for clones.
     */
    private void addAddButton(final LinearLayout parent, final TopicBean root, final int level, final ViewGroup top) {
        final TopicBean template = root.getChildTopic().get(0); //第一个子 topic 作为模板
        TextView addButton = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        addButton.setLayoutParams(params);
        addButton.setText(" 添加");
        addButton.setGravity(Gravity.CENTER_VERTICAL);
        addButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        addButton.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
        addButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qn_add_green, 0, 0, 0);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer lists of the clone's children are emptied so the inputs of the new
                // instance start blank.
                TopicBean copy = template.myClone(); //复制模板
                for (TopicBean topic : copy.getChildTopic()) {
                    topic.getInvestigationAnswerInfoList().clear(); //清空答案
                }
                // Draws the new instance into the instance container at the same level and appends
                // it to root.
                renderChildTopic(copy, level, parent, root, true);
            }
        });
        // Added to the outer parent rather than the container, so it stays below every instance
        // and is never removed by a delete.
        top.addView(addButton);
    }

    private void renderDatePicker(TopicBean topic, int level, final ViewGroup parent) {
        // Declared final outside the block so the click listener and the map entry refer to the
        // same view.
        final TextView textView; //先申明一个日期框，之后绑定到click事件时使用
        {
            LinearLayout container = new LinearLayout(this);
            container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            // Top padding is given only at level 1, in line with the spacing of other top-level
            // titles.
            container.setPadding(getResources().getDimensionPixelSize(R.dimen.b16),
                    level == 1 ? getResources().getDimensionPixelSize(R.dimen.b8) : 0,
                    getResources().getDimensionPixelSize(R.dimen.b16),
                    getResources().getDimensionPixelSize(R.dimen.b8));

            //添加问题容器
            TextView titleText = new TextView(this);
            titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Level 1 uses bold Subhead, level 2 bold Body1 with a small indent, and level 3 and
            // deeper bold black Caption with a larger indent. The same scheme repeats in the other
            // renderers.
            if (level == 1) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Subhead);
                titleText.getPaint().setFakeBoldText(true);
            }
            if (level == 2) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b8), 0, 0, 0);
            }
            if (level >= 3) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Caption);
                titleText.setTextColor(getResources().getColor(android.R.color.black));
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b16), 0, 0, 0);
            }
            titleText.setText(topic.getTitle());
            container.addView(titleText);
            //添加日期选择框
            textView = new TextView(this);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(getResources().getDimensionPixelSize(R.dimen.b16), 0, 0, 0);
            textView.setLayoutParams(params1);
            textView.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
            textView.setHint("请选择日期");
            textView.setGravity(Gravity.CENTER);
            //设置日期框的上下内边距
            int pad = (int) ScreenUtils.dpToPx(4);
            textView.setPadding(0, pad, 0, pad);
            //设置日期框的背景颜色
            textView.setBackgroundColor(Color.parseColor("#f5f6fa"));
            List<QnAnswerBean> answers = topic.getInvestigationAnswerInfoList();
            // A saved answer is shown as the date text. An empty or null list leaves the hint.
            if (answers != null && answers.size() > 0) {
                String oldAnswer = answers.get(0).getAnswer();
                textView.setText(oldAnswer);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Calendar calendar = Calendar.getInstance();
                    // The dialog opens on the date already shown. The parse expects yyyy-MM-dd; if
                    // it fails, the calendar stays at the current time.
                    String dataString = ((TextView) view).getText().toString();
                    if (!dataString.isEmpty()) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            calendar.setTime(dateFormat.parse(dataString));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    DatePickerDialog.OnDateChosenListener chosenListener = new DatePickerDialog.OnDateChosenListener() {
                        @Override
                        public void onDateChosen(Calendar c) {
                            // The chosen date becomes the view's text, which isSelectionMade,
                            // collectSelection and saveSelection read back.
                            textView.setText(DateUtil.formatDate(c.getTime()));
                        }
                    };
                    DatePickerDialog dialog = new DatePickerDialog(calendar, chosenListener);
                    dialog.show(getSupportFragmentManager(), "date");
                }
            });
            container.addView(textView);
            parent.addView(container);
        }

        // The date text view itself is the key, not its row, because the answer is read from its
        // text.
        viewTopicMap.put(textView, topic);
    }

    /**
     * Placeholder topics add no views and no map entry, so they are never validated, collected or
     * saved.
     */
    private void renderPlaceholder(TopicBean topic, int level, ViewGroup parent) {
    }

    //渲染文本输入
    private void renderTextInput(TopicBean topic, int level, ViewGroup parent) {
        // Declared final outside the block so it can be registered once the row is built.
        final EditText editText; //先申明一个输入框，之后记录到 viewTopicMap
        {
            LinearLayout container = new LinearLayout(this);
            container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            // No vertical padding here, unlike the date row.
            container.setPadding(getResources().getDimensionPixelSize(R.dimen.b16), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), 0);
            //添加问题容器
            TextView titleText = new TextView(this);
            titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (level == 1) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Subhead);
                titleText.getPaint().setFakeBoldText(true);
            }
            if (level == 2) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b8), 0, 0, 0);
            }
            if (level >= 3) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Caption);
                titleText.setTextColor(getResources().getColor(android.R.color.black));
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b16), 0, 0, 0);
            }
            titleText.setText(topic.getTitle());
            container.addView(titleText);
            // The red star sits after the title in the same row.
            if (topic.isMust()) {
                addRequiredMark(container);
            }

            //添加输入框，根据输入框长度评估输入框设置样式
            editText = new EditText(this);
            final int inputLength = topic.getInputLength();
            LinearLayout.LayoutParams params1 = null;
            //设置输入框的大小
            if (inputLength > 0 && inputLength < 20) {
                int size = ScreenUtils.dpToPx(inputLength * 12);   //每个字符按 12dp 计算输入框宽度
                params1 = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.weight = 1.0f;
            }
            params1.setMargins(getResources().getDimensionPixelSize(R.dimen.b16), 0, 0, 0);
            editText.setLayoutParams(params1);
            editText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);

            //限制输入长度
            if (topic.getInputLength() > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(topic.getInputLength())});
            }

            //设置输入框是输入内容是数字或是文字
            if (topic.getInputType() == 1) {  //输入内容为数字
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            } else if (topic.getInputType() == 2) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT); ///输入内容为文字
            }

            // The remark is used as the hint inside the box, not as a separate line.
            if (topic.getRemark() != null) {
                editText.setHint(topic.getRemark());
            }
            List<QnAnswerBean> answers = topic.getInvestigationAnswerInfoList();
            // Only the first saved answer is restored.
            if (answers != null && answers.size() > 0) {
                String oldAnswer = answers.get(0).getAnswer();
                editText.setText(oldAnswer);
            }
            container.addView(editText);
            //添加输入框的右边单位
            if (topic.getRightTitle() != null && !topic.getRightTitle().isEmpty()) {
                TextView FooterText = new TextView(this);
                FooterText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                FooterText.setText(topic.getRightTitle());
                FooterText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
                container.addView(FooterText);
            }
            parent.addView(container);
        }

        // The EditText is the key. The validation, collection and draft paths cast it back to
        // EditText.
        viewTopicMap.put(editText, topic);
    }

    //渲染多行文本输入
    private void renderTextArea(TopicBean topic, int level, ViewGroup parent) {
        // Title only, because the remark becomes the hint of the box below.
        renderTitle(topic, level, parent);
        EditText editText = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin grows with level, using the b16, b24 or b32 dimension, so the box lines
        // up with the title indents.
        if (level == 1) {
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.b16), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
        }
        if (level == 2) {
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.b24), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
        }
        if (level >= 3) {
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.b32), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
        }
        editText.setLayoutParams(params);
        // At least three lines tall, with text starting at the top left.
        editText.setMinLines(3);
        editText.setBackgroundColor(Color.parseColor("#f5f6fa"));
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        editText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
        if (topic.getRemark() != null) {
            editText.setHint(topic.getRemark());
        }
        List<QnAnswerBean> answers = topic.getInvestigationAnswerInfoList();
        if (answers != null && answers.size() > 0) {
            editText.setText(answers.get(0).getAnswer());
        }
        // Registered before being added to the parent; its place in the map still follows
        // rendering order.
        viewTopicMap.put(editText, topic);
        parent.addView(editText);
    }

    /**
     * Same layout as single choice; only the adapter's selection mode differs.
     */
    private void renderMultiChoice(TopicBean topic, int level, ViewGroup parent) {
        renderTitleAndRemark(topic, level, parent);
        renderOptionChips(topic, level, parent, true);
    }

    private void renderSingleChoice(TopicBean topic, int level, ViewGroup parent) {
        renderTitleAndRemark(topic, level, parent);
        renderOptionChips(topic, level, parent, false);
    }

    /**
     * Draws the options as chips and, when the last option is type 2, a free-text box for it.
     */
    private void renderOptionChips(TopicBean topic, int level, ViewGroup parent, boolean multiSelect) {
        // With no options nothing is drawn and no map entry is made, so the topic is neither
        // validated nor collected.
        if (topic.getOptions().size() == 0) {
            return;
        }
        String extraAnswer = "";
        List<QnAnswerBean> answers = topic.getInvestigationAnswerInfoList();
        // Restores check flags from saved answers by comparing each answer string with the option
        // id as text: answer 37 checks option id 37. Flags already true in the beans are left as
        // they are. The extra text of a type 2 option is kept for the box.
        if (answers != null && answers.size() > 0) {
            for (QnAnswerBean answerBean : answers) {
                for (QnOptionBean optionBean : topic.getOptions()) {
                    if (("" + optionBean.getOptionId()).equals(answerBean.getAnswer())) {
                        optionBean.setCheck(true);
                        if (optionBean.getType() == 2) {
                            extraAnswer = answerBean.getExtraAnswer();
                        }
                        break;
                    }
                }
            }
        }

        RecyclerView chipView = new RecyclerView(this);
        chipView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (level == 1) {
            chipView.setPadding(getResources().getDimensionPixelSize(R.dimen.b16), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
        }
        if (level == 2) {
            chipView.setPadding(getResources().getDimensionPixelSize(R.dimen.b24), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
        }
        if (level >= 3) {
            chipView.setPadding(getResources().getDimensionPixelSize(R.dimen.b32), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
        }
        // Chips flow left to right, at most five to a row.
        ChipsLayoutManager lm = ChipsLayoutManager
                .newBuilder(this).setMaxViewsInRow(5).setRowStrategy(1).build();
        chipView.setLayoutManager(lm);
        // The adapter holds the topic's own option list, so taps change the beans directly.
        chipView.setAdapter(new ChipAdapter(multiSelect, topic.getOptions()));

        // The RecyclerView is the map key. Later steps read the option flags from the topic and
        // the extra box from this view's keyed tag.
        viewTopicMap.put(chipView, topic);
        parent.addView(chipView);
        // Only the last option is checked for type 2; a type 2 option anywhere else gets no box.
        if (topic.getOptions().get(topic.getOptions().size() - 1).getType() == 2) {
            // add a edit text
            EditText editText = new EditText(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.b16), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
            editText.setLayoutParams(params);
            editText.setHint(topic.getOptions().get(topic.getOptions().size() - 1).getTitle());
            // Visible only while that option is checked; ChipAdapter toggles it on each tap.
            editText.setVisibility(topic.getOptions().get(topic.getOptions().size() - 1).isCheck() ? View.VISIBLE : View.GONE);
            editText.setText(extraAnswer);
            editText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
            // Stored under a keyed tag so it does not clash with the plain tag renderTopic uses
            // for the reference container.
            chipView.setTag(R.id.tag_other_reference_edit_text, editText);
            parent.addView(editText);
        }
    }

    /**
     * The title row and the remark line are each drawn only when non-empty, so a topic with
     * neither adds nothing.
     */
    private void renderTitleAndRemark(TopicBean topic, int level, ViewGroup parent) {
        if (topic.getTitle() != null && topic.getTitle().length() > 0) {
            LinearLayout titleContainer = new LinearLayout(this);
            titleContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            titleContainer.setOrientation(LinearLayout.HORIZONTAL);

            TextView titleText = new TextView(this);
            titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            titleText.setText(topic.getTitle());
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            if (level == 1) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Subhead);
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b16),
                        getResources().getDimensionPixelSize(R.dimen.b8), getResources().getDimensionPixelSize(R.dimen.b16),
                        getResources().getDimensionPixelSize(R.dimen.b8));
            }
            if (level == 2) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b24), 0,
                        getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
            }
            if (level >= 3) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Caption);
                titleText.setTextColor(getResources().getColor(android.R.color.black));
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b32), 0,
                        getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
            }
            titleContainer.addView(titleText);
            // Required topics get a red star after the title.
            if (topic.isMust()) {
                addRequiredMark(titleContainer);
            }
            parent.addView(titleContainer);
        }

        if (topic.getRemark() != null && topic.getRemark().length() > 0) {
            TextView remarkText = new TextView(this);
            remarkText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            remarkText.setText(topic.getRemark());
            remarkText.setGravity(Gravity.CENTER_VERTICAL);
            remarkText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Caption);
            // Remarks are indented one step further than the title at the same level: b24, b32 or
            // b40.
            if (level == 1) {
                remarkText.setPadding(getResources().getDimensionPixelSize(R.dimen.b24), 0,
                        getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
            }
            if (level == 2) {
                remarkText.setPadding(getResources().getDimensionPixelSize(R.dimen.b32), 0,
                        getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
            }
            if (level >= 3) {
                remarkText.setPadding(getResources().getDimensionPixelSize(R.dimen.b40), 0,
                        getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
            }
            parent.addView(remarkText);
        }
    }

    //只渲染标题，不带备注
    private void renderTitle(TopicBean topic, int level, ViewGroup parent) {
        // Unlike renderTitleAndRemark, this adds no required star.
        if (topic.getTitle() != null && topic.getTitle().length() > 0) {
            TextView titleText = new TextView(this);
            titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            titleText.setText(topic.getTitle());
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            if (level == 1) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Subhead);
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b16),
                        getResources().getDimensionPixelSize(R.dimen.b8), getResources().getDimensionPixelSize(R.dimen.b16),
                        getResources().getDimensionPixelSize(R.dimen.b8));
            }
            if (level == 2) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b24), 0,
                        getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
            }
            if (level >= 3) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Caption);
                titleText.setTextColor(getResources().getColor(android.R.color.black));
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b32), 0,
                        getResources().getDimensionPixelSize(R.dimen.b16), getResources().getDimensionPixelSize(R.dimen.b8));
            }
            parent.addView(titleText);
        }
    }


    /**
     * Appends a red star as the last child of the given row.
     */
    private void addRequiredMark(ViewGroup container) {
        TextView marker = new TextView(this);
        marker.setText("*");
        marker.setTextColor(Color.RED);
        marker.setGravity(Gravity.CENTER);
        container.addView(marker);
    }

    /**
     * Draws the header of a sub-form instance: a title that fills the row and a delete button at
     * its end. Delete removes the instance's container from the group, and its entries from the
     * map and the bean tree.
     */
    private void renderRemovableItem(final TopicBean topic, int level, final ViewGroup container, final ViewGroup group, final TopicBean root) {
        LinearLayout header = new LinearLayout(this);
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.b32)));
        header.setOrientation(LinearLayout.HORIZONTAL);

        TextView titleText = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        titleText.setLayoutParams(params);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        // Appending an empty string shows a null title as the text null.
        titleText.setText(topic.getTitle() + "");
        if (level == 1) {
            titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Subhead);
            titleText.getPaint().setFakeBoldText(true);
            titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b16), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), 0);
        }
        if (level == 2) {
            titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
            titleText.getPaint().setFakeBoldText(true);
            titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b24), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), 0);
        }
        if (level >= 3) {
            titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Caption);
            titleText.setTextColor(getResources().getColor(android.R.color.black));
            titleText.getPaint().setFakeBoldText(true);
            titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b32), 0,
                    getResources().getDimensionPixelSize(R.dimen.b16), 0);
        }
        header.addView(titleText);

        ImageView deleteButton = new ImageView(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.b32),
                ViewGroup.LayoutParams.MATCH_PARENT);
        params1.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.b8), 0);
        deleteButton.setLayoutParams(params1);
        deleteButton.setPadding(getResources().getDimensionPixelSize(R.dimen.b8), getResources().getDimensionPixelSize(R.dimen.b8),
                getResources().getDimensionPixelSize(R.dimen.b8), getResources().getDimensionPixelSize(R.dimen.b8));
        deleteButton.setImageResource(R.mipmap.ic_delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is refused when the group holds only one child view, so at least one
                // instance remains.
                if (group.getChildCount() > 1) {
                    // The view is removed first; removeGroup then uses the topic's group name,
                    // which is still set.
                    group.removeView(container);
                    removeGroup(topic, root);
                }
            }
        });
        header.addView(deleteButton);

        container.addView(header);
    }

    /**
     * Draws a single-input instance in one row: title, box, optional unit and delete button. The
     * box is registered under the instance's group name so a delete drops its entry.
     */
    private void renderRemovableInput(final TopicBean topic, int level, final ViewGroup container, final ViewGroup
            group, final TopicBean root) {
        final EditText editText; //先申明一个输入框，之后记录到 viewTopicMap
        final LinearLayout titleContainer = new LinearLayout(this);
        {
            titleContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            titleContainer.setOrientation(LinearLayout.HORIZONTAL);

            TextView titleText = new TextView(this);
            titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            titleText.setText(topic.getTitle() + "");
            if (level == 1) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Subhead);
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b16), 0,
                        getResources().getDimensionPixelSize(R.dimen.b16), 0);
            }
            if (level == 2) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b24), 0,
                        getResources().getDimensionPixelSize(R.dimen.b16), 0);
            }
            if (level >= 3) {
                titleText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Caption);
                titleText.setTextColor(getResources().getColor(android.R.color.black));
                titleText.getPaint().setFakeBoldText(true);
                titleText.setPadding(getResources().getDimensionPixelSize(R.dimen.b32), 0,
                        getResources().getDimensionPixelSize(R.dimen.b16), 0);
            }
            titleContainer.addView(titleText);

            editText = new EditText(this);
            final int inputLength = topic.getInputLength();
            LinearLayout.LayoutParams params1 = null;
            //设置输入框的大小
            if (inputLength > 0 && inputLength < 20) {
                int size = ScreenUtils.dpToPx(inputLength * 12);   //每个字符按 12dp 计算输入框宽度
                params1 = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.weight = 1.0f;
            }
            params1.setMargins(getResources().getDimensionPixelSize(R.dimen.b16), 0, 0, 0);
            editText.setLayoutParams(params1);
            editText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);

            //限制输入长度
            if (topic.getInputLength() > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(topic.getInputLength())});
            }

            //设置输入框是输入内容是数字或是文字
            if (topic.getInputType() == 1) {  //输入内容为数字
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            } else if (topic.getInputType() == 2) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT); ///输入内容为文字
            }

            if (topic.getRemark() != null) {
                editText.setHint(topic.getRemark());
            }
            List<QnAnswerBean> answers = topic.getInvestigationAnswerInfoList();
            if (answers != null && answers.size() > 0) {
                String oldAnswer = answers.get(0).getAnswer();
                editText.setText(oldAnswer);
            }
            titleContainer.addView(editText);
            //添加单位
            if (topic.getRightTitle() != null && !topic.getRightTitle().isEmpty()) {
                TextView FooterText = new TextView(this);
                FooterText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                FooterText.setText(topic.getRightTitle());
                FooterText.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body1);
                titleContainer.addView(FooterText);
            }
        }

        // removeGroup finds this entry by the group name that renderChildTopic set on the topic.
        viewTopicMap.put(editText, topic);

        ImageView deleteButton = new ImageView(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.b32),
                ViewGroup.LayoutParams.MATCH_PARENT);
        params1.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.b8), 0);
        deleteButton.setLayoutParams(params1);
        deleteButton.setPadding(getResources().getDimensionPixelSize(R.dimen.b8), getResources().getDimensionPixelSize(R.dimen.b8),
                getResources().getDimensionPixelSize(R.dimen.b8), getResources().getDimensionPixelSize(R.dimen.b8));
        deleteButton.setImageResource(R.mipmap.ic_delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same one-instance minimum as the sub-form header.
                if (group.getChildCount() > 1) {
                    group.removeView(container);
                    removeGroup(topic, root);
                }
            }
        });
        titleContainer.addView(deleteButton);
        container.addView(titleContainer);
    }

    /**
     * A one-pixel line across the full width.
     */
    private void addDivider(ViewGroup parent) {
        View divider = new View(this);
        divider.setBackgroundColor(getResources().getColor(R.color.dividerColor));
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        parent.addView(divider);
    }

    /**
     * Drops every map entry whose topic carries this instance's group name, then removes the
     * instance from root so drafts and submissions leave it out. Entries with no group name or an
     * empty one are never touched. Example: deleting instance 12-3 removes the inputs named 12-3
     * while those of 12-2 stay.
     */
    private void removeGroup(TopicBean topic, TopicBean root) {
        String groupName = topic.getGroupName();

        // An explicit iterator is needed because entries are removed while the map is being
        // walked.
        Iterator<Map.Entry<View, TopicBean>> it = viewTopicMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<View, TopicBean> entry = it.next();
            String groupName2 = entry.getValue().getGroupName();
            if (groupName2 != null && !groupName2.isEmpty() && groupName2.equals(groupName)) {
                it.remove();
            }
        }

        root.getChildTopic().remove(topic);
    }

    /**
     * Checks required entries in map insertion order, which is render order, and stops at the
     * first unanswered one. The user sees a single toast and the screen scrolls to that view.
     * Optional entries are skipped.
     */
    private boolean validateAll() {
        for (Map.Entry<View, TopicBean> entry : viewTopicMap.entrySet()) {
            if (!entry.getValue().isMust()) {
                continue;
            }
            View view = entry.getKey();
            if (!isTopicAnswered(view, entry.getValue())) {
                int offsetY = 0;
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // Turns the view's window position into a scroll target: its window y, minus the
                // toolbar height, plus the current scroll. Example: a view at y 900 with a 150
                // toolbar while scrolled 400 gives 1150.
                offsetY = location[1] - toolbar.getHeight() + mScrollView.getScrollY();
                mScrollView.smoothScrollTo(0, offsetY);
                return false;
            }
        }

        return true;
    }

    /**
     * Picks the check for the topic's type. Types 0, 4, 5 and unknown types always pass; the other
     * checks show their own toast when they fail.
     */
    private boolean isTopicAnswered(View view, TopicBean topic) {
        switch (topic.getType()) {
            case 0:
                return true;
            case 1:
                return isSingleChoiceAnswered(view, topic);
            case 2:
                return isMultiChoiceAnswered(view, topic);
            case 3:
                return isTextAnswered(view, topic);
            case 4:
                return isNoInputValid(view, topic);
            case 5:
                return isPlaceholderValid(view, topic);
            case 6:
                return isSelectionMade(view, topic);
            case 7:
                return isLongTextAnswered(view, topic);
        }
        return true;
    }

    /**
     * Reads only the option flags held in the bean, not the view. If the title is empty, the
     * right-hand title names the topic in the message.
     */
    private boolean isSingleChoiceAnswered(View view, TopicBean topic) {
        for (QnOptionBean optionBean : topic.getOptions()) {
            if (optionBean.isCheck()) {
                return true;
            }
        }
        ToastHelper.INSTANCE.show2("请选择" + (topic.getTitle().isEmpty() ? topic.getRightTitle() : topic.getTitle()));
        //提示用户内容为空（调用toast显示）
        return false;
    }

    /**
     * Same rule as single choice: at least one option must be checked.
     */
    private boolean isMultiChoiceAnswered(View view, TopicBean topic) {
        for (QnOptionBean optionBean : topic.getOptions()) {
            if (optionBean.isCheck()) {
                return true;
            }
        }
        ToastHelper.INSTANCE.show2("请选择" + (topic.getTitle().isEmpty() ? topic.getRightTitle() : topic.getTitle()));
        //提示用户内容为空（调用toast显示）
        return false;
    }

    /**
     * Any non-empty text passes, including whitespace alone.
     */
    private boolean isTextAnswered(View view, TopicBean topicBean) {
        String text = ((EditText) view).getText().toString();
        if (text.isEmpty()) {
            ToastHelper.INSTANCE.show2("请填写：" + (topicBean.getTitle().isEmpty() ? topicBean.getRightTitle() : topicBean.getTitle()));
            //提示用户内容为空（调用toast显示）
            return false;
        }
        return true;
    }

    private boolean isNoInputValid(View view, TopicBean topic) {
        return true;
    }

    private boolean isPlaceholderValid(View view, TopicBean topic) {
        return true;
    }

    /**
     * The date text stays empty until a date is picked or restored.
     */
    private boolean isSelectionMade(View view, TopicBean topicBean) {
        String text = ((TextView) view).getText().toString();
        if (text.isEmpty()) {
            ToastHelper.INSTANCE.show2("请选择：" + (topicBean.getTitle().isEmpty() ? topicBean.getRightTitle() : topicBean.getTitle()));
            //提示用户内容为空（调用toast显示）
            return false;
        }
        return true;
    }

    private boolean isLongTextAnswered(View view, TopicBean topicBean) {
        String text = ((EditText) view).getText().toString();
        if (text.isEmpty()) {
            ToastHelper.INSTANCE.show2("请填写：" + (topicBean.getTitle().isEmpty() ? topicBean.getRightTitle() : topicBean.getTitle()));
            //提示用户内容为空（调用toast显示）
            return false;
        }
        return true;
    }

    /**
     * Validates, builds an answer list from the map entries in render order, maps the method label
     * to followWay and posts the result. Nothing is sent if validation fails or no method is
     * known.
     */
    @OnClick(R.id.submit)
    void submit() {
        if (validateAll()) {
            // collect all result
            List<QuestionnaireAnswerObj> answerObjList = new ArrayList<>();
            for (Map.Entry<View, TopicBean> entry : viewTopicMap.entrySet()) {
                collectAnswer(entry.getKey(), entry.getValue(), answerObjList);
            }
            QuestionnaireAnswerWapper answerWapper = new QuestionnaireAnswerWapper();
            answerWapper.setInvestigationPlanId(planId);

            String wayText = way.getText().toString().trim();
            // Labels are matched exactly after trimming. Any other label leaves followWay as it
            // was.
            if (wayText.equals("电话随访") || wayText.equals("电话")) {
                followWay = 1;
            } else if (wayText.equals("家庭访视")) {
                followWay = 2;
            } else if (wayText.equals("门诊随访") || wayText.equals("门诊")) {
                followWay = 3;
            }
            // When no method is known the collected answers are dropped, so submit must be tapped
            // again after a method is picked.
            if (followWay == 0) {
                ToastHelper.INSTANCE.show2("请选择随访方式");
            } else {
                answerWapper.setInvestigationFashion(followWay);
                answerWapper.setSubmitDoctorId(MyApp.getInstance().getCurrentUser().getId());
                answerWapper.setInvestigationAnswerList(answerObjList);
                Call<NetResponse<Object>> bodyCall = ApiClient.createPrimaryService().submitAnswer(answerWapper);
                addDestroyTask(bodyCall);
                bodyCall.enqueue(new BaseCallback<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastHelper.INSTANCE.show2("随访已完成");
                        PlanEvent event = new PlanEvent();
                        // tempFollow is cleared before finish() so the overridden finish does not
                        // cancel the plan that was just submitted.
                        if (tempFollow) {
                            event.type = PlanEvent.PlanType.PLAN_ADDED;
                            EventBus.getDefault().post(event);
                            tempFollow = false;
                        } else if (!finished) {
                            event.type = PlanEvent.PlanType.PLAN_FINISH;
                            event.count = getIntent().getIntExtra("position", 0);
                            EventBus.getDefault().post(event);
                        }
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Types 0 and 4 add nothing. Type 0 has no case, and type 4 leaves collection to its children,
     * which have their own map entries.
     */
    private void collectAnswer(View view, TopicBean topic, List<QuestionnaireAnswerObj> anwersList) {
        switch (topic.getType()) {
            case 1:
                collectSingleChoice(view, topic, anwersList);
                break;
            case 2:
                collectMultiChoice(view, topic, anwersList);
                break;
            case 3:
                collectText(view, topic, anwersList);
                break;

            case 4:

                collectNoAnswer(view, topic, anwersList);

                //分组暂不做处理，因为由该topic的子 topic来收集答案

                break;

            case 5:
                collectPlaceholder(view, topic, anwersList);
                break;

            case 6:
                collectSelection(view, topic, anwersList);
                break;

            case 7:
                collectLongText(view, topic, anwersList);

                break;
        }
    }

    /**
     * Adds at most one answer, for the first checked option, with the text from the other-input
     * box when that option is type 2. Nothing is added when no option is checked.
     */
    private void collectSingleChoice(View view, TopicBean topic, List<QuestionnaireAnswerObj> anwersList) {
        for (QnOptionBean optionBean : topic.getOptions()) {
            if (optionBean.isCheck()) {
                QuestionnaireAnswerObj answerObj = new QuestionnaireAnswerObj();
                answerObj.setTopicId(topic.getTopicId());
                answerObj.setAnswer("" + optionBean.getOptionId());
                if (optionBean.getType() == 2) {
                    RecyclerView view1 = (RecyclerView) view;
                    EditText editText = (EditText) view1.getTag(R.id.tag_other_reference_edit_text);
                    answerObj.setExtraAnswer(editText.getText().toString());
                }
                // The group name marks which repeated instance the answer belongs to; topics
                // outside groups send none.
                if (topic.getGroupName() != null && !topic.getGroupName().isEmpty()) {
                    answerObj.setGroupName(topic.getGroupName());
                }
                anwersList.add(answerObj);
                break;
            }
        }
    }

    /**
     * Adds one answer per checked option, all with the same topic id.
     */
    private void collectMultiChoice(View view, TopicBean topic, List<QuestionnaireAnswerObj> anwersList) {
        for (QnOptionBean optionBean : topic.getOptions()) {
            if (optionBean.isCheck()) {
                QuestionnaireAnswerObj answerObj = new QuestionnaireAnswerObj();
                answerObj.setTopicId(topic.getTopicId());
                answerObj.setAnswer("" + optionBean.getOptionId());
                if (optionBean.getType() == 2) {
                    RecyclerView view1 = (RecyclerView) view;
                    EditText editText = (EditText) view1.getTag(R.id.tag_other_reference_edit_text);
                    answerObj.setExtraAnswer(editText.getText().toString());
                }
                if (topic.getGroupName() != null && !topic.getGroupName().isEmpty()) {
                    answerObj.setGroupName(topic.getGroupName());
                }
                anwersList.add(answerObj);
            }
        }
    }

    /**
     * Empty text is still sent, as an empty answer, for optional inputs.
     */
    private void collectText(View view, TopicBean topic, List<QuestionnaireAnswerObj> anwersList) {
        QuestionnaireAnswerObj answerObj = new QuestionnaireAnswerObj();
        answerObj.setTopicId(topic.getTopicId());
        answerObj.setAnswer(((EditText) view).getText().toString());
        if (topic.getGroupName() != null && !topic.getGroupName().isEmpty()) {
            answerObj.setGroupName(topic.getGroupName());
        }
        anwersList.add(answerObj);
    }

    private void collectNoAnswer(View view, TopicBean topic, List<QuestionnaireAnswerObj> anwersList) {
    }

    private void collectPlaceholder(View view, TopicBean topic, List<QuestionnaireAnswerObj> anwersList) {
    }

    /**
     * Sends the date text exactly as shown.
     */
    private void collectSelection(View view, TopicBean topic, List<QuestionnaireAnswerObj> anwersList) {
        QuestionnaireAnswerObj answerObj = new QuestionnaireAnswerObj();
        answerObj.setTopicId(topic.getTopicId());
        answerObj.setAnswer(((TextView) view).getText().toString());
        if (topic.getGroupName() != null && !topic.getGroupName().isEmpty()) {
            answerObj.setGroupName(topic.getGroupName());
        }
        anwersList.add(answerObj);
    }

    private void collectLongText(View view, TopicBean topic, List<QuestionnaireAnswerObj> anwersList) {
        QuestionnaireAnswerObj answerObj = new QuestionnaireAnswerObj();
        answerObj.setTopicId(topic.getTopicId());
        answerObj.setAnswer(((EditText) view).getText().toString());
        if (topic.getGroupName() != null && !topic.getGroupName().isEmpty()) {
            answerObj.setGroupName(topic.getGroupName());
        }
        anwersList.add(answerObj);
    }

    /**
     * For a temporary follow-up, closing first asks the server to cancel the plan and closes only
     * when that request ends, whether it succeeds or fails. Otherwise it closes at once.
     */
    @Override
    public void finish() {
        if (tempFollow) {
            CancelFollowUpPlanObj cancelFollowUpPlanObj = new CancelFollowUpPlanObj();
            cancelFollowUpPlanObj.setInvestigationPlanIdList(new long[]{planId});
            Call<NetResponse<Object>> call = ApiClient.createPrimaryService().cancelPlan(cancelFollowUpPlanObj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback<Object>(true) {
                @Override
                protected void onSuccess(Object data) {
                    // super.finish is called here because finish would see tempFollow still true
                    // and send another cancel request.
                    QnContentActivity.super.finish();
                }

                @Override
                public void onFailure(Call<NetResponse<Object>> call, Throwable t) {
                    QnContentActivity.super.finish();
                }
            });
        } else {
            super.finish();
        }
    }

    /**
     * Saves a draft for an unfinished, non-temporary follow-up as the activity is destroyed,
     * before the base class clean-up runs.
     */
    @Override
    protected void onDestroy() {
        if (!finished && !tempFollow) {
            saveDraft();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The positive button, labelled 取消, only dismisses the dialog. The negative one, 退出, calls
        // finish, which cancels the temporary plan.
        if (tempFollow) {
            new AlertDialog.Builder(this).setMessage("您的内容尚未保存，确定退出?").setCancelable(true).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            }).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * First writes each view's current value back into its topic bean, then stores the whole tree
     * with planId. loadDraft can then rebuild the form, including added group instances and their
     * answers.
     */
    private void saveDraft() {
        for (Map.Entry<View, TopicBean> entry : viewTopicMap.entrySet()) {
            saveTopicAnswer(entry.getKey(), entry.getValue());
        }
        // Prints the tree as JSON to standard output.
        System.out.print(new Gson().toJson(questionnaireDetail));
        QuestionEntityDao entityDao = MyApp.getInstance().getDaoSession().getQuestionEntityDao();
        // insertOrReplace overwrites a stored entity that has the same key instead of failing.
        entityDao.insertOrReplace(new QuestionEntity(planId, questionnaireDetail));
    }

    /**
     * Reads the drafts stored for this plan. If several match, the last in the list wins. With
     * none, questionnaireDetail stays null and bindDetail uses the server data.
     */
    private void loadDraft() {
        QuestionEntityDao entityDao = MyApp.getInstance().getDaoSession().getQuestionEntityDao();
        List<QuestionEntity> entities = entityDao.queryBuilder()
                .where(QuestionEntityDao.Properties.QuestionPlanId.eq(planId)).build().list();
        for (QuestionEntity entity : entities) {
            questionnaireDetail = entity.getQuestionnaireDetailBean();
        }
    }

    /**
     * Types 0 and 4 have no case and keep whatever answers their beans already hold.
     */
    private void saveTopicAnswer(View view, TopicBean topic) {
        switch (topic.getType()) {
            case 1:
                saveSingleChoice(view, topic);
                break;
            case 2:
                saveMultiChoice(view, topic);
                break;
            case 3:
                saveText(view, topic);
                break;

            case 5:
                savePlaceholder(view, topic);
                break;

            case 6:
                saveSelection(view, topic);
                break;

            case 7:
                saveLongText(view, topic);

                break;
        }
    }

    /**
     * Replaces the answer list with a fresh one. It is empty when no option is checked, so a
     * cleared choice is saved too.
     */
    private void saveSingleChoice(View view, TopicBean topic) {
        List<QnAnswerBean> list = new ArrayList<>();
        for (QnOptionBean optionBean : topic.getOptions()) {
            if (optionBean.isCheck()) {
                QnAnswerBean answerObj = new QnAnswerBean();
                answerObj.setTopicId(topic.getTopicId());
                answerObj.setAnswer("" + optionBean.getOptionId());
                if (optionBean.getType() == 2) {
                    RecyclerView view1 = (RecyclerView) view;
                    EditText editText = (EditText) view1.getTag(R.id.tag_other_reference_edit_text);
                    answerObj.setExtraAnswer(editText.getText().toString());
                }
                list.add(answerObj);
                break;
            }
        }
        topic.setInvestigationAnswerInfoList(list);
    }

    private void saveMultiChoice(View view, TopicBean topic) {
        List<QnAnswerBean> list = new ArrayList<>();
        for (QnOptionBean optionBean : topic.getOptions()) {
            if (optionBean.isCheck()) {
                QnAnswerBean answerObj = new QnAnswerBean();
                answerObj.setTopicId(topic.getTopicId());
                answerObj.setAnswer("" + optionBean.getOptionId());
                if (optionBean.getType() == 2) {
                    RecyclerView view1 = (RecyclerView) view;
                    EditText editText = (EditText) view1.getTag(R.id.tag_other_reference_edit_text);
                    answerObj.setExtraAnswer(editText.getText().toString());
                }

                list.add(answerObj);
            }
        }
        topic.setInvestigationAnswerInfoList(list);
    }

    /**
     * The text is stored even when empty, so one entry is always there to restore.
     */
    private void saveText(View view, TopicBean topic) {
        QnAnswerBean answerObj = new QnAnswerBean();
        answerObj.setTopicId(topic.getTopicId());
        answerObj.setAnswer(((EditText) view).getText().toString());
        List<QnAnswerBean> list2 = new ArrayList<>();
        list2.add(answerObj);
        topic.setInvestigationAnswerInfoList(list2);
    }

    private void savePlaceholder(View view, TopicBean topic) {
    }

    private void saveSelection(View view, TopicBean topic) {
        QnAnswerBean answerObj = new QnAnswerBean();
        answerObj.setTopicId(topic.getTopicId());
        answerObj.setAnswer(((TextView) view).getText().toString());
        List<QnAnswerBean> list = new ArrayList<>();
        list.add(answerObj);
        topic.setInvestigationAnswerInfoList(list);
    }

    private void saveLongText(View view, TopicBean topic) {
        QnAnswerBean answerObj = new QnAnswerBean();
        answerObj.setTopicId(topic.getTopicId());
        answerObj.setAnswer(((EditText) view).getText().toString());
        List<QnAnswerBean> list = new ArrayList<>();
        list.add(answerObj);
        topic.setInvestigationAnswerInfoList(list);
    }


    /**
     * Hides the keyboard on every touch down while an EditText has focus, then dispatches as
     * usual, so the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下时如果焦点在输入框上，收起软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Shows one chip per option and flips the option beans' check flags on tap. It also controls
     * the other-input box and the reference container attached to its RecyclerView.
     */
    class ChipAdapter extends RecyclerView.Adapter {
        private boolean multiSelect;
        private List<QnOptionBean> options;
        /**
         * Taken from the parent in onCreateViewHolder so tap handling can read the RecyclerView's
         * tags. It is set once the first holder is created.
         */
        private RecyclerView recyclerView;

        public ChipAdapter(boolean multiSelect, List<QnOptionBean> options) {
            this.multiSelect = multiSelect;
            this.options = options;
        }

        @Override
        public ChipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            recyclerView = (RecyclerView) parent;
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_filter, parent, false);
            return new ChipViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ChipViewHolder) holder).bindChip(position);
        }

        @Override
        public int getItemCount() {
            // A null list shows no chips.
            return options == null ? 0 : options.size();
        }

        class ChipViewHolder extends BaseViewHolder {
            TextView label;

            public ChipViewHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.name);
                // The holder is registered as the label's click listener, so taps reach
                // onItemClick with the chip's position.
                label.setOnClickListener(this);
            }

            /**
             * Styling follows the bean flag alone, so every flag change must be followed by a
             * notify call.
             */
            public void bindChip(int position) {
                label.setText(options.get(position).getTitle());
                if (options.get(position).isCheck()) {
                    label.setTextColor(getResources().getColor(R.color.colorPrimary));
                    label.setBackgroundResource(R.drawable.bg_light_green_corner_stroke);
                } else {
                    label.setTextColor(getResources().getColor(R.color.textColorSecondary));
                    label.setBackgroundResource(R.drawable.bg_white_corner_grey_stroke);
                }
            }

            @Override
            public void onItemClick(View mView, int position) {
                // Multi select flips only the tapped option.
                if (multiSelect) {
                    options.get(position).setCheck(!options.get(position).isCheck());
                    notifyItemChanged(position);
                } else {
                    // Single select: tapping the checked option unchecks it, leaving none. Tapping
                    // another clears all flags and checks it, and notifyDataSetChanged redraws the
                    // chip that lost its check.
                    if (options.get(position).isCheck()) {
                        options.get(position).setCheck(false);
                        notifyItemChanged(position);
                    } else {
                        for (QnOptionBean q : options) {
                            q.setCheck(false);
                        }
                        options.get(position).setCheck(true);
                        notifyDataSetChanged();
                    }
                }

                // Mirrors renderOptionChips: only a type 2 last option has a box in the keyed tag.
                int lastIndex = options.size() - 1;
                if (options.get(lastIndex).getType() == 2) { // 最后一个选项 type 为 2 时带有补充输入框
                    if (options.get(lastIndex).isCheck()) {
                        EditText editText = (EditText) recyclerView.getTag(R.id.tag_other_reference_edit_text);
                        editText.setVisibility(View.VISIBLE);
                    } else {
                        EditText editText = (EditText) recyclerView.getTag(R.id.tag_other_reference_edit_text);
                        editText.setVisibility(View.GONE);
                    }
                }
                // The plain tag holds a View only when renderTopic made a reference container. The
                // container then shows while any type 3 option is checked, so unchecking one of
                // two checked references keeps it visible.
                if (recyclerView.getTag() instanceof View) {
                    View addon = (View) recyclerView.getTag();
                    boolean referenceChecked = false;
                    for (QnOptionBean q : options) {
                        if (q.getType() == 3 && q.isCheck()) {
                            referenceChecked = true;
                        }
                    }
                    if (referenceChecked) {
                        addon.setVisibility(View.VISIBLE);
                    } else {
                        addon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
