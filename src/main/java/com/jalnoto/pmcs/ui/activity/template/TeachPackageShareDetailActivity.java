/*
 * Shows one teaching package, with its cover, title, HTML description, bought or price state and
 * the task templates it holds. The user can claim it free, go to purchase consultation, share it,
 * or open a template. start passes the package id as an Intent extra, and initView drops
 * non-positive ids. loadData then fires two independent requests, and each callback stores its
 * result and calls setUpDatas, which builds the screen only once both are held. Either request can
 * finish first, so any change to the UI must keep that both-present check.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.DebugLogAspect;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.base.MyApplication;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.common.BuyTeachApi;
import com.jalnoto.pmcs.http.request.common.QueryPackageDetailApi;
import com.jalnoto.pmcs.http.request.common.QueryPackageTaskListApi;
import com.jalnoto.pmcs.http.response.PackageBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.TaskLogBean;
import com.jalnoto.pmcs.http.response.commoncontents.Common3Contents;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.widget.BrowserView;
import com.jalnoto.pmcs.widget.HintLayout;

import java.lang.annotation.Annotation;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class TeachPackageShareDetailActivity extends MyActivity implements View.OnClickListener {
   /**
    * Cached DebugLog annotation of start; null until the first call looks it up by reflection.
    */
   private static Annotation startDebugLogAnnotation;
   /**
    * Static join point for start, filled once by the static initializer before any call to start.
    */
   private static JoinPoint.StaticPart startJoinPoint;
   private AppCompatButton buy_bt;
   private FrameLayout buy_fl;
   private AppCompatImageView buy_tag_iv;
   private ConstraintLayout cover_cl;
   private AppCompatImageView cover_iv;
   /**
    * Stays null until setUpDatas first runs with both results; once non-null, it stops later calls
    * from adding a second header or rebinding its widgets.
    */
   private ViewGroup headerView;
   private HintLayout mHintLayout;
   private TeachPackageShareDetailActivity.PackageTaskListAdapter mLoadMoreAdapter;
   private RecyclerView mRecyclerView;
   /**
    * Read from the PACKAGE_ID extra; a value of 0 or below closes the screen in initView.
    */
   private int packageId;
   /**
    * Null until the detail request succeeds; buyRequst does nothing while it is null.
    */
   private PackageBean ppackage;
   private AppCompatButton price_bt;
   /**
    * Null means not loaded yet, so loadTaskList only requests again in that case; an empty list
    * counts as loaded.
    */
   private List<TaskInfoBean> taskInfoBeanList;
   private AppCompatTextView tips_tv;
   private AppCompatTextView title_tv;
   private BrowserView wv_browser_view;

   static {
      initJoinPoints();
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("TeachPackageShareDetailActivity.java", TeachPackageShareDetailActivity.class);
      // Describes start(Context, int) with its parameter names as a method-execution join point,
      // for use when start builds its runtime join point.
      startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.jalnoto.pmcs.ui.activity.template.TeachPackageShareDetailActivity", "android.content.Context:int", "context:packageId", "", "void"), 80);
   }

   // Woven by AspectJ: the actual body runs in start_aroundBody0 via DebugLogAspect.
   @DebugLog
   public static void start(Context context, int packageId) {
      try {
         JoinPoint joinPoint = Factory.makeJP(startJoinPoint, (Object)null, (Object)null, context, Conversions.intObject(packageId));
         DebugLogAspect aspect = DebugLogAspect.aspectOf();
         // Slot order context, boxed packageId, join point must match the indices that
         // TeachPackageShareDetailActivity$AjcClosure1.run reads.
         Object[] state = new Object[]{context, Conversions.intObject(packageId), joinPoint};
         ProceedingJoinPoint proceedingJoinPoint = (new TeachPackageShareDetailActivity$AjcClosure1(state)).linkClosureAndJoinPoint(65536);
         Annotation annotation = startDebugLogAnnotation;
         // Looked up once and then reused from the static field, so later calls skip the
         // reflection.
         if (annotation == null) {
            annotation = TeachPackageShareDetailActivity.class.getDeclaredMethod("start", Context.class, int.class).getAnnotation(DebugLog.class);
            startDebugLogAnnotation = annotation;
         }

         aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog)annotation);
      } catch (Throwable throwable) {
         // Passes any Throwable from the aspect through unchanged, checked ones included, without
         // wrapping it.
         throw rethrow(throwable);
      }
   }

   static final void start_aroundBody0(Context context, int packageId, JoinPoint joinPoint) {
      Intent intent = new Intent(context, TeachPackageShareDetailActivity.class);
      // Same key that initView reads back with getInt, so the two must change together.
      intent.putExtra("PACKAGE_ID", packageId);
      context.startActivity(intent);
   }

   public void onRightClick(View view) {
      // Opens the chat picker with this package's id and title and no callback; the right title is
      // only set after the detail request succeeds.
      SelectRecentAndSearchChatActivity.start(this, 1, this.packageId, this.ppackage.getTitle(), null);
   }

   public HintLayout getHintLayout() {
      return this.mHintLayout;
   }

   protected int getLayoutId() {
      return R.layout.teach_package_share_activity;
   }

   protected void initData() {
      this.loadData();
   }

   protected void initView() {
      this.packageId = this.getInt("PACKAGE_ID");
      if (this.packageId <= 0) {
         this.toast((CharSequence)"教学包不存在");
         this.finish();
      } else {
         this.mHintLayout = (HintLayout)this.findViewById(R.id.hl_status_hint);
         this.mRecyclerView = (RecyclerView)this.findViewById(R.id.rv_status_list);
         this.buy_bt = (AppCompatButton)this.findViewById(R.id.buy_bt);
         this.price_bt = (AppCompatButton)this.findViewById(R.id.price_bt);
         this.buy_fl = (FrameLayout)this.findViewById(R.id.buy_fl);
         // Only the buy button routes to onClick; the price button only shows the amount.
         this.setOnClickListener(this.buy_bt);
         this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
         this.mLoadMoreAdapter = new TeachPackageShareDetailActivity.PackageTaskListAdapter();
         this.mRecyclerView.setAdapter(this.mLoadMoreAdapter);
         // Opening a template builds a TaskLogBean whose task id and teach id are both the item's
         // id, with log and share type 1.
         this.mLoadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
               TaskInfoBean item = (TaskInfoBean)adapter.getItem(position);
               TaskLogBean bean = new TaskLogBean();
               bean.setTaskId(item.getId());
               bean.setLogType(1);
               bean.setShareType(1);
               bean.setTeachId(item.getId());
               TemplateHomeActivity.start(TeachPackageShareDetailActivity.this, bean, 1, 0, item.getFrom(), item.getId(), 0, null, false, null, null);
            }
         });
      }
   }

   /**
    * Each loader skips a request whose result is already held, so a retry from the error view only
    * re-requests what is missing.
    */
   private void loadData() {
      this.loadTaskList();
      this.loadPackageDetail();
   }

   private void loadPackageDetail() {
      if (this.ppackage == null) {
         new QueryPackageDetailApi().setPackageId(this.packageId).post(this, new HttpResultCallback<HttpData<CommonContents<PackageBean>>>() {
            public boolean onFailV2(boolean handled, HttpData<CommonContents<PackageBean>> data, String message, Exception e) {
               // A failed detail request replaces the page with an error view whose retry calls
               // loadData again.
               TeachPackageShareDetailActivity.this.showError(message, new View.OnClickListener() {
                  public void onClick(View view) {
                     TeachPackageShareDetailActivity.this.loadData();
                  }
               });
               return true;
            }

            public void onStart(Call call) {
               TeachPackageShareDetailActivity.this.showLoading();
            }

            public void onSucceed(HttpData<CommonContents<PackageBean>> data) {
               // The result is stored before setUpDatas runs; if the task list has not arrived,
               // setUpDatas returns without effect and the list callback completes the screen
               // later.
               TeachPackageShareDetailActivity.this.ppackage = data.getContents().getPpackage();
               TeachPackageShareDetailActivity.this.getTitleBar().setRightTitle("分享");
               TeachPackageShareDetailActivity.this.setUpDatas();
            }
         });
      }

   }

   private void loadTaskList() {
      if (this.taskInfoBeanList == null) {
         new QueryPackageTaskListApi().setPackageId(this.packageId).post(this, new HttpResultCallback<HttpData<Common3Contents<Object, Object, TaskInfoBean>>>() {
            public boolean onFailV2(boolean handled, HttpData<Common3Contents<Object, Object, TaskInfoBean>> data, String message, Exception e) {
               // The adapter is only filled in setUpDatas, so while the list was never shown the
               // whole page shows the error with retry; otherwise only the load-more footer
               // reports failure.
               if (TeachPackageShareDetailActivity.this.mLoadMoreAdapter.getData().size() == 0) {
                  TeachPackageShareDetailActivity.this.showError(message, new View.OnClickListener() {
                     public void onClick(View view) {
                        TeachPackageShareDetailActivity.this.loadData();
                     }
                  });
               } else {
                  TeachPackageShareDetailActivity.this.mLoadMoreAdapter.getLoadMoreModule().loadMoreFail();
               }

               return true;
            }

            public void onStart(Call call) {
               TeachPackageShareDetailActivity.this.showLoading();
            }

            public void onSucceed(HttpData<Common3Contents<Object, Object, TaskInfoBean>> data) {
               // Even an empty list is stored as loaded, so setUpDatas can proceed and will hide
               // the count label.
               ArrayList<TaskInfoBean> taskList = data.getContents().getTaskList();
               TeachPackageShareDetailActivity.this.taskInfoBeanList = taskList;
               TeachPackageShareDetailActivity.this.setUpDatas();
            }
         });
      }

   }

   private void setUpDatas() {
      // Called from both success callbacks; only the second one to finish gets past this check.
      if (this.ppackage != null && this.taskInfoBeanList != null) {
         // List, load-more state and completion view are refreshed on every such call, but the
         // header below is built only once.
         this.mLoadMoreAdapter.setList(this.taskInfoBeanList);
         this.initLoadMore();
         this.showComplete();
         if (this.headerView == null) {
            LinearLayout layout = (LinearLayout)LayoutInflater.from(this.getContext()).inflate(R.layout.item_package_share_header, this.mRecyclerView, false);
            this.headerView = layout;
            this.mLoadMoreAdapter.addHeaderView((View)layout);
            this.title_tv = (AppCompatTextView)this.headerView.findViewById(R.id.title_tv);
            this.wv_browser_view = (BrowserView)this.headerView.findViewById(R.id.wv_browser_view);
            this.tips_tv = (AppCompatTextView)this.headerView.findViewById(R.id.tips_tv);
            this.buy_tag_iv = (AppCompatImageView)this.headerView.findViewById(R.id.buy_tag_iv);
            this.cover_iv = (AppCompatImageView)this.headerView.findViewById(R.id.cover_iv);
            this.cover_cl = (ConstraintLayout)this.headerView.findViewById(R.id.cover_cl);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the cover block.
            if (TextUtils.isEmpty(this.ppackage.getWebpic())) {
               this.cover_cl.setVisibility(8);
            } else {
               this.cover_cl.setVisibility(0);
               UIUtils.setImageSmallDontTransform(this.getContext(), this.ppackage.getWebpic(), this.cover_iv, "@!flow450");
            }

            this.title_tv.setText(this.ppackage.getTitle());
            // A bought package shows the bought tag and hides the whole buy bar, price included.
            if (this.ppackage.isBuy()) {
               this.buy_tag_iv.setVisibility(0);
               this.buy_fl.setVisibility(8);
            } else {
               this.buy_tag_iv.setVisibility(8);
               this.buy_fl.setVisibility(0);
               // Price is in hundredths: 1990 gives "¥ 19.90" and 5 gives "¥ 0.05", because the
               // format keeps a leading zero and two decimals. A price of 0 hides the price button
               // and labels the buy button as a free claim.
               int price = this.ppackage.getPrice();
               if (price == 0) {
                  this.price_bt.setVisibility(8);
                  this.buy_bt.setText("免费领取");
               } else {
                  this.buy_bt.setText("咨询购买");
                  DecimalFormat format = new DecimalFormat("0.00");
                  AppCompatButton priceButton = this.price_bt;
                  StringBuilder priceText = new StringBuilder();
                  priceText.append("¥ ");
                  priceText.append(format.format((double)price / 100.0D));
                  priceButton.setText(priceText.toString());
                  this.price_bt.setVisibility(0);
               }
            }

            StringBuilder html = new StringBuilder();
            // Wraps the package content in a page with a fixed device-width viewport, no zoom, no
            // text selection, 14px grey text and line breaks allowed anywhere; the content is
            // inserted as it comes.
            html.append("<!DOCTYPE html><html><head>    <meta charset=\"UTF-8\" /><meta name=\"viewport\" content=\"width = device-width, initial-scale = 1.0, minimum-scale = 1.0, maximum-scale = 1.0,user-scalable = no,viewport-fit = cover\"/>       <style>       *{ -webkit-user-select: none;   user-select: none; }   </style></head><body style=\"margin:0px 0px 0px 0px;font-size: 14px;color: #666666;\">       <div id=\"container\" style=\"margin:0px 0px 0px 0px;padding:0px 0px 0px 0px;width:100%; height: 100%;line-break: anywhere;\">");
            html.append(this.ppackage.getContent());
            html.append("</div></body></html>");
            this.wv_browser_view.setBrowserViewClient(new TeachPackageShareDetailActivity.MyBrowserViewClient());
            this.wv_browser_view.setBrowserChromeClient(new TeachPackageShareDetailActivity.MyBrowserChromeClient(this.wv_browser_view));
            // The base URL is null, so the HTML is loaded from the string as UTF-8 and not fetched
            // from a page address.
            this.wv_browser_view.loadDataWithBaseURL((String)null, html.toString(), "text/html", "utf-8", (String)null);
            // For a list of 3 items the label reads "教学模板列表(3)："; for an empty list the label is
            // hidden.
            if (this.taskInfoBeanList.size() == 0) {
               this.tips_tv.setVisibility(8);
            } else {
               AppCompatTextView tipsView = this.tips_tv;
               StringBuilder tipsText = new StringBuilder();
               tipsText.append("教学模板列表(");
               tipsText.append(this.taskInfoBeanList.size());
               tipsText.append(")：");
               tipsView.setText(tipsText.toString());
            }
         }
      }

   }

   public boolean isSwipeEnable() {
      return false;
   }

   public void onClick(View view) {
      if (view.getId() == R.id.buy_bt) {
         this.buyRequst();
      }

   }

   private void buyRequst() {
      if (this.ppackage != null) {
         // A free package is claimed directly through BuyTeachApi with type 2 and price 0; a paid
         // one opens the consultation screen with the package id.
         if (this.ppackage.getPrice() == 0) {
            this.showLoadingInView();
            new BuyTeachApi().setId(this.ppackage.getId()).setType(2).setPrice(this.ppackage.getPrice()).post(this, new HttpResultCallback<HttpData<CommonContents<Object>>>() {
               public boolean onFailV2(boolean handled, HttpData<CommonContents<Object>> data, String message, Exception e) {
                  TeachPackageShareDetailActivity.this.hiddenLoadingInView();
                  TeachPackageShareDetailActivity.this.showDialogError(message);
                  return true;
               }

               public void onSucceed(HttpData<CommonContents<Object>> data) {
                  TeachPackageShareDetailActivity.this.hiddenLoadingInView();
                  TeachPackageShareDetailActivity.this.showDialogSuccess("购买成功");
                  // On success the local flag and the buy views are updated in place, without
                  // reloading the package.
                  TeachPackageShareDetailActivity.this.ppackage.setBuy(true);
                  TeachPackageShareDetailActivity.this.buy_tag_iv.setVisibility(0);
                  TeachPackageShareDetailActivity.this.buy_fl.setVisibility(8);
               }
            });
         } else {
            BuyConsultActivity.start(this.getActivity(), 1, this.ppackage.getId());
         }
      }

   }

   /**
    * The whole list arrives in one response, so the list is marked complete at once and any later
    * load-more trigger just ends again.
    */
   private void initLoadMore() {
      this.mLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
         public void onLoadMore() {
            TeachPackageShareDetailActivity.this.mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
         }
      });
      this.mLoadMoreAdapter.getLoadMoreModule().loadMoreEnd();
   }

   protected void onResume() {
      BrowserView browserView = this.wv_browser_view;
      // The browser view exists only once the header is built, so each lifecycle call is skipped
      // until data has loaded.
      if (browserView != null) {
         browserView.onResume();
      }

      super.onResume();
   }

   protected void onPause() {
      BrowserView browserView = this.wv_browser_view;
      if (browserView != null) {
         browserView.onPause();
      }

      super.onPause();
   }

   protected void onDestroy() {
      BrowserView browserView = this.wv_browser_view;
      if (browserView != null) {
         browserView.onDestroy();
      }

      super.onDestroy();
   }

   /**
    * T is inferred at the call site, so a checked Throwable is thrown without being declared; the
    * RuntimeException return type lets callers write throw rethrow(...).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Overrides progress and title callbacks with empty bodies, so this screen reacts to neither.
    */
   private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {
      private MyBrowserChromeClient(BrowserView view) {
         super(view);
      }

      public void onProgressChanged(WebView view, int progress) {
      }

      public void onReceivedTitle(WebView view, String title) {
      }
   }

   /**
    * Page start and finish callbacks are overridden with empty bodies; load errors are only
    * logged.
    */
   private class MyBrowserViewClient extends BrowserView.BrowserViewClient {
      private MyBrowserViewClient() {
      }

      public void onPageFinished(WebView view, String url) {
      }

      public void onPageStarted(WebView view, String url, Bitmap favicon) {
      }

      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
         LogUtils.e(description);
      }
   }

   /**
    * One row per TaskInfoBean; implementing LoadMoreModule gives the adapter the load-more footer
    * that initLoadMore ends right away.
    */
   public class PackageTaskListAdapter extends BaseQuickAdapter<TaskInfoBean, BaseViewHolder> implements LoadMoreModule {
      public PackageTaskListAdapter() {
         super(R.layout.item_widget01_list);
      }

      protected void convert(BaseViewHolder holder, TaskInfoBean bean) {
         holder.setText(R.id.title_tv, bean.getName());
         AppCompatImageView avatarView = (AppCompatImageView)holder.getView(R.id.header_iv);
         // Uses the application context, since the adapter holds no reference to the activity.
         UIUtils.setUserAvatar(MyApplication.getApplication(), bean.getCreateuserthumbnail(), avatarView);
         // The teach tag is visible only for task types 2 and 3 and hidden for every other type.
         if (bean.getTaskType() != 3 && bean.getTaskType() != 2) {
            holder.setGone(R.id.teach_tag_bt, true);
         } else {
            holder.setGone(R.id.teach_tag_bt, false);
         }

      }
   }
}
