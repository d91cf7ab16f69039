/*
 * Abstract base for a transition between two visual media objects, built on trimmed copies of both
 * (overlapIn and overlapOut). applyOutputRectangle is the entry point: it clears the applied state
 * when the size changes, re-runs applyOverlap, which trims the copies' time ranges and then calls
 * the subclass's onApply, and finally passes the copies' native handles to array slot 2. Durations
 * report overlapIn's length once applied, or m_nTransitionTime before that. When resolving in
 * metadata mode, the original sources or editor lookups by id are preferred over the copies.
 * Parceling writes the applied flag, the time and each copy that is present, but not the sources.
 */
package com.rd.xpk.editor.modal;

import android.os.Parcel;

import com.rd.xpk.editor.EnhanceVideoEditor;

public abstract class Transition extends MediaObject implements OutputApplicable {

    private VisualMediaObject overlapIn; // 转场特效叠加边
    private VisualMediaObject overlapOut; // 转场特效叠加体
    /**
     * True only after applyOverlap succeeded at the current output size; getDuration and
     * getIntrinsicDuration depend on it.
     */
    private boolean overlapApplied;
    /**
     * Requested transition length in ms; used as the duration before applying and as a bound when
     * trimming.
     */
    protected int m_nTransitionTime = 0;
    /**
     * Set only by the two-argument constructor; neither the copy constructor shown nor the parcel
     * code carries them.
     */
    private VisualMediaObject inSource;
    private VisualMediaObject outSource;

    /**
     * 通过前后两段媒体object构造转场对象。
     *
     * @param in  前段媒体object
     * @param out 后段媒体object
     */
    protected Transition(VisualMediaObject in, VisualMediaObject out) {
        inSource = in;
        outSource = out;
    }

    protected Transition(Transition sourceObj) {
        super(sourceObj);
    }

    protected Transition() {

    }

    @Override
    protected int getMediaObjectType() {
        setId(this.hashCode());

        return 2;
    }

    /**
     * In metadata mode, returns inSource if present, then the editor object with overlapIn's id,
     * and finally overlapIn itself. Outside metadata mode, always returns overlapIn.
     */
    private VisualMediaObject resolveOverlapIn(boolean metadataMode, EnhanceVideoEditor videoEditor) {
        if (metadataMode) {
            if (inSource != null) {
                return inSource;
            }
            if (overlapIn != null && videoEditor != null) {
                VisualMediaObject overlapIn = (VisualMediaObject) videoEditor.getMediaObjectById(this.overlapIn.getId());
                if (overlapIn != null) {
                    return overlapIn;
                }
            }
        }
        return overlapIn;
    }

    /**
     * Get the first overlap object.
     */
    protected VisualMediaObject getOverlapIn(boolean metadataMode) {
        // With a null editor the id lookup is skipped, so metadata mode yields inSource or falls
        // back to overlapIn.
        return resolveOverlapIn(metadataMode, null);
    }

    /**
     * Gets the overlap in.
     *
     * @return the overlap in
     */
    protected VisualMediaObject getOverlapIn() {
        return getOverlapIn(false);
    }

    /**
     * Times are trimmed before onApply, so the subclass sees the final ranges; onApply's result
     * becomes overlapApplied.
     */
    private boolean applyOverlap(EnhanceVideoEditor videoEditor) {
        applyOverlapObjectsTime(videoEditor);
        return onApply(videoEditor);
    }

    private VisualMediaObject resolveOverlapOut(boolean metadataMode, EnhanceVideoEditor videoEditor) {
        if (metadataMode) {
            if (outSource != null) {
                return outSource;
            }
            if (overlapOut != null && videoEditor != null) {
                VisualMediaObject overlapOut = (VisualMediaObject) videoEditor.getMediaObjectById(this.overlapOut.getId());
                if (overlapOut != null) {
                    return overlapOut;
                }
            }
        }
        return overlapOut;
    }

    /**
     * Get the second overlap object.
     */
    protected VisualMediaObject getOverlapOut(boolean metadataMode) {
        return resolveOverlapOut(metadataMode, null);
    }

    /**
     * Gets the overlap out.
     *
     * @return the overlap out
     */
    protected VisualMediaObject getOverlapOut() {
        return getOverlapOut(false);
    }

    /**
     * Set the first and second overlap object.
     */
    protected void setOverlapObjects(VisualMediaObject in, VisualMediaObject out) {
        overlapIn = in;
        overlapOut = out;
    }

