/*
 * Runs ManifestParser over the application's manifest meta-data, which is edited in place through
 * the package manager shadow. A plain Application is configured, so no app startup code runs
 * first. One test checks that exactly the four module delegates are built and that a non-module
 * entry is skipped. The other adds one bad entry at a time and checks the exception parse throws
 * and its cause.
 */
package com.meizu.earphone.delegate

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.meizu.earphone.biz.configuration.CfgApplicationDelegate
import com.meizu.earphone.biz.customization.CstApplicationDelegate
import com.meizu.earphone.biz.scan.ScanApplicationDelegate
import com.meizu.earphone.biz.upgrade.UpApplicationDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Module loading from the manifest's meta-data, as the application's attachBaseContext does it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManifestParserTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Returns the live meta-data bundle of the package info, so puts and removes here change what
     * a later parse reads.
     */
    private fun metaData(): Bundle =
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData

    @Test
    fun loadsEachDeclaredModuleAndIgnoresOtherMetaData() {
        // The value is not the module marker, so the parser must leave this key out.
        metaData().putString("some.other.Key", "not a module")
        val modules = ManifestParser(context).parse()
        assertEquals(
            setOf(CfgApplicationDelegate::class.java, CstApplicationDelegate::class.java,
                ScanApplicationDelegate::class.java, UpApplicationDelegate::class.java),
            modules.map { it.javaClass }.toSet()
        )
        // The count is checked too, since the set comparison would hide a duplicate module.
        assertEquals(4, modules.size)
        // The delegate collects the lifecycles that the modules add (all but the scan module's).
        ApplicationDelegate().attachBaseContext(context)
    }

    @Test
    fun errorPaths() {
        // A class that can't be found surfaces as an IllegalArgumentException wrapping the
        // ClassNotFoundException.
        metaData().putString("com.meizu.earphone.NoSuchModule", ManifestParser.MODULE_VALUE)
        assertFailure(IllegalArgumentException::class.java, ClassNotFoundException::class.java)

        // Each bad entry is removed before the next one is added, so only one entry fails at a
        // time.
        metaData().remove("com.meizu.earphone.NoSuchModule")
        // An interface can't be instantiated, so the cause is an InstantiationException.
        metaData().putString(IModuleConfig::class.java.name, ManifestParser.MODULE_VALUE)
        assertFailure(IllegalArgumentException::class.java, InstantiationException::class.java)

        metaData().remove(IModuleConfig::class.java.name)
        // ArrayList is built but is not a module, so the cast fails directly and no cause is
        // checked.
        metaData().putString(java.util.ArrayList::class.java.name, ManifestParser.MODULE_VALUE)
        assertFailure(ClassCastException::class.java, null)
    }

    /**
     * fail() throws an AssertionError, which is not an Exception, so a parse that succeeds is not
     * swallowed by this catch. Any Exception is caught, and the assertions then require its type
     * and cause.
     */
    private fun assertFailure(expected: Class<out Exception>, cause: Class<out Exception>?) {
        try {
            ManifestParser(context).parse()
            fail("parse() should fail with $expected")
        } catch (e: Exception) {
            assertTrue("$e", expected.isInstance(e))
            if (cause != null) assertTrue("${e.cause}", cause.isInstance(e.cause))
        }
    }
}
