/*
 * Makes Robolectric's sandbox class loader also acquire the javax.microedition.lcdui classes.
 * createClassLoaderConfig wraps the configuration Robolectric builds for each test method in
 * Lcdui, which copies every field of it by reflection and widens only shouldAcquire.
 */
package garlaro.main;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's sandbox never loads "javax." classes itself, so the J2ME stand-ins
 * (javax.microedition.lcdui) would be loaded outside it, against the plain android-all jar.
 * This runner has the sandbox load them, so that they draw with the sandbox's android classes.
 */
public class GameRunner extends RobolectricTestRunner {
	public GameRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new Lcdui(super.createClassLoaderConfig(method));
	}

	static class Lcdui extends InstrumentationConfiguration {
		@SuppressWarnings("unchecked")
		Lcdui(InstrumentationConfiguration c) {
			// Reads the parent's private fields by name through get; if any of these names is not
			// a declared field, construction fails with a RuntimeException.
			super((Map<String, String>) get(c, "classNameTranslations"), (Collection) get(c, "interceptedMethods"),
					(Collection<String>) get(c, "instrumentedPackages"),
					(Collection<String>) get(c, "instrumentedClasses"),
					(Collection<String>) get(c, "classesToNotAcquire"),
					(Collection<String>) get(c, "packagesToNotAcquire"),
					(Collection<String>) get(c, "packagesToNotInstrument"),
					(Collection<String>) get(c, "classesToNotInstrument"),
					(String) get(c, "classesToNotInstrumentRegex"));
		}

		private static Object get(InstrumentationConfiguration c, String name) {
			try {
				Field f = InstrumentationConfiguration.class.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(c);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public boolean shouldAcquire(String name) {
			// The lcdui prefix is tested first, so those classes are acquired even where the
			// copied configuration would refuse them; every other name is decided as before.
			return name.startsWith("javax.microedition.lcdui.") || super.shouldAcquire(name);
		}
	}
}
