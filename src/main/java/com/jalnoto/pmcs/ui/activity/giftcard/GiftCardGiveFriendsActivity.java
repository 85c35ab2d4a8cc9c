/*
 * Lets a user give a gift card to a friend: it shows the card, takes a message of up to 80
 * characters and a claim deadline, sends both with SendCardApi, then shows a poster with a QR code
 * that can be saved as a JPEG or shared to WeChat chat or Moments. The card comes either from a
 * parcelable CardUserBean in the "DATA" extra or from a query by the "OrderNum" extra. The order
 * number wins when both are present. A card that already has a poster, a QR URL and a future claim
 * time opens straight into a waiting mode with the poster pinned under the title bar. The
 * cardUserBean field is the shared state every later step reads, and remindTime holds the chosen
 * deadline.
 */
package com.jalnoto.pmcs.ui.activity.giftcard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.hjq.base.utils.KeyboardUtils;
import com.hjq.base.utils.UtilsTime;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.aop.DebugLog;
import com.jalnoto.pmcs.aop.Permissions;
import com.jalnoto.pmcs.base.MyActivity;
import com.jalnoto.pmcs.http.listener.HttpResultCallback;
import com.jalnoto.pmcs.http.model.HttpData;
import com.jalnoto.pmcs.http.request.giftcard.QueryPCardUserByOrderNumApi;
import com.jalnoto.pmcs.http.request.giftcard.SendCardApi;
import com.jalnoto.pmcs.http.response.commoncontents.CommonContents;
import com.jalnoto.pmcs.http.response.giftcard.CardUserBean;
import com.jalnoto.pmcs.http.response.giftcard.GiftCardBean;
import com.jalnoto.pmcs.other.imageurl.UIUtils;
import com.jalnoto.pmcs.umeng.Platform;
import com.jalnoto.pmcs.umeng.UmengClient;
import com.jalnoto.pmcs.umeng.UmengShare;
import com.jalnoto.pmcs.widget.HintLayout;
import com.ypx.imagepicker.utils.PBitmapUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 礼品卡赠给朋友
 */
public final class GiftCardGiveFriendsActivity extends MyActivity {

    /**
     * Row of share buttons; hidden in waiting mode, where only the title-bar save button is
     * offered.
     */
    private LinearLayout share_parent_ll;
    /**
     * Overlay holding the poster; hidden in initView and shown by setPosterDatas, which in waiting
     * mode also pushes it below the title bar.
     */
    private FrameLayout poster_fl;
    private ScrollView poster_sv;
    /**
     * Poster content that is rendered to a bitmap for both saving and sharing.
     */
    private LinearLayout poster_conent_ll;
    private ImageView poster_qrcode_iv, giftcard_card_bg_buy_vip_iv, poster_giftcard_card_bg_buy_vip_iv;
    private TextView card_title_tv, card_type_tips_tv, card_term_time_tv, card_poster_term_time_tv, card_poster_no_tv;

