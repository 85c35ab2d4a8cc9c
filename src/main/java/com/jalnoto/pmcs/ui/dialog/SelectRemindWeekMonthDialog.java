/*
 * Builds a multi-select dialog that shows either seven week-day labels in a two-column grid or the
 * numbers 1 to 31 in a five-column grid, and hands back the chosen labels. The Builder wires the
 * cancel and confirm buttons and forwards item clicks to a private adapter. The adapter keeps the
 * selection as a map keyed by label text, plus a label-to-position map used to sort results.
 * setType picks the labels and grid, setSelDatas seeds the selection, and on confirm the listener
 * receives the selected labels in display order.
 */
package com.jalnoto.pmcs.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.SingleClick;
import com.jalnoto.pmcs.base.MyAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SelectRemindWeekMonthDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {
        private final TextView cancel_tv;
        private final TextView confirm_tv;
        private final TextView mTitleView;
        private final RecyclerView mRecyclerView;
        //0周；1月
        private int type;// 0 周一-周日； 1 数字1-31日；

        private String[] weekDatas = new String[]{"周一","周二","周三","周四","周五","周六","周日"};
        private String[] monthDatas = new String[]{};
        /**
         * Starts as the week array, so a Builder that never calls setType shows week days.
         */
        private String[] titles = weekDatas;

        private final KeyboardAdapter mAdapter;

        private boolean mAutoDismiss = true;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.template_set_color_dialog);
            cancel_tv = findViewById(R.id.cancel_tv);
            confirm_tv = findViewById(R.id.confirm_tv);
            mTitleView = findViewById(R.id.tv_pay_title);
            mTitleView.setText("选择");
            mRecyclerView = findViewById(R.id.rv_pay_list);
            // Two columns fit the week list; setType swaps in a five-column manager for months.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            setOnClickListener(cancel_tv, confirm_tv);
            // The adapter gets the same array, so the labels it indexes by position match what is
            // drawn.
            mAdapter = new KeyboardAdapter(getContext(), titles);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        /**
         * A type other than 0 or 1 is stored, but the labels and grid stay unchanged.
         */
        public Builder setType(int type){
            this.type = type;
            if(type==0){
                titles = weekDatas;
                mAdapter.setData(Arrays.asList(titles));
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }else if(type==1){//1月
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                String[] st = new String[31];
                // Produces the strings "1" through "31"; setTitles then maps each one to its index
                // 0..30 for sorting.
                for(int i=0;i<31;i++){
                    st[i] = ""+(i+1)+"";
                }
                monthDatas = st;
                titles = st;
                mAdapter.setTitles(st);
            }

            return this;
        }
        /**
         * 设置标题
         */
        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * 设置点击监听
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Each click toggles that position's label in or out of the selection.
            mAdapter.clickItem(position);
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            // On either button, dismissal happens before the callback when auto-dismiss is on; the
            // listener still receives the dialog through getDialog().
            int id = view.getId();
            if (id == R.id.cancel_tv) {
                if (mAutoDismiss) {
                    dismiss();
                }
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            } else if (id == R.id.confirm_tv) {
                if (mAutoDismiss) {
                    dismiss();
                }
                if (mListener != null) {
                    // The list passed here is a fresh copy sorted by display position, not the
                    // adapter's internal map.
                    mListener.onCompleted(getDialog(),mAdapter.getDatas());

                }
            }
        }

        /**
         * Selection is matched by label text, so entries must equal the displayed labels, such as
         * "3" in month mode. No refresh is requested here, so items already drawn keep their icons
         * until the next rebind.
         */
        public Builder setSelDatas(List<String> selDatas){
            mAdapter.setSelDatas(selDatas);
            return this;
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onCompleted(BaseDialog dialog, List<String> selected);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * 选项列表适配器
     */
    private static final class KeyboardAdapter extends MyAdapter<String> {

        private static final int TYPE_NORMAL = 0;

        private String[] titles = new String[]{};
        /**
         * Used as a set, with key and value both holding the label; the map loses order, which
         * getDatas restores.
         */
        private HashMap<String,String> selDatas = new HashMap<>();
        /**
         * Maps each label to its position in titles and supplies the sort key in getDatas.
         */
        private HashMap<String,Integer> dataToIndex = new HashMap<>();

        private KeyboardAdapter(Context context,String[] titles) {
            super(context);
            this.titles = titles;
            setUpDataIndex();
            setData(Arrays.asList(titles));
        }

        public void setTitles(String[] titles){
            this.titles = titles;
            setUpDataIndex();
            setData(Arrays.asList(titles));
        }

        /**
         * Entries are added without clearing, so labels from an earlier array stay mapped; a
         * repeated label keeps its last index.
         */
        private void setUpDataIndex(){
            for(int i=0;i<titles.length;i++){
                dataToIndex.put(titles[i],i);
            }
        }

        /**
         * position indexes titles directly, so it must be below titles.length.
         */
        public void clickItem(int position){
            String cur = titles[position];
            if(selDatas.containsKey(cur))
                selDatas.remove(cur);
            else
                selDatas.put(cur,cur);

            // A full refresh so the clicked item's check icon is rebound.
            notifyDataSetChanged();
        }

        public List<String> getDatas(){
            List<String> dataSet = new ArrayList<>();
            for (Map.Entry<String, String> entry : selDatas.entrySet()) {
                dataSet.add(entry.getKey().toString());
            }

            // 按选项原有顺序排序
            Collections.sort(dataSet, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    // In week mode, selecting 周日 (index 6) and then 周二 (index 1) gives 1 - 6 < 0
                    // for 周二 against 周日, so the result is 周二, 周日. The indexes are small, so the
                    // subtraction cannot overflow.
                    return dataToIndex.get(o1) - dataToIndex.get(o2);
                }
            });

            return dataSet;
        }

        @Override
        public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        @Override
        public void onBindViewHolder(BaseAdapter.ViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The label comes from the adapter's own titles array by position, not from the data
            // list.
            String cur = titles[position];
            // Tagging the item view with its label lets code that holds only the view recover
            // which option it shows.
            viewHolder.getItemView().setTag(cur);
            if(selDatas.containsKey(cur))
                viewHolder.getSel_iv().setImageResource(R.drawable.icon_choose_sel);
            else
                viewHolder.getSel_iv().setImageResource(R.drawable.icon_choose_nor);
            viewHolder.getmTextView().setText(cur);
        }

        public void setSelDatas(List<String> selDatas){
            // Adds to any existing selection without clearing, and duplicate items collapse into
            // one key.
            for(String item : selDatas){
                this.selDatas.put(item,item);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every item shares one layout, so a single view type is returned.
            return TYPE_NORMAL;
        }


        private final class ViewHolder extends BaseAdapter.ViewHolder {

            private final TextView mTextView;
            private final AppCompatImageView sel_iv;


            private ViewHolder() {
                super(R.layout.remind_week_month_item);

                View itemView = getItemView();
                mTextView = itemView.findViewById(R.id.title_tv);
                sel_iv = itemView.findViewById(R.id.sel_iv);
            }

            /**
             * Binding is done in the adapter's onBindViewHolder override, which sets the text and
             * the icon, so nothing is needed here.
             */
            @Override
            public void onBindView(int position) {

            }

            public TextView getmTextView() {
                return mTextView;
            }

            public AppCompatImageView getSel_iv(){
                return sel_iv;
            }
        }
    }
}
