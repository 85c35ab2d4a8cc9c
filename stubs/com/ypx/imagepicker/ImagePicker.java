// Stand-in for com.ypx.imagepicker.ImagePicker (library not served). It shows no gallery: the
// pictures "picked" are the ones a test handed to setNextPick (used once); with none, the pick is
// cancelled (onPickFailed(PickerError.CANCEL)), as when a user backs out of the gallery.
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.List;

public final class ImagePicker {

    private static List<String> sNextPick;

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /** Test hook: the picture files (absolute paths) that the next pick or crop returns. */
    public static void setNextPick(List<String> paths) {
        sNextPick = paths == null ? null : new ArrayList<>(paths);
    }

    /** Takes (and clears) what setNextPick left; an empty list if nothing. */
    public static List<String> takeNextPick() {
        List<String> paths = sNextPick != null ? sNextPick : new ArrayList<>();
        sNextPick = null;
        return paths;
    }
}
