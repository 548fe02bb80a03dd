/*
 * Turns an XML color selector into a ColorStateList, and resolves item attributes through a theme
 * when one is given. createFromXml skips ahead to the first start tag, accepts only a selector
 * root and hands the parser to inflate, which walks the selector's direct item children. Each item
 * yields one color, scaled by an optional alpha factor, and one state spec built from its
 * remaining attributes. The two parallel arrays are trimmed to the item count and passed to the
 * ColorStateList constructor in item order.
 */
package android.support.v7.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.a.k;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class AppCompatColorStateListInflater {
  public static ColorStateList createFromXml(Resources paramResources, XmlPullParser paramXmlPullParser, Resources.Theme paramTheme)
    throws IOException, XmlPullParserException
  {
    AttributeSet localAttributeSet = Xml.asAttributeSet(paramXmlPullParser);
    int i;
    // Event 2 is START_TAG and 1 is END_DOCUMENT, so this loop skips prologue events until it
    // reaches the root element or the end of input.
    do
    {
      i = paramXmlPullParser.next();
    } while ((i != 2) && (i != 1));
    if (i != 2) {
      throw new XmlPullParserException("No start tag found");
    }
    String str = paramXmlPullParser.getName();
    if (str.equals("selector")) {
      return inflate(paramResources, paramXmlPullParser, localAttributeSet, paramTheme);
    }
    throw new XmlPullParserException(paramXmlPullParser.getPositionDescription() + ": invalid color state list tag " + str);
  }
  
  private static ColorStateList inflate(Resources paramResources, XmlPullParser paramXmlPullParser, AttributeSet paramAttributeSet, Resources.Theme paramTheme)
    throws IOException, XmlPullParserException
  {
    // Items are accepted only one level below the selector, so deeper elements are ignored; an
    // END_TAG above this depth ends the selector.
    int innerDepth = paramXmlPullParser.getDepth() + 1;
    int[][] stateSpecs = new int[20][];
    int[] colors = new int[20];
    int count = 0;
    while (true)
    {
      int type = paramXmlPullParser.next();
      if (type == 1) {
        break;
      }
      int depth = paramXmlPullParser.getDepth();
      if ((depth < innerDepth) && (type == 3)) {
        break;
      }
      if ((type == 2) && (depth <= innerDepth) && (paramXmlPullParser.getName().equals("item")))
      {
        int[] attrs = k.aD;
        TypedArray localTypedArray;
        if (paramTheme == null) {
          localTypedArray = paramResources.obtainAttributes(paramAttributeSet, attrs);
        } else {
          localTypedArray = paramTheme.obtainStyledAttributes(paramAttributeSet, attrs, 0, 0);
        }
        // A missing color falls back to -65281.
        int color = localTypedArray.getColor(k.aE, -65281);
        float alphaMod = 1.0F;
        // The first of the two attributes that is present wins; with neither, alphaMod stays 1.0
        // and the color's alpha is unchanged.
        if (localTypedArray.hasValue(k.aF)) {
          alphaMod = localTypedArray.getFloat(k.aF, 1.0F);
        } else if (localTypedArray.hasValue(k.aG)) {
          alphaMod = localTypedArray.getFloat(k.aG, 1.0F);
        }
        localTypedArray.recycle();
        int attributeCount = paramAttributeSet.getAttributeCount();
        int[] stateSpec = new int[attributeCount];
        int stateCount = 0;
        for (int index = 0; index < attributeCount; index++)
        {
          int stateId = paramAttributeSet.getAttributeNameResource(index);
          // Color and alpha attributes are not states
          if ((stateId != android.R.attr.color) && (stateId != android.R.attr.alpha) && (stateId != android.support.v7.a.b.q))
          {
            // A state attribute set to false is stored as its negated id, which means the state
            // must be off for the item to match.
            if (!paramAttributeSet.getAttributeBooleanValue(index, false)) {
              stateId = -stateId;
            }
            stateSpec[stateCount] = stateId;
            stateCount++;
          }
        }
        int[] trimmedSpec = StateSet.trimStateSet(stateSpec, stateCount);
        // Example: a color with alpha 255 and an alphaMod of 0.5 gives Math.round(127.5) = 128 as
        // the new alpha.
        colors = d.a(colors, count, ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alphaMod)));
        stateSpecs = (int[][])d.a(stateSpecs, count, trimmedSpec);
        count++;
      }
    }
    // With no items, count is 0 and the result is an empty ColorStateList.
    int[] arrayOfInt2 = new int[count];
    int[][] arrayOfInt3 = new int[count][];
    System.arraycopy(colors, 0, arrayOfInt2, 0, count);
    System.arraycopy(stateSpecs, 0, arrayOfInt3, 0, count);
    return new ColorStateList(arrayOfInt3, arrayOfInt2);
  }
}
