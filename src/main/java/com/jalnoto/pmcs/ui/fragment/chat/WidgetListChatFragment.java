/*
 * Shows a four-column grid of control kinds built locally, and hands the tapped item to the host
 * activity. newInstance stores a display type and a subtype. initView reads them, sets up the grid
 * and click handling, and for type 0 adds a header tip and hides the title bar. initData fills the
 * adapter from analogData, where the subtype decides whether the last item appears. Items marked
 * disabled are drawn disabled and only show a toast when tapped; enabled ones go to the activity
 * through WidgetListItemClickCallback, captured in onAttach.
 */
package com.jalnoto.pmcs.ui.fragment.chat;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.other.GridSpaceDecoration;
import com.jalnoto.pmcs.ui.activity.CopyActivity;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

public final class WidgetListChatFragment extends MyFragment<CopyActivity>implements  StatusAction{

    /**
     * TYPE_SUBTYPE 1 ：智慧桌不开启,0：开启
     */
    public static WidgetListChatFragment newInstance(){
        return new WidgetListChatFragment();
    }


    public static WidgetListChatFragment newInstance(int type){
        return newInstance(type,0);
    }
    /**
     * "type" and "TYPE_SUBTYPE" must match the keys read in initView.
     */
    public static WidgetListChatFragment newInstance(int type,int typeSubtype){
        WidgetListChatFragment fragment = new WidgetListChatFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("TYPE_SUBTYPE", typeSubtype);
        fragment.setArguments(bundle);
        return fragment;
    }
/**
 * Ids stored in WidgetInfoBean.id and handed to the host activity, which can use them to tell
 * which control was chosen.
 */
public static final int ID_TEXT=1;//文字
public static final int ID_NUMBER=2;//数字
    public static final int ID_MONEY=3;//金额
    public static final int ID_TIME=4;//时间
    public static final int ID_FX=5;//公式
    public static final int ID_FILE=6;//附件
    public static final int ID_LINKED=7;//链接
    public static final int ID_LOCATION=8;//位置
    public static final int ID_PIC=9;//图片
    public static final int ID_CONTACT=10;//名片
    public static final int ID_SCREEN=11;//智慧桌
    /**
     * One grid cell: control id, icon resource, title and an enabled flag. It is Parcelable so a
     * host can pass it on in a Bundle or Intent.
     */
    public static class WidgetInfoBean implements Parcelable {


        private int id;
        private int resouceId;
        private String title;

        public void setDisable(int disable) {
            this.disable = disable;
        }

        /**
         * 0 开启
         * 1 未开启
         */
        private int disable;

        public void setId(int id) {
            this.id = id;
        }

        public void setResouceId(int resouceId) {
            this.resouceId = resouceId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public int getId() {
            return id;
        }

        public int getResouceId() {
            return resouceId;
        }

        public String getTitle() {
            return title;
        }

        public int getDisable() {
            return disable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields are written as id, resouceId, title, disable; the Parcel constructor must read
         * them in that same order, or values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeInt(this.id);
            dest.writeInt(this.resouceId);
            dest.writeString(this.title);
            dest.writeInt(this.disable);

        }

        public WidgetInfoBean() {
        }

        protected WidgetInfoBean(Parcel in) {

            this.id = in.readInt();
            this.resouceId = in.readInt();
            this.title = in.readString();
            this.disable = in.readInt();
        }

        public static final Creator<WidgetInfoBean> CREATOR = new Creator<WidgetInfoBean>() {
            @Override
            public WidgetInfoBean createFromParcel(Parcel source) {
                return new WidgetInfoBean(source);
            }

            @Override
            public WidgetInfoBean[] newArray(int size) {
                return new WidgetInfoBean[size];
            }
        };
    }


    /**
     * Implemented by the host activity to receive the tapped enabled item.
     */
    public interface WidgetListItemClickCallback{
        void onClickItem(WidgetInfoBean bean);
    }

    /**
     * Stays null when the activity does not implement the callback; taps then only show a toast.
     */
    private WidgetListItemClickCallback widgetListItemClickCallback;
    private RecyclerView mRecyclerView;
    private WidgetListChatAdapter mWigetListChatAdapter;
    private LinearLayout title_ll;
    private int type;
    private int subType;

    @Override
    protected int getLayoutId() {
        return R.layout.widget_grid_chat_fragment;
    }


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        final FragmentActivity activity = getActivity();
        // Only the hosting activity is checked; a parent fragment implementing the interface is
        // not picked up.
        if (activity instanceof WidgetListItemClickCallback) {
            widgetListItemClickCallback = (WidgetListItemClickCallback) activity;
        }
    }

