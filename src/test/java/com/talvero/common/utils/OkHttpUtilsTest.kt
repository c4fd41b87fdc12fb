/*
 * Drives OkHttpUtils against a local MockWebServer. Each test queues canned replies, sends a
 * request through a builder or an overload, and waits on the main looper with awaitMain for the
 * callback. It then reads back the request the server recorded. Events writes each callback down
 * as text and notes when one arrives off the main thread, so one string checks both the outcome
 * and the thread. The common headers and body fields live in OkHttpUtils beyond a single test, so
 * tearDown clears them and stops the server after each one.
 */
package com.talvero.common.utils

import android.os.Looper
import com.talvero.common.interfaces.DownloadFileCallback
import com.talvero.common.interfaces.OkHttpCallback
import com.talvero.awaitMain
import com.talvero.latestToast
import com.talvero.user.bean.UserDataBean
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OkHttpUtilsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and tearDown
     * shuts it down.
     */
    private val server = MockWebServer()

    /** What a callback heard, and whether on the main thread. */
    private class Events : OkHttpCallback<Any> {
        val heard = mutableListOf<String>()

        private fun hear(event: String) {
            // An empty suffix means the callback ran on the main looper; any other thread shows up
            // in the text and fails the equality checks.
            heard += event + if (Looper.myLooper() == Looper.getMainLooper()) "" else " off the main thread"
        }

        override fun onSuccess(t: Any) = hear("success ${t.javaClass.simpleName}")

        override fun onError(code: Int, msg: String) = hear("error $code $msg")

        override fun onFailure(e: Exception) = hear("failure ${e.javaClass.simpleName}")
    }

    /**
     * The lambda stays null until exactly one event is heard; with two or more, singleOrNull is
     * null as well, so a repeated callback is never taken as the answer.
     */
    private fun Events.awaitOne() = awaitMain { heard.singleOrNull() }

    private fun reply(body: String) = server.enqueue(MockResponse().setBody(body))

    private fun url(path: String) = server.url(path).toString()

    @After
    fun tearDown() {
        // addCommonHeader and addCommonBody change state that requests in later tests would
        // otherwise carry.
        OkHttpUtils.commonHeader.clear()
        OkHttpUtils.commonBody.clear()
        server.shutdown()
    }

    @Test
    fun postSendsJsonOrAFormWithTheCommonPartsAndParsesTheReplyIntoTheCallbacksType() {
        // The common header and body field set here appear below next to the request's own lang
        // header and mobile field.
        OkHttpUtils.addCommonHeader("token", "t0k3n").addCommonBody("app", 7)
        reply("""{"code":0,"msg":"ok","dataInfo":{"token":"abc","userId":"42","userInfo":{"username":"Ann"}}}""")
        var bean: UserDataBean? = null
        OkHttpUtils.post(url("/login")).addHeader("lang", "zh").addBody("mobile", "138")
            .build(object : OkHttpCallback<UserDataBean> {
                override fun onSuccess(t: UserDataBean) {
                    bean = t
                }

                override fun onError(code: Int, msg: String) {}

                override fun onFailure(e: Exception) {}
            })
        // The reply is parsed into the callback's type parameter, UserDataBean, which is why the
        // nested userInfo username can be read.
        assertEquals("Ann", awaitMain { bean }!!.dataInfo.userInfo.username)
        val json = server.takeRequest()
        assertEquals("t0k3n", json.getHeader("token"))
        assertEquals("zh", json.getHeader("lang"))
        assertEquals("application/json; charset=utf-8", json.getHeader("Content-Type"))
        // The common field app comes before the request's own field mobile in the JSON body.
        assertEquals("""{"app":7,"mobile":"138"}""", json.body.readUtf8())

        val events = Events()
        reply("""{"code":0}""")
        // Passing MediaTypeDEFAULT sends a form body instead of JSON; a callback typed Any gets
        // the reply as Gson's LinkedTreeMap.
        OkHttpUtils.post(url("/form"), "tag", null, hashMapOf<String, Any>("mobile" to "138"), events, OkHttpUtils.MediaTypeDEFAULT)
        assertEquals("success LinkedTreeMap", events.awaitOne())
        assertEquals("app=7&mobile=138", server.takeRequest().body.readUtf8())

        // The shorter overloads post JSON.
        for (post in listOf<(Events) -> Unit>(
            { OkHttpUtils.post(url("/a"), hashMapOf<String, Any>("n" to 1), it) },
            { OkHttpUtils.post(url("/b"), "tag", hashMapOf<String, Any>("n" to 1), it) },
            { OkHttpUtils.post(url("/c"), hashMapOf<String, Any>("h" to "v"), hashMapOf<String, Any>("n" to 1), it) },
        )) {
            val heard = Events()
            reply("""{"code":0}""")
            post(heard)
            assertEquals("success LinkedTreeMap", heard.awaitOne())
            // Each of the shorter overloads still merges the common field app into its JSON.
            assertEquals("""{"app":7,"n":1}""", server.takeRequest().body.readUtf8())
        }
    }

    @Test
    fun getBuildsTheQueryByItsRules() {
        val one = hashMapOf<String, Any>("a" to 1)
        // Each pair is a request and the path with query the server should see. An existing query
        // gets the new pair after an ampersand. A bare trailing question mark leaves no empty
        // pair. With parameters null the path has no query, even when a header map is given.
        // Values are percent-encoded, so a&b=c#d becomes a%26b%3Dc%23d.
        for ((sent, expected) in listOf(
            { e: Events -> OkHttpUtils.get(url("/p")).addBodyAll(one).build(e) } to "/p?a=1",
            { e: Events -> OkHttpUtils.get(url("/p?x=1"), one, e) } to "/p?x=1&a=1",
            { e: Events -> OkHttpUtils.get(url("/p?"), "tag", one, e) } to "/p?a=1",
            { e: Events -> OkHttpUtils.get(url("/p"), "tag", hashMapOf("h" to "v"), null, e) } to "/p",
            { e: Events -> OkHttpUtils.get(url("/p?x=1"), null, e) } to "/p?x=1",
            { e: Events -> OkHttpUtils.get(url("/p")).addBody("q", "a&b=c#d").build(e) } to "/p?q=a%26b%3Dc%23d",
            { e: Events -> OkHttpUtils.get(url("/p"), hashMapOf<String, Any>("q" to "a&b"), e) } to "/p?q=a%26b",
        )) {
            val events = Events()
            reply("""{"code":0}""")
            sent(events)
            assertEquals("success LinkedTreeMap", events.awaitOne())
            assertEquals(expected, server.takeRequest().path)
        }
    }

    @Test
    fun resultsGoByTheirCode() {
        // A code other than 0 goes to onError, and -1 and an empty code both arrive as 1; a
        // missing code or a body that is not JSON ends in onFailure with JSONException.
        for ((body, expected) in listOf(
            """{"code":"7","msg":"no such user"}""" to "error 7 no such user",
            """{"code":"-1","msg":"bad"}""" to "error 1 bad",
            """{"code":"","msg":"empty code"}""" to "error 1 empty code",
            """{"msg":"no code"}""" to "failure JSONException",
            "<html>not json</html>" to "failure JSONException",
        )) {
            val events = Events()
            reply(body)
            OkHttpUtils.post(url("/r"), null, events)
            assertEquals(expected, events.awaitOne())
        }
        var mismatch: Exception? = null
        // Code 0 with a dataInfo that is a plain string can't be read into UserDataBean, so Gson's
        // JsonSyntaxException goes to onFailure.
        reply("""{"code":0,"dataInfo":"none"}""")
        OkHttpUtils.post(url("/r"), null, object : OkHttpCallback<UserDataBean> {
            override fun onSuccess(t: UserDataBean) {}

            override fun onError(code: Int, msg: String) {}

            override fun onFailure(e: Exception) {
                mismatch = e
            }
        })
        assertEquals("JsonSyntaxException", awaitMain { mismatch }?.javaClass?.simpleName)
        val events = Events()
        // The queued 500 is never served: the server stops first, the connection is refused and
        // onFailure gets ConnectException.
        server.enqueue(MockResponse().setResponseCode(500))
        server.shutdown()
        OkHttpUtils.get(url("/down"), null, events)
        assertEquals("failure ConnectException", events.awaitOne())
    }

    @Test
    fun cancelledCallsStaySilent() {
        // There is one delayed reply for each request below, and the one-second header delay keeps
        // the calls in flight while they are cancelled.
        repeat(3) { server.enqueue(MockResponse().setBody("""{"code":0}""").setHeadersDelay(1, TimeUnit.SECONDS)) }
        val cancelled = Events()
        val other = Events()
        OkHttpUtils.post(url("/1"), "screen", null, cancelled)
        OkHttpUtils.post(url("/2"), "other", null, other)
        // Both requests must reach the server before cancelTag, so the cancel hits calls in
        // flight, not queued ones.
        server.takeRequest()
        server.takeRequest()
        OkHttpUtils.cancelTag("screen")
        // Only calls tagged screen are cancelled, and the call tagged other still completes.
        assertEquals("success LinkedTreeMap", other.awaitOne())
        OkHttpUtils.post(url("/3"), "other", null, other)
        server.takeRequest()
        OkHttpUtils.cancelAll()
        // This waits past the one-second delay and drains the main looper, so any late callback
        // would already be heard before the checks.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), cancelled.heard)
        // other still holds only its first success, so cancelAll silenced the third call, and
        // cancelled never heard anything.
        assertEquals(1, other.heard.size)
    }

    @Test
    fun uploadSendsTheFileAndItsFieldsAndReadsTheReplyByCode() {
        // The content is plain text so it can be found in the multipart body.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg").apply { writeText("jpeg bytes") }
        OkHttpUtils.addCommonHeader("token", "t0k3n")
        val events = Events()
        reply("""{"code":0,"url":"/photo.jpg"}""")
        OkHttpUtils.uploadFile(url("/up"), file, hashMapOf("h" to "v"), hashMapOf<String, Any>("kind" to "avatar"), events)
        assertEquals("success LinkedTreeMap", events.awaitOne())
        val upload = server.takeRequest()
        assertEquals("t0k3n", upload.getHeader("token"))
        assertEquals("v", upload.getHeader("h"))
        val body = upload.body.readUtf8()
        // kind is sent as its own multipart part with a Content-Length of 6 for avatar.
        assertTrue(body.contains("name=\"kind\"\r\nContent-Length: 6\r\n\r\navatar"))
        assertTrue(body.contains("name=\"file\"; filename=\"photo.jpg\""))
        assertTrue(body.contains("jpeg bytes"))

        val refused = Events()
        reply("""{"code":3,"msg":"too big"}""")
        OkHttpUtils.uploadFile(url("/up"), file, null, null, refused)
        assertEquals("error 3 too big", refused.awaitOne())
        // An error code on upload also shows its message as a toast.
        assertEquals("too big", latestToast())

        val unreadable = Events()
        reply("<html>not json</html>")
        OkHttpUtils.uploadFile(url("/up"), file, null, null, unreadable)
        assertEquals("failure JSONException", unreadable.awaitOne())
    }

    @Test
    fun downloadWritesTheFileKeepsAnExistingOneOrReplacesIt() {
        // dest sits in an apk subfolder of the cache that nothing earlier in this test creates.
        val dest = File(RuntimeEnvironment.getApplication().cacheDir, "apk/update.apk")
        var reported: File? = null
        val report = object : DownloadFileCallback {
            override fun successCallBack(file: File) {
                reported = file
            }
        }
        reply("v1")
        OkHttpUtils.downLoadFile(url("/apk"), dest, false, report)
        assertEquals(dest, awaitMain { reported })
        assertEquals("v1", dest.readText())

        reported = null
        // The file exists and replace is false, so the callback is reported at once with no wait,
        // and no second request reaches the server.
        OkHttpUtils.downLoadFile(url("/apk"), dest, false, report)
        assertEquals(dest, reported)
        assertEquals(1, server.requestCount)

        reported = null
        reply("v2")
        // With replace true the file is fetched again and v2 overwrites v1.
        OkHttpUtils.downLoadFile(url("/apk"), dest, true, report)
        assertEquals(dest, awaitMain { reported })
        assertEquals("v2", dest.readText())

        reported = null
        server.enqueue(MockResponse().setResponseCode(404))
        OkHttpUtils.downLoadFile(url("/apk"), dest, true, report)
        // A 404 shows a toast carrying the status code and never reports the file.
        assertEquals("下载失败：404", awaitMain { latestToast() })
        assertNull(reported)
    }
}
