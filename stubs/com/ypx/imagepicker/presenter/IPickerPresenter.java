// Stand-in for com.ypx.imagepicker.presenter.IPickerPresenter (ImagePicker, not served): in the
// original it styles the picker's screens; this stand-in shows no screens, so it asks nothing of it.
package com.ypx.imagepicker.presenter;

public interface IPickerPresenter {
}
