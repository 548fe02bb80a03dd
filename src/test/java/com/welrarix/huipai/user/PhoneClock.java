package com.welrarix.huipai.user;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The phone's wall clock for the launcher: the host's time plus the minutes of every `later` so
 * far. The launcher's session runs under {@link Runner}, which has the app's classes read this
 * clock where they call System.currentTimeMillis() and Calendar.getInstance(), as the framework's
 * classes read it for System.currentTimeMillis(). The class is shared by the launcher and the
 * sandbox (not loaded again inside it), so both see one clock.
 */
public final class PhoneClock {

	private static volatile long ahead;

	private PhoneClock() {
	}

	/** Moves the phone's clock on. */
	public static void moveOn(long millis) {
		ahead += millis;
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis() + ahead;
	}

	public static Calendar getInstance() {
		return at(Calendar.getInstance());
	}

	public static Calendar getInstance(TimeZone zone) {
		return at(Calendar.getInstance(zone));
	}

	public static Calendar getInstance(Locale locale) {
		return at(Calendar.getInstance(locale));
	}

	public static Calendar getInstance(TimeZone zone, Locale locale) {
		return at(Calendar.getInstance(zone, locale));
	}

	private static Calendar at(Calendar c) {
		c.setTimeInMillis(currentTimeMillis());
		return c;
	}

	/**
	 * Robolectric's runner whose sandbox instruments the app's classes (the launcher's own classes
	 * in the app's package excepted) and sends their clock calls to PhoneClock.
	 */
	public static class Runner extends RobolectricTestRunner {

		/** The launcher's classes in the app's package, which keep the host's clock. */
		private static final String LAUNCHER = "com\\.welrarix\\.huipai\\.user\\.(Launcher|LauncherSession|Phone|PhoneHardware"
				+ "|PhoneWeb|PhoneClock|Backend|PartnerRoute|scan\\.Scanner|scan\\.PhoneGallery|nfc\\.FakeCardIsoDep)(\\$.*)?";

		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
			builder.addInstrumentedPackage("com.welrarix.huipai.user");
			builder.setDoNotInstrumentClassRegex(builder.classesToNotInstrumentRegex == null || builder.classesToNotInstrumentRegex.isEmpty()
					? LAUNCHER : builder.classesToNotInstrumentRegex + "|" + LAUNCHER);
			builder.doNotAcquireClass(PhoneClock.class);
			return builder.build();
		}

		@Override
		protected Collection<Interceptor> findInterceptors() {
			List<Interceptor> all = new ArrayList<>(super.findInterceptors());
			all.add(new Clock()); // after Robolectric's own, whose System.currentTimeMillis it replaces
			return all;
		}
	}

	/** Sends System.currentTimeMillis() and Calendar.getInstance(...) of instrumented classes to PhoneClock. */
	public static final class Clock extends Interceptor {

		public Clock() {
			super(new MethodRef(System.class, "currentTimeMillis"), new MethodRef(Calendar.class, "getInstance"));
		}

		@Override
		public Function<Object, Object> handle(MethodSignature signature) {
			return (theClass, value, params) -> {
				if ("currentTimeMillis".equals(signature.methodName)) {
					return currentTimeMillis();
				}
				Calendar c = params.length == 0 ? Calendar.getInstance()
						: params.length == 2 ? Calendar.getInstance((TimeZone) params[0], (Locale) params[1])
						: params[0] instanceof TimeZone ? Calendar.getInstance((TimeZone) params[0]) : Calendar.getInstance((Locale) params[0]);
				return at(c);
			};
		}

		@Override
		public MethodHandle getMethodHandle(String methodName, MethodType type) throws NoSuchMethodException, IllegalAccessException {
			return MethodHandles.lookup().findStatic(PhoneClock.class, methodName, type);
		}
	}
}
