/*
 * Shows the user's friends in an A–Z list with a letter side bar and a search box, and lets them
 * pick several. With type 1 the picks go back to the caller as a result. Otherwise they are sent
 * to the server to create a group chat or to add members to one. The two static start methods put
 * the ids and any pre-selected users into the Intent, and initView reads them back. initData then
 * calls loadDatas, which builds allList and marks the pre-selected entries. From then on, list
 * taps, strip taps and select-all all edit the shared selHashMap (keyed by friend user id) and
 * selList (in selection order) together. onRightClick reads the final selection.
 */
package com.jalnoto.pmcs.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseActivity;
import com.hjq.base.utils.ActivityStackManager;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.BetterRecyclerView;
import com.hjq.widget.view.ClearEditText;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.config.AppConfig;
import com.jalnoto.pmcs.config.EventObjectTag;
import com.jalnoto.pmcs.helper.LoginManager;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.ChatCreateApi;
import com.jalnoto.pmcs.http.request.common.FriendsListApi;
import com.jalnoto.pmcs.http.response.FriendinfoBean;
import com.jalnoto.pmcs.http.response.MessageBoxBean;
import com.jalnoto.pmcs.http.response.TaskUserBean;
import com.jalnoto.pmcs.http.response.UserInfoBean;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.widget.HintLayout;
import com.jalnoto.pmcs.widget.azlist.AZBaseAdapter;
import com.jalnoto.pmcs.widget.azlist.AZItemEntity;
import com.jalnoto.pmcs.widget.azlist.AZSideBarView;
import com.jalnoto.pmcs.widget.azlist.AZTitleDecoration;
import com.jalnoto.pmcs.widget.azlist.LettersComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 描述 创建工作组 ，邀请加入工作组的好友
 */
public final class AddFriendToGroupActivity extends MyActivity {

	/**
	 * Read from the "type" extra. Value 1 shows the select-all bar and returns the selection
	 * through setResult; any other value hides the bar and sends the selection with ChatCreateApi.
	 */
	private int type;// 0=聊天中添加成员，1=选择成员并返回结果
	/**
	 * When chatType is 0, this is compared with the logged-in user's id: if they differ, it is
	 * added as an extra member; if they match and one friend is picked, that chat opens directly.
	 */
	private int chatId;// 聊天的id
	private int chatType;// 0个人，1群组

	private ItemAdapter mAdapter;

	private AppCompatTextView all_title_tv;

	private AppCompatImageView all_sel_iv;

	/**
	 * The outer layout's visibility tells judgeUserContainerVisible whether the select-all bar is
	 * active. The inner layout holds the select-all state as Tag 1 (on) or 0/null (off).
	 */
	private LinearLayoutCompat all_self_parent_parent_ll, all_self_parent_ll;

	/**
	 * Non-VIP users pass a permission check chosen by chat type and id. For example, chatType 1
	 * with chatId 5 needs PivAddUserToGroup; chatType 0 needs PivPersonBoxCreateGroup when chatId
	 * > 0 and PivCreateGroup otherwise. Other chat types skip the check. No "type" extra is set
	 * here.
	 */
	@DebugLog
	public static void start(Context context, int chatId, int chatType) {
		// 非会员需要校验权限
		if (!LoginManager.isUserVip()) {
			if (chatType == 1) {
				if (chatId > 0 && AppConfig.isNonCanDo("PivAddUserToGroup")) {
					ToastUtils.show("您没有权限向工作组中添加联系人");
					return;
				}
			} else if (chatType == 0) {
				if (chatId > 0) {
					if (AppConfig.isNonCanDo("PivPersonBoxCreateGroup")) {
						ToastUtils.show("您没有权限创建工作组");
						return;
					}
				} else if (AppConfig.isNonCanDo("PivCreateGroup")) {
					ToastUtils.show("您没有权限创建工作组");
					return;
				}
			}
		}
		Intent intent = new Intent(context, AddFriendToGroupActivity.class);
		intent.putExtra("chat_type", chatType);
		intent.putExtra("chat_id", chatId);
		context.startActivity(intent);
	}

	/**
	 * Calls the three-argument start with the same context, chat id and chat type.
	 */
	static final void start_aroundBody0(Context context, int chatId, int chatType, org.aspectj.lang.JoinPoint joinPoint) {
		start(context, chatId, chatType);
	}