    @Override
    protected void initView() {
        type = getInt("type");
        subType = getInt("TYPE_SUBTYPE");
        mRecyclerView=findViewById(R.id.recyclerview);
        title_ll = findViewById(R.id.title_ll);
        // Four columns with 5dp spacing, e.g. 15px at density 3.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        mRecyclerView.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, mRecyclerView.getResources().getDisplayMetrics())));

        mWigetListChatAdapter=new WidgetListChatAdapter();
        // Type 0 is the embedded form: a tip header replaces the title bar, and the grid
        // background is cleared so the host's background shows through.
        if (type == 0) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.new_template_tip01_item, mRecyclerView, false);
            mWigetListChatAdapter.addHeaderView(headerView);
            title_ll.setVisibility(View.GONE);
            mRecyclerView.setBackgroundColor(Color.TRANSPARENT);

        }
        mWigetListChatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {



                // Disabled items (disable not 0) stop here with a toast, so the callback never
                // receives them.
                if(mWigetListChatAdapter.getData().get(position).getDisable()!=0){
                    ToastUtils.showShort("暂时未开发，请到PC端发布");
                    return;
                }

                if(widgetListItemClickCallback!=null){
                    widgetListItemClickCallback.onClickItem(mWigetListChatAdapter.getData().get(position));
                }else {
                    ToastUtils.showShort("请实现WidgetListItemClickCallback接口");
                }

            }
        });
mRecyclerView.setAdapter(mWigetListChatAdapter);

    }

    @Override
    protected void initData() {
        // Items come only from the local analogData list; nothing is fetched.
        mWigetListChatAdapter.addData(analogData());
    }
    /**
     * Any load-more trigger ends at once and marks the list complete, since the grid is a fixed
     * list with nothing more to page.
     */
    private void initLoadMore() {
        mWigetListChatAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                mWigetListChatAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        mWigetListChatAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mWigetListChatAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mWigetListChatAdapter.getLoadMoreModule().loadMoreEnd();
        mWigetListChatAdapter.getLoadMoreModule().setEnableLoadMore(true);
    }

    /**
     * List order is grid order. Formula and location are disabled (1); the rest are enabled,
     * explicitly or by the field's default 0. This yields 11 items, or 10 when subType is 1.
     */
    private List<WidgetInfoBean> analogData() {
        List<WidgetInfoBean> list=new ArrayList<>();
        WidgetInfoBean bean =new WidgetInfoBean();
        bean.setId(ID_TEXT);
        bean.setTitle("文字");
        bean.setResouceId(R.drawable.chat_icon_control_word);
        list.add(bean);

        bean =new WidgetInfoBean();
        bean.setId(ID_NUMBER);
        bean.setTitle("数字");
        bean.setResouceId(R.drawable.chat_icon_control_number);
        list.add(bean);

        bean =new WidgetInfoBean();
        bean.setId(ID_MONEY);
        bean.setTitle("金额");
        bean.setResouceId(R.drawable.chat_icon_control_money);
        list.add(bean);

        bean =new WidgetInfoBean();
        bean.setId(ID_TIME);
        bean.setTitle("时间");
        bean.setResouceId(R.drawable.chat_icon_control_time);
        list.add(bean);

        bean =new WidgetInfoBean();
        bean.setId(ID_FX);
        bean.setTitle("公式");
        bean.setDisable(1);
        bean.setResouceId(R.drawable.chat_icon_control_fx);
        list.add(bean);

        bean =new WidgetInfoBean();
        bean.setId(ID_FILE);
        bean.setTitle("附件");
        bean.setDisable(0);
        bean.setResouceId(R.drawable.chat_icon_control_annex);
        list.add(bean);

        bean =new WidgetInfoBean();
        bean.setId(ID_LINKED);
        bean.setTitle("链接");
        bean.setDisable(0);
        bean.setResouceId(R.drawable.chat_icon_control_link);
        list.add(bean);

        bean =new WidgetInfoBean();
        bean.setId(ID_LOCATION);
        bean.setTitle("位置");
        bean.setDisable(1);
        bean.setResouceId(R.drawable.chat_icon_control_position);
        list.add(bean);

        bean =new WidgetInfoBean();
        bean.setId(ID_PIC);
        bean.setTitle("图片");
        bean.setDisable(0);
        bean.setResouceId(R.drawable.chat_icon_control_photo);
        list.add(bean);

        bean =new WidgetInfoBean();
        bean.setId(ID_CONTACT);
        bean.setTitle("名片");
        bean.setResouceId(R.drawable.chat_icon_control_people);
        list.add(bean);
// Subtype 1 leaves out the last control; any other subtype, including the default 0, adds it.
if(subType!=1){
        bean =new WidgetInfoBean();
        bean.setId(ID_SCREEN);
        bean.setTitle("智慧桌");
        bean.setDisable(0);
        bean.setResouceId(R.drawable.chat_icon_control_screen);
        list.add(bean);
}

        return list;
    }
    @Override
    public HintLayout getHintLayout() {
        return null;
    }





    public class WidgetListChatAdapter extends BaseQuickAdapter<WidgetInfoBean, BaseViewHolder>  implements LoadMoreModule{

        public WidgetListChatAdapter() {
            super(R.layout.item_widget_grid);
        }
        @Override
        protected void convert(BaseViewHolder holder, WidgetInfoBean item) {
            holder.setText(R.id.title_tv,item.getTitle());
            holder.setImageResource(R.id.tip_iv,item.getResouceId());
            // Disabling the cell background makes disabled items look inactive, matching the click
            // check on the same flag.
            holder.setEnabled(R.id.bg_ll,item.getDisable()==0);



        }
    }

}
