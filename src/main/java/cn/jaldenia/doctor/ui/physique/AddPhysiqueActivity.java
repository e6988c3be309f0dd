/*
 * Runs a constitution self-assessment questionnaire for one patient. It loads the questions from a
 * bundled JSON file chosen by questionType and shows them one at a time as generated radio
 * buttons, storing each answer on its PhySubject. currentIndex, the Previous and Next buttons and
 * the progress display are kept in step by advance and pre, and only the Next button submits from
 * the last question. submitAnswers then sums the answers into the nine per-type score fields, and
 * determineConstitution reads those fields to set corporeityType. A non-zero type is posted to the
 * server, and the result screen is opened with the id the server returns.
 */
package cn.jaldenia.doctor.ui.physique;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.physique.AddCorporeityNewInput;
import cn.jaldenia.doctor.bean.physique.AddPhysiqueInput;
import cn.jaldenia.doctor.bean.physique.PhyOption;
import cn.jaldenia.doctor.bean.physique.PhySubject;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.ImageFileUtils;
import cn.jaldenia.doctor.widget.fastscroll.DisplayUtils;

import com.baidu.mapapi.BMapManager;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 自测体质
 */

public class AddPhysiqueActivity extends RxBaseActivity {
    /**
     * Zero-based index into subjects of the question on screen. It starts at 0, and only advance
     * and pre change it.
     */
    int currentIndex;
    @BindView(R.id.option_rg)
    RadioGroup optionGroup;
    @BindView(R.id.title_seq_tv)
    TextView seqTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.number_tv)
    TextView numTv;
    @BindView(R.id.progress)
    NumberProgressBar progressBar;
    @BindView(R.id.pre_tv)
    TextView preTv;
    @BindView(R.id.next_tv)
    TextView nextTv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    /**
     * Parsed in loadSubjects. Each PhySubject also carries the chosen answer in getSocre/setSocre,
     * where 0 means unanswered, because advance refuses to move on while the current score is 0.
     */
    List<PhySubject> subjects;
    //体质评分
    int pingHeScore;
    /**
     * With pingHeScore above, these nine fields hold raw answer sums after the loop in
     * submitAnswers. For questionType 2 they are then overwritten with converted percentage-style
     * scores before determineConstitution reads them.
     */
    int qiXuScore;
    int yinXuScore;
    int yangXuScore;
    int tanXuScore;
    int shiReScore;
    int xueYuScore;
    int qiYuScore;
    int teBingScore;
    /**
     * Read from the launching intent; 0 when the extra is missing.
     */
    long patientId;
    /**
     * Defaults to 2 when the extra is absent. 1 loads tz2.json, and any other value loads
     * tz1.json. In submitAnswers and determineConstitution, 2 takes the range-based branch and
     * every other value takes the index-list branch.
     */
    int questionType;//问卷类型

    /**
     * Maps a type code (2-9) to its score, only for types at or above the strong threshold: 40
     * after conversion for type 2, or 11 raw otherwise. It is cleared at the start of each
     * determineConstitution run.
     */
    Map<Integer, Integer> constitutionScores = new HashMap();
    /**
     * 0 means no type could be determined, which makes submitAnswers show a dialog instead of
     * sending. 1 is set for the balanced result, and 2-9 come from the keys of constitutionScores.
     */
    int corporeityType = 0;//主要分型
    /**
     * Collects the names of borderline types (30-39 converted, or 9-10 raw), each followed by the
     * separator, so a non-empty builder always ends with a trailing separator.
     */
    StringBuilder constitutionNames = new StringBuilder();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_physique;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The intent extras are read before loadSubjects, because loadSubjects picks its file from
        // questionType.
        initToolbar();
        setTitle("体质监测");
        patientId = getIntent().getLongExtra("patient_id", 0);
        questionType = getIntent().getIntExtra("key_question_type", 2);
        loadSubjects();
    }

    /**
     * Reads the whole question list synchronously and shows the question at currentIndex (0). The
     * parsed list must therefore be non-empty, or subjects.get(0) throws.
     */
    private void loadSubjects() {
        String name = "tz1.json";
        if (questionType == 1) {
            name = "tz2.json";
        } else if (questionType == 2) {
            name = "tz1.json";
        }
        String json = ImageFileUtils.getJson(name, this);
        Gson gson = new Gson();
        subjects = gson.fromJson(json, new TypeToken<List<PhySubject>>() {
        }.getType());
        System.out.print("11");
        String tip = "请根据近一年的体验和感觉，回答以下问题，共" + subjects.size() + "题";
        tipTv.setText(tip);
        // The maximum equals the question count, so the progress set to currentIndex + 1 in
        // showQuestion reaches the maximum exactly on the last question.
        progressBar.setMax(subjects.size());
        showQuestion(subjects.get(currentIndex));
    }

    /**
     * Rebuilds the option buttons for one question and refreshes the counters. For example,
     * currentIndex 4 with 33 questions shows "5/33题", sequence number 5 and progress 5.
     */
    void showQuestion(final PhySubject subject) {
        String num = currentIndex + 1 + "/" + subjects.size() + "题";
        numTv.setText(num);
        progressBar.setProgress(currentIndex + 1);
        seqTv.setText(String.valueOf(currentIndex + 1));
        titleTv.setText(subject.getTitle());
        // Clears the previous question's buttons; without this, options from every visited
        // question would accumulate in the group.
        optionGroup.removeAllViews();
        for (int i = 0; i < subject.getOption().size(); i++) {
            final PhyOption option = subject.getOption().get(i);
            RadioButton button = new RadioButton(this);
            // RadioGroup tracks its checked child by view id, so each generated button needs a
            // unique id for the single-choice behaviour to work.
            button.setId(View.generateViewId());
            button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            button.setBackgroundResource(R.drawable.selector_physique_subject_bg);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_17));
            // The text is one colour when the button is checked and another otherwise; see
            // createCheckedColorStateList for the state order.
            ColorStateList textColorList = createCheckedColorStateList(Color.parseColor("#00C281"), Color.parseColor("#97CFC2"));
            button.setTextColor(textColorList);
            button.setText(option.getName());
            button.setTag(option.getValue());
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DisplayUtils.dp2px(BMapManager.getContext(), 10);
            lp.rightMargin = DisplayUtils.dp2px(BMapManager.getContext(), 10);
            lp.topMargin = DisplayUtils.dp2px(BMapManager.getContext(), 10);
            button.setLayoutParams(lp);
            button.setGravity(Gravity.LEFT);
            button.setPadding(DisplayUtils.dp2px(BMapManager.getContext(), 12), DisplayUtils.dp2px(BMapManager.getContext(), 6), DisplayUtils.dp2px(BMapManager.getContext(), 12), DisplayUtils.dp2px(BMapManager.getContext(), 6));
            optionGroup.addView(button);
            // Restores an earlier answer when a question is shown again (for example after pre).
            // The button is checked after addView so the group registers it. Option values must be
            // integer strings, or parseInt throws NumberFormatException. With a stored score of 0,
            // no button is checked unless some option's value is "0".
            if (Integer.parseInt(option.getValue()) == subject.getSocre()) {
                button.setChecked(true);
            }
            // Tapping an option stores its value as the question's score and moves forward with
            // advance(false). On the last question this records the answer but does not submit.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subject.setSocre(Integer.parseInt(option.getValue()));
                    advance(false);
                }
            });
        }
    }

    @OnClick(R.id.next_tv)
    void next() {
        advance(true);
    }

    /**
     * Does nothing while the current question is unanswered (score 0). Otherwise it moves to the
     * next question if there is one, updates the labels and visibility of the Next and Previous
     * buttons, and submits only when Next is pressed while already on the last question.
     */
    void advance(boolean isClickNext) {
        if (subjects.get(currentIndex).getSocre() != 0) {
            // Captured before the increment, so arriving on the last question does not count as
            // submitting. For example, with 33 questions, Next on index 31 moves to 32 and
            // relabels the button. Only a second Next on index 32, where wasLast is true, calls
            // submitAnswers.
            boolean wasLast = currentIndex == subjects.size() - 1;
            if (currentIndex < subjects.size() - 1) {
                currentIndex++;
                showQuestion(subjects.get(currentIndex));
            }
            if (currentIndex == subjects.size() - 1) {
                nextTv.setText("完成");
            }
            // The Previous button is hidden only on the first question; advance can only keep or
            // raise currentIndex, so here it only ever becomes visible after the first move.
            if (currentIndex > 0) {
                preTv.setVisibility(View.VISIBLE);
            } else {
                preTv.setVisibility(View.GONE);
            }
            if (isClickNext && wasLast) {
                submitAnswers();
            }
        }
    }

    /**
     * Turns the stored answers into per-type scores, determines the main type, and either shows a
     * dialog for an undetermined type or posts the result. The score fields are zeroed first, so a
     * repeated submission after a failed request starts from clean sums.
     */
    void submitAnswers() {
        showProgress();
        //选项分数汇总 计分规则
        pingHeScore = 0;
        qiXuScore = 0;
        yinXuScore = 0;
        yangXuScore = 0;
        tanXuScore = 0;
        shiReScore = 0;
        xueYuScore = 0;
        qiYuScore = 0;
        teBingScore = 0;
        // A snapshot of every raw answer by question index, used only to fill the per-item fields
        // of the extended request.
        int[] scores = new int[subjects.size()];
        for (int i = 0; i < subjects.size(); i++) {
            PhySubject subject = subjects.get(i);
            scores[i] = subject.getSocre();
            // Type 2 assigns consecutive index ranges. yangXu takes 0-6 (7 items), yinXu 7-14 (8),
            // qiXu 15-22 (8), tanXu 23-30 (8), shiRe 31-37 (7), xueYu 38-44 (7), teBing 45-51 (7),
            // qiYu 52-58 (7) and pingHe 59-66 (8). These item counts are the minimums subtracted
            // in the later conversion, and any index past 66 adds nothing.
            if (questionType == 2) {
                if ((i >= 0 && i <= 6)) {
                    yangXuScore += subject.getSocre();
                } else if (i >= 7 && i <= 14) {
                    yinXuScore += subject.getSocre();
                } else if (i >= 15 && i <= 22) {
                    qiXuScore += subject.getSocre();
                } else if (i >= 23 && i <= 30) {
                    tanXuScore += subject.getSocre();
                } else if (i >= 31 && i <= 37) {
                    shiReScore += subject.getSocre();
                } else if (i >= 38 && i <= 44) {
                    xueYuScore += subject.getSocre();
                } else if (i >= 45 && i <= 51) {
                    teBingScore += subject.getSocre();
                } else if (i >= 52 && i <= 58) {
                    qiYuScore += subject.getSocre();
                } else if (i >= 59 && i <= 66) {
                    // Indices 60-63, 65 and 66 add 6 minus the answer, so on a 1-5 scale an answer
                    // of 1 adds 5 and an answer of 5 adds 1. Indices 59 and 64 add the answer as
                    // given.
                    if ((i >= 60 && i <= 63) || (i >= 65 && i <= 66)) {
                        // reverse-scored item; the stored answer stays unchanged
                        pingHeScore += 5 - subject.getSocre() + 1;
                    } else {
                        pingHeScore += subject.getSocre();
                    }
                }
            } else {
                // The other questionnaire type assigns four fixed indices to each of the eight
                // non-balanced types and keeps raw sums, which the 8/10/11 thresholds in
                // determineConstitution are applied to. Indices 1, 3, 4 and 12 count twice: once
                // as given for their own type and once reversed into pingHe.
                if (i == 1 || i == 2 || i == 3 || i == 13) {
                    qiXuScore += subject.getSocre();
                }
                if (i == 10 || i == 11 || i == 12 || i == 28) {
                    yangXuScore += subject.getSocre();
                }
                if (i == 9 || i == 20 || i == 25 || i == 30) {
                    yinXuScore += subject.getSocre();
                }
                if (i == 8 || i == 15 || i == 27 || i == 31) {
                    tanXuScore += subject.getSocre();
                }
                // Indices 22, 24, 26 and 29 feed the shiRe sum.
                if (i == 22 || i == 24 | i == 29 | i == 26) {
                    shiReScore += subject.getSocre();
                }
                if (i == 18 || i == 21 || i == 23 || i == 32) {
                    xueYuScore += subject.getSocre();
                }
                if (i == 4 || i == 5 || i == 6 || i == 7) {
                    qiYuScore += subject.getSocre();
                }
                if (i == 14 || i == 16 || i == 17 || i == 19) {
                    teBingScore += subject.getSocre();
                }
                // pingHe gets index 0 as given plus the four reversed indices below, five items in
                // all. On a 1-5 scale its sum ranges from 5 to 25, against the threshold of 17.
                if (i == 0) {
                    pingHeScore += subject.getSocre();
                }
                if (i == 1 || i == 3 || i == 4 || i == 12) {
                    // reverse-scored item; the stored answer stays unchanged
                    pingHeScore += 5 - subject.getSocre() + 1;
                }
            }
        }
        // Each raw sum is converted as (raw − item count) / (item count × 4) × 100 in float, then
        // truncated toward zero by the int cast. For example, 7 yangXu answers summing 21 give
        // 14/28 × 100 = 50, and 8 qiXu answers summing 15 give 7/32 × 100 = 21.875, stored as 21.
        // Other types skip this step and keep their raw sums.
        if (questionType == 2) {
            //计算过程
            yangXuScore = (int) ((float) (yangXuScore - 7) / 28 * 100);
            yinXuScore = (int) ((float) (yinXuScore - 8) / 32 * 100);
            qiXuScore = (int) ((float) (qiXuScore - 8) / 32 * 100);
            tanXuScore = (int) ((float) (tanXuScore - 8) / 32 * 100);
            shiReScore = (int) ((float) (shiReScore - 7) / 28 * 100);
            xueYuScore = (int) ((float) (xueYuScore - 7) / 28 * 100);
            teBingScore = (int) ((float) (teBingScore - 7) / 28 * 100);
            qiYuScore = (int) ((float) (qiYuScore - 7) / 28 * 100);
            pingHeScore = (int) ((float) (pingHeScore - 8) / 32 * 100);
        }
        //体质判定
        determineConstitution();
        // The request body carries the converted (type 2) or raw sums together with
        // corporeityType. The adding doctor's id is read from the current user in MyApp.
        AddPhysiqueInput input = new AddPhysiqueInput();
        input.setPatientId(patientId);
        input.setCorporeityType(corporeityType);
        input.setAddDoctorId(MyApp.getInstance().getCurrentUser().getId());
        input.setQuestionType(questionType);
        input.setPingHeNum(pingHeScore);
        input.setQiXuNum(qiXuScore);
        input.setQiYuNum(qiYuScore);
        input.setYinXuNum(yinXuScore);
        input.setYangXuNum(yangXuScore);
        input.setTanXuNum(tanXuScore);
        input.setShiReNum(shiReScore);
        input.setXueYuNum(xueYuScore);
        input.setTeBingNum(teBingScore);
        // With no determined type, nothing is sent and progress is hidden. The positive button
        // only closes the dialog, so the user stays on the last question and can change answers
        // and press Next again. The negative button finishes this screen.
        if (corporeityType == 0) {
            hideProgress();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("无法判断体质类型，请重新确认各题答案。")
                    .setCancelable(true)
                    .setPositiveButton("修改答案", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        } else {
            // Users whose location code is 2, taking questionnaire type 1, get the extended
            // request. It wraps the same summary input plus each individual answer from scores[0]
            // to scores[32], so this path requires at least 33 questions or it throws
            // ArrayIndexOutOfBoundsException.
            if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2 && questionType == 1) {
                AddCorporeityNewInput rootInput = new AddCorporeityNewInput();
                rootInput.setCorporeityInput(input);
                AddCorporeityNewInput.LnrtzQuestion question = new AddCorporeityNewInput.LnrtzQuestion();
                question.setJlcf(scores[0]);
                question.setRypf(scores[1]);
                question.setRyqd(scores[2]);
                question.setShwl(scores[3]);
                question.setXqbyk(scores[4]);
                question.setYsjz(scores[5]);
                question.setGdsl(scores[6]);
                question.setYygdhp(scores[7]);
                question.setStcz(scores[8]);
                question.setYjgs(scores[9]);
                question.setSjfl(scores[10]);
                question.setWwpl(scores[11]);
                question.setBnh(scores[12]);
                question.setRyhgm(scores[13]);
                question.setBslt(scores[14]);
                question.setKzkn(scores[15]);
                question.setRygm(scores[16]);
                question.setPfryxmz(scores[17]);
                question.setQzyb(scores[18]);
                question.setPfyzjh(scores[19]);
                question.setPfkcg(scores[20]);
                question.setZtmm(scores[21]);
                question.setMbbbyn(scores[22]);
                question.setMsha(scores[23]);
                question.setPfsz(scores[24]);
                question.setKkyz(scores[25]);
                question.setKkkc(scores[26]);
                question.setFbfd(scores[27]);
                question.setBxls(scores[28]);
                question.setJbj(scores[29]);
                question.setDbgz(scores[30]);
                question.setSthn(scores[31]);
                question.setSxjmyz(scores[32]);
                rootInput.setLNRTZQuestion(question);
                Call<NetResponse<String>> newCall = ApiClient.createQuinaryService().updateCorporeityNew(rootInput);
                // The call is handed to the base class's addDestroyTask before it is enqueued.
                addDestroyTask(newCall);
                newCall.enqueue(new BaseCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The response data is cast to String and must hold a decimal number,
                        // because handleResult passes it to Long.parseLong.
                        String questionId = (String) data;
                        handleResult(questionId);
                    }

                    @Override
                    protected void afterFail() {
                        hideProgress();
                    }

                    // Hides progress, opens the result screen with the returned id, finishes this
                    // screen, and then posts REFRESH_PHY on the default EventBus so subscribers
                    // can reload.
                    protected void handleResult(String questionId) {
                        hideProgress();
                        Intent intent = new Intent(AddPhysiqueActivity.this, PhysiqueResultActivity.class);
                        intent.putExtra("key_question_id", Long.parseLong(questionId));
                        startActivity(intent);
                        finish();
                        EventBus.getDefault().post(RefreshType.REFRESH_PHY);
                    }
                });
            } else {
                // All other users send only the summary input through addCorporeity; the success
                // and failure handling is the same as in the extended path.
                Call<NetResponse<String>> call = ApiClient.createQuinaryService().addCorporeity(input);
                addDestroyTask(call);
                call.enqueue(new BaseCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        String questionId = (String) data;
                        handleResult(questionId);
                    }

                    @Override
                    protected void afterFail() {
                        hideProgress();
                    }

                    protected void handleResult(String questionId) {
                        hideProgress();
                        Intent intent = new Intent(AddPhysiqueActivity.this, PhysiqueResultActivity.class);
                        intent.putExtra("key_question_id", Long.parseLong(questionId));
                        startActivity(intent);
                        finish();
                        EventBus.getDefault().post(RefreshType.REFRESH_PHY);
                    }
                });
            }
        }
    }

    @OnClick(R.id.pre_tv)
    void pre() {
        if (currentIndex > 0) {
            currentIndex--;
            showQuestion(subjects.get(currentIndex));
        }
        if (currentIndex == 0) {
            preTv.setVisibility(View.GONE);
        }
        // Leaving the last question lands on size − 2. For example, with 33 questions, going from
        // index 32 to 31 puts back the "下一题" label that advance replaced.
        if (currentIndex == subjects.size() - 2) {
            nextTv.setText("下一题");
        }
    }

    /**
     * ColorStateList uses the first state set that matches the view's current state. The empty set
     * matches every state, so it must come after the checked entry as the fallback; reversing the
     * order would make the checked colour never appear.
     */
    private static ColorStateList createCheckedColorStateList(int checkedColor, int uncheckedColor) {
        int[] colors = new int[]{
                checkedColor,
                uncheckedColor
        };
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * Sets corporeityType from the current score fields, using converted thresholds for type 2 and
     * raw thresholds otherwise. It clears the shared map, the name builder and the type first, so
     * every run depends only on the latest scores. A borderline type is recorded only as a name;
     * only strong types can become corporeityType.
     */
    void determineConstitution() {
        constitutionScores.clear();
        constitutionNames.setLength(0);
        corporeityType = 0;
        if (questionType == 2) {
            // Type 2 with pingHe at least 60: if every other score is below 30, the type is 1. If
            // every score is below 40, the type is still 1 and the borderline 30-39 types are
            // named. Otherwise the strongest type scoring 40 or more wins.
            if (pingHeScore >= 60) {
                if (yangXuScore < 30 && yinXuScore < 30 && qiXuScore < 30 && tanXuScore < 30 && shiReScore < 30 && xueYuScore < 30 && teBingScore < 30 && qiYuScore < 30) {
                    corporeityType = 1;
                } else if (yangXuScore < 40 && yinXuScore < 40 && qiXuScore < 40 && tanXuScore < 40 && shiReScore < 40 && xueYuScore < 40 && teBingScore < 40 && qiYuScore < 40) {
                    corporeityType = 1;
                    if (yangXuScore >= 30 && yangXuScore <= 39) {
                        constitutionNames.append("阳虚质").append("、");
                    }
                    if (yinXuScore >= 30 && yinXuScore <= 39) {
                        constitutionNames.append("阴虚质").append("、");
                    }
                    if (qiXuScore >= 30 && qiXuScore <= 39) {
                        constitutionNames.append("气虚质").append("、");
                    }
                    if (tanXuScore >= 30 && tanXuScore <= 39) {
                        constitutionNames.append("痰湿质").append("、");
                    }
                    if (shiReScore >= 30 && shiReScore <= 39) {
                        constitutionNames.append("湿热质").append("、");
                    }
                    if (xueYuScore >= 30 && xueYuScore <= 39) {
                        constitutionNames.append("血瘀质").append("、");
                    }
                    if (teBingScore >= 30 && teBingScore <= 39) {
                        constitutionNames.append("特禀质").append("、");
                    }
                    if (qiYuScore >= 30 && qiYuScore <= 39) {
                        constitutionNames.append("气郁质").append("、");
                    }
                } else {
                    // In this branch at least one score is 40 or more, so the map is non-empty and
                    // corporeityType always ends non-zero.
                    if (yangXuScore >= 40) {
                        constitutionScores.put(4, yangXuScore);
                    } else if (yangXuScore >= 30 && yangXuScore <= 39) {
                        constitutionNames.append("阳虚质").append("、");
                    }
                    if (yinXuScore >= 40) {
                        constitutionScores.put(3, yinXuScore);
                    } else if (yinXuScore >= 30 && yinXuScore <= 39) {
                        constitutionNames.append("阴虚质").append("、");
                    }
                    if (qiXuScore >= 40) {
                        constitutionScores.put(2, qiXuScore);
                    } else if (qiXuScore >= 30 && qiXuScore <= 39) {
                        constitutionNames.append("气虚质").append("、");
                    }
                    if (tanXuScore >= 40) {
                        constitutionScores.put(5, tanXuScore);
                    } else if (tanXuScore >= 30 && tanXuScore <= 39) {
                        constitutionNames.append("痰湿质").append("、");
                    }
                    if (shiReScore >= 40) {
                        constitutionScores.put(6, shiReScore);
                    } else if (shiReScore >= 30 && shiReScore <= 39) {
                        constitutionNames.append("湿热质").append("、");
                    }
                    if (xueYuScore >= 40) {
                        constitutionScores.put(7, xueYuScore);
                    } else if (xueYuScore >= 30 && xueYuScore <= 39) {
                        constitutionNames.append("血瘀质").append("、");
                    }
                    if (teBingScore >= 40) {
                        constitutionScores.put(9, teBingScore);
                    } else if (teBingScore >= 30 && teBingScore <= 39) {
                        constitutionNames.append("特禀质").append("、");
                    }
                    if (qiYuScore >= 40) {
                        constitutionScores.put(8, qiYuScore);
                    } else if (qiYuScore >= 30 && qiYuScore <= 39) {
                        constitutionNames.append("气郁质").append("、");
                    }
                    // The comparison is strictly greater, so on equal scores the entry met first
                    // in HashMap iteration keeps the type. For example, yinXu 55 (key 3) and qiYu
                    // 62 (key 8) give corporeityType 8.
                    int max = 0;
                    for (Map.Entry<Integer, Integer> entry : constitutionScores.entrySet()) {
                        if (entry.getValue() > max) {
                            corporeityType = entry.getKey();
                            max = entry.getValue();
                        }
                    }
                }
            } else {
                // With pingHe below 60, type 1 is never chosen; only scores of 40 or more enter
                // the map. If none reaches 40, corporeityType stays 0 and submitAnswers shows the
                // undetermined dialog.
                if (yangXuScore >= 40) {
                    constitutionScores.put(4, yangXuScore);
                } else if (yangXuScore >= 30 && yangXuScore <= 39) {
                    constitutionNames.append("阳虚质").append("、");
                }
                if (yinXuScore >= 40) {
                    constitutionScores.put(3, yinXuScore);
                } else if (yinXuScore >= 30 && yinXuScore <= 39) {
                    constitutionNames.append("阴虚质").append("、");
                }
                if (qiXuScore >= 40) {
                    constitutionScores.put(2, qiXuScore);
                } else if (qiXuScore >= 30 && qiXuScore <= 39) {
                    constitutionNames.append("气虚质").append("、");
                }
                if (tanXuScore >= 40) {
                    constitutionScores.put(5, tanXuScore);
                } else if (tanXuScore >= 30 && tanXuScore <= 39) {
                    constitutionNames.append("痰湿质").append("、");
                }
                if (shiReScore >= 40) {
                    constitutionScores.put(6, shiReScore);
                } else if (shiReScore >= 30 && shiReScore <= 39) {
                    constitutionNames.append("湿热质").append("、");
                }
                if (xueYuScore >= 40) {
                    constitutionScores.put(7, xueYuScore);
                } else if (xueYuScore >= 30 && xueYuScore <= 39) {
                    constitutionNames.append("血瘀质").append("、");
                }
                if (teBingScore >= 40) {
                    constitutionScores.put(9, teBingScore);
                } else if (teBingScore >= 30 && teBingScore <= 39) {
                    constitutionNames.append("特禀质").append("、");
                }
                if (qiYuScore >= 40) {
                    constitutionScores.put(8, qiYuScore);
                } else if (qiYuScore >= 30 && qiYuScore <= 39) {
                    constitutionNames.append("气郁质").append("、");
                }
                // An empty map leaves max at 0 and skips the loop, which is how corporeityType
                // remains 0.
                int max = 0;
                for (Map.Entry<Integer, Integer> entry : constitutionScores.entrySet()) {
                    if (entry.getValue() > max) {
                        corporeityType = entry.getKey();
                        max = entry.getValue();
                    }
                }
            }
        } else {
            // The raw-sum questionnaire has the same structure: pingHe at least 17 with every
            // other sum at most 8 gives type 1. All sums at most 10 give type 1 with the 9-10
            // types named. Otherwise the largest sum of 11 or more wins.
            if (pingHeScore >= 17) {//平和质（兼夹质）
                if (yangXuScore <= 8 && yinXuScore <= 8 && qiXuScore <= 8 && tanXuScore <= 8 && shiReScore <= 8 && xueYuScore <= 8 && teBingScore <= 8 && qiYuScore <= 8) {
                    corporeityType = 1;
                } else if (yangXuScore <= 10 && yinXuScore <= 10 && qiXuScore <= 10 && tanXuScore <= 10 && shiReScore <= 10 && xueYuScore <= 10 && teBingScore <= 10 && qiYuScore <= 10) {
                    corporeityType = 1;
                    if (yangXuScore >= 9 && yangXuScore <= 10) {
                        constitutionNames.append("阳虚质").append("、");
                    }
                    if (yinXuScore >= 9 && yinXuScore <= 10) {
                        constitutionNames.append("阴虚质").append("、");
                    }
                    if (qiXuScore >= 9 && qiXuScore <= 10) {
                        constitutionNames.append("气虚质").append("、");
                    }
                    if (tanXuScore >= 9 && tanXuScore <= 10) {
                        constitutionNames.append("痰湿质").append("、");
                    }
                    if (shiReScore >= 9 && shiReScore <= 10) {
                        constitutionNames.append("湿热质").append("、");
                    }
                    if (xueYuScore >= 9 && xueYuScore <= 10) {
                        constitutionNames.append("血瘀质").append("、");
                    }
                    if (teBingScore >= 9 && teBingScore <= 10) {
                        constitutionNames.append("特禀质").append("、");
                    }
                    if (qiYuScore >= 9 && qiYuScore <= 10) {
                        constitutionNames.append("气郁质").append("、");
                    }
                } else {
                    // Reaching this branch means some sum exceeds 10, and sums are integers, so at
                    // least one is 11 or more and the map cannot be empty.
                    if (yangXuScore >= 11) {
                        constitutionScores.put(4, yangXuScore);
                    } else if (yangXuScore >= 9 && yangXuScore <= 10) {
                        constitutionNames.append("阳虚质").append("、");
                    }
                    if (yinXuScore >= 11) {
                        constitutionScores.put(3, yinXuScore);
                    } else if (yinXuScore >= 9 && yinXuScore <= 10) {
                        constitutionNames.append("阴虚质").append("、");
                    }
                    if (qiXuScore >= 11) {
                        constitutionScores.put(2, qiXuScore);
                    } else if (qiXuScore >= 9 && qiXuScore <= 10) {
                        constitutionNames.append("气虚质").append("、");
                    }
                    if (tanXuScore >= 11) {
                        constitutionScores.put(5, tanXuScore);
                    } else if (tanXuScore >= 9 && tanXuScore <= 10) {
                        constitutionNames.append("痰湿质").append("、");
                    }
                    if (shiReScore >= 11) {
                        constitutionScores.put(6, shiReScore);
                    } else if (shiReScore >= 9 && shiReScore <= 10) {
                        constitutionNames.append("湿热质").append("、");
                    }
                    if (xueYuScore >= 11) {
                        constitutionScores.put(7, xueYuScore);
                    } else if (xueYuScore >= 9 && xueYuScore <= 10) {
                        constitutionNames.append("血瘀质").append("、");
                    }
                    if (teBingScore >= 11) {
                        constitutionScores.put(9, teBingScore);
                    } else if (teBingScore >= 9 && teBingScore <= 10) {
                        constitutionNames.append("特禀质").append("、");
                    }
                    if (qiYuScore >= 11) {
                        constitutionScores.put(8, qiYuScore);
                    } else if (qiYuScore >= 9 && qiYuScore <= 10) {
                        constitutionNames.append("气郁质").append("、");
                    }
                    // Same strictly-greater selection as in type 2. For example, tanXu 13 (key 5)
                    // and xueYu 12 (key 7) give corporeityType 5.
                    int max = 0;
                    for (Map.Entry<Integer, Integer> entry : constitutionScores.entrySet()) {
                        if (entry.getValue() > max) {
                            corporeityType = entry.getKey();
                            max = entry.getValue();
                        }
                    }
                }
            } else {
                // With pingHe below 17, only sums of 11 or more count. If none reaches 11,
                // corporeityType stays 0 and only the 9-10 names, if any, are collected.
                if (yangXuScore >= 11) {
                    constitutionScores.put(4, yangXuScore);
                } else if (yangXuScore >= 9 && yangXuScore <= 10) {
                    constitutionNames.append("阳虚质").append("、");
                }
                if (yinXuScore >= 11) {
                    constitutionScores.put(3, yinXuScore);
                } else if (yinXuScore >= 9 && yinXuScore <= 10) {
                    constitutionNames.append("阴虚质").append("、");
                }
                if (qiXuScore >= 11) {
                    constitutionScores.put(2, qiXuScore);
                } else if (qiXuScore >= 9 && qiXuScore <= 10) {
                    constitutionNames.append("气虚质").append("、");
                }
                if (tanXuScore >= 11) {
                    constitutionScores.put(5, tanXuScore);
                } else if (tanXuScore >= 9 && tanXuScore <= 10) {
                    constitutionNames.append("痰湿质").append("、");
                }
                if (shiReScore >= 11) {
                    constitutionScores.put(6, shiReScore);
                } else if (shiReScore >= 9 && shiReScore <= 10) {
                    constitutionNames.append("湿热质").append("、");
                }
                if (xueYuScore >= 11) {
                    constitutionScores.put(7, xueYuScore);
                } else if (xueYuScore >= 9 && xueYuScore <= 10) {
                    constitutionNames.append("血瘀质").append("、");
                }
                if (teBingScore >= 11) {
                    constitutionScores.put(9, teBingScore);
                } else if (teBingScore >= 9 && teBingScore <= 10) {
                    constitutionNames.append("特禀质").append("、");
                }
                if (qiYuScore >= 11) {
                    constitutionScores.put(8, qiYuScore);
                } else if (qiYuScore >= 9 && qiYuScore <= 10) {
                    constitutionNames.append("气郁质").append("、");
                }
                int max = 0;
                for (Map.Entry<Integer, Integer> entry : constitutionScores.entrySet()) {
                    if (entry.getValue() > max) {
                        corporeityType = entry.getKey();
                        max = entry.getValue();
                    }
                }
            }
        }
    }
}
