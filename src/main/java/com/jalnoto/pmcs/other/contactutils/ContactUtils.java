/*
 * Reads every address-book entry on the device and hands the list to a ParamV2Action callback. The
 * public getAllContacts does not read contacts itself: it passes a closure wrapping the real body,
 * plus the method's Permissions annotation, to PermissionsAspect, which decides whether that
 * closure runs. The body runs three queries per contact (the contact row, its phone rows and its
 * nickname rows) and collects one MyContacts per contact.
 */
package com.jalnoto.pmcs.other.contactutils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.base.utils.ActivityStackManager;
import com.jalnoto.pmcs.action.ParamV2Action;
import com.jalnoto.pmcs.aop.Permissions;
import com.jalnoto.pmcs.aop.PermissionsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the Range lint check, which flags getColumnIndex results (possibly -1) passed to the
 * cursor getters below.
 */
@SuppressLint("Range")
public class ContactUtils {

    /**
     * Built once in the static block; it describes getAllContacts as a join point, and each call
     * wraps it with the current argument.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;

    static {
        Factory factory = new Factory("ContactUtils.java", ContactUtils.class);
        // Records the method's name, declaring class, parameter type and name, and void return, so
        // the aspect can inspect the intercepted method.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getAllContacts",
                "com.jalnoto.pmcs.other.contactutils.ContactUtils", "com.jalnoto.pmcs.action.ParamV2Action", "paramV2Action", "", "void"), 24);
    }

    /**
     * @describe 读取通讯录权限
     */
    @Permissions(value = {Manifest.permission.READ_CONTACTS}, describePre = "读取通讯录权限，给您推荐可能认识的好友", describePost = "读取通讯录权限")
    public static void getAllContacts(ParamV2Action paramV2Action) {
        // The reflective lookup only fails if getAllContacts is renamed or its parameter type
        // changes; that case is rethrown unchecked.
        try {
            // the woven call: PermissionsAspect runs the body once the permission is granted
            Permissions permissions = ContactUtils.class.getDeclaredMethod("getAllContacts", ParamV2Action.class).getAnnotation(Permissions.class);
            // The closure's state array holds the argument and the join point; state[0] is read
            // back when the aspect invokes run.
            PermissionsAspect.aspectOf().aroundJoinPoint(new AroundClosure(new Object[]{paramV2Action, Factory.makeJP(ajc$tjp_0, null, null, paramV2Action)}) {
                @Override
                public Object run(Object[] args) {
                    // Runs the real body only when the aspect calls run, so a refused permission
                    // means no query and no callback.
                    getAllContacts_aroundBody0((ParamV2Action) state[0]);
                    return null;
                }
            }.linkClosureAndJoinPoint(65536), permissions);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Needs a top activity: its content resolver serves all queries, and a null activity fails on
     * the first call.
     */
    static void getAllContacts_aroundBody0(ParamV2Action paramV2Action) {
        List<MyContacts>contacts = new ArrayList<>();
        Activity context = ActivityStackManager.getInstance().getTopActivity();
        //        获取手机中所有联系人的名字，号码，和备注.
        ContentResolver resolver = context.getContentResolver();
        // A null projection, selection and sort order return all columns of every contact in
        // provider order.
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()){
            MyContacts myContacts = new MyContacts();
            //获取联系人id
            String contactsId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //        获取联系人姓名
            myContacts.name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            //查询联系人号码
            Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactsId
                    , null, null);
            //获取到号码 并去除'-'和空格
            while (phones.moveToNext()) {
                // Each number overwrites the last, so only the final phone row is kept, e.g.
                // "123-456 789" becomes "123456789"; with no phone rows, phone stays null.
                myContacts.phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("-", "").replace(" ", "");
            }

            String note = null;

            // Selects this contact's data rows whose MIME type is nickname, binding the id as an
            // argument and returning only the id and nickname columns.
            Cursor noteCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.Data._ID, ContactsContract.CommonDataKinds.Nickname.NAME},
                    ContactsContract.Data.CONTACT_ID + "=?" + " AND " + ContactsContract.Data.MIMETYPE + "='" +
                            ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE + "'",
                    new String[]{String.valueOf(contactsId)}, null);

            // When no nickname row exists, note stays null; with several rows, the last one wins.
            if (noteCursor.moveToFirst()) {
                do {
                    note = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                    LogUtils.i("note:", note);
                    myContacts.note = note;
                } while (noteCursor.moveToNext());
            }
            // Added even when phone or note is null.
            contacts.add(myContacts);

            //关闭游标
            phones.close();
            // Both per-contact cursors are closed inside the loop, so none stay open across
            // contacts.
            noteCursor.close();
        }
        //关闭游标
        cursor.close();
        //发送通讯录数据
        if (paramV2Action != null){
            // Always reports true; a null action skips delivery but the queries still run.
            paramV2Action.callback(true,contacts);
        }
    }



}
