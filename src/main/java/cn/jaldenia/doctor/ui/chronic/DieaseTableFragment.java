/*
 * Shows a patient's disease-monitoring screen: a toolbar, a row of check-item buttons and a table
 * of check records. initViews reads the patient id and starts two independent requests: one for
 * check items, which become buttons that open DiseaseDataActivity, and one for records, which
 * showTable turns into table columns and rows. The table styling is set between the two requests,
 * so it is in place before any records arrive. Saving a record from the add dialog reloads the
 * records. The two inner format classes draw cell text that wraps within its cell, and column
 * titles split on newlines.
 */
package cn.jaldenia.doctor.ui.chronic;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.SmartTableBean;
import cn.jaldenia.doctor.bean.chronic.CheckItem;
import cn.jaldenia.doctor.bean.chronic.CheckRecord;
import cn.jaldenia.doctor.bean.chronic.CheckRecordWrap;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.widget.MySmartTable;
import cn.jaldenia.doctor.widget.fastscroll.DisplayUtils;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.format.title.ITitleDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DrawUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DieaseTableFragment extends RxBaseFragment {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.disease_rg)
    RadioGroup diseaseRg;
    @BindView(R.id.smart_table)
    MySmartTable table;
    @BindView(R.id.nodata_tv)
    TextView nodataTv;
    /**
     * Copied from the arguments in initViews and read by loadRecords and the button clicks, so it
     * must be set before either runs.
     */
    long patientId;

    /**
     * Stores the id under "patient_id", the key that initViews and the menu click read back.
     */
    public static DieaseTableFragment newInstance(long patientId) {
        Bundle args = new Bundle();
        args.putLong("patient_id", patientId);
        DieaseTableFragment fragment = new DieaseTableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_diease_table;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("疾病监测");
        toolbar.setNavigationIcon(R.drawable.svg_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        toolbar.inflateMenu(R.menu.create);
        // Any item of the inflated menu opens the add-record dialog, because the item id is not
        // checked.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AddCheckRecordDialog.newInstance(getArguments().getLong("patient_id"))
                        .setOnSavedListener(new AddCheckRecordDialog.OnRecordSavedListener() {
                            @Override
                            public void onRecordSaved() {
                                // Reloads records after a save so the table includes the new
                                // entry.
                                loadRecords();
                            }
                        })
                        .show(getFragmentManager(), getClass().getName());
                return true;
            }
        });
        // patientId must be assigned before loadRecords uses it. The two requests finish
        // asynchronously, so the buttons and the table may fill in either order.
        patientId = getArguments().getLong("patient_id");
        loadItems();
        setupTableConfig();
        loadRecords();
    }

    @Override
    protected void lazyLoad() {
        ImmersionBar.with(this).titleBar(toolbar).init();
    }

    void loadRecords() {
        retrofit2.Call<NetResponse<CheckRecordWrap>> call = ApiClient.createQuinaryService().getCheckStatistics(patientId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<CheckRecordWrap>() {
            @Override
            protected void onSuccess(CheckRecordWrap response) {
                // A null body leaves whatever the table already shows.
                if (response != null) {
                    showTable(response);
                }
            }
        });
    }

    void loadItems() {
        retrofit2.Call<NetResponse<List<CheckItem>>> call = ApiClient.createQuinaryService().getCheckStatisticsTypes();
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<CheckItem>>() {
            @Override
            protected void onSuccess(List<CheckItem> response) {
                if (response != null) {
                    // Buttons are appended, not replaced. loadItems runs once from initViews, so
                    // buttons are not duplicated.
                    addRadioButtons(response);
                }
            }
        });
    }

    private void addRadioButtons(final List<CheckItem> items) {
        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            // Each button needs a unique id for the RadioGroup to track which one is checked.
            radioButton.setId(View.generateViewId());
            radioButton.setTag(items.get(i).getValue());
            // A transparent button drawable hides the radio circle, so only the rounded background
            // shows.
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setBackgroundResource(R.drawable.bg_cccccc_corner32);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_17));
            radioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            radioButton.setText(items.get(i).getText());
            // A width of 0 with weight 1 shares the group's width equally among the buttons.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            layoutParams.leftMargin = DisplayUtils.dp2px(getContext(), 28);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(DisplayUtils.dp2px(getContext(), 12),
                    DisplayUtils.dp2px(getContext(), 4),
                    DisplayUtils.dp2px(getContext(), 12),
                    DisplayUtils.dp2px(getContext(), 4));
            diseaseRg.addView(radioButton);
            // b is a final copy of i, so the click listener captures this button's index.
            final int b = i;
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), DiseaseDataActivity.class);
                    intent.putExtra("patient_id", patientId);
                    // The item value must parse as an int. A non-numeric value throws
                    // NumberFormatException when the button is tapped.
                    intent.putExtra("key_disease_item_id", Integer.parseInt(items.get(b).getValue()));
                    startActivity(intent);
                }
            });
        }
    }

    private void setupTableConfig() {
        int titleHeight = (int) (getResources().getDimensionPixelSize(R.dimen.b32) * 1.16);
        int recordHeight = (int) (getResources().getDimensionPixelSize(R.dimen.b64) * 1.08);
        // Hides the table title and the x/y sequence headers, so only the column titles and data
        // rows are drawn.
        table.getConfig().setShowTableTitle(false);
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        table.getConfig().setColumnTitleHorizontalPadding(20);
        table.getConfig().setHorizontalPadding(20);
        table.getConfig().setVerticalPadding(10);
        FontStyle titleStyle = new FontStyle();
        titleStyle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        titleStyle.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_15));
        table.getConfig().setColumnTitleStyle(titleStyle);

        FontStyle yTitleStyle = new FontStyle();
        yTitleStyle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        yTitleStyle.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_15));
        yTitleStyle.setAlign(Paint.Align.CENTER);
        // This gray, centred style is applied to every content cell, including the first column.
        table.getConfig().setContentStyle(yTitleStyle);

    }

    void showTable(CheckRecordWrap wrap) {
        List<CheckRecord> checkStatisticsList = wrap.getCheckStatisticsList();
        // With no records, only the no-data text is shown, and the table is left as it was.
        if (checkStatisticsList.isEmpty()) {
            nodataTv.setVisibility(View.VISIBLE);
        } else {
            nodataTv.setVisibility(View.GONE);
            List<Column> columns = new ArrayList<>();
            // The first column is bound to the bean's "name" field, which holds the check time,
            // and is marked fixed.
            Column<String> yColumn = new Column<>("", "name", new FixedWidthTextFormat<String>(80));
            yColumn.setFixed(true);
            columns.add(yColumn);
            for (int i = 0; i < wrap.getHeaderList().size(); i++) {
                // Header i (counted from 0) becomes the field "time" + (i + 1). For example, two
                // headers give the columns time1 and time2.
                columns.add(new Column<>(wrap.getHeaderList().get(i), "time" + (i + 1),
                        new FixedWidthTextFormat<String>(80)));
            }
            List<SmartTableBean> beans = new ArrayList<>();
            for (int i = 0; i < checkStatisticsList.size(); i++) {
                SmartTableBean smartTableBean = new SmartTableBean();
                CheckRecord checkRecord = checkStatisticsList.get(i);
                smartTableBean.setName(checkRecord.getCheckTimeString());
                List<String> values = new ArrayList<>();
                // Values keep the order of the record's detail list and are passed to the bean as
                // one list through setTimes.
                for (int j = 0; j < checkRecord.getCheckValueDetailList().size(); j++) {
                    values.add(checkRecord.getCheckValueDetailList().get(j).getValue());
                }
                smartTableBean.setTimes(values);
                beans.add(smartTableBean);
            }
            // Column titles are drawn by TitleFormat at the b64 dimension's height.
            TableData<SmartTableBean> tableBeanTableData = new TableData<>(
                    "",
                    beans,
                    columns, new TitleFormat(getResources().getDimensionPixelSize(R.dimen.b64)));
            table.setTableData(tableBeanTableData);
        }
    }

    /**
     * Draws cell text wrapped with a StaticLayout to fit the cell width minus padding, and centred
     * vertically in the cell.
     */
    public class FixedWidthTextFormat<T> extends TextDrawFormat<T> {
        private int width;
        private TextPaint paint;

        public FixedWidthTextFormat(int width) {
            this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.width = width;
        }

        @Override
        public int measureWidth(Column<T> column, int position, TableConfig config) {
            int width = super.measureWidth(column, position, config);
            return width;
        }

        @Override
        public int measureHeight(Column<T> column, int position, TableConfig config) {
            return super.measureHeight(column, position, config);
        }

        @Override
        public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
            setTextPaint(config, cellInfo, paint);
            if (cellInfo.column.getTextAlign() != null) {
                paint.setTextAlign(cellInfo.column.getTextAlign());
            }
            // The padding is scaled by zoom on both sides. For example, padding 20 at zoom 1.5
            // gives 30, so a 200px cell wraps at 140px.
            int horizontalPadding = (int) (config.getHorizontalPadding() * config.getZoom());
            int maxWidth = rect.width() - (horizontalPadding * 2);
            StaticLayout myStaticLayout = new StaticLayout(cellInfo.column.format(cellInfo.row), paint, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                    false);
            // save and restore keep this translation from shifting the cells drawn after it.
            c.save();
            // The layout is anchored at the cell's centre x. Vertically, top plus half the spare
            // height centres it: a top of 100, a height of 80 and a layout height of 40 put the
            // text at y 120.
            c.translate((rect.left + rect.right) / 2, rect.top + (rect.height() - myStaticLayout.getHeight()) / 2);
            myStaticLayout.draw(c);
            c.restore();
        }
    }

    /**
     * Draws column titles at a fixed height, splitting names on "\n" so a title can span several
     * lines.
     */
    public class TitleFormat implements ITitleDrawFormat {
        /**
         * Soft references let the split arrays be reclaimed under memory pressure; splitLines then
         * splits the name again.
         */
        private Map<String, SoftReference<String[]>> splitCache = new HashMap<>();
        private boolean hasBackground;
        int height;

        public TitleFormat(int height) {
            this.height = height;
        }

        @Override
        public int measureWidth(Column column, TableConfig config) {
            Paint paint = config.getPaint();
            config.getColumnTitleStyle().fillPaint(paint);
            // The width is that of the widest title line, measured with the column title style.
            return DrawUtils.getMultiTextWidth(paint, splitLines(column.getColumnName()));
        }

        @Override
        public int measureHeight(TableConfig config) {
            return height;
        }

        @Override
        public void draw(Canvas c, Column column, Rect rect, TableConfig config) {
            Paint paint = config.getPaint();
            boolean hasBackground = drawCellBackground(c, column, rect, config);
            config.getColumnTitleStyle().fillPaint(paint);
            ICellBackgroundFormat<Column> columnCellBackgroundFormat = config.getColumnCellBackgroundFormat();
            // fillPaint runs on every draw before the zoom is applied, so the text size is scaled
            // once per draw.
            paint.setTextSize(paint.getTextSize() * config.getZoom());
            // The background format's text colour replaces the style colour only when a background
            // was drawn and that colour is non-zero.
            if (hasBackground && columnCellBackgroundFormat.getTextColor(column) != 0) {
                paint.setColor(columnCellBackgroundFormat.getTextColor(column));
            }
            drawTitleText(c, column, rect, paint);
        }

        private void drawTitleText(Canvas c, Column column, Rect rect, Paint paint) {
            if (column.getTitleAlign() != null) {
                paint.setTextAlign(column.getTitleAlign());
            }
            DrawUtils.drawMultiText(c, paint, rect, splitLines(column.getColumnName()));
        }

        public boolean drawCellBackground(Canvas c, Column column, Rect rect, TableConfig config) {
            ICellBackgroundFormat<Column> columnCellBackgroundFormat = config.getColumnCellBackgroundFormat();
            boolean hasBackground = this.hasBackground && columnCellBackgroundFormat != null;
            if (hasBackground) {
                columnCellBackgroundFormat.drawBackground(c, rect, column, config.getPaint());
            }
            return hasBackground;
        }

        protected String[] splitLines(String columnName) {
            // A missing entry or a cleared reference both lead to a fresh split. For example,
            // "BP\nmmHg" becomes ["BP", "mmHg"] and is cached under that name.
            SoftReference<String[]> reference = splitCache.get(columnName);
            String[] lines = null;
            if (reference != null) {
                lines = reference.get();
            }
            if (lines == null) {
                lines = columnName.split("\n");
                splitCache.put(columnName, new SoftReference<>(lines));
            }
            return lines;
        }
    }

}
