/*
 * Saves the picture shown in a PhotoView to the external pictures directory once the save menu
 * entry is chosen. onSelected does not save directly: it packs its arguments and a join point into
 * an ImageSaveListenerClosure and hands that closure to PermissionsAspect.aroundJoinPoint,
 * together with the method's storage Permissions annotation. The closure's run then calls
 * saveImage. saveImage reads the file name from the long-click listener's bean list, picks a free
 * path, writes the bitmap and asks the media scanner to index the file.
 */
package com.jalnoto.pmcs.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.base.BaseDialog;
import com.maning.imagebrowserlibrary.view.photoview.PhotoView;
import com.jalnoto.pmcs.aop.Permissions;
import com.jalnoto.pmcs.aop.PermissionsAspect;
import com.jalnoto.pmcs.http.response.PicListBean;
import com.jalnoto.pmcs.ui.dialog.MenuDialog;

import java.io.File;
import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ImageSaveListener implements MenuDialog.OnListener<String> {
    final ImageLongClickListener longClickListener;
    final PhotoView photoView;
    final FragmentActivity activity;
    // 长按的图片在列表中的位置
    final int imagePosition;

    ImageSaveListener(ImageLongClickListener longClickListener, PhotoView photoView, FragmentActivity activity, int imagePosition) {
        this.longClickListener = longClickListener;
        this.photoView = photoView;
        this.activity = activity;
        this.imagePosition = imagePosition;
    }
    /**
     * Static join-point description, built once in the static initializer and reused by every
     * onSelected call.
     */
    private static JoinPoint.StaticPart staticPart;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory factory=null;
        factory=new Factory("ImageShowBigUtils.java",ImageSaveListener.class);
        staticPart=factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1","onSelected","com.jalnoto.pmcs.helper.ImageShowBigUtils$2$1", "com.hjq.base.BaseDialog:int:java.lang.String","dialog:position:string",""
                ,"void"),160);
    }



    @Permissions({"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    @Override
    public void onSelected(BaseDialog dialog, int position, String item) {
        try {
            JoinPoint proceedingJoinPoint= Factory.makeJP(staticPart,this,this,new Object[]{dialog,Conversions.intObject(position),item});
            PermissionsAspect aspectOf=PermissionsAspect.aspectOf();
            // The Permissions annotation is read by reflection on the first call only, then cached
            // in the static field for later calls.
            Annotation annotation=ImageSaveListener.annotation;
            if(annotation==null){
                annotation=ImageSaveListener.class.getDeclaredMethod("onSelected",new Class[]{BaseDialog.class,int.class,String.class}).getAnnotation(Permissions.class);
                ImageSaveListener.annotation=annotation;
            }
            // The save runs only if the aspect proceeds through the closure. The state array order
            // (listener, dialog, boxed position, item, join point) must match what
            // ImageSaveListenerClosure.run unpacks.
            aspectOf.aroundJoinPoint(new ImageSaveListenerClosure(new Object[]{this,dialog,Conversions.intObject(position),item,proceedingJoinPoint}).linkClosureAndJoinPoint(69648),(Permissions)annotation );
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, leaves onSelected unwrapped.
            throw rethrow(throwable);
        }
    }
    private static Annotation annotation=null;
    @Override
    public void onCancel(BaseDialog dialog) {

    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final void saveImage(ImageSaveListener imageSaveListener, BaseDialog dialog, int position, String item, JoinPoint joinPoint) {
        // Indexes by the page from the long press, not the menu position, so imageBeanList must
        // line up with the browser's image list. Only the last path segment of the stored filename
        // is kept.
        String filename = ((PicListBean) imageSaveListener.longClickListener.imageBeanList.get(imageSaveListener.imagePosition)).getFilename();
        if (filename != null) {
            filename = new File(filename).getName();
        }
        String fileNameNoExtension = FileUtils.getFileNameNoExtension(filename);
        String fileExtension = FileUtils.getFileExtension(filename);

        String saveFilePath = PathUtils.join(PathUtils.getExternalPicturesPath(), filename);
        // Without an extension, .jpg is appended, so photo becomes photo.jpg.
        if (TextUtils.isEmpty(fileExtension)) {
            saveFilePath += ".jpg";
        }
        //避免文件名重复
        int i = 0;
        // Counts up until a free name turns up. If a.png and a(1).png both exist, the loop tries
        // a(1).png and then settles on a(2).png.
        while (FileUtils.isFileExists(saveFilePath)) {
            i++;
            saveFilePath = PathUtils.join(PathUtils.getExternalPicturesPath(), fileNameNoExtension + "(" + i + ")." + (TextUtils.isEmpty(fileExtension) ? "jpg" : fileExtension));
        }

        // The drawable is converted to a bitmap and written with JPEG compression whatever
        // extension the name carries. A false result shows the failure toast.
        if (ImageUtils.save(ConvertUtils.drawable2Bitmap(imageSaveListener.photoView.getDrawable()), saveFilePath, Bitmap.CompressFormat.JPEG)) {
            ToastUtils.showShort("保存成功");
            // The success toast is already shown at this point. Errors from the broadcast or the
            // scan are only printed and are not reported to the user.
            try {
                //广播刷新相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(saveFilePath));
                intent.setData(uri);
                imageSaveListener.longClickListener.context.sendBroadcast(intent);
                MediaScannerConnection.scanFile(imageSaveListener.activity, new String[]{saveFilePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            ToastUtils.showShort("保存失败");
        }
    }
}
