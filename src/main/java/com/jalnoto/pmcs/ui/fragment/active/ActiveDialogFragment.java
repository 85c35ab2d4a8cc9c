/*
 * Shows what a code unlocks and lets the user bind it. loadData posts `code` to
 * CodePachageTasklistApi and turns the response into a two-level node list. There is one header
 * node per present group (VIP days from the batch, packages, tasks), each with item children, and
 * this list goes to ActiveCodeListAdapter. Confirming posts BindUserCodeApi and, on success,
 * broadcasts a BusUtils tag. The host context must implement ActiveDialogFragmentFinishCallback,
 * which onAttach enforces. Every exit (cancel, background tap, already-used code, successful bind)
 * goes through onFinish rather than the fragment removing itself.
 */
package com.jalnoto.pmcs.ui.fragment.active;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.hjq.base.BaseDialog;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.StatusAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyFragment;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BindUserCodeApi;
import com.jalnoto.pmcs.http.request.common.CodePachageTasklistApi;
import com.jalnoto.pmcs.http.response.ActiveBatchBean;
import com.jalnoto.pmcs.http.response.ActiveCodeBean;
import com.jalnoto.pmcs.http.response.ActivePackageBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.fragment.active.provider.ActiveRootNodeProvider;
import com.jalnoto.pmcs.ui.fragment.active.provider.ActiveSecondNodeProvider;
import com.jalnoto.pmcs.ui.fragment.active.section.ActiveItemNode;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * desc   : 激活码查询
 */
public final class ActiveDialogFragment extends MyFragment<MyActivity> implements StatusAction {

    /**
     * Implemented by the host; onFinish hands back this fragment instance and leaves to the host
     * what happens to it.
     */
    public interface ActiveDialogFragmentFinishCallback {
        void onFinish(ActiveDialogFragment activeDialogFragment);
    }

    private RecyclerView mRecyclerView;
    /**
     * Fed only by loadData's success handler; it stays empty if the lookup fails or the code turns
     * out to be used.
     */
    private ActiveCodeListAdapter mLoadMoreAdapter;

    //列表为空的时候显示的界面
    private HintLayout mHintLayout;
    /**
     * Made visible only when loadData builds at least one group; any other visibility comes from
     * the layout.
     */
    private TextView confirm_active;
    /**
     * Read from the arguments in initView and sent to both the lookup and the bind request; it
     * stays null when there are no arguments.
     */
    private String code;
    private ActiveDialogFragmentFinishCallback activeDialogFragmentFinishCallback;

