package com.jalnoto.pmcs.other.pickimagestyles;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The presenter the app hands the image picker (ImagePicker.withMulti) for its WeChat-style screens.
 */
public class WeChatPresenter implements IPickerPresenter {
}
