/*
 * Holds the argument array of ImageSaveListener.onSelected so that the permissions aspect can run
 * the save later. run ignores its own args, unpacks the stored state and unboxes the position.
 */
package com.jalnoto.pmcs.helper;

import com.hjq.base.BaseDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageSaveListenerClosure extends AroundClosure {
    public ImageSaveListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageSaveListener.saveImage((ImageSaveListener)state[0], (BaseDialog)state[1], Conversions.intValue(state[2]), (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
