package com.jalnoto.pmcs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyConfig;
import com.jalnoto.pmcs.aop.SingleClickAspect;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.jalnoto.pmcs.ui.activity.login.LoginActivity;
import com.jalnoto.pmcs.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Base of the app's tests: the backend stand-in runs on loopback, and the app points at it. */
@RunWith(StandInRunner.class)
public abstract class StandInTest {

    protected static final StandInServer server = (StandInServer) System.getProperties().get("pmcs.standin");

    /** The activities this test started: they go with it, as the process would end. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** The next test is a fresh start of the app: the singletons that this one made go. */
    @After
    public void freshProcess() throws Exception {
        // the answers still on their way arrive in this test, not in the next one; then its screens close, last first
        awaitAnswers();
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).get().finish();
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by the app itself
            }
            awaitAnswers();
        }
        launched.clear();
        String[][] singletons = {{"com.hjq.base.utils.MySharedPreferences", "sInstance"},
                {"com.jalnoto.pmcs.helper.LoginManager", "sInstance"},
                {"com.jalnoto.pmcs.helper.UserInfoManager", "sInstance"},
                {"com.jalnoto.pmcs.helper.ContactsInfoManager", "sInstance"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field spUtils = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        spUtils.setAccessible(true);
        ((Map<?, ?>) spUtils.get(null)).clear();
        // FileProvider keeps the file roots of the first app it served
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map<?, ?>) fileRoots.get(null)).clear();
        // a fresh process has had no click yet
        pause();
    }

    /**
     * A user's taps are a moment apart: @SingleClick drops a tap on a view of the previous one's id within its
     * interval (by the wall clock, which the tests' quick taps don't move).
     */
    protected static void pause() {
        SingleClickAspect.ajc$inlineAccessFieldSet$com_jalnoto_pmcs_aop_SingleClickAspect$com_jalnoto_pmcs_aop_SingleClickAspect$mLastTime(
                SingleClickAspect.aspectOf(), 0);
    }

    /** Runs the main looper until the answers on their way have arrived. */
    protected static void awaitAnswers() {
        if (EasyConfig.getInstance() != null) {
            okhttp3.Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
            do {
                waitFor(() -> dispatcher.runningCallsCount() == 0);
            } while (dispatcher.runningCallsCount() > 0);
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity as the system does and brings it to the resumed state. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /** The next activity that the given one started, launched in turn. */
    protected static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and picks the entry of the menu (ListPopup) that pops up. */
    protected static void chooseFromMenu(View anchor, String entry) {
        anchor.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = popup.getContentView().findViewById(R.id.rv_list_popup);
        waitFor(() -> items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (entry.equals(((TextView) items.getChildAt(i).findViewById(R.id.tv_list_popup_text)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** WeChat's answer that the pay went through, handed to the app's pay entry as WeChat starts it. */
    protected static void weChatAnswersPaid() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm")); // the SDK's checksum
        waitFor(launch(WXPayEntryActivity.class, intent)::isFinishing);
    }

    /** The colour that the view draws at a point given in fractions of its size (under @GraphicsMode NATIVE). */
    protected static int pixel(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) (view.getWidth() * x), (int) (view.getHeight() * y));
    }

    /** Logs the user in through the login screen and opens the home screen that it starts. */
    protected static HomeActivity openHome(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login_commit).performClick();
        waitFor(login::isFinishing);
        return launch(HomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
