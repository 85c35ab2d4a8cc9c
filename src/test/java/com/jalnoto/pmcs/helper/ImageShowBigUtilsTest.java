package com.jalnoto.pmcs.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.StandInTest;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.ui.activity.HomeActivity;
import com.maning.imagebrowserlibrary.view.photoview.PhotoView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** A task's files as the task sheet and the chats show them: a document downloads and opens, a picture opens large and saves. */
public class ImageShowBigUtilsTest extends StandInTest {

    private static int sNextPhone;

    private HomeActivity home;

    @Before
    public void logIn() {
        String phone = String.format("136173%05d", ++sNextPhone);
        server.addUser(phone, "secret", "看文件");
        server.activate(phone);
        home = openHome(phone, "secret");
    }

    /** A file of a task as the server lists it, its bytes stored where the app uploads attachments. */
    private static PicListBean file(int id, String name, String type, byte[] data) {
        server.putObject("sample-mixture-attach", "pmcs/files/" + name, data);
        PicListBean file = new PicListBean();
        file.setId(id);
        file.setUrl("pmcs/files/" + name);
        file.setFilename(name);
        file.setFiletype(type);
        file.setFilesize(data.length / 1000 + 1);
        return file;
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aDocumentDownloadsAndOpens() throws Exception {
        byte[] data = "%PDF-1.4 plan".getBytes("UTF-8");
        PicListBean plan = file(3, "plan.pdf", "pdf", data);
        ImageShowBigUtils.showFilePicBigView(home, null, plan);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("plan.pdf", ((TextView) dialog.findViewById(R.id.tv_download_name)).getText().toString());
        dialog.findViewById(R.id.tv_download_download).performClick();
        waitFor(() -> !dialog.isShowing());

        File downloaded = new File(PathUtils.getInternalAppFilesPath(), "download/plan.pdf");
        assertArrayEquals(data, Files.readAllBytes(downloaded.toPath()));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.jalnoto.pmcs.utilcode.fileprovider", view.getData().getAuthority());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void aPictureOpensLargeAndLongPressSavesIt() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        List<PicListBean> files = new ArrayList<>();
        files.add(file(4, "site.jpg", "jpg", jpeg.toByteArray()));
        files.add(file(5, "notes.pdf", "pdf", new byte[]{1}));
        ImageShowBigUtils.showFilePicBigView(home, files, files.get(0));
        Dialog browser = ShadowDialog.getLatestDialog();
        waitFor(() -> find(browser.getWindow().getDecorView(), PhotoView.class) != null);
        PhotoView picture = find(browser.getWindow().getDecorView(), PhotoView.class);
        waitFor(() -> picture.getDrawable() != null);
        longPressSaves(picture, "site.jpg");
    }

    /** A long press on the large picture offers to save it, and saving puts it among the phone's pictures. */
    public static void longPressSaves(PhotoView picture, String fileName) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture.performLongClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu_list);
        waitFor(() -> menu.getChildCount() == 1);
        assertEquals("保存", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu_text)).getText().toString());
        menu.getChildAt(0).performClick();
        assertTrue(new File(PathUtils.getExternalPicturesPath(), fileName).length() > 0);
    }

    @Test
    public void aVideoPlaysFullScreenFromTheServer() {
        PicListBean clip = file(6, "clip.mp4", "mp4", new byte[]{0, 0, 0, 24});
        ImageShowBigUtils.showFilePicBigView(home, null, clip);
        JzvdStd player = find(home.getWindow().getDecorView(), JzvdStd.class);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(server.url() + "oss/sample-mixture-attach/pmcs/files/clip.mp4", player.jzDataSource.getCurrentUrl());
    }
}
