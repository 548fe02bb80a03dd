package android.support.v7.b.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.aj;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * Resolves color state lists. Before API 23 it inflates them here and caches them per Context.
 */
public final class b {
	/**
	 * Each thread reuses one TypedValue, so lookups do not allocate.
	 */
	private static final ThreadLocal a_3 = new ThreadLocal();
	/**
	 * Weak keys let a Context be collected together with its cache.
	 */
	private static final WeakHashMap b = new WeakHashMap(0);
	private static final Object c = new Object();

	private static ColorStateList c(Context paramContext,
			int paramInt) {
		Resources localResources = paramContext.getResources();
		TypedValue localTypedValue = (TypedValue) a_3.get();
		if (localTypedValue == null) {
			localTypedValue = new TypedValue();
			a_3.set(localTypedValue);
		}
		// Values 28 to 31 are TypedValue's color-int types.
		localResources.getValue(paramInt, localTypedValue, true);
		// Plain color values are left to the framework
		if ((localTypedValue.type >= 28) && (localTypedValue.type <= 31)) {
			return null;
		}
		Resources localResources2 = paramContext.getResources();
		XmlResourceParser localXmlResourceParser = localResources2
				.getXml(paramInt);
		try {
			ColorStateList localColorStateList = a.a(
					localResources2, localXmlResourceParser,
					paramContext.getTheme());
			return localColorStateList;
		} catch (Exception localException) {
			Log.e(
					"AppCompatResources",
					"Failed to inflate ColorStateList, leaving it to the framework",
					localException);
		} finally {
			localXmlResourceParser.close();
		}
		return null;
	}

	public static ColorStateList a(Context paramContext,
			int paramInt) {
		// From API 23 the framework resolves theme attributes itself, so the cache is bypassed.
		if (Build.VERSION.SDK_INT >= 23)
			return paramContext.getColorStateList(paramInt);
		ColorStateList localColorStateList1 = d(
				paramContext, paramInt);
		if (localColorStateList1 != null)
			return localColorStateList1;
		ColorStateList localColorStateList2 = c(paramContext,
				paramInt);
		if (localColorStateList2 != null) {
			// All reads and writes of the cache map happen under the lock c.
			synchronized (c) {
				SparseArray localSparseArray = (SparseArray) b
						.get(paramContext);
				if (localSparseArray == null) {
					localSparseArray = new SparseArray();
					b.put(paramContext, localSparseArray);
				}
				// The current Configuration is stored with each list so that d can reject it after
				// a configuration change.
				localSparseArray.append(paramInt, new c(localColorStateList2,
						paramContext.getResources().getConfiguration()));
				return localColorStateList2;
			}
		}
		return ContextCompat.getColorStateList(paramContext, paramInt);
	}

	public static Drawable b(Context paramContext, int paramInt) {
		return aj.a().a(paramContext, paramInt);
	}

	private static ColorStateList d(Context paramContext,
			int paramInt) {
		// On a configuration mismatch the stale entry is removed and null is returned, so the
		// caller inflates the list again.
		synchronized (c) {
			SparseArray localSparseArray = (SparseArray) b
					.get(paramContext);
			if ((localSparseArray != null) && (localSparseArray.size() > 0)) {
				c entry = (c) localSparseArray.get(paramInt);
				// A cached entry is only valid for the configuration it was inflated with
				if (entry != null)
					if (entry.b.equals(paramContext.getResources()
							.getConfiguration()))
						return entry.a;
					else
						localSparseArray.remove(paramInt);
			}
		}
		return null;
	}
}
