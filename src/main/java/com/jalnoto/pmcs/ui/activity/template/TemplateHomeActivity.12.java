package com.jalnoto.pmcs.ui.activity.template;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.utils.KeyboardWatcher;
import com.hjq.base.utils.Utils;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.ContactsInfoManager;
import com.jalnoto.pmcs.helper.FileTypeIconUtils;
import com.jalnoto.pmcs.http.glide.GlideApp;
import com.jalnoto.pmcs.http.response.LinksBean;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.ScreenBean;
import com.jalnoto.pmcs.http.response.ScreenTaskBean;
import com.jalnoto.pmcs.http.response.TagBean;
import com.jalnoto.pmcs.http.response.TaskDetailBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.fragment.chat.WidgetListChatFragment;

public final class TemplateHomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener, WidgetListChatFragment.WidgetListItemClickCallback {

    boolean isCanEdit = false; // 模版是否为可编辑


    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<TaskDetailBean, BaseViewHolder> implements DraggableModule {

        public MultipleItemQuickAdapter() {
            super(null);
            addItemType(1, R.layout.item_task_text_list);
            addItemType(2, R.layout.item_task_number_list);
            addItemType(3, R.layout.item_task_money_list);
            addItemType(4, R.layout.item_task_time_list);
            addItemType(6, R.layout.item_task_file_list);
            addItemType(7, R.layout.item_task_link_list);
            addItemType(9, R.layout.item_task_pic_list);
            addItemType(10, R.layout.item_task_contact_list);
            addItemType(11, R.layout.item_task_screens_list);

            addItemType(-1, R.layout.item_chat_no_recognizer_msg_list);
        }

        final boolean isCanEdit(int viewType, TaskDetailBean bean) {
            return isCanEdit;
        }

    }

    public interface LinkItemCallback {
        void completeCallback(LinksBean bean);

        void deleteCallback(LinksBean bean);

        void editCallback(LinksBean bean);
    }


    public class TagsListAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

        public TagsListAdapter() {
            super(R.layout.item_tags_grid);
        }


