package com.jalnoto.pmcs.ui.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnoto.pmcs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The phone's contacts that are users, from the request list's "添加手机联系人". */
public class AddressBookContactsActivityTest extends ContactTest {

    private static String[][] sContacts;

    /** The phone's contacts ({name, number} by _ID = index + 1), as Android's contacts provider answers them. */
    public static final class Contacts extends ContentProvider {

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                for (int i = 0; i < sContacts.length; i++) {
                    cursor.addRow(new Object[]{i + 1, sContacts[i][0]});
                }
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                cursor.addRow(new Object[]{sContacts[Integer.parseInt(selection.replaceAll("\\D", "")) - 1][1]});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void contactsThatAreUsersAreMatched() {
        String me = newUser("我");
        String friend = newUser("小张");
        String other = newUser("小李");
        server.makeFriends(server.userId(me), server.userId(friend));
        sContacts = new String[][]{{"张同事", friend.substring(0, 3) + "-" + friend.substring(3)}, {"李邻居", other}, {"王不用", "13999999999"}};
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        logIn(me);

        AddFriendRecordActivity records = launch(AddFriendRecordActivity.class, new Intent());
        records.findViewById(R.id.add_contact_user_tv).performClick();
        AddressBookContactsActivity contacts = (AddressBookContactsActivity) follow(records);
        // no permission yet: the contacts are not read
        assertEquals("获取读取通讯录权限失败，请授予后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.contact_permission_ll).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts.findViewById(R.id.enter_msg_bt).performClick();
        RecyclerView list = contacts.findViewById(R.id.rv_status_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        assertEquals(View.GONE, contacts.findViewById(R.id.contact_permission_ll).getVisibility());
        View friendRow = list.getChildAt(1);
        assertEquals("张同事", ((TextView) friendRow.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("妙行：小张", ((TextView) friendRow.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(View.VISIBLE, friendRow.findViewById(R.id.tips_added_friends_tv).getVisibility());
        View otherRow = list.getChildAt(2);
        assertEquals("李邻居", ((TextView) otherRow.findViewById(R.id.title_tv)).getText().toString());
        otherRow.findViewById(R.id.tips_view_bt).performClick();
        Intent apply = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ApplyAddFriendActivity.class.getName(), apply.getComponent().getClassName());
    }
}
