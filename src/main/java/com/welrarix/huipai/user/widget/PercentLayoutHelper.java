/*
 * Sizes and spaces a ViewGroup's children as percentages of the parent's measure sizes.
 * parseAttributes turns a child's XML attributes into a PercentLayoutInfo. measureChildren saves
 * each child's declared width, height and margins into that info's originalParams and writes
 * percent-derived pixels in their place. adjustWrapContent puts too-small children back to
 * wrap_content, and restoreLayoutParams writes the saved values back. Only children whose params
 * implement PercentLayoutParams and return a non-null info are touched. Restoring relies on an
 * earlier measureChildren, because before that originalParams still holds zero sizes and margins.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrarix.huipai.user.StyleableIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PercentLayoutHelper
{

    /**
     * The group whose children each pass walks; its own params are not changed here.
     */
    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup viewgroup)
    {
        host = viewgroup;
    }

    /**
     * Returns null when none of the nine attributes is set, so those children keep a null info and
     * every pass skips them. The info is created the first time an attribute is found.
     */
    public static PercentLayoutInfo parseAttributes(Context context, AttributeSet attributeset)
    {
        TypedArray typedarray;
        PercentLayoutInfo percentlayoutinfo;
        PercentValue percentvalue;
        String s;
        PercentValue percentvalue1;
        String s1;
        PercentValue percentvalue2;
        PercentValue percentvalue3;
        PercentValue percentvalue4;
        PercentValue percentvalue5;
        PercentValue percentvalue6;
        // Indices into StyleableIds.E, as the assignments below show: 8 width, 0 height, 4 all
        // margins, 3 left, 7 top, 5 right, 1 bottom, 6 start, 2 end.
        typedarray = context.obtainStyledAttributes(attributeset, StyleableIds.E);
        percentlayoutinfo = null;
        s1 = typedarray.getString(8);
        percentvalue2 = parsePercent(s1, true);
        percentlayoutinfo = null;
        if (percentvalue2 != null)
        {
            percentlayoutinfo = new PercentLayoutInfo();
            percentlayoutinfo.widthPercent = percentvalue2;
        }
        s = typedarray.getString(0);
        percentvalue5 = parsePercent(s, false);
        // This checks the raw string. parsePercent returns non-null for any non-null string, or
        // throws, so the result is the same as the null check on width.
        if (s != null)
        {
            if (percentlayoutinfo == null)
            {
                percentlayoutinfo = new PercentLayoutInfo();
            }
            percentlayoutinfo.heightPercent = percentvalue5;
        }
        // a single margin value applies to all four sides
        s1 = typedarray.getString(4);
        percentvalue = parsePercent(s1, false);
        if (percentvalue != null)
        {
            if (percentlayoutinfo == null)
            {
                percentlayoutinfo = new PercentLayoutInfo();
            }
            // Each side is parsed again so that left and right get a width base and top and bottom
            // a height base. For example, "10%" on a 1080x1920 parent later gives 108 px on the
            // sides and 192 px at top and bottom.
            percentlayoutinfo.leftMarginPercent = parsePercent(s1, true);
            percentlayoutinfo.topMarginPercent = parsePercent(s1, false);
            percentlayoutinfo.rightMarginPercent = parsePercent(s1, true);
            percentlayoutinfo.bottomMarginPercent = parsePercent(s1, false);
        }
        // The side-specific attributes are read after the shared margin, so any that is set
        // replaces that side's shared value.
        percentvalue1 = parsePercent(typedarray.getString(3), true);
        if (percentvalue1 != null)
        {
            if (percentlayoutinfo == null)
            {
                percentlayoutinfo = new PercentLayoutInfo();
            }
            percentlayoutinfo.leftMarginPercent = percentvalue1;
        }
        percentvalue2 = parsePercent(typedarray.getString(7), false);
        if (percentvalue2 != null)
        {
            if (percentlayoutinfo == null)
            {
                percentlayoutinfo = new PercentLayoutInfo();
            }
            percentlayoutinfo.topMarginPercent = percentvalue2;
        }
        percentvalue3 = parsePercent(typedarray.getString(5), true);
        if (percentvalue3 != null)
        {
            if (percentlayoutinfo == null)
            {
                percentlayoutinfo = new PercentLayoutInfo();
            }
            percentlayoutinfo.rightMarginPercent = percentvalue3;
        }
        percentvalue4 = parsePercent(typedarray.getString(1), false);
        if (percentvalue4 != null)
        {
            if (percentlayoutinfo == null)
            {
                percentlayoutinfo = new PercentLayoutInfo();
            }
            percentlayoutinfo.bottomMarginPercent = percentvalue4;
        }
        // Start and end default to a width base and are kept apart from left and right;
        // measureChildren applies them through MarginLayoutParamsCompat.
        percentvalue5 = parsePercent(typedarray.getString(6), true);
        if (percentvalue5 != null)
        {
            if (percentlayoutinfo == null)
            {
                percentlayoutinfo = new PercentLayoutInfo();
            }
            percentlayoutinfo.startMarginPercent = percentvalue5;
        }
        percentvalue6 = parsePercent(typedarray.getString(2), true);
        if (percentvalue6 != null)
        {
            if (percentlayoutinfo == null)
            {
                percentlayoutinfo = new PercentLayoutInfo();
            }
            percentlayoutinfo.endMarginPercent = percentvalue6;
        }
        // Recycled only after all nine reads, because a TypedArray must not be used once it is
        // recycled.
        typedarray.recycle();
        return percentlayoutinfo;
    }

    /**
     * Null input gives null. A string that doesn't match throws, so a bad layout value fails at
     * inflation. defaultWidth is the default base, true for width.
     */
    private static PercentValue parsePercent(String s, boolean defaultWidth)
    {
        Object value;
        if (s == null)
            value = null;
        else{
            // Accepts digits with an optional fraction, or a fraction alone such as ".5", then "%"
            // and an optional "w" or "h". Group 1 holds the number, for example "12.5" from
            // "12.5%w".
            Matcher matcher = Pattern.compile("^(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)%([wh]?)$").matcher(s);
            if (!matcher.matches())
            {
                throw new RuntimeException("the value of layout_xxxPercent invalid! ==>" + s);
            }else{
                // Stored as a fraction, with no cap: "12.5" becomes 0.125 and "150" becomes 1.5.
                float percent = Float.parseFloat(matcher.group(1)) / 100F;
                // "w" forces width as the base, "h" forces height
                boolean basedOnWidth;
                if ((!defaultWidth || s.endsWith("h")) && !s.endsWith("w"))
                {
                    basedOnWidth = false;
                } else
                {
                    basedOnWidth = true;
                }
                // So with defaultWidth, "50%" is width-based and "50%h" height-based. Without it,
                // only "50%w" is width-based.
                value = new PercentValue(percent, basedOnWidth);
            }
        }
        return ((PercentValue) (value));
    }

    /**
     * Uses getLayoutDimension with a default of 0, which returns 0 for a missing attribute instead
     * of failing, so a child may leave out layout_width or layout_height.
     */
    public static void setLayoutDimensions(ViewGroup.LayoutParams layoutparams, TypedArray typedarray, int widthIndex, int heightIndex)
    {
        layoutparams.width = typedarray.getLayoutDimension(widthIndex, 0);
        layoutparams.height = typedarray.getLayoutDimension(heightIndex, 0);
    }

    /**
     * Undoes measureChildren for each percent child. Width and height go back to the values saved
     * in originalParams, and so do all six margins when the params are MarginLayoutParams. Start
     * and end go through MarginLayoutParamsCompat so that the relative margins come back as well
     * as left and right.
     */
    public final void restoreLayoutParams()
    {
        int childCount = host.getChildCount();
        for (int j = 0; j < childCount; j++)
        {
            android.view.ViewGroup.LayoutParams layoutparams = host.getChildAt(j).getLayoutParams();
            // Children with plain params or with a null info are skipped here, as in the other two
            // passes.
            if (!(layoutparams instanceof PercentLayoutParams))
            {
                continue;
            }
            PercentLayoutInfo percentlayoutinfo = ((PercentLayoutParams)layoutparams).getPercentInfo();
            if (percentlayoutinfo == null)
            {
                continue;
            }
            if (layoutparams instanceof android.view.ViewGroup.MarginLayoutParams)
            {
                android.view.ViewGroup.MarginLayoutParams marginlayoutparams = (android.view.ViewGroup.MarginLayoutParams)layoutparams;
                percentlayoutinfo.restoreSize(marginlayoutparams);
                marginlayoutparams.leftMargin = percentlayoutinfo.originalParams.leftMargin;
                marginlayoutparams.topMargin = percentlayoutinfo.originalParams.topMargin;
                marginlayoutparams.rightMargin = percentlayoutinfo.originalParams.rightMargin;
                marginlayoutparams.bottomMargin = percentlayoutinfo.originalParams.bottomMargin;
                MarginLayoutParamsCompat.setMarginStart(marginlayoutparams, MarginLayoutParamsCompat.getMarginStart(percentlayoutinfo.originalParams));
                MarginLayoutParamsCompat.setMarginEnd(marginlayoutparams, MarginLayoutParamsCompat.getMarginEnd(percentlayoutinfo.originalParams));
            } else
            {
                percentlayoutinfo.restoreSize(layoutparams);
            }
        }

    }

    /**
     * Only the sizes of the parent's measure specs are used, so a 50% width in a 1080
     * px spec becomes 540.
     */
    public final void measureChildren(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int childCount = host.getChildCount();
        for (int j = 0; j < childCount; j++)
        {
            View view = host.getChildAt(j);
            android.view.ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
            if (!(layoutparams instanceof PercentLayoutParams))
            {
                continue;
            }
            PercentLayoutInfo percentlayoutinfo = ((PercentLayoutParams)layoutparams).getPercentInfo();
            if (percentlayoutinfo == null)
            {
                continue;
            }
            if (layoutparams instanceof android.view.ViewGroup.MarginLayoutParams)
            {
                android.view.ViewGroup.MarginLayoutParams marginlayoutparams = (android.view.ViewGroup.MarginLayoutParams)layoutparams;
                // applyPercentSize saves width and height before overwriting them. The six margins
                // are saved next, before any percent margin replaces them, so restoreLayoutParams
                // can undo both.
                percentlayoutinfo.applyPercentSize(marginlayoutparams, widthSize, heightSize);
                percentlayoutinfo.originalParams.leftMargin = marginlayoutparams.leftMargin;
                percentlayoutinfo.originalParams.topMargin = marginlayoutparams.topMargin;
                percentlayoutinfo.originalParams.rightMargin = marginlayoutparams.rightMargin;
                percentlayoutinfo.originalParams.bottomMargin = marginlayoutparams.bottomMargin;
                MarginLayoutParamsCompat.setMarginStart(percentlayoutinfo.originalParams, MarginLayoutParamsCompat.getMarginStart(marginlayoutparams));
                MarginLayoutParamsCompat.setMarginEnd(percentlayoutinfo.originalParams, MarginLayoutParamsCompat.getMarginEnd(marginlayoutparams));
                // Each percent margin takes its base from basedOnWidth and is truncated toward
                // zero. A 12.5% width-based margin in a 1080 px parent becomes 135, and 3.3% of
                // 1920 becomes (int)63.36 = 63.
                if (percentlayoutinfo.leftMarginPercent != null)
                {
                    int base;
                    if (percentlayoutinfo.leftMarginPercent.basedOnWidth)
                    {
                        base = widthSize;
                    } else
                    {
                        base = heightSize;
                    }
                    marginlayoutparams.leftMargin = (int)((float)base * percentlayoutinfo.leftMarginPercent.percent);
                }
                if (percentlayoutinfo.topMarginPercent != null)
                {
                    int base;
                    if (percentlayoutinfo.topMarginPercent.basedOnWidth)
                    {
                        base = widthSize;
                    } else
                    {
                        base = heightSize;
                    }
                    marginlayoutparams.topMargin = (int)((float)base * percentlayoutinfo.topMarginPercent.percent);
                }
                if (percentlayoutinfo.rightMarginPercent != null)
                {
                    int base;
                    if (percentlayoutinfo.rightMarginPercent.basedOnWidth)
                    {
                        base = widthSize;
                    } else
                    {
                        base = heightSize;
                    }
                    marginlayoutparams.rightMargin = (int)((float)base * percentlayoutinfo.rightMarginPercent.percent);
                }
                if (percentlayoutinfo.bottomMarginPercent != null)
                {
                    int base;
                    if (percentlayoutinfo.bottomMarginPercent.basedOnWidth)
                    {
                        base = widthSize;
                    } else
                    {
                        base = heightSize;
                    }
                    marginlayoutparams.bottomMargin = (int)((float)base * percentlayoutinfo.bottomMarginPercent.percent);
                }
                // Start and end are set through MarginLayoutParamsCompat after left and right. A
                // margin with no percent keeps its declared value.
                if (percentlayoutinfo.startMarginPercent != null)
                {
                    int base;
                    if (percentlayoutinfo.startMarginPercent.basedOnWidth)
                    {
                        base = widthSize;
                    } else
                    {
                        base = heightSize;
                    }
                    MarginLayoutParamsCompat.setMarginStart(marginlayoutparams, (int)((float)base * percentlayoutinfo.startMarginPercent.percent));
                }
                if (percentlayoutinfo.endMarginPercent != null)
                {
                    int base;
                    if (percentlayoutinfo.endMarginPercent.basedOnWidth)
                    {
                        base = widthSize;
                    } else
                    {
                        base = heightSize;
                    }
                    MarginLayoutParamsCompat.setMarginEnd(marginlayoutparams, (int)((float)base * percentlayoutinfo.endMarginPercent.percent));
                }
            } else
            {
                // Params without margins get only their width and height replaced.
                percentlayoutinfo.applyPercentSize(layoutparams, widthSize, heightSize);
            }
        }

    }

    /**
     * Returns true when any child's width or height was put back to wrap_content, which tells the
     * caller that the children need another measure.
     */
    public final boolean adjustWrapContent()
    {
        boolean changed = false;
        int childCount = host.getChildCount();
        for (int j = 0; j < childCount; j++)
        {
            View view = host.getChildAt(j);
            android.view.ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
            if (!(layoutparams instanceof PercentLayoutParams))
            {
                continue;
            }
            PercentLayoutInfo percentlayoutinfo = ((PercentLayoutParams)layoutparams).getPercentInfo();
            if (percentlayoutinfo == null)
            {
                continue;
            }
            // fall back to wrap_content when the child was measured too small
            boolean tooSmall;
            // 0xff000000 masks the measured state bits, and 0x1000000 is MEASURED_STATE_TOO_SMALL.
            // The width reverts only if it also has a non-negative percent and was declared
            // wrap_content (-2) before measureChildren saved it.
            if ((ViewCompat.getMeasuredWidthAndState(view) & 0xff000000) == 0x1000000 && percentlayoutinfo.widthPercent != null && percentlayoutinfo.widthPercent.percent >= 0.0F && percentlayoutinfo.originalParams.width == -2)
            {
                tooSmall = true;
            } else
            {
                tooSmall = false;
            }
            if (tooSmall)
            {
                // Example: a wrap_content child given 20% of a 500 px parent gets 100 px. If its
                // content needed more, it was marked too small and goes back to wrap_content here.
                layoutparams.width = -2;
                changed = true;
            }
            // The same test, applied to the height state and the saved height.
            if ((ViewCompat.getMeasuredHeightAndState(view) & 0xff000000) == 0x1000000 && percentlayoutinfo.heightPercent != null && percentlayoutinfo.heightPercent.percent >= 0.0F && percentlayoutinfo.originalParams.height == -2)
            {
                tooSmall = true;
            } else
            {
                tooSmall = false;
            }
            if (tooSmall)
            {
                layoutparams.height = -2;
                changed = true;
            }
        }

        return changed;
    }
}