        @Override
        protected void convert(BaseViewHolder holder, TagBean bean) {
            holder.setText(R.id.title_tv, bean.getTagName());
        }

    }

    public class ScreensListAdapter extends BaseQuickAdapter<ScreenBean, BaseViewHolder> {

        private TaskDetailBean taskDetailBean;

        public ScreensListAdapter() {
            super(R.layout.item_screening_grid);
        }

        @Override
        protected void convert(BaseViewHolder holder, ScreenBean bean) {
            holder.setText(R.id.title_tv, bean.getScreenName());
            TextView titleTv = holder.getView(R.id.title_tv);
            View tipV = holder.getView(R.id.tip_v);
            int textColor = 0xff555555;
            if (taskDetailBean != null && taskDetailBean.isScreening()) {
                ScreenTaskBean screenTask = bean.getScreenTask();
                if ((screenTask == null && bean.getUseflag() == 0) || (screenTask != null && screenTask.isScreeningEnd(taskDetailBean.getId()))) {
                    // 已筛选完成
                    textColor = 0xffc84b33;
                } else {
                    textColor = 0xff007269;
                }
            }
            titleTv.setTextColor(textColor);
            tipV.setBackgroundColor(textColor);
        }

        public void setTaskDetailBean(TaskDetailBean taskDetailBean) {
            this.taskDetailBean = taskDetailBean;
        }
    }

    public class LinkedListAdapter extends BaseMultiItemQuickAdapter<LinksBean, BaseViewHolder> implements LoadMoreModule {

        private boolean isExpanding = false;

        public LinkItemCallback linkItemCallback;

        public void setExpanding(boolean isExpanding) {
            if (isExpanding != this.isExpanding) {
                this.isExpanding = isExpanding;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            if (getData().size() <= 5 || isExpanding) {
                return super.getItemCount();
            }
            return 5;
        }

        public LinkedListAdapter() {

            addItemType(1, R.layout.item_task_linked_list_item);
            addItemType(2, R.layout.item_task_linked_editing_list_item);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);

            switch (viewType) {
                case 1:
                    TextView urlTv = holder.getView(R.id.url_tv);
                    urlTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    urlTv.getPaint().setAntiAlias(true);
                    ImageView editLinkIv = holder.getView(R.id.edit_link_iv);
                    ImageView delLinkIv = holder.getView(R.id.del_link_iv);

                    editLinkIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinksBean bean = (LinksBean) v.getTag();
                            if (linkItemCallback != null) {
                                linkItemCallback.editCallback(bean);
                            }
                        }
                    });
                    delLinkIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinksBean bean = (LinksBean) v.getTag();
                            if (linkItemCallback != null) {
                                linkItemCallback.deleteCallback(bean);
                            }
                        }
                    });

                    break;
                case 2:
                    EditText title_et = holder.getView(R.id.title_et);
                    EditText url_et = holder.getView(R.id.url_et);
                    TextView done_tv = holder.getView(R.id.done_tv);

                    title_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            LinksBean bean = (LinksBean) title_et.getTag();
                            bean.setNameStringEditing(editable.toString());
                        }
                    });

                    url_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            LinksBean bean = (LinksBean) url_et.getTag();
                            bean.setUrlStringEditing(editable.toString());
                        }
                    });

                    done_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinksBean bean = (LinksBean) done_tv.getTag();
                            if (linkItemCallback != null) {
                                linkItemCallback.completeCallback(bean);
                            }
                        }
                    });

                    break;

                default:
                    break;
            }

            return holder;
        }

        @Override
        protected void convert(BaseViewHolder holder, LinksBean item) {

            int type = holder.getItemViewType();
            switch (type) {
                case 1:
                    TextView urlTv = holder.getView(R.id.url_tv);
                    TextView titleTv = holder.getView(R.id.title_tv);
                    titleTv.setText(item.getNameString());
                    urlTv.setText(item.getUrlString());

                    ImageView editLinkIv = holder.getView(R.id.edit_link_iv);
                    ImageView delLinkIv = holder.getView(R.id.del_link_iv);
                    editLinkIv.setTag(item);
                    delLinkIv.setTag(item);

                    if (!isCanEdit) {   // 模版不可编辑
                        editLinkIv.setVisibility(View.GONE);
                        delLinkIv.setVisibility(View.GONE);
                    } else {
                        editLinkIv.setVisibility(View.VISIBLE);
                        delLinkIv.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    EditText title_et = holder.getView(R.id.title_et);
                    EditText url_et = holder.getView(R.id.url_et);
                    TextView done_tv = holder.getView(R.id.done_tv);
                    url_et.setTag(item);
                    title_et.setTag(item);
                    done_tv.setTag(item);

                    title_et.setText(item.getNameStringEditing(false));
                    url_et.setText(item.getUrlStringEditing(false));

                    break;
                default:
                    break;

            }

        }

    }

    public class FileListAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> implements LoadMoreModule {

        private boolean isExpanding = false;

        private View.OnClickListener deleteFileClickListener;
        private View.OnClickListener checkFileClickListener;


        public void judgeExpandingVisible(Button button) {
            if (getData().size() > 10) {
                if (button.getVisibility() != View.VISIBLE) {
                    button.setVisibility(View.VISIBLE);
                }
                if (!isExpanding) {
                    button.setText("查看更多");
                } else {
                    button.setText("收起");
                }
            } else {
                if (button.getVisibility() != View.GONE) {
                    button.setVisibility(View.GONE);
                }
            }
        }

        public void setExpanding(boolean isExpanding) {
            if (isExpanding != this.isExpanding) {
                this.isExpanding = isExpanding;
                notifyDataSetChanged();
            }
        }

        public boolean isExpanding() {
            return isExpanding;
        }

        @Override
        public int getItemCount() {
            if (getData().size() <= 10 || isExpanding) {
                return super.getItemCount();
            }
            return 10;
        }

        public FileListAdapter() {
            super(R.layout.item_task_file_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, PicListBean item) {
            ImageButton deleteBt = holder.getView(R.id.delete_bt);
            ImageButton checkBt = holder.getView(R.id.check_bt);
            if (deleteBt.getTag() == null) {
                deleteBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteFileClickListener != null) {
                            deleteFileClickListener.onClick(view);
                        }
                    }
                });
            }
            if (checkBt.getTag()==null){
                checkBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkFileClickListener!=null){
                            checkFileClickListener.onClick(v);
                        }
                    }
                });
            }

            deleteBt.setTag(holder.getAdapterPosition());
            checkBt.setTag(holder.getAdapterPosition());

            if (isCanEdit) {
                deleteBt.setVisibility(View.VISIBLE);
                checkBt.setVisibility(View.VISIBLE);
                if (item.isSelected()){
                    checkBt.setImageResource(R.drawable.stencil_control_icon_choose_sel);
                }else {
                    checkBt.setImageResource(R.drawable.stencil_control_icon_choose_nor);
                }
            } else {
                deleteBt.setVisibility(View.GONE);
                checkBt.setVisibility(View.GONE);
            }

            String filetype = item.getFiletype();

            if (TextUtils.isEmpty(filetype) || !FileTypeIconUtils.contain(filetype.toLowerCase())) {
                holder.setImageResource(R.id.imageview_iv, R.drawable.stencil_control_annex_icon_unknown);
            } else {
                holder.setImageResource(R.id.imageview_iv, FileTypeIconUtils.getIcon(filetype));
            }

            holder.setText(R.id.file_user_name_tv,
                    ContactsInfoManager.getInstance().getFriendRemark("" + item.getUserId(), item.getUsername()));
            holder.setText(R.id.title_tv, item.getFilename());
            holder.setText(R.id.file_time_tv,
                    UtilsTime.getStringTimeYYYYMMDDHHMM(item.getCreateTime(), "-"));
            holder.setText(R.id.file_size_tv, Utils.getSizeDec("" + item.getFilesize() * 1000));
        }

        public void setDeleteFileClickListener(View.OnClickListener deleteFileClickListener) {
            this.deleteFileClickListener = deleteFileClickListener;
        }

        public void setCheckFileClickListener(View.OnClickListener checkFileClickListener) {
            this.checkFileClickListener = checkFileClickListener;
        }
    }

    public class PicListAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> implements LoadMoreModule {

        private boolean isExpanding = false;

        public void judgeExpandingVisible(Button button) {
            if (getData().size() > 6) {
                if (button.getVisibility() != View.VISIBLE) {
                    button.setVisibility(View.VISIBLE);
                }
                if (!isExpanding) {
                    button.setText("查看更多");
                } else {
                    button.setText("收起");
                }
            } else if (getData().size() < 6) {
                if (button.getVisibility() != View.GONE) {
                    button.setVisibility(View.GONE);
                }
            }
        }

        public void setExpanding(boolean isExpanding) {
            if (isExpanding != this.isExpanding) {
                this.isExpanding = isExpanding;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            if (getData().size() < 6 || isExpanding) {
                return super.getItemCount();
            }
            return 6;
        }

        public PicListAdapter() {
            super(R.layout.item_task_pic_list_item);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            holder.itemView.setBackgroundColor(0);
            return holder;
        }

        private View.OnClickListener deleteImageClickListener = null;

        @Override
        protected void convert(BaseViewHolder holder, PicListBean item) {
            ImageView imageView = holder.findView(R.id.imageview_iv);
            CardView cardView = holder.findView(R.id.cardview);
            ImageView deleteIv = holder.findView(R.id.delete_iv);
            if (deleteIv.getTag() == null) {
                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteImageClickListener != null) {
                            deleteImageClickListener.onClick(view);
                        }
                    }
                });
            }
            deleteIv.setTag(holder.getAdapterPosition());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            if (item.getId() == 0) {
                deleteIv.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.stencil_control_photo_button_add);
                holder.setText(R.id.title_tv, "");
                holder.setText(R.id.time_tv, "");
                holder.setText(R.id.length_tv, "");
                layoutParams.dimensionRatio = "135:76";
                cardView.setLayoutParams(layoutParams);

            } else {
                deleteIv.setVisibility(isCanEdit ? View.VISIBLE : View.GONE);
                holder.setText(R.id.title_tv, item.getFilename());
                if (item.getWidth() > 0 && item.getHeight() > 0) {
                    layoutParams.dimensionRatio = item.getWidth() + ":" + item.getHeight();
                } else {
                    layoutParams.dimensionRatio = "1:1";
                }
                holder.setText(R.id.time_tv, UtilsTime.getStringTimeYYYYMMDDHHMM(item.getCreateTime(), "-"));
                holder.setText(R.id.length_tv, Utils.getSizeDec("" + item.getFilesize() * 1000));
                if (item.getId() == -1) {
                    GlideApp.with(TemplateHomeActivity.this)
                            .load(item.getUrl())
                            .dontTransform()
                            .into(imageView);
                } else {
                    UIUtils.setImageSmallDontTransform(getApplication(),
                            item.getUrl(), imageView, "@!flow450");
                }
            }
            imageView.setLayoutParams(imageView.getLayoutParams());
            cardView.setLayoutParams(layoutParams);
        }

        public void setDeleteImageClickListener(View.OnClickListener deleteImageClickListener) {
            this.deleteImageClickListener = deleteImageClickListener;
        }
    }

}
