// Stand-in for com.ypx.imagepicker.bean.PickerError (ImagePicker, not served).
package com.ypx.imagepicker.bean;

public enum PickerError {
    /** Nothing was picked. */
    CANCEL
}