    /**
     * Stores the code under the "code" key, which initView reads back, so the value survives
     * fragment recreation with the other arguments.
     */
    public static ActiveDialogFragment newInstance(String code) {
        ActiveDialogFragment fragment = new ActiveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than with a null callback later at the first close.
        if (context instanceof ActiveDialogFragmentFinishCallback){
            activeDialogFragmentFinishCallback = (ActiveDialogFragmentFinishCallback) context;
        }else{
            throw new RuntimeException("ActiveDialogFragment的context必须实现ActiveDialogFragmentFinishCallback接口");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.active_dialog_fragment;
    }

    @Override
    protected void initView() {
        // With no arguments `code` stays null, and both requests are posted with a null code.
        Bundle bundle = getBundle();
        if (bundle != null) {
            code = bundle.getString("code");
        }
        mRecyclerView = findViewById(R.id.recyclerview);
        mHintLayout = findViewById(R.id.hint_layout);
        confirm_active = findViewById(R.id.confirm_active);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLoadMoreAdapter = new ActiveCodeListAdapter();
        mRecyclerView.setAdapter(mLoadMoreAdapter);

        // Tapping the content parent closes the fragment the same way cancel does.
        setOnClickListener(R.id.cancel_active,R.id.confirm_active,R.id.contetn_parent_ll);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_active:
            case R.id.contetn_parent_ll:
                // The fragment does not dismiss itself; closing is entirely up to the host's
                // onFinish.
                activeDialogFragmentFinishCallback.onFinish(this);
                break;
            case R.id.confirm_active:
                // Binding happens only after the user confirms in this dialog; cancelling the
                // dialog leaves the fragment open.
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage("确定激活码？")
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // On success, subscribers of "TAG_ACTIVE_CODE_SUCCESS" are
                                // notified before the toast and close. A failure only toasts the
                                // error and keeps the fragment open, so the user can confirm
                                // again.
                                new BindUserCodeApi().setUsercode(code).post(ActiveDialogFragment.this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
                                    @Override
                                    public void onSucceed(HttpData<CommonContents<Object>> result) {
                                        BusUtils.post("TAG_ACTIVE_CODE_SUCCESS");
                                        toast("激活成功");
                                        activeDialogFragmentFinishCallback.onFinish(ActiveDialogFragment.this);
                                    }

                                    @Override
                                    public boolean onFailV2(boolean validated, HttpData<CommonContents<Object>> result, String error, Exception e) {
                                        toast(error);
                                        return true;
                                    }
                                });
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Two-level list adapter; group headers use the full-span root provider and items use the
     * second-level provider.
     */
    public class ActiveCodeListAdapter extends BaseNodeAdapter implements LoadMoreModule {

        public ActiveCodeListAdapter() {
            super();
            addFullSpanNodeProvider(new ActiveRootNodeProvider());
            addNodeProvider(new ActiveSecondNodeProvider());
        }

        @Override
        protected int getItemType(List<? extends BaseNode> data, int position) {
            BaseNode baseNode = data.get(position);
            if (baseNode instanceof ActiveItemNode){
                List<BaseNode> childNode = ((ActiveItemNode) baseNode).getChildNode();
                if (childNode == null || childNode.size() == 0){
                    return ActiveSecondNodeProvider.getType();
                } else{
                    return ActiveRootNodeProvider.getType();
                }
            }
            return -1;
        }

    }

    /**
     * 初始化加载更多
     */
    private void initLoadMore(){
        // All rows arrive in one response, so both the listener and the initial call end loading
        // at once without requesting a further page.
        mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
        });
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mLoadMoreAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Keeps load-more from firing when the rows do not fill the screen.
        mLoadMoreAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     *
     * 加载列表数据
     */
    private void loadData(){
        CodePachageTasklistApi messageBoxListApi = new CodePachageTasklistApi();
        messageBoxListApi.setCode(code).post(this,new HttpResultCallback<HttpData<Common3Contents<ActiveBatchBean,ActiveCodeBean,ActivePackageBean>>>() {
            @Override
            public void onStart(Call call) {
                // The loading state is cleared by showComplete on success or replaced by showError
                // on failure.
                showLoading(true);
            }

            @Override
            public void onSucceed(HttpData<Common3Contents<ActiveBatchBean,ActiveCodeBean,ActivePackageBean>> result) {
                List<BaseNode> nodeList = new ArrayList<>();
                // A code bean with userId above 0 means the code is already bound, so the fragment
                // closes before anything is rendered. A null code bean skips this check and the
                // list is still built.
                ActiveCodeBean activeCodeBean = result.getContents().getCode();
                if (activeCodeBean != null){
                    if (activeCodeBean.getUserId() > 0){
                        toast("激活码已被使用");
                        activeDialogFragmentFinishCallback.onFinish(ActiveDialogFragment.this);
                        return;
                    }
                }
                ActiveBatchBean activeBatchBean = result.getContents().getBatch();
                if (activeBatchBean != null){
                    // Batch group with a single child built from vipdays; for example, vipdays 30
                    // gives the child text "vip会员30天".
                    ActiveItemNode aClass = new ActiveItemNode("会员权益");
                    List<BaseNode> childList = new ArrayList<BaseNode>();
                    childList.add(new ActiveItemNode("vip会员"+activeBatchBean.getVipdays()+"天"));
                    aClass.setChildNode(childList);
                    nodeList.add(aClass);
                }

                ArrayList<ActivePackageBean> packagelist = result.getContents().getPackagelist();
                // One child per package title; a null or empty list adds no group.
                if (packagelist != null && packagelist.size() > 0){
                    ActiveItemNode aClass = new ActiveItemNode("教学包");
                    List<BaseNode> childList = new ArrayList<BaseNode>();
                    for (int i=0;i<packagelist.size();i++){
                        ActivePackageBean classInfoBean = packagelist.get(i);
                        childList.add(new ActiveItemNode(classInfoBean.getTitle()));
                    }
                    aClass.setChildNode(childList);
                    nodeList.add(aClass);
                }

                ArrayList<TaskInfoBean> tasklist = result.getContents().getTasklist();
                // Same pattern as the packages, using each task's name.
                if (tasklist != null && tasklist.size() > 0){
                    ActiveItemNode aClass = new ActiveItemNode("教学模板");
                    List<BaseNode> childList = new ArrayList<BaseNode>();
                    for (int i=0;i<tasklist.size();i++){
                        TaskInfoBean classInfoBean = tasklist.get(i);
                        childList.add(new ActiveItemNode(classInfoBean.getName()));
                    }
                    aClass.setChildNode(childList);
                    nodeList.add(aClass);
                }

                // If all three groups are absent the list is empty, and the confirm button keeps
                // its layout visibility.
                if (nodeList.size() > 0){
                    confirm_active.setVisibility(View.VISIBLE);
                }
                // setList replaces any earlier rows; showComplete leaves the loading state, and
                // initLoadMore then marks paging finished.
                mLoadMoreAdapter.setList(nodeList);
                showComplete();
                initLoadMore();
            }

            @Override
            public boolean onFailV2(boolean validated, HttpData<Common3Contents<ActiveBatchBean,ActiveCodeBean,ActivePackageBean>> result, String error, Exception e) {
                // Passes the request object to StatusAction's showError together with the message;
                // returning true matches the bind request's failure handler.
                showError(error,messageBoxListApi);
                return true;
            }
        });
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }
}
