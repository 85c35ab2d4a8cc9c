/*
 * Shows the files passed in under the "DATA" argument as a list the user can long-press and drag
 * up or down to reorder. On confirm, the adapter's current order is handed to a
 * SortFileFragmentInterface listener and the fragment then removes itself; cancel and the
 * at_userslist_fragment view only remove it. The listener comes from setSortFileFragmentInterface,
 * or from the host context if that implements the interface and no listener was set first.
 * addFragment supplies the arguments that initView reads, and it attaches the fragment
 * synchronously. A hint pop-up appears only while a "SORT_FILE" preference is still empty.
 */
package com.jalnoto.pmcs.ui.fragment.template;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.MySharedPreferences;
import com.hjq.base.utils.Utils;
import com.hjq.base.utils.UtilsTime;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.helper.FileTypeIconUtils;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.ui.activity.CopyActivity;
import com.jalnoto.pmcs.ui.popup.ListPopup;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

public final class SortFileFragment extends MyFragment<CopyActivity> implements StatusAction {
    /**
     * Used only as the log tag for drag events.
     */
    public static String TAG = "SortFileFragment";
    private HintLayout mHintLayout;
    private RecyclerView mRecyclerView;
    private ItemAdapter mAdapter;
    private ClearEditText tel_et;
    private String keyword;
    private ArrayList<UserInfoBean> userInfoBeans = new ArrayList<>();

    //装载list
    private List<PicListBean> picListBeanList;

    //任务id
    private int taskId;
    private int chatId;
    private int chatType;
    private LinearLayout headerView;
    /**
     * Receives the reordered list. If it is null, confirm just closes the fragment and discards
     * the new order.
     */
    private SortFileFragmentInterface sortFileFragmentInterface;


    public static SortFileFragment newInstance() {
        return new SortFileFragment();
    }


