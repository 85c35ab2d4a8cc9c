/*
 * Shows an enquiry form whose mode comes from the type and id passed through start(): initView
 * reads them and picks the title, the description label and whether the verification-code row is
 * visible. initData calls loadDatas, which queries any enquiry already stored, and setUpData then
 * fills the form either from that enquiry or, when none exists, from the logged-in user's profile.
 * The field penquireBean is the shared state: when it is set, submission updates that enquiry and
 * the button and toast switch to update wording. onClick routes the submit button, the identity
 * picker and the code countdown. addEnquireRequest validates and posts the form, closing the
 * screen shortly after success.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.widget.view.CountdownView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.AddEnquireApi;
import com.jalnoto.pmcs.http.request.common.AuthcodeApi;
import com.jalnoto.pmcs.http.request.common.QueryEnquireApi;
import com.jalnoto.pmcs.http.response.PenquireBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.ui.dialog.MenuDialog;
import com.jalnoto.pmcs.widget.HintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public final class BuyConsultActivity extends MyActivity implements View.OnClickListener{
    private CountdownView cv_code_countdown;
    private EditText code_et;
    private LinearLayout code_ll;
    private AppCompatButton complete_bt;
    private AppCompatEditText realname_et,phone_et,company_et,describe_et;
    private AppCompatTextView identity_et;
    private HintLayout hl_status_hint;
    /**
     * Target id read from the "id" extra; it is added to the query only when positive, but it is
     * always sent on submission.
     */
    private int objId;
    /**
     * Enquiry type read from the "type" extra; it selects the screen text in initView and, after
     * the 0/1 swap, the type sent by both requests.
     */
    private int type;
    private TextView tips_tv,dec_tips_tv;
    /**
     * Existing enquiry returned by the query, or null when none was found; it decides whether a
     * submission creates or updates.
     */
    private PenquireBean penquireBean;

    /**
     * Puts type and objId into the "type" and "id" extras that initView reads back.
     */
    public static void start(Context context,int type,int objId) {
        Intent intent = new Intent(context, BuyConsultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", objId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.buy_consult_activity;
    }

    @Override
    protected void initView() {
        objId = getInt("id");
        type = getInt("type");
        code_ll = findViewById(R.id.code_ll);
        code_et = findViewById(R.id.code_et);
        cv_code_countdown = findViewById(R.id.cv_code_countdown);
        tips_tv = findViewById(R.id.tips_tv);
        dec_tips_tv = findViewById(R.id.dec_tips_tv);
        hl_status_hint  = findViewById(R.id.hl_status_hint);
        identity_et = findViewById(R.id.identity_et);
        realname_et = findViewById(R.id.realname_et);
        phone_et = findViewById(R.id.phone_et);
        company_et = findViewById(R.id.company_et);
        describe_et = findViewById(R.id.describe_et);
        complete_bt = findViewById(R.id.complete_bt);

        // The code row is hidden by default and only types 2, 3 and 4 show it; any other type
        // keeps the layout's title and label, and submission then sends no code.
        code_ll.setVisibility(View.GONE);
        switch (type){
            case 2:
                setTitle("讲师合作申请");
                code_ll.setVisibility(View.VISIBLE);
                dec_tips_tv.setText("申请描述:");
                break;
            case 3:
                setTitle("大宗采购需求");
                code_ll.setVisibility(View.VISIBLE);
                dec_tips_tv.setText("需求描述:");
                break;
            case 4:
                setTitle("商务合作");
                code_ll.setVisibility(View.VISIBLE);
                dec_tips_tv.setText("想法描述:");
                break;
        }
    }

    @Override
    protected void initData() {
        loadDatas();
    }

    /**
     * Queries the enquiry already stored for this type and target; loading tips show while it
     * runs, and both the success path and the "not found" path end in setUpData.
     */
    private void loadDatas(){
        // 接口中类型0与1互换，其余类型保持不变
        int reqType = type;
        // Worked case: type 0 is sent as 1, type 1 as 0, and type 3 stays 3; addEnquireRequest
        // repeats the same mapping so both requests agree.
        switch (type){
            case 0:
                reqType = 1;
                break;
            case 1:
                reqType = 0;
                break;
        }
        QueryEnquireApi queryEnquireApi = new QueryEnquireApi();
        if(objId > 0){
            queryEnquireApi.setParamId(objId+"");
        }
        queryEnquireApi.setEnquireType(reqType)
        .post(this, new HttpResultCallback<HttpData<CommonContents<PenquireBean>>>() {
            @Override
            public void onStart(Call call) {
                showLoadingTips("加载中",true);
            }

            @Override
            public void onSucceed(HttpData<CommonContents<PenquireBean>> data) {
                showComplete();
                penquireBean = data.getContents().getPEnquire();
                setUpData();
            }

            @Override
            public boolean onFailV2(boolean isNetError, HttpData<CommonContents<PenquireBean>> errorData, String msg, Exception e) {
                // A failure whose describe text equals this exact message means no enquiry exists
                // yet, so penquireBean stays null and setUpData falls back to the user's profile;
                // any other failure shows an error view whose click retries loadDatas.
                if(errorData != null && "咨询未找到".equals(errorData.getDescribe())){
                    showComplete();
                    setUpData();
                }else {
                    showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadDatas();
                        }
                    });
                }
                return true;
            }
        });
    }

    /**
     * Copies the stored enquiry into a UserInfoBean, mapping its school to the company field and
     * its identities to identity, so both sources fill the same fields below.
     */
    private void setUpData(){
        UserInfoBean userInfoBean = null;
        if(penquireBean != null){
            userInfoBean = new UserInfoBean();
            userInfoBean.setUserRealName(penquireBean.getName());
            userInfoBean.setPhone(penquireBean.getPhone());
            userInfoBean.setOwnedEnterprises(penquireBean.getSchool());
            userInfoBean.setIdentity(penquireBean.getIdentities());

            describe_et.setText(penquireBean.getContent());
            tips_tv.setText("您已提交过信息，请保持手机畅通，耐心等待工作人员与您联系。");
            complete_bt.setText("更新信息");
        }else {
            // No stored enquiry: the form is prefilled from the logged-in user, and the
            // description stays empty.
            userInfoBean = LoginManager.getInstance().getUserInfoBean();
        }
        realname_et.setText(userInfoBean.getUserRealName());
        phone_et.setText(userInfoBean.getPhone());
        company_et.setText(userInfoBean.getOwnedEnterprises());
        // Identity is a numeric string; the map gives its label and the tag keeps the zero-based
        // index, so "3" shows the third label and is tagged 2, which matches the picker's list
        // order; an empty or non-positive value leaves the field as it is.
        if(!TextUtils.isEmpty(userInfoBean.getIdentity()) && Integer.parseInt(userInfoBean.getIdentity()) > 0){
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("1","教师");
            hashMap.put("2","学生");
            hashMap.put("3","从业者");
            hashMap.put("4","其它");
            identity_et.setText(hashMap.get(userInfoBean.getIdentity()));
            identity_et.setTag(Integer.parseInt(userInfoBean.getIdentity())-1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.complete_bt:
                addEnquireRequest();
                break;
            case R.id.identity_et:
            case R.id.identity_ll:
                // This order must match the map in setUpData, because the chosen position becomes
                // the tag and is submitted plus one.
                List<String> list = new ArrayList<>();
                list.add("教师");
                list.add("学生");
                list.add("从业者");
                list.add("其它");
                new MenuDialog.Builder(this)
                        .setGravity(Gravity.BOTTOM)
                        .setTitle("请选择身份")
                        .setSelection(identity_et.getText().toString())
                        .setList(list)
                        .setListener(new MenuDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, String string) {
                                identity_et.setText(string);
                                identity_et.setTag(position);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                    break;
            case R.id.cv_code_countdown:
                // A code is requested only for an 11-character phone number; the countdown starts
                // only after the server reports success.
                if(phone_et.getText().toString().length() != 11){
                    toast(R.string.common_phone_input_error);
                    return;
                }
                new AuthcodeApi()
                        .setPhone(phone_et.getText().toString())
                        .setType(3)
                        .post(this, new HttpResultCallback<HttpData<Object>>() {
                            @Override
                            public void onStart(Call call) {
                                // A progress dialog covers the code request from start to end.
                                showDialog();
                            }

                            @Override
                            public void onEnd(Call call) {
                                hideDialog();
                            }

                            @Override
                            public void onSucceed(HttpData<Object> result) {
                                toast(R.string.common_code_send_hint);
                                cv_code_countdown.start();
                            }

                            @Override
                            public void onFailure(HttpData<Object> errorData, String msg) {
                                toast(msg);
                            }

                        });
            break;
        }
    }

    /**
     * Checks name, then phone, then description, and stops with a toast at the first empty one;
     * company and identity are optional and are sent as null when empty or unset.
     */
    private void addEnquireRequest() {
        String realname = realname_et.getText().toString();
        if(TextUtils.isEmpty(realname)){
            toast("真是姓名不能为空");
            return;
        }
        String phone = phone_et.getText().toString();
        if(TextUtils.isEmpty(phone)){
            toast("联系方式不能为空");
            return;
        }
        String code = code_et.getText().toString();
        if(code_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(phone)){
            toast("联系方式不能为空");
            return;
        }
        // Turns the zero-based tag back into the identity id, so tag 2 becomes "3"; with no tag
        // set, identity is null.
        String identity = identity_et.getTag() != null ? (((int)identity_et.getTag()) + 1)+"":null;

        String company = company_et.getText().toString();
        if(TextUtils.isEmpty(company)){
            company = null;
        }
        String describe = describe_et.getText().toString();
        if(TextUtils.isEmpty(describe)){
            toast("描述不能为空");
            return;
        }

        // Hides the keyboard and shows the in-view loading state; both the success and failure
        // callbacks call showComplete to clear it.
        KeyboardUtils.hideKeyboard(describe_et);
        showLoadingInView();
        // 接口中类型0与1互换，其余类型保持不变
        int reqType = type;
        switch (type){
            case 0:
                reqType = 1;
                break;
            case 1:
                reqType = 0;
                break;
        }
        // Sends the stored enquiry's id when there is one, so the request updates it instead of
        // creating a new one; the code goes out only while its row is visible.
        new AddEnquireApi()
                    .setEnquireType(reqType)
                .setId( penquireBean == null ? null : penquireBean.getId())
                    .setParamId(objId+"")
                    .setName(realname)
                    .setPhone(phone)
                    .setIdentities(identity)
                    .setSchool(company)
                    .setContent(describe)
                    .setCode(code_ll.getVisibility() == View.VISIBLE ? code : null)
                  .post(this, new HttpResultCallback<HttpData<CommonContents<PenquireBean>>>() {

                    @Override
                    public void onSucceed(HttpData<CommonContents<PenquireBean>> data) {
                        showComplete();
                        // The toast wording depends on whether this was a new submission or an
                        // update; the screen then closes after 800 ms.
                        if( penquireBean == null){
                            toast("提交成功");
                        }else {
                            toast("更新成功");
                        }
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },800);
                    }

                    @Override
                    public boolean onFailV2(boolean isNetError, HttpData<CommonContents<PenquireBean>> errorData, String msg, Exception e) {
                        // On failure the form stays open with its input kept, and the message is
                        // shown in a dialog.
                        showComplete();
                        showDialogError(msg);
                        return true;
                    }
            });
    }

    /**
     * Hands the layout's status hint view to the base class.
     */
    @Override
    public HintLayout getHintLayout() {
        return hl_status_hint;
    }
}
