// Stand-in for com.hjq.widget.textwatcher.AtTextWatcher (library not served): watches a chat input,
// calls AtListener.triggerAt when "@" is typed, inserts picked names and tells which are still @-mentioned.
package com.hjq.widget.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class AtTextWatcher implements TextWatcher {

    private final AtListener mListener;
    private final List<String> mAtNames = new ArrayList<>();
    private boolean mInserting;

    public AtTextWatcher(AtListener listener) {
        mListener = listener;
    }

    /** Inserts a name at the cursor, after a typed "@" (or with its own leading "@"), followed by a space. */
    public void insertTextForAt(EditText editText, String name) {
        String atName = name.startsWith("@") ? name.substring(1) : name;
        if (!mAtNames.contains(atName)) {
            mAtNames.add(atName);
        }
        int index = Math.max(editText.getSelectionStart(), 0);
        mInserting = true;
        editText.getText().insert(index, name + " ");
        mInserting = false;
    }

    /** The inserted names whose "@name" is still in the text. */
    public List<String> getAtUserNames(EditText editText) {
        String text = editText.getText().toString();
        List<String> names = new ArrayList<>();
        for (String name : mAtNames) {
            if (text.contains("@" + name)) {
                names.add(name);
            }
        }
        return names;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!mInserting && count == 1 && s.charAt(start) == '@') {
            mListener.triggerAt(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}

    public interface AtListener {
        void triggerAt(AtTextWatcher atWatcher);
    }
}