    //传list通过这个方法
    public static SortFileFragment addFragment(MyActivity activity, int containerId, String tag, List<PicListBean> picListBeans) {
        SortFileFragment fragment = new SortFileFragment();

        Bundle args = new Bundle();
        // The raw cast requires the passed list to be an ArrayList at runtime, or it throws
        // ClassCastException.
        args.putParcelableArrayList("DATA", (ArrayList) picListBeans);
        fragment.setArguments(args);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        return fragment;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is adopted only when no listener is set yet, so a listener set through
        // setSortFileFragmentInterface before attach wins.
        if (sortFileFragmentInterface == null && context instanceof SortFileFragmentInterface) {
            sortFileFragmentInterface = ((SortFileFragmentInterface) context);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sort_file_fragment;
    }


    @Override
    protected void initView() {

        setTitle("修改文件排序");
        // This depends on the arguments set by addFragment; an instance from newInstance has no
        // DATA entry.
        picListBeanList = getBundle().getParcelableArrayList("DATA");

        mHintLayout = findViewById(R.id.hl_status_hint);

        mRecyclerView = findViewById(R.id.rv_status_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts empty and is then filled with the argument list. Its data list is the
        // one that gets reordered in place by dragging.
        mRecyclerView.setAdapter(mAdapter = new ItemAdapter(null));
        mAdapter.setList(picListBeanList);

        //列表拖动功能
        mAdapter.getDraggableModule().setDragEnabled(true);
        //设置状态监听
        mAdapter.getDraggableModule().setOnItemDragListener(itemDragListener);
        //设置拖动的方向
        mAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);

        setOnClickListener(R.id.cancel_tv, R.id.confirm_tv, R.id.at_userslist_fragment);

        //隐藏软键盘
        KeyboardUtils.hideKeyboard(mHintLayout);
    }

    @Override
    protected void initData() {
        //提示用户如何操作
        MySharedPreferences spf = MySharedPreferences.getInstance(MyApplication.getApplication());
        String testKey = spf.getString("SORT_FILE");
        // The hint shows only while the key is empty. The app version name is stored straight
        // away, so later openings skip the hint.
        if (TextUtils.isEmpty(testKey)) {
            testKey = AppUtils.getAppVersionName();
            spf.putString("SORT_FILE", testKey);
            // The 100ms delay gives the list time to lay out a first row, because showSortPrompt
            // returns without showing anything if there are no children yet.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSortPrompt();
                }
            }, 100);
        }

    }

    /**
     * The hint is anchored to the first visible row. Its vertical offset is that row's screen top
     * plus its height minus 15dp, and its tap listener does nothing.
     */
    private void showSortPrompt() {
        int count = mRecyclerView.getChildCount();
        if (count == 0) {
            return;
        }
        int[] location = new int[2];
        View view = mRecyclerView.getChildAt(0);
        view.getLocationOnScreen(location);
        new ListPopup.Builder(getActivity())
                .setList(new String[]{"长按拖动修改文件排序"})
                .setListener((ListPopup.OnListener<String>) (popupWindow, position, str) -> {
                })
                .setXOffset(0)
                .setYOffset(location[1] + view.getMeasuredHeight() - AppScreenUtils.dpToPx(getActivity(), 15))
                .setBackground(0xFF333333, Gravity.CENTER, 0)
                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .showAtLocation(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_userslist_fragment:
            case R.id.cancel_tv:
                closeFragment();
                break;
            case R.id.confirm_tv: {
                if (sortFileFragmentInterface != null) {
                    // getData returns the list in its dragged order, which is what the listener
                    // receives.
                    sortFileFragmentInterface.onComplete(this, mAdapter.getData());
                }
                closeFragment();
            }
            break;
        }
    }

    public interface SortFileFragmentInterface {
        void onComplete(SortFileFragment mSortFileFragment, List<PicListBean> dataList);

        default void onCancel(SortFileFragment mSortFileFragment) {

        }
    }

    /**
     * Removal only happens when the fragment is added, so calling this twice is harmless. The
     * pending transaction is executed at once, as in addFragment.
     */
    public void closeFragment() {
        if (isAdded()) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }


    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    //设置接口监听
    public void setSortFileFragmentInterface(SortFileFragmentInterface sortFileFragmentInterface) {
        this.sortFileFragmentInterface = sortFileFragmentInterface;
    }

    /**
     * RecyclerView 列表长按拖动改变位置操作
     */
    OnItemDragListener itemDragListener = new OnItemDragListener() {
        // A row fades from white to light grey over 300ms when dragging starts and back again when
        // it ends. The fade only runs on API 21 and above, because ValueAnimator.ofArgb needs that
        // level; older devices get no colour change.
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            Log.d(TAG, "drag start");
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            //Get color
            int startColor = Color.WHITE;
            int endColor = Color.rgb(245, 245, 245);
            //Animate
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                v.addUpdateListener(animation -> holder.itemView.setBackgroundColor((int) animation.getAnimatedValue()));
                v.setDuration(300);
                v.start();
            }

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            Log.d(TAG, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            Log.d(TAG, "drag end");
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            //Get color
            int startColor = Color.rgb(245, 245, 245);
            int endColor = Color.WHITE;
            //Animate
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                v.addUpdateListener(animation -> holder.itemView.setBackgroundColor((int) animation.getAnimatedValue()));
                v.setDuration(300);
                v.start();
            }
        }
    };

    /**
     * Implementing DraggableModule is what makes BaseQuickAdapter create the module that initView
     * reads through getDraggableModule.
     */
    public class ItemAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> implements DraggableModule {
        public ItemAdapter(@Nullable List<PicListBean> data) {
            super(R.layout.item_task_file_list_item00, data);
        }


        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            return baseViewHolder;
        }


        @Override
        protected void convert(@NonNull BaseViewHolder holder, PicListBean bean) {

            ImageButton deleteBT = holder.getView(R.id.delete_bt);
            // The delete button's tag holds the adapter position that the row had when it was
            // bound.
            deleteBT.setTag(holder.getAdapterPosition());


            String filetype = bean.getFiletype();
            // The file type is checked in lower case against the known icons; an empty or unknown
            // type falls back to the generic icon. For example, "PDF" is checked as "pdf".
            if (!TextUtils.isEmpty(filetype) && FileTypeIconUtils.contain(filetype.toLowerCase())) {
                holder.setImageResource(R.id.imageview_iv, FileTypeIconUtils.getIcon(filetype));
            } else {
                holder.setImageResource(R.id.imageview_iv, R.drawable.stencil_control_annex_icon_unknown);
            }

            holder.setText(R.id.title_tv, bean.getFilename());
            holder.setText(R.id.file_time_tv, UtilsTime.getStringTimeYYYYMMDDHHMM(bean.getCreateTime(), "-"));
            // The size is multiplied by 1000 before formatting, so a filesize of 2 reaches
            // getSizeDec as "2000".
            holder.setText(R.id.file_size_tv, Utils.getSizeDec((bean.getFilesize() * 1000) + ""));
        }
    }


}
