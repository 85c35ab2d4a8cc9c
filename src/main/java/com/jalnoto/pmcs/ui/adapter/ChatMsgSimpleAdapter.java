/*
 * Binds task log entries into a compact chat summary list. Each entry is one of six layouts: a row
 * of creator avatars, text, files, links, pictures or contacts. onCreateDefViewHolder builds each
 * holder's inner list, inner adapter and click listener once, sizing them from the width fields.
 * convert then tags the inner list with the current entry and fills it with a capped slice of that
 * entry's data, so the listeners always read the bound entry. caculateMsgSimpleDialog must run
 * before holders are created for its sizes and padding to take effect. setTaskLogBean supplies the
 * chat and task context that the navigation clicks read.
 */
package com.jalnoto.pmcs.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.AppScreenUtils;
import com.hjq.widget.view.SmartTextView;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.helper.FileTypeIconUtils;
import com.jalnoto.pmcs.helper.ImageShowBigUtils;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.TaskLogDetailBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.other.BrowserActivity;
import com.jalnoto.pmcs.ui.activity.template.TemplateHomeActivity;
import com.jalnoto.pmcs.ui.activity.userinfo.ViewUserinfoActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter keyed by the item type of each TaskLogDetailBean; the types registered in the
 * constructor are -3, 1, 6, 7, 9 and 10.
 */
public class ChatMsgSimpleAdapter extends BaseMultiItemQuickAdapter<TaskLogDetailBean, BaseViewHolder> implements DraggableModule{