    private TextView card_poster_send_word_tv, card_poster_type_tips_tv, card_poster_title_tv;
    private TextView card_no_tv;
    private TextView remind_date_tv;
    private TextView remind_dec_number_tv;
    private TextView card_poster_term_get_time_tips_tv;
    private AppCompatEditText card_send_word_et;
    /**
     * The card being given, either from the intent or from the order query; the send step updates
     * it in place. Most methods read it without a null check, so they rely on it being loaded
     * first.
     */
    private CardUserBean cardUserBean;
    /**
     * Claim deadline in epoch milliseconds; stays 0 until a future claim time is loaded or a date
     * is picked, and sending is refused while it is not after the current time.
     */
    private long remindTime;
    private String orderNum;
    private HintLayout mHintLayout;

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gift_card_give_friends_activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The extra is only added when the bean is non-null; with neither extra, initData loads
     * nothing and the views stay empty.
     */
    @DebugLog
    public static void start(Context context, CardUserBean cardUserBean) {
        Intent intent = new Intent(context, GiftCardGiveFriendsActivity.class);
        if (cardUserBean != null) {
            intent.putExtra("DATA", cardUserBean);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String orderNum) {
        Intent intent = new Intent(context, GiftCardGiveFriendsActivity.class);
        intent.putExtra("OrderNum", orderNum);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Reads back the same keys the two start methods write.
        cardUserBean = (CardUserBean) getParcelable("DATA");
        orderNum = getString("OrderNum");
        mHintLayout = findViewById(R.id.hl_status_hint);
        remind_dec_number_tv = findViewById(R.id.remind_dec_number_tv);
        poster_fl = findViewById(R.id.poster_fl);
        poster_fl.setVisibility(View.GONE);
        poster_sv = findViewById(R.id.poster_sv);
        poster_conent_ll = findViewById(R.id.poster_conent_ll);
        poster_qrcode_iv = findViewById(R.id.poster_qrcode_iv);
        card_title_tv = findViewById(R.id.card_title_tv);
        card_type_tips_tv = findViewById(R.id.card_type_tips_tv);
        card_term_time_tv = findViewById(R.id.card_term_time_tv);
        card_no_tv = findViewById(R.id.card_no_tv);
        card_send_word_et = findViewById(R.id.card_send_word_et);
        giftcard_card_bg_buy_vip_iv = findViewById(R.id.giftcard_card_bg_buy_vip_iv);
        card_poster_send_word_tv = findViewById(R.id.card_poster_send_word_tv);
        poster_giftcard_card_bg_buy_vip_iv = findViewById(R.id.poster_giftcard_card_bg_buy_vip_iv);
        card_poster_type_tips_tv = findViewById(R.id.card_poster_type_tips_tv);
        card_poster_title_tv = findViewById(R.id.card_poster_title_tv);
        card_poster_term_time_tv = findViewById(R.id.card_poster_term_time_tv);
        card_poster_no_tv = findViewById(R.id.card_poster_no_tv);
        remind_date_tv = findViewById(R.id.remind_date_tv);
        card_poster_term_get_time_tips_tv = findViewById(R.id.card_poster_term_get_time_tips_tv);
        share_parent_ll = findViewById(R.id.share_parent_ll);
    }

    @Override
    protected void initData() {
        // The counter refreshes after every edit, including the setText in setUpCardDatas, so it
        // also shows the length of a loaded message.
        card_send_word_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                remindContentTextChanged();
            }
        });

        // An order number takes precedence, and its query replaces whatever bean arrived in the
        // intent.
        if (!TextUtils.isEmpty(orderNum)) {
            loadDataFromOrderNumb();
        } else if (cardUserBean != null) {
            setUpCardDatas();
        }
    }

    /**
     * The right title is set to save only in waiting mode, where it stores the poster in the
     * gallery.
     */
    @Override
    public void onRightClick(View view) {
        saveViewToBitmapToPhotos();
    }

    /**
     * True only when the card opened already sent and unclaimed; setPosterDatas then shifts the
     * poster below the title bar.
     */
    private boolean isWaitingUserGet;

    private void setUpCardDatas() {
        GiftCardBean cardBean = cardUserBean.getCard();
        // Both the editable card and the poster card load the same picture with the same suffix
        // and the same fallback drawable.
        UIUtils.setImageSmallDontTransform(getActivity().getApplication(), cardBean.getCardpic(), giftcard_card_bg_buy_vip_iv, "@!flow450", R.drawable.giftcard_card_bg_buy_vip);
        UIUtils.setImageSmallDontTransform(getActivity().getApplication(), cardBean.getCardpic(), poster_giftcard_card_bg_buy_vip_iv, "@!flow450", R.drawable.giftcard_card_bg_buy_vip);
        card_send_word_et.setText(cardUserBean.getSendword());
        card_title_tv.setText(cardBean.getCardname());
        card_type_tips_tv.setText(cardBean.getCartTypeTips());
        long termTime = cardUserBean.getTermTime();
        // A term time of 1000 ms or less counts as no expiry and leaves the text empty; e.g. 0
        // gives "".
        if (termTime > 1000) {
            card_term_time_tv.setText("有效期至:" + UtilsTime.getStringTimeYYYYMMDD(termTime, "-"));
        } else {
            card_term_time_tv.setText("");
        }

        card_no_tv.setText("" + cardUserBean.getCardno());
        long getTime = cardUserBean.getGetTime();
        // Only a future claim time is kept; a past one leaves remindTime unchanged (0 on first
        // load), so the user must pick a date before sending.
        if (getTime > System.currentTimeMillis()) {
            remindTime = getTime;
            String getTimeString = UtilsTime.getStringTimeYYYYMMDD(getTime, "-");
            remind_date_tv.setText(getTimeString);
        }

        // Switches to waiting mode: new title, a save button, no share row, a background colour,
        // and the poster shown at once.
        if (ifWaitingUserGet()) {
            // The flag is set before setPosterDatas, which reads it to decide on the title-bar
            // offset.
            isWaitingUserGet = true;
            setTitle("等待好友领取权益");
            setRightTitle("保存");
            getTitleBar().setRightColor(0xff333333);
            share_parent_ll.setVisibility(View.GONE);
            poster_fl.setBackgroundColor(getColor(R.color.bgCollor));
            setPosterDatas();
        }
    }

    /**
     * All four conditions must hold, e.g. poster 1, a non-empty QR URL and a claim time later than
     * now.
     */
    private boolean ifWaitingUserGet() {
        return cardUserBean != null && cardUserBean.getPoster() == 1 && !TextUtils.isEmpty(cardUserBean.getOrcodeurl()) && cardUserBean.getGetTime() > System.currentTimeMillis();
    }

    /**
     * Shows loading and fetches the card by order number; success replaces cardUserBean and fills
     * the views, failure shows an error whose click runs this method again.
     */
    private void loadDataFromOrderNumb() {
        showLoading(true);
        new QueryPCardUserByOrderNumApi().setOrderNum(orderNum).postToRequest(this, new HttpResultCallback<HttpData<CommonContents<CardUserBean>>>() {
            @Override
            public void onSucceed(HttpData<CommonContents<CardUserBean>> result) {
                hiddenLoadding();
                cardUserBean = result.getContents().getPCardUser();
                setUpCardDatas();
            }

            @Override
            public boolean onFailV2(boolean httpError, HttpData<CommonContents<CardUserBean>> result, String msg, Exception e) {
                hiddenLoadding();
                showError(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDataFromOrderNumb();
                    }
                });
                return true;
            }
        });
    }

    /**
     * Shows "n/80字" in grey up to 80 characters and in red above; e.g. 81 characters turn it red.
     * Input is not capped here, so the send step checks the length.
     */
    private void remindContentTextChanged() {
        int contentLen = card_send_word_et.getText().length();
        remind_dec_number_tv.setText(contentLen + "/80字");
        if (contentLen <= 80) {
            remind_dec_number_tv.setTextColor(0xffcccccc);
        } else {
            remind_dec_number_tv.setTextColor(0xffd82e0d);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_date_tv:
                selectDate();
                break;
            case R.id.buy_bt:
                // Sending stops with a toast when the message exceeds 80 characters or no future
                // deadline is set.
                if (card_send_word_et.getText().length() > 80) {
                    toast("字数不能超过80个！");
                    break;
                }

                if (remindTime <= System.currentTimeMillis()) {
                    toast("请设置好友领取期限");
                    break;
                }

                KeyboardUtils.hideKeyboard(card_send_word_et);

                SendCardApi sendCardApi = new SendCardApi();
                showLoadingInView("请求中...");
                // Sends the message, card id and deadline as "yyyy-MM-dd HH:mm:ss"; a date picked
                // in the dialog is sent as that day at 23:59:59.
                sendCardApi.setSendword(card_send_word_et.getText().toString()).setId(cardUserBean.getId()).setGetTime(UtilsTime.getTimeString(remindTime, "yyyy-MM-dd HH:mm:ss"))
                        .postToRequest(this, new HttpResultCallback<HttpData<CommonContents<CardUserBean>>>() {
                            @Override
                            public void onSucceed(HttpData<CommonContents<CardUserBean>> result) {
                                hiddenLoadingInView();
                                CardUserBean cardUserBeanResult = result.getContents().getPCardUser();
                                // Copies only these four fields from the response, keeping the
                                // card details already held, then builds the poster and posts the
                                // updated bean on the bus. isWaitingUserGet stays false here, so
                                // the share row remains visible.
                                cardUserBean.setOrcodeurl(cardUserBeanResult.getOrcodeurl());
                                cardUserBean.setPoster(cardUserBeanResult.getPoster());
                                cardUserBean.setGetTime(cardUserBeanResult.getGetTime());
                                cardUserBean.setSendword(cardUserBeanResult.getSendword());
                                setPosterDatas();
                                BusUtils.post("TAG_CREAT_POSTER_SUCCESS_NOTIFICATION", cardUserBean);
                            }

                            @Override
                            public boolean onFailV2(boolean httpError, HttpData<CommonContents<CardUserBean>> result, String msg, Exception e) {
                                hiddenLoadingInView();
                                toast(msg);
                                return true;
                            }
                        });
                break;
            // Cancelling the poster also closes the activity.
            case R.id.poster_cancel_tv:
                poster_fl.setVisibility(View.GONE);
                finish();
                break;
            case R.id.share_wechat_tv:
                share(Platform.WECHAT);
                break;
            case R.id.share_wechat_timeline_tv:
                share(Platform.CIRCLE);
                break;
            case R.id.share_store_photos_tv:
                saveViewToBitmapToPhotos();
                break;
            default:
        }
    }

    /**
     * Opens a year/month/day picker that starts on the current deadline, or on today when none is
     * set. It ranges from now to the card's term time, or to one year from now when there is no
     * term time.
     */
    private void selectDate() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        if (remindTime > 1000) {
            calendar.setTimeInMillis(remindTime);
        }

        Calendar startDate = Calendar.getInstance(Locale.CHINA);
        Calendar endDate = Calendar.getInstance(Locale.CHINA);
        long termTime = cardUserBean.getTermTime();
        if (termTime > 1000) {
            endDate.setTimeInMillis(termTime);
        } else {
            // Without a term time the upper bound is the same moment one year later.
            endDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) + 1);
        }
        // 年月日时分秒
        boolean[] type = new boolean[]{true, true, true, false, false, false};
        showDateTimeDialog(calendar, startDate, endDate, type, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted as a day, shown, and parsed back with " 23:59:59"
                // appended, so the deadline becomes the end of that day. Any non-zero term time
                // earlier than that then caps it.
                remindTime = date.getTime();
                Calendar selectedDate = Calendar.getInstance(Locale.CHINA);
                selectedDate.setTimeInMillis(remindTime);
                String getTime = UtilsTime.getStringTimeYYYYMMDD(selectedDate.getTimeInMillis(), "-");
                remind_date_tv.setText(getTime);
                remindTime = UtilsTime.getTimeLongYYYYMMDDHHMMSS(getTime + " 23:59:59");
                long termTime = cardUserBean.getTermTime();
                if (termTime != 0 && remindTime > termTime) {
                    remindTime = termTime;
                }
                LogUtils.e(remindTime);
            }
        });
    }

    /**
     * Builds a non-cyclic picker shown as a dialog with five visible rows. When a dialog exists,
     * it is spread full width at the bottom with a slide animation and a 0.3 dim.
     */
    private void showDateTimeDialog(Calendar calendar, Calendar startDate, Calendar endDate, boolean[] type, OnTimeSelectListener onTimeSelectListener) {
        TimePickerView pvTime = new TimePickerBuilder(this, onTimeSelectListener)
                .setTitleText("选择")
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(startDate, endDate)
                .setDate(calendar)
                .setType(type)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.5f)
                .isAlphaGradient(true)
                .build();
        pvTime.setDate(calendar);
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // Zero side margins plus MATCH_PARENT make the picker span the full screen width.
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvTime.show();
    }

    /**
     * The title bar reports height 0 until it is laid out, so this reposts itself until the height
     * is known, then sets that height as the poster's top margin. The cast assumes the overlay's
     * parent uses margin layout params.
     */
    private void setUpWartingUserGetView() {
        if (getTitleBar().getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    setUpWartingUserGetView();
                }
            });
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) poster_fl.getLayoutParams();
            marginLayoutParams.topMargin = getTitleBar().getHeight();
            poster_fl.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Copies the current text from the EditText, not the bean's sendword, plus the card details
     * and claim date onto the poster, then shows the overlay.
     */
    private void setPosterDatas() {
        if (isWaitingUserGet) {
            setUpWartingUserGetView();
        }

        GiftCardBean cardBean = cardUserBean.getCard();
        card_poster_send_word_tv.setText(card_send_word_et.getText());
        card_poster_type_tips_tv.setText(cardBean.getCartTypeTips());
        card_poster_title_tv.setText(cardBean.getCardname());
        // Unlike the card view, the poster prints its term date without checking for a zero term
        // time.
        card_poster_term_time_tv.setText("有效期至:" + UtilsTime.getStringTimeYYYYMMDD(cardUserBean.getTermTime(), "-"));
        card_poster_no_tv.setText("" + cardUserBean.getCardno());
        card_poster_term_get_time_tips_tv.setText("请在" + UtilsTime.getStringTimeYYYYMMDD(cardUserBean.getGetTime(), "-") + "之前领取");
        poster_fl.setVisibility(View.VISIBLE);

        // The 100 ms delay lets the just-shown QR image view get measured, because the code is
        // drawn at its measured width and height.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                poster_qrcode_iv.setImageBitmap(createQRImage(cardUserBean.getOrcodeurl(), poster_qrcode_iv.getMeasuredWidth(), poster_qrcode_iv.getMeasuredHeight()));
            }
        }, 100);
    }

    /**
     * Renders the poster and saves it as a JPEG named by the current milliseconds in the external
     * pictures folder. On success it announces the file with a scan broadcast and a
     * MediaScannerConnection scan. An exception from either is printed after the success toast has
     * already shown.
     */
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void saveViewToBitmapToPhotos() {
        Bitmap bitmap = createBitmapFromView(poster_conent_ll);
        String picPath = System.currentTimeMillis() + ".jpg";
        String fileName = PathUtils.join(PathUtils.getExternalPicturesPath(), picPath);

        if (ImageUtils.save(bitmap, fileName, Bitmap.CompressFormat.JPEG)) {
            ToastUtils.showShort("保存成功");
            try {
                //  广播通知相册更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(fileName));
                intent.setData(uri);
                getActivity().sendBroadcast(intent);
                // 扫描文件刷图库
                MediaScannerConnection.scanFile(getActivity(), new String[]{fileName}, null, new GiftCardPictureScanListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort("保存失败");
        }
    }

    /**
     * An ImageView holding a BitmapDrawable returns that drawable's own bitmap. Any other view
     * goes through PBitmapUtils.getViewBitmap, and if that gives null, it is drawn onto a new
     * ARGB_8888 bitmap of the view's current size, which needs a laid-out, non-zero view.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        view.clearFocus();
        Bitmap bitmap = PBitmapUtils.getViewBitmap(view);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                // Detaches the bitmap from the canvas after drawing.
                canvas.setBitmap(null);
            }
        }
        return bitmap;
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQRImage(String text, int widthPix, int heightPix) {
        try {
            // A null or empty text gives a null bitmap, which clears the image view.
            if (text == null || "".equals(text)) {
                return null;
            }
            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置空白边距的宽度
            hints.put(EncodeHintType.MARGIN, 0);

            BitMatrix bitMatrix = new QRCodeWriter().encode(text,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Row-major pixels set to black for each set module and white otherwise; e.g. with
            // width 300, point (2,1) lands at index 302.
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Renders the poster and builds a thumbnail 150 px wide with the same aspect ratio, e.g.
     * 600×900 gives 150×225. Only errors give feedback, a toast; success and cancel do nothing.
     */
    private void share(Platform platform) {
        Bitmap bitmap = createBitmapFromView(poster_conent_ll);
        Bitmap thumbBitmap = ImageUtils.scale(bitmap, 150, (bitmap.getHeight() * 150) / bitmap.getWidth());
        UmengClient.share(getActivity(), platform, bitmap, thumbBitmap, new UmengShare.OnShareListener() {
            @Override
            public void onSucceed(Platform platform) {

            }

            @Override
            public void onError(Platform platform, Throwable t) {
                com.hjq.toast.ToastUtils.show("分享出错");
            }

            @Override
            public void onCancel(Platform platform) {

            }
        });
    }
}