    @Override
    public void applyOutputRectangle(int width, int height, EnhanceVideoEditor videoEditor) {
        synchronized (this) {
            synchronized (this) {
                // Resets only when a nonzero old dimension changes. For example, 1280x720 to
                // 720x1280 forces a re-apply, while a first call from 0x0 does not trigger this
                // reset.
                if (width != getWidth() && getWidth() != 0
                        || height != getHeight() && getHeight() != 0) {
                    overlapApplied = false;
                }
                setWidth(width);
                setHeight(height);

                if (!overlapApplied) {
                    // If onApply returns false, the flag stays false and the next call retries.
                    overlapApplied = applyOverlap(videoEditor);
                }

                // Indices 0 and 1 of array slot 2 receive the in and out handles; an absent copy
                // sends 0.
                native_setArrayData(2, 0, overlapIn == null ? 0L : overlapIn.m_lNativeHandle);
                native_setArrayData(2, 1, overlapOut == null ? 0L : overlapOut.m_lNativeHandle);
            }
        }
    }

    /**
     * Gets the duration.
     */
    @Override
    public int getDuration() {
        return (overlapIn != null && overlapApplied) ? overlapIn.getDuration() : m_nTransitionTime;
    }

    @Override
    public int getIntrinsicDuration() {
        return (overlapIn != null && overlapApplied) ? overlapIn.getDuration() : m_nTransitionTime;
    }

    /**
     * Called when requires to apply the transition to the prepared media
     * objects. Implementations should use the provided video editor if it
     * requires to do other operations on the editor.
     *
     * @param videoEditor the video editor
     * @return true, if successful
     */
    protected abstract boolean onApply(EnhanceVideoEditor videoEditor);