    /**
     * Usable row width: the app screen width minus 130dp, measured against whatever activity is on
     * top when the adapter is built. For example, on a 1080px screen where 1dp is 3px, this gives
     * 1080 - 390 = 690.
     */
    private int maxW = ScreenUtils.getAppScreenWidth() - AppScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 130);
    /**
     * Size of one avatar tile when seven share the row. With maxW 690 and 1dp = 3px this is (690 -
     * 117) / 7 = 81 after integer division.
     */
    private int newUserItemW = (maxW -  AppScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 39))/7;
    /**
     * Size of one picture tile when three share the row. With maxW 690 and 1dp = 3px this is (690
     * - 108) / 3 = 194.
     */
    private int picItemW = (maxW - AppScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 36))/3;
    /**
     * Size of one contact tile when seven share the row. With maxW 690 and 1dp = 3px this is (690
     * - 180) / 7 = 72.
     */
    private int contactItemW = (maxW - AppScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 60))/7;
    /**
     * Extra top padding added to each non-avatar row when it is created. It stays 0, and nothing
     * is added, until caculateMsgSimpleDialog copies defaultPadding in.
     */
    private int topPadding = 0;
    private int bottomPadding = 0;
    private int defaultPadding = 0;
    /**
     * Chat name passed through to TemplateHomeActivity when a click opens the template screen.
     */
    private String chatName;
    /**
     * Chat and task context for navigation clicks. It is also checked when an avatar-row holder is
     * created, to choose that row's bottom margin.
     */
    private TaskLogBean taskLogBean;
    /**
     * Dialog that a click on a video file in a file row dismisses before the file viewer opens.
     */
    private BaseDialog showDialog;

    /**
     * Switches the sizes to the dialog variant: a 70dp side allowance instead of 130dp, plus the
     * 8dp default padding above and below each row. It changes only fields, so it must be called
     * before holders are created; holders that already exist keep their old sizes.
     */
    public void caculateMsgSimpleDialog() {
        // defaultPadding is set in the constructor, so when this runs after construction both
        // paddings become 8dp and the padding step in onCreateDefViewHolder starts applying.
        topPadding = bottomPadding = defaultPadding;

        // With a 1080px screen and 1dp = 3px: maxW = 1080 - 210 = 870, newUserItemW = 753 / 7 =
        // 107, picItemW = 762 / 3 = 254 and contactItemW = 690 / 7 = 98.
        maxW = ScreenUtils.getAppScreenWidth() - AppScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 70);
        newUserItemW = (maxW -  AppScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 39))/7;
        picItemW = (maxW - AppScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 36))/3;
        contactItemW = (maxW - AppScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 60))/7;
    }

    /**
     * Starts with no data and registers one layout per item type.
     */
    public ChatMsgSimpleAdapter(String chatName) {
        super(null);
        // Computed here and not in caculateMsgSimpleDialog, so the dialog variant can copy it into
        // the padding fields.
        defaultPadding = AppScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 8);
        // Type -3 is the avatar row; it returns early from both onCreateDefViewHolder and convert
        // and gets none of the title header handling.
        addItemType(-3, R.layout.item_chat_msg_simple_new);
        addItemType(1, R.layout.item_chat_msg_simple_text);
        addItemType(6, R.layout.item_chat_msg_simple_file);
        addItemType(9, R.layout.item_chat_msg_simple_pic);
        // Types 6 (files) and 7 (links) share the file layout. Types 9 (pictures) and 10
        // (contacts) share the picture layout.
        addItemType(7, R.layout.item_chat_msg_simple_file);
        addItemType(10, R.layout.item_chat_msg_simple_pic);

        this.chatName = chatName;
    }

    /**
     * Horizontal row of image tiles built from URL strings, reused for creator avatars (-3),
     * pictures (9) and contacts (10). The overlay on one tile marks that more items exist.
     */
    public class UserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Only the value 9 switches the tiles to plain image loading with a "+N" overlay. Any
         * other value loads each string as a user avatar.
         */
        public int type = 0;
        /**
         * Layout position of the tile that shows the overlay, or -1 for none. The outer convert
         * sets it to 6 for seven-tile rows and 2 for the picture row.
         */
        public int showMorePositon = -1;
        /**
         * Overlay text, used only when type is 9.
         */
        public String showMoreTxt = "";
        public UserAdapter() {
            super(R.layout.item_template_share_sel_user_h_03   , null);
        }
        @Override
        protected void convert(@NonNull BaseViewHolder holder, String userInfoBean) {
            ImageView header_iv = holder.getView(R.id.header_iv);
            TextView con_more_users_tv = (TextView) holder.getView(R.id.con_more_users_tv);
            // In the avatar branch, the overlay is only made visible; its text is never set here
            // and comes from the layout.
            if (type != 9) {
                con_more_users_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                UIUtils.setUserAvatar(getContext(), userInfoBean, header_iv);
                if (showMorePositon >= 0 && showMorePositon == holder.getLayoutPosition()) {
                    holder.setGone(R.id.con_more_users_tv, false);
                } else {
                    holder.setGone(R.id.con_more_users_tv, true);
                }
            } else {
                con_more_users_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // The picture overlay also needs text: with a non-empty showMoreTxt, the third
                // tile shows "+5" when the entry has 8 files in all.
                if (showMorePositon >= 0 && showMorePositon == holder.getLayoutPosition() && !TextUtils.isEmpty(showMoreTxt)) {
                    holder.setGone(R.id.con_more_users_tv, false);
                    holder.setText(R.id.con_more_users_tv, showMoreTxt);
                } else {
                    holder.setGone(R.id.con_more_users_tv, true);
                    holder.setText(R.id.con_more_users_tv, "");
                }
                // Pictures are loaded untransformed with the "@!flow450" suffix, instead of
                // through the avatar loader.
                UIUtils.setImageSmallDontTransform(getContext(), userInfoBean, header_iv, "@!flow450");
            }
        }
    }


    /**
     * Adds nothing beyond the base attach behaviour.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Sets up each holder once per view type: fixed sizes, the inner list with its adapter, and
     * click listeners. Everything per item is left to convert, so recycled holders do not repeat
     * this work.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        // The base call inflates the layout registered for viewType; the rest of this method only
        // adjusts that view.
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(viewGroup, viewType);
        View convertView = baseViewHolder.itemView;
        // The avatar row gets a fixed height and width and returns early, so it skips the padding
        // and bold-title steps below.
        if (viewType == -3){
            RecyclerView user_recycler_view = baseViewHolder.getView(R.id.user_recycler_view);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) user_recycler_view.getLayoutParams();
            layoutParams.height = newUserItemW;
            user_recycler_view.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams convertViewlayoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
            // taskLogBean is read at creation time only. Avatar rows created before setTaskLogBean
            // keep a zero bottom margin even after the bean is set later.
            if (taskLogBean != null){
                convertViewlayoutParams.bottomMargin = AppScreenUtils.dpToPx(getContext(), 10);
            }else{
                convertViewlayoutParams.bottomMargin = 0;
            }
            // Both the row and its inner list are one tile tall, for example 81px with the default
            // sizes, so the seven square avatars fill maxW.
            convertViewlayoutParams.height = newUserItemW;
            convertViewlayoutParams.width = maxW;
            convertView.setLayoutParams(convertViewlayoutParams);
            user_recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            UserAdapter userAdapter = new UserAdapter();
            user_recycler_view.setAdapter(userAdapter);
            // The listener is attached once, so it cannot capture the item; it reads the bound
            // entry from the list's tag, which convert sets.
            userAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Tiles come from getCreateUserPhotos, but the ids come from getUserIds at the
                    // same position. The two lists must therefore be in the same order.
                    TaskLogDetailBean taskLogDetailBean = (TaskLogDetailBean) user_recycler_view.getTag();
                    List<String> userIds = taskLogDetailBean.getUserIds();
                    // The seventh tile (position 6) stands for the overflow when there are more
                    // than 7 users, so it opens the template screen instead of a single profile.
                    if (position >= 6 && userIds.size() > 7) {
                        TemplateHomeActivity.start(((MyActivity) getContext()), taskLogBean.getChatType(), taskLogBean.getChatId(), chatName, taskLogBean.getTaskId(), false, null);
                    } else {
                        // User ids are strings. A value that is not an int makes parseInt throw;
                        // the exception is caught and printed, and nothing opens.
                        try {
                            ViewUserinfoActivity.start(getContext(), Integer.parseInt(userIds.get(position)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            return baseViewHolder;
        }

        //统一添加间距
        if (topPadding > 0) {
            // The padding is added to the layout's own padding once, at creation. Doing it in
            // convert would grow it each time a holder is rebound.
            int paddingTop = convertView.getPaddingTop();
            int paddingBottom = convertView.getPaddingBottom();
            int paddingLeft = convertView.getPaddingLeft();
            int paddingRight = convertView.getPaddingRight();
            convertView.setPadding(paddingLeft, paddingTop + topPadding,  paddingRight, paddingBottom + bottomPadding);
        }

        // findView returns null when a layout has no such view, so both name views are checked
        // before bolding.
        SmartTextView con_name_tv = (SmartTextView) baseViewHolder.findView(R.id.con_name_tv);
        if (con_name_tv != null) {
            con_name_tv.getPaint().setFakeBoldText(true);
        }
        SmartTextView con_name_relative_tv = (SmartTextView) baseViewHolder.findView(R.id.con_name_relative_tv);
        if (con_name_relative_tv != null) {
            con_name_relative_tv.getPaint().setFakeBoldText(true);
        }

        // Binds each inner list's adapter and click listener. Type 1 needs no inner list and falls
        // to the empty default.
        switch (viewType) {
            case 7: {
                // Link rows list URLs vertically, up to five, with a "more" footer added in
                // convert.
                RecyclerView file_recycler_view = baseViewHolder.getView(R.id.file_recycler_view);
                file_recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                LinkAdapter linkAdapter = new LinkAdapter();
                file_recycler_view.setAdapter(linkAdapter);
                linkAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        TaskLogDetailBean taskLogDetailBean = (TaskLogDetailBean) file_recycler_view.getTag();
                        List<String> linkUrlDatas = taskLogDetailBean.getLinkUrlDatas();
                        String url = linkUrlDatas.get(position);
                        String urlP = url.trim();
                        String urlLower = urlP.toLowerCase();
                        // The check runs on the lower-cased copy, but the prefix is added to urlP,
                        // so the link keeps its original case.
                        if (!urlLower.startsWith("http://") && !urlLower.startsWith("://") && !urlLower.startsWith("https://")) {
                            urlP = "http://" + urlP;
                        }
                        boolean isLegalUrl = false;
                        // The URL constructor throws for a string it cannot parse. A link kept
                        // with a bare "://" prefix has no protocol, so it lands in the catch.
                        try {
                            new URL(urlP);
                            // The flag is set before the browser starts, so an exception thrown by
                            // BrowserActivity.start does not lead to the template-screen fallback.
                            isLegalUrl= true;
                            BrowserActivity.start(getContext(), urlP);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Links that fail to parse open the template screen at this entry's
                        // control instead.
                        if (!isLegalUrl) {
                            TemplateHomeActivity.start(((MyActivity) getContext()), taskLogBean, taskLogBean.getChatType(), taskLogBean.getChatId(), chatName, taskLogBean.getTaskId(), taskLogDetailBean.getTemplateDetailControlId(), null, false, null, null);
                        }
                    }
                });
            }break;
            case 9: {
                RecyclerView pic_recycler_view = baseViewHolder.getView(R.id.pic_recycler_view);
                ViewGroup.LayoutParams layoutParams = pic_recycler_view.getLayoutParams();
                // Picture tiles are square at picItemW, for example 194px, so three fit across
                // maxW.
                layoutParams.height = picItemW;
                pic_recycler_view.setLayoutParams(layoutParams);
                pic_recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                UserAdapter picAdapter = new UserAdapter();
                pic_recycler_view.setAdapter(picAdapter);
                picAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // The tapped position indexes getFileDatas directly. This is valid because
                        // convert shows the first three files in order.
                        TaskLogDetailBean taskLogDetailBean = (TaskLogDetailBean) pic_recycler_view.getTag();
                        List<PicListBean> fileDatas = taskLogDetailBean.getFileDatas();
                        // The tapped tile's image view is passed to the viewer along with the full
                        // file list and the tapped file.
                        View view1 = view.findViewById(R.id.header_iv);
                        ImageShowBigUtils.showPicBigView(getContext(), fileDatas, fileDatas.get(position), (ImageView) view1);
                    }
                });

            }break;
            case 10: {
                RecyclerView pic_recycler_view = baseViewHolder.getView(R.id.pic_recycler_view);
                ViewGroup.LayoutParams layoutParams = pic_recycler_view.getLayoutParams();
                // Contact rows are one contact tile tall, for example 72px with the default sizes.
                layoutParams.height = contactItemW;
                pic_recycler_view.setLayoutParams(layoutParams);
                pic_recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                UserAdapter picAdapter = new UserAdapter();
                pic_recycler_view.setAdapter(picAdapter);
                picAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        TaskLogDetailBean taskLogDetailBean = (TaskLogDetailBean) pic_recycler_view.getTag();
                        List<UserInfoBean> contactDatas = taskLogDetailBean.getContactDatas();
                        // As in the avatar row, the seventh tile opens the template screen when
                        // there are more than 7 contacts, here at this entry's control.
                        if (position >= 6 && contactDatas.size() > 7) {
                            TemplateHomeActivity.start(((MyActivity) getContext()), taskLogBean, taskLogBean.getChatType(), taskLogBean.getChatId(), chatName, taskLogBean.getTaskId(), taskLogDetailBean.getTemplateDetailControlId(), null, false, null, null);
                        } else {
                            // Other tiles open the profile of the contact at the same position in
                            // getContactDatas.
                            ViewUserinfoActivity.start(getContext(), contactDatas.get(position).getUserId());
                        }
                    }
                });

            }break;
            case 6: {
                RecyclerView file_recycler_view = baseViewHolder.getView(R.id.file_recycler_view);
                file_recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                FileAdapter picAdapter = new FileAdapter();
                file_recycler_view.setAdapter(picAdapter);
                picAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // As with the other inner lists, the bound entry comes from the tag that
                        // convert set.
                        TaskLogDetailBean taskLogDetailBean = (TaskLogDetailBean) file_recycler_view.getTag();

                        //图片或者文档处理
                        //所有的图片和文件
                        List<PicListBean> dataList = taskLogDetailBean.getFileDatas();
                        //点击项
                        PicListBean clickedBean = dataList.get(position);
                        // Only a video file closes showDialog first, and only when a dialog was
                        // supplied through setShowDialog.
                        if (showDialog != null && FileTypeIconUtils.isVideo(clickedBean.getFiletype())) {
                            showDialog.dismiss();
                        }
                        ImageShowBigUtils.showFilePicBigView(getContext(), dataList, clickedBean);
                    }
                });
            }break;
            default:{

            }break;
        }
        return baseViewHolder;
    }


    /**
     * Fills a holder for one entry: the avatar row, or else a title header plus a type-specific
     * body. Inner lists are tagged with the entry so their click listeners see it.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, TaskLogDetailBean item) {
        int viewType = baseViewHolder.getItemViewType();
        // Used to look at the previous entry; a negative NO_POSITION or 0 never passes the pos > 0
        // check below.
        int pos = baseViewHolder.getAdapterPosition();
        // -1 is not a registered type; a holder reporting it is left unbound.
        if (viewType == -1) {
            return;
        }
        View convertView = baseViewHolder.itemView;
        if (viewType == -3) {
            RecyclerView user_recycler_view = baseViewHolder.getView(R.id.user_recycler_view);
            UserAdapter adapter = (UserAdapter) user_recycler_view.getAdapter();
            List<String> createUserPhotos = item.getCreateUserPhotos();
            // The tag must be set on every bind, because the listener set at creation reads it to
            // find the current entry.
            user_recycler_view.setTag(item);
            // More than seven photos puts the overflow marker on the seventh tile. Only the first
            // seven photos are shown, so 10 photos show 7 tiles with the marker on the last.
            if (createUserPhotos.size() > 7) {
                adapter.showMorePositon = 6;
            } else {
                adapter.showMorePositon = -1;
            }
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < createUserPhotos.size() && i < 7; i++) {
                strings.add(createUserPhotos.get(i));
            }
            adapter.setList(strings);
            return;
        }

        // In the header, this icon shows the parent's icon for related entries and the entry's own
        // icon otherwise.
        AppCompatImageView con_icon_iv = baseViewHolder.getView(R.id.con_icon_iv);

        // Fallback title shown when no name is available; conTitle is given the same fallback
        // below.
        String conTitleP = "未命名标题";
        String conTitle = "未命名标题";
        int conIdP = item.getConIdP();

        LinearLayoutCompat con_name_ll = baseViewHolder.getView(R.id.con_name_ll);

        // A positive conIdP marks an entry related to a parent. Consecutive entries with the same
        // conIdP share one parent header.
        if (conIdP > 0) {
            List<TaskLogDetailBean> data = getData();
            boolean findParent = false;
            // Only the item directly above is compared. For example, entries at positions 3 and 4
            // with conIdP 12 show the header once, at 3.
            if (pos > 0) {
                TaskLogDetailBean parentBean = data.get(pos - 1);
                if (conIdP == parentBean.getConIdP()) {
                    findParent = true;
                }
            }
            LinearLayoutCompat con_name_relative_ll = baseViewHolder.getView(R.id.con_name_relative_ll);
            int paddingTop = con_name_relative_ll.getPaddingTop();
            int paddingBottom = con_name_relative_ll.getPaddingBottom();
            int paddingLeft = con_name_relative_ll.getPaddingLeft();
            int paddingRight = con_name_relative_ll.getPaddingRight();
            // With the header hidden, the related-info line drops its top padding so it joins the
            // entry above. Otherwise it is spaced 8dp below its own header.
            if (findParent) {
                //上方没有头部
                con_name_ll.setVisibility(View.GONE);
                con_name_relative_ll.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
            } else {
                con_name_ll.setVisibility(View.VISIBLE);
                con_name_relative_ll.setPadding(paddingLeft, defaultPadding, paddingRight, paddingBottom);
            }

            //关联信息
            AppCompatImageView con_icon_relative_iv = baseViewHolder.getView(R.id.con_icon_relative_iv);

            // The header shows the parent's icon and the relation line shows the entry's own icon.
            con_icon_iv.setImageResource(item.getParentMsgIconResouceId());
            con_icon_relative_iv.setImageResource(item.getMsgIconResouceId());

            // For related entries the header name is the parent's title, while the "关联：" line
            // shows the entry's own title.
            conTitleP = item.getConTitleP();

            conTitle = item.getConTitle();
            if (TextUtils.isEmpty(conTitle)) {
                conTitle = "未命名标题";
            }
            baseViewHolder.setGone(R.id.con_name_relative_ll, false);
            baseViewHolder.setText(R.id.con_name_relative_tv, "关联：" + conTitle);
        } else {
            //普通信息
            con_name_ll.setVisibility(View.VISIBLE);
            con_icon_iv.setImageResource(item.getMsgIconResouceId());
            // Plain entries put their own title in the header and hide the relation line.
            conTitleP = item.getConTitle();

            baseViewHolder.setGone(R.id.con_name_relative_ll, true);
            // Emptied so the duplicate check below compares the title only with the header name.
            conTitle = "";
        }

        String title = item.getTitle();
        if (TextUtils.isEmpty(conTitleP)) {
            conTitleP = "未命名标题";
        }

        baseViewHolder.setText(R.id.con_name_tv, conTitleP);
        // The extra title line appears only when the title is non-empty and differs from both
        // names already shown. For example, header "A", relation "" and title "A" hide it.
        if (!TextUtils.isEmpty(title) && !title.equals(conTitleP) && !title.equals(conTitle)) {
            baseViewHolder.setText(R.id.con_title_tv, "标题 " + title);
            baseViewHolder.setGone(R.id.con_title_tv, false);
        } else {
            baseViewHolder.setText(R.id.con_title_tv, "");
            baseViewHolder.setGone(R.id.con_title_tv, true);
        }
        switch (viewType) {
            case 9: {
                RecyclerView pic_recycler_view = baseViewHolder.getView(R.id.pic_recycler_view);
                pic_recycler_view.setTag(item);
                UserAdapter adapter = (UserAdapter) pic_recycler_view.getAdapter();
                // The UserAdapter is switched to picture mode for this holder. Holders are created
                // per view type, so this value stays with picture rows.
                adapter.type = 9;
                List<PicListBean> fileDatas = item.getFileDatas();
                // More than three files puts "+N" on the third tile. N is getFilesNum() - 3, so it
                // counts from the entry's file total rather than from the list size.
                if (fileDatas.size() > 3) {
                    adapter.showMorePositon = 2;
                    adapter.showMoreTxt = "+" + (item.getFilesNum() - 3);
                } else {
                    adapter.showMorePositon = -1;
                }
                List<String> strings = new ArrayList<>();
                // At most three pictures are shown, taking their URLs from the first three files.
                for (int i = 0; i < fileDatas.size() && i < 3; i++) {
                    strings.add(fileDatas.get(i).getUrl());
                }
                adapter.setList(strings);
            }break;
            case 7: {
                RecyclerView file_recycler_view = baseViewHolder.getView(R.id.file_recycler_view);
                file_recycler_view.setTag(item);
                LinkAdapter adapter = (LinkAdapter) file_recycler_view.getAdapter();
                List<String> fileDatas = item.getLinkNameDatas();
                // Holders are recycled, so an earlier entry's footer is removed before one is
                // added again; otherwise footers would pile up.
                adapter.removeAllFooterView();
                // More than five links adds a footer that opens the template screen for this
                // entry. The lambda captures item, since the footer is rebuilt on each bind.
                if (fileDatas.size() > 5) {
                    View footMore = LayoutInflater.from(getContext()).inflate(R.layout.view_more_files_item, file_recycler_view, false);
                    footMore.setOnClickListener(view -> {
                        TemplateHomeActivity.start(((MyActivity) getContext()), taskLogBean, taskLogBean.getChatType(), taskLogBean.getChatId(), chatName, taskLogBean.getTaskId(), item.getTemplateDetailControlId(), null, false, null, null);
                    });
                    adapter.addFooterView(footMore);
                }
                List<String> strings = new ArrayList<>();
                // Displayed names come from getLinkNameDatas, while clicks open getLinkUrlDatas at
                // the same position, so the two lists must line up.
                for (int i = 0; i < fileDatas.size() && i < 5; i++) {
                    strings.add(fileDatas.get(i));
                }
                adapter.setList(strings);
            }break;
            case 10: {
                RecyclerView pic_recycler_view = baseViewHolder.getView(R.id.pic_recycler_view);
                pic_recycler_view.setTag(item);
                UserAdapter adapter = (UserAdapter) pic_recycler_view.getAdapter();
                // Any value other than 9 makes the tiles load as avatars; 10 marks contacts.
                adapter.type = 10;
                List<UserInfoBean> contactDatas = item.getContactDatas();
                // Same seven-tile cap and seventh-tile marker as the avatar row.
                if (contactDatas.size() > 7) {
                    adapter.showMorePositon = 6;
                } else {
                    adapter.showMorePositon = -1;
                }
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < contactDatas.size() && i < 7; i++) {
                    // Each contact tile shows the contact's thumbnail string.
                    strings.add(contactDatas.get(i).getThumbnail());
                }
                adapter.setList(strings);
            }break;
            case 6: {
                RecyclerView file_recycler_view = baseViewHolder.getView(R.id.file_recycler_view);
                file_recycler_view.setTag(item);
                FileAdapter adapter = (FileAdapter) file_recycler_view.getAdapter();
                List<PicListBean> fileDatas = item.getFileDatas();
                // The footer is cleared on each bind for the same reason as in link rows.
                adapter.removeAllFooterView();
                if (fileDatas.size() > 5) {
                    View footMore = LayoutInflater.from(getContext()).inflate(R.layout.view_more_files_item, file_recycler_view, false);
                    footMore.setOnClickListener(view -> {
                        TemplateHomeActivity.start(((MyActivity) getContext()), taskLogBean, taskLogBean.getChatType(), taskLogBean.getChatId(), chatName, taskLogBean.getTaskId(), item.getTemplateDetailControlId(), null, false, null, null);
                    });
                    adapter.addFooterView(footMore);
                }
                List<PicListBean> strings = new ArrayList<>();
                for (int i = 0; i < fileDatas.size() && i < 5; i++) {
                    strings.add(fileDatas.get(i));
                }
                adapter.setList(strings);
            }break;
            // Text entries show their content and hide the view when it is empty.
            case 1: {
                String content = item.getContent();
                baseViewHolder.setText(R.id.con_content_tv, content);
                baseViewHolder.setGone(R.id.con_content_tv, TextUtils.isEmpty(content));
            }
            break;
        }
    }

    /**
     * Vertical list rows for files: an icon chosen by file type, and the file name.
     */
    public class FileAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> {

        public FileAdapter() {
            super(R.layout.item_task_file_list_item_msg_simple, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, PicListBean picListBean) {
            // A missing or empty type shows the unknown-file icon.
            String filetype = picListBean.getFiletype();
            if (!TextUtils.isEmpty(filetype)) {
                filetype = filetype.toLowerCase();
                // The lower-cased type is checked for a known icon, but getIcon is passed the type
                // as stored.
                if (FileTypeIconUtils.contain(filetype)) {
                    holder.setImageResource(R.id.imageview_iv, FileTypeIconUtils.getIcon(picListBean.getFiletype()));
                } else {
                    holder.setImageResource(R.id.imageview_iv, R.drawable.stencil_control_annex_icon_unknown);
                }
            } else {
                holder.setImageResource(R.id.imageview_iv, R.drawable.stencil_control_annex_icon_unknown);
            }
            holder.setText(R.id.title_tv, picListBean.getFilename());
        }
    }

    /**
     * Link rows reuse the file row layout with the icon hidden and the text styled as a hyperlink.
     */
    public class LinkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public LinkAdapter() {
            super(R.layout.item_task_file_list_item_msg_simple, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, String link) {
            holder.setGone(R.id.imageview_iv, true);
            TextView text_view = holder.getView(R.id.title_tv);
            text_view.setText(link);
            // setFlags replaces the paint's whole flag set with underline only, so anti-aliasing
            // is turned back on in the next line.
            text_view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            text_view.getPaint().setAntiAlias(true);
            // Fully opaque dark blue link colour, written as ARGB.
            text_view.setTextColor(0xFF004589);
        }
    }

    /**
     * Must be set before any overflow, footer or link click, since these read the chat type, chat
     * id and task id from it. Set it before avatar rows are created for it to affect their margin.
     */
    public void setTaskLogBean(TaskLogBean taskLogBean) {
        this.taskLogBean = taskLogBean;
    }

    /**
     * Optional; without it, a click on a video file opens the viewer without closing any dialog.
     */
    public void setShowDialog(BaseDialog showDialog) {
        this.showDialog = showDialog;
    }
}
