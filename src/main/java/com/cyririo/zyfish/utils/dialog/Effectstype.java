package com.cyririo.zyfish.utils.dialog;

import com.cyririo.zyfish.utils.dialog.effects.BaseEffects;
import com.cyririo.zyfish.utils.dialog.effects.Shake;

/**
 * The entrance animations a dialog can play.
 */
public enum Effectstype {

    Shake(Shake.class);

    private Class<? extends BaseEffects> effectsClazz;

    Effectstype(Class<? extends BaseEffects> mclass) {
        effectsClazz = mclass;
    }

    /** A fresh animation each time, since an effect keeps its own animator set. */
    public BaseEffects getAnimator() {
        try {
            // Each effect class needs a public no-argument constructor. A failure here becomes an
            // unchecked IllegalStateException.
            return effectsClazz.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
