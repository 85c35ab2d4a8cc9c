package com.jalnoto.pmcs.ui.activity.template;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.base.utils.ImageSizeUtils;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.base.utils.UtilsTime;
import com.hjq.widget.layout.CustomViewStub;
import com.hjq.widget.layout.NoVScrollRecyclerView;
import com.hjq.widget.view.RegexEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.action.ParamSingleAction;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.ImageShowBigUtils;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.EndShowTaskByUserApi;
import com.jalnoto.pmcs.http.request.common.GetUserScreenApi;
import com.jalnoto.pmcs.http.response.FriendinfoBean;
import com.jalnoto.pmcs.http.response.LinksBean;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.ScreenBean;
import com.jalnoto.pmcs.http.response.ScreenTaskBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.GridSpaceDecoration;
import com.jalnoto.pmcs.other.pickimagestyles.WeChatPresenter;
import com.jalnoto.pmcs.ui.activity.chat.AddFriendToGroupActivity;
import com.jalnoto.pmcs.ui.activity.other.BrowserActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;
import com.jalnoto.pmcs.ui.dialog.DateDialog;
import com.jalnoto.pmcs.ui.dialog.MenuDialog;
import com.jalnoto.pmcs.ui.dialog.MessageDialog;
import com.jalnoto.pmcs.ui.dialog.TemplateSelectScreensDialog;
import com.jalnoto.pmcs.ui.dialog.TimeDialog;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;
import com.jalnoto.pmcs.ui.fragment.template.SortFileFragment;
import com.jalnoto.pmcs.widget.EditInScrollViewView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public final class TemplateHomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        WidgetListChatFragment.WidgetListItemClickCallback {


    MultipleItemQuickAdapter contentAdapter;
    TaskInfoBean task;
    ChatUsersListAdapter mChatUsersListAdapter;
    private boolean isShareTask;
    int chatType;
    int taskId;
    int chatId;
    String chatName;
    TaskDetailBean remindTaskDetailBean;


    boolean isDraft;
    boolean isCanEdit;
    private SortFileFragment sortFileFragment;

    public interface LinkItemCallback {
        void deleteCallback(LinksBean item);

        void editCallback(LinksBean item);

        void completeCallback(LinksBean item);
    }

    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<TaskDetailBean, BaseViewHolder>
            implements DraggableModule {

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            View itemView = baseViewHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(v);
                }
            });

            EditText remark_et = baseViewHolder.findView(R.id.remark_et);
            EditText content_et = baseViewHolder.findView(R.id.content_et);
            EditText content_mm_et = baseViewHolder.findView(R.id.content_mm_et);
            CustomViewStub lock_vb = baseViewHolder.findView(R.id.lock_vb);
            if (remark_et != null) {
                if (!isCanEdit(viewType,null)) {
                    remark_et.setEnabled(true);
                    remark_et.setClickable(true);
                    remark_et.setFocusable(true);
                    remark_et.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) itemView.getTag();
                            if (!isCanEdit(viewType, taskDetailBean) && !TextUtils.isEmpty(remark_et.getText())) {
                                copyPopup(v, remark_et.getText());
                                return true;
                            }
                            return false;
                        }
                    });
                }
                remark_et.setLongClickable(true);
                remark_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) itemView.getTag();
                            if (!isCanEdit(viewType,taskDetailBean)) {
                                remark_et.setCursorVisible(false);
                                toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }
                            LinearLayout starting_screen_ll = lock_vb.findViewById(R.id.starting_screen_ll);
                            if (lock_vb.getVisibility() == View.VISIBLE && starting_screen_ll != null && starting_screen_ll.getVisibility() == View.VISIBLE) {
                                toast("\u6295\u5c4f\u4e2d\u4e0d\u80fd\u4fee\u6539");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }
                            requestAddLock(1 , taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() == 0) return;
                                        setLockViewVisible(true, lock_vb);
                                    }
                                }
                            });
                        }
                    }
                });
                remark_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        final TaskDetailBean tag = (TaskDetailBean) remark_et.getTag();
                        tag.setRemark(s.toString());
                    }
                });
            }
            if (content_et != null) {
                content_et.setLongClickable(true);
                if (!isCanEdit(viewType,null)) {
                    if (content_et instanceof EditInScrollViewView) {
                        content_et.setEnabled(true);
                        content_et.setClickable(true);
                        content_et.setFocusable(true);
                        ((EditInScrollViewView) content_et).setEditable(false);

                    } else {
                        content_et.setEnabled(false);
                        content_et.setClickable(false);
                        content_et.setFocusable(false);
                    }
                    content_et.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) itemView.getTag();
                            if (!isCanEdit(viewType,taskDetailBean) && !TextUtils.isEmpty(content_et.getText())) {
                                copyPopup(v, content_et.getText());
                                return true;
                            }
                            return false;
                        }
                    });
                }
                content_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) itemView.getTag();
                            if (!isCanEdit(viewType,taskDetailBean)) {
                                toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }

                            LinearLayout starting_screen_ll = lock_vb.findViewById(R.id.starting_screen_ll);
                            if (starting_screen_ll != null && lock_vb.getVisibility() == View.VISIBLE && starting_screen_ll.getVisibility() == View.VISIBLE) {
                                toast("\u6295\u5c4f\u4e2d\u4e0d\u80fd\u4fee\u6539");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }

                            TaskDetailBean item = (TaskDetailBean) content_et.getTag();
                            requestAddLock(1, item, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (item.getId() == 0) return;
                                        setLockViewVisible(true, lock_vb);
                                    }
                                }
                            });
                        }
                    }
                });
                content_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        final TaskDetailBean tag = (TaskDetailBean) content_et.getTag();
                        // Item type 4 keeps date and time in two fields and stores them as one timestamp
                        if (tag.getItemType() != 4) {
                            tag.setContent(s.toString());

                        } else {
                            if (!tag.isClick()) return;

                            String dateStr = content_et.getText().toString();
                            String timeStr = content_mm_et.getText().toString();
                            long millis = 0;

                            if (TextUtils.isEmpty(dateStr) && TextUtils.isEmpty(timeStr)) {
                                tag.setTimetype(1);
                                millis = 0;
                            } else if (!TextUtils.isEmpty(dateStr) && !TextUtils.isEmpty(timeStr)) {
                                tag.setTimetype(1);
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(content_et.getText().toString() + " " + content_mm_et.getText().toString());
                            } else if (!TextUtils.isEmpty(dateStr)) {
                                tag.setTimetype(2);
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(content_et.getText().toString() + " 00:00");
                            } else if (!TextUtils.isEmpty(timeStr)) {
                                tag.setTimetype(3);

                                String dateString = "2020-09-01";
                                if (!TextUtils.isEmpty(tag.getContent())) {
                                    try {
                                        long millis1 = Long.parseLong(tag.getContent());
                                        if (millis1 > 1000) {
                                            dateString = UtilsTime.getStringTimeYYYYMMDD(millis1, "-");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(dateString + " " + content_mm_et.getText().toString());
                            }

                            tag.setContent(millis == 0 ? "" : (millis + ""));
                        }
                    }
                });

                if (content_et instanceof EditInScrollViewView) {
                    EditInScrollViewView editInScrollViewView = ((EditInScrollViewView) content_et);
                    Button expand_bt = itemView.findViewById(R.id.expand_bt);
                    if (expand_bt != null) {
                        expand_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (editInScrollViewView.getMaxLines() == Integer.MAX_VALUE) {
                                    editInScrollViewView.setMaxLines(8);
                                    expand_bt.setText("\u5c55\u5f00");
                                } else {
                                    editInScrollViewView.setMaxLines(Integer.MAX_VALUE);
                                    expand_bt.setText("\u6536\u8d77");
                                }
                            }
                        });

                        editInScrollViewView.setOnExpandStateChangeListener(new EditInScrollViewView.OnExpandStateChangeListener() {
                            @Override
                            public void onExpandStateChanged(EditInScrollViewView le, boolean isShowExpandBut) {
                                if (isShowExpandBut) {
                                    expand_bt.setVisibility(View.VISIBLE);
                                    expand_bt.setText("\u5c55\u5f00");

                                } else {
                                    if (le.getMaxLines() != Integer.MAX_VALUE) {
                                        expand_bt.setVisibility(View.GONE);
                                        expand_bt.setText("\u5c55\u5f00");
                                    }
                                }
                            }
                        });
                    }
                }
            }

            if (content_mm_et != null) {

                content_mm_et.setLongClickable(false);
                if (!isCanEdit(viewType,null)) {
                    content_mm_et.setEnabled(false);
                    content_mm_et.setClickable(false);
                    content_mm_et.setFocusable(false);

                }
                content_mm_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            if (!isCanEdit(viewType,null)) {
                                toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }
                            TaskDetailBean mm_tag = (TaskDetailBean) content_mm_et.getTag();
                            requestAddLock(1, mm_tag, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {

                                        if (mm_tag.getId() == 0) return;

                                        setLockViewVisible(true, lock_vb);
                                    }
                                }
                            });
                        }
                    }
                });
                content_mm_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        TaskDetailBean taskDetailBean = (TaskDetailBean) itemView.getTag();
                        if (!isCanEdit(viewType, taskDetailBean) && !isShareTask) {
                            return;
                        }

                        final TaskDetailBean mm_tag = (TaskDetailBean) content_mm_et.getTag();
                        if (4 == mm_tag.getItemType()) {
                            if (!mm_tag.isClick()) return;

                            String dateStr = content_et.getText().toString();
                            String timeStr = content_mm_et.getText().toString();
                            long millis = 0L;
                            if (TextUtils.isEmpty(dateStr) && TextUtils.isEmpty(timeStr)) {
                                mm_tag.setTimetype(1);
                                millis = 0;
                            } else if (!TextUtils.isEmpty(dateStr) && !TextUtils.isEmpty(timeStr)) {
                                mm_tag.setTimetype(1);
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(content_et.getText().toString() + " " + content_mm_et.getText().toString());
                            } else if (!TextUtils.isEmpty(dateStr)) {
                                mm_tag.setTimetype(2);
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(content_et.getText().toString() + " 00:00");
                            } else if (!TextUtils.isEmpty(timeStr)) {
                                mm_tag.setTimetype(3);

                                String dateString = "2020-09-01";
                                if (!TextUtils.isEmpty(mm_tag.getContent())) {
                                    try {
                                        long millis1 = Long.parseLong(mm_tag.getContent());
                                        if (millis1 > 1000) {
                                            dateString = UtilsTime.getStringTimeYYYYMMDD(millis1, "-");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                millis = UtilsTime.getTimeLongYYYYMMDDHHMM(dateString + " " + content_mm_et.getText().toString());
                            }
                            mm_tag.setContent((millis == 0 ? "" : (millis + "")));
                        } else {
                            mm_tag.setUnit(s.toString());
                        }
                    }
                });

            }

            AppCompatButton remindButton = baseViewHolder.findView(R.id.remind_bt);
            if (remindButton != null) {
                remindButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        final TaskDetailBean taskDetailBean = (TaskDetailBean) tag;
                        remindTaskDetailBean = taskDetailBean;

                        RemindActivity.start(TemplateHomeActivity.this, 0, chatType, chatId, chatName, taskId, task == null ? null : task.getName(), taskDetailBean.getId(), taskDetailBean.getRemark(), null, mChatUsersListAdapter.getData(), taskDetailBean.getRemindList(), new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    setUpRemindCallback(data);
                                }
                                remindTaskDetailBean = null;
                            }
                        });
                    }
                });
            }

            ImageButton titleMenuButton = baseViewHolder.findView(R.id.more_acib);
            if (titleMenuButton != null) {
                if (!isCanEdit(viewType, null)) {
                    titleMenuButton.setVisibility(View.GONE);
                }
                titleMenuButton.setOnClickListener(new TemplateHomeActivityMultipleItemQuickAdapterClosure13(this, viewType));
            }

            AppCompatButton relative_bt = baseViewHolder.findView(R.id.relative_bt);

            if (relative_bt != null) {
                relative_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (tag == null || !(tag instanceof TaskDetailBean))
                            return;

                        skipRelativeActivity((TaskDetailBean) tag);
                    }
                });
            }

            switch (viewType) {
                case 4: {
                    content_et.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) v.getTag();
                            final RegexEditText view = (RegexEditText) v;

                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }

                                        taskDetailBean.setClick(true);
                                        DateDialog.Builder builder = new DateDialog.Builder(getActivity());
                                        builder.setTitle(getString(R.string.date_title))
                                                // 确定按钮文本
                                                .setConfirm(getString(R.string.common_confirm))
                                                .setCancel(getString(R.string.common_cancel))
                                                // 设置日期
                                                .setDate(view.getText().toString())
                                                .setListener(new DateDialog.OnListener() {
                                                    @Override
                                                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                                        view.setText(year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : ("0" + day)));
                                                    }

                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });
                        }
                    });

                    content_mm_et.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) v.getTag();
                            final RegexEditText mm_view = (RegexEditText) v;

                            requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {

                                        if (mm_taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }

                                        mm_taskDetailBean.setClick(true);
                                        TimeDialog.Builder builder = new TimeDialog.Builder(getActivity());
                                        builder.setTitle(getString(R.string.time_title))
                                                // 确定按钮文本
                                                .setConfirm(getString(R.string.common_confirm))
                                                .setCancel(getString(R.string.common_cancel))
                                                // 设置时间
                                                .setTime(mm_view.getText().toString() + ":00")
                                                // 不选秒数
                                                .setIgnoreSecond()
                                                .setListener(new TimeDialog.OnListener() {
                                                    @Override
                                                    public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                                                        mm_view.setText((hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute));
                                                    }

                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });

                        }
                    });
                    break;
                }

                case 3: {
                    content_mm_et.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) v.getTag();
                            final RegexEditText mm_view = (RegexEditText) v;

                            requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (mm_taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }

                                        List<String> list = new ArrayList<>();
                                        list.add("\u5143");
                                        list.add("\u7f8e\u5143");
                                        new MenuDialog.Builder(getActivity())
                                                .setGravity(Gravity.BOTTOM)
                                                .setTitle("\u8bf7\u9009\u62e9")
                                                .setSelection(mm_view.getText().toString())
                                                .setList(list)
                                                .setListener(new MenuDialog.OnListener<String>() {

                                                    @Override
                                                    public void onSelected(BaseDialog dialog, int position, String o) {
                                                        mm_view.setText(o);
                                                    }

                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });
                        }
                    });

                    break;
                }
                case 6: {

                    ImageView sort_content_ib = baseViewHolder.findView(R.id.sort_content_ib);
                    ImageView add_content_ib = baseViewHolder.findView(R.id.add_content_ib);
                    ImageView check_ib = baseViewHolder.findView(R.id.check_ib);
                    TextView del_select_ib = baseViewHolder.findView(R.id.del_select_ib);
                    RecyclerView file_recyclerview = baseViewHolder.getView(R.id.file_recyclerview);
                    final FileListAdapter fileAdapter = new FileListAdapter();

                    final AppCompatButton expand_bt = baseViewHolder.getView(R.id.expand_bt);


                    if (!isCanEdit) {
                        add_content_ib.setVisibility(View.GONE);
                        check_ib.setVisibility(View.GONE);

                    } else {
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) file_recyclerview.getTag();

                                requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean isSucceed) {
                                        if (isSucceed) {
                                            if (mm_taskDetailBean.getId() > 0) {
                                                setLockViewVisible(true, lock_vb);
                                            }

                                            int position = (Integer) v.getTag();
                                            List<PicListBean> picList = mm_taskDetailBean.getFileList();
                                            mm_taskDetailBean.setPicOldList(picList);
                                            PicListBean removeItem = picList.remove(position);
                                            if (removeItem.getId() > 0) {
                                                mm_taskDetailBean.getPicDelList().add(removeItem);
                                            }
                                            fileAdapter.setList(picList);
                                            fileAdapter.notifyDataSetChanged();
                                            fileAdapter.judgeExpandingVisible(expand_bt);

                                            ifCheckButtonState(mm_taskDetailBean, check_ib);
                                            ifDelAndNumberButtonState(mm_taskDetailBean, del_select_ib);
                                        }
                                    }
                                });


                            }
                        };

                        fileAdapter.setDeleteFileClickListener(onClickListener);
                        fileAdapter.setCheckFileClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (Integer) v.getTag();
                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) file_recyclerview.getTag();

                                List<PicListBean> picList = mm_taskDetailBean.getFileList();
                                PicListBean item = picList.get(tag);
                                item.setSelected(!item.isSelected());


                                fileAdapter.notifyDataSetChanged();
                                ifCheckButtonState(mm_taskDetailBean, check_ib);
                                ifDelAndNumberButtonState(mm_taskDetailBean, del_select_ib);
                            }
                        });

                        add_content_ib.setOnClickListener(new TemplateHomeActivityMultipleItemQuickAdapterClosure29(this,
                                file_recyclerview, lock_vb, fileAdapter, expand_bt, sort_content_ib, check_ib,
                                del_select_ib));

                        del_select_ib.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) file_recyclerview.getTag();
                                List<PicListBean> fileList = mm_taskDetailBean.getFileList();

                                requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean isSucceed) {
                                        if (isSucceed) {
                                            if (mm_taskDetailBean.getId() > 0) {
                                                setLockViewVisible(true, lock_vb);
                                            }
                                            new MessageDialog.Builder(getActivity())
                                                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                                                    .setMessage("\u786e\u5b9a\u5220\u9664\u9009\u4e2d\u6761\u76ee\u5417\uff1f")
                                                    // 确定按钮文本
                                                    .setConfirm(getString(R.string.common_confirm))
                                                    .setCancel(getString(R.string.common_cancel))
                                                    .setListener(new MessageDialog.OnListener() {
                                                        @Override
                                                        public void onConfirm(BaseDialog dialog) {

                                                            mm_taskDetailBean.setPicOldList(fileList);

                                                            List<PicListBean> picDelList = mm_taskDetailBean.getPicDelList();

                                                            for (int i = fileList.size() - 1; i >= 0; i--) {
                                                                PicListBean item = fileList.get(i);
                                                                if (item.isSelected()) {
                                                                    PicListBean remove = fileList.remove(i);
                                                                    if (remove.getId() > 0) {
                                                                        picDelList.add(remove);
                                                                    }
                                                                }
                                                            }
                                                            fileAdapter.setList(fileList);
                                                            fileAdapter.notifyDataSetChanged();
                                                            fileAdapter.judgeExpandingVisible(expand_bt);

                                                            ifCheckButtonState(mm_taskDetailBean, check_ib);
                                                            ifDelAndNumberButtonState(mm_taskDetailBean, del_select_ib);
                                                        }

                                                        @Override
                                                        public void onCancel(BaseDialog dialog) {
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }
                                });
                            }
                        });

                        sort_content_ib.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) file_recyclerview.getTag();
                                List<PicListBean> fileList = mm_taskDetailBean.getFileList();

                                requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean isSucceed) {
                                        if (isSucceed) {
                                            if (mm_taskDetailBean.getId() > 0) {
                                                setLockViewVisible(true, lock_vb);
                                            }
                                            sortFileFragment = SortFileFragment.addFragment(TemplateHomeActivity.this, R.id.root_fl, "SortFileFragment", fileList);
                                            sortFileFragment.setSortFileFragmentInterface(new SortFileFragment.SortFileFragmentInterface() {
                                                @Override
                                                public void onComplete(SortFileFragment fragment, List<PicListBean> fileList) {
                                                    sortFileFragment = null;

                                                    List<PicListBean> picList = mm_taskDetailBean.getFileList();
                                                    mm_taskDetailBean.setPicOldList(picList);
                                                    mm_taskDetailBean.setFileList(fileList);
                                                    fileAdapter.setList(fileList);
                                                    fileAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onCancel(SortFileFragment fragment) {
                                                    sortFileFragment = null;
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });

                        check_ib.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Object tag = v.getTag();
                                if (!(tag instanceof Integer)) return;
                                int checkState = (Integer) tag;

                                boolean isToSelectAll = checkState != 1;

                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) file_recyclerview.getTag();


                                List<PicListBean> fileList = mm_taskDetailBean.getFileList();
                                if (fileList != null) {
                                    for (PicListBean item : fileList) {
                                        item.setSelected(isToSelectAll);
                                    }
                                    fileAdapter.notifyDataSetChanged();
                                }

                                if (isToSelectAll) {
                                    fileAdapter.setExpanding(true);
                                    fileAdapter.judgeExpandingVisible(expand_bt);

                                    check_ib.setTag(1);
                                    check_ib.setImageResource(R.drawable.stencil_control_icon_choose_sel);
                                } else {
                                    check_ib.setTag(0);
                                    check_ib.setImageResource(R.drawable.stencil_control_icon_choose_nor);
                                }

                                ifDelAndNumberButtonState(mm_taskDetailBean, del_select_ib);
                            }
                        });
                    }
                    file_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    file_recyclerview.setAdapter(fileAdapter);
                    fileAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            List<PicListBean> data = fileAdapter.getData();
                            PicListBean item = data.get(position);
                            ImageShowBigUtils.showFilePicBigView(getActivity(), data, item);
                        }
                    });

                    expand_bt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    expand_bt.getPaint().setAntiAlias(true);


                    expand_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (file_recyclerview.getAdapter().getItemCount() > 10) {
                                expand_bt.setText("\u67e5\u770b\u66f4\u591a");
                                fileAdapter.setExpanding(false);
                            } else {
                                expand_bt.setText("\u6536\u8d77");
                                fileAdapter.setExpanding(true);
                            }

                        }
                    });
                    break;
                }
                case 9: {
                    ImageView add_content_ib = baseViewHolder.findView(R.id.add_content_ib);
                    if (!isCanEdit) {
                        add_content_ib.setVisibility(View.GONE);
                    }

                    RecyclerView pic_recyclerview = baseViewHolder.findView(R.id.pic_recyclerview);
                    AppCompatButton expand_bt = baseViewHolder.findView(R.id.expand_bt);
                    pic_recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    final PicListAdapter picAdapter = new PicListAdapter();
                    pic_recyclerview.setAdapter(picAdapter);
                    picAdapter.setDeleteImageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) pic_recyclerview.getTag();

                            requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {

                                        int position = (Integer) v.getTag();
                                        List<PicListBean> picList = mm_taskDetailBean.getFileList();
                                        mm_taskDetailBean.setPicOldList(picList);
                                        PicListBean removeItem = picList.remove(position);
                                        if (removeItem.getId() > 0) {
                                            mm_taskDetailBean.getPicDelList().add(removeItem);
                                        }

                                        picAdapter.setList(null);
                                        picAdapter.addData(picList);

                                        if (mm_taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }
                                        picAdapter.judgeExpandingVisible(expand_bt);
                                    }
                                }
                            });
                        }
                    });

                    add_content_ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) pic_recyclerview.getTag();
                            final List<PicListBean> fileList = mm_taskDetailBean.getFileList();

                            if (fileList.size() >= 20) {
                                showDialogError("\u6700\u591a\u4e0a\u4f2020\u4e2a\u6587\u4ef6");
                                return;
                            }

                            requestAddLock(1, mm_taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (mm_taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }

                                        Set<MimeType> allValues = MimeType.ofImage();

                                        ImagePicker.withMulti(new WeChatPresenter())
                                                 //设置选择的最大数
                                                .setMaxCount(Math.min(9, (20 - fileList.size())))
                                                 //设置列数
                                                .setColumnCount(3)
                                                //设置是否支持原图选项
                                                .setOriginal(true)
                                                 //设置选择的类型
                                                .mimeTypes(allValues)
                                                 //设置选择的模式：单选还是多选
                                                .setSelectMode(1)
                                                .setDefaultOriginal(false)
                                                .setPreviewVideo(true)
                                                 //设置是否显示拍照按钮
                                                .showCamera(true)
                                                 //设置相册全部显示拍照
                                                .showCameraOnlyInAllMediaSet(false)
                                                 //设置是否预览
                                                .setPreview(true)
                                                .setVideoSinglePick(true)
                                                .setSinglePickWithAutoComplete(true)
                                                .setSinglePickImageOrVideoType(true)
                                                 //设置单个视频的最大时长
                                                .setMaxVideoDuration(2 * 60 * 1000L)
                                                 //设置单个视频的最小时长
                                                .setMinVideoDuration(5 * 1000L)
                                                .setSingleCropCutNeedTop(false)
                                                .cropSaveInDCIM(false)
                                                .setLastImageList(null)
                                                .setShieldList(null)
                                                .pick(getActivity(), new OnImagePickCompleteListener2() {
                                            @Override
                                            public void onPickFailed(PickerError error) {
                                            }

                                            @Override
                                            public void onImagePickComplete(final ArrayList<ImageItem> items) {

                                                final TaskDetailBean mm_taskDetailBean = (TaskDetailBean) pic_recyclerview.getTag();
                                                List<PicListBean> picList = mm_taskDetailBean.getFileList();

                                                mm_taskDetailBean.setPicOldList(picList);

                                                for (int i = 0; i < items.size(); i++) {
                                                    ImageItem item = items.get(i);
                                                    PicListBean bean = new PicListBean();
                                                    bean.setChatId(chatId);
                                                    bean.setTaskId(taskId);
                                                    bean.setWidth(item.width);
                                                    bean.setHeight(item.height);

                                                    bean.setId(-1);
                                                    bean.setCreateTime(System.currentTimeMillis());

                                                    String path = item.getPath();
                                                    File file;
                                                    if (path != null && !path.contains("content://")) {
                                                        file = new File(path);
                                                        bean.setUrl(path);
                                                    } else {
                                                        file = UriUtils.uri2File(item.getUri());
                                                        bean.setUrl(item.getUri().getPath());
                                                    }

                                                    bean.setFilename(FileUtils.getFileName(file));
                                                    bean.setFiletype(FileUtils.getFileExtension(file));
                                                    Size imageSize = ImageSizeUtils.getImageSize(file.getAbsolutePath());
                                                    bean.setWidth(imageSize.getWidth());
                                                    bean.setHeight(imageSize.getHeight());

                                                    bean.setFilesize((int) (file.length() / 1024L));

                                                    picList.add(0, bean);
                                                }

                                                picAdapter.setList(null);
                                                picAdapter.addData(picList);
                                                picAdapter.notifyDataSetChanged();

                                                picAdapter.judgeExpandingVisible(expand_bt);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                    picAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            List<PicListBean> data = picAdapter.getData();
                            PicListBean item = data.get(position);
                            if (item.getId() == 0) {
                                return;
                            }
                            ImageShowBigUtils.showPicBigView(getActivity(), data, item, view.findViewById(R.id.imageview_iv));
                        }
                    });

                    expand_bt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    expand_bt.getPaint().setAntiAlias(true);

                    expand_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pic_recyclerview.getAdapter().getItemCount() > 6) {
                                picAdapter.setExpanding(false);
                                expand_bt.setText("\u67e5\u770b\u66f4\u591a");
                            } else {
                                picAdapter.setExpanding(true);
                                expand_bt.setText("\u6536\u8d77");
                            }

                        }
                    });
                    break;
                }
                case 7: {
                    ImageView add_content_ib = baseViewHolder.findView(R.id.add_content_ib);
                    AppCompatButton expand_bt = baseViewHolder.findView(R.id.expand_bt);
                    RecyclerView linked_recyclerview = baseViewHolder.findView(R.id.linked_recyclerview);
                    linked_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

                    final LinkedListAdapter fileAdapter = new LinkedListAdapter();
                    linked_recyclerview.setAdapter(fileAdapter);


                    if (!isCanEdit) {
                        add_content_ib.setVisibility(View.GONE);
                    }


                    add_content_ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();

                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        expand_bt.setText("\u6536\u8d77");
                                        LinksBean item = new LinksBean();
                                        item.setEditing(true);
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);

                                        }

                                        taskDetailBean.getLinkList().add(item);
                                        fileAdapter.addData(0, item);
                                        fileAdapter.setExpanding(true);

                                        fileAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });


                    fileAdapter.linkItemCallback = new LinkItemCallback() {
                        @Override
                        public void deleteCallback(LinksBean item) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);

                                        }
                                        taskDetailBean.getLinkList().remove(item);
                                        fileAdapter.setList(taskDetailBean.getLinkList());
                                        setUpLinkContent();
                                    }
                                }
                            });
                        }

                        @Override
                        public void editCallback(LinksBean item) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);

                                        }

                                        item.setEditing(true);

                                        fileAdapter.notifyDataSetChanged();

                                    }
                                }
                            });

                        }

                        @Override
                        public void completeCallback(LinksBean item) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();

                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);

                                        }
                                        item.setEditing(false);
                                        item.setNameString(item.getNameStringEditing());
                                        item.setUrlString(item.getUrlStringEditing());
                                        item.setNameStringEditing("");
                                        item.setUrlStringEditing("");

                                        fileAdapter.notifyDataSetChanged();
                                        setUpLinkContent();
                                    }
                                }
                            });
                        }

                        public void setUpLinkContent() {

                            TaskDetailBean mm_taskDetailBean = (TaskDetailBean) linked_recyclerview.getTag();
                            List<LinksBean> dataList = fileAdapter.getData();

                            mm_taskDetailBean.setLinkList(dataList);

                            StringBuilder linkContent = new StringBuilder();
                            for (int i = 0; i < dataList.size(); i++) {
                                LinksBean item = dataList.get(i);
                                String nameString = item.getNameString();
                                String urlString = item.getUrlString();
                                if (!TextUtils.isEmpty(nameString) || !TextUtils.isEmpty(urlString)) {
                                    if (linkContent.length() > 0) {
                                        linkContent.append("||");
                                    }
                                    linkContent.append(nameString);
                                    linkContent.append(",,");
                                    linkContent.append(urlString);
                                }
                            }

                            mm_taskDetailBean.setContent(linkContent.toString());
                        }
                    };

                    fileAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            List<LinksBean> data = fileAdapter.getData();
                            LinksBean item = data.get(position);
                            String linkUrl = item.getUrlString();
                            BrowserActivity.start(getActivity(), linkUrl);
                        }
                    });

                    fileAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                            List<LinksBean> data = fileAdapter.getData();
                            LinksBean item = data.get(position);
                            String linkUrl = item.getUrlString();
                            if (!TextUtils.isEmpty(linkUrl)) {
                                linked_recyclerview.requestDisallowInterceptTouchEvent(true);

                                copyPopup(view, linkUrl);
                                return true;
                            }
                            return false;
                        }
                    });

                    expand_bt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    expand_bt.getPaint().setAntiAlias(true);

                    expand_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (linked_recyclerview.getAdapter().getItemCount() > 5) {
                                expand_bt.setText("\u67e5\u770b\u66f4\u591a");
                                fileAdapter.setExpanding(false);
                            } else {
                                expand_bt.setText("\u6536\u8d77");
                                fileAdapter.setExpanding(true);
                            }

                        }
                    });
                    break;
                }
                case 10: {
                    ImageView add_content_ib = baseViewHolder.findView(R.id.add_content_ib);
                    NoVScrollRecyclerView contact_recyclerview = baseViewHolder.findView(R.id.contact_recyclerview);

                    ChatUsersListAdapter chatUsersListAdapter = new ChatUsersListAdapter();
                    contact_recyclerview.setAdapter(chatUsersListAdapter);
                    int columnNum = (AppScreenUtils.getScreenWidth(getActivity()) - AppScreenUtils.dpToPx(getActivity(), 40)) / AppScreenUtils.dpToPx(getActivity(), 50) + 1;
                    contact_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), columnNum));
                    int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, contact_recyclerview.getResources().getDisplayMetrics());
                    contact_recyclerview.addItemDecoration(new GridSpaceDecoration(spacing));
                    chatUsersListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            TaskUserBean item = chatUsersListAdapter.getItem(position);
                            if (item == null || item.getUserId() == 0) {
                                return;
                            }

                            ViewUserinfoActivity.start(getActivity(), item.getUserId(), chatType == 1 ? chatId : 0);
                        }
                    });

                    if (!isCanEdit) {
                        add_content_ib.setVisibility(View.GONE);
                        break;
                    }

                    add_content_ib.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) contact_recyclerview.getTag();
                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        if (taskDetailBean.getId() > 0) {
                                            setLockViewVisible(true, lock_vb);
                                        }
                                        AddFriendToGroupActivity.start(TemplateHomeActivity.this, 1, chatId, chatType, chatUsersListAdapter.getData(), new BaseActivity.OnActivityCallback() {
                                            @Override
                                            public void onActivityResult(int resultCode, Intent data) {
                                                if (resultCode == RESULT_OK) {
                                                    chatUsersListAdapter.setList(null);
                                                    List<FriendinfoBean> users = data.getParcelableArrayListExtra("USERS");
                                                    ArrayList<TaskUserBean> netWorkUserList = new ArrayList<>();
                                                    for (int i = 0; i < users.size(); i++) {
                                                        TaskUserBean bean = new TaskUserBean();
                                                        bean.setTaskId(taskId);
                                                        FriendinfoBean friendinfoBean = users.get(i);
                                                        bean.setUserId(friendinfoBean.getFriendUserId());
                                                        bean.setThumbnail(friendinfoBean.getThumbnail());
                                                        bean.setUserName(friendinfoBean.getFriendRemark());
                                                        netWorkUserList.add(bean);
                                                        chatUsersListAdapter.addData(bean);
                                                    }

                                                    TaskDetailBean mm_taskDetailBean = (TaskDetailBean) contact_recyclerview.getTag();
                                                    mm_taskDetailBean.setUserTaskBeanList(netWorkUserList);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                    break;
                }
                case 11: {
                    lock_vb.setVisibility(View.VISIBLE);
                    ImageView screen_header = baseViewHolder.findView(R.id.starting_screen_user_header_iv);
                    screen_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) baseViewHolder.itemView.getTag();
                            ViewUserinfoActivity.start(getActivity(), taskDetailBean.getScreeningUserId());
                        }
                    });

                    AppCompatButton start_screen_bt = baseViewHolder.findView(R.id.start_screen_bt);
                    start_screen_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDraft) {
                                toast("\u8349\u7a3f\u4e0d\u80fd\u6295\u5c4f");
                                return;
                            }

                            if (task != null && task.getTaskType() == 2) {
                                toast("\u6559\u5b66\u8303\u672c\u4e0d\u80fd\u6295\u5c4f");
                                return;
                            }

                            TaskDetailBean mm_taskDetailBean = (TaskDetailBean) baseViewHolder.itemView.getTag();
                            if (TextUtils.isEmpty(mm_taskDetailBean.getContent())) {
                                toast("\u63cf\u8ff0\u4e0d\u80fd\u4e3a\u7a7a");
                                return;
                            }

                            if (mm_taskDetailBean.getCountdown() == 0) {
                                toast("\u65f6\u957f\u4e0d\u80fd\u4e3a\u7a7a");
                                return;
                            }

                            if (mm_taskDetailBean.getScreenList().size() == 0) {
                                toast("\u8bbe\u5907\u4e0d\u80fd\u4e3a\u7a7a");
                                return;

                            } else {
                                List<TaskDetailBean> dataList = new ArrayList<>();
                                dataList.add(mm_taskDetailBean);
                                if (mm_taskDetailBean.getId() == 0 || mm_taskDetailBean.isModify()) {
                                    sendData(mm_taskDetailBean, new ParamSingleAction() {
                                        @Override
                                        public void callback(boolean isSucceed) {
                                            if (isSucceed) {
                                                setLockViewVisible(false, lock_vb);
                                                requestScreenShow(dataList, null);
                                            }

                                        }
                                    });

                                } else {
                                    requestScreenShow(dataList, null);
                                }
                            }
                        }
                    });

                    AppCompatButton end_screen_bt = baseViewHolder.findView(R.id.end_screen_bt);
                    end_screen_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            new MessageDialog.Builder(getActivity())
                                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                                    .setMessage("\u662f\u5426\u786e\u5b9a\u7ed3\u675f\u6295\u5c4f?")
                                    // 确定按钮文本
                                    .setConfirm(getString(R.string.common_confirm))
                                    .setCancel(getString(R.string.common_cancel))
                                    .setListener(new MessageDialog.OnListener() {

                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            endScreening();
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                        }
                                    })
                                    .show();
                        }

                        public void endScreening() {
                            TaskDetailBean mm_taskDetailBean = (TaskDetailBean) baseViewHolder.itemView.getTag();

                            mm_taskDetailBean.getScreenList();

                            new EndShowTaskByUserApi()
                                    .setId(mm_taskDetailBean.getId() + "")
                                    .postToRequest(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<TaskLogBean>>>() {
                                        @Override
                                        public void onStart(Call call) {
                                            showLoadingInView();
                                        }

                                        @Override
                                        public void onSucceed(HttpData<CommonContents<TaskLogBean>> result) {
                                            hiddenLoadingInView();
                                            mm_taskDetailBean.setUpScreenEndState();
                                            TaskLogBean taskLogBean = result.getContents().getTaskLog();
                                            if (taskLogBean != null) {
                                                taskLogBean.setChatType(chatType);
                                                taskLogBean.setChatId(chatId);

                                                BusUtils.post("TAG_UPDATE_TEMPLATE_SUCCESS", taskLogBean);
                                            }


                                            mm_taskDetailBean.setReload(true);
                                            contentAdapter.notifyItemChanged(contentAdapter.getItemPosition(mm_taskDetailBean));
                                        }

                                        @Override
                                        public boolean onFailV2(boolean isNetWorkError, HttpData<CommonContents<TaskLogBean>> t, String msg, Exception e) {
                                            hiddenLoadingInView();
                                            showDialogError(msg);
                                            return true;
                                        }
                                    });
                        }
                    });

                    LinearLayout starting_screen_ll = baseViewHolder.findView(R.id.starting_screen_ll);


                    TextView screen_device_tv = baseViewHolder.findView(R.id.screen_device_tv);
                    screen_device_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TaskDetailBean taskDetailBean = (TaskDetailBean) baseViewHolder.itemView.getTag();

                            if (!isCanEdit(viewType, taskDetailBean)) {
                                toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                                KeyboardUtils.hideKeyboard(v);
                                return;
                            }

                            if (lock_vb.getVisibility() == View.VISIBLE && starting_screen_ll.getVisibility() == View.VISIBLE) {
                                KeyboardUtils.hideKeyboard(v);
                                toast("\u6295\u5c4f\u4e2d\u4e0d\u80fd\u4fee\u6539");
                                return;
                            }

                            requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                @Override
                                public void callback(boolean isSucceed) {
                                    if (isSucceed) {
                                        setLockViewVisible(taskDetailBean.getId() > 0, lock_vb);

                                        new GetUserScreenApi()
                                                .postToRequest(TemplateHomeActivity.this, new HttpResultCallback<HttpData<CommonContents<ScreenBean>>>() {
                                                    @Override
                                                    public void onStart(Call call) {
                                                        showLoadingInView();
                                                    }

                                                    @Override
                                                    public void onSucceed(HttpData<CommonContents<ScreenBean>> result) {
                                                        hiddenLoadingInView();
                                                        List<ScreenBean> dataList = result.getContents().getUserScreens();
                                                        if (dataList.size() == 0) {
                                                            toast("\u60a8\u8fd8\u6ca1\u6709\u7ed1\u5b9a\u7684\u8bbe\u5907");
                                                            return;
                                                        } else {


                                                            new TemplateSelectScreensDialog.Builder(getActivity(), dataList, taskDetailBean.getScreenList())
                                                                    .setTitle("\u9009\u62e9")
                                                                    .setListener(new TemplateSelectScreensDialog.OnListener() {
                                                                        @Override
                                                                        public void onCompleted(BaseDialog dialog, ArrayList<ScreenBean> data) {
                                                                            taskDetailBean.setScreenListOld(taskDetailBean.getScreenList());
                                                                            taskDetailBean.setScreenList(data);
                                                                            StringBuilder sb = new StringBuilder();
                                                                            StringBuilder screenBuilder = new StringBuilder();
                                                                            for (ScreenBean screenBean : data) {
                                                                                sb.append(screenBean.getScreenName());
                                                                                sb.append(",");

                                                                                screenBuilder.append(screenBean.getScreenNo());
                                                                                screenBuilder.append(",");
                                                                            }
                                                                            if (sb.length() > 0) {
                                                                                sb.deleteCharAt(sb.length() - 1);
                                                                                screenBuilder.deleteCharAt(screenBuilder.length() - 1);
                                                                            }

                                                                            screen_device_tv.setText(sb.toString());
                                                                            taskDetailBean.setScreens(screenBuilder.toString());
                                                                            taskDetailBean.setReload(true);
                                                                            contentAdapter.notifyItemChanged(contentAdapter.getItemPosition(taskDetailBean));
                                                                        }


                                                                        @Override
                                                                        public void onCancel(BaseDialog dialog) {
                                                                        }
                                                                    })
                                                                    .show();
                                                        }
                                                    }

                                                    @Override
                                                    public boolean onFailV2(boolean isNetWorkError, HttpData<CommonContents<ScreenBean>> t, String msg, Exception e) {
                                                        hiddenLoadingInView();
                                                        showDialogError(msg);
                                                        return true;
                                                    }
                                                });
                                    }
                                }
                            });

                        }
                    });

                    RecyclerView screen_devices_list = baseViewHolder.findView(R.id.screen_devices_list);
                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
                    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                    flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                    flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);

                    screen_devices_list.setLayoutManager(flexboxLayoutManager);
                    final ScreensListAdapter screensListAdapter = new ScreensListAdapter();

                    screensListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            TaskDetailBean taskDetailBean = (TaskDetailBean) baseViewHolder.itemView.getTag();

                            boolean isScreening = taskDetailBean.isScreening();
                            if (!isScreening) {
                                screen_device_tv.performClick();
                                return;
                            }

                            ScreenBean item = screensListAdapter.getItem(position);

                            ScreenTaskBean screenTask = item.getScreenTask();
                            String screenTips = "";
                            boolean isOtherTasking = false;
                            if (screenTask == null) {
                                screenTips = "\"" + item.getScreenName() + "\"\u5df2\u88ab\u5176\u4ed6\u4eba\u64cd\u4f5c\u6295\u5c4f,\u662f\u5426\u7ee7\u7eed\u6295\u5c4f\uff1f";
                                isOtherTasking = true;
                            } else {
                                boolean otherTasking = screenTask.isScreeningEndedByOtherUser(taskDetailBean.getId());
                                if (otherTasking) {
                                    String userName = screenTask.getUserName();
                                    if (TextUtils.isEmpty(userName)) {
                                        userName = "\u5176\u4ed6\u4eba";
                                    } else {
                                        userName = "\"" + userName + "\"";
                                    }
                                    screenTips = "\"" + item.getScreenName() + "\"\u5df2\u88ab" + userName + "\u64cd\u4f5c\u6295\u5c4f,\u662f\u5426\u7ee7\u7eed\u6295\u5c4f\uff1f";
                                    isOtherTasking = true;
                                }
                            }

                            if (isOtherTasking) {
                                if (taskDetailBean.getScreeningUserId() == LoginManager.getUserId()) {
                                    new MessageDialog.Builder(getActivity())
                                            .setTitle("\u6e29\u99a8\u63d0\u793a")
                                            .setMessage(screenTips)
                                            .setConfirm("\u6295\u5c4f")
                                            .setCancel(getString(R.string.common_cancel))
                                            .setListener(new MessageDialog.OnListener() {

                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    requestScreenShow(taskDetailBean, item, new ParamSingleAction() {
                                                        @Override
                                                        public void callback(boolean isSucceed) {

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel(BaseDialog dialog) {
                                                }
                                            })
                                            .show();

                                } else {
                                    toast("\"" + item.getScreenName() + "\"" + "\u5df2\u88ab" + (screenTask == null || TextUtils.isEmpty(screenTask.getUserName()) ? "\u5176\u4ed6\u4eba" : ("\"" + screenTask.getUserName() + "\"")) + "\u64cd\u4f5c\u6295\u5c4f");
                                }
                                return;
                            }

                            toast(item.getScreenName() + "\u6295\u5c4f\u4e2d");
                        }
                    });

                    screen_devices_list.setAdapter(screensListAdapter);


                    TextWatcher textWatcher = new TextWatcher() {
                        int start = 0;

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            this.start = start;
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            TaskDetailBean mm_taskDetailBean = (TaskDetailBean) content_et.getTag();

                            int cursorCount = start;
                            if (mm_taskDetailBean.isClick()) {
                                AppCompatEditText screen_time_day_et = baseViewHolder.findView(R.id.screen_time_day_et);
                                AppCompatEditText screen_time_hour_et = baseViewHolder.findView(R.id.screen_time_hour_et);
                                AppCompatEditText screen_time_minute_et = baseViewHolder.findView(R.id.screen_time_minute_et);

                                String content = screen_time_day_et.getText().toString();
                                int day = TextUtils.isEmpty(content) ? 0 : Integer.parseInt(content);
                                int day1 = mm_taskDetailBean.getCountdown() / 60 / 24;
                                if (day > 30 && day >= day1) {
                                    screen_time_day_et.setText("" + day1);
                                    screen_time_day_et.setSelection(cursorCount);
                                    return;
                                }

                                content = screen_time_hour_et.getText().toString();
                                int hour = TextUtils.isEmpty(content) ? 0 : Integer.parseInt(content);
                                int hour1 = (mm_taskDetailBean.getCountdown() / 60) % 24;
                                if (hour >= 24 && hour >= hour1) {
                                    screen_time_hour_et.setText("" + hour1);
                                    screen_time_hour_et.setSelection(cursorCount);
                                    toast("\u53ea\u80fd0~23\u8303\u56f4\u5185");
                                    return;
                                }

                                content = screen_time_minute_et.getText().toString();
                                int minute = TextUtils.isEmpty(content) ? 0 : Integer.parseInt(content);
                                int minute1 = mm_taskDetailBean.getCountdown() % 60;
                                if (minute >= 60 && minute >= minute1) {
                                    screen_time_minute_et.setText("" + minute1);
                                    screen_time_minute_et.setSelection(cursorCount);
                                    toast("\u53ea\u80fd0~59\u8303\u56f4\u5185");
                                    return;
                                }

                                mm_taskDetailBean.setCountdown(day * 24 * 60 + hour * 60 + minute);
                            }
                        }
                    };

                    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            TaskDetailBean taskDetailBean = (TaskDetailBean) content_et.getTag();

                            if (hasFocus) {
                                taskDetailBean.setClick(true);
                                if (!isCanEdit(viewType, taskDetailBean)) {
                                    toast("\u60a8\u6ca1\u6709\u6743\u9650\u7f16\u8f91");
                                    KeyboardUtils.hideKeyboard(v);
                                    return;
                                }

                                if (lock_vb.getVisibility() == View.VISIBLE && starting_screen_ll.getVisibility() == View.VISIBLE) {
                                    KeyboardUtils.hideKeyboard(v);
                                    toast("\u6295\u5c4f\u4e2d\u4e0d\u80fd\u4fee\u6539");
                                    return;
                                }

                                requestAddLock(1, taskDetailBean, new ParamSingleAction() {
                                    @Override
                                    public void callback(boolean isSucceed) {
                                        if (isSucceed) {
                                            setLockViewVisible(taskDetailBean.getId() > 0, lock_vb);
                                        }
                                    }
                                });
                            }
                        }
                    };

                    TextView screen_time_day_et = baseViewHolder.findView(R.id.screen_time_day_et);
                    screen_time_day_et.setTag(0);
                    screen_time_day_et.addTextChangedListener(textWatcher);
                    screen_time_day_et.setOnFocusChangeListener(onFocusChangeListener);
                    TextView screen_time_hour_et = baseViewHolder.findView(R.id.screen_time_hour_et);
                    screen_time_hour_et.setTag(1);
                    screen_time_hour_et.addTextChangedListener(textWatcher);
                    screen_time_hour_et.setOnFocusChangeListener(onFocusChangeListener);
                    TextView screen_time_minute_et = baseViewHolder.findView(R.id.screen_time_minute_et);
                    screen_time_minute_et.setTag(2);
                    screen_time_minute_et.addTextChangedListener(textWatcher);
                    screen_time_minute_et.setOnFocusChangeListener(onFocusChangeListener);

                    lock_vb.setVisibility(View.GONE);
                    break;
                }
                default:
                    break;
            }

            return baseViewHolder;
        }
    }
}
