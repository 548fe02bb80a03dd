/*
 * Loads color state lists for a Context; below API 23 it inflates XML selectors itself and caches
 * the results. getColorStateList defers to the platform on API 23 and up. Otherwise it checks a
 * per-Context cache, then inflates through AppCompatColorStateListInflater and stores a successful
 * result along with the current Configuration. When inflation yields null it falls back to
 * ContextCompat. The cache is a WeakHashMap from Context to a SparseArray keyed by resource id,
 * and it is read and written only under one shared lock.
 */
package android.support.v7.content.res;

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

public final class AppCompatResources {
	/**
	 * One TypedValue per thread is reused for resource lookups; it is created lazily the first
	 * time each thread needs it.
	 */
	private static final ThreadLocal TL_TYPED_VALUE = new ThreadLocal();
	/**
	 * Contexts are held as weak keys, and each value maps resource ids to cache entries.
	 */
	private static final WeakHashMap sColorStateCaches = new WeakHashMap(0);
	private static final Object sColorStateCacheLock = new Object();

	private static ColorStateList inflateColorStateList(Context paramContext,
			int paramInt) {
		Resources localResources = paramContext.getResources();
		TypedValue localTypedValue = (TypedValue) TL_TYPED_VALUE.get();
		if (localTypedValue == null) {
			localTypedValue = new TypedValue();
			TL_TYPED_VALUE.set(localTypedValue);
		}
		// resolveRefs is true, so references are followed to the final value before its type is
		// checked.
		localResources.getValue(paramInt, localTypedValue, true);
		// Plain color values are left to the framework
		if ((localTypedValue.type >= 28) && (localTypedValue.type <= 31)) {
			return null;
		}
		Resources localResources2 = paramContext.getResources();
		XmlResourceParser localXmlResourceParser = localResources2
				.getXml(paramInt);
		// Any exception from parsing is logged and turns into a null return, so the caller falls
		// back to ContextCompat. The finally block closes the parser on both the success and the
		// failure path.
		try {
			ColorStateList localColorStateList = AppCompatColorStateListInflater.createFromXml(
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

	public static ColorStateList getColorStateList(Context paramContext,
			int paramInt) {
		if (Build.VERSION.SDK_INT >= 23)
			return paramContext.getColorStateList(paramInt);
		ColorStateList localColorStateList1 = getCachedColorStateList(
				paramContext, paramInt);
		if (localColorStateList1 != null)
			return localColorStateList1;
		ColorStateList localColorStateList2 = inflateColorStateList(paramContext,
				paramInt);
		if (localColorStateList2 != null) {
			// All reads and writes of the cache map happen under sColorStateCacheLock.
			synchronized (sColorStateCacheLock) {
				SparseArray localSparseArray = (SparseArray) sColorStateCaches
						.get(paramContext);
				// The first list cached for a Context creates that Context's SparseArray.
				if (localSparseArray == null) {
					localSparseArray = new SparseArray();
					sColorStateCaches.put(paramContext, localSparseArray);
				}
				// The current Configuration is stored with each list so that the cache lookup can reject it after
				// a configuration change.
				localSparseArray.append(paramInt, new ColorStateListCacheEntry(localColorStateList2,
						paramContext.getResources().getConfiguration()));
				return localColorStateList2;
			}
		}
		return ContextCompat.getColorStateList(paramContext, paramInt);
	}

	public static Drawable getDrawable(Context paramContext, int paramInt) {
		return aj.a().a(paramContext, paramInt);
	}

	/**
	 * Returns the cached list only if its stored Configuration equals the Context's current one. A
	 * stale entry is removed, so the next call inflates and caches the list again. Returns null
	 * when the Context has no entries.
	 */
	private static ColorStateList getCachedColorStateList(Context paramContext,
			int paramInt) {
		synchronized (sColorStateCacheLock) {
			SparseArray localSparseArray = (SparseArray) sColorStateCaches
					.get(paramContext);
			if ((localSparseArray != null) && (localSparseArray.size() > 0)) {
				ColorStateListCacheEntry entry = (ColorStateListCacheEntry) localSparseArray.get(paramInt);
				// A cached entry is only valid for the configuration it was inflated with
				if (entry != null)
					if (entry.configuration.equals(paramContext.getResources()
							.getConfiguration()))
						return entry.value;
					else
						localSparseArray.remove(paramInt);
			}
		}
		return null;
	}
}