    @Override
    public void recycle() {
        super.recycle();
        if (overlapIn != null) {
            overlapIn.recycle();
            overlapIn = null;
        }
        if (overlapOut != null) {
            overlapOut.recycle();
            overlapOut = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order (applied byte, time int, then a presence byte followed by an optional
        // parcelable for each copy) must match readFromParcel exactly.
        dest.writeByte((byte) (overlapApplied ? 1 : 0));
        dest.writeInt(m_nTransitionTime);
        if (overlapIn != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(overlapIn, flags);
        } else {
            dest.writeByte((byte) 0);
        }
        if (overlapOut != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(overlapOut, flags);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        overlapApplied = source.readByte() == 1;
        m_nTransitionTime = source.readInt();

        if (source.readByte() == (byte) 1) {
            // When the presence byte is 0, the field keeps its current value, which is null for a
            // fresh instance.
            overlapIn = source.readParcelable(ImageObject.class.getClassLoader());
        }

        if (source.readByte() == (byte) 1) {
            overlapOut = source.readParcelable(ImageObject.class.getClassLoader());
        }
    }

    /**
     * Needs a non-null videoEditor whenever overlapIn or overlapOut exists, because
     * getMediaObjectById is called on it directly.
     */
    protected void applyOverlapObjectsTime(EnhanceVideoEditor videoEditor) {

        // A 300 ms floor that keeps every trimmed range from collapsing.
        final int fixedDuration = 300;
        if (overlapIn != null) {
            VisualMediaObject metaOverlapIn = resolveOverlapIn(true, videoEditor);

            int inAddDuration = 0;// overlapIn add duration
            Transition inTransition = (Transition) videoEditor.getMediaObjectById(metaOverlapIn.getBeginTransitionId());
            if (inTransition != null)
                inAddDuration = inTransition.getDuration();

            int endTime = overlapIn.getTimeEnd();
            // Example with a source of 2000, a begin transition of 500 and T=1000: min(1200,
            // 1000)=1000, so the range is end-1000..end. With a source of 1000, min(200, 1000)=200
            // is raised to 300.
            int startTime = endTime
                    - Math.max(
                    fixedDuration,
                    Math.min(
                            metaOverlapIn.getDuration(true) - fixedDuration - inAddDuration,
                            m_nTransitionTime));

            overlapIn.setTimeRange(startTime, endTime);
        }

        if (overlapOut != null) {
            VisualMediaObject metaOverlapOut = resolveOverlapOut(true, videoEditor);
            int outAddDuration = 0;// overlapOut add duration;
            // If the end transition plus 300 plus T exceeds the source's duration, its share is
            // cut to half of the metadata duration.
            Transition outTransition = (Transition) videoEditor.getMediaObjectById(metaOverlapOut.getEndTransitionId());

            if (outTransition != null) {
                outAddDuration = outTransition.getDuration();

                if ((outAddDuration + fixedDuration + m_nTransitionTime) > metaOverlapOut.getDuration()) {
                    outAddDuration = metaOverlapOut.getDuration(true) / 2;
                }
            }

            int startTime = overlapOut.getTimeStart();
            // The bounds are nested in the opposite order from the in side, so T is the hard cap
            // here. For T=200, the in side gives 300 but this side gives 200; for a source of 2000
            // with no end transition and T=1000, the result is min(1700, 1000)=1000.
            int endTime = startTime
                    + Math.min(
                    Math.max(
                            fixedDuration,
                            metaOverlapOut.getDuration(true) - fixedDuration - outAddDuration),
                    m_nTransitionTime);

            overlapOut.setTimeRange(startTime, endTime);
        }

        // Both copies are cut to the shorter duration, keeping overlapIn's end and overlapOut's
        // start fixed. For a VideoObject, the span is multiplied by its speed; for example, 500 at
        // speed 2.0 gives a 1000 ms range.
        if (overlapIn != null && overlapOut != null) {
            if (overlapIn.getDuration() != overlapOut.getDuration()) {
                int overlapDuration = Math.min(overlapIn.getDuration(), overlapOut.getDuration());

                if (overlapIn.getDuration() != overlapDuration) {
                    int startTime, endTime;
                    if (overlapIn instanceof VideoObject) {
                        endTime = overlapIn.getTimeEnd();
                        startTime = endTime - (int) (overlapDuration * ((VideoObject) overlapIn).getSpeed());
                    } else {
                        endTime = overlapIn.getTimeEnd();
                        startTime = endTime - overlapDuration;
                    }

                    overlapIn.setTimeRange(startTime, endTime);
                }
                if (overlapOut.getDuration() != overlapDuration) {
                    int startTime = overlapOut.getTimeStart(), endTime;

                    if (overlapOut instanceof VideoObject) {
                        endTime = startTime + (int) (overlapDuration * ((VideoObject) overlapOut).getSpeed());
                    } else {
                        endTime = startTime + overlapDuration;
                    }

                    overlapOut.setTimeRange(startTime, endTime);
                }
            }
        }

    }

    /**
     * Associates this transition with its input objects: it becomes the end
     * transition of the first one and the begin transition of the second one.
     */
    protected void setTransitionInputObjectsStatus(VisualMediaObject in, VisualMediaObject out) {
        // Both arguments must be non-null.
        in.setEndTransition(this);
        out.setBeginTransition(this);
    }

    /**
     * Sets the transition time in milliseconds.
     */
    public abstract void setTransitionTime(int milliseconds);

    @Override
    public MediaObject clone() {
        // Transitions can only be copied through clone(in, out).
        throw new RuntimeException("Not support!");
    }

    /**
     * Clone
     *
     * @return the cloned transition
     */
    public abstract Transition clone(VisualMediaObject in, VisualMediaObject out);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Finalizing a transition also finalizes both overlap copies and drops the references.
        if (overlapIn != null) {
            overlapIn.finalize();
            overlapIn = null;
        }

        if (overlapOut != null) {
            overlapOut.finalize();
            overlapOut = null;
        }

    }

    /**
     * Create the overlap objects from the 2 items that the transition will
     * overlap
     *
     * @param m1 The first {@link VisualMediaObject}
     * @param m2 The second {@link VisualMediaObject}
     */
    protected void createOverlapObjects(VisualMediaObject m1, VisualMediaObject m2) {
        createOverlapObjects(m1, m2, false);
    }

    /**
     * Create the overlap objects from the 2 items that the transition will
     * overlap
     *
     * @param m1         The first {@link VisualMediaObject}
     * @param m2         The second {@link VisualMediaObject}
     * @param forceImage create empty image objects instead of copies
     */
    protected void createOverlapObjects(VisualMediaObject m1, VisualMediaObject m2,
                                        boolean forceImage) {
        // With forceImage the copies are blank ImageObjects; otherwise they copy the sources.
        // Either way they take the source ids, which lets resolveOverlapIn and resolveOverlapOut
        // find the originals in the editor.
        overlapIn = forceImage ? new ImageObject() : m1 instanceof VideoObject ? new VideoObject(
                (VideoObject) m1) : (VisualMediaObject) m1.clone();
        overlapIn.setId(m1.getId());
        overlapOut = forceImage ? new ImageObject() : m2 instanceof VideoObject ? new VideoObject(
                (VideoObject) m2) : (VisualMediaObject) m2.clone();
        overlapOut.setId(m2.getId());

        if (!forceImage) {
            // Only real copies are switched to the move animation type; blank images keep their
            // default.
            overlapIn.setAnimationType(AnimationType.MO_ANIMATION_TYPE_MOVE);
            overlapOut.setAnimationType(AnimationType.MO_ANIMATION_TYPE_MOVE);
        }
    }

    /**
     * Is Overlap Objects id Same
     *
     * @return true if both overlap objects exist and have the same id
     */
    protected boolean isOverlapObjectsSameId() {
        return (overlapIn != null && overlapOut != null && overlapIn.getId() == overlapOut.getId());
    }

    /**
     * overlapOut gets the same identity-hash id as overlapIn, so isOverlapObjectsSameId holds
     * afterwards when both copies exist.
     */
    protected void setOverlapObjectsSameId() {
        if (null != overlapIn) {
            overlapIn.setId(overlapIn.hashCode());
        }
        if (null != overlapOut) {
            overlapOut.setId(overlapIn.hashCode());
        }

    }

}
