/*
 * Runs the app's network clients against a LocalServer started with port 0 before each test and
 * stopped after it. setUp offers the same firmware record every time, so a test changes only what
 * it needs on the shared server, such as failed downloads or a newer app version. The firmware
 * check is signed with the request's own calculateSign, its pack link is fetched through
 * DownloadManager into a temp file, the find API's binding query is signed by hand, and
 * UpdateChecker's callback-based app-update check is awaited through a latch.
 */
package com.meizu.earphone.network

import android.app.Application
import apiclient.ApiProvider
import com.meizu.earphone.network.biz.find.FindQueryBindStatusReq
import com.meizu.earphone.network.biz.ota.model.FirmwareCheckRequest
import com.meizu.update.UpdateChecker
import com.meizu.update.UpdateInfo
import download.DownloadError
import download.DownloadManager
import download.DownloadProgress
import download.DownloadSuccess
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.LocalServer

/**
 * The app's firmware, download and find-binding clients and the app-update check against the
 * loopback server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirmwareServerTest {
    private lateinit var server: LocalServer
    /**
     * Byte i holds i % 251, so byte 300 is 49. A chunk that is lost, repeated or put in the wrong
     * place would change the contents, and assertArrayEquals would catch it.
     */
    private val image = ByteArray(300_000) { (it % 251).toByte() }

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        // The device type and version here must match what check() sends: a check from 1.0.3 sees
        // an update, and a check from 1.0.4 does not.
        server.offerFirmware("904852", "1.0.4", image, "Better sound")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * The brand, device type, id and timestamp are fixed, so calculateSign gives the same sign on
     * every call. Passing sign replaces only the signature and keeps every other field, which lets
     * one test send a bad sign.
     */
    private fun check(version: String, sign: String? = null) = runBlocking {
        val request = FirmwareCheckRequest("PANDAER_3S_PRO", "904852", "1a2b3c01", version, "1700000000000")
        ApiProvider.firmwareApi.checkFirmware(
            request.brand, request.deviceType, request.deviceId, request.version, request.timestamp,
            sign ?: request.calculateSign()
        )
    }

    @Test
    fun checkOffersNewerFirmwareAndDownloadsIt() {
        val response = check("1.0.3")
        assertTrue(response.isSuccess())
        val data = response.data!!
        assertTrue(data.existsUpdate)
        assertEquals("1.0.4", data.latestVersion)
        assertEquals("Better sound", data.releaseNote)

        val target = File(Files.createTempDirectory("fw").toFile(), "firmware.bin")
        // toList collects the whole flow, so the assertions below see every emission in order: at
        // least one DownloadProgress first and one DownloadSuccess for the target last.
        val results = runBlocking { DownloadManager.download(data.packLink!!, target).toList() }
        assertTrue(results.first() is DownloadProgress)
        assertEquals(DownloadSuccess(target), results.last())
        assertArrayEquals(image, target.readBytes())
    }

    @Test
    fun upToDateBadSignAndFailedDownload() {
        assertFalse(check("1.0.4").data!!.existsUpdate)
        // A 64-character sign that is not calculateSign's output is answered with code 401, not
        // with data.
        assertEquals(401, check("1.0.3", "0".repeat(64)).code)

        val link = check("1.0.3").data!!.packLink!!
        // The pack link is taken first, while downloads still work, so only the fetch fails. The
        // flow then emits a single DownloadError and no progress.
        server.failDownloads(true)
        val target = File(Files.createTempDirectory("fw").toFile(), "firmware.bin")
        val results = runBlocking { DownloadManager.download(link, target).toList() }
        assertEquals(1, results.size)
        assertTrue(results.single() is DownloadError)
    }

    @Test
    fun findBindingStatus() {
        server.bind("1a2b3c01", 1, "account-1")
        // The app signs with SystemUtil.md5: lowercase hex MD5 of type + deviceId + salt.
        val sign = MessageDigest.getInstance("MD5").digest(("1" + "1a2b3c01" + "SIGN_SALT_PLACEHOLDER").toByteArray())
            .joinToString("") { "%02x".format(it) }
        // Formatting each digest byte with %02x gives exactly two hex characters, even for
        // negative bytes, so the sign has 32 characters. The type 1 and device id must match the
        // bind call above.
        val result = runBlocking { ApiProvider.findIotApi.queryBindingStatus(FindQueryBindStatusReq(1, "1a2b3c01", sign)) }
        assertTrue(result.isSuccess)
        assertEquals(1, result.data!!.bindStatus)
    }

    /**
     * The callback may run on another thread. The latch makes the test wait at most 10 seconds,
     * and its countDown/await pair makes the write to answer visible here. The initial -1 to null
     * is returned only if the await fails, and then the assertTrue fails first.
     */
    private fun checkApp(): Pair<Int, UpdateInfo?> {
        val done = CountDownLatch(1)
        var answer: Pair<Int, UpdateInfo?> = -1 to null
        UpdateChecker.checkUpdate(RuntimeEnvironment.getApplication(), { code, info ->
            answer = code to info
            done.countDown()
        }, -1L, false)
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return answer
    }

    @Test
    fun appUpdateCheckComparesWithTheAppsVersion() {
        // No newest app version has been set on the server yet, so the check succeeds with code 0
        // but reports no update.
        val (code, info) = checkApp()
        assertEquals(0, code)
        assertFalse(info!!.mExistsUpdate)

        // 100.13.0 is expected to be newer than the running app, so the same check now reports an
        // update carrying this name and description.
        server.newestAppVersion("100.13.0", "New features")
        val (code2, newer) = checkApp()
        assertEquals(0, code2)
        assertTrue(newer!!.mExistsUpdate)
        assertEquals("100.13.0", newer.mVersionName)
        assertEquals("New features", newer.mVersionDesc)
    }
}