	/**
	 * Opens the screen for a result, with no permission check. The cast to ArrayList throws
	 * ClassCastException for any other List type. The callback gets the "USERS" result that
	 * onRightClick sets when type is 1.
	 */
	public static void start(MyActivity activity, int type, int chatId, int chatType, List<TaskUserBean> taskUsers, BaseActivity.OnActivityCallback callback) {
		Intent intent = new Intent(activity, AddFriendToGroupActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("chat_type", chatType);
		intent.putExtra("chat_id", chatId);
		intent.putParcelableArrayListExtra("USERS", (ArrayList<? extends Parcelable>) taskUsers);
		activity.startActivityForResult(intent, callback);
	}

	private RecyclerView mRecyclerView;

	private HintLayout hl_status_hint;

	private BetterRecyclerView sel_users_rv;
	private SelUserAdapter selUserAdapter;

	private ClearEditText tel_et;

	private AZSideBarView mBarList;

	private String searchText;// 最后一次搜索的关键词
	private boolean isSearching;// 是否为搜索状态

	/**
	 * 选中记录
	 */
	private HashMap<Integer, AZItemEntity<FriendinfoBean>> selHashMap = new HashMap<>();

	/**
	 * Holds the same entity objects as selHashMap's values, in the order they were selected. The
	 * top avatar strip and the returned result both follow this order.
	 */
	private ArrayList<AZItemEntity<FriendinfoBean>> selList = new ArrayList<>();

	/**
	 * 全部记录
	 */
	private ArrayList<AZItemEntity<FriendinfoBean>> allList = new ArrayList<>();
	/**
     * 存储搜索的数据源
     */
    private ArrayList<AZItemEntity<FriendinfoBean>> searchList = new ArrayList<>();
	/**
	 * 可以选择的列表，基本数据model
	 */
	private ArrayList<FriendinfoBean> allAbleSelList = new ArrayList<>();
	/**
	 * Pre-selected users from the "USERS" extra, keyed by user id. loadDatas removes each one that
	 * matches a friend. It turns the unmatched ones into '#' entries, then clears the map.
	 */
	private HashMap<Integer, TaskUserBean> taskUsersInHashMap = new HashMap<>();

	@Override
	protected void initView() {
		type = getInt("type");
		chatId = getInt("chat_id");
		chatType = getInt("chat_type");
		Bundle bundle = getBundle();
		if (bundle != null) {
			taskUsers = bundle.getParcelableArrayList("USERS");
			if (taskUsers != null) {
				for (TaskUserBean bean : taskUsers) {
					// User id 0 is skipped, so such entries are never pre-selected.
					if (bean.getUserId() == 0) {
						continue;
					}
					taskUsersInHashMap.put(bean.getUserId(), bean);
				}
			}
		}
		hl_status_hint = findViewById(R.id.hl_status_hint);
		mRecyclerView = findViewById(R.id.recyclerview);
		tel_et = findViewById(R.id.tel_et);
		all_self_parent_parent_ll = findViewById(R.id.all_self_parent_parent_ll);
		sel_users_rv = findViewById(R.id.sel_users_rv);
		all_self_parent_ll = findViewById(R.id.all_self_parent_ll);
		all_sel_iv = findViewById(R.id.all_sel_iv);
		all_title_tv = findViewById(R.id.all_title_tv);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		// 设置头部悬浮Decoration
		AZTitleDecoration.TitleAttributes attributes = new AZTitleDecoration.TitleAttributes(this);
		// Sets the style of the sticky letter headers drawn by AZTitleDecoration above each group
		// of entries.
		attributes.setItemHeight(30)//每一条的title的高度
				.setTextPadding(0)//设置字体距离文字的距离，用于title居中
				.setBackgroundColor(0xfff8f8f8)//设置背景颜色
				.setTextSize(14);//title文字大小
		AZTitleDecoration decoration = new AZTitleDecoration(attributes);
		mRecyclerView.addItemDecoration(decoration);

		sel_users_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

		mBarList = findViewById(R.id.bar_list);

		mAdapter = new ItemAdapter(null);
		mRecyclerView.setAdapter(mAdapter);

		selUserAdapter = new SelUserAdapter();
		sel_users_rv.setAdapter(selUserAdapter);
		// Limits the selected-avatars strip to the screen width minus 110 dp.
		sel_users_rv.setmMaxWidth(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(110.0F));

		// Tapping an avatar in the top strip deselects it. It is removed from both collections,
		// and the main list is fully refreshed so that convert redraws its check icon.
		selUserAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				AZItemEntity<FriendinfoBean> azItemEntity = selList.get(position);
				selHashMap.remove(azItemEntity.getValue().getFriendUserId());
				selList.remove(azItemEntity);
				mAdapter.notifyDataSetChanged();
				selUserAdapter.setList(selList);
				judgeUserContainerVisible();
			}
		});

		// The position indexes the adapter's current data, which is allList or searchList during a
		// search. Entries with isInChat 1 cannot be toggled. The icon changes at once, and the
		// full refresh afterwards redraws every row from selHashMap.
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				ImageView sel_iv = view.findViewById(R.id.sel_iv);
				AZItemEntity<FriendinfoBean> azItemEntity = mAdapter.getDataList().get(position);
				FriendinfoBean valueBoolean = azItemEntity.getValue();
				if (valueBoolean.getIsInChat() == 1) {
					toast("已经添加过了！");
					return;
				}
				if (selHashMap.containsKey(valueBoolean.getFriendUserId())) {// 已经选择过了，再点一次改为未选择
					sel_iv.setTag(0);
					sel_iv.setImageResource(R.drawable.icon_choose_nor);
					selHashMap.remove(valueBoolean.getFriendUserId());
					selList.remove(azItemEntity);
				} else {
					sel_iv.setTag(1);
					sel_iv.setImageResource(R.drawable.icon_choose_sel);
					selHashMap.put(valueBoolean.getFriendUserId(), azItemEntity);
					selList.add(azItemEntity);
				}
				judgeTopContainerVisible();
				mAdapter.notifyDataSetChanged();
			}
		});

		// getSortLettersFirstPosition returns -1 when no entry has that letter, and the list then
		// stays where it is. An offset of 0 puts the first matching row at the top.
		mBarList.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
			@Override
			public void onLetterChange(String letter) {
				//滑动到指定位置
				if (mAdapter == null) {
					return;
				}
				int position = mAdapter.getSortLettersFirstPosition(letter);
				if (position != -1) {
					if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
						((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
					} else {
						mRecyclerView.getLayoutManager().scrollToPosition(position);
					}
				}
			}
		});

		all_self_parent_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<AZItemEntity<FriendinfoBean>> dataList = mAdapter.getDataList();
				// A null or 0 tag means select-all is off. Turning it on adds, in list order,
				// every entry of the current list that is not in the chat and not yet selected.
				// For example, with 5 entries, 1 in the chat and 2 already selected, 2 are added.
				// Turning it off clears all selections, including pre-selected ones.
				if (view.getTag() == null || (int) view.getTag() == 0) {
					view.setTag(1);
					all_sel_iv.setImageResource(R.drawable.icon_choose_sel);
					// 全选
					for (AZItemEntity<FriendinfoBean> item : dataList) {
						FriendinfoBean valueBoolean = item.getValue();
						if (valueBoolean.getIsInChat() == 1) {
							continue;
						}
						if (selHashMap.containsKey(valueBoolean.getFriendUserId())) {
							continue;
						}
						selList.add(item);
						selHashMap.put(valueBoolean.getFriendUserId(), item);
					}
				} else {
					view.setTag(0);
					all_sel_iv.setImageResource(R.drawable.icon_choose_nor);
					selHashMap.clear();
					selList.clear();
				}
				judgeTopContainerVisible();
				selUserAdapter.notifyDataSetChanged();
				mAdapter.notifyDataSetChanged();
			}
		});

		// Only type 1 gets its own title and keeps the select-all bar.
		if (type == 1) {
			setTitle("选择联系人控件成员");
		} else {
			all_self_parent_parent_ll.setVisibility(View.GONE);
		}

		tel_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// 当文本发生改变的时候，会调用此方法
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当文本发生改变的时候，会调用此方法
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 文本改变之后，会调用此方法
				// 参数s: 改变之后的最终文本
				if (TextUtils.isEmpty(s.toString())) {
					finishedSearchState();
				}
			}
		});
		/////////////////////////////////////////// 开始搜索
		tel_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//按下搜索键
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Blank text does not search but still hides the keyboard. Returning true
					// consumes every editor action, not only search.
					if (!TextUtils.isEmpty(tel_et.getText().toString().trim())) {
						requestSearch();
					}
					tel_et.clearFocus();//取消焦点
					KeyboardUtils.hideKeyboard(v);
				}
				return true;
			}
		});
	}

	/**
	 * Puts allList back in the adapter. The content view is shown only when allList has entries,
	 * so an empty hint set earlier stays. Type 1 shows select-all again and syncs its icon with
	 * the selection.
	 */
	private void finishedSearchState() {
		isSearching = false;
		mAdapter.setList(allList);
		if (allList.size() > 0) {
			showComplete();
		}
		if (type == 1) {
			all_self_parent_parent_ll.setVisibility(View.VISIBLE);
			judgeUserContainerVisible();
		}
	}

	/**
     * 按关键词搜索联系人备注名
	 */
    private void requestSearch() {
		// isSearching must be set before the adapter is refilled so that convert highlights
		// matches.
		isSearching = true;
		if (type == 1) {
			all_self_parent_parent_ll.setVisibility(View.GONE);// 搜索界面不显示全选
		}

        searchText = tel_et.getText().toString().trim();

		searchList.clear();
		int indexSize = allList.size();
        // Pattern.quote treats the keyword as literal text, and (?i) ignores case. With find, the
        // keyword can match anywhere in the remark. For example, "a.b" matches only the text
        // "a.b", not "axb".
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(searchText));
        AZItemEntity<FriendinfoBean> azItemEntity;
        FriendinfoBean friend;
        for (int i = 0; i < indexSize; i++) {
			azItemEntity = allList.get(i);
			friend = azItemEntity.getValue();
			// Pattern.matcher throws NullPointerException for a null remark, so every remark must
			// be non-null.
			if (pattern.matcher(friend.getFriendRemark()).find()) {
				searchList.add(azItemEntity);
			}
        }

        // If nothing matches, the adapter keeps its previous list and only the empty hint is
        // shown.
        if (searchList.size() == 0) {
            showEmpty();
        } else {
            showComplete();

            mAdapter.setList(searchList);
        }
    }

	/**
	 * 选择的数据集，如果为0就显示搜索按钮，反之隐藏
	 */
	private void ifSelDatasEmptySetState() {
		// Index 0 of getCompoundDrawables is the left drawable. The search icon is shown only
		// while nothing is selected.
		if (selList.size() == 0) {
			Drawable leftDrawable = tel_et.getCompoundDrawables()[0];
			if (leftDrawable == null) {// 防止多次添加图标
				leftDrawable = getContext().getDrawable(R.drawable.person_add_icon_seach);
				tel_et.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
			}
		} else {
			tel_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	/**
	 * 判断顶部滚动View是否显示
	 */
	private void judgeTopContainerVisible() {
		// Syncs the select-all icon and the search icon, refills the strip from selList, and
		// scrolls the strip to its last, newest avatar.
		judgeUserContainerVisible();

		selUserAdapter.setList(selList);
		if(selList.size()>0){
			((LinearLayoutManager) sel_users_rv.getLayoutManager()).scrollToPositionWithOffset(selUserAdapter.getItemCount() - 1, Integer.MIN_VALUE);
		}
	}

	/**
	 * 判断用户滚动View是否显示
	 */
	private void judgeUserContainerVisible() {
		// Checks select-all only while the bar is visible. It is checked only when selList is
		// non-empty and has as many entries as allList: with 6 entries and 6 selected it is
		// checked, with 5 it is cleared. The tag checks skip resetting an image that is already
		// right.
		if (all_self_parent_parent_ll.getVisibility() == View.VISIBLE) {// 正常状态
			// 设置全选状态
			int size = selList.size();
			boolean isAll = false;
			if (size > 0 && size == allList.size()) {
				isAll = true;
			}

			if (isAll) {
				if (all_self_parent_ll.getTag() == null || (int) all_self_parent_ll.getTag() == 0) {
					all_self_parent_ll.setTag(1);
					all_sel_iv.setImageResource(R.drawable.icon_choose_sel);
				}
			} else {
				if (all_self_parent_ll.getTag() != null && (int) all_self_parent_ll.getTag() != 0) {
					all_self_parent_ll.setTag(0);
					all_sel_iv.setImageResource(R.drawable.icon_choose_nor);
				}
			}
		}
		// Runs whether or not the select-all bar is visible, so the search icon always follows the
		// selection.
		ifSelDatasEmptySetState();
	}

	@Override
	protected void initData() {
		loadDatas();
	}

	@Override
    public void onRightClick(View view) {
        // The "完成" title button needs at least one selection.
        if(selList.size()<=0){
            toast("请选择联系人");
            return;
        }
        // For type 1, the chosen FriendinfoBean values go back in selList order. The ArrayList is
        // put as a Serializable extra.
        if (type == 1) {
            Intent intent = new Intent();
            ArrayList<FriendinfoBean> allSelects = new ArrayList<>();
            for (AZItemEntity<FriendinfoBean> azItemEntity : selList) {
                allSelects.add(azItemEntity.getValue());
            }
            intent.putExtra("USERS", allSelects);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // Builds a comma-separated id list. Example: with chatType 0, chatId 7 (not the user's own
        // id), and friends 3 and 9 picked, to_users is "7,3,9". to_usersName is only used when
        // chatType is not 0; there to_users starts empty, so the names line up as "A,B".
        StringBuilder to_users = new StringBuilder();
        StringBuilder to_usersName = new StringBuilder();
        // 单聊时把当前聊天对象也加入成员
        if (chatType == 0 && chatId != LoginManager.getUserId()) {
        	to_users.append("" + chatId);
        }
        for (int i = 0; i < selList.size(); i++) {
            AZItemEntity<FriendinfoBean> azItemEntity = selList.get(i);
            if (to_users.length() > 0) {
            	to_users.append(",");
            	to_usersName.append(",");
            }
			to_users.append("" + azItemEntity.getValue().getFriendUserId());
			to_usersName.append(azItemEntity.getValue().getFriendRemark());
        }
        // 由自己发起且只选了一个成员时，直接进入聊天页面
        if (chatType == 0 && chatId == LoginManager.getUserId() && selList.size() == 1) {
        	AZItemEntity<FriendinfoBean> azItemEntity = selList.get(0);
			ChatActivity.start(getActivity(), azItemEntity.getValue().getFriendUserId(), chatType, azItemEntity.getValue().getFriendRemark());
			finish();
			return;
        }

        // On success with chatType 0, the activity stack is cleared down to HomeActivity, the
        // returned message box opens, and TAG_CREATE_CHAT_GROUP is posted. Otherwise
        // TAG_ADD_FRIENDS_TO_GROUP_SUCCESS carries the chat id, the ids, the count and the names.
        new ChatCreateApi()
                .setChat_id(chatId)
                .setChat_type(chatType)
                .setTo_users(to_users.toString())
                .post(this, new HttpResultCallback<HttpData<CommonContents<MessageBoxBean>>>() {

                    @Override
                    public void onStart(Call call) {
                        showLoadingInView();
                    }

                    @Override
                    public void onSucceed(HttpData<CommonContents<MessageBoxBean>> data) {
                        if (chatType == 0) {
                            MessageBoxBean messageBox = data.getContents().getPMessageBox();
                            ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                            ChatActivity.start(getActivity(), messageBox.getChatId(), messageBox.getChatType(), messageBox.getName());
                            BusUtils.post("TAG_CREATE_CHAT_GROUP");
                        } else {
                        	BusUtils.post("TAG_ADD_FRIENDS_TO_GROUP_SUCCESS", new EventObjectTag().setChatId(chatId).setType(chatType).setUserIds(to_users.toString()).setNumber(selList.size()).setUserName(to_usersName.toString()));
						}
                        finish();
                    }

                    @Override
                    public boolean onFailV2(boolean isProgress, HttpData<CommonContents<MessageBoxBean>> data, String message, Exception throwable) {
                        showComplete();
                        toast(message);
                        return true;
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

	@Override
	public HintLayout getHintLayout() {
		return hl_status_hint;
	}

	private List<TaskUserBean> taskUsers;

	/**
	 * 加载数据
	 */
	protected void loadDatas() {
		// Type 0 sends chatId to FriendsListApi, and any other type sends -1.
		FriendsListApi.post(this, type == 0 ? chatId : -1, new HttpResultCallback<HttpData<CommonContents<FriendinfoBean>>>() {

			@Override
			public void onStart(Call call) {
				showDialog();
			}

			@Override
			public void onSucceed(HttpData<CommonContents<FriendinfoBean>> result) {
				hideDialog();
				List<FriendinfoBean> mSortList = result.getContents().getList();
				ArrayList<AZItemEntity<FriendinfoBean>> lettersItems = new ArrayList<>();
				List<AZItemEntity<FriendinfoBean>> symbolItems = new ArrayList<AZItemEntity<FriendinfoBean>>();

				HashMap<Integer, AZItemEntity<FriendinfoBean>> taskUserEntityMap = new HashMap<>();
				FriendinfoBean sortModel;
				for (int i = 0; i < mSortList.size(); i++) {
					sortModel = mSortList.get(i);

					// In a one-to-one chat, the chat partner is left out. Every other friend gets
					// isInChat 0, so all of them can be selected.
					if (chatType == 0) {
						if (sortModel.getFriendUserId() == chatId) {// 此人不用显示
							continue;
						}
						sortModel.setIsInChat(0);
					}

					AZItemEntity<FriendinfoBean> azItemEntity = new AZItemEntity<>();
					azItemEntity.setSortLetters(sortModel.getFirstword());
					azItemEntity.setValue(sortModel);
					// Entries whose first word is "#" go to symbolItems, which are added after the
					// sorted letter entries.
					if ("#".equals(sortModel.getFirstword())) {
						symbolItems.add(azItemEntity);
					} else {
						lettersItems.add(azItemEntity);
					}
					// A friend who is also a pre-selected user is marked selected. The id is then
					// removed from the pending map, so only unmatched users are left in it.
					if (taskUsersInHashMap.containsKey(sortModel.getFriendUserId())) {
						selHashMap.put(sortModel.getFriendUserId(), azItemEntity);
						taskUserEntityMap.put(sortModel.getFriendUserId(), azItemEntity);
						taskUsersInHashMap.remove(sortModel.getFriendUserId());
					}
					if (sortModel.getIsInChat() == 0) {
						allAbleSelList.add(sortModel);
					}
				}
				// Each unmatched pre-selected user becomes a '#' entry built from its TaskUserBean
				// and is marked selected.
				for (Integer integer : taskUsersInHashMap.keySet()) {
					TaskUserBean taskUserBean = taskUsersInHashMap.get(integer);
					FriendinfoBean friendinfoBean = new FriendinfoBean();
					friendinfoBean.setFirstword("#");
					friendinfoBean.setFriendUserId(taskUserBean.getUserId());
					friendinfoBean.setFriendRemark(taskUserBean.getUserName());
					friendinfoBean.setUserName(taskUserBean.getUserName());
					friendinfoBean.setThumbnail(taskUserBean.getThumbnail());

					AZItemEntity<FriendinfoBean> azItemEntity = new AZItemEntity<>();
					azItemEntity.setSortLetters(friendinfoBean.getFirstword());
					azItemEntity.setValue(friendinfoBean);
					symbolItems.add(azItemEntity);

					selHashMap.put(integer, azItemEntity);
					taskUserEntityMap.put(integer, azItemEntity);
				}
				// 构造自己
				UserInfoBean userInfoBean;
				// Only for type 1, the current user is added as an unselected '#' entry. This is
				// skipped when the user's id is still among the unmatched pre-selected ids,
				// because an entry was already built for them above.
				if (type == 1 && !taskUsersInHashMap.containsKey((userInfoBean = LoginManager.getInstance().getUserInfoBean()).getUserId())) {
					TaskUserBean taskUserBean = new TaskUserBean();
					FriendinfoBean friendinfoBean = new FriendinfoBean();

					taskUserBean.setUserId(userInfoBean.getUserId());
					taskUserBean.setUserName(userInfoBean.getUserName());
					taskUserBean.setThumbnail(userInfoBean.getThumbnail());

					friendinfoBean.setFirstword("#");
					friendinfoBean.setFriendUserId(taskUserBean.getUserId());
					friendinfoBean.setFriendRemark(taskUserBean.getUserName());
					friendinfoBean.setUserName(taskUserBean.getUserName());
					friendinfoBean.setThumbnail(taskUserBean.getThumbnail());

					AZItemEntity<FriendinfoBean> azItemEntity = new AZItemEntity<>();
					azItemEntity.setSortLetters(friendinfoBean.getFirstword());
					azItemEntity.setValue(friendinfoBean);
					symbolItems.add(azItemEntity);
				}
				// 构造按照初始进入的先后顺序排序
				if (taskUsers != null) {
					for (TaskUserBean taskUserBean : taskUsers) {
						AZItemEntity<FriendinfoBean> azItemEntity = taskUserEntityMap.get(taskUserBean.getUserId());
						if (azItemEntity != null) {
							selList.add(azItemEntity);// 全部添加到选中数据源
						}
					}
				}
				taskUsersInHashMap.clear();
				//根据a-z进行排序源数据
				Collections.sort(lettersItems, new LettersComparator());

				lettersItems.addAll(symbolItems);

				allList = lettersItems;

				// addData appends to whatever the adapter already holds.
				mAdapter.addData(lettersItems);
				judgeTopContainerVisible();
				// The "完成" right title is set only when there are entries, so onRightClick is
				// reachable only then.
				if (mAdapter.getData().size() == 0) {
					showEmpty("没有可添加联系人");
				} else {
					setRightTitle("完成");
				}
			}

			@Override
			public boolean onFailV2(boolean isProgress, HttpData<CommonContents<FriendinfoBean>> data, String message, Exception throwable) {
				// If nothing has loaded yet, a full error view is shown. Otherwise the error
				// appears in a dialog and a toast.
				hideDialog();
				if (mAdapter.getData().size() == 0) {
					showError(message, null);
				} else {
					showDialogError(message);
					toast(message);
				}
				return true;
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.add_friend_to_group_activity;
	}

	@Override
	public boolean isSwipeEnable() {
		return false;
	}

	/**
	 * 适配器
	 */
	public class ItemAdapter extends AZBaseAdapter<AZItemEntity<FriendinfoBean>> {

		public ItemAdapter(List<AZItemEntity<FriendinfoBean>> azItemEntities) {
			super(R.layout.item_add_friends_to_group, azItemEntities);
		}

		@Override
		protected void convert(@NonNull BaseViewHolder helper, AZItemEntity<FriendinfoBean> item) {
			String friendRemark = item.getValue().getFriendRemark();
			// While searching, every case-insensitive match of the keyword in the remark is drawn
			// in #00B3FE, using the same literal pattern as requestSearch.
			if (isSearching) {
				TextView title_tv = helper.getView(R.id.title_tv);
				Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(searchText));
				Matcher matcher = pattern.matcher(friendRemark);
                SpannableStringBuilder builder = new SpannableStringBuilder(friendRemark);
                while (matcher.find()) {
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00B3FE"));
					builder.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
				title_tv.setText(builder);
			} else {
				helper.setText(R.id.title_tv, friendRemark);
			}
			UIUtils.setUserAvatar(getContext(), item.getValue().getThumbnail(), (ImageView) helper.getView(R.id.header_iv));
			ImageView sel_iv = helper.findView(R.id.sel_iv);
			// Entries already in the chat get a disabled icon and no tag. All other entries take
			// their check icon and tag from selHashMap.
			if (item.getValue().getIsInChat() == 1) {
				sel_iv.setImageResource(R.drawable.chat_set_up_icon_choose_not);
			} else {
				if (selHashMap.containsKey(item.getValue().getFriendUserId())) {
					sel_iv.setTag(1);
					sel_iv.setImageResource(R.drawable.icon_choose_sel);
				} else {
					sel_iv.setTag(0);
					sel_iv.setImageResource(R.drawable.icon_choose_nor);
				}
			}
		}
	}

	/**
	 * Shows avatars only, and is built on selList. Its tap handler in initView deselects the
	 * tapped entry.
	 */
	public class SelUserAdapter extends BaseQuickAdapter<AZItemEntity<FriendinfoBean>, BaseViewHolder> {

		public SelUserAdapter() {
			super(R.layout.item_template_share_sel_user_h, AddFriendToGroupActivity.this.selList);
		}

		@Override
		protected void convert(@NonNull BaseViewHolder helper, AZItemEntity<FriendinfoBean> sharedChatInfoAll) {
			UIUtils.setUserAvatar(getContext(), sharedChatInfoAll.getValue().getThumbnail(), (ImageView) helper.getView(R.id.header_iv));
		}
	}
}
